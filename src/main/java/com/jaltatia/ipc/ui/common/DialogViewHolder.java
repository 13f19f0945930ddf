/*
 * Wraps one inflated root view and caches child lookups by id in a SparseArray, so repeated
 * getView calls skip findViewById.
 */
package com.jaltatia.ipc.ui.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds the views of a BaseCustomLayoutDialog's layout, found by id once and then kept.
 */
public class DialogViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private DialogViewHolder(View view) {
        convertView = view;
    }

    public static DialogViewHolder from(View view) {
        return new DialogViewHolder(view);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, which reads back as absent, so it is searched again on every
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // Ids not found in the layout are skipped silently.
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
