package com.jaltatia.tpdiscover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.BindingVariables;
import com.jaltatia.tpdiscover.ViewIds;
import com.jaltatia.tpdiscover.entity.HistoryCase;
import com.jaltatia.tpdiscover.entity.NewCase;

/**
 * Binds one item view that shows either a new case or a history case, picked by the selected flag:
 * true shows the history case's picture and title, false or null shows the new case's.
 */
public class CaseHistoryNewItemVhBindingImpl extends CaseHistoryNewItemVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views listed here get a slot in the bindings array by index; 3 and 4 follow the root at
        // 0, the cover at 1 and the text at 2, so the constructor's casts must use the same
        // indices.
        sViewsWithIds.put(ViewIds.case_primaryclass_case_name_fl, 3);
        sViewsWithIds.put(ViewIds.case_primaryclass_defaultll, 4);
    }

    // 0x1 newCase, 0x2 historyCase, 0x4 selected, 0x8 rebind all; 0x10-0x80 choose which case's values are read
    private long mDirtyFlags = -1L;


    public CaseHistoryNewItemVhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: indices 0 to 4, matching the highest index put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CaseHistoryNewItemVhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.FrameLayout) bindings[3], (com.jaltatia.tpdiscover.ui.widget.AlignTextView) bindings[2], (com.jaltatia.tpdiscover.ui.widget.LoadingDefaultLayout) bindings[4]);
        // Clearing the layout tags here keeps a later mapBindings pass from treating these views
        // as still unbound.
        this.contentText.setTag(null);
        this.icon.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 8 is the rebind-all bit; it sits outside 0x1 to 0x4 so a full rebind is
            // distinct from any single variable change, and it still passes the 0xf test in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.newCase == variableId) {
            setNewCase((NewCase) variable);
        } else if (BindingVariables.historyCase == variableId) {
            setHistoryCase((HistoryCase) variable);
        } else if (BindingVariables.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewCase(@Nullable NewCase newCase) {
        this.newCase = newCase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.newCase);
        super.requestRebind();
    }
    @Override
    public void setHistoryCase(@Nullable HistoryCase historyCase) {
        this.historyCase = historyCase;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.historyCase);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaltatia.tpdiscover.entity.NewCase newCase = this.newCase;
        java.lang.String newCaseTitle = null;
        com.jaltatia.tpdiscover.entity.HistoryCase historyCase = this.historyCase;
        java.lang.String newCasePicture = null;
        java.lang.String historyCasePicture = null;
        boolean selected = false;
        java.lang.Boolean selected_ = this.selected;
        java.lang.String historyCaseTitle = null;

        // Any of the four low bits forces selected to be read, since every output depends on it.
        if ((dirtyFlags & 0xfL) != 0) {



                    // read selected
                    selected = androidx.databinding.ViewDataBinding.safeUnbox(selected_);
            if((dirtyFlags & 0xfL) != 0) {
                if(selected) {
                        // Selected sets 0x20 and 0x80, which fall under the 0xa0 mask, so only the
                        // history case is read; unselected sets 0x10 and 0x40 under 0x50, so only
                        // the new case is read.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {



                // A null case leaves its title and picture null, so the view gets null text and a
                // null image source.
                if (newCase != null) {
                    // read newCase.title
                    newCaseTitle = newCase.getTitle();
                }


                if (newCase != null) {
                    // read newCase.picture
                    newCasePicture = newCase.getPicture();
                }
        }
        if ((dirtyFlags & 0xa0L) != 0) {



                if (historyCase != null) {
                    // read historyCase.picture
                    historyCasePicture = historyCase.getPicture();
                }


                if (historyCase != null) {
                    // read historyCase.title
                    historyCaseTitle = historyCase.getTitle();
                }
        }

        if ((dirtyFlags & 0xfL) != 0) {

            // Both the image and the text follow the same selected test, so they always come from
            // the same case.
            com.jaltatia.tpdiscover.binding.ImageBindings.loadImage(this.icon, selected ? historyCasePicture : newCasePicture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, selected ? historyCaseTitle : newCaseTitle);
        }
    }
}
