package com.jaltatia.tpdiscover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.ViewIds;

public class CaseListVpItemViewBindingImpl extends CaseListVpItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.case_list_vp_item_rv, 1);
        sViewsWithIds.put(ViewIds.case_list_no_item_ll, 2);
        sViewsWithIds.put(ViewIds.case_list_filter_no_item_iv, 3);
        sViewsWithIds.put(ViewIds.case_list_filter_no_item_content_tv, 4);
        sViewsWithIds.put(ViewIds.case_list_no_item_undo_tv, 5);
    }

    private long mDirtyFlags = -1L;


    public CaseListVpItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CaseListVpItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root at index 0 is the refresh layout; indices 1 to 5 come from sViewsWithIds and must
        // match these casts.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.TextView) bindings[5], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the rebind-all bit exists since this layout binds no variables.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Returns true for any id, so callers never learn that a variable was ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flags keeps hasPendingBindings from staying true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
