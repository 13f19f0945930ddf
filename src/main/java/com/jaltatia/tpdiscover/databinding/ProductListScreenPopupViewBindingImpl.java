/*
 * Binds the filter popup layout, where mapBindings fills a two-slot array with the root and the
 * view keyed by R.id.device_list_screen_rlv, and slot 1 becomes recyclerView. setIsPopup stores
 * its value and raises bit 0x1, while invalidateAll sets bit 0x2, and both of them request a
 * rebind. executeBindings takes the flags and clears them under the lock.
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
 * Binds product_list_screen_popup_view (root tag "layout/product_list_screen_popup_view_0"); views with an id are found through sViewsWithIds.
 */
public class ProductListScreenPopupViewBindingImpl extends ProductListScreenPopupViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_list_screen_rlv, 1);
    }

    public ProductListScreenPopupViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 slots are the root at 0 plus the single id in sViewsWithIds at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProductListScreenPopupViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The layout tag is cleared and the binding is registered on the root before
        // invalidateAll, so the first scheduled pass finds recyclerView already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole-layout bit and 0x1 belongs to isPopup; assigning here drops a
            // pending 0x1.
            mDirtyFlags = 0x2L;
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
        // Only isPopup is accepted and any other id returns false; a value that is not a Boolean
        // fails the cast.
        if (BindingVariables.isPopup == variableId) {
            setIsPopup((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsPopup(@Nullable Boolean isPopup) {
        // The field is stored before its bit is raised, so the next pass reads the new value;
        // observers of isPopup are notified before the rebind is requested.
        this.isPopup = isPopup;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.isPopup);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and the reset happen under one lock, so a concurrent setIsPopup is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The constructor's invalidateAll overwrites this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
