package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @Test
    public void afterLoginTheGroupFromTheDataSourceGetsAPageWithTheNoDeviceHint() throws Exception {
        Activity main = loginFromTheDeviceList();
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        // The load answered with no group yet: no page, and no login offer either.
        assertEquals(0, pager.getAdapter().getCount());

        addGroup(main, "Garden");

        assertEquals(1, pager.getAdapter().getCount());
        ArrayList<View> names = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_group_recyclerview)
                .findViewsWithText(names, "Garden", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
        // The group holds no device: its page shows the no-device hint.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.devicelist_empty_view_online_default_only).getVisibility());
    }

    @Test
    public void pictureModeSwitchesTheGroupPageBetweenGridAndList() throws Exception {
        Activity main = loginFromTheDeviceList();
        addGroup(main, "Garden");
        RecyclerView page = main.findViewById(R.id.fragment_devicelist_recyclerview);
        assertTrue(page.getAdapter() instanceof DeviceGridAdapter);

        switchPictureMode(main);
        assertTrue(page.getAdapter() instanceof DeviceListAdapter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.devicelist_empty_view_online_default_only).getVisibility());

        switchPictureMode(main);
        assertTrue(page.getAdapter() instanceof DeviceGridAdapter);
    }

    /** From the app's start: the device list tab's login offer, then logging in. */
    private static Activity loginFromTheDeviceList() throws Exception {
        Activity boot = AppStart.launch();
        AppStart.acceptAgreement(boot);
        Activity main = AppStart.follow(boot);
        main.findViewById(R.id.main_activity_tab_device_list_layout).performClick();
        idle();
        main.findViewById(R.id.devicelist_empty_view_offline_login_tv).performClick();
        Activity login = AppStart.follow(main);
        assertEquals(AccountLoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.account_auto_complete_tv)).setText("13800000000");
        ((TPCommonEditTextCombine) login.findViewById(R.id.account_login_pwd_et)).getClearEditText().setText("secret123");
        login.findViewById(R.id.account_login_login_tv).performClick();
        main = AppStart.follow(login);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    private static void addGroup(Activity main, String name) {
        main.findViewById(R.id.devicelist_group_name_more_iv).performClick();
        idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_more_popup_window_add_group_tv).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void switchPictureMode(Activity main) {
        main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
