/*
 * Lists the devices whose services of one kind can be moved, and opens the per-device service list
 * on a tap. Each onResume sends a paged request chosen by service type and stores its id. The
 * event handler matches that id, then reads the device list from the app context into both the
 * bean list and the adapter, keeping the two in the same order. A tap maps the row position back
 * to the bean.
 */
package com.jaltatia.ipc.ui.servetransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudMealListActivity;

import java.util.ArrayList;

/**
 * Service transfer, opened from the meal selection page: the devices that hold services which can
 * be moved (service type 0 cloud storage, 5 AI assistant, 1 paid sharing). A tap on a device lists
 * its services (CloudMealListActivity in transfer mode), where one is picked and moved with
 * TransferSingleServiceActivity.
 */
public class ServeTransferActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 5 and 1 pick their own request. Every other value, including the default 0, uses the cloud
     * storage request.
     */
    private int serviceType;
    /**
     * Replaced on every onResume, so only the answer to the latest request is handled.
     */
    private int listRequestId;
    /**
     * Kept in the same order as the adapter's strings, so a list position indexes this list
     * directly.
     */
    private final ArrayList<ServeTransBean> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView emptyText;

    /**
     * Events with other ids are ignored.
     */
    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == listRequestId) {
                onDevicesLoaded(event);
            }
        }
    };

    public static void launch(Activity activity, int serviceType, long deviceId, int channelId) {
        Intent intent = new Intent(activity, ServeTransferActivity.class);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        // Registered before any request is sent, so no answer can arrive unheard. It is
        // unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
        setContentView(R.layout.activity_serve_transfer);
        TitleBar titleBar = (TitleBar) findViewById(R.id.serve_transfer_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.serve_transfer_name));
        emptyText = (TextView) findViewById(R.id.serve_transfer_empty_tv);
        ListView listView = (ListView) findViewById(R.id.serve_transfer_lv);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, since a transfer changes what is left to move.
        switch (serviceType) {
            case 5:
                listRequestId = appContext.cloudAIReqGetTransferedDevicesByPage(true);
                break;
            case 1:
                listRequestId = appContext.paidShareReqGetTransferedDevicesByPage(true);
                break;
            default:
                // A negative id means nothing was sent, and no event will follow, so no loading
                // indicator is shown.
                listRequestId = appContext.cloudStorageReqGetTransferedDevicesByPage(true);
                break;
        }
        if (listRequestId < 0) {
            showToast(appContext.getErrorMessage(listRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    /**
     * Called only for the event whose id matches listRequestId.
     */
    private void onDevicesLoaded(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // A failed request still rebuilds the list from whatever the app context holds, after the
        // error toast.
        if (event.param0 != 0) {
            showToast(appContext.getErrorMessage(event.param1));
        }
        // Cleared first so that repeated resumes do not append duplicates. A null result leaves an
        // empty list and shows the empty text.
        devices.clear();
        ArrayList<ServeTransBean> list = appContext.cloudStorageGetTransferDevices();
        if (list != null) {
            devices.addAll(list);
        }
        listAdapter.clear();
        for (ServeTransBean bean : devices) {
            listAdapter.add(bean.getAlias());
        }
        listAdapter.notifyDataSetChanged();
        emptyText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is valid because devices and the adapter were filled in the same order.
        ServeTransBean bean = devices.get(position);
        // The service infos are looked up for this device and channel when the row is tapped, and
        // the transferable count and service type go along with them.
        CloudMealListActivity.startForTransfer(this,
                appContext.cloudStorageGetServiceInfos(bean.getDeviceID(), bean.getChannelID()),
                bean.getTransferableNum(), bean.getAlias(), bean.getDeviceID(), bean.getChannelID(), serviceType);
    }
}
