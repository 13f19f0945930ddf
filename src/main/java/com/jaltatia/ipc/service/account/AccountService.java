package com.jaltatia.ipc.service.account;

/**
 * Account queries; call init before the getters.
 */
public interface AccountService {

    void init();

    String getUsername();

    boolean isLoggedIn();
}
