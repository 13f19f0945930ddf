/*
 * Holds the views of product_detail_fragment: back, favourite and share buttons and an X5WebView.
 * It also declares the bindable isProductFavored, which a subclass turns into the favourite
 * button's image. The static inflate methods inflate R.layout.product_detail_fragment, and bind
 * attaches to a view that already holds that layout.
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
 * Product detail page: the header buttons and the product web page; isProductFavored picks the favourite icon.
 */
public abstract class ProductDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.ImageView favoriteButton;

    @NonNull
    public final android.widget.ImageView shareButton;

    @NonNull
    public final com.ycbjie.webviewlib.X5WebView webView;

    /**
     * Null until set; the subclass treats null as not favoured.
     */
    @Bindable
    protected Boolean isProductFavored;

    protected ProductDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backButton, android.widget.ImageView favoriteButton, android.widget.ImageView shareButton, com.ycbjie.webviewlib.X5WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.favoriteButton = favoriteButton;
        this.shareButton = shareButton;
        this.webView = webView;
    }

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setIsProductFavored(@Nullable Boolean isProductFavored);

    @Nullable
    public Boolean getIsProductFavored() {
        // Returns the last value set, which may be null.
        return isProductFavored;
    }

    @NonNull
    public static ProductDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The component is passed to inflateInternal as given.
        return ViewDataBinding.<ProductDetailFragmentBinding>inflateInternal(inflater, R.layout.product_detail_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProductDetailFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a product_detail_fragment layout.
        return DataBindingUtil.bind(view);
    }
}
