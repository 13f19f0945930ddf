/*
 * Gives the search page typed access to its eight views: the search box, the cancel text, the
 * product and case result lists, the empty text, and the history frame with its delete button and
 * item collection. The layout has no data variable, so nothing is bound from it. Callers fill,
 * show and hide these views themselves through the public fields. A subclass finds the views and
 * hands them to the constructor, and inflate or bind is the way to get an instance.
 */
package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.R;

/**
 * Search page: the search box with its cancel button, the search history, the product and case
 * results and the empty hint.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView;

    @NonNull
    public final android.widget.TextView cancelText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productRecyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView caseRecyclerView;

    @NonNull
    public final android.widget.TextView emptyText;

    @NonNull
    public final android.widget.RelativeLayout historyFrame;

    @NonNull
    public final android.widget.TextView historyDeleteButton;

    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView historyCollectionView;

    protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView, android.widget.TextView cancelText, androidx.recyclerview.widget.RecyclerView productRecyclerView, androidx.recyclerview.widget.RecyclerView caseRecyclerView, android.widget.TextView emptyText, android.widget.RelativeLayout historyFrame, android.widget.TextView historyDeleteButton, com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView historyCollectionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.cancelText = cancelText;
        this.productRecyclerView = productRecyclerView;
        this.caseRecyclerView = caseRecyclerView;
        this.emptyText = emptyText;
        this.historyFrame = historyFrame;
        this.historyDeleteButton = historyDeleteButton;
        this.historyCollectionView = historyCollectionView;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // This deprecated overload does the work: it inflates R.layout.search_fragment and returns
        // the binding the data binding library made for it.
        return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SearchFragmentBinding bind(@NonNull View view) {
        // Returns the binding already attached to the view, or creates one when the view holds the
        // search_fragment layout.
        return DataBindingUtil.bind(view);
    }
}
