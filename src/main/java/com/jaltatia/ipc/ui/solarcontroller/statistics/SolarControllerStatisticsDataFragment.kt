package com.jaltatia.ipc.ui.solarcontroller.statistics

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.device.DeviceUtils

import com.fast.ipc.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.databinding.FragmentSolarControllerDataStatisticsBinding
import com.jaltatia.ipc.ui.devicelist.DeviceListRefreshHeader
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerDataUIState
import com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel.SolarControllerStatisticsDataViewModel

/**
 * Shows battery percentage as a bar chart and produced and consumed power as two lines on one
 * chart, all driven by the view model's UI state.
 */
class SolarControllerStatisticsDataFragment : BaseVMFragment<SolarControllerStatisticsDataViewModel>() {

    private lateinit var mBatteryBarDataSet: BarDataSet
    private lateinit var mProducedPowerLineDataSet: LineDataSet
    private lateinit var mConsumedPowerLineDataSet: LineDataSet

    private lateinit var mActivity: SolarControllerStatisticsDetailsActivity

    /**
     * Last highlight applied to each chart, re-applied when a tap selects nothing so a marker
     * stays shown instead of clearing.
     */
    private var mLastBarHighlight: Highlight? = null
    private var mLastLineHighlight: Highlight? = null

    override fun startObserve() {
        super.startObserve()

        mViewModel.uiSate.observe(viewLifecycleOwner, object : Observer<SolarControllerDataUIState> {
            override fun onChanged(state: SolarControllerDataUIState) {
                // Ends the pull-to-refresh animation once the view model reports it is no longer
                // refreshing.
                if (!state.setRefreshing)
                    requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_data_refresh_layout)
                        .finishRefresh()
                // Charts are rebuilt only when the state asks for it, so refresh-only state
                // changes leave them untouched.
                if (state.updateChart) {
                    updateBarChartData(requireView().findViewById(R.id.solar_controller_battery_percentage_bar_chart))
                    updateLineChartData(requireView().findViewById(R.id.solar_controller_power_Line_chart))
                }
            }
        })

        mViewModel.isDayMode.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isDayMode: Boolean) {
                requireView().findViewById<Button>(R.id.solar_controller_data_day_mode_tab).isSelected = isDayMode
                requireView().findViewById<Button>(R.id.solar_controller_data_month_mode_tab).isSelected = !isDayMode
            }
        })

        mViewModel.hasNextDate.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                requireView().findViewById<ImageView>(R.id.solar_controller_data_next_day_iv).isEnabled = enabled
            }
        })

        mViewModel.hasLastDate.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                requireView().findViewById<ImageView>(R.id.solar_controller_data_former_day_iv).isEnabled = enabled
            }
        })
    }

    override fun initData() {
        // Requires the host to be SolarControllerStatisticsDetailsActivity; any other host fails
        // this cast.
        mActivity = this.activity as SolarControllerStatisticsDetailsActivity
        mViewModel.deviceID = mActivity.getDeviceID()
        mViewModel.channelID = mActivity.getChannelID()
        mViewModel.listType = mActivity.getListType()
        // Chart data must exist before the data sets below read their entries from the view model.
        mViewModel.updateDataSource()
        // Chart types: 0 battery, 1 produced power, 2 consumed power
        mBatteryBarDataSet = BarDataSet(mViewModel.provideBatteryBarEntryList(), "")
        mProducedPowerLineDataSet =
            LineDataSet(mViewModel.provideEntryList(1), "")
        mConsumedPowerLineDataSet =
            LineDataSet(mViewModel.provideEntryList(2), "")
        // The same data set objects are kept for the fragment's life; later updates replace their
        // entries in place, so the marker listeners can keep comparing against these references.
        mViewModel.setupBatteryDataSet(mBatteryBarDataSet)
        mViewModel.setupLineDataSet(mProducedPowerLineDataSet, 1)
        mViewModel.setupLineDataSet(mConsumedPowerLineDataSet, 2)
    }

    override fun initView() {
        (mBinding as FragmentSolarControllerDataStatisticsBinding).let {
            it.setViewModel(mViewModel)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_data_refresh_layout)
            .setRefreshHeader(DeviceListRefreshHeader(mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_data_refresh_layout)
            .setOnRefreshListener { mViewModel.reqGetSolarControllerDataStatistics() }
        // Starts a refresh as soon as the view is set up, so data loads without a pull gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.solar_controller_data_refresh_layout).autoRefresh()

        requireView().findViewById<NestedScrollView>(R.id.solar_controller_data_scroll_view)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // Lift the time bar above the content once the page is scrolled
                    if (scrollY > 0) {
                        ViewCompat.setTranslationZ(
                            requireView().findViewById<RelativeLayout>(R.id.solar_controller_hover_time_bar),
                            DeviceUtils.dpToPx(8, mActivity).toFloat()
                        )
                    } else {
                        ViewCompat.setTranslationZ(
                            requireView().findViewById<RelativeLayout>(R.id.solar_controller_hover_time_bar),
                            0f
                        )
                    }
                }
            })
        // Leaves room above the plot for the marker view drawn over the top of the chart.
        requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart).setExtraTopOffset(86f)
        requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
            .setOnTouchListener(object : View.OnTouchListener {
                // Stops the scroll view from stealing horizontal drags while a finger is on the
                // chart, and hands control back on release or cancel. Returning false lets the
                // chart still handle the touch.
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> requireView().findViewById<NestedScrollView>(R.id.solar_controller_data_scroll_view)
                            .requestDisallowInterceptTouchEvent(true)
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requireView().findViewById<NestedScrollView>(
                            R.id.solar_controller_data_scroll_view
                        ).requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }
            })

        requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
            .setupBarChart()
        requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
            .setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // Keeps a highlight so a later empty tap can restore it.
                override fun onValueSelected(entry: Entry, h: Highlight) {
                    requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
                        .highlightValue(h)
                    mLastBarHighlight = h
                }

                override fun onNothingSelected() {
                    requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
                        .highlightValue(mLastBarHighlight)
                }
            })
        val barChartMV = SolarControllerBatteryBarChartMarkerView(mActivity,
            requireView().findViewById(R.id.solar_controller_battery_percentage_bar_chart),
            object : SolarControllerBatteryBarChartMarkerView.OnBarChartMarkerViewUpdateListener {
                override fun update(timeTv: TextView, valueTv: TextView, entry: Entry?, h: Highlight?) {
                    // Battery values are shown as whole numbers; a null entry shows the text
                    // "null".
                    valueTv.text = entry?.y?.toInt().toString()
                    timeTv.text =
                        mViewModel.getMarkedTimeStr(0, entry?.x ?: 0f)
                }
            })
        requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart).marker =
            barChartMV

        // Same marker head room and touch handling as the bar chart.
        requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart).setExtraTopOffset(86f)
        requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> requireView().findViewById<NestedScrollView>(
                            R.id.solar_controller_data_scroll_view
                        )
                            .requestDisallowInterceptTouchEvent(true)
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requireView().findViewById<NestedScrollView>(
                            R.id.solar_controller_data_scroll_view
                        ).requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }
            })
        // Type 1 selects the unfixed-maximum branch of the axis setup, since power has no fixed
        // upper bound.
        requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
            .setupLineChart(1)
        requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
            .setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry, h: Highlight) {
                    requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
                        .highlightValue(h)
                    mLastLineHighlight = h
                }

                override fun onNothingSelected() {
                    requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
                        .highlightValue(mLastLineHighlight)
                }
            })

        val lineChartMV = SolarControllerBatteryLineChartMarkerView(mActivity,
            requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart),
            object : ChartHighlightListener {
                // The right label always shows the consumed power at the touched x position
                override fun showValueLabel(
                    rightTimeTv: TextView,
                    rightValueTv: TextView,
                    entry: Entry?,
                    h: Highlight?
                ) {
                    // The touched entry may belong to either line. If it is not a consumed-power
                    // entry, the consumed entry at the same index is used instead, and the time
                    // text uses the produced type of the touched entry.
                    var inputEntry: Entry? = entry
                    var chartType = 2
                    if (!mConsumedPowerLineDataSet.contains(inputEntry)) {
                        chartType = 1
                        val index = mProducedPowerLineDataSet.getEntryIndex(inputEntry)
                        // The two lines can differ in length; with no consumed entry at that index
                        // the label is left as it was.
                        if (index >= mConsumedPowerLineDataSet.values.size)
                            return
                        inputEntry = mConsumedPowerLineDataSet.getEntryForIndex(index)
                    }
                    rightValueTv.text = String.format("%.1f", inputEntry?.y)
                    rightTimeTv.text = mViewModel.getMarkedTimeStr(
                        chartType,
                        inputEntry?.x ?: 0f
                    )
                }

                // The left label always shows the produced power at the touched x position
                override fun hideValueLabel(
                    leftTimeTv: TextView,
                    leftValueTv: TextView,
                    entry: Entry?,
                    h: Highlight?
                ) {
                    // Mirror of the right label: swaps to the produced entry at the same index
                    // when the touched entry is from the consumed line.
                    var inputEntry: Entry? = entry
                    var chartType = 1
                    if (!mProducedPowerLineDataSet.contains(inputEntry)) {
                        chartType = 2
                        val index = mConsumedPowerLineDataSet.getEntryIndex(inputEntry)
                        if (index >= mProducedPowerLineDataSet.values.size)
                            return
                        inputEntry = mProducedPowerLineDataSet.getEntryForIndex(index)
                    }
                    leftValueTv.text =
                        String.format("%.1f", inputEntry?.y)
                    leftTimeTv.text = mViewModel.getMarkedTimeStr(
                        chartType,
                        inputEntry?.x ?: 0f
                    )
                }

                // Builds the highlight for the entry of the other line at the same index
                override fun createHighlight(entry: Entry?, h: Highlight?): AnotherHighlight {
                    // Highlights the matching point on the other line, with the data set index of
                    // that line and its colour: purple when the consumed line is the target, green
                    // when the produced line is.
                    lateinit var inputEntry: Entry
                    val direction: Int
                    var colorRes = R.color.chart_line_color_purple
                    if (mProducedPowerLineDataSet.contains(entry)) {
                        direction = requireView().findViewById<LineChart>(
                            R.id.solar_controller_power_Line_chart
                        )
                            .data.getIndexOfDataSet(mConsumedPowerLineDataSet)
                        // The two lines can differ in length; with no entry at the touched index on
                        // the other line, no second point is marked.
                        val index = mProducedPowerLineDataSet.getEntryIndex(entry)
                        if (index >= mConsumedPowerLineDataSet.values.size)
                            return AnotherHighlight(null, colorRes)
                        inputEntry = mConsumedPowerLineDataSet.getEntryForIndex(index) as Entry
                    } else {
                        direction = requireView().findViewById<LineChart>(
                            R.id.solar_controller_power_Line_chart
                        )
                            .data.getIndexOfDataSet(mProducedPowerLineDataSet)
                        val index = mConsumedPowerLineDataSet.getEntryIndex(entry)
                        if (index >= mProducedPowerLineDataSet.values.size)
                            return AnotherHighlight(null, colorRes)
                        inputEntry = mProducedPowerLineDataSet.getEntryForIndex(index) as Entry
                        colorRes = R.color.chart_line_color_green
                    }
                    // Pixel position of the paired entry against the right axis, which is the only
                    // axis shown.
                    val pos = requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
                        .getPosition(inputEntry, requireView().findViewById<LineChart>(
                                    R.id.solar_controller_power_Line_chart
                                ).getAxisRight().axisDependency)
                    val highlight =
                        Highlight(
                            inputEntry.x, inputEntry.y, pos.x, pos.y, direction,
                            requireView().findViewById<LineChart>(
                                R.id.solar_controller_power_Line_chart
                            )
                                .getAxisRight().axisDependency
                        )
                    return AnotherHighlight(highlight, colorRes)
                }
            })
        requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart).marker = lineChartMV
    }

    private fun updateBarDataSet() {
        // Replaces entries in the existing data set, then defaults the highlight to the first bar,
        // or null when there is no data.
        mBatteryBarDataSet.setValues(mViewModel.provideBatteryBarEntryList())

        mLastBarHighlight = if (mBatteryBarDataSet.entryCount > 0)
            requireView().findViewById<BarChart>(R.id.solar_controller_battery_percentage_bar_chart)
                .getHighlightByTouchPoint(mBatteryBarDataSet.getEntryForIndex(0).x, mBatteryBarDataSet.getEntryForIndex(0).y)
        else
            null
    }

    private fun updateLineDataSet() {
        // Both lines are refreshed together so their indexes stay paired for the marker callbacks.
        mProducedPowerLineDataSet.setValues(mViewModel.provideEntryList(1))
        mConsumedPowerLineDataSet.setValues(mViewModel.provideEntryList(2))
        // The default highlight uses only the produced line's first entry.
        mLastLineHighlight = if (mProducedPowerLineDataSet.entryCount > 0)
            requireView().findViewById<LineChart>(R.id.solar_controller_power_Line_chart)
                .getHighlightByTouchPoint(
                    mProducedPowerLineDataSet.getEntryForIndex(0).x, mProducedPowerLineDataSet.getEntryForIndex(0).y
                )
        else
            null
    }

    override fun initVM(): SolarControllerStatisticsDataViewModel {
        return ViewModelProvider(this).get(SolarControllerStatisticsDataViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_solar_controller_data_statistics
    }

    private fun updateBarChartData(barChart: BarChart) {
        val xAxis = barChart.getXAxis()
        // Widen the x range by half the bar width so the outer bars are fully visible
        xAxis.setAxisMinimum(mViewModel.getXAxisMinimum() - 0.31f)
        xAxis.setAxisMaximum(mViewModel.getXAxisMaximum() + 0.31f)
        xAxis.setGranularity(mViewModel.getXAxisGranularity())
        xAxis.setLabelCount(mViewModel.getXLabelCount(), false)
        updateBarDataSet()
        barChart.data = BarData(mBatteryBarDataSet)
        barChart.data.barWidth = 0.62f
        // Re-applies the saved highlight after the data is replaced so the marker shows straight
        // away.
        barChart.highlightValue(mLastBarHighlight)
        barChart.setFitBars(true)
        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }

    /**
     * One-time styling of the battery chart; ends by loading data, so the view model must already
     * be initialised.
     */
    private fun BarChart.setupBarChart() {
        val xAxis = getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAxisMinimum(mViewModel.getXAxisMinimum())
        xAxis.setAxisMaximum(mViewModel.getXAxisMaximum())
        xAxis.setGranularity(mViewModel.getXAxisGranularity())
        xAxis.setLabelCount(mViewModel.getXLabelCount(), false)
        xAxis.isGranularityEnabled = true
        xAxis.setSpaceMin(0f)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return mViewModel.getXFormattedValue(value)
            }
        })

        val rightAxis = getAxis(YAxis.AxisDependency.RIGHT)
        getAxisLeft().isEnabled = false

        rightAxis.setDrawGridLines(true)
        rightAxis.isGranularityEnabled = true
        // Battery axis runs 0 to 100 with a step of 10, matching percentages.
        rightAxis.setGranularity(10f)
        rightAxis.setAxisMinimum(0f)
        rightAxis.setAxisMaximum(100f)
        rightAxis.setLabelCount(mViewModel.getYLabelCount(0), false)
        // Percentages are labelled as whole numbers.
        rightAxis.setValueFormatter(IntegerAxisFormatter())
        rightAxis.setDrawLabels(true)

        setFitBars(true)

        setScaleYEnabled(false)
        isDragEnabled = true
        setScaleXEnabled(false)
        setPinchZoom(false)
        isDoubleTapToZoomEnabled = false
        setNoDataText("")
        setDrawBorders(true)
        setBorderColor(resources.getColor(R.color.black_30))
        setBorderWidth(DeviceUtils.dpToPx(1, mActivity).toFloat())
        legend.isEnabled = false
        description = Description().apply { isEnabled = false }

        // Loading data here overrides the unpadded x range set above with the padded range.
        updateBarChartData(this)
    }

    private fun updateLineChartData(lineChart: LineChart) {
        val xAxis = lineChart.getXAxis()
        xAxis.setAxisMinimum(mViewModel.getXAxisMinimum())
        xAxis.setAxisMaximum(mViewModel.getXAxisMaximum())
        xAxis.setGranularity(mViewModel.getXAxisGranularity())
        xAxis.setLabelCount(mViewModel.getXLabelCount(), false)
        updateLineDataSet()
        lineChart.data = LineData(mProducedPowerLineDataSet, mConsumedPowerLineDataSet)
        lineChart.highlightValue(mLastLineHighlight)
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    }

    /**
     * chartType 0 fixes the axis to 0 to 100 like the battery chart; other types fix only the
     * minimum at zero.
     */
    private fun LineChart.setupLineChart(chartType: Int) {
        val xAxis = getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAxisMinimum(mViewModel.getXAxisMinimum())
        xAxis.setAxisMaximum(mViewModel.getXAxisMaximum())
        xAxis.setGranularity(mViewModel.getXAxisGranularity())
        xAxis.setLabelCount(mViewModel.getXLabelCount(), false)
        xAxis.isGranularityEnabled = true
        xAxis.setSpaceMin(0f)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return mViewModel.getXFormattedValue(value)
            }
        })

        val rightAxis = getAxis(YAxis.AxisDependency.RIGHT)
        getAxisLeft().isEnabled = false

        rightAxis.setDrawGridLines(true)
        rightAxis.isGranularityEnabled = true
        if (chartType == 0) {
            rightAxis.setGranularity(10f)
            rightAxis.setAxisMinimum(0f)
            rightAxis.setAxisMaximum(100f)
        } else {
            rightAxis.setAxisMinimum(0f)
        }
        rightAxis.setLabelCount(mViewModel.getYLabelCount(chartType), false)
        // Power values are labelled with one decimal place.
        rightAxis.setValueFormatter(OneDecimalAxisFormatter())
        rightAxis.setDrawLabels(true)

        setScaleYEnabled(false)
        isDragEnabled = true
        setScaleXEnabled(false)
        setPinchZoom(false)
        isDoubleTapToZoomEnabled = false
        setNoDataText("")
        setDrawBorders(true)
        setBorderColor(resources.getColor(R.color.black_30))
        setBorderWidth(DeviceUtils.dpToPx(1, mActivity).toFloat())
        legend.isEnabled = false
        description = Description().apply { isEnabled = false }

        updateLineChartData(this)
    }

    companion object {
        val TAG: String = SolarControllerStatisticsDataFragment::class.java.simpleName
    }
}
