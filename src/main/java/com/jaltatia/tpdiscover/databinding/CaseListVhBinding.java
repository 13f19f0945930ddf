package com.jaltatia.tpdiscover.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.entity.NewCase;

/**
 * Item binding for one case in the list; nextIcon is accepted by the constructor but no field
 * holds it.
 */
public abstract class CaseListVhBinding extends ViewDataBinding {
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView pictureIcon;
    @Bindable
    protected NewCase mNewCase;

    protected CaseListVhBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView summaryText, TextView titleText, ImageView nextIcon, ImageView pictureIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.pictureIcon = pictureIcon;
    }

    public abstract void setNewCase(@Nullable NewCase newCase);

}
