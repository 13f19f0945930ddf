/*
 * Declares the label TextView and the bindable selected flag of one filter option row, plus static
 * factories that inflate R.layout.product_list_screen_vh or bind a view that is already inflated.
 * The subclass assigns labelView and implements setSelected, and its pass copies the flag onto the
 * label's selected state.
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
 * A filter option; selected marks the chosen one.
 */
public abstract class ProductListScreenVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView labelView;

    /**
     * The flag is boxed and may be null; the subclass treats null as false when it applies the
     * flag.
     */
    @Bindable
    protected Boolean selected;

    protected ProductListScreenVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    @Nullable
    public Boolean getSelected() {
        return selected;
    }

    @NonNull
    public static ProductListScreenVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component on to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductListScreenVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductListScreenVhBinding>inflateInternal(inflater, R.layout.product_list_screen_vh, root, attachToRoot, component);
    }

    @NonNull
    public static ProductListScreenVhBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
