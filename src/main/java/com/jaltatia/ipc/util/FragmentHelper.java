package com.jaltatia.ipc.util;

import androidx.fragment.app.Fragment;

/**
 * Every method here has an empty body, so calls have no effect and getStatus always returns 0.
 */
public class FragmentHelper {

    public static void init() {

    }

    public static int getStatus(){
        return 0;
    }

    public static void bindFragment(Fragment fragment){

    }

    public static void logFragmentEvent(Fragment fragment, String eventCategory, String action, String label,
                                        boolean isSavePendingEvent) {

    }

    public static void trackEvent(String eventCategory, String action, String label) {

    }
}
