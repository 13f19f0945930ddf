package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;

import java.util.ArrayList;

/**
 * Lists each channel's message-push switch and push time plan for the device being edited in
 * DeviceSettingModifyActivity.
 */
public class SettingChannelMsgPushFragment extends BaseModifyDeviceSettingInfoFragment {
    private ArrayList<ChannelBean> channelList;

    private ChannelMsgPushAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Holds only the latest request; an event whose id differs is ignored, so a second toggle
     * before the reply makes the first reply unhandled.
     */
    private int requestId;
    /**
     * Row to redraw when the pending toggle succeeds; set only when the request was actually
     * issued.
     */
    private int pendingPosition;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_msg_warning_notification));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyActivity.finish();
            }
        });
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        titleBar = modifyActivity.getTitleBar();
        // Taken from a freshly refreshed device bean, so the list reflects the device's current
        // channel state when the page opens.
        channelList = modifyActivity.refreshDeviceBean().getChannelList();
        adapter = new ChannelMsgPushAdapter();
    }

    private void initView(View root) {
        initTitleBar();
        recyclerView = (RecyclerView) root.findViewById(R.id.channel_msg_notification_recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(modifyActivity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloaded on every result, whatever the request or result code, since the plan page may
        // have changed any channel's plan.
        channelList = modifyActivity.refreshDeviceBean().getChannelList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Views are built here rather than in onViewCreated, which only calls super, so rootView
        // must already be set by the base class.
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events for other requests pass through untouched after the base class handles them.
        if (event.id == requestId) {
            dismissLoading();
            // param0 of 0 means success; otherwise param1 carries the error code for the message
            // lookup.
            if (event.param0 == 0) {
                channelList = modifyActivity.refreshDeviceBean().getChannelList();
                // Only the toggled row is redrawn, although the whole list is reloaded from the
                // device bean.
                adapter.notifyItemChanged(pendingPosition);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_channel_msg_notification;
    }

    public class ChannelMsgPushAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(modifyActivity).inflate(R.layout.listitem_setting_channel_msg_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
            holder.nameTv.setText(channelList.get(position).getAlias());
            // The time row below is shown only while push is on for that channel.
            holder.switchView.setCheckedDelayed(channelList.get(position).getChannelMessagePushStatus());
            holder.timeLayout.setVisibility(channelList.get(position).getChannelMessagePushStatus() ? View.VISIBLE : View.GONE);
            // When no plan is enabled the row reads as all-day rather than showing a time range.
            if (channelList.get(position).getChannelMsgPushPlan().isPlanEnable()) {
                holder.timeTv.setText(getString(R.string.device_motion_detect_active_time_period,
                        channelList.get(position).getChannelMsgPushPlan().getStartTimeString(modifyActivity),
                        channelList.get(position).getChannelMsgPushPlan().getEndTimeString(modifyActivity),
                        channelList.get(position).getChannelMsgPushPlan().getWeekdaysString(modifyActivity)));
            } else {
                holder.timeTv.setText(getResources().getString((R.string.setting_msg_notification_24h)));
            }
            holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position can be stale after changes, so the current adapter
                    // position is read at click time; -1 means the holder is no longer attached.
                    int pos = holder.getAdapterPosition();
                    if (pos == -1) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The channel is passed by list position, so the plan page must read the same
                    // channel list order.
                    bundle.putInt("setting_channel_msg_push_selected_channel", pos);
                    bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MSG_PUSH);
                    // 201: request code of the message push time plan page
                    DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, SettingChannelMsgPushFragment.this,
                            device.getDeviceID(), channelId, listType, 201, bundle);
                }
            });

            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos == -1) {
                        return;
                    }
                    // Requests the opposite of the shown status; the switch state is updated only
                    // after a successful event refreshes the row.
                    requestId = appContext.devReqSetMessagePush(device.getDeviceID(),
                            !channelList.get(pos).getChannelMessagePushStatus(), channelList.get(pos).getChannelID(), listType);
                    // A non-positive id means the request was not sent, and the id itself is the
                    // error code.
                    if (requestId > 0) {
                        pendingPosition = pos;
                        showLoading("");
                    } else {
                        showToast(appContext.getErrorMessage(requestId));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return channelList.size();
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        AnimationSwitch switchView;
        RelativeLayout timeLayout;


        public ChannelViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_channel_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.channel_msg_notification_time_tv);
            switchView = (AnimationSwitch) itemView.findViewById(R.id.setting_channel_msg_notification_switch);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.channel_msg_notification_time_relativeLayout);
        }
    }

}
