/*
 * Finds the eight id'd views of an inflated search_fragment layout and hands them to
 * SearchFragmentBinding. There are no variables and no observed fields, so the dirty-flag cycle
 * only serves the library's rebind calls. invalidateAll sets a flag and requests a rebind, and
 * executeBindings just clears that flag again.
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
 * Binds search_fragment (root tag "layout/search_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets its slot in the bindings array, 1 to 8. Slot 0 is the root, which is why
        // mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_fragment_search_view, 1);
        sViewsWithIds.put(R.id.search_fragment_cancel_tv, 2);
        sViewsWithIds.put(R.id.search_fragment_product_rv, 3);
        sViewsWithIds.put(R.id.search_fragment_case_rv, 4);
        sViewsWithIds.put(R.id.search_fragment_empty_tv, 5);
        sViewsWithIds.put(R.id.search_history_frame, 6);
        sViewsWithIds.put(R.id.search_history_delete_btn, 7);
        sViewsWithIds.put(R.id.search_history_collection_view, 8);
    }

    public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root, so bind on the same view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings only ever clears it;
            // hasPendingBindings reports true until that happens.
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
        // The layout declares no variables, so every id is refused with false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Only takes and clears the flags under the lock; nothing is written to the views, which
        // show whatever their own code sets.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
