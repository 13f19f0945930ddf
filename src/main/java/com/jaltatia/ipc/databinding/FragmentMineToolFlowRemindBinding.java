package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolFlowRemindViewModel;

/**
 * Base binding for the flow-remind fragment; keeps divider, dataLimitLayout and dataLimitTv, drops
 * the rest.
 */
public abstract class FragmentMineToolFlowRemindBinding extends ViewDataBinding {

    @Bindable
    protected MineToolFlowRemindViewModel viewModel;

    /**
     * Argument order must match the bindings slots read by the Impl constructor.
     */
    protected FragmentMineToolFlowRemindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, LinearLayout dataFlowLimitHintLinearLayout, RelativeLayout dataLimitLayout,
        ImageView dataFlowLimitNextIv, AnimationSwitch dataFlowLimitSwitch,
        LinearLayout dataLimitSettingLayout, TextView dataLimitTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.dataLimitLayout = dataLimitLayout;
        this.dataLimitTv = dataLimitTv;
    }

    public abstract void setViewModel(@Nullable MineToolFlowRemindViewModel viewModel);

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout dataLimitLayout;

    @NonNull
    public final TextView dataLimitTv;

}
