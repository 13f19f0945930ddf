/*
 * Holds an immutable username and password pair. It is Serializable with a fixed serialVersionUID,
 * so both fields go through Java serialization.
 */
package com.jaltatia.ipc.bean;

import java.io.Serializable;

/**
 * One entry of the cloud login history (IPCAppContext.AppConfigGetCloudLoginHistory), newest
 * first.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mUsername;
    private String mPassword;

    public UserBean(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public String toString() {
        // Only the username is printed, so a logged UserBean never shows the password.
        return "UserBean{mUsername='" + mUsername + "'}";
    }
}
