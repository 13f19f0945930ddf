package com.jaltatia.tpdiscover.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.jaltatia.tpdiscover.BindingVariables;
import com.jaltatia.tpdiscover.R;
import com.jaltatia.tpdiscover.ViewIds;

public class CaseListFragmentBindingImpl extends CaseListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 is not listed here because the filter icon carries a binding tag; each index
        // must match its cast in the private constructor.
        sViewsWithIds.put(ViewIds.caselist_back_iv, 2);
        sViewsWithIds.put(ViewIds.case_list_tab_layout, 3);
        sViewsWithIds.put(ViewIds.case_list_vp, 4);
        sViewsWithIds.put(ViewIds.case_list_screen_layout, 5);
        sViewsWithIds.put(ViewIds.case_list_screen_title_tv, 6);
        sViewsWithIds.put(ViewIds.case_list_screen_need_title_tv, 7);
        sViewsWithIds.put(ViewIds.case_list_screen_need_rlv, 8);
        sViewsWithIds.put(ViewIds.case_list_screen_scene_title_tv, 9);
        sViewsWithIds.put(ViewIds.case_list_screen_scene_rlv, 10);
        sViewsWithIds.put(ViewIds.case_list_screen_cancel_btn, 11);
        sViewsWithIds.put(ViewIds.case_list_screen_confirm_btn, 12);
    }

    // 0x1 checked, 0x2 rebind all
    private long mDirtyFlags = -1L;


    public CaseListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CaseListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (androidx.drawerlayout.widget.DrawerLayout) bindings[0], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[8], (android.widget.TextView) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[6], (com.flyco.tablayout.SlidingTabLayout) bindings[3], (com.jaltatia.tpdiscover.ui.widget.ScrollControlViewPager) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1]);
        this.drawerLayout.setTag(null);
        this.filterIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the rebind-all bit, kept apart from the checked bit 0x1.
            mDirtyFlags = 2L;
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
        boolean variableSet = true;
        if (BindingVariables.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.checked);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable filterDrawable = null;
        boolean checked = false;
        java.lang.Boolean checked_ = mChecked;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read checked
                    checked = androidx.databinding.ViewDataBinding.safeUnbox(checked_);
            if((dirtyFlags & 0x3L) != 0) {
                if(checked) {
                        // Bits 0x4 and 0x8 only mark which branch was taken; no later test reads
                        // them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // filter icon drawable for the current checked state
                    filterDrawable = checked ? getDrawableFromResource(this.filterIcon, R.drawable.selector_case_type_filter_checked) : getDrawableFromResource(this.filterIcon, R.drawable.selector_case_type_filter_unchecked);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.filterIcon, filterDrawable);
        }
    }
}
