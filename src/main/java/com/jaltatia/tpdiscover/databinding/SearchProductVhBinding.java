/*
 * Gives a search-result row for a product typed access to its thumbnail image, name and model
 * views, and holds the SearchProduct shown in it. A subclass finds the views and passes them to
 * the constructor. It also implements setSearchProduct, which writes the protected field that
 * getSearchProduct reads back. Instances come from inflate, which inflates
 * R.layout.search_product_vh, or from bind on a view that already holds that layout.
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
 * A product found by the search.
 */
public abstract class SearchProductVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView thumbImage;

    @NonNull
    public final android.widget.TextView productName;

    @NonNull
    public final android.widget.TextView productModel;

    @Bindable
    protected com.jaltatia.tpdiscover.entity.SearchProduct searchProduct;

    protected SearchProductVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView thumbImage, android.widget.TextView productName, android.widget.TextView productModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbImage = thumbImage;
        this.productName = productName;
        this.productModel = productModel;
    }

    public abstract void setSearchProduct(@Nullable com.jaltatia.tpdiscover.entity.SearchProduct searchProduct);

    @Nullable
    public com.jaltatia.tpdiscover.entity.SearchProduct getSearchProduct() {
        return searchProduct;
    }

    @NonNull
    public static SearchProductVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchProductVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchProductVhBinding>inflateInternal(inflater, R.layout.search_product_vh, root, attachToRoot, component);
    }

    @NonNull
    public static SearchProductVhBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
