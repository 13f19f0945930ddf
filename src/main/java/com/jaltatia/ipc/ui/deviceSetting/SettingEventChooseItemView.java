package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;

/**
 * Row with an icon, a title and a selection mark; the icon and title come from XML attributes.
 */
public class SettingEventChooseItemView extends RelativeLayout {

    private ImageView selectedIv;

    public SettingEventChooseItemView(Context context) {
        this(context, null);
    }

    public boolean isItemVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both report false.
        return getVisibility() == View.VISIBLE ? true : false;
    }

    public void setItemSelectedIvVisibility(boolean isVisible) {
        selectedIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setItemVisibility(boolean isVisible) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_setting_event_choose_item, this, true);

        int iconRes = 0;
        int strRes = 0;
        // Attributes 0 and 1 are the icon and the text resource. If they are absent the value 0 is
        // used, which leaves the image empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingEventChooseItemView);
        if (ta != null) {
            iconRes = ta.getResourceId(R.styleable.SettingEventChooseItemView_settingEventChooseItemView_a_icon, 0);
            strRes = ta.getResourceId(R.styleable.SettingEventChooseItemView_settingEventChooseItemView_b_text, 0);
            ta.recycle();
        }

        ImageView iv = findViewById(R.id.setting_event_iv);
        TextView tv = findViewById(R.id.setting_event_title_tv);
        selectedIv = findViewById(R.id.setting_event_item_selected_iv);

        iv.setImageResource(iconRes);
        if (strRes != 0) {
            tv.setText(strRes);
        }

        setClickable(true);
    }
}
