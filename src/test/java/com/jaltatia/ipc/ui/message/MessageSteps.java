/*
 * Shared navigation steps for the message tests. settle gives queued work time to finish, and the
 * open helpers walk from the messages tab into deeper pages, each returning the activity started
 * by its last tap. openFirstServiceMessage and openFirstCameraEvents settle first, so callers can
 * use them right after a message is sent.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import static com.jaltatia.ipc.Steps.tap;

/** Steps of the message tests. */
public final class MessageSteps {

    private MessageSteps() {
    }

    /** Lets the app's background queue (DualThreadExecutor) and then the main thread run. */
    public static void settle() throws InterruptedException {
        // Five rounds of a 50 ms sleep followed by an idle take at least 250 ms of real time.
        // Because an idle follows each sleep, work posted back to the main thread runs before the
        // next round.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            Steps.idle();
        }
    }

    /** From the Messages tab: the service messages' row, then the first service message's page. */
    public static Activity openFirstServiceMessage(Activity main) throws Exception {
        settle();
        ListView tab = main.findViewById(R.id.message_device_lv);
        // Always opens row 0, so the wanted row must be first on the tab.
        tab.performItemClick(tab.getAdapter().getView(0, null, tab), 0, 0);
        Activity messages = AppStart.follow(main);
        tap(((RecyclerView) messages.findViewById(R.id.message_service_recycler_view)).getChildAt(0));
        return AppStart.follow(messages);
    }

    /** From the Messages tab: the first camera's row, then its events; returns the events page. */
    public static Activity openFirstCameraEvents(Activity main) throws Exception {
        settle();
        ListView tab = main.findViewById(R.id.message_device_lv);
        // As above, the camera must be the first row.
        tab.performItemClick(tab.getAdapter().getView(0, null, tab), 0, 0);
        return AppStart.follow(main);
    }

    /** The first event on the events page, opened. */
    public static Activity openFirstEvent(Activity events) throws Exception {
        // getChildAt(0) returns null when the list has no laid-out rows, and the tap then fails.
        tap(((RecyclerView) events.findViewById(R.id.message_event_list_rv)).getChildAt(0));
        return AppStart.follow(events);
    }
}
