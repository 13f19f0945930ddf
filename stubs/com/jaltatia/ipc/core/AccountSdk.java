/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of accounts and login (part 3: account, boot, guide and Mine).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.TPEditTextValidator;

import java.util.ArrayList;
import java.util.List;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class AccountSdk extends SdkBase {

    /** The logged-in account; null when nobody is logged in. */
    protected String username;
    private final ArrayList<UserBean> loginHistory = new ArrayList<>();

    /** The login answer succeeds for the account that was given; no cloud server is reached. */
    @Implementation
    protected int cloudReqLoginNative(String account, String password, String extra, int flags,
                                      long pointer) {
        username = account;
        loginHistory.add(0, new UserBean(account, password));
        return answer(0);
    }

    @Implementation
    protected List<UserBean> AppConfigGetCloudLoginHistoryNative(long pointer) {
        return new ArrayList<>(loginHistory);
    }

    @Implementation
    protected boolean appIsLoginNative(long pointer) {
        return username != null;
    }

    /** Login fields are only checked for being filled in. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String text, String type,
                                                                         String header, long pointer) {
        return new TPEditTextValidator.SanityCheckResult(text == null || text.isEmpty() ? -1 : 0, null);
    }

    @Implementation
    protected String getUsernameNative(long pointer) {
        return username;
    }

    @Implementation
    protected String getEmailOfCurrentUserNative(long pointer) {
        return username != null && username.contains("@") ? username : "";
    }

    @Implementation
    protected String getMobileOfCurrentUserNative(long pointer) {
        return username != null && !username.contains("@") ? username : "";
    }
}
