package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaltatia.tpdiscover.R;
import com.jaltatia.tpdiscover.ui.widget.ScrollControlViewPager;

/**
 * Base binding for the case list screen; subclasses implement setChecked, which drives the filter
 * icon.
 */
public abstract class CaseListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final TextView confirmBtn;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ConstraintLayout screenLayout;
    @NonNull
    public final RecyclerView needRecyclerView;
    @NonNull
    public final RecyclerView sceneRecyclerView;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ScrollControlViewPager viewPager;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView filterIcon;
    @Bindable
    protected Boolean mChecked;

    /**
     * needTitleText, sceneTitleText and screenTitleText are taken only to keep the argument order;
     * no field holds them.
     */
    protected CaseListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cancelBtn, TextView confirmBtn, DrawerLayout drawerLayout
            , ConstraintLayout screenLayout, RecyclerView needRecyclerView, TextView needTitleText
            , RecyclerView sceneRecyclerView, TextView sceneTitleText, TextView screenTitleText
            , SlidingTabLayout tabLayout, ScrollControlViewPager viewPager, ImageView backIcon
            , ImageView filterIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.drawerLayout = drawerLayout;
        this.screenLayout = screenLayout;
        this.needRecyclerView = needRecyclerView;
        this.sceneRecyclerView = sceneRecyclerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.backIcon = backIcon;
        this.filterIcon = filterIcon;
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    @NonNull
    public static CaseListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CaseListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflation goes through the layout id, so the result is the Impl subclass chosen for that
        // layout.
        return ViewDataBinding.<CaseListFragmentBinding>inflateInternal(inflater, R.layout.case_list_fragment, root, attachToRoot, bindingComponent);
    }
}
