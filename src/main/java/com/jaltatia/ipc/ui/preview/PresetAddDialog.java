package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.device.Logger;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;

/**
 * Dialog for naming a new preset, showing a snapshot that is deleted on close unless marked as
 * saved.
 */
public class PresetAddDialog extends CommonWithPicEditTextDialog {
    private long deviceId;
    private int channelId;
    private String defaultName;
    private boolean supportFishEye;
    private boolean snapshotSaved;
    private String snapshotUri;
    public static final String TAG = PresetAddDialog.class.getSimpleName();

    private void updateSnapshot() {
        Logger.info(TAG, "update snapshot uri: " + snapshotUri);
        ImageLoader.getInstance().loadImage(this, snapshotUri, picImageView, new ImageDisplayOptions());
    }



    @Override
    protected void updatePicVisibility(int picVisibility) {
        // The picture is always shown, whatever visibility the base class asks for.
        picImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getLong("device_id");
        channelId = getArguments().getInt("channel_id");
        // Index and list type are read but not kept; only device, channel, name and fish-eye flag
        // are used.
        getArguments().getInt("index");
        getArguments().getInt("list_type");
        defaultName = getArguments().getString("default_name");
        supportFishEye = getArguments().getBoolean("is_support_fish_eye");

    }

    /**
     * Returns the channel id passed in through newInstance.
     */
    public int confirm() {
        return channelId;
    }


    public String getInputText() {
        return editTextCombine.getClearEditText().getText().toString();
    }

    @Override
    public void onDestroy() {
        // Callers must call setSnapshotSaved(true) before the dialog is destroyed to keep the
        // snapshot file.
        if(!snapshotSaved) {
            IPCApplication.instance.getAppContext().devDeleteSnapshotIfNeed(snapshotUri);
        }
        super.onDestroy();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = super.onCreateView(inflater, container);
        editTextCombine.setText(defaultName);
        // Reset on each content build, so a saved flag from an earlier view does not carry over.
        snapshotSaved = false;
        if(supportFishEye){
            // Posted so the view has been measured; the height is used for both sides to give a
            // square picture for fish-eye devices.
            picImageView.post(new Runnable() {
                @Override
                public void run() {
                    setPicSize(picImageView.getMeasuredHeight(), picImageView.getMeasuredHeight());
                }
            });
        }
        return v;
    }

    /**
     * Returns the device id passed in through newInstance.
     */
    public long forgotPassword() {
        return deviceId;
    }

    public static PresetAddDialog newInstance(@Nullable String title, long deviceId, int index, int listType, int channelId, String defaultName, boolean supportFishEye) {
        Bundle args = new Bundle();
        args.putLong("device_id", deviceId);
        args.putInt("channel_id", channelId);
        args.putInt("index", index);
        args.putInt("list_type", listType);
        args.putString("default_name", defaultName);
        args.putBoolean("is_support_fish_eye", supportFishEye);
        args.putString("bundle_key_title", title);
        args.putBoolean("bundle_key_cancelable", true);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", false);
        // Dialog type 3 and the bundle_key names are read by the base dialog class.
        args.putInt("bundle_key_dailog_type", 3);
        PresetAddDialog dialog = new PresetAddDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public void setSnapshotSaved(boolean snapshotSaved) {
        this.snapshotSaved = snapshotSaved;
    }

    /**
     * Setting the uri immediately reloads the picture, so picImageView must already exist.
     */
    public void setSnapshotUri(String snapshotUri) {
        this.snapshotUri = snapshotUri;
        updateSnapshot();
    }
}
