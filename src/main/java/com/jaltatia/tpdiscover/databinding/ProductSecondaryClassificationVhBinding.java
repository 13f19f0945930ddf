/*
 * Holds the single name TextView of the product_secondary_classification_vh layout and a bindable
 * secondaryClassification, with factories that inflate the layout or bind an inflated view. The
 * abstract setter lets the concrete class mark itself dirty and schedule the rebind that shows the
 * name; the getter only returns the stored value.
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
 * A secondary product classification.
 */
public abstract class ProductSecondaryClassificationVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;

    /**
     * Null until setSecondaryClassification is called; write it only through that setter so a
     * rebind follows.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.ProductSecondaryClassification secondaryClassification;

    protected ProductSecondaryClassificationVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setSecondaryClassification(@Nullable com.jaltatia.tpdiscover.entity.ProductSecondaryClassification secondaryClassification);

    @Nullable
    public com.jaltatia.tpdiscover.entity.ProductSecondaryClassification getSecondaryClassification() {
        return secondaryClassification;
    }

    @NonNull
    public static ProductSecondaryClassificationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductSecondaryClassificationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.product_secondary_classification_vh and returns its binding.
        return ViewDataBinding.<ProductSecondaryClassificationVhBinding>inflateInternal(inflater, R.layout.product_secondary_classification_vh, root, attachToRoot, component);
    }

    @NonNull
    public static ProductSecondaryClassificationVhBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
