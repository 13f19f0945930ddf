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

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择重复日期的列表, 支持7天任意组合选择, 但至少选择一天
 */
public class SettingRepeatDateFragment extends BaseModifyDeviceSettingInfoFragment {

    private ListView dateListView;
    private DayAdapter dayAdapter;

    private int repeatMode;
    private int[] selectedDays = new int[7];
    private List<String> dayNames = new ArrayList<>();

    int[] dayStringIds = {R.string.common_monday, R.string.common_tuesday,
            R.string.common_wednesday, R.string.common_thursday,
            R.string.common_friday, R.string.common_saturday, R.string.common_sunday};

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_choose_date;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        // onRestoreState can run more than once. Clearing the list first keeps loadDays from
        // appending a second set of seven names.
        dayNames.clear();
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        // getArguments() must be non-null here. The caller passes the stored repeat mode under
        // this key, and the key is absent the value defaults to 0, which means no days are
        // selected.
        repeatMode = getArguments().getInt("setting_device_setting_repeat_mode");
        int weekDays = decodeRepeatMode(repeatMode);
        loadDays(weekDays);
    }

    private void initView(View rootView) {
        initTitleBar();
        dateListView = (ListView) rootView.findViewById(R.id.date_choose_list_view);
        dayAdapter = new DayAdapter(getActivity(), dayNames, selectedDays);
        dateListView.setAdapter(dayAdapter);
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same array as the fragment's selectedDays field, so changes made
                // here are also seen by packDays when the user confirms.
                int[] currentSelectDays = dayAdapter.getSelectedDays();
                // This keeps at least one day selected. When only one day is left, a click on any
                // row sets that row to 1 instead of toggling it. Clicking the last selected day
                // leaves it on, and clicking another day adds it.
                if (dayAdapter.countSelectedDays(currentSelectDays) <= 1) {
                    // last day is selected, unable to cancel
                    currentSelectDays[position] = 1;
                } else if (currentSelectDays[position] == 1) {
                    currentSelectDays[position] = 0;    // cancel
                } else if (currentSelectDays[position] == 0) {
                    currentSelectDays[position] = 1;    // select
                }
                dayAdapter.setSelectedDays(currentSelectDays);
                dayAdapter.notifyDataSetChanged();
            }
        });

    }

    private void loadDays(int days) {
        // initialize selected day status
        for (int i = 0; i < 7; i++) {
            // Bit i of the decoded mask becomes list row i (0 is Monday, 6 is Sunday). Each entry
            // is only ever 0 or 1, which is what packDays and countSelectedDays expect.
            this.selectedDays[i] = days >> i & 1;
            dayNames.add(getResources().getString(dayStringIds[i]));
        }
    }

    public void initTitleBar() {
        titleBar = modifyActivity.getTitleBar();

        titleBar.setCenterText(getString(R.string.setting_msg_notification_repeat_date_choose_title));
        titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        titleBar.setRightTextColorAndListener(getString(R.string.common_confirm), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("setting_device_setting_repeat_mode", encodeRepeatMode(packDays(dayAdapter.getSelectedDays())));
                // Result code 1 is the value that SettingRebootFragment.onActivityResult checks
                // before it re-reads the reboot info. The extra is in the stored format, with
                // Sunday in bit 0.
                modifyActivity.setResult(1, data);
                modifyActivity.finish();
            }
        });
    }

    // pack 7 days of week into single integer 0b(day7)(day6)(day5)(day4)(day3)(day2)(day1)
    private int packDays(int[] daysOfWeek) {
        int ret = 0;
        for (int i = 0; i < 7; i++) {
            ret |= daysOfWeek[i] << i;
        }
        // The mask keeps the result to the seven day bits, so only the values 0 to 127 can reach
        // encodeRepeatMode.
        return ret & 0x7f;
    }

    // the stored mode keeps Sunday in bit 0, the list starts with Monday
    private int decodeRepeatMode(int repeatModeCode) {
        // Rotates the stored mask so that Sunday moves from bit 0 to bit 6 and Monday through
        // Saturday move down to bits 0 to 5. For example, stored 3 (Sunday and Monday) decodes to
        // 1 + 64 = 65.
        return ((repeatModeCode & 0x7e) >> 1) + ((repeatModeCode & 0x1) << 6);
    }

    private int encodeRepeatMode(int repeatMode) {
        // This is the inverse of decodeRepeatMode. List bits 0 to 5 move up to 1 to 6, and bit 6
        // (Sunday) returns to bit 0. For example, 65 encodes back to 2 + 1 = 3, so a decode
        // followed by an encode gives back the same value.
        return ((repeatMode & 0x3f) << 1) + ((repeatMode & 0x7f) >> 6);
    }

    public final class DayViewHolder {
        public TextView dayText;
        public ImageView selectedIcon;
        public View divider;
    }

    public class DayAdapter extends BaseAdapter {

        private int[] selectedDays;
        private LayoutInflater inflater;
        private List<String> dayNames;

        public DayAdapter(Context context, List<String> dayNames, int[] selectedDays) {
            inflater = LayoutInflater.from(context);
            this.dayNames = dayNames;
            this.selectedDays = selectedDays;
        }

        public int[] getSelectedDays() {
            return selectedDays;
        }

        public void setSelectedDays(int[] selectedDays) {
            this.selectedDays = selectedDays;
        }

        @Override
        public int getCount() {
            return dayNames.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item, null);
                holder = new DayViewHolder();
                holder.dayText = (TextView) convertView.findViewById(R.id.day_of_week_tv);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.day_of_week_selected_iv);
                holder.divider = convertView.findViewById(R.id.item_divider_view);
                convertView.setTag(holder);
            } else {
                // get holder back
                holder = (DayViewHolder) convertView.getTag();
            }
            holder.dayText.setText(dayNames.get(position));

            if (selectedDays[position] == 1) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // The last row hides its divider so that no line is drawn under the list.
            holder.divider.setVisibility(position == this.getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        public int countSelectedDays(int[] days) {
            int result = 0;
            // This counts exactly seven entries, so the array passed in must have at least seven
            // elements.
            for (int i = 0; i < 7; i++) {
                result += (days[i] == 1 ? 1 : 0);
            }
            return result;
        }
    }

}
