package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.ClearEditText;
import com.jaltatia.ipc.common.TPEditTextValidator;

/**
 * Edits either a device or channel alias, a face-album comment, or an alarm-message comment,
 * chosen by editType; the same text field and sanity check serve all three.
 */
public class SettingDeviceNameFragment extends BaseModifyDeviceSettingInfoFragment {
    private ClearEditText commentEditText;
    private TextView limitTextView;
    private TextView channelPrefixTextView;
    private String alias;
    private String channelPrefix;
    private int requestId;
    private int channelId;
    /**
     * Values read from the "setting_edit_type" argument: 1 is device or channel name, 2 is
     * face-comparison comment name, 3 is alarm-message comment. Any other value falls through to
     * the name branches.
     */
    private int editType = 1;  // 1 设置设备名或通道名，2 设置人脸比对人脸评论名， 3 设置报警消息评论
    private FollowedPersonBean followedPerson;
    private int faceAlbumType;

    private void initTitleBar() {
        if (editType == 3) {
            titleBar.setCenterText(getString(R.string.setting_alarm_comment));
        } else if (editType == 2) {
            titleBar.setCenterText(getString(R.string.face_album_set_comment));
        } else {
            int titleResId;
            switch (device.getSubType()) {
                case 3:
                    titleResId = R.string.camera_display_name;
                    break;
                case 5:
                    titleResId = R.string.solar_controller_name;
                    break;
                default:
                    titleResId = R.string.setting_modify_name_title_nvr;
                    break;
            }
            // Any device of type 0, or any channel (channelId other than -1), gets the IPC title
            // whatever its subtype.
            titleBar.setCenterText(device.getType() == 0 || channelId != -1 ? getString(R.string.setting_modify_name_title_ipc) : getString(titleResId));
        }
        titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.text_black_28), null);
        // Finish stays inert until the text differs from the starting alias; afterTextChanged
        // attaches the real listener.
        titleBar.getRightText().setClickable(false);
        titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void onConfirm() {
        DeviceUtils.hideSoftInput((Context) getActivity());
        // Moving focus to the title text takes focus off the edit field before validation runs.
        titleBar.getRightText().setFocusable(true);
        titleBar.getRightText().requestFocusFromTouch();
        // The check is computed twice on failure, once here and again for display; both calls use
        // the same text, so they should agree.
        if (checkName(commentEditText.getText().toString()).errorCode >= 0) {
            if (editType == 3) {
                Intent intent = new Intent();
                intent.putExtra("setting_alarm_comment", commentEditText.getText().toString());
                // Result code 1 plus the "setting_alarm_comment" extra carries the edited comment
                // back to the caller; nothing is sent to a device here.
                getActivity().setResult(1, intent);
                getActivity().finish();
            } else if (editType == 2) {
                saveFaceComment();
            } else {
                modifyActivity.modifyAlias(commentEditText.getText().toString());
            }
        } else {
            showSanityResult(checkName(commentEditText.getText().toString()));
        }
    }

    private void saveFaceComment() {
        // Album types 0 and 2 go through the cloud keyed by visitor id, and the final flag is true
        // only for type 0. Every other type goes to the device keyed by person ID.
        if (faceAlbumType == 2 || faceAlbumType == 0)
            requestId = appContext.cloudReqModifyVisitorComment(device.getCloudDeviceID(), channelId, followedPerson.getVisitorId(), commentEditText.getText().toString(), faceAlbumType == 0);
        else {
            requestId = appContext.devReqSetFaceComment(device.getDeviceID(), listType, commentEditText.getText().toString(), followedPerson.getID(), followedPerson.isFollow());
        }
        // A non-positive request id means the request was never issued, so no loading is shown and
        // no app event will match.
        if (requestId <= 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else
            showLoading("");
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // Returns the selected channel id, or -1 when the whole device is being edited.
        channelId = modifyActivity.getChannelId();
        String comment = "";
        if (getArguments() != null) {
            editType = getArguments().getInt("setting_edit_type", 1);
            followedPerson = getArguments().getParcelable("extra_face_album_face_info");
            faceAlbumType = getArguments().getInt("setting_face_album_type", 1);
            // May be null when the argument is missing; for editType 3 that null becomes the
            // alias.
            comment = getArguments().getString("setting_alarm_comment");
        }
        if (editType == 3) {
            alias = comment;
        } else if (followedPerson != null && editType == 2) {
            alias = followedPerson.getName();
        } else if (channelId != -1) {
            // Channel aliases are split at the first "-": "Cam-Door" gives prefix "Cam-" and
            // editable part "Door". With no "-", index is -1, so the prefix is empty and the whole
            // alias is editable.
            int index = device.getChannelBeanByID(channelId).getAlias().indexOf("-");
            channelPrefix = device.getChannelBeanByID(channelId).getAlias().substring(0, index + 1);
            alias = device.getChannelBeanByID(channelId).getAlias().substring(index + 1);
        } else {
            alias = device.getAlias();
        }
    }

    private void initView(View view) {
        initTitleBar();
        commentEditText = view.findViewById(R.id.modify_comment_editText);
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    limitTextView.setText(getString(R.string.setting_modify_name_length_hint_text));
                    limitTextView.setTextColor(getResources().getColor(R.color.text_color_28));
                }
                commentEditText.setClearBtnDrawableVisible(hasFocus && commentEditText.length() >= 1);
            }
        });
        limitTextView = view.findViewById(R.id.modify_comment_limit_tv);
        channelPrefixTextView = view.findViewById(R.id.channel_name_prefix_tv);
        // The fixed prefix is only shown when a channel name is edited, and it is never part of
        // the submitted text.
        if ((editType == 1) && channelId != -1) {
            channelPrefixTextView.setVisibility(View.VISIBLE);
            channelPrefixTextView.setText(channelPrefix);
        }
        commentEditText.setText(alias);
        commentEditText.setSelection(commentEditText.getText().length());
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing back the original alias does not detach the listener, so Finish stays
                // active once any change has been made.
                if (!s.toString().equals(alias)) {
                    titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onConfirm();
                        }
                    });

                }

            }
        });
        commentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Handles both the hardware-enter key-down and the IME Done action. Returning true
                // consumes the event so the keyboard's default handling does not also run.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)) ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clickability mirrors whether Finish has been enabled by a text change.
                    if (titleBar.getRightText().isClickable()) {
                        onConfirm();
                    } else {
                        DeviceUtils.hideSoftInput((Context) getActivity());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // Both data and views are built here rather than in onCreateView, so initData must run
        // first: initView reads editType, channelId, alias and channelPrefix.
        initData();
        initView(rootView);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_modify_device_name;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            // param0 of 0 means success and closes the screen; otherwise param1 holds the error
            // code for the message.
            if (event.param0 == 0) getActivity().finish();
            else
                showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private TPEditTextValidator.SanityCheckResult checkName(String name) {
        // Only device or channel names on non-type-0 devices use the "dev_name"/"basic" rule;
        // comments and type-0 device names use the "dev_alias"/"sys" rule.
        if (editType == 1) {
            if (device.getType() == 0)
                return appContext.devSanityCheck(name, "dev_alias", "sys", "system");
            else
                return appContext.devSanityCheck(name, "dev_name", "basic", "system");
        } else
            return appContext.devSanityCheck(name, "dev_alias", "sys", "system");
    }


    private void showSanityResult(TPEditTextValidator.SanityCheckResult result) {
        if (result.errorCode < 0) {
            limitTextView.setText(result.errorMsg);
            limitTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            limitTextView.setText(getString(R.string.setting_modify_name_length_hint_text));
            limitTextView.setTextColor(getResources().getColor(R.color.text_color_28));
        }
    }

}
