package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;

import java.util.ArrayList;

/**
 * Shows the clients currently connected to the device, refreshed on open and whenever the progress
 * indicator is hidden.
 */
public class SettingConnectingClientInfoFragment extends BaseModifyDeviceSettingInfoFragment {
    private RecyclerView recyclerView;

    /**
     * Starts empty so getItemCount is safe before the first load.
     */
    private ArrayList<DeviceClientConnectionBean> clientList = new ArrayList<>();
    private ClientAdapter adapter;

    private int requestId;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_device_connecting_client));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * isLoading false is used for silent refreshes, so no loading dialog covers the page.
     */
    private void requestClientInfo(boolean isLoading) {
        requestId = appContext.devReqGetClientConnectionInfos(device.getDeviceID(), listType);
        if (requestId > 0) {
            if (isLoading) {
                showLoading("");
            }
        } else {
            // On a failed send the save action is disabled, as this page has nothing to save.
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        // The activity's list type is used as the channel index here.
        listType = modifyActivity.getListType();
        // Cached data is shown at once; the request below replaces it when the reply arrives.
        clientList = appContext.devGetClientConnectionInfos(device.getDeviceID(), listType);
    }

    private void initView(View root) {
        initTitleBar();
        recyclerView = (RecyclerView) root.findViewById(R.id.setting_connecting_client_list);
        adapter = new ClientAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DeviceListItemDecoration(getResources().getDrawable(R.drawable.divider_devicelist_list)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideProgress() {
        // Hiding progress triggers a silent refresh instead of the base behaviour.
        requestClientInfo(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Data must load before initView, since the adapter reads clientList as soon as it is
        // attached.
        initData();
        initView(rootView);
        requestClientInfo(true);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the reply to the latest request is handled; any earlier outstanding request's reply
        // is dropped.
        if (requestId == event.id) {
            dismissLoading();
            // Save stays disabled whether or not the refresh succeeded.
            setSaveEnabled(false);
            if (event.param0 == 0) {
                // On success the whole list is re-read from the app cache, since clients may have
                // been added or removed.
                clientList = appContext.devGetClientConnectionInfos(device.getDeviceID(), listType);
                adapter.notifyDataSetChanged();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_connecting_client;
    }

    class ClientViewHolder extends RecyclerView.ViewHolder {
        TextView numberTv;
        TextView netStateTv;
        TextView ipAddressTv;
        TextView modelTv;
        TextView locationTv;

        private ClientViewHolder(View itemView) {
            super(itemView);
            numberTv = (TextView) itemView.findViewById(R.id.connecting_client_number_tv);
            netStateTv = (TextView) itemView.findViewById(R.id.connecting_client_net_state_tv);
            ipAddressTv = (TextView) itemView.findViewById(R.id.connecting_client_ip_address_tv);
            modelTv = (TextView) itemView.findViewById(R.id.connecting_client_model_tv);
            locationTv = (TextView) itemView.findViewById(R.id.connecting_client_location_tv);
        }
    }

    private class ClientAdapter extends RecyclerView.Adapter<ClientViewHolder> {

        public ClientAdapter() {}

        @Override
        public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClientViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.listitem_setting_connecting_client_info, parent, false));
        }

        @Override
        public void onBindViewHolder(ClientViewHolder holder, int position) {
            // Numbering is one-based for display: position 0 shows as 1.
            holder.numberTv.setText(String.valueOf(position + 1));
            holder.netStateTv.setText(clientList.get(position).getConnectType());
            holder.ipAddressTv.setText(clientList.get(position).getIP());
            holder.modelTv.setText(clientList.get(position).getModel());
            holder.locationTv.setText(clientList.get(position).getLocation());
        }

        @Override
        public int getItemCount() {
            return clientList.size();
        }

    }
}
