/*
 * Shows the local devices the app already knows at once, then starts a discovery. The list is read
 * again when the event carrying that discovery's request id arrives. The event handler is
 * registered in onCreate and removed in onDestroy, so results reach only a live activity. Each
 * pull to refresh starts a new discovery and replaces the awaited id, so only the newest request
 * ends the loading indicators. Taps on online rows open live view; offline rows show a
 * disconnected mark and ignore taps.
 */
package com.jaltatia.ipc.ui.wifidirect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import java.util.ArrayList;

/**
 * The cameras reached over Wi-Fi Direct: with the phone joined to a camera's own hotspot, the
 * camera is found on that link like a local (list type 1) device. Pull to search again; a tap on
 * an online camera opens its live view; the OK button closes the list.
 */
public class WiFiDirectDeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private final ArrayList<DeviceBean> devices = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private DeviceAdapter adapter;
    /**
     * The id of the newest discovery request; a negative value means it could not be started.
     */
    private int discoverRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events from other requests, including an older discovery, are ignored.
            if (event.id == discoverRequestId) {
                refreshLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                refreshList();
            }
        }
    };

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WiFiDirectDeviceListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifidirect_device_list);
        appContext.registerEventListener(appEventHandler);
        TitleBar titleBar = (TitleBar) findViewById(R.id.wifidirect_devicelist_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.wifidirect_device_list_title));
        loadingView = findViewById(R.id.wifidirect_devicelist_center_loading);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.wifidirect_devicelist_refreshlayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.wifidirect_devicelist_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter();
        list.setAdapter(adapter);
        findViewById(R.id.wifidirect_devicelist_ok).setOnClickListener(this);
        // Devices known from before appear right away, before the search finishes.
        refreshList();
        discover();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv || id == R.id.wifidirect_devicelist_ok) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        discover();
    }

    private void discover() {
        discoverRequestId = appContext.devReqDiscover();
        // The request did not start, so both indicators are stopped at once.
        if (discoverRequestId < 0) {
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
        } else if (!refreshLayout.isRefreshing()) {
            loadingView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshList() {
        // The list is replaced rather than merged, so devices missing from the new list disappear.
        devices.clear();
        ArrayList<DeviceBean> list = appContext.devGetDeviceList(1);
        if (list != null) {
            devices.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void openPreview(DeviceBean device) {
        VideoConfigureBean configureBean = new VideoConfigureBean();
        configureBean.setSupportShare(false);
        // Opens live view for this one device with sharing turned off; each array holds one entry
        // per device shown.
        PreviewActivity.startPreview(this, new long[]{device.getDeviceID()}, new int[]{-1}, 1, 0, configureBean);
    }

    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = getLayoutInflater().inflate(R.layout.listitem_wifidirect_device, parent, false);
            // ViewHolder is abstract, so an empty subclass is used, and the row views are looked
            // up at bind time.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final DeviceBean device = devices.get(position);
            ((TextView) holder.itemView.findViewById(R.id.wifidirect_devicelistitem_name)).setText(device.getAlias());
            holder.itemView.findViewById(R.id.wifidirect_devicelistitem_disconnected)
                    .setVisibility(device.isOnline() ? View.GONE : View.VISIBLE);
            // A new listener is set on each bind, so it captures the device now bound to this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.isOnline()) {
                        openPreview(device);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
