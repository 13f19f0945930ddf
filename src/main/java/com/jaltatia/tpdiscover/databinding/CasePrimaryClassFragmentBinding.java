package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.tpdiscover.R;
import com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView;
import com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView;

/**
 * Base binding for the primary class screen with three horizontal card lists and a search view;
 * defaultll and scrollview are accepted but no field holds them.
 */
public abstract class CasePrimaryClassFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final CardHorizontalScrollRecyclerView firstRecyclerView;
    @NonNull
    public final CardHorizontalScrollRecyclerView secondRecyclerView;
    @NonNull
    public final CardHorizontalScrollRecyclerView thirdRecyclerView;
    @NonNull
    public final IosLikeSearchView searchView;

    protected CasePrimaryClassFragmentBinding(Object _bindingComponent, View _root
            , int _localFieldCount, TextView headerText, TextView footerText
            , FrameLayout defaultll, SwipeRefreshLayout refreshLayout
            , CardHorizontalScrollRecyclerView firstRecyclerView
            , CardHorizontalScrollRecyclerView secondRecyclerView
            , CardHorizontalScrollRecyclerView thirdRecyclerView, NestedScrollView scrollview
            , IosLikeSearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.footerText = footerText;
        this.refreshLayout = refreshLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        this.searchView = searchView;
    }

    @NonNull
    public static CasePrimaryClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload taking a component is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CasePrimaryClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<CasePrimaryClassFragmentBinding>inflateInternal(inflater, R.layout.case_primary_class_fragment, root, attachToRoot, bindingComponent);
    }
}
