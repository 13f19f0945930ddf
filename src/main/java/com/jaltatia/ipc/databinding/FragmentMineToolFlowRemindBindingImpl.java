package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

public class FragmentMineToolFlowRemindBindingImpl extends FragmentMineToolFlowRemindBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dataLimitSettingLayout, 4);
        sViewsWithIds.put(R.id.dataFlowLimitSwitch, 5);
        sViewsWithIds.put(R.id.dataFlowLimitNextIv, 6);
        sViewsWithIds.put(R.id.dataFlowLimitHintLinearLayout, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentMineToolFlowRemindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: root at 0, bound views at 1 to 3, id-only views at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentMineToolFlowRemindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 limitedSize, 1 dataLimitHidden.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (com.jaltatia.ipc.common.AnimationSwitch) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.divider.setTag(null);
        this.dataLimitLayout.setTag(null);
        this.dataLimitTv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is bit 3, the full-rebind flag; it lies in both the 0xd and 0xe masks.
            mDirtyFlags = 8L;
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
            setViewModel((com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolFlowRemindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolFlowRemindViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 marks a new model and lies in both masks, so both fields are reread.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIntegerField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeBooleanField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntegerField(androidx.databinding.ObservableField<java.lang.Integer> viewModelLimitedSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField(androidx.databinding.ObservableField<java.lang.Boolean> viewModelDataLimitHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelDataLimitHidden = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLimitedSize = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataLimitHiddenGet = false;
        java.lang.Integer viewModelLimitedSizeGet = null;
        java.lang.String javaLangStringValueOfViewModelLimitedSizeGetDataLimitTvResourcesGetStringRString = null;
        com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolFlowRemindViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = limitedSize bit, model bit, full-rebind bit.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.limitedSize
                        viewModelLimitedSize = viewModel.getLimitedSize();
                    }
                    updateRegistration(0, viewModelLimitedSize);


                if (viewModelLimitedSize != null) {
                    // read viewModel.limitedSize.get()
                    viewModelLimitedSizeGet = viewModelLimitedSize.get();
                }


                // read java.lang.String.valueOf(viewModel.limitedSize.get())
                javaLangStringValueOfViewModelLimitedSizeGetDataLimitTvResourcesGetStringRString = java.lang.String.valueOf(viewModelLimitedSizeGet);
                // read java.lang.String.valueOf(viewModel.limitedSize.get()).concat(@string/mine_limited_size_unit)
                javaLangStringValueOfViewModelLimitedSizeGetDataLimitTvResourcesGetStringRString = javaLangStringValueOfViewModelLimitedSizeGetDataLimitTvResourcesGetStringRString.concat(dataLimitTv.getResources().getString(R.string.mine_limited_size_unit));
            }
            // 0xe = dataLimitHidden bit, model bit, full-rebind bit.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataLimitHidden
                        viewModelDataLimitHidden = viewModel.getDataLimitHidden();
                    }
                    updateRegistration(1, viewModelDataLimitHidden);


                if (viewModelDataLimitHidden != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLimitHidden.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDataLimitHiddenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLimitHidden.get());
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Divider and limit layout share the flag and always change visibility together.
            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.divider, androidxDatabindingViewDataBindingSafeUnboxViewModelDataLimitHiddenGet);
            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.dataLimitLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelDataLimitHiddenGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dataLimitTv, javaLangStringValueOfViewModelLimitedSizeGetDataLimitTvResourcesGetStringRString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.limitedSize
        flag 1 (0x2L): viewModel.dataLimitHidden
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
