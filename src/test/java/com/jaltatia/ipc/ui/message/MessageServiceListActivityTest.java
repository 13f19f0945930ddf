/*
 * Tests service messages sent by the simulated cloud. The messages appear as one row on the
 * messages tab, open a list page and then either a text page or a camera's settings, and are
 * deleted correctly even when a new message arrives during the delete question. Each test logs in
 * its own account, so no messages carry over between tests. messagesTabWithAServiceMessage builds
 * the common starting point, and sdk() reaches the simulated SDK that the tests use to deliver
 * messages.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContextJNI;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceListActivityTest {

    @Test
    public void aServiceMessageIsListedOnTheMessagesTabOpenedAsTextAndMarkedRead() throws Exception {
        Activity main = messagesTabWithAServiceMessage("13800000000");

        ListView tab = main.findViewById(R.id.message_device_lv);
        assertEquals(1, tab.getAdapter().getCount());
        View row = tab.getAdapter().getView(0, null, tab);
        // The message's title is shown in the row's service hint field.
        assertEquals("Maintenance", ((TextView) row.findViewById(R.id.message_item_service_hint_tv)).getText().toString());
        tab.performItemClick(row, 0, 0);
        Activity list = AppStart.follow(main);
        // A service row opens MessageServiceListActivity, not the events page that camera rows
        // open.
        assertEquals(MessageServiceListActivity.class, list.getClass());

        RecyclerView rows = list.findViewById(R.id.message_service_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        View item = rows.getChildAt(0);
        // Before the message is opened, its row shows the unread dot.
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_message_service_item_unread_dot).getVisibility());
        tap(item);
        Activity text = AppStart.follow(list);
        assertEquals(MessageServiceTextActivity.class, text.getClass());
        assertEquals("The service pauses tonight.", ((TextView) text.findViewById(R.id.content_text_tv)).getText().toString());
        // The row is fetched again from the list page after the text page opened, and its dot is
        // now gone.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_message_service_item_unread_dot).getVisibility());
    }

    @Test
    public void aServiceMessageAboutTheAccountsCameraOpensItsSettingsOnceTheSharesAreFetched() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000001", "secret123");
        main = DeviceSteps.addCamera(main, "SERV1234123412345", "Gate", "camPass1");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        // Unlike the plain message, this one carries the camera's device id, and opening it is
        // expected to land on DeviceSettingActivity.
        sdk().cloudSendsServiceMessage("Gate", "Check the camera's settings.", 15, sdk().deviceIdOf("SERV1234123412345"), -1);
        assertEquals(DeviceSettingActivity.class, MessageSteps.openFirstServiceMessage(main).getClass());
    }

    @Test
    public void aServiceMessageArrivingWhileTheDeleteIsAskedIsKeptAndThePressedOneDeleted() throws Exception {
        Activity main = messagesTabWithAServiceMessage("13800000002");
        ListView tab = main.findViewById(R.id.message_device_lv);
        tab.performItemClick(tab.getAdapter().getView(0, null, tab), 0, 0);
        Activity list = AppStart.follow(main);
        RecyclerView rows = list.findViewById(R.id.message_service_recycler_view);

        // Delete on the long-pressed message; a new message comes in while the question shows.
        rows.getChildAt(0).performLongClick();
        Steps.idle();
        // The delete item is taken from the popup window the long press opened most recently.
        tap(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.message_dialog_delete_item));
        Steps.idle();
        // The new message arrives after the delete question is shown and before it is answered.
        sdk().cloudSendsServiceMessage("New plan", "A new plan is offered.", 1, 0L, -1);
        MessageSteps.settle();
        // The confirmation dialog is found under MessageServiceListActivity.TAG and answered.
        press(list, MessageServiceListActivity.TAG, 2);
        MessageSteps.settle();

        // A single remaining row titled "New plan" shows that the long-pressed message was removed
        // and the newcomer was kept.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("New plan", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_message_service_item_title))
                .getText().toString());
    }

    /** Logs in, opens the messages tab, and the cloud sends the account a service message. */
    private static Activity messagesTabWithAServiceMessage(String account) throws Exception {
        Activity main = Steps.loginFromTheDeviceList(account, "secret123");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        Steps.idle();
        sdk().cloudSendsServiceMessage("Maintenance", "The service pauses tonight.", 1, 0L, -1);
        // Settling here means callers can read the tab's adapter straight away.
        MessageSteps.settle();
        return main;
    }

    /**
     * Returns the Robolectric shadow of the application's app context; the cast holds only while
     * that shadow is an IPCAppContextJNI.
     */
    static IPCAppContextJNI sdk() {
        return Shadow.extract(IPCApplication.instance.getAppContext());
    }
}
