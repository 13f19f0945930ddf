package com.jaltatia.ipc.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TPSettingCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is a bitmask indexed by position in allItems, not the visible list, so at most 32
 * items can be tracked with int masks.
 */
public class TextCheckRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    private List<T> visibleItems;
    private List<T> allItems;
    private LayoutInflater inflater;

    private int selectMask;
    private int disabledMask;
    private int excludeMask;
    
    private boolean isSingleChoice;
    
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
    
    public TextCheckRecyclerViewAdapter(List<T> itemList, LayoutInflater inflater,
                                        int initSelection, int disabledMask, int excludeMask) {
        this.allItems = itemList;
        this.visibleItems = new ArrayList<>(itemList.size());
        this.visibleItems.addAll(itemList);
        this.inflater = inflater;
        this.disabledMask = disabledMask;
        this.excludeMask = excludeMask;

        // Removing from the end keeps lower indices valid while items are dropped; bit i of
        // excludeMask hides allItems[i].
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if ((1 << i & this.excludeMask) != 0) {
                visibleItems.remove(i);
            }
        }
        
        // Disabled items are always counted as selected and toggleItem never changes them.
        this.selectMask = initSelection | disabledMask;
    }

    private boolean toggleItem(int listPosition) {
        // Maps the visible position back to the source index; indexOf finds the first equal
        // element, so duplicate items share one bit.
        int itemMask = 1 << getSourceIndex(listPosition);
        if ((disabledMask & itemMask) != 0) {
            return false;
        }

        if (isSingleChoice) {
            // In single-choice mode, tapping the current selection does nothing, so one item
            // always stays selected once chosen.
            if (selectMask == itemMask) {
                return false;
            }
            selectMask = itemMask;
            // Every row may change state when the single selection moves, so the whole list is
            // rebound.
            notifyDataSetChanged();
        }
        else {
            selectMask ^= itemMask;
            notifyItemChanged(listPosition);
        }
        return true;
    }
    
    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextCheckItemViewHolder)holder).bind(visibleItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_share_permission_selectview, parent, false);
        return new TextCheckItemViewHolder(v);
    }

    class TextCheckItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TPSettingCheckBox checkBox;

        TextCheckItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.share_list_item_choice_textview);
            checkBox = (TPSettingCheckBox) itemView.findViewById(R.id.share_setting_permission_checkbox);
            checkBox.setStateImages(0, R.drawable.devicelist_grouplist_check,
                    R.drawable.message_type_filter_checked_tick_light_dis);
        }

        void bind(T data) {
            // The position is captured at bind time and used by the click listener.
            final int position = getPosition();
            titleView.setText(data.toString());
            
            if (titleView.getText().equals(inflater.getContext()
                    .getString(R.string.share_setting_permission_vidio_pre))) {
                checkBox.setBusy(true);
            } else {
                checkBox.setChecked(isItemSelected(position));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleItem(position) && listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
        
    }

    private boolean isItemSelected(int listPosition) {
        return (selectMask & (1 << getSourceIndex(listPosition))) != 0;
    }
    
    private int getSourceIndex(int position) {
        return allItems.indexOf(visibleItems.get(position));
    }

    private OnSelectionChangeListener listener;

    public int getSelectMask() {
        return selectMask;
    }
}
