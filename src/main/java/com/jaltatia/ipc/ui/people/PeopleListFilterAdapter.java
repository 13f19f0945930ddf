package com.jaltatia.ipc.ui.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleFilterBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections of people attribute filters. filterMap holds the chosen values by type, and a type
 * whose list becomes empty is removed, so an empty map means no filter.
 */
public class PeopleListFilterAdapter extends BaseRecyclerAdapter<PeopleFilterBean> {
    private Map<PeopleFilterBean.FilterType, List<Integer>> filterMap = new HashMap<>();
    private int sleeveLengthCount = 0;

    public PeopleListFilterAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public boolean hasFilters() {
        return !this.filterMap.isEmpty();
    }

    public void clearFilters() {
        this.filterMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        PeopleFilterBean filterBean = items.get(position);
        PeopleFilterBean.FilterType filterType = filterBean.getFilterType();
        View titleLayout = holder.findViewCached(R.id.people_list_filter_title_layout);
        TextView titleTextView = (TextView) holder.findViewCached(R.id.people_list_filter_title_tv);
        ImageView arrowImageView = (ImageView) holder.findViewCached(R.id.people_list_filter_arrow_iv);
        RecyclerView filterRecyclerView = (RecyclerView) holder.findViewCached(R.id.people_list_filter_content_rv);
        // The filter type's index must be within the people_filter_index string array.
        titleTextView.setText(IPCApplication.instance.getResources().getStringArray(R.array.people_filter_index)[filterType.getIndex()]);
        filterRecyclerView.setLayoutManager(new GridLayoutManager(filterRecyclerView.getContext(), 3));
        PeopleListFilterItemAdapter filterItemAdapter = new PeopleListFilterItemAdapter(
                IPCApplication.instance,
                R.layout.listitem_people_list_filter_content,
                filterBean.getFilterList());
        filterItemAdapter.setFilterType(filterType);
        if (filterType == PeopleFilterBean.FilterType.UPPER_CLOTH_TYPE) {
            // The upper cloth section lists sleeve lengths first, then cloth types, so the count
            // is kept to split its values. For example, with 3 sleeve lengths, value 1 is sleeve
            // length 1 and value 4 is cloth type 1.
            this.sleeveLengthCount = filterBean.getSleeveLengthSize();
            filterItemAdapter.setSleeveLength(this.sleeveLengthCount);
            filterItemAdapter.addChecked(this.filterMap.get(PeopleFilterBean.FilterType.SLEEVE_LENGTH), 0);
        }
        // The child adapter is rebuilt on every bind, so it is given the values filterMap holds
        // for this section (cloth types shifted back past the sleeve lengths), and after
        // clearFilters this keeps it empty.
        filterItemAdapter.addChecked(this.filterMap.get(filterType),
                filterType == PeopleFilterBean.FilterType.UPPER_CLOTH_TYPE ? this.sleeveLengthCount : 0);
        if (!this.hasFilters()) {
            filterItemAdapter.clearChecked();
        }
        filterItemAdapter.setOnFilterCheckListener(new PeopleListFilterItemAdapter.FilterCheckListener() {
            @Override
            public void onFilterChecked(PeopleFilterBean.FilterType newFilterType, int value) {
                if (newFilterType == PeopleFilterBean.FilterType.UPPER_CLOTH_TYPE) {
                    if (value < PeopleListFilterAdapter.this.sleeveLengthCount) {
                        newFilterType = PeopleFilterBean.FilterType.SLEEVE_LENGTH;
                    } else {
                        value = value - PeopleListFilterAdapter.this.sleeveLengthCount;
                    }
                }
                // Each click toggles the value: it is removed if present, otherwise added.
                if (PeopleListFilterAdapter.this.filterMap.containsKey(newFilterType)) {
                    List<Integer> list = PeopleListFilterAdapter.this.filterMap.get(newFilterType);
                    if (list.contains(value)) {
                        list.remove(Integer.valueOf(value));
                        if (list.isEmpty()) {
                            PeopleListFilterAdapter.this.filterMap.remove(newFilterType);
                        }
                    } else {
                        list.add(value);
                    }
                } else {
                    List<Integer> list = new ArrayList<>();
                    list.add(value);
                    PeopleListFilterAdapter.this.filterMap.put(newFilterType, list);
                }
            }
        });
        filterRecyclerView.setAdapter(filterItemAdapter);
        // Expand state lives in the bean, so it survives rebinding.
        arrowImageView.setBackgroundDrawable(this.context.getResources().getDrawable(filterBean.isExpand() ?
                R.drawable.fold_nor :
                R.drawable.packup_nor));
        filterRecyclerView.setVisibility(filterBean.isExpand() ? View.VISIBLE : View.GONE);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBean.setIsExpand(!filterBean.isExpand());
                arrowImageView.setBackgroundDrawable(PeopleListFilterAdapter.this.context.getResources().getDrawable(filterBean.isExpand() ?
                        R.drawable.fold_nor :
                        R.drawable.packup_nor));
                filterRecyclerView.setVisibility(filterBean.isExpand() ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Turns the chosen filters into a capability bean; types with no choices are left unset.
     */
    public PeopleAttrCapabilityBean buildAttrCapability() {
        PeopleAttrCapabilityBean attrCapabilityBean = new PeopleAttrCapabilityBean();

        for (Map.Entry<PeopleFilterBean.FilterType, List<Integer>> entry : this.filterMap.entrySet()) {
            int[] container = toIntArray(entry.getValue());
            switch (entry.getKey()) {
                case ACCESSORY:
                    attrCapabilityBean.setAccessory(container);
                    break;
                case GENDER:
                    attrCapabilityBean.setGenders(container);
                    break;
                case SLEEVE_LENGTH:
                    attrCapabilityBean.setSleeveLengths(container);
                    break;
                case UPPER_CLOTH_TYPE:
                    attrCapabilityBean.setUpperClothTypes(container);
                    break;
                case UPPER_CLOTH_COLOR:
                    attrCapabilityBean.setUpperClothColors(container);
                    break;
                case LOWER_CLOTH_TYPE:
                    attrCapabilityBean.setLowerClothTypes(container);
                    break;
                case LOWER_CLOTH_COLOR:
                    attrCapabilityBean.setLowerClothColors(container);
                    break;
                case HAIR_LENGTH:
                    attrCapabilityBean.setHairLengths(container);
                    break;
                default:
                    break;
            }
        }

        return attrCapabilityBean;
    }

    private int[] toIntArray(List<Integer> list) {
        int[] ints = new int[list.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = list.get(i);
        }
        return ints;
    }
}
