package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsDataViewModel;

/**
 * The type Fragment solar controller data statistics binding.
 */
public abstract class FragmentSolarControllerDataStatisticsBinding extends ViewDataBinding {
    /**
     * Takes every view with an id in the layout but keeps only five as fields; the charts, scroll
     * view, hover bar and tab layout are not stored here.
     */
    protected FragmentSolarControllerDataStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BarChart solarControllerBatteryPercentageBarChart
            , Button solarControllerDataDayTabButton
            , ImageView solarControllerDataPreviousImage
            , LinearLayout solarControllerDataModeSwitchTabLayout
            , Button solarControllerDataMonthTabButton
            , ImageView solarControllerDataNextImage
            , SmartRefreshLayout solarControllerRefreshLayout
            , NestedScrollView solarControllerDataScrollView
            , RelativeLayout solarControllerHoverTimeBar
            , LineChart solarControllerPowerLineChart
    ) {
        // The local field count tells the base class how many observable fields the subclass may
        // register listeners on; the Impl passes 4.
        super(_bindingComponent, _root, _localFieldCount);
        // Field names are shorter than the layout-derived parameter names, so match by parameter
        // rather than by name when editing.
        this.dayTabButton = solarControllerDataDayTabButton;
        this.previousImage = solarControllerDataPreviousImage;
        this.monthTabButton = solarControllerDataMonthTabButton;
        this.nextImage = solarControllerDataNextImage;
        this.refreshLayout = solarControllerRefreshLayout;
    }

    /**
     * The Day tab button.
     */
    @NonNull
    public final Button dayTabButton;

    /**
     * The Previous image.
     */
    @NonNull
    public final ImageView previousImage;

    /**
     * The Month tab button.
     */
    @NonNull
    public final Button monthTabButton;

    /**
     * The Next image.
     */
    @NonNull
    public final ImageView nextImage;

    /**
     * The Refresh layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Bindable, so setting it through setViewModel notifies observers under the same id that
     * setVariable accepts.
     */
    @Bindable
    protected SolarControllerStatisticsDataViewModel mViewModel;

    /**
     * Sets view model.
     *
     * @param viewModel the view model
     */
    public abstract void setViewModel(@Nullable SolarControllerStatisticsDataViewModel viewModel);

}
