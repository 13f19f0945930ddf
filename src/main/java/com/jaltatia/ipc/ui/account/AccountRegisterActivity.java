package com.jaltatia.ipc.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the three-step registration flow (account, verify code, password) as fragments in one
 * container. It keeps the values passed between steps and the tracking record that is closed when
 * the activity is destroyed.
 */
public class AccountRegisterActivity extends AccountBaseActivity implements AccountRegisterAccountFragment.AccountIdCallback,
        AccountRegisterVerifyFragment.OnVerifyCodeListener {
    private static final String TAG = AccountRegisterActivity.class.getSimpleName();
    private TitleBar titleBar;
    private int tabMode;
    private int recordId;
    private String accountId;
    private String verifyCode;
    private String accountType;
    private int verifyCodeCount;
    private long resultFlag;


    /**
     * Maps a tab index to a new fragment built from the current accountId and verifyCode. Tab 2
     * therefore gets the verify code that the verify step reported. Any index other than 0 to 2
     * gives null.
     */
    @Nullable
    private Fragment createFragment(int tab) {
        switch (tab) {
            case 0:
                AccountRegisterAccountFragment registerAccountFragment = AccountRegisterAccountFragment.newInstance(accountId);
                registerAccountFragment.setAccountIdCallback(this);
                return registerAccountFragment;
            case 1:
                AccountRegisterVerifyFragment registerVerifyFragment = AccountRegisterVerifyFragment.newInstance(accountId);
                registerVerifyFragment.setVerifyCodeListener(this);
                return registerVerifyFragment;
            case 2:
                return AccountRegisterPwdFragment.newInstance(accountId, verifyCode);
        }
        return null;
    }

    /**
     * Must cover the same indices as createFragment. switchTab rejects any tab whose tag is null,
     * so adding a step needs both methods changed.
     */
    @Nullable
    private String getFragmentTag(int tab) {
        switch (tab) {
            case 0:
                return AccountRegisterAccountFragment.TAG;
            case 1:
                return AccountRegisterVerifyFragment.TAG;
            case 2:
                return AccountRegisterPwdFragment.TAG;
            default:
                return null;
        }
    }

    /**
     * tabMode starts at -1 so the first switchTab(0) is not dropped as a switch to the tab already
     * shown.
     */
    private void resetState() {
        resultFlag = 0L;
        verifyCodeCount = 0;
        accountType = "phone";
        verifyCode = "";
        tabMode = -1;
        accountId = "";
    }


    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.account_register_title_bar);
        // The title bar has to be assigned before switchTab, but the first fragment does not
        // depend on it. A restored activity already shows its step again, so only a new one
        // starts at the first.
        if (tabMode < 0) {
            switchTab(0);
        }
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(4);
    }

    /**
     * Back from the account step closes the flow with result flag 1. Back from the verify or
     * password step returns to the account step instead of closing.
     */
    private void handleBack() {
        switch (tabMode) {
            case 0:
                // Overwrites any code set by a fragment, so the tracking record ends with 1 when
                // the user leaves from the first step.
                resultFlag = 1L;
                finishRegister();
                return;
            case 1:
            case 2:
                switchTab(0);
                return;
            default:
                finishRegister();
                return;
        }
    }

    private void finishRegister() {
        finish();
    }

    /**
     * Ends the tracking event at most once. recordId is zeroed afterwards, so a second call does
     * nothing.
     */
    private void reportRecord(int code, Map<String, String> infos) {
        if(recordId > 0){
            synchronized (TAG) {
                DataRecordUtils.endTrackEvent(recordId, code, infos);
            }
            recordId = 0;
        }
    }

    /**
     * Shows the fragment for the tab, creating and adding it on first use, and takes the previous
     * tab's fragment off screen in the same transaction. Invalid tabs and repeat calls for the
     * current tab are ignored.
     */
    public void switchTab(int tab) {
        String tag = getFragmentTag(tab);
        if (tab < 0 || TextUtils.isEmpty(tag)) {
            Logger.error(TAG, "Invalid set active tab " + tab + " , current mode is " + tabMode);
            return;
        }

        if (tabMode == tab) {
            return;
        }
        // Saved before tabMode changes so the previous fragment can still be found by its tag.
        int oldTab = tabMode;
        tabMode = tab;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(tabMode);
            transaction.add(R.id.account_register_entrance_layout, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        Fragment oldFragment = null;
        String oldFlag = getFragmentTag(oldTab);
        if (!TextUtils.isEmpty(oldFlag)) {
            oldFragment = fm.findFragmentByTag(oldFlag);
            if (oldFragment != null) {
                // the account page is only hidden so its input survives going back
                if (oldTab != 0) {
                    // Removing the verify or password fragment means a later visit creates a new
                    // one. That new one reads the latest accountId and verifyCode and restarts its
                    // own state.
                    transaction.remove(oldFragment);
                } else {
                    transaction.hide(oldFragment);
                }
            }
        }

        transaction.commit();
    }

    public void setVerifyCodeCount(int count) {
        this.verifyCodeCount = count;
    }


    public void setResultFlag(long resultFlag) {
        this.resultFlag = resultFlag;
    }

    public long getResultFlag() {
        return resultFlag;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getVerifyCodeCount() {
        return verifyCodeCount;
    }

    @Override
    public void onAccountIdSet(String editText) {
        this.accountId = editText;
    }

    @Override
    public void onVerifyCodeChecked(String code) {
        this.verifyCode = code;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                handleBack();
                break;
            default:
        }
    }

    /**
     * The tracking event starts before resetState, unless a recreate passed on the open one.
     * resetState does not touch recordId, so the id survives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordId = savedInstanceState != null && savedInstanceState.containsKey("record_id")
                ? savedInstanceState.getInt("record_id") : DataRecordUtils.beginTrackEvent("Kernel.Register", "");
        resetState();
        if (savedInstanceState != null) {
            // The step fragments come back with the saved state, but not the values passed
            // between the steps nor the callbacks the restored fragments report to.
            tabMode = savedInstanceState.getInt("tab_mode");
            accountId = savedInstanceState.getString("account_id");
            verifyCode = savedInstanceState.getString("verify_code");
            resultFlag = savedInstanceState.getLong("result_flag");
            verifyCodeCount = savedInstanceState.getInt("verify_code_count");
            Fragment accountStep = getSupportFragmentManager().findFragmentByTag(AccountRegisterAccountFragment.TAG);
            if (accountStep != null) {
                ((AccountRegisterAccountFragment) accountStep).setAccountIdCallback(this);
            }
            Fragment verifyStep = getSupportFragmentManager().findFragmentByTag(AccountRegisterVerifyFragment.TAG);
            if (verifyStep != null) {
                ((AccountRegisterVerifyFragment) verifyStep).setVerifyCodeListener(this);
            }
        }
        setContentView(R.layout.activity_account_register);
        initView();
    }

    /**
     * The tracking event is passed on only when the activity is recreated for a configuration
     * change, since onDestroy leaves it open only then.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab_mode", tabMode);
        outState.putString("account_id", accountId);
        outState.putString("verify_code", verifyCode);
        outState.putLong("result_flag", resultFlag);
        outState.putInt("verify_code_count", verifyCodeCount);
        if (isChangingConfigurations()) {
            outState.putInt("record_id", recordId);
        }
    }

    /**
     * The code cast here from resultFlag is whatever the last step stored. That is 0 for a
     * finished flow, 1 for backing out of step one, otherwise an error code. A recreate for a
     * configuration change leaves the event open for the new instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isChangingConfigurations()) {
            return;
        }
        Map<String, String> infos = new HashMap<>();
        infos.put("accountType", accountType);
        infos.put("verifyCodeCount", String.valueOf(verifyCodeCount));
        reportRecord((int) resultFlag, infos);
    }
}
