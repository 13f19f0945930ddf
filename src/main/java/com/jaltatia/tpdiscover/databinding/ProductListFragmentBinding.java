/*
 * Holds the views of product_list_fragment as final fields, set once by the constructor. The views
 * cover a DrawerLayout, a header with images, title and search view, a refreshable list with two
 * empty-state layouts, and a screen layout with its own RecyclerView and count and subtitle texts.
 * The layout also declares two bindable variables, isFilted and viewModel, whose setters are left
 * to a subclass, while the getters here return the stored values. The static inflate methods
 * inflate R.layout.product_list_fragment, and bind attaches to a view that already holds it.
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
 * Product list of a secondary classification, with the tag filter drawer; isFilted tells whether a filter is set.
 */
public abstract class ProductListFragmentBinding extends ViewDataBinding {
    /**
     * The DrawerLayout that holds the layout's other views.
     */
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final android.widget.FrameLayout productListFirstFl;

    @NonNull
    public final android.widget.ImageView primaryImage;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageView secondaryImage;

    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout productListRefreshLayout;

    /**
     * The list inside productListRefreshLayout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productListRlv;

    /**
     * Layouts held for the empty list, one without and one with a filter.
     */
    @NonNull
    public final android.widget.LinearLayout productListNoItemLl;

    @NonNull
    public final android.widget.LinearLayout productListFilterNoItemLl;

    @NonNull
    public final android.widget.LinearLayout productListScreenLayout;

    /**
     * A second list, separate from productListRlv, inside productListScreenLayout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * Null until setIsFilted is called.
     */
    @Bindable
    protected Boolean isFilted;

    /**
     * Null until setViewModel is called; it is kept as given.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.ui.product.ProductViewModel viewModel;

    /**
     * The views are stored in the order given; _localFieldCount is the number of observables the
     * subclass tracks.
     */
    protected ProductListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.drawerlayout.widget.DrawerLayout drawerLayout, android.widget.FrameLayout productListFirstFl, android.widget.ImageView primaryImage, android.widget.TextView titleText, android.widget.ImageView secondaryImage, com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView searchView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout productListRefreshLayout, androidx.recyclerview.widget.RecyclerView productListRlv, android.widget.LinearLayout productListNoItemLl, android.widget.LinearLayout productListFilterNoItemLl, android.widget.LinearLayout productListScreenLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView countText, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.productListFirstFl = productListFirstFl;
        this.primaryImage = primaryImage;
        this.titleText = titleText;
        this.secondaryImage = secondaryImage;
        this.searchView = searchView;
        this.productListRefreshLayout = productListRefreshLayout;
        this.productListRlv = productListRlv;
        this.productListNoItemLl = productListNoItemLl;
        this.productListFilterNoItemLl = productListFilterNoItemLl;
        this.productListScreenLayout = productListScreenLayout;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.subtitleText = subtitleText;
    }

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setIsFilted(@Nullable Boolean isFilted);

    @Nullable
    public Boolean getIsFilted() {
        // Returns the last value set, which may be null.
        return isFilted;
    }

    /**
     * Subclasses store the view model for the layout's expressions.
     */
    public abstract void setViewModel(@Nullable com.jaltatia.tpdiscover.ui.product.ProductViewModel viewModel);

    @Nullable
    public com.jaltatia.tpdiscover.ui.product.ProductViewModel getViewModel() {
        // Returns the view model last set, or null.
        return viewModel;
    }

    @NonNull
    public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The component is passed to inflateInternal as given.
        return ViewDataBinding.<ProductListFragmentBinding>inflateInternal(inflater, R.layout.product_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProductListFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a product_list_fragment layout.
        return DataBindingUtil.bind(view);
    }
}
