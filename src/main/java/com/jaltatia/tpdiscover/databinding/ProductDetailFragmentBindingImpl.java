/*
 * Binds product_detail_fragment and its one variable, isProductFavored, which chooses the
 * favourite button's drawable. The constructor maps four views with ids and schedules a full bind.
 * setIsProductFavored stores the value, sets bit 0x1, notifies listeners and requests a rebind.
 * executeBindings then sets the drawable whenever any bit is set.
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
 * Binds product_detail_fragment (root tag "layout/product_detail_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class ProductDetailFragmentBindingImpl extends ProductDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids take slots 1 to 4, matching the casts below.
        sViewsWithIds.put(R.id.product_detail_back_btn, 1);
        sViewsWithIds.put(R.id.product_detail_favor_btn, 2);
        sViewsWithIds.put(R.id.product_detail_share_btn, 3);
        sViewsWithIds.put(R.id.product_detail_wv, 4);
    }

    public ProductDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProductDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (com.ycbjie.webviewlib.X5WebView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Ensures the favourite image is set once even if isProductFavored is never assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets 0x2 and setIsProductFavored sets 0x1; either one makes
            // executeBindings set the drawable again.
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
        // Returns true only for the isProductFavored id; any other value than a Boolean or null
        // fails the cast.
        if (BindingVariables.isProductFavored == variableId) {
            setIsProductFavored((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsProductFavored(@Nullable Boolean isProductFavored) {
        // The value is stored before the bit is set, so the next executeBindings reads it.
        this.isProductFavored = isProductFavored;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners of this binding see the change before the rebind runs.
        notifyPropertyChanged(BindingVariables.isProductFavored);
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
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // safeUnbox turns null into false, so null and false both show
            // selector_favorite_detail_unchecked, and true shows favorite_fill_red_normal.
            favoriteButton.setImageDrawable(getDrawableFromResource(favoriteButton, safeUnbox(isProductFavored) ? R.drawable.favorite_fill_red_normal : R.drawable.selector_favorite_detail_unchecked));
        }
    }

    /**
     * All ones after the superclass constructor returns, replaced by 0x2 from the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
