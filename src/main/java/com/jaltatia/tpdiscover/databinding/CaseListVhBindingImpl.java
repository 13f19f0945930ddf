package com.jaltatia.tpdiscover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.BindingVariables;
import com.jaltatia.tpdiscover.ViewIds;
import com.jaltatia.tpdiscover.entity.NewCase;

public class CaseListVhBindingImpl extends CaseListVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the next icon is mapped by id; the other views are found through binding tags at
        // indices 0 to 3.
        sViewsWithIds.put(ViewIds.case_list_next_iv, 4);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // 0x1 newCase, 0x2 rebind all
    private long mDirtyFlags = -1L;


    /**
     * Five slots, indices 0 to 4.
     */
    public CaseListVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CaseListVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1]);
        this.summaryText.setTag(null);
        this.titleText.setTag(null);
        this.pictureIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the rebind-all bit; 0x1 is newCase.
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
        if (BindingVariables.newCase == variableId) {
            setNewCase((NewCase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewCase(@Nullable NewCase newCase) {
        this.mNewCase = newCase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.newCase);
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
        com.jaltatia.tpdiscover.entity.NewCase newCase = mNewCase;
        java.lang.String newCaseTitle = null;
        java.lang.String newCasePicture = null;
        java.lang.String newCaseSummary = null;

        if ((dirtyFlags & 0x3L) != 0) {





                // With a null case, title, picture and summary all stay null and are still pushed
                // to the views.
                if (newCase != null) {
                    // read newCase.title
                    newCaseTitle = newCase.getTitle();
                    // read newCase.picture
                    newCasePicture = newCase.getPicture();
                    // read newCase.summary
                    newCaseSummary = newCase.getSummary();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, newCaseSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, newCaseTitle);
            com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(this.pictureIcon, newCasePicture);
        }
    }
}
