/*
 * Concrete binding for one new product card: mapBindings fills four slots, and the constructor
 * casts slots 1 to 3 into the card, badge and favourite button, tags the root and schedules a
 * first bind. mDirtyFlags, guarded by the object lock, uses 0x1 for newProduct, 0x2 for isFavored
 * and 0x4 for invalidateAll. executeBindings reads and clears the mask and, when any bit was set,
 * picks the favourite button's drawable from isFavored.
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
 * Binds recommend_new_product_vh (root tag "layout/recommend_new_product_vh_0"); views with an id are found through sViewsWithIds.
 */
public class RecommendNewProductVhBindingImpl extends RecommendNewProductVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 1 card, 2 badge image, 3 favourite button, in the order the constructor casts
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recommend_new_product_cv, 1);
        sViewsWithIds.put(R.id.recommend_new_product_iv, 2);
        sViewsWithIds.put(R.id.recommend_new_product_favored_btn, 3);
    }

    public RecommendNewProductVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendNewProductVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit just past the two variable bits.
            mDirtyFlags = 0x4L;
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
        // Each known id routes to its setter through a cast; other ids return false, and a value
        // of the wrong type throws ClassCastException.
        if (BindingVariables.newProduct == variableId) {
            setNewProduct((com.jaltatia.tpdiscover.entity.NewProduct) variable);
            return true;
        }
        if (BindingVariables.isFavored == variableId) {
            setIsFavored((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNewProduct(@Nullable com.jaltatia.tpdiscover.entity.NewProduct newProduct) {
        this.newProduct = newProduct;
        synchronized (this) {
            // Bit 0x1 marks newProduct, set under the lock that executeBindings reads it with.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.newProduct);
        super.requestRebind();
    }

    @Override
    public void setIsFavored(@Nullable Boolean isFavored) {
        this.isFavored = isFavored;
        synchronized (this) {
            // Bit 0x2 marks isFavored; bits from both setters can be pending together and still
            // lead to a single bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.isFavored);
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
            // Read and clear together so a setter running during the write sets a new bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // safeUnbox turns null into false, so a null or false isFavored shows
            // selector_favorite_detail_unchecked and true shows favorite_fill_red_normal;
            // getDrawableFromResource loads it through the button's context.
            recommendNewProductFavoredBtn.setImageDrawable(getDrawableFromResource(recommendNewProductFavoredBtn, safeUnbox(isFavored) ? R.drawable.favorite_fill_red_normal : R.drawable.selector_favorite_detail_unchecked));
        }
    }

    /**
     * Replaced by 0x4 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
