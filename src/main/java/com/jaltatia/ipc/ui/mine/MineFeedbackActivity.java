package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;

/**
 * Feedback form with text limited to 300 characters and an optional phone number. It is shown only
 * when logged in; otherwise an offline layout is shown and the submit action is hidden.
 */
public class MineFeedbackActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText contentInput;
    private EditText phoneInput;
    private TextView contentLengthText;
    private int maxContentLength = 300;
    private LinearLayout callLayout;
    private CustomLayoutDialog callDialog;
    private int submitRequestId;
    private Context context;

    private void updateContentLength(int length) {
        contentLengthText.setText(length + "/" + maxContentLength);
    }

    private class ContentWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The count is read from the field rather than from s; both are the same Editable. Submit
         * is enabled only while the text is not empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int textLength = contentInput.getText().length();
            updateContentLength(textLength);
            updateCommitButton(textLength > 0);
        }
    }

    private void initEventListener() {
        context = this;
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void initViews() {
        titleBar = findViewById(R.id.feedback_title_bar);
        titleBar.setCenterText(getString(R.string.feedback_title));
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run after titleBar is assigned and before contentInput exists. ContentWatcher
        // calls it again on each edit.
        updateCommitButton(false);
        findViewById(R.id.feedback_call_right_now_tv).setOnClickListener(this);
        contentInput = findViewById(R.id.feedback_input_edt);
        contentInput.addTextChangedListener(new ContentWatcher());
        // The LengthFilter caps input at maxContentLength, so the counter never goes past it, for
        // example 300/300.
        contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        contentLengthText = findViewById(R.id.feedback_content_length_tv);
        phoneInput = findViewById(R.id.feedback_phone_edt);
        callLayout = findViewById(R.id.feedback_call_layout);
        callLayout.setOnClickListener(this);

        updateContentLength(0);
        boolean islogin = appContext.appIsLogin();
        View contentView = findViewById(R.id.feedback_scrollview);
        View offlineView = findViewById(R.id.feedback_offline_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        contentView.setVisibility(islogin ? View.VISIBLE : View.GONE);
        offlineView.setVisibility(islogin ? View.GONE : View.VISIBLE);
        if (!islogin) {
            titleBar.setRightText("");
        }
    }

    private void updateCommitButton(boolean isUse) {
        if (isUse) {
            titleBar.setRightTextColorAndListener(getString(R.string.feedback_commit_button), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = phoneInput.getText().toString();
                    // An empty phone number is sent as null, so the field is optional. A non-empty
                    // one must pass the sanity check before anything is sent.
                    if (phone != null && !phone.isEmpty()) {
                        TPEditTextValidator.SanityCheckResult sanityCheckResult = appContext.sanityCheckPhoneNumber(phone);
                        if (sanityCheckResult.errorCode != 0) {
                            showToast(sanityCheckResult.errorMsg);
                            return;
                        }
                    } else {
                        phone = null;
                    }
                    showLoading("");
                    String content = contentInput.getText().toString();
                    submitRequestId = appContext.cloudReqUploadFeedback(getString(R.string.feedback_app_name), content, phone, "Android", Build.VERSION.RELEASE, DeviceUtils.getAppVersionName(context));
                    if (submitRequestId < 0) {
                        dismissLoading();
                        showToast(getString(R.string.feedback_submit_failure_tips));
                    }
                }
            });
        } else {
            titleBar.setRightTextColorAndListener(getString(R.string.feedback_commit_button), getResources().getColor(R.color.black_28), null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_call_right_now_tv:
            case R.id.feedback_call_layout:
                // The dialog is built once on the first tap and reused, so its layout and listener
                // are not bound again.
                if (callDialog == null) {
                    callDialog = CustomLayoutDialog.newInstance();
                    callDialog.setLayoutId(R.layout.dialog_feedback_support);
                    callDialog.setListener(new DialogBindListener() {
                        @Override
                        public void bindView(DialogViewHolder vh, BaseCustomLayoutDialog dialog) {
                            vh.setOnClickListener(R.id.call_linearLayout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callDialog.dismiss();
                                    callPhone(getString(R.string.tel_hotline));
                                }
                            });
                        }
                    });
                    callDialog.setShowBottom(true);
                    callDialog.setDimAmount(0.3f);
                }
                callDialog.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        initEventListener();
        initViews();
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != submitRequestId) {
                return;
            }
            dismissLoading();
            if (event.param0 == 0) {
                showToast(getString(R.string.feedback_submit_success_tips));
                // Clearing the text fires ContentWatcher, which disables submit and resets the
                // counter. The explicit counter update here is the same 0/300.
                contentInput.setText("");
                updateContentLength(contentInput.getText().length());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void start(Activity activity) {
        Intent i = new Intent(activity, MineFeedbackActivity.class);
        activity.startActivity(i);
    }
}
