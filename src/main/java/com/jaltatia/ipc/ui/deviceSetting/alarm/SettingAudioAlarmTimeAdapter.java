package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;

import java.util.List;

/**
 * Lists alarm clock plans with an on/off switch, tap to edit, and long press to delete.
 */
public class SettingAudioAlarmTimeAdapter extends BaseRecyclerAdapter<AudioAlarmClockPlanBean> {

    public interface AlarmTimeActionListener {
        void onSwitchChanged(int position, boolean on);

        void onItemClick(int position);

        void onItemDelete(int position);
    }

    private AlarmTimeActionListener listener;

    public SettingAudioAlarmTimeAdapter(Context context, int layoutId, AlarmTimeActionListener listener, @Nullable List<AudioAlarmClockPlanBean> items) {
        super(context, layoutId, items);
        this.listener = listener;
    }

    public void setItemEnabled(int position, boolean enabled) {
        // Changes the item in place and rebinds only that row.
        items.get(position).setEnabled(enabled);
        notifyItemChanged(position);
    }

    /**
     * The last touch-down position is shared by all rows. A long press uses it to anchor the
     * delete popup at the finger.
     */
    private float downX;
    private float downY;

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        AudioAlarmClockPlanBean item = items.get(position);
        TextView timeTv = (TextView) holder.findViewCached(R.id.alarm_time_tv);
        TextView contentTv = (TextView) holder.findViewCached(R.id.alarm_time_content_tv);
        timeTv.setText(item.getPlanShowTime());

        // When there is a comment, it is followed by the separator; without one the text starts at
        // the day summary.
        String commentText = TextUtils.isEmpty(item.getPlanComment()) ?
                "" : item.getPlanComment() + IPCApplication.instance.getString(R.string.setting_alarm_day_text_separate);

        String text = commentText +
                item.getDayRepeatInfo(item.getRepeatDate()) +
                IPCApplication.instance.getString(R.string.setting_alarm_day_text_separate) +
                item.getAudioName();

        contentTv.setText(text);

        AnimationSwitch alarmSwitch = (AnimationSwitch) holder.findViewCached(R.id.alarm_time_switch);
        // Sets the switch state without animating it, so recycled rows do not replay the toggle.
        alarmSwitch.setCheckedDelayed(item.isEnabled());
        alarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping the switch changes neither the item nor the switch.
                if (listener != null) {
                    // The item is flipped before the listener is told, so the listener reads the
                    // new state.
                    item.setEnabled(!item.isEnabled());
                    listener.onSwitchChanged(position, item.isEnabled());
                    alarmSwitch.animateSwitch(item.isEnabled());
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                // Returning false lets click and long-press handling continue after the position
                // is recorded.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured when the row is bound. If rows change without
                    // rebinding, it can point at a different item.
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context must be a DeviceSettingModifyActivity, or this cast throws.
                ItemPopupWindow popup = new ItemPopupWindow((DeviceSettingModifyActivity) context, R.layout.dialog_delete_item, v, (int) downX, (int) downY);
                popup.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the delete callback, so the callback starts
                        // with no popup showing.
                        popup.dismiss();
                        if (listener != null) listener.onItemDelete(position);
                    }
                });
                return true;
            }
        });

    }
}
