/*
 * Concrete binding for the secondary classification screen: its constructor maps the inflated view
 * tree into eight slots, casts slots 1 to 7 into the base class's view fields, tags the root and
 * schedules a first bind. mDirtyFlags is a bit mask guarded by the object lock:
 * setPrimaryClassification sets 0x1 and invalidateAll sets 0x2. executeBindings, run by the
 * library after requestRebind, reads and clears the mask in one locked step and, if anything was
 * dirty, writes the classification name into titleText.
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
 * Binds product_secondary_classification_fragment (root tag "layout/product_secondary_classification_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class ProductSecondaryClassificationFragmentBindingImpl extends ProductSecondaryClassificationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: each layout id gives the index in the bindings array that mapBindings
     * fills, e.g. R.id.product_secondary_name_tv lands in slot 3, which the constructor casts to
     * the TextView stored as titleText.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_secondary_first_fl, 1);
        sViewsWithIds.put(R.id.product_secondary_back_btn, 2);
        sViewsWithIds.put(R.id.product_secondary_name_tv, 3);
        sViewsWithIds.put(R.id.product_secondary_searchView, 4);
        sViewsWithIds.put(R.id.product_secondary_slide_cancel_btn, 5);
        sViewsWithIds.put(R.id.product_secondary_classification_swiperefreshll, 6);
        sViewsWithIds.put(R.id.product_secondary_classification_rlv, 7);
    }

    public ProductSecondaryClassificationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8 is one more than the highest slot, 7, because slot 0 holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProductSecondaryClassificationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot order of sViewsWithIds; a view of another type in a slot
        // fails here with ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // After the layout tag is cleared, the root stores this binding, so a later bind call on
        // the same view finds this instance.
        setRootTag(root);
        // Marks everything dirty so the views are bound on the first pass even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; assigning instead of OR-ing drops a pending 0x1,
            // which changes nothing because any nonzero mask leads to the same write.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll call until executeBindings clears the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the primaryClassification id is accepted; a value of another type throws
        // ClassCastException from the cast, and any other id returns false with nothing changed.
        if (BindingVariables.primaryClassification == variableId) {
            setPrimaryClassification((com.jaltatia.tpdiscover.entity.ProductPrimaryClassification) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPrimaryClassification(@Nullable com.jaltatia.tpdiscover.entity.ProductPrimaryClassification primaryClassification) {
        this.primaryClassification = primaryClassification;
        synchronized (this) {
            // Set under the same lock executeBindings uses to read and clear the mask, so a change
            // made during a bind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change first; requestRebind then schedules
        // executeBindings rather than running it here, so several setter calls in a row end in one
        // bind.
        notifyPropertyChanged(BindingVariables.primaryClassification);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing ever triggers a
        // rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter running during the view
            // writes below sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // With a null classification nothing is written, so titleText keeps whatever text it
            // had.
            if (primaryClassification != null) {
                titleText.setText(primaryClassification.getName());
            }
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
