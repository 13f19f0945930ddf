/*
 * Declares the list view and the bindable isPopup flag of the filter popup layout, along with
 * static factories for it. inflate builds R.layout.product_list_screen_popup_view through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that is already inflated through
 * DataBindingUtil. The subclass fills recyclerView and implements setIsPopup.
 */
package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.R;

/**
 * The filter options popup; isPopup tells whether it shows as a popup.
 */
public abstract class ProductListScreenPopupViewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The flag is boxed, so it stays null until setIsPopup is called; the subclass matches it by
     * the id BindingVariables.isPopup.
     */
    @Bindable
    protected Boolean isPopup;

    protected ProductListScreenPopupViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setIsPopup(@Nullable Boolean isPopup);

    @Nullable
    public Boolean getIsPopup() {
        return isPopup;
    }

    @NonNull
    public static ProductListScreenPopupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default DataBindingComponent, which may be null, to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductListScreenPopupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductListScreenPopupViewBinding>inflateInternal(inflater, R.layout.product_list_screen_popup_view, root, attachToRoot, component);
    }

    @NonNull
    public static ProductListScreenPopupViewBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
