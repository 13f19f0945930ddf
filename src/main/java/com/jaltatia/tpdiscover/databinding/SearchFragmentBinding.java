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
 * Search page: the search box with its cancel button, the product and case results and the empty hint.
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

    protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView, android.widget.TextView cancelText, androidx.recyclerview.widget.RecyclerView productRecyclerView, androidx.recyclerview.widget.RecyclerView caseRecyclerView, android.widget.TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.cancelText = cancelText;
        this.productRecyclerView = productRecyclerView;
        this.caseRecyclerView = caseRecyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SearchFragmentBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
