/*
 * Holds typed references to the views of the product_secondary_classification_fragment layout and
 * one bindable primaryClassification, and gives static factories that either inflate that layout
 * or bind an already inflated view. The view fields are filled once through the constructor and
 * never reassigned, so callers can read them as soon as inflate or bind returns. Writing
 * primaryClassification goes through the abstract setter, so the concrete class can mark itself
 * dirty and schedule a rebind; the getter only returns the stored field.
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
 * Secondary classifications of the chosen primary one.
 */
public abstract class ProductSecondaryClassificationFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout productSecondaryFirstFl;

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView productSecondarySearchView;

    @NonNull
    public final android.widget.TextView productSecondarySlideCancelBtn;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout productSecondaryClassificationSwiperefreshll;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productSecondaryClassificationRlv;

    /**
     * Last value passed to setPrimaryClassification, null until then; only the setter should write
     * it, since a direct write schedules no rebind.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primaryClassification;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the view arguments
     * are stored as given.
     */
    protected ProductSecondaryClassificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout productSecondaryFirstFl, android.widget.ImageView backButton, android.widget.TextView titleText, com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView productSecondarySearchView, android.widget.TextView productSecondarySlideCancelBtn, androidx.swiperefreshlayout.widget.SwipeRefreshLayout productSecondaryClassificationSwiperefreshll, androidx.recyclerview.widget.RecyclerView productSecondaryClassificationRlv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productSecondaryFirstFl = productSecondaryFirstFl;
        this.backButton = backButton;
        this.titleText = titleText;
        this.productSecondarySearchView = productSecondarySearchView;
        this.productSecondarySlideCancelBtn = productSecondarySlideCancelBtn;
        this.productSecondaryClassificationSwiperefreshll = productSecondaryClassificationSwiperefreshll;
        this.productSecondaryClassificationRlv = productSecondaryClassificationRlv;
    }

    /**
     * Implementations store the value, flag it dirty and request a rebind that copies its name
     * into titleText.
     */
    public abstract void setPrimaryClassification(@Nullable com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primaryClassification);

    @Nullable
    public com.jaltatia.tpdiscover.entity.ProductPrimaryClassification getPrimaryClassification() {
        return primaryClassification;
    }

    /**
     * Uses the library's default binding component, which may be null.
     */
    @NonNull
    public static ProductSecondaryClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductSecondaryClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.product_secondary_classification_fragment and returns its binding;
        // with attachToRoot true the new view is also added to root.
        return ViewDataBinding.<ProductSecondaryClassificationFragmentBinding>inflateInternal(inflater, R.layout.product_secondary_classification_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProductSecondaryClassificationFragmentBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
