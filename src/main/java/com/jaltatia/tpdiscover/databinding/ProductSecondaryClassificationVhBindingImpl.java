/*
 * Concrete binding for one secondary classification item: mapBindings fills two slots, the root
 * and the name view, and the constructor stores slot 1 as nameText, tags the root and schedules a
 * first bind. mDirtyFlags, guarded by the object lock, gets bit 0x1 from
 * setSecondaryClassification and 0x2 from invalidateAll. executeBindings reads and clears the mask
 * and copies the name into nameText when a classification is set.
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
 * Binds product_secondary_classification_vh (root tag "layout/product_secondary_classification_vh_0"); views with an id are found through sViewsWithIds.
 */
public class ProductSecondaryClassificationVhBindingImpl extends ProductSecondaryClassificationVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.device_secondary_name_tv goes to slot 1, the TextView handed on as nameText.
        sViewsWithIds.put(R.id.device_secondary_name_tv, 1);
    }

    public ProductSecondaryClassificationVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2: slot 0 for the root plus slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProductSecondaryClassificationVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Ensures a first bind even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Other ids return false; a value of a different type fails the cast with
        // ClassCastException.
        if (BindingVariables.secondaryClassification == variableId) {
            setSecondaryClassification((com.jaltatia.tpdiscover.entity.ProductSecondaryClassification) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSecondaryClassification(@Nullable com.jaltatia.tpdiscover.entity.ProductSecondaryClassification secondaryClassification) {
        this.secondaryClassification = secondaryClassification;
        synchronized (this) {
            // Set under the same lock executeBindings uses, so the change is seen by the next
            // bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.secondaryClassification);
        // Schedules executeBindings instead of running it now.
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
            dirtyFlags = mDirtyFlags;
            // Read and clear in one step; a setter that runs after this point sets a new bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null value writes nothing, so a view bound before keeps its previous name.
            if (secondaryClassification != null) {
                nameText.setText(secondaryClassification.getName());
            }
        }
    }

    /**
     * Replaced by 0x2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
