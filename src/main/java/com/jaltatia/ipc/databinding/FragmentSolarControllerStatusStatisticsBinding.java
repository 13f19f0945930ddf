package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsStatusViewModel;

/**
 * The type Fragment solar controller status statistics binding.
 */
public abstract class FragmentSolarControllerStatusStatisticsBinding extends ViewDataBinding {
    /**
     * Keeps only six of the passed views as fields. The field names differ from the parameter
     * names.
     */
    protected FragmentSolarControllerStatusStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout allDeviceLayout
            , ProgressBar allDeviceProgressBar
            , TextView allDeviceText
            , TextView allDeviceUnit
            , TextView allDeviceValue
            , Guideline allDeviceVerticalGuide
            , LinearLayout solarControllerContentLayout
            , RelativeLayout solarControllerFooter
            , RoundProgressBar solarControllerPercentageBar
            , TextView solarControllerRemainingCount
            , RelativeLayout solarControllerRemainingDevice
            , TextView solarControllerRemainingDeviceText
            , TextView solarControllerRemainingHint
            , TextView solarControllerRemainingPercent
            , TextView solarControllerRemainingUnit
            , SmartRefreshLayout solarControllerRefreshLayout
            , Guideline statusVerticalGuide
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // statusLayout holds the footer, footerLayout holds the remaining-device layout, and
        // valueText holds the remaining-unit text. Match them by parameter, not by name.
        this.contentLayout = solarControllerContentLayout;
        this.statusLayout = solarControllerFooter;
        this.progressBar = solarControllerPercentageBar;
        this.footerLayout = solarControllerRemainingDevice;
        this.valueText = solarControllerRemainingUnit;
        this.refreshLayout = solarControllerRefreshLayout;
    }

    /**
     * The Content layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The Status layout.
     */
    @NonNull
    public final RelativeLayout statusLayout;

    /**
     * The Progress bar.
     */
    @NonNull
    public final RoundProgressBar progressBar;

    /**
     * The Footer layout.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * The Value text.
     */
    @NonNull
    public final TextView valueText;

    /**
     * The Refresh layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Named viewModel here, while the data statistics binding names its own field mViewModel.
     */
    @Bindable
    protected SolarControllerStatisticsStatusViewModel viewModel;

    /**
     * Sets view model.
     *
     * @param viewModel the view model
     */
    public abstract void setViewModel(@Nullable SolarControllerStatisticsStatusViewModel viewModel);

}
