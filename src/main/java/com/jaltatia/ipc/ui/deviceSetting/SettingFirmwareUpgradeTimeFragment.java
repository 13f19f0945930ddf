package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件自动升级  时间段的设置
 */

public class SettingFirmwareUpgradeTimeFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * This list is static, so every instance shares it. initData clears it before refilling it, so
     * the labels do not pile up.
     */
    public static List<String> timeRangeLabels = new ArrayList<>();
    private ListView listView;
    private DayAdapter adapter;
    /**
     * The four resource ids are in list order. The index of the checked row is what gets returned
     * to the caller.
     */
    int[] rangeNameResIds = new int[]{R.string.setting_firmware_upgrade_time_range_default,
                                      R.string.setting_firmware_upgrade_time_range_second,
                                      R.string.setting_firmware_upgrade_time_range_third,
                                      R.string.setting_firmware_upgrade_time_range_last};
    /**
     * A one-hot array with 1 for the chosen row. The adapter gets this very array, so changes made
     * through the adapter also change this field.
     */
    private int[] selection = new int[4];
    private TextView tipsText;
    private int taskId;

    public final class DayViewHolder{
        public TextView dayText;
        public ImageView selectedIcon;
    }

    public class DayAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<String> labels;
        /**
         * This default array is replaced by the constructor argument.
         */
        private int[] selectedStates = new int[4];

        public DayAdapter(Context context, List<String> labels, int[] selection) {
            inflater = LayoutInflater.from(context);
            this.labels = labels;
            this. selectedStates= selection;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int[] getSelectedStates() {
            return selectedStates;
        }

        public void setSelectedStates(int[] states) {
            selectedStates = states;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder  holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item,null);
                holder = new DayViewHolder();
                holder.dayText = (TextView)convertView.findViewById(R.id.day_of_week_tv);
                holder.selectedIcon = (ImageView)convertView.findViewById(R.id.day_of_week_selected_iv);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder)convertView.getTag();
            }

            holder.dayText.setText(labels.get(position));
            if (selectedStates[position] == 1) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private void initData() {
        timeRangeLabels.clear();

        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();

        // The incoming index picks the checked row. An index outside 0..3 leaves no row checked.
        int currentSelectedIndex = getArguments().getInt("setting_device_setting_upgrade_time");
        initSelection(currentSelectedIndex);
    }

    private void initView(View contentView) {
        initTitleBar();
        listView = (ListView)contentView.findViewById(R.id.date_choose_list_view);
        tipsText = (TextView)contentView.findViewById(R.id.tv_firmware_upgrade_date_selection_tips);
        tipsText.setText(getString(R.string.setting_upgrade_time_period_hint));

        adapter = new DayAdapter(getActivity(),timeRangeLabels,selection);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] currentSelectedStates = adapter.getSelectedStates();
                // Each tap makes the tapped row the only one checked, so exactly one row is ever
                // selected.
                currentSelectedStates[position] = 1;
                for (int i = 0 ; i < 4 ; i++) {
                    if (i != position) {
                        if (currentSelectedStates[i] == 1) {
                            currentSelectedStates[i] = 0;
                        }
                    }
                }

                adapter.setSelectedStates(currentSelectedStates);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initSelection(int currentIndex){
        for (int i = 0 ; i < 4; i++) {
            if (i == currentIndex) {
                selection[i] = 1;
            } else {
                selection[i] = 0;
            }
            timeRangeLabels.add(getResources().getString(rangeNameResIds[i]));
        }
    }

    public void initTitleBar() {
        titleBar = modifyActivity.getTitleBar();
        titleBar.setCenterText(getString(R.string.setting_firmware_upgrade_time_range));

        titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });

        titleBar.setRightTextColorAndListener(getString(R.string.common_confirm), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 returns the chosen index under the same extra key the fragment was
                // opened with.
                Intent mIntent = new Intent();
                int mResultCode = 1;
                int[] selectedStates = adapter.getSelectedStates();
                mIntent.putExtra("setting_device_setting_upgrade_time", getSelectedIndex(selectedStates));
                modifyActivity.setResult(mResultCode, mIntent);
                modifyActivity.finish();
            }
        });
    }

    private int getSelectedIndex(int[] selectedStates) {
        for (int i = 0 ; i < 4; i++) {
            if (selectedStates[i] == 1) {
                return i;
            }
        }
        // If nothing is checked, the first range, index 0, is returned.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_choose_date,container,false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        super.onAppEvent(appEvent);
        // taskId is never assigned here, so it stays 0 and only matches events whose id is 0.
        if (taskId == appEvent.id) {
            dismissLoading();
            if (appEvent.param0 != 0) {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
        }
    }
}
