package com.jaltatia.ipc.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.ValidatingTextWatcher;
import com.jaltatia.ipc.producer.AccountLoginProducer;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginActivity extends AccountBaseActivity {
    private static final String TAG = AccountLoginActivity.class.getSimpleName();

    private TitleBar mTitleBar;
    private AccountAutoCompleteView mUsernameEt;
    private TPCommonEditTextCombine mPasswordEt;
    private ListView mdropDownListView;
    private TextView mForgetBtn;
    private TextView mLoginBtn;
    private TextView mRegisterBtn;
    private TextView mNoLoginBtn;
    private View mBottomLayout;

    private boolean mIsPackUp = true;

    private int mSavedLoginReqId;
    private int mLoginReqId;
    private int mTerminalBindReqId;
    private int mTerminalBindVcReqId;
    private int mMobileBindReqId;

    private String mUsername;
    private String mPassword;

    private List<UserBean> mUserList;

    private long mLastPressTime = 0;

    private IPCAppEvent.AppEventHandler mEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };


    private int mFrom;

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra("account_start_from_activity", from);
        activity.startActivity(intent);
    }

    /**
     * The request code doubles as the start source, like 1012 and 1013 in start: after the login
     * the main screen opens on the tab that source names (1011, the device list, opens tab 0).
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra("account_start_from_activity", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void requestMobileBindCode() {
        // A positive id means the request was sent, and its result comes back in handleAppEvent. A
        // non-positive id is turned straight into an error message.
        mMobileBindReqId = appService.cloudReqGetEmailVC4MobileAdd(mUsername);
        if (mMobileBindReqId > 0) {
            showLoading("");
        } else {
            showToast(appService.getErrorMessage(mMobileBindReqId));
        }
    }

    private void initIdInput() {
        mUsernameEt = (AccountAutoCompleteView) findViewById(R.id.account_login_id_autotv);
        mUsernameEt.requestFocusFromTouch();
        mUsernameEt.setUnderLineVisibility(View.VISIBLE);
        mUsernameEt.setUnderLineColor(ContextCompat.getColor(this, R.color.underline_edittext_underline_normal));
        mUsernameEt.setLeftHint(null, ContextCompat.getColor(this, R.color.text_black_87));
        mUsernameEt.setHint(R.string.account_tplink_id, ContextCompat.getColor(this, R.color.text_black_28));
        mUsernameEt.setNormalMode(this);
        mUsernameEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the username field closes an open history list. Returning false lets
                // the touch still reach the field.
                if (!mIsPackUp) {
                    collapsePackUp();
                }
                return false;
            }
        });
        mUsernameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mUsernameEt.setFocusMode(AccountLoginActivity.this);
                } else {
                    mUsernameEt.setNormalMode(AccountLoginActivity.this);
                }
            }
        });
        updatePackUpState();
        mUsernameEt.setTextChangeLister(new ValidatingTextWatcher() {
            @Override
            public boolean isValid(CharSequence userNameStr) {
                // This watcher only updates the login button's enabled state and always reports
                // the input as valid.
                mLoginBtn.setEnabled(!mUsernameEt.getText().isEmpty() && !mPasswordEt.getText().isEmpty());
                return true;
            }
        });

        mUsernameEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mUsernameEt.setOnEdictorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!mIsPackUp) {
                        collapsePackUp();
                    }
                    mPasswordEt.getClearEditText().requestFocus();
                    mPasswordEt.getClearEditText().setSelection(mPasswordEt.getText().length());
                    return true;
                }
                return false;
            }
        });
    }

    private void showAccountHistory() {
        List<String> mUserNameList = new ArrayList<>();
        for (UserBean userInfo : mUserList) {
            mUserNameList.add(userInfo.getUsername());
        }
        final com.jaltatia.ipc.ui.account.AutoCompleteHistoryAdapter historyAdapter = new AutoCompleteHistoryAdapter(this, mUserNameList, mUsernameEt.getText());
        mdropDownListView.setAdapter(historyAdapter);
        adjustListViewHeight(mdropDownListView);
        historyAdapter.setOnItemClickListener(new com.jaltatia.ipc.ui.account.AutoCompleteHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String username) {
                mUsernameEt.setText(username);
                mUsernameEt.setSelection(username.length());
                historyAdapter.setSelected(username);
                mPasswordEt.setText("");
                collapsePackUp();
            }
        });
        historyAdapter.setOnItemDeleteListener(new com.jaltatia.ipc.ui.account.AutoCompleteHistoryAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int pos, final String username) {
                final TipsDialog dialog = TipsDialog.newInstance(getString(R.string.loading_tips_account_delete) + username + "?", null, true, true);
                dialog.setButton(1, getString(R.string.common_cancel));
                dialog.setButtonText(2, getString(R.string.common_delete), R.color.red);
                dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int whichBtn, TipsDialog tipsDialog) {
                        dialog.dismiss();
                        if (whichBtn == 1) {
                            return;
                        }
                        if (whichBtn == 2) {
                            historyAdapter.removeItem(pos);
                            // The index is not stepped back after a removal, so when two adjacent
                            // entries share the username, the second one is skipped.
                            for (int i = 0; i < mUserList.size(); i++) {
                                if (mUserList.get(i).getUsername().equals(username)) {
                                    mUserList.remove(i);
                                }
                            }
                            // If the deleted account is the one currently shown, the selection and
                            // both fields are cleared so no stale credentials remain.
                            if (username.equals(mUsernameEt.getText())) {
                                historyAdapter.setSelected("");
                                mUsernameEt.setText("");
                                mPasswordEt.setText("");
                            }
                            refreshHistoryState();
                        }
                    }
                });

                dialog.show(getSupportFragmentManager(), TAG);
                // The height is recomputed when the dialog opens, before the user confirms the
                // deletion.
                adjustListViewHeight(mdropDownListView);
            }
        });
    }

    private void updatePackUpState() {
        // With no history, the pack-up icon is hidden and the password area is forced visible,
        // because there is nothing to expand.
        if (mUserList.isEmpty()) {
            mUsernameEt.setPackUpIvVisibility(View.GONE);
            ViewUtils.setVisibility(View.GONE, mdropDownListView);
            ViewUtils.setVisibility(View.VISIBLE, mPasswordEt, findViewById(R.id.account_login_forget_layout), mLoginBtn, mBottomLayout, mForgetBtn);
            mUsernameEt.setPackUpIv(R.drawable.preview_pack_up_motor);
        } else {
            mUsernameEt.setPackUpIvVisibility(View.VISIBLE);
            mUsernameEt.setPackUpListener(R.drawable.preview_pack_up_motor, this);
        }
    }

    private void initPasswordInput() {
        mPasswordEt = (TPCommonEditTextCombine) findViewById(R.id.account_login_pwd_et);
        mPasswordEt.setUnderHintAndBindSecurity(true, null, R.drawable.device_add_password_show_off);
        mPasswordEt.setPasswordInput(null, R.string.account_pwd);
        mPasswordEt.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(84,this);
        mPasswordEt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView editText, int actionId, KeyEvent keyEvent) {
                // The IME action triggers a login only while the button is enabled; otherwise it
                // just hides the keyboard.
                mLoginBtn.setClickable(true);
                mLoginBtn.requestFocusFromTouch();
                if (mLoginBtn.isEnabled()) {
                    attemptLogin();
                } else {
                    DeviceUtils.hideSoftInput(AccountLoginActivity.this, editText);
                }
            }
        });
        mPasswordEt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mLoginBtn.setEnabled(!mUsernameEt.getText().isEmpty() && !mPasswordEt.getText().isEmpty());
            }
        });
    }

    private void initViews() {
        mTitleBar = (TitleBar) findViewById(R.id.account_login_title_bar);
        mTitleBar.setDividerBackground(4);
        mdropDownListView = (ListView) findViewById(R.id.account_login_list_view);
        initIdInput();
        initPasswordInput();
        mForgetBtn = (TextView) findViewById(R.id.account_login_forget_tv);
        mLoginBtn = (TextView) findViewById(R.id.account_login_login_tv);
        mRegisterBtn = (TextView) findViewById(R.id.account_login_register_tv);
        mNoLoginBtn = (TextView) findViewById(R.id.account_login_nologin_tv);
        TextView alert = (TextView) findViewById(R.id.account_login_alert_tv);
        mBottomLayout = findViewById(R.id.account_login_bottom_layout);
        ViewUtils.setOnClickListener(this, mForgetBtn, mLoginBtn, mRegisterBtn, mNoLoginBtn, findViewById(R.id.account_login_layout), findViewById(R.id.account_login_scrollview), findViewById(R.id.account_login_inner_layout));
        // For start sources 102, 103 and 104 the back icon is removed, and back presses follow the
        // exit-app path in onBackPressed instead of simply finishing.
        if (mFrom == 102 || mFrom == 103 || mFrom == 104) {
            mTitleBar.setLeftBackIcon(0, null);
        } else {
            mTitleBar.setLeftBackListener(this);
        }

        if (!mPassword.equals("") && !mUsername.equals("")) {
            mUsernameEt.setText(mUsername);
            mUsernameEt.setSelection(mUsername.length());
            mPasswordEt.getClearEditText().setText(mPassword);
            // Only start source 103 logs in automatically, and only when both the username and the
            // password are non-empty.
            if (mFrom == 103) {
                attemptLogin();
            }
        } else {
            if (!mUsername.equals("")) {
                mUsernameEt.setText(mUsername);
                mUsernameEt.setSelection(mUsername.length());
            }
        }
        // The login button is enabled only when both fields hold text. The same rule is applied
        // again by both text watchers.
        mLoginBtn.setEnabled(!mUsernameEt.getText().isEmpty() && !mPasswordEt.getText().isEmpty());
    }

    @Override
    protected void onPrimaryAction() {
        attemptLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password field is cleared on every result, including the register result, which then
        // fills it again from the returned extras.
        mPasswordEt.getClearEditText().setText("");
        // Request 101 is not started in this class; a result of 1 for it simply closes the login
        // screen.
        if (requestCode == 101 && resultCode == 1) {
            finish();
        } else if (requestCode == 202 && resultCode == Activity.RESULT_CANCELED && data != null) {
            mUsernameEt.setText(data.getExtras().getString("account_id"));
            mPasswordEt.getClearEditText().setText(data.getExtras().getString("account_pwd"));
        } else if (requestCode == AccountBindActivity.REQ_CODE_BIND && resultCode == 1) {
            navigateToMain();
        }
    }

    @Override
    public void onBackPressed() {
        switch (mFrom) {
            case 204:
                MainActivity.startWithTab(this, 3);
                finish();
                break;
            case 102:
            case 103:
            case 104:
                long t = System.nanoTime();
                // The timestamps come from System.nanoTime, so the threshold is 3,000,000,000 ns.
                // A second back press inside that window exits the app, and a later press only
                // shows the tip again and restarts the window.
                if (t - mLastPressTime > 3000000000L) { // 3秒
                    mLastPressTime = t;
                    showToast(getResources().getString(R.string.main_exit_app_tip));
                } else {
                    IpcUtils.launchBootWithExit(this);
                }
                break;
            default:
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.account_login_login_tv:
                attemptLogin();
                break;
            case R.id.account_edit_text_right_packup_iv:
                togglePackUp();
                break;
            case R.id.account_login_register_tv:
                openRegister();
                break;
            case R.id.account_login_forget_tv:
                openForgetPassword();
                break;
            case R.id.account_login_nologin_tv:
                MainActivity.startWithTab(this, 3);
                finish();
                break;
            case R.id.title_bar_left_back_iv:
                if (mFrom == 204) {
                    MainActivity.startWithTab(this, 3);
                }
                finish();
                break;
            default:
                // A click on any other registered area closes the history list and moves focus to
                // the pack-up icon, taking it off the text field.
                if (!mIsPackUp) {
                    collapsePackUp();
                    mUsernameEt.getPackUpIv().setFocusable(true);
                    mUsernameEt.getPackUpIv().requestFocusFromTouch();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initFromIntent(savedInstanceState);
        initViews();
        (new com.jaltatia.ipc.producer.AccountLoginProducer(getWindow().getDecorView())).customizeView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler registered in initFromIntent is removed here, so events stop once the
        // activity is destroyed.
        appService.unregisterEventListener(mEventHandler);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The login request id is saved only when it is positive, so a restore can find the
        // pending task again. It is read back in initFromIntent.
        if (mSavedLoginReqId > 0)
            outState.putInt("login_req_id", mSavedLoginReqId);
    }

    private void openForgetPassword() {
        final Intent intent = new Intent(this, com.jaltatia.ipc.ui.account.AccountForgetActivity.class);
        intent.putExtra("account_id", mUsernameEt.getText());
        startActivity(intent);
    }

    private boolean mIsPermissionChecked = false;

    private void attemptLogin() {
        // The phone-state permission prompt is shown at most once per activity instance. After
        // that, login goes ahead without the permission.
        if (!mIsPermissionChecked && !PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_phone_login));
            mIsPermissionChecked = true;
            return;
        }
        mLoginBtn.setFocusable(true);
        mLoginBtn.requestFocusFromTouch();
        DeviceUtils.hideSoftInput(AccountLoginActivity.this, mPasswordEt.getClearEditText());
        mUsernameEt.dropFocus();
        mUsername = mUsernameEt.getText();
        mPassword = mPasswordEt.getText();
        // Any negative errorCode from either sanity check stops the login with one generic error
        // toast, so the specific reason is only logged.
        TPEditTextValidator.SanityCheckResult ret = appService.cloudSanityCheck(mUsername, "cloudUserName", "login");
        Logger.debug(TAG, ret.toString());
        if (ret.errorCode < 0) {
            showToast(getString(R.string.account_login_error));
            return;
        }

        ret = appService.cloudSanityCheck(mPassword, "cloudPassword", "login");
        Logger.debug(TAG, ret.toString());
        if (ret.errorCode < 0) {
            showToast(getString(R.string.account_login_error));
            return;
        }

        if (DeviceUtils.isNetworkAvailable(AccountLoginActivity.this)) {
            // A negative request id means the request was refused at once. Otherwise the reply
            // arrives later in handleAppEvent, matched by this id.
            mLoginReqId = appService.cloudReqLogin(mUsername, mPassword, true);
            mSavedLoginReqId = mLoginReqId;
            if (mLoginReqId < 0) {
                showToast(appService.getErrorMessage(mLoginReqId));
                return;
            }
            showLoading(getString(R.string.loading_tips_account_logining));
        } else {
            showToast(getString(R.string.account_login_network_error));
        }
    }

    private void togglePackUp() {
        mUsernameEt.getPackUpIv().setFocusable(true);
        mUsernameEt.getPackUpIv().requestFocusFromTouch();
        DeviceUtils.hideAllSoftInput((Context) this);
        mUsernameEt.setNormalMode(this);
        // The flag is flipped first, and the branch then reapplies it. A click while expanded
        // collapses the list, and a click while collapsed expands it.
        mIsPackUp = !mIsPackUp;
        if (mIsPackUp) {
            collapsePackUp();
        } else {
            expandPackUp();
        }
    }

    private void openRegister() {
        Intent intent = new Intent(this, AccountRegisterActivity.class);
        intent.putExtra("account_id", mUsernameEt.getText());
        startActivityForResult(intent, 202);
    }

    private void expandPackUp() {
        // Expanding hides the password, login and bottom views so the history list takes their
        // place; collapsePackUp restores exactly the same set of views.
        mIsPackUp = false;
        ViewUtils.setVisibility(View.GONE, mPasswordEt, findViewById(R.id.account_login_forget_layout), mLoginBtn, mBottomLayout, mForgetBtn);
        mUsernameEt.setPackUpIv(R.drawable.preview_pack_up_motor_prs);
        final Animation amout = AnimationUtils.loadAnimation(this, R.anim.account_login_down_pack);
        amout.setDuration(150);
        mdropDownListView.setAnimation(amout);
        ViewUtils.setVisibility(View.VISIBLE, mdropDownListView);
        showAccountHistory();
    }

    private void collapsePackUp() {
        mIsPackUp = true;
        final Animation amout = AnimationUtils.loadAnimation(this, R.anim.account_login_up_pack);
        amout.setDuration(150);
        mdropDownListView.setAnimation(amout);
        // The list is hidden and the password area restored only after 150 ms, matching the
        // animation duration so the collapse plays before the views swap. mIsPackUp is already
        // true during that gap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setVisibility(View.GONE, mdropDownListView);
                ViewUtils.setVisibility(View.VISIBLE, mPasswordEt, findViewById(R.id.account_login_forget_layout), mLoginBtn, mBottomLayout, mForgetBtn);
            }
        }, 150);
        mUsernameEt.setPackUpIv(R.drawable.preview_pack_up_motor);
    }

    private void refreshHistoryState() {
        if (mUserList.isEmpty()) {
            mUsernameEt.setPackUpIvVisibility(View.GONE);
            ViewUtils.setVisibility(View.GONE, mdropDownListView);
            collapsePackUp();
            mTitleBar.requestFocus();
        } else {
            mUsernameEt.setPackUpIvVisibility(View.VISIBLE);
        }
    }

    private void navigateToMain() {
        switch (mFrom) {
            // Start source 1013 opens main tab 3, 1012 opens tab 1, and any other source opens tab
            // 0. The login screen is then finished in every case.
            case 1013:
                MainActivity.startWithTab(this, 3);
                break;
            case 1012:
                MainActivity.startWithTab(this, 1);
                break;
            default:
                MainActivity.startWithTab(this, 0);
        }
        finish();
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Events are routed by comparing event.id with each stored request id. An id that was
        // never assigned stays 0, so an event with id 0 would match the first such field.
        if (event.id == mLoginReqId) {
            // A param0 of 100 is an intermediate step: the loading text changes and the dialog
            // stays up. A value of 0 is final success, and any other value is a failure.
            if (event.param0 == 100) {
                appService.setCurrentNetworkType();
                showLoading(getString(R.string.loading_tips_account_getting_device_list));
                // The library service restarts only when the brand string resource equals "fast",
                // ignoring case.
                if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                    IPCApplication.instance.restartLibService();
                }
            } else if (event.param0 == 0) {
                dismissLoading();
                // A user with no mobile number must choose either to bind one now or to defer.
                // Deferring records a per-user preference flag before going to the main screen.
                if (appService.getMobileOfCurrentUser().isEmpty()) {
                    TipsDialog.newInstance(getString(R.string.account_mobile_bind_tips), null, false, false)
                            .setButton(1, getString(R.string.account_mobile_bind_goto_bind_later))
                            .setButton(2, getString(R.string.account_mobile_bind_goto_bind_right_now))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int whichBtn, TipsDialog dialog) {
                                    if (whichBtn == 2) {
                                        requestMobileBindCode();
                                    } else {
                                        markEmailUnbindMobile(mUsername);
                                        navigateToMain();
                                    }
                                }
                            }).show(getSupportFragmentManager(), TAG);
                } else {
                    showToast(getString(R.string.loading_tips_account_login_success));
                    navigateToMain();
                }
            } else {
                dismissLoading();
                // the account must be verified on this terminal before login
                if (event.lparam == -23024L) {
                    TipsDialog.newInstance(getString(R.string.account_terminal_bind_tips), null, false, false)
                            .setButton(1, getString(R.string.account_temp_nologin))
                            .setButton(2, getString(R.string.mine_terminal_binding_goto_verify))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int whichBtn, TipsDialog dialog) {
                                    dialog.dismiss();
                                    if (whichBtn == 2) {
                                        // Verification needs a code sent to the mobile number. Its
                                        // reply is handled in the mTerminalBindVcReqId branch,
                                        // which opens the verify screen.
                                        mTerminalBindVcReqId = appService.cloudReqGetMobileVC4TerminalBind(mUsername, mPassword);
                                        if (mTerminalBindVcReqId > 0)
                                            showLoading("");
                                        else
                                            showToast(appService.getErrorMessage(mTerminalBindVcReqId));
                                    } else if (whichBtn == 1) {
                                        MainActivity.startWithTab(AccountLoginActivity.this, 3);
                                        finish();
                                    }
                                }
                            }).show(getSupportFragmentManager(), "TAG_TERMINAL_BIND");
                } else {
                    // For this failure the error text comes from param1, while the terminal-bind
                    // check above uses lparam.
                    showToast(appService.getErrorMessage(event.param1));
                }
            }
        } else if (event.id == mTerminalBindReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                MainActivity.startWithTab(this, 3);
                finish();
            } else {
                showToast(appService.getErrorMessage(event.param1));
            }
        } else if (event.id == mTerminalBindVcReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                AccountTerminalBindVerifyActivity.start(this, 2, mUsername, mPassword, null);
            } else {
                showToast(appService.getErrorMessage(event.param1));
            }
        } else if (event.id == mMobileBindReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                AccountBindActivity.start(this, mUsername, 1);
            } else {
                showToast(appService.getErrorMessage(event.param1));
            }
        }
    }

    private void markEmailUnbindMobile(String username) {
        // The key is built per user as "account_email_unbind_mobile_" followed by the username.
        AppPreferences.putBoolean(this, "account_email_unbind_mobile" + "_"+ username, true);

    }

    private void initFromIntent(Bundle savedInstanceState) {
        appService.registerEventListener(mEventHandler);
        mFrom = getIntent().getIntExtra("account_start_from_activity", 0);
        mUserList = appService.AppConfigGetCloudLoginHistory();
        if (savedInstanceState != null) {
            mSavedLoginReqId = savedInstanceState.getInt("login_req_id");
            mLoginReqId = mSavedLoginReqId;
            TaskInfo info = appService.appGetTaskInfo(mSavedLoginReqId);
            if (info.status == 2) {
                handleAppEvent(info.lastEvent);
            }
        }
        mPassword = getIntent().getStringExtra("account_pwd");
        if (mPassword == null) {
            mPassword = "";
        }
        mUsername = getIntent().getStringExtra("account_id");
        if (mUsername == null) {
            mUsername = "";
        }
        // History entry 0 fills the form only when the intent supplied neither a username nor a
        // password; a username passed alone in the intent wins over the history.
        if (!mUserList.isEmpty() && mPassword.equals("") && mUsername.equals("")) {
            mUsername = mUserList.get(0).getUsername();
            mPassword = mUserList.get(0).getPassword();
            // Stored history entries may hold null fields, so both values are normalised to "" to
            // keep the later equals("") checks in initViews from throwing.
            if (mUsername == null) {
                mUsername = "";
            }
            if (mPassword == null) {
                mPassword = "";
            }
        }
    }

    private void adjustListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh and measured unconstrained, so the list is sized to show
            // all history entries without scrolling.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Total height is the sum of every measured row plus a divider between each pair. For
        // example, three rows of 48 px with 1 px dividers give 48*3 + 1*2 = 146 px. With zero rows
        // the divider term becomes negative, so the height can drop below 0.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
