/*
 * Holds the refresh layout and the two horizontal card lists of the
 * recommend_primary_classfication_fragment layout, with factories that inflate the layout or bind
 * an inflated view. There are no bindable variables, so the class only hands out the views;
 * nothing here fills the lists or reacts to a refresh.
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
 * Recommend page: the new products and the great cases.
 */
public abstract class RecommendPrimaryClassficationFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout recomendPrimaryRefreshLayout;

    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView newProductRv;

    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView greatCaseRv;

    /**
     * The views are stored as given; both lists share one type, so only the argument order tells
     * them apart.
     */
    protected RecommendPrimaryClassficationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout recomendPrimaryRefreshLayout, com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView newProductRv, com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView greatCaseRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recomendPrimaryRefreshLayout = recomendPrimaryRefreshLayout;
        this.newProductRv = newProductRv;
        this.greatCaseRv = greatCaseRv;
    }

    @NonNull
    public static RecommendPrimaryClassficationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendPrimaryClassficationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recommend_primary_classfication_fragment and returns its binding.
        return ViewDataBinding.<RecommendPrimaryClassficationFragmentBinding>inflateInternal(inflater, R.layout.recommend_primary_classfication_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendPrimaryClassficationFragmentBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
