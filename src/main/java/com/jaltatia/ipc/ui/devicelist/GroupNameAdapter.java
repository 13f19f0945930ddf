package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import com.fast.ipc.R;
import com.jaltatia.ipc.bean.GroupBean;

import java.util.List;

/**
 * Horizontal strip of group names; one position may be marked selected, and a null list shows a
 * single placeholder entry.
 */
public class GroupNameAdapter extends RecyclerView.Adapter<GroupNameAdapter.MyViewHolder> {
    private List<GroupBean> groups;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GroupNameAdapter(List<GroupBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row so the placeholder default group name is shown instead
        // of an empty strip.
        return groups == null ? 1 : groups.size();
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        // Positions from the old list are meaningless for the new one, so the selection is cleared
        // before the full refresh.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_group_name_item,
                viewGroup, false);
        return new MyViewHolder(itemView, computeItemWidth(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        // The placeholder row is always drawn in the selected style.
        if (i == selectedPosition || groups == null) {
            viewHolder.nameView.setTextAppearance(viewHolder.nameView.getContext(),
                    R.style.device_list_group_name_selected);
            // The indicator only appears when there is more than one group to choose between.
            viewHolder.indicatorView.setVisibility((groups == null || groups.isEmpty() || groups.size() == 1)
                    ? View.INVISIBLE : View.VISIBLE);
        } else {
            viewHolder.nameView.setTextAppearance(viewHolder.nameView.getContext(),
                    R.style.device_list_group_name_normal);
            viewHolder.indicatorView.setVisibility(View.INVISIBLE);
        }
        if (groups == null) {
            viewHolder.nameView.setText(R.string.devicelist_no_login_default_group_name);
        } else {
            viewHolder.nameView.setText(groups.get(i).getName());
            // The holder is stored on the view so the shared click listener can tell which row
            // was tapped.
            viewHolder.nameView.setTag(viewHolder);
            viewHolder.nameView.setOnClickListener(itemClickListener);
        }
    }

    private OnGroupClickListener clickListener;
    /**
     * One listener instance serves every row; it reads the row holder from the view tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //获取Tag的坐标位置
            int position = ((MyViewHolder) view.getTag()).getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                // The listener is told before the selection moves, so it receives the old selected
                // position as previousPosition.
                clickListener.onGroupClick(position, selectedPosition);
            }
            setSelectedPosition(position);
        }
    };

    public void setSelectedPosition(int position) {
        // Redraws the previously selected row so it loses the selected style; this also fires with
        // NO_POSITION when nothing was selected yet.
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnGroupClickListener {
        void onGroupClick(int adapterPosition, int previousPosition);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View indicatorView;

        public MyViewHolder(@NonNull View itemView, int maxWidth) {
            super(itemView);
            nameView = itemView.findViewById(R.id.device_list_group_name_tv);
            nameView.setMaxWidth(maxWidth);
            indicatorView = itemView.findViewById(R.id.device_list_group_name_indicator);
        }
    }

    private int computeItemWidth(Context context) {
        int[] screenSize = DeviceUtils.getScreenSize(context);
        // Caps a name at three quarters of the screen width after 48dp of margins, e.g. a 1080px
        // screen at 3x density gives (1080-144)*3/4 = 702px.
        return (screenSize[0] - DeviceUtils.dpToPx(48, context)) * 3 / 4;
    }

    /**
     * Only notifies the view; the caller must already have reordered the list it passed in.
     */
    public void onItemMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }
}
