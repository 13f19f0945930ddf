/*
 * Drives the messages tab through one long Robolectric scenario. A logged-in account with a camera
 * and a recorder receives messages, and the test checks the device row, the events page, the type
 * filter, the day picker, marking read, deleting, and a channel's message. Every action is
 * followed by Steps.idle or MessageSteps.settle, so the adapter counts and visibilities read
 * afterwards reflect work the tap queued. The helpers longPressMenu and text wrap the two things
 * done repeatedly to the device list: opening the first row's popup menu and reading a TextView in
 * a row.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void messagesAreListedByDeviceOrChannelFilteredShownByDayMarkedReadAndDeleted() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "camPass1");
        main = DeviceSteps.addRecorder(main, "NVRAB123412341234", "Quay", "nvrPass1", 2);
        // The camera's id is looked up by serial so messages can be addressed to it. The camera's
        // messages pass -1 as the second argument, while the recorder's message further down
        // passes a channel id there.
        long porch = DeviceSteps.sdk().deviceIdOf("ABCDE123412341234");
        // The tab is open before any message arrives, so the arrivals must reach a list that is
        // already shown.
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{2}, null);
        DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{21}, null);
        DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{24}, null);
        // The three sends are followed by settle rather than a single idle, giving background work
        // several rounds to finish before the list is read.
        MessageSteps.settle();

        ListView tab = main.findViewById(R.id.message_device_lv);
        // Three messages from one camera make a single row, and the recorder has sent nothing, so
        // it has no row yet.
        assertEquals(1, tab.getAdapter().getCount());
        View row = tab.getAdapter().getView(0, null, tab);
        assertEquals("Porch", text(row, R.id.message_item_name_tv));
        assertEquals(main.getString(R.string.message_type_visitor), text(row, R.id.message_item_last_event_type_tv));
        // The badge is visible because nothing has been read yet; after the mark step below it
        // becomes INVISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_badge_view).getVisibility());

        // The clicked row comes from the adapter's getView, not from an attached child, so this
        // works even before the list has been laid out.
        tab.performItemClick(row, 0, 0);
        Activity events = AppStart.follow(main);
        RecyclerView list = events.findViewById(R.id.message_event_list_rv);
        // Before any filter, all three messages appear as events.
        assertEquals(3, list.getAdapter().getItemCount());

        tap(events.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // The picker is found by its tag and cast to DialogFragment; getDialog must be non-null
        // for the list lookup that follows.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) events).getSupportFragmentManager()
                .findFragmentByTag(MessageTypePickerFragment.TAG);
        ListView types = picker.getDialog().findViewById(R.id.message_filter_type_list);
        // The motion entry is matched by its localized label, not by position, so the order of the
        // types does not matter. Entries without the child TextView are skipped by the null check.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View type = types.getAdapter().getView(i, null, types);
            TextView name = type.findViewById(R.id.message_type_picker_item_child_tv);
            if (name != null && name.getText().toString().equals(events.getString(R.string.message_type_motion))) {
                types.performItemClick(type, i, i);
            }
        }
        tap(picker.getDialog().findViewById(R.id.message_filter_confirm));
        Steps.idle();
        // After confirming the filter, only one of the three events is left.
        assertEquals(1, list.getAdapter().getItemCount());

        tap(events.findViewById(R.id.message_device_filter_date_iv));
        GridView month = events.findViewById(R.id.message_date_picker_gridview);
        int today = -1;
        // The loop finds the cell whose today marker is visible, requires that same cell to show
        // the left mark, and clicks it to choose the day.
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            View day = month.getAdapter().getView(i, null, month);
            if (day.findViewById(R.id.message_month_today_iv).getVisibility() == View.VISIBLE) {
                today = i;
                assertEquals(View.VISIBLE, day.findViewById(R.id.message_month_left_mark_iv).getVisibility());
                month.performItemClick(day, i, i);
            }
        }
        // Choosing a day closes the date filter container.
        assertEquals(View.GONE, events.findViewById(R.id.message_device_date_filter_container).getVisibility());

        // Back on the tab: the row's menu marks the messages read, then deletes them.
        events.finish();
        // Finishing the events page returns to the tab. longPressMenu is called again for each
        // action because each action needs a freshly opened popup.
        tap(longPressMenu(main, tab).findViewById(R.id.message_dialog_mark_item));
        MessageSteps.settle();
        // A read row hides its badge as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tab.getAdapter().getView(0, null, tab)
                .findViewById(R.id.message_item_badge_view).getVisibility());
        tap(longPressMenu(main, tab).findViewById(R.id.message_dialog_delete_item));
        Steps.idle();
        // The delete confirmation is looked up under MessageFragment.TAG in the main activity's
        // fragment manager, not the events page's manager.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MessageFragment.TAG);
        tap(confirm.getDialog().findViewById(R.id.dialog_select_confirm_tv));
        MessageSteps.settle();
        assertEquals(0, tab.getAdapter().getCount());
        // Once the list is empty, the no-message layout is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_no_msg_layout).getVisibility());

        // The recorder's first channel, "Quay 1", sends a motion message: its row names the channel and the recorder.
        DeviceSteps.sdk().cameraSendsMessage(DeviceSteps.sdk().deviceIdOf("NVRAB123412341234"),
                DeviceSteps.sdk().worldDevice("NVRAB123412341234").getChannelList().get(0).getChannelID(), 1, new int[]{2}, null);
        MessageSteps.settle();
        row = tab.getAdapter().getView(0, null, tab);
        // The row name for a channel message combines the channel and the recorder's name.
        assertEquals("Channel 1, Quay", text(row, R.id.message_item_name_tv));
        assertEquals(main.getString(R.string.message_type_motion), text(row, R.id.message_item_last_event_type_tv));
    }

    /**
     * Opens the popup menu of the list's first attached child by calling the long-click listener
     * directly, then returns the content of the popup window Robolectric recorded last. Only row 0
     * is ever reached this way.
     */
    private static View longPressMenu(Activity main, ListView tab) {
        View row = tab.getChildAt(0);
        tab.getOnItemLongClickListener().onItemLongClick(tab, row, 0, 0);
        Steps.idle();
        return shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The cast requires the view with this id to be a TextView; a missing id makes findViewById
     * return null and the call fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
