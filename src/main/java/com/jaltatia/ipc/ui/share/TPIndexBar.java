/*
 * Splits the view's height into equal cells, one per letter, and uses the same split to draw the
 * letters and to map a touch to a letter. onTouchEvent turns a gesture into listener calls: down
 * reports the letter and a change, a move reports a change only when the cell changes, and lift or
 * cancel reports up. touchedIndex is the state that connects these calls. Setting new letters
 * resizes and redraws the bar.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical letter bar beside a contact list: draws the navigator letters top to bottom and
 * reports the letter pressed, the letter under the finger while it moves, and when it is lifted.
 */
public class TPIndexBar extends View {
    private final List<String> navigators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchingLetterListener listener;
    /**
     * Set to -1 while no finger is on the bar; otherwise it holds the cell last reported.
     */
    private int touchedIndex = -1;

    public TPIndexBar(Context context) {
        this(context, null);
    }

    public TPIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 11 sp to pixels, so the letters follow the user's font size setting.
        paint.setTextSize(11f * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Copies the letters, so later changes to the caller's list do not reach the bar; null gives
     * an empty bar.
     */
    public void setNavigators(List<String> letters) {
        navigators.clear();
        if (letters != null) {
            navigators.addAll(letters);
        }
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    /**
     * For example, a height of 260 with 26 letters gives cells of 10 px; with no letters the
     * height is 0.
     */
    private float itemHeight() {
        return navigators.isEmpty() ? 0 : (float) getHeight() / navigators.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < navigators.size(); i++) {
            // Align.CENTER centers the text on x. The baseline sits a third of the text size below
            // the cell middle, which roughly centers the glyph vertically.
            canvas.drawText(navigators.get(i), getWidth() / 2f, h * i + h / 2f + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not taken, so it goes to the views below.
        if (navigators.isEmpty()) {
            return false;
        }
        // Clamping maps touches outside the bar to the end letters. For example, with 26 cells of
        // 10 px, y = -5 gives index 0 and y = 300 gives 30, which is clamped to 25.
        int index = (int) (event.getY() / itemHeight());
        index = Math.max(0, Math.min(navigators.size() - 1, index));
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = index;
                if (listener != null) {
                    listener.onTouchingLetterDown(letter);
                    listener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move within the same cell reports nothing.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up reports the letter under the finger when it leaves the bar, which may differ
                // from the letter where the touch began.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchingLetterUp(letter);
                }
                break;
            default:
                break;
        }
        // Taking the whole gesture keeps the following move and up events coming to this view.
        return true;
    }

    public interface TouchingLetterListener {
        /** The finger went down on a letter. */
        void onTouchingLetterDown(String letter);

        /** The letter under the finger is now this one (also right after going down). */
        void onTouchingLetterChanged(String letter);

        /** The finger left the bar. */
        void onTouchingLetterUp(String letter);
    }
}
