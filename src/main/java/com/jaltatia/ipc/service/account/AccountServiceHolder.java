package com.jaltatia.ipc.service.account;

/**
 * Front for AccountService that binds the singleton implementation in init.
 */
public class AccountServiceHolder {
    private AccountService mService;

    private static volatile AccountServiceHolder mInstance;

    private AccountServiceHolder() {
    }

    public static AccountServiceHolder getInstance() {
        if (mInstance == null) {
            synchronized (AccountServiceHolder.class) {
                if (mInstance == null) {
                    mInstance = new AccountServiceHolder();
                }
            }
        }
        return mInstance;
    }

    public String getUsername() {
        // Throws NullPointerException before init, because mService is only assigned there.
        return mService.getUsername();
    }

    public void init() {
        mService = AccountServiceImpl.getInstance();
        mService.init();
    }

    public boolean isLoggedIn() {
        return mService.isLoggedIn();
    }
}
