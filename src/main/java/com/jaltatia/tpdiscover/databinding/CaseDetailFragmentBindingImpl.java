package com.jaltatia.tpdiscover.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.BindingVariables;

/**
 * Flag bits: 0x1 means favorite changed, 0x2 means full invalidate, and 0x4 and 0x8 record which
 * branch the unboxed value took.
 */
public class CaseDetailFragmentBindingImpl extends CaseDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // favoriteButton is not mapped here; it takes slot 1 because it is bound through a tag.
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.case_detail_cover_iv, 2);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.case_detail_back_btn, 3);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.case_detail_share_btn, 4);
        sViewsWithIds.put(com.jaltatia.tpdiscover.ViewIds.case_detail_wv, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public CaseDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CaseDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.ycbjie.webviewlib.X5WebView) bindings[5]
            );
        // Clears the binding tag on favoriteButton after it has been mapped into slot 1.
        this.favoriteButton.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, so the mask 0x3 in executeBindings still picks it
                // up.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false so the caller knows it was not applied.
        if (BindingVariables.favorite == variableId) {
            setFavorite((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavorite(@Nullable Boolean Favorite) {
        this.favorite = Favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.favorite);
        // The rebind is queued to run later, so several setFavorite calls in one frame lead to a
        // single executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a set made during binding marks the
            // binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFavorite1 = null;
        android.graphics.drawable.Drawable favoriteButtonFavoriteFillRedNormalFavoriteSelectorFavoriteDetailUncheckedandroidDrawableIntrinsicFavoriteButtonAndroidDrawableIntrinsicFavoriteButton = null;
        boolean isFavoriteUnboxed = false;

        // 0x3 covers both a favorite change and a full invalidate; either one picks the drawable
        // again.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read favorite
                    isFavorite1 = favorite;
                    // null counts as not favorite
                    isFavoriteUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isFavorite1);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(isFavoriteUnboxed) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }

                    // True shows the red filled icon; false or null shows the unchecked selector.
                    favoriteButtonFavoriteFillRedNormalFavoriteSelectorFavoriteDetailUncheckedandroidDrawableIntrinsicFavoriteButtonAndroidDrawableIntrinsicFavoriteButton = isFavoriteUnboxed ? androidx.databinding.ViewDataBinding.getDrawableFromResource(favoriteButton, com.jaltatia.tpdiscover.R.drawable.favorite_fill_red_normal) : androidx.databinding.ViewDataBinding.getDrawableFromResource(favoriteButton, com.jaltatia.tpdiscover.R.drawable.selector_favorite_detail_unchecked);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, favoriteButtonFavoriteFillRedNormalFavoriteSelectorFavoriteDetailUncheckedandroidDrawableIntrinsicFavoriteButtonAndroidDrawableIntrinsicFavoriteButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
