/*
 * Gives a search-result row for a case typed access to its picture, title and summary views, and
 * holds the SearchCase shown in it. A subclass finds the views in the inflated layout and passes
 * them to the constructor. That subclass also implements setSearchCase, which writes the protected
 * field that getSearchCase reads back. Instances come from inflate, which inflates
 * R.layout.search_case_vh, or from bind on a view that already holds that layout.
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
 * A case found by the search.
 */
public abstract class SearchCaseVhBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView pictureImage;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView summary;

    @Bindable
    protected com.jaltatia.tpdiscover.entity.SearchCase searchCase;

    protected SearchCaseVhBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView pictureImage, android.widget.TextView title, android.widget.TextView summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pictureImage = pictureImage;
        this.title = title;
        this.summary = summary;
    }

    public abstract void setSearchCase(@Nullable com.jaltatia.tpdiscover.entity.SearchCase searchCase);

    @Nullable
    public com.jaltatia.tpdiscover.entity.SearchCase getSearchCase() {
        return searchCase;
    }

    @NonNull
    public static SearchCaseVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchCaseVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchCaseVhBinding>inflateInternal(inflater, R.layout.search_case_vh, root, attachToRoot, component);
    }

    @NonNull
    public static SearchCaseVhBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
