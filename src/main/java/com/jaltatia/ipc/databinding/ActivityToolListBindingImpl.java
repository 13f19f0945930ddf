package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

public class ActivityToolListBindingImpl extends ActivityToolListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolListTitleBar, 5);
        sViewsWithIds.put(R.id.clearCacheLayout, 6);
        sViewsWithIds.put(R.id.resetPwdLayout, 7);
        sViewsWithIds.put(R.id.softDecodeLayout, 8);
        sViewsWithIds.put(R.id.cpeLayout, 9);
        sViewsWithIds.put(R.id.permissionLayout, 10);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityToolListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root at 0, bound views at 1 to 4, id-only views at 5 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityToolListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 cacheFileSize, 1 softDecodeSwitchStatus, 2 showLoginLayout;
        // these ids must match the switch in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (com.jaltatia.ipc.common.TitleBar) bindings[5]
        );
        this.nameTv.setTag(null);
        this.contentLayout.setTag(null);
        this.sectionLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is bit 4, the full-rebind flag, included in every mask used by executeBindings.
            mDirtyFlags = 16L;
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
        if (18 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 3 marks a new model; 0x19, 0x1a and 0x1c all contain it, so every field is
            // reread and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole value (fieldId 0) sets the dirty bit; returning true asks for
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStringField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIntegerField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeBooleanField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBooleanField(androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoginLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntegerField(androidx.databinding.ObservableField<java.lang.Integer> viewModelSoftDecodeSwitchStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField(androidx.databinding.ObservableField<java.lang.String> viewModelCacheFileSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so changes arriving during the binding set
        // new bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCacheFileSize = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSoftDecodeSwitchStatus = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoginLayout = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginLayout = false;
        java.lang.String viewModelCacheFileSizeGet = null;
        com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolListViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSoftDecodeSwitchStatus = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = cacheFileSize bit, model bit, full-rebind bit.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cacheFileSize
                        viewModelCacheFileSize = viewModel.getCacheFileSize();
                    }
                    // Registering even with null drops the listener on the previous field when the
                    // model changes.
                    updateRegistration(0, viewModelCacheFileSize);

                if (viewModelCacheFileSize != null) {
                    // read viewModel.cacheFileSize.get()
                    viewModelCacheFileSizeGet = viewModelCacheFileSize.get();
                }
            }
            // 0x1a = softDecodeSwitchStatus bit, model bit, full-rebind bit.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.softDecodeSwitchStatus
                        viewModelSoftDecodeSwitchStatus = viewModel.getSoftDecodeSwitchStatus();
                    }
                    updateRegistration(1, viewModelSoftDecodeSwitchStatus);


                if (viewModelSoftDecodeSwitchStatus != null) {
                    // read viewModel.softDecodeSwitchStatus.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSoftDecodeSwitchStatus = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSoftDecodeSwitchStatus.get());
                }
            }
            // 0x1c = showLoginLayout bit, model bit, full-rebind bit; a null Boolean unboxes to
            // false.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoginLayout
                        viewModelShowLoginLayout = viewModel.getShowLoginLayout();
                    }
                    updateRegistration(2, viewModelShowLoginLayout);


                if (viewModelShowLoginLayout != null) {
                    // read viewModel.showLoginLayout.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginLayout = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoginLayout.get());
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, viewModelCacheFileSizeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Both layouts follow the same flag, so they are always shown or hidden together.
            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.contentLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginLayout);
            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.sectionLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginLayout);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The status int is passed to setText(int) and thus read as a string resource id.
            this.countTv.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelSoftDecodeSwitchStatus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cacheFileSize
        flag 1 (0x2L): viewModel.softDecodeSwitchStatus
        flag 2 (0x4L): viewModel.showLoginLayout
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
