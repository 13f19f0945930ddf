/*
 * Lists the messages of one device channel and lets the user narrow them by type or jump to a day.
 * onCreate reads the device from the intent and builds the list with a GIF decoding queue, which a
 * started GifDecodeThread works through. onResume takes a fresh snapshot through refreshMessages.
 * The type picker reports back to onFilterChanged, which stores the new arrays and takes the
 * snapshot again. The month view reports a day to onDateSelected, which asks the app context for
 * that day's first index and scrolls there, and decoded GIFs come back through onGifDecoded.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.gif.GifDecodeCallback;
import com.jaltatia.ipc.common.gif.GifDecodeThread;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The messages of one device (or channel), opened from the device row of MessageFragment with the
 * device in "message_device_info". The list is the app context's message snapshot of that device,
 * shown by MessageEventAdapter; a tap opens MessageDetailActivity at that message, the title's
 * right button opens MessageTypePickerFragment, whose choice is kept here (getFilterTypes /
 * getFilterSubTypes) and passed on to the detail page.
 */
public class MessageEventListActivity extends MessageBaseActivity implements MessageEventAdapter.OnMessageActionListener,
        MessageTypePickerFragment.FilterSelectListener, MessageMonthFragment.OnDateSelectedListener,
        GifDecodeCallback, View.OnClickListener {
    private static final String TAG = MessageEventListActivity.class.getSimpleName();

    private DeviceBeanForMessageSelect device;
    /**
     * Both filters start as one-element arrays holding 0 and are sent to the snapshot unchanged
     * until the picker reports a choice.
     */
    private int[] filterTypes = new int[]{0};
    private int[] filterSubTypes = new int[]{0};

    private RecyclerView recyclerView;
    private TextView emptyText;
    private View dateFilterContainer;
    private MessageEventAdapter adapter;
    private GifDecodeQueue<GifDecodeBean> gifDecodeQueue;
    private GifDecodeThread gifDecodeThread;
    private final List<Integer> selectedPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device has to be read before initTitleBar, which puts its alias in the title, and
        // before the adapter is built. Without that extra it is null, and the first of those calls
        // throws.
        device = (DeviceBeanForMessageSelect) getIntent().getSerializableExtra("message_device_info");
        setContentView(R.layout.activity_message_event_list);
        initTitleBar();
        // The queue is created before the adapter so the adapter can be given it. The thread is
        // started with this activity as its callback, so decoded results arrive in onGifDecoded.
        gifDecodeQueue = new GifDecodeQueue<>();
        gifDecodeThread = new GifDecodeThread(gifDecodeQueue, this);
        gifDecodeThread.start();
        emptyText = (TextView) findViewById(R.id.message_event_list_empty_tv);
        recyclerView = (RecyclerView) findViewById(R.id.message_event_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageEventAdapter(device, this, gifDecodeQueue, selectedPositions);
        recyclerView.setAdapter(adapter);
        dateFilterContainer = findViewById(R.id.message_device_date_filter_container);
        findViewById(R.id.message_device_filter_date_iv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example back from MessageDetailActivity, so the
        // list always reflects a current snapshot.
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        if (gifDecodeThread != null) {
            // Interrupting asks the decoding thread started in onCreate to end before the activity
            // goes.
            gifDecodeThread.interrupt();
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.message_event_list_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(device.getAlias())
                .setRightTextAndListener(getString(R.string.message_filter), this);
    }

    /**
     * Takes a fresh snapshot of the device's messages of the chosen types and shows it; an empty
     * list shows the empty hint instead.
     */
    private void refreshMessages() {
        // The snapshot is taken first and the adapter is told to rebind only afterwards. The count
        // read next then chooses between list and hint, so a count of 0 shows only the hint.
        appContext.msgSnapshot(device.getDeviceID(), filterTypes, filterSubTypes, device.getChannelID());
        adapter.notifyDataSetChanged();
        boolean empty = appContext.msgGetNumOfMessageInfo(device.getDeviceID(), device.getChannelID()) <= 0;
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public int[] getFilterTypes() {
        return filterTypes;
    }

    public int[] getFilterSubTypes() {
        return filterSubTypes;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.title_bar_right_tv) {
            // The picker gets this activity as its listener, so its choice arrives in
            // onFilterChanged.
            MessageTypePickerFragment picker = MessageTypePickerFragment.newInstance(device.getDeviceID(), device.getChannelID(), device.getDeviceType());
            picker.setFilterListener(this);
            picker.show(getSupportFragmentManager(), MessageTypePickerFragment.TAG);
        } else if (id == R.id.message_device_filter_date_iv) {
            // The date icon toggles the view: a visible month view is closed, and a hidden one is
            // opened.
            showMonth(dateFilterContainer.getVisibility() != View.VISIBLE);
        }
    }

    /** The month view of this month opens under the title, today selected, or closes again. */
    private void showMonth(boolean show) {
        dateFilterContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Calendar today = IpcUtils.getChinaCalendar();
            Bundle bundle = new Bundle();
            bundle.putInt("message_month_offset", 0);
            bundle.putInt("message_selected_year", today.get(Calendar.YEAR));
            // Calendar months count from 0, so March (2) is passed as 3.
            bundle.putInt("message_selected_month", today.get(Calendar.MONTH) + 1);
            bundle.putInt("message_selected_day", today.get(Calendar.DAY_OF_MONTH));
            bundle.putString("message_device_id", device.getDeviceID());
            bundle.putInt("message_channel_id", device.getChannelID());
            MessageMonthFragment month = new MessageMonthFragment();
            month.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.message_device_date_filter_container, month).commitNow();
        }
    }

    /** A day picked in the month view: the list goes to the first message of that day. */
    @Override
    public void onDateSelected(int date, boolean clickedFormerMonth, boolean clickedNextMonth) {
        Calendar day = IpcUtils.getChinaCalendar();
        // A tap on a day of the previous or next month first moves the calendar one month. On a
        // March calendar, date 28 with clickedFormerMonth gives February 28. The time of day stays
        // at the current time, and the lookup gets it in seconds.
        day.add(Calendar.MONTH, clickedFormerMonth ? -1 : (clickedNextMonth ? 1 : 0));
        day.set(Calendar.DAY_OF_MONTH, date);
        showMonth(false);
        int index = appContext.msgGetFirstIndexOfDate(device.getDeviceID(), day.getTimeInMillis() / 1000L, device.getChannelID());
        // A negative index leaves the list where it is.
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void onFilterChanged(int[] type, int[] subType) {
        // A null array from the picker becomes an empty array, not the starting {0}, before the
        // snapshot is taken again.
        filterTypes = type != null ? type : new int[0];
        filterSubTypes = subType != null ? subType : new int[0];
        refreshMessages();
    }

    @Override
    public void onItemClick(int msgIndex) {
        MessageBean message = appContext.msgGetMessageAtIndex(msgIndex);
        // The index is looked up in the current snapshot, and when no message comes back the tap
        // does nothing.
        if (message == null) {
            return;
        }
        MessageDetailActivity.startFromMessage(this, device, message, msgIndex, filterTypes, filterSubTypes, false, 0);
    }

    @Override
    public void onTipClick(int position) {
        // Both tip callbacks ignore their argument and open cloud storage for the device's numeric
        // ID.
        openCloudStorage(device.getDeviceIDLong());
    }

    @Override
    public void onCloudTipClick(MessageEventAdapter.TipViewHolder tipViewHolder) {
        openCloudStorage(device.getDeviceIDLong());
    }

    @Override
    public void onItemLongClick(int msgIndex, View item, int touchRawX, int touchRawY) {
    }

    @Override
    public void onGifDecoded(final GifDecodeBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread posts the rebind to the main thread, or runs it at once if already
                // there, since RecyclerView changes belong there. Only the row at the bean's
                // position is rebound.
                adapter.notifyItemChanged(bean.getCurrentPosition());
            }
        });
    }
}
