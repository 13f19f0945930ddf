package com.jaltatia.ipc.ui.mine;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.List;

public class MineChooseDataFlowLimitationSizeFragment extends BaseFragment {
    private MineGeneralToolActivity activity;

    private ListView listView;
    private DataFlowLimitAdapter adapter;
    private TitleBar titleBar;

    private IPCAppContext appContext;
    private int limitSize;

    /**
     * Holds one flag per entry in sizeValues, with 1 marking the current limit. The adapter shares
     * this same array.
     */
    private int[] selectedFlags = {0, 0, 0, 0, 0, 0};
    /**
     * Sizes in MB, in display order. Index i here must match index i in sizeLabelResIds and
     * selectedFlags.
     */
    private int[] sizeValues = {5, 10, 15, 20, 30, 50};

    int[] sizeLabelResIds = new int[]{
            R.string.general_data_flow_limited_size_5m,
            R.string.general_data_flow_limited_size_10m,
            R.string.general_data_flow_limited_size_15m,
            R.string.general_data_flow_limited_size_20m,
            R.string.general_data_flow_limited_size_30m,
            R.string.general_data_flow_limited_size_50m
    };

    private List<String> sizeLabels = new ArrayList<>();

    public class DataFlowLimitAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<String> labels;

        private int[] flags;

        public final class ViewHolder {
            public TextView labelView;
            public ImageView selectedIcon;
        }

        public DataFlowLimitAdapter(Context context, List<String> labels, int[] flags) {
            this.inflater = LayoutInflater.from(context);
            this.labels = labels;
            this.flags = flags;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            // Items carry no objects or ids, so the click handler uses the position to index
            // sizeValues.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int[] getFlags() {
            return flags;
        }

        public void setFlags(int[] flags) {
            this.flags = flags;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item, null);
                holder = new ViewHolder();

                holder.labelView = (TextView) convertView.findViewById(R.id.day_of_week_tv);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.day_of_week_selected_iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.labelView.setText(labels.get(position));

            // flags must be at least as long as labels, or a row past its end throws.
            if (flags[position] == 1) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    private void initData() {
        // This runs in onCreate, before the view exists, so initView can build the adapter from
        // filled lists.
        appContext = IPCApplication.instance.getAppContext();

        activity = (MineGeneralToolActivity) getActivity();

        ParamBean paramBean = appContext.AppConfigGetCellularUsageRemind();

        // If the stored limit matches none of sizeValues, all flags stay 0 and no row shows a
        // tick.
        limitSize = paramBean.getIParam1();
        initSelection(limitSize);
    }

    private void initView(View v) {
        initTitleBar();

        listView = (ListView) v.findViewById(R.id.date_choose_list_view);

        adapter = new DataFlowLimitAdapter(getActivity(), sizeLabels, selectedFlags);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a size also turns the reminder on (true) and saves at once. For
                // example, row 3 stores 20 MB.
                limitSize = sizeValues[position];
                appContext.AppConfigUpdateCellularUsageRemind(true, limitSize);
                activity.finish();
            }
        });
    }

    // Marks the entry matching the current limit and builds the label list
    private void initSelection(int limitSize) {
        // The count 6 is hard-coded and must equal the length of all three parallel arrays.
        for (int i = 0; i < 6; i++) {
            selectedFlags[i] = sizeValues[i] == limitSize ? 1 : 0;
            // Labels are appended, not replaced, so a second call would duplicate every row.
            sizeLabels.add(getResources().getString(sizeLabelResIds[i]));
        }
    }

    public void initTitleBar() {
        titleBar = activity.getTitleBar();
        titleBar.setCenterText(getString(R.string.general_data_limitation));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_setting_choose_date, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
