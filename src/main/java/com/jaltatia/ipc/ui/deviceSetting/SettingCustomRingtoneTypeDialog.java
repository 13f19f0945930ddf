package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.common.BaseActivity;

/**
 * Bottom sheet for choosing how to make a custom ringtone (speech or text) and, when cloud is
 * supported, whether it is stored in the cloud or on the SD card.
 */
public class SettingCustomRingtoneTypeDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = SettingCustomRingtoneTypeDialog.class.getSimpleName();

    private static final String EXTRA_IS_SUPPORT_CLOUD = "extra_is_support_cloud";
    private static final String EXTRA_CLOUD_VOICE_COUNT = "extra_cloud_voice_count";
    private static final String EXTRA_SD_CARD_VOICE_COUNT = "extra_sd_card_voice_count";

    private ViewGroup multiStorageView;
    private View onlySdView;
    private View helpView;
    private View cancelButton;
    private ViewGroup speechView;
    private ViewGroup textToRingtoneView;
    private TextView cloudView;
    private TextView cardView;

    private boolean supportCloud;
    private int cloudCount;
    private int sdCardCount;
    /**
     * Holds 0 for the SD card and 1 for the cloud. This value is passed unchanged to the listener
     * callbacks.
     */
    private int selectedType; // 0:SD卡,1:云端
    private RingtoneTypeListener listener;

    private void selectType(boolean cloud) {
        selectedType = cloud ? 1 : 0;

        if (cloud) {
            cloudView.setBackgroundResource(R.drawable.shape_setting_ringtone_type_white_bg);
            cardView.setBackgroundResource(0);
        } else {
            cloudView.setBackgroundResource(0);
            cardView.setBackgroundResource(R.drawable.shape_setting_ringtone_type_white_bg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_custom_ringtone_type, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        supportCloud = getArguments().getBoolean(EXTRA_IS_SUPPORT_CLOUD, false);
        // The counts are read only in cloud mode. In SD-only mode they stay 0, and checkCapacity()
        // never looks at them.
        if (supportCloud) {
            cloudCount = getArguments().getInt(EXTRA_CLOUD_VOICE_COUNT);
            sdCardCount = getArguments().getInt(EXTRA_SD_CARD_VOICE_COUNT);
        }
    }

    private void initView(View rootView) {
        helpView = rootView.findViewById(R.id.dialog_ringtone_type_help);
        helpView.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.dialog_ringtone_type_cancel_btn);
        cancelButton.setOnClickListener(this);
        speechView = rootView.findViewById(R.id.dialog_ringtone_type_speech);
        speechView.setOnClickListener(this);
        textToRingtoneView = rootView.findViewById(R.id.dialog_ringtone_type_text_to_ringtone);
        textToRingtoneView.setOnClickListener(this);
        cloudView = rootView.findViewById(R.id.dialog_ringtone_type_cloud);
        cloudView.setOnClickListener(this);
        cardView = rootView.findViewById(R.id.dialog_ringtone_type_card);
        cardView.setOnClickListener(this);
        multiStorageView = rootView.findViewById(R.id.dialog_ringtone_type_multi_storage);
        onlySdView = rootView.findViewById(R.id.dialog_ringtone_type_only_sd);
        multiStorageView.setVisibility(supportCloud ? View.VISIBLE : View.GONE);
        helpView.setVisibility(supportCloud ? View.VISIBLE : View.GONE);
        onlySdView.setVisibility(supportCloud ? View.GONE : View.VISIBLE);
        // The storage defaults to the cloud when it is supported and to the SD card otherwise.
        // This must run after cloudView and cardView are found.
        selectType(supportCloud);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ringtone_type_help:
                // The help text is filled in with 10 and 10, the same limit of 10 that
                // checkCapacity() enforces.
                TipsDialog.newInstance(getString(R.string.setting_alarm_ringtone_help_title),
                        getString(R.string.setting_alarm_ringtone_help_content, 10, 10), false, false)
                        .setButton(2, getString(R.string.common_known))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                                tipsDialog.dismiss();
                            }
                        }).show(getParentFragmentManager(), TAG);
                break;
            case R.id.dialog_ringtone_type_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_ringtone_type_cloud:
                selectType(true);
                break;
            case R.id.dialog_ringtone_type_card:
                selectType(false);
                break;
            case R.id.dialog_ringtone_type_speech:
                // The listener is called only when the chosen storage has room. If no listener is
                // set, the tap does nothing.
                if (checkCapacity() && listener != null) {
                    listener.onSpeechRingtoneSelected(this, selectedType);
                }
                break;
            case R.id.dialog_ringtone_type_text_to_ringtone:
                if (checkCapacity() && listener != null) {
                    listener.onTextRingtoneSelected(this, selectedType);
                }
                break;
        }
    }

    /**
     * In cloud mode, each storage allows at most 10 custom ringtones. 10 or more blocks the choice
     * with a storage-specific message, and SD-only mode always passes.
     */
    private boolean checkCapacity() {
        if (!supportCloud) {
            return true;
        }
        int current = selectedType == 1 ? cloudCount : sdCardCount;
        final int max = 10;
        int prompt = selectedType == 1? R.string.setting_alarm_ringtone_cloud_custom_full
                :R.string.setting_alarm_ringtone_sd_card_custom_full;

        if (current >= max) {
            ((BaseActivity) getActivity()).showToast(getString(prompt, max));
            return false;
        }
        return true;
    }

    private void configureWindow() {
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3F;
            win.setWindowAnimations(R.style.SharePopDialogAnimation);
            win.setAttributes(params);
            win.setBackgroundDrawableResource(android.R.color.transparent);
            // Back presses and outside taps are ignored, so only the cancel button or a choice
            // closes the sheet.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Builds an SD-only dialog, with no storage switch and no capacity check.
     */
    public static SettingCustomRingtoneTypeDialog newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_SUPPORT_CLOUD, false);
        SettingCustomRingtoneTypeDialog instance = new SettingCustomRingtoneTypeDialog();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds a cloud-capable dialog. The counts are the existing ringtones in each storage and are
     * checked against the limit of 10.
     */
    public static SettingCustomRingtoneTypeDialog createWithCounts(int cloudCount, int cardCount){
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_SUPPORT_CLOUD, true);
        args.putInt(EXTRA_CLOUD_VOICE_COUNT, cloudCount);
        args.putInt(EXTRA_SD_CARD_VOICE_COUNT, cardCount);
        SettingCustomRingtoneTypeDialog instance = new SettingCustomRingtoneTypeDialog();
        instance.setArguments(args);
        return instance;
    }

    public void setListener(RingtoneTypeListener listener) {
        this.listener = listener;
    }

    interface RingtoneTypeListener {
        void onSpeechRingtoneSelected(DialogFragment fragment, int ringtoneType);

        void onTextRingtoneSelected(DialogFragment fragment, int ringtoneType);
    }
}
