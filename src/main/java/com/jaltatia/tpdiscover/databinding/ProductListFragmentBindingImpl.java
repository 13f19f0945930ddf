/*
 * Connects the product list screen layout to its view fields and to two bindable variables,
 * isFilted and viewModel. The public constructor has mapBindings walk the inflated tree once into
 * a 15-slot array. Slot 0 is the root and slots 1 to 14 are the views keyed in sViewsWithIds; the
 * private constructor passes those slots to the superclass in that order. The setters and
 * invalidateAll share mDirtyFlags under the object's lock, and each of them requests a rebind.
 * executeBindings then takes the flags and clears them.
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
 * Binds product_list_fragment (root tag "layout/product_list_fragment_0"); views with an id are found through sViewsWithIds.
 */
public class ProductListFragmentBindingImpl extends ProductListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and these numbers must match the cast
        // order in the private constructor, so slot 6 reaches the superclass as the search view
        // and slot 8 as the list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_list_screen_drawer, 1);
        sViewsWithIds.put(R.id.product_list_first_fl, 2);
        sViewsWithIds.put(R.id.product_list_back_btn, 3);
        sViewsWithIds.put(R.id.product_list_title_item_tv, 4);
        sViewsWithIds.put(R.id.product_list_filter_iv, 5);
        sViewsWithIds.put(R.id.product_list_searchView, 6);
        sViewsWithIds.put(R.id.product_list_refresh_layout, 7);
        sViewsWithIds.put(R.id.product_list_rlv, 8);
        sViewsWithIds.put(R.id.product_list_no_item_ll, 9);
        sViewsWithIds.put(R.id.product_list_filter_no_item_ll, 10);
        sViewsWithIds.put(R.id.product_list_screen_layout, 11);
        sViewsWithIds.put(R.id.product_list_filter_rv, 12);
        sViewsWithIds.put(R.id.product_list_screen_reset_btn, 13);
        sViewsWithIds.put(R.id.product_list_screen_confirm_btn, 14);
    }

    public ProductListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one slot for the root plus one for each of the 14 ids; because sIncludes is null,
        // no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ProductListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView) bindings[6]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag is cleared and this binding is registered on the root before
        // invalidateAll runs, so the first scheduled pass starts with every view already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the whole-layout bit, above 0x1 for isFilted and 0x2 for viewModel; this
            // assignment replaces any variable bits instead of adding to them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as a pending pass, so after a setter call this returns true until
            // executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are matched by their BindingVariables id, and an unknown id returns false so
        // the caller learns the variable is not part of this layout. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BindingVariables.isFilted == variableId) {
            setIsFilted((Boolean) variable);
            return true;
        }
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.jaltatia.tpdiscover.ui.product.ProductViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsFilted(@Nullable Boolean isFilted) {
        // The field is written before bit 0x1 is raised, so a pass that sees the bit also reads
        // the new value; notifyPropertyChanged then informs observers of isFilted.
        this.isFilted = isFilted;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.isFilted);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.tpdiscover.ui.product.ProductViewModel viewModel) {
        // This follows the same order as setIsFilted, using bit 0x2 for viewModel.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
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
            // The flags are copied and zeroed in one locked step, so a setter that runs during the
            // pass raises its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The constructor's invalidateAll replaces this all-ones start value, so the first pass sees
     * only 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
