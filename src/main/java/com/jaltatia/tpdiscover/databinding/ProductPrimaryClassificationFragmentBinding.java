/*
 * Declares the view fields of the product page that shows the search box, a swipe refresh layout
 * and the list of primary classifications. It also offers static factories that inflate
 * R.layout.product_primary_classification_fragment or bind a view that is already inflated. The
 * layout has no bindable variable, so the three view references are all the subclass supplies.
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
 * Product page: the search box and the primary classifications.
 */
public abstract class ProductPrimaryClassificationFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout productPrimaryRefreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productPrimaryClassificationRlv;

    /**
     * Slots 1 to 3 of the bindings array arrive here in this order: the search view, the refresh
     * layout and the classification list.
     */
    protected ProductPrimaryClassificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout productPrimaryRefreshLayout, androidx.recyclerview.widget.RecyclerView productPrimaryClassificationRlv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.productPrimaryRefreshLayout = productPrimaryRefreshLayout;
        this.productPrimaryClassificationRlv = productPrimaryClassificationRlv;
    }

    @NonNull
    public static ProductPrimaryClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which may be null, to the deprecated
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductPrimaryClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductPrimaryClassificationFragmentBinding>inflateInternal(inflater, R.layout.product_primary_classification_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProductPrimaryClassificationFragmentBinding bind(@NonNull View view) {
        // The result is typed by this method's declared return type.
        return DataBindingUtil.bind(view);
    }
}
