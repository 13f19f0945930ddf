/*
 * Holds the card, picture, title and content views of the recommend_great_case_vh layout and a
 * bindable greatCase, with factories that inflate the layout or bind an inflated view. Setting
 * greatCase goes through the abstract setter, so the concrete class can flag it dirty and schedule
 * the rebind that fills title, content and picture; the getter only returns the stored field.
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
 * A great case card of the recommend page.
 */
public abstract class RecommendGreatCaseVhBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final android.widget.ImageView pictureImage;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView contentText;

    /**
     * Null until setGreatCase runs; only the setter should write it, since a direct write
     * schedules no rebind.
     */
    @Bindable
    protected com.jaltatia.tpdiscover.entity.GreatCase greatCase;

    /**
     * View arguments are stored as given and never reassigned.
     */
    protected RecommendGreatCaseVhBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView cardView, android.widget.ImageView pictureImage, android.widget.TextView titleText, android.widget.TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.pictureImage = pictureImage;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * Implementations store the value, flag it dirty and request a rebind of the title, summary
     * and picture views.
     */
    public abstract void setGreatCase(@Nullable com.jaltatia.tpdiscover.entity.GreatCase greatCase);

    @Nullable
    public com.jaltatia.tpdiscover.entity.GreatCase getGreatCase() {
        return greatCase;
    }

    @NonNull
    public static RecommendGreatCaseVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendGreatCaseVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recommend_great_case_vh and returns its binding.
        return ViewDataBinding.<RecommendGreatCaseVhBinding>inflateInternal(inflater, R.layout.recommend_great_case_vh, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendGreatCaseVhBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the result to be of this type.
        return DataBindingUtil.bind(view);
    }
}
