/*
 * Tests the two pages the device list's more-tools popup opens: search and sort. openFromMoreTools
 * taps a popup entry, keeps the started intent in the opened field, and follows it into the new
 * activity with AppStart.follow. The sort test later needs that kept intent to return the sort
 * page's result to the device list. Search results are checked by counting views whose text
 * contains the device name.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DeviceListSearchSortTest {

    @Test
    public void searchFindsADeviceByPartOfItsNameAndOpensItsLiveView() throws Exception {
        Activity main = DeviceSteps.addCamera(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                "ABCDE123412341234", "Porch", "");
        Activity search = openFromMoreTools(main, R.id.search_tv);
        RecyclerView results = search.findViewById(R.id.base_search_recycler_view);

        // Matching is by part of the name: "orc" finds Porch, and "Garden" finds nothing.
        Steps.findEditText(search.findViewById(R.id.base_search_edit_text)).setText("orc");
        Steps.idle();
        assertEquals(1, texts(results, "Porch").size());
        Steps.findEditText(search.findViewById(R.id.base_search_edit_text)).setText("Garden");
        Steps.idle();
        assertEquals(0, texts(results, "Porch").size());

        Steps.findEditText(search.findViewById(R.id.base_search_edit_text)).setText("Por");
        Steps.idle();
        // The tap goes to the item layout inside the found row, and the live view starts from the
        // search activity, not from main.
        tap(DeviceListFragmentTest.rowOf(results, "Porch").findViewById(R.id.devicelist_item_layout));
        Intent preview = shadowOf(search).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertArrayEquals(new long[]{DeviceSteps.deviceId("ABCDE123412341234")}, preview.getLongArrayExtra("extra_device_id"));
    }

    @Test
    public void anOrderChangedOnTheSortPageIsKept() throws Exception {
        Activity main = DeviceSteps.addCamera(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                "ABCDE123412341234", "Porch", "");
        // addCamera returns the activity to use afterwards, so main is reassigned after each add.
        main = DeviceSteps.addCamera(main, "FGHIJ123412341234", "Garage", "");
        RecyclerView page = main.findViewById(R.id.fragment_devicelist_recyclerview);
        // Porch was added first and leads the list.
        assertEquals("Porch", firstName(page));

        Activity sort = openFromMoreTools(main, R.id.sort_rank_tv);
        RecyclerView list = sort.findViewById(R.id.devicelist_sort_recyclerview);
        // The person drags the first camera below the second.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(ReflectionHelpers.getField(sort, "itemTouchHelper"), "mCallback");
        // The callback's onMove is called directly with the view holders at positions 0 and 1,
        // which moves the item as a drag would without any touch events.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        tap(sort.findViewById(R.id.devicelist_sort_confirm_tv));
        Steps.idle();
        // The sort page's result code and intent are handed to main as the answer to the intent
        // kept in opened. This is how the new order reaches the device list in the test.
        shadowOf(main).receiveResult(opened, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        Steps.idle();

        // The recycler view is looked up again after the result has been handled.
        assertEquals("Garage", firstName(main.findViewById(R.id.fragment_devicelist_recyclerview)));
    }

    /** The intent of the page opened last from the more tools menu. */
    private Intent opened;

    private Activity openFromMoreTools(Activity main, int item) throws Exception {
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
        Steps.idle();
        // Peek, unlike get, leaves the intent in the queue, so it is still there when
        // AppStart.follow runs.
        opened = shadowOf(main).peekNextStartedActivity();
        return AppStart.follow(main);
    }

    private static String firstName(RecyclerView page) {
        // Reads the row the layout manager holds for position 0. If that row is not laid out, the
        // lookup returns null and this line throws.
        return ((TextView) page.getLayoutManager().findViewByPosition(0).findViewById(R.id.devicelist_item_name_tv)).getText().toString();
    }

    private static ArrayList<View> texts(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
