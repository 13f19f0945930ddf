package com.jaltatia.tpdiscover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the search screen with no variables, so executeBindings has nothing to write to the
 * views.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_searchView, 1);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_cancel_btn, 2);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_divider, 3);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_recommended_frame, 4);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_history_frame, 5);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_history_delete_btn, 6);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_history_divider, 7);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_history_collection_view, 8);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_no_result_frame, 9);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_all_result_frame, 10);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_all_product_result_frame, 11);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_all_product_result_rlv, 12);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_all_case_result_frame, 13);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_all_case_result_rlv, 14);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_product_refresh_layout, 15);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_product_result_rlv, 16);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_case_refresh_layout, 17);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.search_case_result_rlv, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 plus the 18 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's slot must match the number mapped for that view's id, or the cast will
        // fail or hand over the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.view.View) bindings[3]
            , (com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ScrollView) bindings[4]
            , (com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root so it is not taken for an unbound layout later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag is used, because the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Always reports success, even for variable ids this layout does not have.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags only; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
