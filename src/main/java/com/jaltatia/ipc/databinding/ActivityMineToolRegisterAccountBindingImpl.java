package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

public class ActivityMineToolRegisterAccountBindingImpl extends ActivityMineToolRegisterAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The numbers are slots in the bindings array filled by mapBindings; slot 0 is the root
        // and slot 1 the bound titleTv, so these start at 2.
        sViewsWithIds.put(R.id.registerAccountTitleBar, 2);
        sViewsWithIds.put(R.id.registerAccountSubTitleTv, 3);
        sViewsWithIds.put(R.id.registerAccountTelTv, 4);
        sViewsWithIds.put(R.id.registerAccountVerifyEt, 5);
        sViewsWithIds.put(R.id.registerAccountVerifyCodeTv, 6);
        sViewsWithIds.put(R.id.registerAccountLoginTv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set so the first executeBindings runs all branches before any model is
     * set.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineToolRegisterAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count, one more than the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityMineToolRegisterAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing from the model is watched, so changes inside it reach the
        // view only through setViewModel or invalidateAll.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (com.jaltatia.ipc.common.TPCommonEditTextCombineEx) bindings[4]
                , (com.jaltatia.ipc.common.TitleBar) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (com.jaltatia.ipc.common.TPCommonEditTextCombineEx) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags of bound views stops later lookups from mistaking them for unprocessed
        // layout tags.
        this.rootLayout.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) is the "rebind everything" flag; it falls inside the 0x3 mask, so a full
            // rebind rereads the title.
            mDirtyFlags = 2L;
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
        // 18 is the variable id shared by every binding in this set for "viewModel"; any other id
        // returns false so the caller knows it was not taken.
        if (18 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelGetAccountTitle = 0;
        com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterAccountViewModel viewModel = this.viewModel;

        // 0x3 covers the model bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.getAccountTitle()
            if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the title stays 0 and setText receives 0.
                if (viewModel != null) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetAccountTitle = viewModel.getAccountTitle();
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int goes to setText(int) and is used as a string resource id, not shown as a
            // number.
            this.titleTv.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelGetAccountTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
