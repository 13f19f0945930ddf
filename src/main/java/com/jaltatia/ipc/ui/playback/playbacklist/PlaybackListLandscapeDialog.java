/*
 * Shows a day's record list as a side panel over the landscape video. newInstance stores the cloud
 * device id, channel and day in the arguments, and onCreate reads them back. onCreateView puts a
 * non-edit PlaybackListFragment into the child fragment manager under its tag, and onStart then
 * sizes the window. The host calls the public methods to switch the list between loading, failed
 * and content states, change its day and update the header. Each of them does nothing while the
 * panel's view or list is absent.
 */
package com.jaltatia.ipc.ui.playback.playbacklist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * The day's record list in landscape: a panel at the right edge holding a {@link PlaybackListFragment}
 * for the device, channel and day given to newInstance. The playback screen forwards its play
 * states to the list through this dialog.
 */
public class PlaybackListLandscapeDialog extends DialogFragment {
    public static final String TAG = PlaybackListLandscapeDialog.class.getSimpleName();

    private String cloudDeviceId;
    private int channelId;
    private long currentTime;

    public static PlaybackListLandscapeDialog newInstance(String cloudDeviceId, int channelId, long currentTime) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", cloudDeviceId);
        bundle.putInt("channel_id", channelId);
        bundle.putLong("current_time", currentTime);
        PlaybackListLandscapeDialog dialog = new PlaybackListLandscapeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep null, 0 and 0.
        if (getArguments() != null) {
            cloudDeviceId = getArguments().getString("device_id");
            channelId = getArguments().getInt("channel_id");
            currentTime = getArguments().getLong("current_time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which is why
        // the title is removed here.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_playback_list_landscape, container, false);
        view.findViewById(R.id.playback_list_landscape_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the close button work even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        // The tag check keeps a restored child list rather than adding a second one.
        if (getChildFragmentManager().findFragmentByTag(PlaybackListFragment.TAG) == null) {
            // The numeric device id comes from DeviceStorageServiceHolder by cloud id, with 0 as
            // the second argument. The list is built outside edit mode, with operation 0 and list
            // type 0.
            long deviceId = DeviceStorageServiceHolder.getInstance().getDeviceBeanByCloudId(cloudDeviceId, 0).getDeviceID();
            getChildFragmentManager().beginTransaction().replace(R.id.playback_list_landscape_container,
                    PlaybackListFragment.newInstance(false, 0, deviceId, cloudDeviceId, channelId, currentTime,
                            CloudStorageManager.getInstance().getRecordGroups(currentTime), 0),
                    PlaybackListFragment.TAG).commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A panel of half the screen width at the right edge, over the video.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.END;
            // Example: a display 2340 pixels wide gives a 1170 pixel panel. The height always
            // fills the screen.
            params.width = getResources().getDisplayMetrics().widthPixels / 2;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    public PlaybackListFragment getListFragment() {
        // Before attach or after detach the child fragment manager is not touched, and null is
        // returned.
        if (!isAdded()) {
            return null;
        }
        return (PlaybackListFragment) getChildFragmentManager().findFragmentByTag(PlaybackListFragment.TAG);
    }

    /**
     * Playback paused: the list shows its load failure state.
     */
    public void refreshFragmentData() {
        if (getListFragment() != null) {
            getListFragment().showLoadFailed();
        }
    }

    /**
     * Playback started: the list shows loading.
     */
    public void refreshFragmentView() {
        if (getListFragment() != null) {
            getListFragment().showLoadingState();
        }
    }

    /**
     * Playback stopped: the list shows its content again.
     */
    public void clearFragmentSelection() {
        if (getListFragment() != null) {
            getListFragment().showContent();
        }
    }

    /**
     * Enables or disables the panel's next_day_iv view. Before the view exists the call is
     * ignored.
     */
    public void setNextDayVisible(boolean visible) {
        if (getView() != null) {
            ViewUtils.setEnabled(visible, new View[]{getView().findViewById(R.id.next_day_iv)});
        }
    }

    /**
     * The day is stored even when no list exists yet. It is passed to the list only once one is
     * found.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        if (getListFragment() != null) {
            getListFragment().setCurrentTime(currentTime);
        }
    }

    /**
     * Shows the selected day (milliseconds) in the panel's header.
     */
    public void updateDateText(long timeInMillis) {
        // The header uses the playback_date_formatter pattern through
        // IpcUtils.createChinaDateFormat and DeviceUtils.formatDate.
        if (getView() != null) {
            ViewUtils.setText((TextView) getView().findViewById(R.id.playback_list_landscape_date_tv),
                    DeviceUtils.formatDate(IpcUtils.createChinaDateFormat(getString(R.string.playback_date_formatter)), timeInMillis));
        }
    }
}
