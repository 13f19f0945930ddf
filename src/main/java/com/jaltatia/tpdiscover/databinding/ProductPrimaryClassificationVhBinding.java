/*
 * Declares the icon and name views of one primary classification row and the bindable primary,
 * plus static factories that inflate R.layout.product_primary_classification_vh or bind a view
 * that is already inflated. The subclass assigns both views and implements setPrimary, and its
 * pass shows the classification's name and loads its picture into the icon.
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
 * A primary product classification.
 */
public abstract class ProductPrimaryClassificationVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * getPrimary returns the last value set, or null until setPrimary is called.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primary;

    /**
     * The subclass passes bindings slot 1 as icon and slot 2 as nameText, so the order of the
     * arguments must stay the same.
     */
    protected ProductPrimaryClassificationVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon, android.widget.TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
    }

    public abstract void setPrimary(@Nullable com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primary);

    @Nullable
    public com.jaltatia.tpdiscover.entity.ProductPrimaryClassification getPrimary() {
        return primary;
    }

    @NonNull
    public static ProductPrimaryClassificationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductPrimaryClassificationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductPrimaryClassificationVhBinding>inflateInternal(inflater, R.layout.product_primary_classification_vh, root, attachToRoot, component);
    }

    @NonNull
    public static ProductPrimaryClassificationVhBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
