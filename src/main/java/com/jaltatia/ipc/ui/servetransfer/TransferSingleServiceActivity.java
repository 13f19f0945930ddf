/*
 * Moves one service to a device chosen from a list. onCreate reads the source device, picks the
 * TransferDataSource by service type, registers for events and requests the first page of targets.
 * The event handler sends each answer to the list or the transfer handling by comparing its id
 * with the two stored request ids. A successful transfer returns RESULT_OK and closes the screen.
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
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Moves one purchased service (a cloud storage or AI assistant plan) from the device it was bought
 * for to another of the user's devices: the devices that can take it come from the service's
 * TransferDataSource, a tap on one transfers the service there.
 */
public class TransferSingleServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private int serviceType;
    /**
     * Local device id, used only to look up the DeviceBean. Requests use that bean's cloud device
     * id.
     */
    private long deviceId;
    /**
     * -1 when the extra is missing. It is sent as 0 in the transfer request.
     */
    private int channelId;
    private String productName;
    private DeviceBean device;
    private TransferDataSource dataSource;

    /**
     * Both ids start at 0 and are set only from returned request ids. Negative values mean nothing
     * was sent.
     */
    private int listRequestId;
    private int transferRequestId;
    private final ArrayList<ServeTransBean> targets = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView emptyText;

    /**
     * The list id is checked first. An event matching neither id is dropped.
     */
    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == listRequestId) {
                onTargetsLoaded(event);
            } else if (event.id == transferRequestId) {
                onTransferResult(event);
            }
        }
    };

    /**
     * serviceType 5 moves an AI assistant plan; any other a cloud storage plan.
     */
    public static void launch(Activity activity, int serviceType, long deviceId, int channelId, String serviceId, String productName) {
        Intent intent = new Intent(activity, TransferSingleServiceActivity.class);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_id", serviceId);
        intent.putExtra("extra_product_name", productName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        String serviceId = getIntent().getStringExtra("extra_service_id");
        productName = getIntent().getStringExtra("extra_product_name");
        // Looked up with list type 0. The bean must exist, because the next statement reads its
        // cloud device id.
        device = appContext.devGetDeviceBeanById(deviceId, 0);
        // Only the service id and the source device and channel are fixed here. The destination is
        // chosen later, on a tap.
        dataSource = serviceType == 5
                ? new AiAssistantTransferSource(serviceId, device.getCloudDeviceID(), channelId)
                : new CloudStorageTransferSource(serviceId, device.getCloudDeviceID(), channelId);
        appContext.registerEventListener(appEventHandler);

        setContentView(R.layout.activity_serve_transfer);
        TitleBar titleBar = (TitleBar) findViewById(R.id.serve_transfer_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(productName != null ? productName : getString(R.string.serve_transfer_name));
        emptyText = (TextView) findViewById(R.id.serve_transfer_empty_tv);
        ListView listView = (ListView) findViewById(R.id.serve_transfer_lv);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        // false starts from the first page. A negative id is an immediate error and no event
        // follows.
        listRequestId = dataSource.requestDevicePage(false);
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
     * Even after an error, the list is rebuilt from the app context, and the empty text shows when
     * nothing came back.
     */
    private void onTargetsLoaded(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 != 0) {
            showToast(appContext.getErrorMessage(event.param1));
        }
        targets.clear();
        // The targets come from the app context after the event, not from the event itself.
        ArrayList<ServeTransBean> list = appContext.cloudStorageGetTransferAvailableTargetDevices();
        if (list != null) {
            targets.addAll(list);
        }
        listAdapter.clear();
        for (ServeTransBean bean : targets) {
            listAdapter.add(bean.getAlias());
        }
        listAdapter.notifyDataSetChanged();
        emptyText.setVisibility(targets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows and targets share one order, so the position indexes targets directly.
        ServeTransBean target = targets.get(position);
        // A missing channel (-1) is sent as 0. The destination device and channel come from the
        // tapped row.
        transferRequestId = dataSource.requestTransfer(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId,
                target.getDeviceID(), target.getChannelID());
        if (transferRequestId < 0) {
            showToast(appContext.getErrorMessage(transferRequestId));
        } else {
            showLoading(null);
        }
    }

    private void onTransferResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 0 is success. Otherwise param1 holds the error code shown to the user, and the
        // screen stays open so another target can be tried.
        if (event.param0 == 0) {
            showToast(getString(R.string.serve_transfer_succeed));
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }
}
