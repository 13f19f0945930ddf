/*
 * Binds one primary classification row, where mapBindings fills three slots: the root, the icon at
 * 1 and the name at 2. setPrimary stores its value and raises bit 0x1, while invalidateAll sets
 * bit 0x2, and each of them requests a rebind. executeBindings clears the flags and, if any were
 * set, writes the name into nameText and hands the picture to ImageBindings.loadImage with the
 * icon view.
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
 * Binds product_primary_classification_vh (root tag "layout/product_primary_classification_vh_0"); views with an id are found through sViewsWithIds.
 */
public class ProductPrimaryClassificationVhBindingImpl extends ProductPrimaryClassificationVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_primary_iv, 1);
        sViewsWithIds.put(R.id.product_primary_tv, 2);
    }

    public ProductPrimaryClassificationVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root plus the two ids, whose numbers match the cast order in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductPrimaryClassificationVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // The tag is cleared and the binding is registered on the root before invalidateAll, so
        // the first pass finds icon and nameText already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole-layout bit and 0x1 belongs to primary.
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
        // Only primary is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (BindingVariables.primary == variableId) {
            setPrimary((com.jaltatia.tpdiscover.entity.ProductPrimaryClassification) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPrimary(@Nullable com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primary) {
        // The reference is stored before bit 0x1 is raised, so the scheduled pass reads this
        // value; observers of primary are notified first.
        this.primary = primary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.primary);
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
            // The flags are copied and zeroed in one locked step, so a setPrimary call made during
            // the pass leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Only a non-null primary is read, so getName and getPicture are never called on null.
            if (primary != null) {
                nameText.setText(primary.getName());
                com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(icon, primary.getPicture());
            }
        }
    }

    /**
     * The constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
