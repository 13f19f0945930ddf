package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

public class FragmentMineToolUnbindDeviceBindingImpl extends FragmentMineToolUnbindDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.unbindDeviceAllSelectedIv, 4);
        sViewsWithIds.put(R.id.unbindDeviceAllSelectedTv, 5);
        sViewsWithIds.put(R.id.unbindRelationshipActionTv, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentMineToolUnbindDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root at 0, bound views at 1 to 3, id-only views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMineToolUnbindDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 isSelectedMode, 1 isDeviceEmpty.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.selectAllLayout.setTag(null);
        this.deviceRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is bit 3, the full-rebind flag.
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
            setViewModel((com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolUnbindDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolUnbindDeviceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 marks a new model and lies in the 0xf and 0xd masks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeStateField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedField(androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelectedMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateField(androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsDeviceEmpty, int fieldId) {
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
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelectedMode = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsDeviceEmpty = null;
        boolean viewModelIsSelectedModeGet = false;
        boolean notViewModelIsSelectedModeGet = false;
        boolean recyclerViewFlag = false;
        boolean viewModelIsDeviceEmptyGet = false;
        boolean footerLayoutFlag = false;
        com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolUnbindDeviceViewModel viewModel = this.viewModel;

        // isSelectedMode is reread on any change, since every bound value depends on it.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSelectedMode
                    viewModelIsSelectedMode = viewModel.getIsSelectedMode();
                }
                updateRegistration(0, viewModelIsSelectedMode);

            if (viewModelIsSelectedMode != null) {
                // read viewModel.isSelectedMode.get()
                viewModelIsSelectedModeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectedMode.get());
            }
            notViewModelIsSelectedModeGet = !viewModelIsSelectedModeGet;
            // isDeviceEmpty is only read when the selected mode is on
            if ((dirtyFlags & 0xfL) != 0) {
                // Bits 4 and 5 exist only in the local copy; they pick which branch of the footer
                // value needs isDeviceEmpty.
                if (notViewModelIsSelectedModeGet) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // 0xd leaves out the isDeviceEmpty bit, which cannot change the list or select-all
            // visibility.
            if ((dirtyFlags & 0xdL) != 0) {
                recyclerViewFlag = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notViewModelIsSelectedModeGet));
            }
        }
        // isDeviceEmpty is read and registered only in selected mode; otherwise its listener stays
        // on the field from the last read.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isDeviceEmpty
                    viewModelIsDeviceEmpty = viewModel.getIsDeviceEmpty();
                }
                updateRegistration(1, viewModelIsDeviceEmpty);

            if (viewModelIsDeviceEmpty != null) {
                // read viewModel.isDeviceEmpty.get()
                viewModelIsDeviceEmptyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDeviceEmpty.get());
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Outside selected mode the flag is true; inside it, it follows isDeviceEmpty, a null
            // value counting as false.
            footerLayoutFlag = notViewModelIsSelectedModeGet ? true : viewModelIsDeviceEmptyGet;
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.footerLayout, footerLayoutFlag);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.selectAllLayout, viewModelIsSelectedModeGet);
            // The list flag is the inverse of select-all, so exactly one of the two gets the flag
            // set.
            com.jaltatia.ipc.util.binding.BindingAdapters.setVisibleUnless(this.deviceRecyclerView, recyclerViewFlag);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isSelectedMode
        flag 1 (0x2L): viewModel.isDeviceEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isSelectedMode.get() == true
        flag 5 (0x20L): viewModel.isSelectedMode.get() == false
    flag mapping end*/
}
