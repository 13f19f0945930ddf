/*
 * Shares set-up among the account screens: onCreate stores the app context, onClick hides the
 * keyboard, and onKeyUp maps Enter to onPrimaryAction. Subclasses call super.onCreate before using
 * appService, and call super.onClick for clicks they do not handle.
 */
package com.jaltatia.ipc.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.device.DeviceUtils;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Common base of the account screens (login, register, modify): holds the app context as
 * appService, takes the clicks of the views a screen registers, and turns the keyboard's Enter key
 * into the screen's primary action.
 */
public abstract class AccountBaseActivity extends BaseActivity implements View.OnClickListener {

    protected IPCAppContext appService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so it stays null in a subclass until super.onCreate has run.
        appService = IPCApplication.instance.getAppContext();
    }

    /**
     * A click on a registered area with no action of its own only takes the keyboard away;
     * subclasses handle their buttons and call through for the rest.
     */
    @Override
    public void onClick(View v) {
        DeviceUtils.hideAllSoftInput(this);
    }

    /**
     * The screen's main action (log in, next step...), started by an Enter key that no focused
     * view took for itself. Nothing by default.
     */
    protected void onPrimaryAction() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only KEYCODE_ENTER is matched, so other keys, including the numeric keypad's Enter, go
        // to the default handling. Returning true consumes the release.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onPrimaryAction();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
