package com.jaltatia.ipc.ui.deviceSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

import java.util.List;

/**
 * Single-choice list of ringtone names in which only the row at selectedIndex shows the check
 * mark.
 */
public class SettingTextToRingtoneChooseAdapter extends RecyclerView.Adapter<SettingTextToRingtoneChooseAdapter.RingtoneChooseViewHolder> {

    private List<String> items;
    private int selectedIndex;
    private OnItemClickListener itemClickListener;

    public SettingTextToRingtoneChooseAdapter(List<String> items, int selectedIndex, OnItemClickListener itemClickListener) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneChooseViewHolder holder, int position) {
        holder.titleTv.setText(items.get(position));
        // selectedIndex is fixed at construction, so a new choice shows only after a new adapter
        // is built or selectedIndex is otherwise changed.
        holder.checkIv.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the bound position captured at bind time; this is correct only as
                    // long as rows are never inserted or moved without rebinding.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RingtoneChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_setting_text_to_ringtone_choose_item, parent, false);
        return new RingtoneChooseViewHolder(rootView);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    class RingtoneChooseViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        ImageView checkIv;

        RingtoneChooseViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.item_tv);
            checkIv = (ImageView) itemView.findViewById(R.id.item_check_iv);
        }
    }
}
