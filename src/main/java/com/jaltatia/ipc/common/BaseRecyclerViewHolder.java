package com.jaltatia.ipc.common;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseRecyclerAdapter: looks item views up by id once and keeps them.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> cachedViews = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with this id inside the item, found once and then taken from the cache. */
    public View findViewCached(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }
}
