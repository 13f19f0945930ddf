/*
 * Declares the title TextView of a tag group title row, plus static factories that inflate
 * R.layout.product_list_tag_title_vh or bind a view that is already inflated. The layout has no
 * bindable variable, so titleText is the only member the subclass fills.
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
 * A tag group title of the product filter.
 */
public abstract class ProductListTagTitleVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    protected ProductListTagTitleVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static ProductListTagTitleVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductListTagTitleVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductListTagTitleVhBinding>inflateInternal(inflater, R.layout.product_list_tag_title_vh, root, attachToRoot, component);
    }

    @NonNull
    public static ProductListTagTitleVhBinding bind(@NonNull View view) {
        // DataBindingUtil.bind returns a ViewDataBinding typed by the declared return type of this
        // method.
        return DataBindingUtil.bind(view);
    }
}
