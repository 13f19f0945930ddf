/*
 * Tests the general tool pages reached through Mine and then Tools: the soft decoding switch keeps
 * its setting, the mobile data reminder takes a chosen size, a camera is unbound, and the cache is
 * cleared. openTools and open each tap a row and assert the class of the activity that follows, so
 * a wrong page fails at that step. switchPicture tells a switch's on and off states apart by the
 * drawable resource its background was created from, read after advancing the main looper.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.face.FaceSteps;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialog;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineGeneralToolActivityTest {

    @Test
    public void softDecodingTurnedOnStaysOn() throws Exception {
        Activity tools = openTools(startToTheMainTabs());
        Activity decode = open(tools, R.id.softDecodeLayout);
        // A new account starts with soft decoding off.
        assertEquals(R.drawable.switch_bg_off, switchPicture(decode, R.id.mine_soft_decode_switch));

        // No idle follows the tap, because switchPicture advances the looper when the page is read
        // again.
        tap(decode.findViewById(R.id.mine_soft_decode_switch));

        // A fresh page opened from Tools shows the switch on, so the choice was kept beyond the
        // first page's views.
        Activity again = open(tools, R.id.softDecodeLayout);
        assertEquals(R.drawable.switch_bg_on, switchPicture(again, R.id.mine_soft_decode_switch));
    }

    @Test
    public void theMobileDataReminderTurnsOnWithTheChosenSize() throws Exception {
        Activity reminder = open(openTools(startToTheMainTabs()), R.id.dataFlowLimitLayout);
        tap(reminder.findViewById(R.id.mine_data_flow_limit_switch));
        Steps.idle();
        TextView size = reminder.findViewById(R.id.limitation_size_tv);
        // Turning the switch on shows the size label.
        assertTrue(size.isShown());

        tap(reminder.findViewById(R.id.data_flow_limit_relativeLayout));
        Activity sizes = AppStart.follow(reminder);
        ListView list = sizes.findViewById(R.id.date_choose_list_view);
        // Clicks the fifth entry, at position 4, with its adapter id; the size label then reads
        // 30MB.
        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        answer(reminder, sizes);

        assertEquals("30MB", size.getText().toString());
    }

    @Test
    public void unbindingListsTheAccountsCameraAndAsksFirst() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000081", "secret-81");
        main = DeviceSteps.addCamera(main, "C0A8D1E2F3A4B5C6D", "Porch", "cam-pass");
        Activity unbind = open(openTools(main), R.id.deviceUnbindLayout);

        RecyclerView rows = unbind.findViewById(R.id.mine_general_tool_unbind_device_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        tap(row.findViewById(R.id.unbind_device_btn));
        Steps.idle();

        TextView question = dialog(unbind, "MineGeneralToolUnbindDeviceFragment").getView()
                .findViewById(R.id.dialog_tips_content_tv);
        // The unbind button asks before acting, showing the unbind tips text in the dialog found
        // by its tag.
        assertEquals(unbind.getString(R.string.general_unbind_devices_tips), question.getText().toString());

        // Confirmed, the camera leaves the account: the page shows no device and the list has none.
        press(unbind, "MineGeneralToolUnbindDeviceFragment", 2);
        // The outcome is checked three ways: the adapter is empty, the none layout is visible, and
        // the SDK's device list for 0 is empty.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, unbind.findViewById(R.id.mine_general_tool_unbind_device_none_layout).getVisibility());
        assertTrue(IPCApplication.instance.getAppContext().devGetDeviceList(0).isEmpty());
    }

    @Test
    public void clearingTheCacheSaysItIsClearedAndShowsNothingLeft() throws Exception {
        Activity tools = openTools(startToTheMainTabs());
        tap(tools.findViewById(R.id.clearCacheLayout));
        // The size label is taken as the second child of the cache row, so this depends on the
        // order of the layout.
        TextView size = (TextView) ((ViewGroup) tools.findViewById(R.id.clearCacheLayout)).getChildAt(1);
        // The cache size is read through FaceSteps.waitFor with a condition on the label, rather
        // than once right after the tap.
        FaceSteps.waitFor(() -> size.getText().toString().equals("0 MB"));
        assertEquals("0 MB", size.getText().toString());
        assertEquals(tools.getString(R.string.mine_clear_cache_success), toast());
    }

    static Activity openTools(Activity main) throws Exception {
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_tool_layout));
        Activity tools = AppStart.follow(main);
        assertEquals(MineToolListActivity.class, tools.getClass());
        return tools;
    }

    private static Activity open(Activity tools, int row) throws Exception {
        tap(tools.findViewById(row));
        Activity general = AppStart.follow(tools);
        assertEquals(MineGeneralToolActivity.class, general.getClass());
        return general;
    }

    /** The picture a switch shows, once its delayed move has run. */
    private static int switchPicture(Activity activity, int switchId) {
        // Advances the main looper by one second so the switch's delayed move runs before its
        // picture is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView background = activity.findViewById(switchId).findViewById(R.id.animation_switch_bg_iv);
        // Returns the resource id the shadowed drawable was created from, which the tests compare
        // with switch_bg_on and switch_bg_off.
        return shadowOf(background.getDrawable()).getCreatedFromResId();
    }
}
