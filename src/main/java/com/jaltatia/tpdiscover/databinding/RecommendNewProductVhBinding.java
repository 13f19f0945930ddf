/*
 * Holds the card, badge and favourite-button views of the recommend_new_product_vh layout and two
 * bindable values, newProduct and isFavored, with factories that inflate the layout or bind an
 * inflated view. Each value has an abstract setter, so the concrete class can flag the change and
 * schedule a rebind, and a getter that returns the stored field. isFavored is a boxed Boolean and
 * may be null.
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
 * A new product card of the recommend page; isFavored picks the favourite icon.
 */
public abstract class RecommendNewProductVhBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView recommendNewProductCv;

    @NonNull
    public final android.widget.ImageView badgeView;

    @NonNull
    public final android.widget.ImageView recommendNewProductFavoredBtn;

    /**
     * Null until setNewProduct runs; write it only through the setter so a rebind follows.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.NewProduct newProduct;

    /**
     * Boxed, so null is possible; the concrete binding treats null as false.
     */
    @Bindable
    protected Boolean isFavored;

    /**
     * View arguments are stored as given and never reassigned.
     */
    protected RecommendNewProductVhBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView recommendNewProductCv, android.widget.ImageView badgeView, android.widget.ImageView recommendNewProductFavoredBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendNewProductCv = recommendNewProductCv;
        this.badgeView = badgeView;
        this.recommendNewProductFavoredBtn = recommendNewProductFavoredBtn;
    }

    public abstract void setNewProduct(@Nullable com.jaltatia.tpdiscover.entity.NewProduct newProduct);

    @Nullable
    public com.jaltatia.tpdiscover.entity.NewProduct getNewProduct() {
        return newProduct;
    }

    /**
     * Implementations flag the change and rebind the favourite button's icon.
     */
    public abstract void setIsFavored(@Nullable Boolean isFavored);

    @Nullable
    public Boolean getIsFavored() {
        return isFavored;
    }

    @NonNull
    public static RecommendNewProductVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendNewProductVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recommend_new_product_vh and returns its binding.
        return ViewDataBinding.<RecommendNewProductVhBinding>inflateInternal(inflater, R.layout.recommend_new_product_vh, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendNewProductVhBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
