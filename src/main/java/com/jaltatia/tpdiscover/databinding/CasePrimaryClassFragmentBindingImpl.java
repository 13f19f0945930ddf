/*
 * Connects the views of case_primary_class_fragment to the fields of
 * CasePrimaryClassFragmentBinding. The constructor maps the layout once with mapBindings, which
 * uses sViewsWithIds to put each view that has an id at a fixed index. It then casts each index to
 * its field type for the superclass. The layout has no variables, so setVariable refuses every id
 * and executeBindings only clears the dirty flags that invalidateAll sets.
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
 * Binds case_primary_class_fragment (root tag "layout/case_primary_class_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class CasePrimaryClassFragmentBindingImpl extends CasePrimaryClassFragmentBinding {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number is the view's slot in the bindings array. Slot 0 is the root, so the numbers
        // start at 1 and must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.case_primary_all_1_btn, 1);
        sViewsWithIds.put(R.id.case_primary_all_2_btn, 2);
        sViewsWithIds.put(R.id.case_primaryclass_defaultll, 3);
        sViewsWithIds.put(R.id.case_primary_first_refresh_layout, 4);
        sViewsWithIds.put(R.id.case_primary_great_case_rv, 5);
        sViewsWithIds.put(R.id.case_primary_new_case_rv, 6);
        sViewsWithIds.put(R.id.case_primary_recent_read_rv, 7);
        sViewsWithIds.put(R.id.case_primary_scrollView, 8);
        sViewsWithIds.put(R.id.case_primary_searchView, 9);
    }

    public CasePrimaryClassFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CasePrimaryClassFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView) bindings[5]
                , (com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView) bindings[6]
                , (com.jaltatia.tpdiscover.ui.widget.CardHorizontalScrollRecyclerView) bindings[7]
                , (androidx.core.widget.NestedScrollView) bindings[8]
                , (com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole layout because there are no variables.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock; no expressions use the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Set to all ones once the superclass constructor returns; the constructor's invalidateAll
     * then narrows it to 0x1 until executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
