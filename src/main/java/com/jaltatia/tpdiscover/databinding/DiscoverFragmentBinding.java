/*
 * Holds the views of discover_fragment: the app bar, the tab row with its three tab texts, and the
 * ViewPager under them. The views are final fields, set once by the constructor from views that a
 * subclass has mapped. The static inflate methods inflate R.layout.discover_fragment through
 * ViewDataBinding and return the binding created for it. bind attaches to a view that already
 * holds this layout.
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
 * The discover tab: a tab row (recommend, products, cases) over the pages.
 */
public abstract class DiscoverFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout appbarLayout;

    @NonNull
    public final android.widget.LinearLayout tabLayout;

    @NonNull
    public final android.widget.TextView recommendTab;

    @NonNull
    public final android.widget.TextView productTab;

    @NonNull
    public final android.widget.TextView caseTab;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * _localFieldCount is the number of observables the subclass tracks; the views are stored in
     * the order given.
     */
    protected DiscoverFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout appbarLayout, android.widget.LinearLayout tabLayout, android.widget.TextView recommendTab, android.widget.TextView productTab, android.widget.TextView caseTab, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.tabLayout = tabLayout;
        this.recommendTab = recommendTab;
        this.productTab = productTab;
        this.caseTab = caseTab;
        this.viewPager = viewPager;
    }

    @NonNull
    public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The component is passed to inflateInternal as given.
        return ViewDataBinding.<DiscoverFragmentBinding>inflateInternal(inflater, R.layout.discover_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DiscoverFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a discover_fragment layout for a binding of this type to
        // come back.
        return DataBindingUtil.bind(view);
    }
}
