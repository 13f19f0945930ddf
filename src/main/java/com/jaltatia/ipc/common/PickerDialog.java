/*
 * Shows a bottom-anchored dialog with a wheel, a title and a unit label, all set from a Builder
 * that is filled first and then handed over whole by build(). The dialog reads the Builder's
 * fields only in onCreate, so setter calls made after the dialog is first shown do not change it.
 * Confirm dismisses and then looks up the wheel's current position in the same items list. Cancel,
 * the back key and a tap outside all go through the cancel listener, which reports onCancel.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one wheel of choices, an optional unit label beside it and a title.
 * Confirm reports the chosen item.
 */
public class PickerDialog extends Dialog {
    /**
     * The builder is kept rather than copied, so the dialog shares the items list the caller
     * passed in.
     */
    private final Builder builder;
    /**
     * Set in onCreate; the confirm handler reads its position, so it is null until the dialog has
     * been created.
     */
    private WheelPicker wheelPicker;

    private PickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge and stretches it across the full width; its
            // height follows the layout.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleTv = findViewById(R.id.picker_dialog_title_tv);
        titleTv.setText(builder.title);
        // A null or empty title hides the view, so it takes no space.
        titleTv.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        TextView unitTv = findViewById(R.id.picker_dialog_unit_tv);
        unitTv.setText(builder.unit);
        unitTv.setVisibility(TextUtils.isEmpty(builder.unit) ? View.GONE : View.VISIBLE);
        wheelPicker = findViewById(R.id.picker_dialog_wheel_picker);
        wheelPicker.setData(builder.items);
        wheelPicker.setCyclic(builder.cyclic);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setItemTextColor(Color.parseColor("#8A000000"));
        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(Color.parseColor("#47000000"));
        // Applied after setData so that the position refers to the new list; the Builder has
        // already raised it to at least 0.
        wheelPicker.setSelectedItemPosition(builder.selectedIndex);
        findViewById(R.id.picker_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.picker_dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not run the cancel listener, so confirm reports only onConfirm
                // and never onCancel.
                dismiss();
                // With no items there is nothing to pick, so on confirm the listener hears nothing
                // at all.
                if (builder.listener != null && !builder.items.isEmpty()) {
                    builder.listener.onConfirm(builder.items.get(wheelPicker.getCurrentItemPosition()));
                }
            }
        });
        setOnCancelListener(dialog -> {
            if (builder.listener != null) {
                builder.listener.onCancel();
            }
        });
    }

    public interface PickerListener {
        void onCancel();

        void onConfirm(String selectedString);
    }

    public static class Builder {
        private final Context context;
        private List<String> items = new ArrayList<>();
        private boolean cyclic;
        private int selectedIndex;
        private String title;
        private String unit;
        private PickerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<String> items, boolean cyclic, int selectedIndex) {
            // A null list becomes an empty one, so the dialog and the confirm check never see
            // null; a non-null list is kept by reference.
            this.items = items != null ? items : new ArrayList<String>();
            this.cyclic = cyclic;
            // Negative indexes become 0, so -3 gives 0 and 2 stays 2.
            this.selectedIndex = Math.max(0, selectedIndex);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder setListener(PickerListener listener) {
            this.listener = listener;
            return this;
        }

        public PickerDialog build() {
            return new PickerDialog(this);
        }
    }
}
