package com.jaltatia.ipc.service.account;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;

public class AccountServiceImpl implements AccountService {
    /**
     * Volatile for safe double-checked lazy creation.
     */
    private static volatile AccountServiceImpl mInstance;

    private IPCAppContext mAppContext;

    private AccountServiceImpl() {
    }

    public static AccountServiceImpl getInstance() {
        if (mInstance == null) {
            synchronized (AccountServiceImpl.class) {
                if (mInstance == null) {
                    mInstance = new AccountServiceImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {
        // Both getters rely on mAppContext, which stays null until this runs.
        mAppContext = IPCApplication.instance.getAppContext();
    }

    @Override
    public String getUsername() {
        return mAppContext.getUsername();
    }

    @Override
    public boolean isLoggedIn() {
        return mAppContext.appIsLogin();
    }
}
