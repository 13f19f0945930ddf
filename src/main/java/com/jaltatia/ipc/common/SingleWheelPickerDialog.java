package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import java.util.ArrayList;

/**
 * Bottom-anchored dialog with a single wheel of string items, created only through Builder.
 * Confirm reports the item at the last selected index.
 */
public class SingleWheelPickerDialog extends Dialog {
    private Context context;
    private OnPickerActionListener listener;
    private String title;
    private String unit;
    private int selectedIndex;
    private boolean cyclic;
    private WheelPicker wheelPicker;
    private ArrayList<String> items;
    private OnValueSelectedListener valueListener;

    private SingleWheelPickerDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        context = builder.context;
        listener = builder.listener;
        valueListener = builder.valueListener;
        items = builder.items;
        cyclic = builder.cyclic;
        selectedIndex = builder.selectedIndex;
        title = builder.title;
        unit = builder.unit;
        initView();
    }

    /**
     * The content view is set before bindActions, whose findViewById calls on the dialog depend on
     * it.
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_wheel_picker, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        bindActions(contentView);
        setupWheel(contentView);
    }

    /**
     * Applied in showPicker just before show, so the dialog spans the full width at the bottom of
     * the screen.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Both buttons react, and dismiss, only when an OnPickerActionListener is set.
     */
    private void bindActions(View view) {
        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
            }
        }, findViewById(R.id.wheel_picker_cancel));

        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // selectedIndex starts at the builder value and then follows the wheel, so it
                    // must be a valid index into items.
                    listener.onConfirm(items.get(selectedIndex));
                    dismiss();
                }
            }
        }, findViewById(R.id.wheel_picker_confirm));
        if (title != null) {
            TextView titleTxt = view.findViewById(R.id.wheel_picker_title);
            titleTxt.setText(title);
        }

    }

    private void setupWheel(View view) {
        wheelPicker = view.findViewById(R.id.wheel_picker);
        wheelPicker.setData(items);
        wheelPicker.setCyclic(cyclic);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setSelectedItemTextColor(
                IPCApplication.instance.getResources().getColor(R.color.black));
        wheelPicker.setItemTextColor(
                IPCApplication.instance.getResources().getColor(R.color.black_54));

        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(
                IPCApplication.instance.getResources().getColor(R.color.black_28));
        wheelPicker.setIndicatorSize(DeviceUtils.dpToPx(1, IPCApplication.instance));
        // The builder index is preselected before the selection listener is attached.
        wheelPicker.setSelectedItemPosition(selectedIndex);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // columnIndex is always 0 because the dialog has a single wheel.
                if (valueListener != null)
                    valueListener.onItemSelected(0, position, String.valueOf(data));
                selectedIndex = position;
            }
        });
        if (unit != null) {
            ((TextView)view.findViewById(R.id.unit_tv)).setText(unit);
        }
    }

    public void showPicker() {
        applyWindowLayout();
        show();
    }

    public interface OnPickerActionListener {
        void onConfirm(String confirmed);

        void onCancel();
    }

    public interface OnValueSelectedListener {
        void onItemSelected(int columnIndex, int unitIndex, String value);
    }

    /**
     * The builder
     */
    public static class Builder {
        private Context context;
        private int themeResId;
        private OnPickerActionListener listener;
        private String title;
        private String unit;
        private int selectedIndex;
        private boolean cyclic;
        private ArrayList<String> items;
        private OnValueSelectedListener valueListener;

        /**
         * Defaults to R.style.ShareTimePickerDialog as the theme.
         */
        public Builder(Context context) {
            this(context, R.style.ShareTimePickerDialog);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setListener(OnPickerActionListener listener) {
            this.listener = listener;

            return this;
        }

        /**
         * Items, cyclic mode and initial index are set together; selectedIndex must lie within
         * items.
         */
        public Builder setItems(ArrayList<String> items, boolean cyclic, int selectedIndex) {
            this.items = items;
            this.cyclic = cyclic;
            this.selectedIndex = selectedIndex;

            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        /**
         * The view is inflated and bound during construction, so every setter must be called
         * before build.
         */
        public SingleWheelPickerDialog build() {
            return new SingleWheelPickerDialog(this);
        }
    }
}
