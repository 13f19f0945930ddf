/*
 * Binding for the recommend_fragment layout that exposes no view fields and no variables, only
 * factories that inflate the layout or bind an existing root view.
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
 * Recommend page container.
 */
public abstract class RecommendFragmentBinding extends ViewDataBinding {
    /**
     * Only passes its arguments on to ViewDataBinding; there is nothing of its own to store.
     */
    protected RecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recommend_fragment and returns the binding for its root.
        return ViewDataBinding.<RecommendFragmentBinding>inflateInternal(inflater, R.layout.recommend_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendFragmentBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
