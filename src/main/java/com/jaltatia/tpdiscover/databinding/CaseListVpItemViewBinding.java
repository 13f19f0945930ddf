package com.jaltatia.tpdiscover.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for one pager page holding a refreshable list and an empty-list view; the two
 * filter-empty views are accepted but no field holds them.
 */
public abstract class CaseListVpItemViewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView undoText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView itemRecyclerView;

    protected CaseListVpItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView filterNoItemContentText, ImageView filterNoItemIcon
            , ConstraintLayout contentLayout, TextView undoText, SwipeRefreshLayout refreshLayout
            , RecyclerView itemRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.undoText = undoText;
        this.refreshLayout = refreshLayout;
        this.itemRecyclerView = itemRecyclerView;
    }

}
