/*
 * Binds one product row, where mapBindings fills four slots: the root, the thumbnail at 1, the
 * name at 2 and the model at 3. setProduct stores the product and raises bit 0x1, while
 * invalidateAll sets bit 0x2, and both of them request a rebind. executeBindings clears the flags
 * and, if any were set, copies the product's name and model into the text views and hands its
 * thumbnail to ImageBindings.loadImage.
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
 * Binds product_list_vh (root tag "layout/product_list_vh_0"); views with an id are found through sViewsWithIds.
 */
public class ProductListVhBindingImpl extends ProductListVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_list_thumb_iv, 1);
        sViewsWithIds.put(R.id.product_list_name_tv, 2);
        sViewsWithIds.put(R.id.product_list_model_tv, 3);
    }

    public ProductListVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are the root plus the three ids, whose numbers must match the cast order in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProductListVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The tag is cleared and the binding is registered on the root before invalidateAll, so
        // the first pass finds all three views already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole-layout bit and 0x1 belongs to product; both lead to the same full
            // refresh in executeBindings.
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
        // Only product is accepted; other ids return false, and a value that is not a Product
        // throws ClassCastException.
        if (BindingVariables.product == variableId) {
            setProduct((com.jaltatia.tpdiscover.entity.Product) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable com.jaltatia.tpdiscover.entity.Product product) {
        // The reference is stored before bit 0x1 is raised, so the scheduled pass reads this
        // product; observers of product are notified first.
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.product);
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
            // The flags are copied and zeroed in one locked step, so a setProduct call made during
            // the pass raises its bit again for the next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Only a non-null product is read, so the three getters are never called on null.
            if (product != null) {
                nameText.setText(product.getProductName());
                modelText.setText(product.getProductModel());
                com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(thumbImage, product.getThumbnail());
            }
        }
    }

    /**
     * The constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
