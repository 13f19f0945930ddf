/*
 * Finds the picture, title and summary views of an inflated search_case_vh layout and pushes a
 * SearchCase into them. The constructor maps the views, attaches this binding to the root and
 * marks everything dirty. setSearchCase and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under a lock, then writes the case's
 * summary text and loads its picture.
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
 * Binds search_case_vh (root tag "layout/search_case_vh_0"); views with an id are found through sViewsWithIds.
 */
public class SearchCaseVhBindingImpl extends SearchCaseVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_case_picture_iv, 1);
        sViewsWithIds.put(R.id.search_case_title_tv, 2);
        sViewsWithIds.put(R.id.search_case_summary_tv, 3);
    }

    public SearchCaseVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 4 slots: slot 0 is the root, and slots 1 to 3 are the views whose
        // ids sViewsWithIds maps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchCaseVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view, so a later DataBindingUtil.bind or getBinding on
        // that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them; any nonzero value makes executeBindings
            // bind. For example, 0x2 here becomes 0x3 after a following setSearchCase ORs in 0x1.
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
        if (BindingVariables.searchCase == variableId) {
            setSearchCase((com.jaltatia.tpdiscover.entity.SearchCase) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSearchCase(@Nullable com.jaltatia.tpdiscover.entity.SearchCase searchCase) {
        this.searchCase = searchCase;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.searchCase);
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
            // Copying and clearing in one locked step means a flag set by another thread after
            // this point survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null case writes nothing, so the views keep what they showed before; only the
            // summary and the picture are set from the case.
            if (searchCase != null) {
                summary.setText(searchCase.getSummary());
                com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(pictureImage, searchCase.getPicture());
            }
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 right after the
     * super call.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
