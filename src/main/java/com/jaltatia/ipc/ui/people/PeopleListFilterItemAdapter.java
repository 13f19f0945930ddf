package com.jaltatia.ipc.ui.people;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PeopleFilterBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid of values for a filter section. Checked values live here, and each toggle is reported
 * so the parent adapter's map stays in step.
 */
public class PeopleListFilterItemAdapter extends BaseRecyclerAdapter<Integer> {
    public interface FilterCheckListener {
        void onFilterChecked(PeopleFilterBean.FilterType filterType, int  value);
    }

    private List<Integer> checkedValues = new ArrayList<>();
    private FilterCheckListener itemCheckListener;
    private PeopleFilterBean.FilterType filterType;
    private int sleeveLength = 0;

    public PeopleListFilterItemAdapter(Context context, int layoutId, @Nullable List<Integer> data) {
        super(context, layoutId, data);
    }

    public void setFilterType(PeopleFilterBean.FilterType filterType) {
        this.filterType = filterType;
    }

    public void clearChecked() {
        this.checkedValues.clear();
    }

    public void addChecked(@Nullable List<Integer> values, int offset) {
        if (values != null) {
            for (int value : values) {
                this.checkedValues.add(value + offset);
            }
        }
    }

    public void setSleeveLength(int sleeveLength) {
        this.sleeveLength = sleeveLength;
    }

    public void setOnFilterCheckListener(FilterCheckListener listener) {
        this.itemCheckListener = listener;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        final int value = items.get(position);
        final View contentLayout = holder.findViewCached(R.id.people_list_filter_content_layout);
        final TextView contentTextView = (TextView) holder.findViewCached(R.id.people_list_filter_content_tv);
        // The checked state is read from checkedValues on each bind, so recycled cells show the
        // right look.
        contentLayout.setBackgroundResource(checkedValues.contains(value) ? R.drawable.shape_people_list_filter_checked : R.drawable.shape_people_list_filter_normal);
        contentTextView.setTextColor(IPCApplication.instance.getResources().getColor(checkedValues.contains(value) ? R.color.text_blue_dark : R.color.black_80));
        // sleeveLength lets the shared upper cloth list map each value to either a sleeve or a
        // cloth label.
        contentTextView.setText(PeopleFilterBean.getFilterString(this.filterType, value, this.sleeveLength));
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the views directly, without notify, and then reports the raw value; the
                // parent splits upper cloth values.
                if (checkedValues.contains(value)) {
                    checkedValues.remove(Integer.valueOf(value));
                    contentLayout.setBackgroundResource(R.drawable.shape_people_list_filter_normal);
                    contentTextView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_80));
                } else {
                    checkedValues.add(value);
                    contentLayout.setBackgroundResource(R.drawable.shape_people_list_filter_checked);
                    contentTextView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.text_blue_dark));
                }

                if (itemCheckListener != null) {
                    itemCheckListener.onFilterChecked(filterType, value);
                }
            }
        });
    }
}
