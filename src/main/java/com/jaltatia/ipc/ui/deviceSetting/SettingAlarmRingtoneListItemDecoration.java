package com.jaltatia.ipc.ui.deviceSetting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.AudioRingtoneAdjustBean;

import java.util.ArrayList;

/**
 * Decorates a ringtone list laid out as: position 0 a header row, then the system ringtones, then
 * the custom ringtones. Both lists are held by reference, so their current sizes decide the
 * section boundaries at each layout and draw.
 */
public class SettingAlarmRingtoneListItemDecoration extends RecyclerView.ItemDecoration {
    private ArrayList<AudioRingtoneAdjustBean> customRingtones;

    private ArrayList<AudioRingtoneAdjustBean> systemRingtones;


    public SettingAlarmRingtoneListItemDecoration(ArrayList<AudioRingtoneAdjustBean> systemRingtones, ArrayList<AudioRingtoneAdjustBean> customRingtones) {
        this.systemRingtones = systemRingtones;
        this.customRingtones = customRingtones;
    }

    private void drawDivider(Canvas c, Paint paint, View child, int dividerHeight) {
        c.drawLine(child.getLeft(), child.getTop(), child.getRight(), child.getTop() + dividerHeight, paint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Returns -1 for a view that is being removed; that matches no branch here, so such a view
        // gets no extra offset.
        int currentIndex = parent.getChildAdapterPosition(view);
        // The first row gets 16dp above and 36dp below; the lower gap holds the "system" section
        // title drawn in onDraw.
        if (currentIndex == 0) {
            outRect.top = DeviceUtils.dpToPx(16, parent.getContext());
            outRect.bottom = DeviceUtils.dpToPx(36, parent.getContext());
            return;
        }
        // room below this item for the section title drawn in onDraw
        if (currentIndex == systemRingtones.size()) {
            outRect.bottom = DeviceUtils.dpToPx(36, parent.getContext());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DeviceUtils.dpToPx(12, parent.getContext()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setColor(parent.getResources().getColor(R.color.black_60));
        // Titles are drawn 23dp below the bottom of the row that precedes each section, inside the
        // 36dp gap from getItemOffsets, and 16dp in from the left.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childCurrentIndex = parent.getChildAdapterPosition(child);
            if (childCurrentIndex == 0) {
                c.drawText(parent.getResources().getString(R.string.setting_ringtone_system), child.getLeft() + DeviceUtils.dpToPx(16, parent.getContext()), child.getBottom() + DeviceUtils.dpToPx(23, parent.getContext()), paint);
            } else if (childCurrentIndex == systemRingtones.size()) {
                c.drawText(parent.getResources().getString(R.string.setting_ringtone_custom), child.getLeft() + DeviceUtils.dpToPx(16, parent.getContext()), child.getBottom() + DeviceUtils.dpToPx(23, parent.getContext()), paint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int dividerHeight = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_divider_height);
        int dividerInset = DeviceUtils.dpToPx(16, parent.getContext());
        Paint paint = new Paint();
        paint.setColor(parent.getResources().getColor(R.color.light_gray_4));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int currentIndex = parent.getChildAdapterPosition(child);
            if (currentIndex == 0) {
                drawDivider(c, paint, child, dividerHeight);
                drawInsetDivider(c, paint, child, dividerHeight, 0);
            } else if (currentIndex == 1 || currentIndex == systemRingtones.size() + 1) {
                // first entry of a list: line on top, bottom line inset only if more entries follow
                drawDivider(c, paint, child, dividerHeight);
                ArrayList<AudioRingtoneAdjustBean> tempList = currentIndex == 1 ? systemRingtones : customRingtones;
                drawInsetDivider(c, paint, child, dividerHeight, tempList.size() > 1 ? dividerInset : 0);
            } else {
                // The last row of either list gets a full-width bottom line; other rows get a line
                // inset 16dp on both sides.
                if (currentIndex == systemRingtones.size() || currentIndex == systemRingtones.size() + customRingtones.size()) {
                    drawInsetDivider(c, paint, child, dividerHeight, 0);
                } else if (currentIndex < systemRingtones.size() || currentIndex < systemRingtones.size() + customRingtones.size()) {
                    drawInsetDivider(c, paint, child, dividerHeight, dividerInset);
                }
            }
        }
    }

    private void drawInsetDivider(Canvas c, Paint paint, View child, int dividerHeight, int inset) {
        // The line runs from dividerHeight above the row bottom down to the bottom, so it stays
        // inside the row's bounds.
        c.drawLine(child.getLeft() + inset, child.getBottom() - dividerHeight, child.getRight() - inset, child.getBottom(), paint);
    }
}
