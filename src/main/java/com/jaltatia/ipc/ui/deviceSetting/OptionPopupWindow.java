package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.ipc.R;

import java.util.List;

/**
 * Bottom popup that lists options under a title and marks the selected one; picking an option
 * reports its position and closes the popup, the cancel row just closes it.
 */
public class OptionPopupWindow extends PopupWindow {

    public OptionPopupWindow(Context context, String title, List<String> options, int selectedIndex,
                             final OnOptionSelectedListener listener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_option, null);
        ((TextView) contentView.findViewById(R.id.option_popup_title_tv)).setText(title);
        LinearLayout optionsLayout = contentView.findViewById(R.id.option_popup_options_layout);
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            TextView optionTv = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.listitem_option_popup, optionsLayout, false);
            optionTv.setText(options.get(i));
            optionTv.setSelected(i == selectedIndex);
            optionTv.setTextColor(context.getResources().getColor(i == selectedIndex ? R.color.theme_highlight_on_bright_bg : R.color.black));
            optionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(position);
                    }
                }
            });
            optionsLayout.addView(optionTv);
        }
        contentView.findViewById(R.id.option_popup_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }
}
