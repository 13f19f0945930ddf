/*
 * Declares the thumbnail, name and model views of one product row and the bindable product, plus
 * static factories that inflate R.layout.product_list_vh or bind a view that is already inflated.
 * The subclass assigns the three views and implements setProduct, and its pass fills the views
 * from the product's name, model and thumbnail.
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
 * A product of the product list.
 */
public abstract class ProductListVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView thumbImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView modelText;

    /**
     * getProduct returns the last value passed to setProduct, or null until setProduct is first
     * called.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.Product product;

    /**
     * The order of the arguments matters, because the subclass passes bindings slots 1, 2 and 3 as
     * thumbImage, nameText and modelText.
     */
    protected ProductListVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView thumbImage, android.widget.TextView nameText, android.widget.TextView modelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbImage = thumbImage;
        this.nameText = nameText;
        this.modelText = modelText;
    }

    public abstract void setProduct(@Nullable com.jaltatia.tpdiscover.entity.Product product);

    @Nullable
    public com.jaltatia.tpdiscover.entity.Product getProduct() {
        return product;
    }

    @NonNull
    public static ProductListVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductListVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductListVhBinding>inflateInternal(inflater, R.layout.product_list_vh, root, attachToRoot, component);
    }

    @NonNull
    public static ProductListVhBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
