/*
 * Finds a RecyclerView row by text it shows: it forces a phone-sized layout, then searches each
 * attached row's view tree for a visible TextView containing the text.
 */
package com.jaltatia.ipc.ui.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finding the row a person looks for in a list; shared by the tests of sharing, the 4G router, the solar controller and the doorbell. */
public final class ListSteps {

    private ListSteps() {
    }

    /** The row of a list that shows this text (laid out on a phone-sized screen); null when none. */
    public static View row(RecyclerView list, String text) {
        // Measuring and laying out at 1080 by 1920 makes the list attach its rows; only rows that
        // fit become children, so text further down gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The match is a substring, so the first row whose text merely contains it wins. A
        // matching TextView that is not visible gives false, and only its own visibility counts,
        // not its parents'.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
