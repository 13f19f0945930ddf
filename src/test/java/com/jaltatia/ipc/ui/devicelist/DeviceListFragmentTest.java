package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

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
    public void aNewAccountHasOneGroupAndAnAddedGroupGetsAPageWithTheNoDeviceHint() throws Exception {
        Activity main = loginFromTheDeviceList();
        ViewPager pager = main.findViewById(R.id.fragment_devicelist_viewpager);
        // The cloud gives a new account its first group: one page, with the no-device hint.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.devicelist_empty_view_online_default_only).getVisibility());

        addGroup(main, "Garden");

        assertEquals(2, pager.getAdapter().getCount());
        ArrayList<View> names = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_group_recyclerview)
                .findViewsWithText(names, "Garden", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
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

    private static Activity loginFromTheDeviceList() throws Exception {
        return Steps.loginFromTheDeviceList("13800000000", "secret123");
    }

    private static void addGroup(Activity main, String name) {
        main.findViewById(R.id.devicelist_group_name_more_iv).performClick();
        Steps.idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_more_popup_window_add_group_tv).performClick();
        Steps.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Steps.findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Steps.idle();
    }

    private static void switchPictureMode(Activity main) {
        main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        Steps.idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout).performClick();
        Steps.idle();
    }
}
