/*
 * Builds a bottom-anchored time picker from the columns collected by TimePickerBuilder, which
 * build() hands to the private constructor. Nothing is laid out until the dialog is shown and
 * onCreate runs. onCreate splits the columns between two TPWheelPickerViews through setColumns,
 * which pads each view to three wheels. Confirm dismisses the dialog and passes
 * getSelectedValues(), which joins both views' selections back into the builder's column order.
 * Cancel, a touch outside or the back key run the cancel listener, which reports onCancel.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog with up to six wheels, in two TPWheelPickerViews of three side by side. Confirm
 * reports the item shown on each column, in column order, including hidden columns.
 */
public class TimePickerDialog extends Dialog {
    /** A hidden column that only keeps the positions of the others. */
    public static final List<String> TYPE_DEFAULT = Collections.singletonList("");
    /**
     * These reuse TPWheelPickerView's own lists by reference, so a column built from them shows
     * the same items that view uses.
     */
    public static final List<String> TYPE_HOUR = TPWheelPickerView.hourValues;
    public static final List<String> TYPE_MINUTE = TPWheelPickerView.minuteValues;
    public static final List<String> TYPE_SECOND = TPWheelPickerView.secondValues;

    /**
     * Kept whole so that onCreate and getSelectedValues read the same column list, title and
     * listener.
     */
    private final TimePickerBuilder builder;
    private TPWheelPickerView leftWheelView;
    private TPWheelPickerView rightWheelView;
    /** How many columns the left wheel view takes; the right one takes the rest. */
    private int leftCount;

    private TimePickerDialog(TimePickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws. It
        // removes the dialog's own title bar, so only the layout's title view shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and full width make the dialog a sheet along the lower edge, and its
            // height follows the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleTv = findViewById(R.id.time_picker_dialog_title_tv);
        if (TextUtils.isEmpty(builder.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(builder.title);
        }
        // Up to three columns take the left wheel view; more are split in halves, e.g. a start and an end.
        leftCount = builder.columns.size() > 3 ? builder.columns.size() / 2 : builder.columns.size();
        leftWheelView = findViewById(R.id.time_picker_dialog_wheel_view);
        rightWheelView = findViewById(R.id.time_picker_dialog_right_wheel_view);
        // With five columns leftCount is 5 / 2 = 2, so the left view gets columns 0 and 1 and the
        // right view gets columns 2 to 4. With two columns the right view gets an empty list, and
        // setColumns hides it.
        setColumns(leftWheelView, builder.columns.subList(0, leftCount));
        setColumns(rightWheelView, builder.columns.subList(leftCount, builder.columns.size()));
        findViewById(R.id.time_picker_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so that the OnCancelListener set below fires and
                // the listener hears onCancel.
                cancel();
            }
        });
        findViewById(R.id.time_picker_dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() skips the cancel listener, so a confirmed pick never also reports
                // onCancel.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelected(getSelectedValues());
                }
            }
        });
        // Also runs for a touch outside the dialog (enabled above) and for the back key, since
        // both cancel the dialog.
        setOnCancelListener(dialog -> {
            if (builder.listener != null) {
                builder.listener.onCancel();
            }
        });
    }

    /** The wheel views keep the selected index of each column as the user scrolls. */
    private String[] getSelectedValues() {
        String[] left = leftWheelView.getSelectedItems();
        String[] right = rightWheelView.getSelectedItems();
        String[] values = new String[builder.columns.size()];
        // Takes the first leftCount entries from the left view and the rest from the right,
        // skipping the padding wheels that setColumns adds. For example, four columns give
        // left[0..1] in values[0..1] and right[0..1] in values[2..3].
        System.arraycopy(left, 0, values, 0, leftCount);
        System.arraycopy(right, 0, values, leftCount, values.length - leftCount);
        return values;
    }

    /** The view's wheels show the columns; hidden ones take the wheels left over, so no empty wheel shows. */
    private static void setColumns(TPWheelPickerView view, List<TPWheelPickerView.WheelColumn> columns) {
        boolean shown = false;
        for (TPWheelPickerView.WheelColumn column : columns) {
            // Columns are added in list order, so wheel i of the view shows column i of the list.
            view.addColumn(column.getItems(), column.getSelectedIndex(), column.isCyclic(), column.isVisible());
            shown |= column.isVisible();
        }
        // Pads up to three wheels with hidden single-item columns; a list of three or more adds
        // none.
        for (int i = columns.size(); i < 3; i++) {
            view.addColumn(TYPE_DEFAULT, 0, false, false);
        }
        // Called once, after every addColumn, so the wheels start with all three columns in place.
        view.initWheels();
        // A view whose columns are all hidden, or that got no columns, is removed from the layout.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public interface TimePickerListener {
        void onTimeSelected(String... values);

        void onCancel();
    }

    public static class TimePickerBuilder {
        private final Context context;
        /**
         * The order of addColumn calls fixes the order of the values onTimeSelected receives and
         * decides which columns go to the left or right view.
         */
        private final ArrayList<TPWheelPickerView.WheelColumn> columns = new ArrayList<>(4);
        private String title;
        private TimePickerListener listener;

        public TimePickerBuilder(Context context) {
            this.context = context;
        }

        /** Adds the next wheel (at most six) with its items and the index shown first. */
        public TimePickerBuilder addColumn(List<String> items, int selectedIndex, boolean isCyclic, boolean isVisible) {
            columns.add(new TPWheelPickerView.WheelColumn(items, selectedIndex, isCyclic, isVisible));
            return this;
        }

        public TimePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TimePickerBuilder setListener(TimePickerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that reads this same builder, so later changes to the
         * builder reach dialogs not yet shown.
         */
        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }
}
