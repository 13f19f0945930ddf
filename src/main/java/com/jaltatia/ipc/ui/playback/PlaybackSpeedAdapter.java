package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PlaybackScaleBean;

import java.util.List;

/**
 * Lists playback speed ratios and highlights the selected one.
 */
public class PlaybackSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaybackScaleBean> scaleBeans;
    private Context context;
    private int selectedIndex = 0;
    private int leadingCount = 0;
    private int trailingCount = 0;
    private int layoutMode = 0;
    private SpeedChangeListener speedListener;

    public interface SpeedChangeListener {
        void onSpeedItemClick(int position);
    }

    /**
     * Selection starts at the first 1/1 entry, or at index 0 if there is none.
     */
    public PlaybackSpeedAdapter(Context context, List<PlaybackScaleBean> scaleBeans) {
        this.context = context;
        this.scaleBeans = scaleBeans;
        for (int i = 0; i < this.scaleBeans.size(); i++) {
            if ((this.scaleBeans.get(i).getNumerator() == 1 && this.scaleBeans.get(i).getDenominator() == 1)) {
                selectedIndex = i;
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return scaleBeans.size();
    }

    /**
     * 0 for a leading item, 2 for a trailing item, 1 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        // While leadingCount and trailingCount are 0, every position is type 1.
        if (isLeadingItem(position)) {
            return 0;
        }
        if (isTrailingItem(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpeedViewHolder) {
            SpeedViewHolder speedViewHolder = (SpeedViewHolder) holder;
            StringBuilder sb = new StringBuilder();
            int numerator = scaleBeans.get(position).getNumerator();
            int denominator = scaleBeans.get(position).getDenominator();
            // A whole ratio shows the quotient, so 4/1 shows 4, while 1/2 shows "1/2". A
            // denominator of 0 throws.
            if (numerator % denominator == 0) {
                sb.append(context.getString(R.string.playback_speed_prefix))
                        .append(numerator / denominator);
            } else {
                sb.append(context.getString(R.string.playback_speed_prefix))
                        .append(numerator).append("/").append(denominator);
            }
            speedViewHolder.speedText.setText(sb.toString());
            boolean mIsPortrait = !DeviceUtils.isLandscape(context);
            if (selectedIndex == position) {
                speedViewHolder.speedText.setTextColor(context.getResources().getColor(R.color.theme_highlight_on_bright_bg));

            } else {
                speedViewHolder.speedText.setTextColor(
                        mIsPortrait ?
                                context.getResources().getColor(R.color.white_40) :
                                context.getResources().getColor(R.color.white_80));

            }
            speedViewHolder.speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so shifted items report
                    // their current index. NO_POSITION is skipped.
                    int position = holder.getAdapterPosition();
                    if (speedListener != null && position != RecyclerView.NO_POSITION) {
                        speedListener.onSpeedItemClick(position);
                    }
                }
            });


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_playback_speed, parent, false);
        // Width is 44 * 2 + 4 = 92 dp in landscape and 60 dp otherwise. Height is 60 dp only in
        // portrait with layoutMode 0.
        view.getLayoutParams().width = DeviceUtils.dpToPx(
                DeviceUtils.isLandscape(context) ?
                        44 * 2 + 4 : 60,
                context);
        view.getLayoutParams().height = DeviceUtils.dpToPx(!DeviceUtils.isLandscape(context) && layoutMode == 0 ?
                60 :
                44, context);

        return new SpeedViewHolder(view);
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        TextView speedText;

        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            speedText = itemView.findViewById(R.id.playback_speed_item_tv);
        }
    }

    public PlaybackScaleBean getScaleBean(int position) {
        return scaleBeans.get(position);
    }

    public boolean isNormalSpeedSelected() {
        PlaybackScaleBean scaleBean = scaleBeans.get(selectedIndex);
        // Any n/n counts as normal speed, for example 2/2.
        return scaleBean.getDenominator() == scaleBean.getNumerator();
    }

    public boolean isTrailingItem(int position) {
        // Trailing positions start right after the leading items and the scale entries.
        return trailingCount != 0 && position >= getScaleCount() + leadingCount;
    }

    public int getScaleCount() {
        return scaleBeans.size();
    }

    public boolean isLeadingItem(int position) {
        return leadingCount != 0 && position < leadingCount;
    }

    public void setOnSpeedClickListener(SpeedChangeListener listener) {
        this.speedListener = listener;
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setSelectedPosition(int position) {
        // Indexes past the end are ignored. A full rebind recolours the old and new selections.
        if (position >= scaleBeans.size()) {
            return;
        }
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    @DrawableRes
    public int getSpeedIconRes(boolean enable, boolean isSpeedLayout) {
        return getSpeedIconResAt(selectedIndex, enable, isSpeedLayout);
    }

    @DrawableRes
    public int getSpeedIconResAt(int position, boolean enable, boolean isSpeedLayout) {
        int num = scaleBeans.get(position).getNumerator();
        int denum = scaleBeans.get(position).getDenominator();
        boolean isSpeedDown = num < denum ? true : false;
        // This uses integer division, so 3/2 gives 1. A numerator of 0 throws when slowed down.
        int value = isSpeedDown ? denum / num : num / denum;
        StringBuilder sb = new StringBuilder();
        // For example, 1/4 enabled in the speed layout gives "selector_playback_speed_1d4x_dark",
        // and 2/1 disabled otherwise gives "playback_speed_2x_light_dis". A name with no drawable
        // returns 0.
        sb.append(enable ? "selector_playback_speed_" : "playback_speed_").append(isSpeedDown ? "1d" : "").append(value);
        sb.append(isSpeedLayout ? "x_dark" : "x_light");
        if (!enable) {
            sb.append("_dis");
        }
        return context.getResources().getIdentifier(sb.toString(), "drawable", context.getPackageName());
    }

}
