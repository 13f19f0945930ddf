package com.jaltatia.foundation.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.ipc.R;

/**
 *
 * This is a UI wrapper of a long button
 */
public class TPLongButton extends LinearLayout {
    private TextView textView;
    /**
     * Only the XML-inflation constructor exists, so the button has to be declared in a layout or
     * built with an AttributeSet.
     */
    public TPLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this LinearLayout itself, so the text view must be
        // looked up afterwards on this view.
        LayoutInflater.from(context).inflate(R.layout.view_common_long_button, this, true);
        textView = findViewById(R.id.common_long_button_tv);
    }
    
    // sets the button enabled/disabled
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner layout has its own enabled state, so it is toggled as well to keep its look in
        // step with this view.
        findViewById(R.id.common_long_button_layout).setEnabled(enabled);
    }

    // sets the text of the button
    public void setText(String text) {
        textView.setText(text);
    }

    // sets the text of the button
    public void setText(int id) {
        textView.setText(id);
    }
}
