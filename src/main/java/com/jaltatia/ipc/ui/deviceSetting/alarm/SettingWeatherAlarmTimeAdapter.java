package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;

import java.util.List;

/**
 * Shows alarm times with an on/off switch, opens the item on click and offers delete on a long
 * press through a popup.
 */
public class SettingWeatherAlarmTimeAdapter extends BaseRecyclerAdapter<SettingAlarmTimeBean> {

    private OnAlarmTimeActionListener listener;
    /**
     * One shared touch point for all rows; it holds the last ACTION_DOWN on any item.
     */
    private float downX;
    private float downY;

    public SettingWeatherAlarmTimeAdapter(Context context, int itemLayoutId, OnAlarmTimeActionListener listener, @Nullable List<SettingAlarmTimeBean> items) {
        super(context, itemLayoutId, items);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, final int position) {
        final SettingAlarmTimeBean alarmTime = items.get(position);
        TextView tv = (TextView) holder.findViewCached(R.id.alarm_time_tv);
        TextView contentTv = (TextView) holder.findViewCached(R.id.alarm_time_content_tv);
        tv.setText(alarmTime.getShowAlarmTime());
        contentTv.setText(alarmTime.getAlarmContent());
        final AnimationSwitch animationSwitch = (AnimationSwitch) holder.findViewCached(R.id.alarm_time_switch);
        animationSwitch.setCheckedDelayed(alarmTime.isAlarm());
        animationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item's flag is flipped before telling the listener, which may flip it
                    // back if the request fails.
                    alarmTime.setIsAlarm(!alarmTime.isAlarm());
                    listener.onSwitchChanged(position, alarmTime.isAlarm());
                    animationSwitch.animateSwitch(alarmTime.isAlarm());
                }
            }
        });

        // remember the touch point so the delete popup can be shown there
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                // Returning false lets click and long-click still fire after the touch point is
                // recorded.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the bind-time position captured by this listener and is not
                    // refreshed until the row is bound again.
                    listener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context must be a DeviceSettingModifyActivity, or this cast throws.
                final ItemPopupWindow popupWindow = new ItemPopupWindow((DeviceSettingModifyActivity) context, R.layout.dialog_delete_item, v, (int)downX, (int)downY);
                popupWindow.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        if (listener != null) {
                            listener.onItemDelete(position);
                        }
                    }
                });
                return true;
            }
        });
    }

    public interface OnAlarmTimeActionListener {
        void onItemClick(int position);
        void onItemDelete(int position);
        void onSwitchChanged(int position, boolean isChecked);
    }
}
