package com.jaltatia.ipc.ui.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;

public abstract class MainActivityFragment extends BaseFragment {

    protected IPCAppContext mIPCAppContext;
    /**
     * An empty name means logged out. Comparing it with the name read on resume detects login,
     * logout and account switches.
     */
    private String mCurrentUserName = "";
    private boolean mFirstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIPCAppContext = IPCApplication.instance.getAppContext();
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        String tempName = mCurrentUserName;
        mCurrentUserName = mIPCAppContext.appIsLogin() ? mIPCAppContext.getUsername() : "";
        // The first resume always counts as a change, so subclasses load their state once.
        if (mFirstLaunch || !tempName.equals(mCurrentUserName)) {
            mFirstLaunch = false;
            onLoginStatusChanged();
        } else if (getArguments() != null && getArguments().getBoolean("setting_need_refresh", false)) {
            getArguments().putBoolean("setting_need_refresh", false);
            onTriggerRefresh();
        }
    }



    protected boolean isLogin() {
        return !TextUtils.isEmpty(mCurrentUserName);
    }

    protected abstract void onLoginStatusChanged();

    protected void onTriggerRefresh() {

    }
}
