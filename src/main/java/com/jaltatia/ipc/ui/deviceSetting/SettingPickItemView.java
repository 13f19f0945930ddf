package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;

/**
 * A row with a title and a check mark that toggles its own checked state on each click.
 */
public class SettingPickItemView extends LinearLayout implements View.OnClickListener {

    private View itemView;
    private boolean checked;
    private OnPickItemClickListener onItemClickListener;

    public interface OnPickItemClickListener {
        void onPickItemClick(SettingPickItemView pickItemView);
    }

    public SettingPickItemView(Context context) {
        this(context, null);
    }

    public SettingPickItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingPickItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingPickItemView);
        String title = "";
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            // Index 0 of the styleable is the title attribute. Other attributes are ignored, and
            // an unset title stays empty.
            if (attr == R.styleable.SettingPickItemView_settingPickItemView_a_title) { //Title
                title = typedArray.getString(attr);
            }
        }
        typedArray.recycle();
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_setting_pick_item, this, true);
        TextView titleTV = findViewById(R.id.setting_pick_item_title_tv);
        titleTV.setText(title);
        // Starts unchecked, so the check mark is hidden until setChecked(true) is called.
        setChecked(false);
        itemView.setOnClickListener(this);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SettingPickItemView setChecked(boolean checked) {
        this.checked = checked;
        itemView.findViewById(R.id.setting_pick_item_check_iv).setVisibility(checked ? View.VISIBLE : View.GONE);
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnPickItemClickListener(OnPickItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the listener runs, so isChecked() already reports the new
        // value inside the callback.
        setChecked(!checked);
        if (onItemClickListener != null) {
            onItemClickListener.onPickItemClick(this);
        }
    }
}
