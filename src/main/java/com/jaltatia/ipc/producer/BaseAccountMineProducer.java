package com.jaltatia.ipc.producer;

import android.app.Activity;

import com.jaltatia.ipc.ui.main.MainActivity;

public class BaseAccountMineProducer {

    /**
     * Subclasses override this to change what follows logout; the base hands the activity to
     * MainActivity.
     */
    public void handleLogout(Activity activity) {
        MainActivity.startMainAfterLogout(activity);
    }

}
