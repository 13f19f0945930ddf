package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.AccountMineProducer;
import com.jaltatia.ipc.producer.BaseAccountMineProducer;
import com.jaltatia.ipc.ui.mine.MineFragment;

public class AccountMineActivity extends BaseActivity {

    public final String TAG = AccountMineActivity.class.getSimpleName();
    static final int REQ_CODE_MODIFY_PASSWORD = 1003;
    private static final int REQ_CODE_BIND = 1004;
    private IPCAppContext ipcAppContext;
    /**
     * Static, so every instance of this activity shares one producer.
     */
    private static BaseAccountMineProducer accountMineProducer = new AccountMineProducer();

    private TextView bindEmailContentTv;
    private TextView bindMobileContentTv;
    private ImageView bindEmailNextIv;
    private ImageView bindMobileNextIv;
    private View bindEmailLayout;
    private View bindMobileLayout;
    private String accountId;
    private String accountEmail;
    private String accountMobile;
    private int logoutRequestId;
    private int bindEmailRequestId;
    private int bindMobileRequestId;

    private boolean needRefreshDeviceList;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events are matched by the id a cloud request returned; param0 of 0 means success,
            // otherwise param1 carries the error code.
            if (event.id == logoutRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    accountMineProducer.handleLogout(AccountMineActivity.this);
					// The lib service is stopped only when the brand_type_tplink string equals
					// "fast", ignoring case.
					if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                        IPCApplication.instance.stopLibService();
                    }
                } else {
                    showToast(ipcAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == bindEmailRequestId || event.id == bindMobileRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // Binding an email sends its verification code to the mobile, and binding a
                    // mobile sends it to the email; mode 2 opens the bind screen for email, mode 1
                    // for mobile.
                    if (event.id == bindEmailRequestId) {
                        AccountBindActivity.start(AccountMineActivity.this, accountId, 2);
                    } else {
                        AccountBindActivity.start(AccountMineActivity.this, accountId, 1);
                    }
                } else {
                    showToast(ipcAppContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void startForResultFromFragment(Fragment fragment, String accountId,
                                                  String accountEmail, String accountMobile) {
        Intent intent = new Intent(fragment.getActivity(), AccountMineActivity.class);
        intent.putExtra("account_id", accountId);
        intent.putExtra("account_email", accountEmail);
        intent.putExtra("account_mobile", accountMobile);
        // The request code comes back to the fragment's onActivityResult along with any
        // devicelist_refresh result.
        fragment.startActivityForResult(intent, MineFragment.REQ_CODE_ACCOUNT_MINE);
    }

    public static void start(Activity activity, String accountId,
                             String accountEmail, String accountMobile) {
        Intent intent = new Intent(activity, AccountMineActivity.class);
        intent.putExtra("account_id", accountId);
        intent.putExtra("account_email", accountEmail);
        intent.putExtra("account_mobile", accountMobile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mine);
        initData();
        initView();
    }

    private void initData() {
        needRefreshDeviceList = false;

        accountId = getIntent().getStringExtra("account_id");
        // Missing extras become "" so refreshAccountInfo's equals("") checks and the cloud
        // requests never see null.
        accountId = accountId == null ? "" : accountId;
        accountEmail = getIntent().getStringExtra("account_email");
        accountEmail = accountEmail == null ? "" : accountEmail;
        accountMobile = getIntent().getStringExtra("account_mobile");
        accountMobile = accountMobile == null ? "" : accountMobile;

        ipcAppContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDestroy, so events arrive only while this activity
        // exists.
        ipcAppContext.registerEventListener(appEventHandler);
    }

    private void initView() {
        TitleBar mineTitleBar = (TitleBar) findViewById(R.id.account_mine_title_bar);
        ImageView titleBack = (ImageView) mineTitleBar.findViewById(R.id.title_bar_left_back_iv);
        TextView nameTv = (TextView) findViewById(R.id.account_mine_name_tv);
        View qrcodeLayout = findViewById(R.id.account_mine_qrcode_layout);

        bindEmailLayout = findViewById(R.id.account_mine_bind_email_layout);
        bindMobileLayout = findViewById(R.id.account_mine_bind_mobile_layout);
        bindEmailContentTv = (TextView) findViewById(R.id.account_mine_bind_email_content_tv);
        bindMobileContentTv = (TextView) findViewById(R.id.account_mine_bind_mobile_content_tv);
        bindEmailNextIv = (ImageView) findViewById(R.id.account_mine_bind_email_next);
        bindMobileNextIv = (ImageView) findViewById(R.id.account_mine_bind_mobile_next);

        View privacyLayout = findViewById(R.id.account_mine_pwd_layout);
        View logoutLayout = findViewById(R.id.account_mine_logout_layout);
        View logoffLayout = findViewById(R.id.account_mine_logoff_layout);

        mineTitleBar.setCenterText(getString(R.string.account_mine_personal));
        // route clicks of these views to onClick
        ViewUtils.setClickListeners(this, new View[]{titleBack, nameTv, qrcodeLayout, privacyLayout, logoutLayout,
                bindEmailLayout, bindMobileLayout, logoffLayout});
        nameTv.setText(accountId);
        // This must run after setClickListeners, because setting a click listener makes a view
        // clickable again and would undo the setClickable(false) for bound rows.
        refreshAccountInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_MODIFY_PASSWORD) {
            // Result code 1 is taken as success from both child screens.
            if (resultCode == 1 && data != null) {
                if (data.getBooleanExtra("devicelist_refresh", false)) {
                    needRefreshDeviceList = true;
                }
            }
        } else if (requestCode == REQ_CODE_BIND) {
            if (resultCode == 1 && data != null) {
                String newEmail = data.getStringExtra("account_email");
                String newMobile = data.getStringExtra("account_mobile");
                // Only non-empty values overwrite, so a result that carries just one field keeps
                // the other one as it was.
                if (!TextUtils.isEmpty(newEmail)) {
                    accountEmail = newEmail;
                }
                if (!TextUtils.isEmpty(newMobile)) {
                    accountMobile = newMobile;
                }
                refreshAccountInfo();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult so that the device-list refresh flag still reaches
        // the caller.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_mine_qrcode_layout:
                AccountQrcodeActivity.launch(this);
                break;
            case R.id.account_mine_bind_email_layout:
                bindEmailRequestId = ipcAppContext.cloudReqGetMobileVC4EmailAdd(accountMobile);
                // A positive id means the request was issued and its result will come through
                // appEventHandler; any other value is itself the error code.
                if (bindEmailRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(ipcAppContext.getErrorMessage(bindEmailRequestId));
                }
                break;
            case R.id.account_mine_bind_mobile_layout:
                bindMobileRequestId = ipcAppContext.cloudReqGetEmailVC4MobileAdd(accountEmail);
                if (bindMobileRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(ipcAppContext.getErrorMessage(bindMobileRequestId));
                }
                break;
            case R.id.account_mine_pwd_layout:
                AccountModifyActivity.startForResult(this);
                break;
            case R.id.account_mine_logout_layout:
                showLogoutDialog();
                break;
            case R.id.account_mine_logoff_layout:
                AccountLogOffActivity.start(this);
                break;
            case R.id.title_bar_left_back_iv:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ipcAppContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestLogout() {
        // The router cache is cleared before the request is issued, whether or not the logout
        // later succeeds.
        RouterConfigCache.getInstance().clear();
        logoutRequestId = ipcAppContext.cloudReqLogout();
        // When no request is issued, no loading view is shown and no message appears.
        if (logoutRequestId > 0) {
            showLoading(null);
        }
    }

    private void finishWithResult() {
        // When no refresh is needed no result is set, and the caller gets the default cancelled
        // result.
        if (needRefreshDeviceList) {
            Intent finishResultIntent = new Intent();
            finishResultIntent.putExtra("devicelist_refresh", true);
            setResult(1, finishResultIntent);
        }
        finish();
    }

    private void showLogoutDialog() {
        final TipsDialog logoutDialog = TipsDialog.newInstance(getString(R.string.tips_mine_logout),
                null, true, true);
        logoutDialog.setButton(1, getString(R.string.common_cancel));
        logoutDialog.setButtonText(2, getString(R.string.common_confirm), R.color.red);
        logoutDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int type, TipsDialog which) {
                // The dialog is dismissed before either button's action runs; button 1 is cancel
                // and button 2 is confirm.
                logoutDialog.dismiss();
                if (type == 1) {
                    // cancel: nothing else to do
                } else if (type == 2) {
                    requestLogout();
                }
            }
        });
        logoutDialog.show(getSupportFragmentManager(), TAG);
    }

    private void refreshAccountInfo() {
        if (accountEmail.equals("")) {
            bindEmailContentTv.setText(getString(R.string.account_mine_unbind));
            bindEmailNextIv.setVisibility(View.VISIBLE);
            // Only an unbound row stays clickable, so the bind branches in onClick run only while
            // that field is empty.
            bindEmailLayout.setClickable(true);
        } else {
            bindEmailContentTv.setText(accountEmail);
            bindEmailNextIv.setVisibility(View.GONE);
            bindEmailLayout.setClickable(false);
        }

        if (accountMobile.equals("")) {
            bindMobileContentTv.setText(getString(R.string.account_mine_unbind));
            bindMobileNextIv.setVisibility(View.VISIBLE);
            bindMobileLayout.setClickable(true);
        } else {
            bindMobileContentTv.setText(maskMobile(accountMobile));
            bindMobileNextIv.setVisibility(View.GONE);
            bindMobileLayout.setClickable(false);
        }
    }

    private String maskMobile(String mobile) {
        StringBuilder mobileBuilder = new StringBuilder(mobile);
        // Blanks the four characters that sit 8 to 5 places from the end; an 11-character
        // "abcdefghijk" becomes "abc****hijk". The mobile must be at least 8 characters long, or
        // setCharAt throws on a negative index.
        for (int idx = mobile.length() - 8; idx < mobile.length() - 4; idx++) {
            mobileBuilder.setCharAt(idx, '*');
        }
        return mobileBuilder.toString();
    }
}
