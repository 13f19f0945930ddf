package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;

import java.util.List;

/**
 * Lists time plans. A tap reports the adapter position, while a delete reports the plan's own
 * planIndex, and the two may differ.
 */
public class SettingTimePlanAdapter extends BaseRecyclerAdapter<PlanBean> {

    private OnPlanItemListener listener;
    private float lastTouchX;
    private float lastTouchY;

    public interface OnPlanItemListener {
        void onPlanClicked(int index);

        void onPlanDeleted(int index);
    }

    public SettingTimePlanAdapter(Context ctx, int layoutId, OnPlanItemListener listener, @Nullable List<PlanBean> data) {
        super(ctx, layoutId, data);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, final int position) {
        final PlanBean planBean = items.get(position);

        TextView timeTv = (TextView) holder.findViewCached(R.id.plan_time_tv);
        TextView repeatTv = (TextView) holder.findViewCached(R.id.plan_repeat_day_tv);

        timeTv.setText(context.getString(R.string.setting_msg_time_plan_time,
                planBean.getStartTimeString(context),
                planBean.getEndTimeString(context)));
        repeatTv.setText(planBean.getWeekdaysString(context));

        // The raw touch-down point is recorded so the delete popup can open where the finger
        // pressed. Returning false lets the click and long-click events still fire.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlanClicked(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The last remaining plan cannot be deleted. Returning true consumes the long
                // press without showing a popup.
                if (items.size() == 1) {
                    return true;
                }
                // The cast assumes the adapter was created with a DeviceSettingModifyActivity
                // context.
                final ItemPopupWindow popup = new ItemPopupWindow((DeviceSettingModifyActivity) context, R.layout.dialog_delete_item,
                        v, (int) lastTouchX, (int) lastTouchY);
                popup.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (listener != null) {
                            listener.onPlanDeleted(planBean.getPlanIndex());
                        }
                    }
                });
                return true;
            }
        });
    }

}
