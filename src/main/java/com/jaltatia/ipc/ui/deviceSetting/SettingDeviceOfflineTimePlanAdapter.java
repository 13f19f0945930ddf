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
 * Lists offline time plans; long press offers delete at the touch point, but never for the last
 * remaining plan.
 */
public class SettingDeviceOfflineTimePlanAdapter extends BaseRecyclerAdapter<PlanBean> {

    private OnPlanItemListener listener;

    public SettingDeviceOfflineTimePlanAdapter(Context context, int layoutId, OnPlanItemListener listener, @Nullable List<PlanBean> items) {
        super(context, layoutId, items);
        this.listener = listener;
    }

    public interface OnPlanItemListener {
        void onItemClick(int position);
        void onItemDelete(int position);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, final int position) {
        final PlanBean planBean = items.get(position);
        TextView planTimeTv = (TextView)holder.findViewCached(R.id.plan_time_tv);
        TextView planRepeatDayTv = (TextView)holder.findViewCached(R.id.plan_repeat_day_tv);
        planTimeTv.setText(context.getString(R.string.setting_msg_time_plan_time,
                planBean.getStartTimeString(context), planBean.getEndTimeString(context)));
        planRepeatDayTv.setText(planBean.getWeekdaysString(context));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Records the raw screen position of the last press so the delete popup can open
                // where the finger went down. Returning false lets click and long-click still
                // fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is captured at bind time, so it is stale if items change
                    // without a rebind.
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A single plan cannot be deleted; returning true still consumes the long press.
                if (items.size() == 1) {
                    return true;
                }
                final ItemPopupWindow itemPopupWindow = new ItemPopupWindow(
                        (DeviceSettingModifyActivity)context, R.layout.dialog_delete_item, view, (int)downX, (int)downY);
                itemPopupWindow.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemPopupWindow.dismiss();
                        if (listener != null) {
                            listener.onItemDelete(position);
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Shared across all rows; they hold the most recent ACTION_DOWN from any item.
     */
    private float downX;
    private float downY;
}
