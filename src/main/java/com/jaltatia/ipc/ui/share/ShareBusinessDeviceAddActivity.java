/*
 * Lets the user check devices from the app context's candidate list and add them to a business
 * share in one request. The adapter enforces the limit on checks and reports each change, and
 * updateCount keeps the remaining-slot label and the confirm button in step with it. The confirm
 * button sends the checked devices. The event handler matches the returned id, then finishes with
 * result 1 on success or shows the error and stays open.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Picks devices to join a business share service. The candidates come from the app context; at
 * most the free slot count handed in can be checked, and the checked ones are added in one
 * request. On success the screen answers result 1 to request 821 so the device list reloads.
 */
public class ShareBusinessDeviceAddActivity extends BaseActivity implements ShareBusinessDeviceAdapter.DeviceSelectionListener {
    private static final String TAG = ShareBusinessDeviceAddActivity.class.getName();
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_FREE_COUNT = "extra_free_count";
    /**
     * Package-visible so that the caller of launch can recognise this screen's result.
     */
    static final int REQUEST_ADD_DEVICE = 821;

    private TitleBar titleBar;
    private TextView countTv;
    private Button addButton;
    private RecyclerView recyclerView;
    private ShareBusinessDeviceAdapter adapter;
    private ArrayList<BusinessShareDeviceBean> candidateDevices;
    private long deviceId;
    private int channelId;
    /**
     * Upper limit on checked devices, passed to the adapter as its maximum selection count.
     * Defaults to 0 when the extra is missing.
     */
    private int freeCount;
    /**
     * Id of the last add request, compared against incoming events. Negative values are error
     * codes and are never matched.
     */
    private int addRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_business_device_add);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        freeCount = getIntent().getIntExtra(EXTRA_FREE_COUNT, 0);
        // Registered before any request can be sent, and unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.share_business_device_add_titlebar);
        titleBar.setCenterTextStyled(getString(R.string.share_business_device_add_title), true, 0, null)
                .setLeftBackListener(this);
        ((TextView) findViewById(R.id.share_business_device_add_count_pre_tv)).setText(R.string.share_business_device_add_count_pre);
        ((TextView) findViewById(R.id.share_business_device_add_count_after_tv)).setText(R.string.share_business_device_add_count_after);
        countTv = findViewById(R.id.share_business_device_add_count_tv);
        addButton = findViewById(R.id.share_business_device_add_btn);
        addButton.setText(R.string.common_confirm);
        addButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.share_business_device_add_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        // Tells the adapter which device and channel this screen was opened for.
        adapter.setCurrentDevice(deviceId, channelId);
        adapter.setMode(1);
        // A check beyond this count is refused by the adapter, which calls onSelectionLimitReached
        // instead.
        adapter.setMaxSelectCount(freeCount);
        adapter.setSelectionListener(this);
        adapter.setItemClickListener(new ShareBusinessDeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In mode 1 a row tap acts like a tap on its check box.
                View checkBox = recyclerView.getLayoutManager().findViewByPosition(position) == null ? null
                        : recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.share_device_cb);
                if (checkBox != null) {
                    checkBox.performClick();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // A null candidate list becomes an empty one, so the adapter and the helper below always
        // get a list.
        candidateDevices = appContext.devGetBusinessCandidateDeviceList();
        if (candidateDevices == null) {
            candidateDevices = new ArrayList<>();
        }
        // Done before setItems, so the current device is shown as the first row.
        BusinessShareHelper.moveDeviceToFront(candidateDevices, deviceId, channelId);
        adapter.setItems(candidateDevices);
        adapter.setEditMode(true);
        updateCount();
    }

    private void updateCount() {
        // Shows the slots left, clamped at 0. For example, freeCount 3 with 2 checked shows 1, and
        // freeCount 0 with 1 checked shows 0 rather than -1.
        countTv.setText(String.valueOf(Math.max(0, freeCount - adapter.getCheckedCount())));
        // Confirm works only with at least one device checked. addDevices also returns early on an
        // empty list.
        addButton.setEnabled(adapter.getCheckedCount() > 0);
    }

    @Override
    public void onSelectionLimitReached() {
        showToast(getString(R.string.business_share_device_max_count));
    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        updateCount();
    }

    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.share_business_device_add_btn:
                // A new list is built from the checked entries, and that list is what the request
                // receives.
                addDevices(new ArrayList<>(adapter.getCheckedList()));
                break;
            default:
                break;
        }
    }

    private void addDevices(ArrayList<BusinessShareDeviceBean> devices) {
        if (devices.isEmpty()) {
            return;
        }
        // A negative return is an immediate error code; otherwise the answer comes as an event
        // with this id.
        addRequestId = appContext.cloudStorageReqAddValidDevicesInCompanyShare(devices, devices.size());
        if (addRequestId < 0) {
            showToast(appContext.getErrorMessage(addRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    /**
     * A field initializer, so it already exists when onCreate registers it.
     */
    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the answer to the latest add request is handled.
            if (event.id == addRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    showToast(getString(R.string.share_business_device_add_success));
                    // Result 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the
                    // caller must test for 1.
                    setResult(1);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /** freeCount is how many more devices the service takes. */
    public static void launch(Activity activity, long curDeviceId, int curChannelId, int freeCount) {
        Intent intent = new Intent(activity, ShareBusinessDeviceAddActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, curDeviceId);
        intent.putExtra(EXTRA_CHANNEL_ID, curChannelId);
        intent.putExtra(EXTRA_FREE_COUNT, freeCount);
        // Started for a result under REQUEST_ADD_DEVICE, so the caller's onActivityResult receives
        // the result code 1 set on success.
        activity.startActivityForResult(intent, REQUEST_ADD_DEVICE);
    }
}
