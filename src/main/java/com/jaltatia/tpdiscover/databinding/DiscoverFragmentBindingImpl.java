/*
 * Connects the views of discover_fragment to the fields of DiscoverFragmentBinding. sViewsWithIds
 * gives each view with an id a slot in the array that mapBindings fills. The private constructor
 * casts those slots in order for the superclass. With no layout variables, the binding cycle only
 * sets and clears one dirty bit.
 */
package com.jaltatia.tpdiscover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.BindingVariables;
import com.jaltatia.tpdiscover.R;

/**
 * Binds discover_fragment (root tag "layout/discover_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class DiscoverFragmentBindingImpl extends DiscoverFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids take slots 1 to 6 in the same order as the constructor's
        // casts.
        sViewsWithIds.put(R.id.fragment_discover_appbar_layout, 1);
        sViewsWithIds.put(R.id.fragment_discover_tab_layout, 2);
        sViewsWithIds.put(R.id.nav_recommend, 3);
        sViewsWithIds.put(R.id.nav_product, 4);
        sViewsWithIds.put(R.id.nav_case, 5);
        sViewsWithIds.put(R.id.fragment_discover_vp, 6);
    }

    public DiscoverFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DiscoverFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first bind; with no variables it changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock; no expression uses them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones after the superclass constructor returns, then 0x1 from the constructor's
     * invalidateAll, then 0 after the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
