package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;

public class ShareSettingSocialPwdActivity extends BaseActivity {


    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(final IPCAppEvent.AppEvent event) {
            // Only the reply to this screen's own modify request is handled; on failure the page
            // stays open so the user can edit and retry.
            if (event.id == modifyRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    Intent intent = new Intent();
                    // Returns the password already written into the bean in submitPassword, which
                    // is the text that was sent.
                    intent.putExtra("share_modified_password", shareInfo.getPassword());
                    setResult(1, intent);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private TPCommonEditTextCombine passwordInput;
    private TPEditTextValidator.SanityCheckResult sanityResult;

    private ShareInfoSocialBean shareInfo;
    private int modifyRequestId;// 修改社交分享信息的请求id


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting_social_pwd);
        readIntentData();
        initViews();
    }

    public void readIntentData() {
        shareInfo = getIntent().getParcelableExtra("share_common_share_info_bean");
        appContext.registerEventListener(eventHandler);
    }

    public void initViews() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.share_setting_social_pwd_title);
        TextView middleTextView = (TextView) titleBar.getRightText();

        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterTextStyled(getString(R.string.share_setting_social_pwd), true, 0, null)
                .setRightTextColorAndListener(getString(R.string.share_common_save), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), ShareSettingSocialPwdActivity.this);
                submitPassword();
            }
        });

        passwordInput = (TPCommonEditTextCombine) findViewById(R.id.common_edit_text_combine);

        passwordInput.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                DeviceUtils.focusAndHideKeyboard(titleBar.getRightText(), ShareSettingSocialPwdActivity.this);
                submitPassword();
            }
        });

        // Without a share bean the field starts empty; startForPassword passes no bean.
        if (shareInfo != null) {
            passwordInput.setText(shareInfo.getPassword());
        }

        passwordInput.setShowRealTimeErrorMsg(false);
        passwordInput.setPasswordInput(null, R.string.common_enter_password);
        passwordInput.setUnderHintAndBindSecurity(false, getString(R.string.share_setting_social_below_hint), R.drawable.device_add_password_show_off);

        passwordInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText text, String input) {
                // An empty field clears the earlier check result, so submitting empty text is not
                // blocked by the validator.
                if (input.length() == 0) {
                    sanityResult = null;
                } else {
                    sanityResult = IPCApplication.instance.getAppContext().cloudSanityCheck(input, "password",
                            "shareData", "shareDeviceSocial");
                }
                return sanityResult;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves without saving or setting a result, the same as the title bar back icon.
        closePage();
    }

    private void closePage() {
        finish();
    }

    private void submitPassword() {
        // Only a negative errorCode from the last validation stops the submit; a null result
        // (empty input or never checked) lets it go ahead.
        if (sanityResult != null && sanityResult.errorCode < 0) {
            return;
        } else {
            // With a share bean the password is saved on the server first and only returned after
            // the reply; without one it is handed straight back to the caller.
            if (shareInfo != null) {
                // The bean is changed before the request is sent, so if the server rejects it the
                // bean still holds the new password.
                shareInfo.setPassword(passwordInput.getClearEditText().getText().toString().trim());
                modifyRequestId = appContext.shareReqModifySocialShareInfo(shareInfo);
                if (modifyRequestId > 0) {
                    showLoading(null);
                } else {
                    // A non-positive request id means the request never went out; it doubles as
                    // the error code for the message shown.
                    showToast(appContext.getErrorMessage(modifyRequestId));
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("share_modified_password", passwordInput.getClearEditText().getText().toString().trim());
                setResult(1, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Request code 809, the same as startForModify, so the caller handles both through one result
     * path.
     */
    public static void startForPassword(BaseActivity activity) {
        Intent intent = new Intent(activity, ShareSettingSocialPwdActivity.class);
        activity.startActivityForResult(intent, 809);
    }

    // 修改密码，修改社交分享
    public static void startForModify(BaseActivity activity, ShareInfoSocialBean shareInfo) {
        Intent intent = new Intent(activity, ShareSettingSocialPwdActivity.class);
        intent.putExtra("share_common_share_info_bean", shareInfo);
        activity.startActivityForResult(intent, 809);
    }
}
