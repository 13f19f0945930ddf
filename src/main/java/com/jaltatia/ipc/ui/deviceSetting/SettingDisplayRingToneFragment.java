package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.ParamBean;

import java.util.ArrayList;

/**
 * Lists the device's ring tones and plays the tapped one on the device as a test, marking the
 * selected tone with a check.
 */
public class SettingDisplayRingToneFragment extends BaseModifyDeviceSettingInfoFragment{

    private long deviceId;
    private int displayListType;
    private IPCDisplayConfigInfo displayConfig;

    private int selectedRingToneId;

    private ArrayList<RingToneItem> ringToneItems;

    private RingToneAdapter adapter;

    private int requestId;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_display_ringtone_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the reply to the latest test request is handled.
        if (event.id == requestId){
            handleTestResult(event);
        }
    }

    private void handleTestResult(IPCAppEvent.AppEvent event){
        dismissLoading();
        if (event.param0 == 0) {
            showToast("试听成功");
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        displayListType = activity.getListType();
        displayConfig = appContext.devGetDisplayConfig(deviceId, displayListType);
        // The check mark starts on the tone the device config reports as selected.
        selectedRingToneId = displayConfig.getSelectedID();
        adapter = new RingToneAdapter();
        ArrayList<ParamBean> ringToneIds = appContext.devGetRingToneLists(deviceId, displayListType);
        ringToneItems = new ArrayList<>();
        // Each ParamBean gives the tone id in its first int and its name in its first string; an
        // empty list shows no rows.
        for (ParamBean ringTone: ringToneIds) {
            ringToneItems.add(new RingToneItem(ringTone.getIParam0(), ringTone.getStrParam0()));
        }

    }

    private void initView(View rootView) {
        setupTitleBar();
        RecyclerView recyclerView = rootView.findViewById(R.id.ringtone_items_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_display_ringtone_set));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void playTestAudio() {
        // Plays the tone currently held in selectedRingToneId, which the row click sets just
        // before this call.
        requestId = appContext.devReqTestAudio(deviceId, displayListType, selectedRingToneId, 1);
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        }else {
            showLoading(null);
        }
    }

    private class RingToneItem {
        int ringToneId;
        String ringToneName;
        RingToneItem(int ringToneId, String ringToneName) {
            this.ringToneId = ringToneId;
            this.ringToneName = ringToneName;
        }
    }

    private class RingToneAdapter extends RecyclerView.Adapter<RingToneAdapter.RingToneViewHolder> {

        @Override
        public RingToneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ring_tone_item, parent, false);

            return new RingToneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RingToneViewHolder holder, int position) {

            holder.ringToneItemView.setTitle(ringToneItems.get(position).ringToneName);
            // Only the row whose id equals selectedRingToneId gets the check; other rows get no
            // icon.
            holder.ringToneItemView.setArrowIcon(ringToneItems.get(position).ringToneId == selectedRingToneId ? R.drawable.check_light_nor : 0);
            holder.ringToneItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can be stale;
                    // NO_POSITION means the row has already left the adapter.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The choice is kept locally and the test is played, but the rows are not
                        // rebound here, so the check mark does not move on its own.
                        selectedRingToneId = ringToneItems.get(adapterPosition).ringToneId;
                        playTestAudio();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return ringToneItems.size();
        }

        class RingToneViewHolder extends RecyclerView.ViewHolder {
            SettingItemView ringToneItemView;
            RingToneViewHolder(View itemView) {
                super(itemView);
                ringToneItemView = itemView.findViewById(R.id.ring_tone_item);
                ringToneItemView.setArrowIcon(0).setItemEnabled(true);
            }
        }
    }
}
