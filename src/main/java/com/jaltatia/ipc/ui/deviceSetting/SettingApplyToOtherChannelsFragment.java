package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;

import java.util.ArrayList;

/**
 * Lets the user pick other channels of the device and sends them the passed-in plan in one
 * request.
 */
public class SettingApplyToOtherChannelsFragment extends BaseModifyDeviceSettingInfoFragment {
    private ArrayList<ChannelBean> channels;
    private RecyclerView channelRecyclerView;
    private ChannelsAdapter channelsAdapter;
    /**
     * Has one entry per item in channels, in the same order; the adapter and the counting code
     * index both lists together.
     */
    private ArrayList<Boolean> checkedStates;
    private PlanBean plan;
    private int requestId;
    private ChannelBean selectedChannel;
    private int selectedChannelIndex;


    public class ChannelsAdapter extends RecyclerView.Adapter<DayViewHolder> {
        public ChannelsAdapter() {
        }

        @Override
        public void onBindViewHolder(final DayViewHolder holder, int position) {
            holder.selectedIcon.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
            holder.dayText.setText(channels.get(position).getAlias());
            // The last row hides its divider.
            holder.divider.setVisibility(position == checkedStates.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the live adapter position rather than the bound one, so the toggle hits
                    // the right row after changes; -1 means the row is being removed.
                    int index = holder.getAdapterPosition();
                    if (index != -1) {
                        boolean checked = true;
                        if (!checkedStates.get(index).booleanValue()) {
                            checked = false;
                        }
                        checkedStates.set(index, Boolean.valueOf(!checked));
                        ChannelsAdapter.this.notifyItemChanged(index);
                    }
                }
            });
            // confirm is only active while at least one channel is checked
            if (countCheckedChannels() > 0) {
                titleBar.setRightTextColorAndListener(getString(R.string.common_confirm), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyPlanToChannels();
                    }
                });
            } else {
                titleBar.setRightTextColorAndListener(getString(R.string.common_confirm), getResources().getColor(R.color.black_28), null);
            }
        }

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new DayViewHolder(LayoutInflater.from(modifyActivity).inflate(R.layout.device_setting_choose_date_list_view_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return checkedStates.size();
        }
    }


    class DayViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView dayText;
        ImageView selectedIcon;

        public DayViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.day_of_week_selected_iv);
            selectedIcon.setVisibility(View.GONE);
            divider = itemView.findViewById(R.id.item_divider_view);
            dayText = itemView.findViewById(R.id.day_of_week_tv);
        }
    }


    private int countCheckedChannels() {
        int channelsCount = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (checkedStates.get(i)) {
                channelsCount++;
            }
        }
        return channelsCount;
    }

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_apply_to_other_channels_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingApplyToOtherChannelsFragment.this.modifyActivity.finish();
            }
        });
    }

    private void applyPlanToChannels() {
        // countCheckedChannels is called again for each array; the check states must not change
        // between these calls, or the arrays and the count passed below would differ in length.
        int[] startHour = new int[countCheckedChannels()];
        int[] startMin = new int[countCheckedChannels()];
        int[] endHour = new int[countCheckedChannels()];
        int[] endMin = new int[countCheckedChannels()];
        int[] weekdays = new int[countCheckedChannels()];
        int[] planEnableArray = new int[countCheckedChannels()];
        int[] channelIDArray = new int[countCheckedChannels()];
        int[] channelEnable = new int[countCheckedChannels()];
        int count = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (checkedStates.get(i)) {
                // Each checked channel gets an enabled copy of the same plan. count packs the
                // chosen channels into the front of each array.
                planEnableArray[count] = 1;
                startHour[count] = plan.getStartHour();
                startMin[count] = plan.getStartMin();
                endHour[count] = plan.getEndHour();
                endMin[count] = plan.getEndMin();
                weekdays[count] = plan.getWeekdays();
                channelIDArray[count] = channels.get(i).getChannelID();
                channelEnable[count] = 1;
                count++;
            }
        }
        requestId = appContext.devReqSetMessagePushPlanForChannels(device.getDeviceID(), startHour, startMin, endHour, endMin,
                weekdays, planEnableArray, listType, channelEnable, channelIDArray, countCheckedChannels());
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        titleBar = modifyActivity.getTitleBar();
        plan = getArguments().getParcelable("setting_channel_msg_push_plan_parcelable");
        selectedChannelIndex = getArguments().getInt("setting_channel_msg_push_selected_channel");
        // This list is changed in place by the removal below, so it must be a list this page may
        // modify.
        channels = modifyActivity.refreshDeviceBean().getChannelList();
        selectedChannel = modifyActivity.getDeviceBean().getChannelBeanByID(selectedChannelIndex);
        // list only the other channels
        channels.remove(channels.indexOf(selectedChannel));
        // Every channel starts unchecked, so confirm starts inactive.
        checkedStates = new ArrayList<>(channels.size());
        for (int i = 0; i < channels.size(); i++) {
            checkedStates.add(i, Boolean.valueOf(false));
        }
        channelsAdapter = new ChannelsAdapter();
    }

    private void initView(View v) {
        setupTitleBar();
        channelRecyclerView = v.findViewById(R.id.channel_msg_notification_recyclerView);
        channelRecyclerView.setAdapter(channelsAdapter);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(modifyActivity));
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
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // On success the page closes without setting a result, unlike the time-plan page.
                modifyActivity.finish();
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
}
