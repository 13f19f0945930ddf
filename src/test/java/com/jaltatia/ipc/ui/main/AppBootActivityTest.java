package com.jaltatia.ipc.ui.main;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppBootActivityTest {

    @Test
    public void freshStartWithNobodyLoggedInGoesFromBootToTheMainTabs() throws Exception {
        Activity boot = AppStart.launch();
        assertEquals(AppBootActivity.class, boot.getClass());
        // A first install shows the user agreement before anything else happens.
        assertTrue(AppStart.acceptAgreement(boot));

        Activity screen = AppStart.follow(boot);

        assertEquals(MainActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.main_activity_fragment_container));
        assertNotNull(screen.findViewById(R.id.main_activity_tab_device_list_layout));
    }
}
