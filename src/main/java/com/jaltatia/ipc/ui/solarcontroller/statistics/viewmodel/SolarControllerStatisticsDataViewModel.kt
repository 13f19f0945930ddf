package com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel

import androidx.annotation.ColorRes
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.DeviceUtils
import com.fast.ipc.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.bean.SolarControllerChartPointModel
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain
import com.jaltatia.ipc.util.IpcUtils
import java.util.Calendar
import java.util.Locale

class SolarControllerStatisticsDataViewModel : BaseViewModel() {
    /**
     * This casts both arguments, so it only works on SolarControllerChartPointModel. Any other
     * element type throws ClassCastException.
     */
    private class TimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as SolarControllerChartPointModel).time, (o2 as SolarControllerChartPointModel).time)
        }
    }

    companion object {
        private const val MONTH_DATE_FORMAT_CURRENT_YEAR = "M月"
        private const val MONTH_DATE_FORMAT_OTHER_YEAR = "yyyy年M月"
    }

    var deviceID: Long = -1
    var channelID: Int = -1
    var listType: Int = -1

    private var mDayModeStartTime: Long = 0
    private var mMonthModeStartTime: Long = 0

    private var mBatteryPercentageMutableList: MutableList<SolarControllerChartPointModel> = mutableListOf()
    private var mPowerConsumedMutableList: MutableList<SolarControllerChartPointModel> = mutableListOf()
    private var mPowerProducedMutableList: MutableList<SolarControllerChartPointModel> = mutableListOf()

    var averageBatteryPercentage = ObservableField<Float>(0f)
    var powerConsumedAccumulation = ObservableField<Float>(0f)
    var powerProducedAccumulation = ObservableField<Float>(0f)
    var dateString = ObservableField<String>()

    private val _uiSate = MutableLiveData<SolarControllerDataUIState>()
    val uiSate: LiveData<SolarControllerDataUIState>
        get() = _uiSate

    private val _isDayMode = MutableLiveData<Boolean>(true)
    private val _hasNextDate = MutableLiveData(false)
    private val _hasLastDate = MutableLiveData(true)

    val isDayMode: LiveData<Boolean>
        get() = _isDayMode

    val hasNextDate: LiveData<Boolean>
        get() = _hasNextDate

    val hasLastDate: LiveData<Boolean>
        get() = _hasLastDate

    fun getXAxisGranularity(): Float {
        return if (isDayMode.value == true) {
            3f
        } else {
            4f
        }
    }

    /**
     * The month-mode maximum of 31 leaves one slot past the 31st day (x 30).
     */
    fun getXAxisMaximum(): Float {
        return if (isDayMode.value == true) {
            23f
        } else {
            31f
        }
    }

    fun getXAxisMinimum(): Float = 0f

    fun getXLabelCount(): Int = 3 * 3

    /**
     * Both start times are set at creation, today at 00:00 and the 1st of this month, so switching
     * modes never starts from 0. The label uses the day format because _isDayMode starts as true.
     */
    init {
        IpcUtils.getCalendarInGMT8().run {
            mDayModeStartTime = DeviceUtils.toGmt8DayCalendar(timeInMillis).timeInMillis
        }
        IpcUtils.getCalendarInGMT8().run {
            mMonthModeStartTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), 1)
        }
        dateString.set(getDayModeDateString())
    }

    /**
     * Setting the mode also triggers a data request through updateTimeRelatedVariables.
     */
    fun switchTimeMode(isDayMode: Boolean) {
        _isDayMode.value = isDayMode
        updateTimeRelatedVariables()
    }

    /**
     * Does nothing while the earliest allowed date is already shown.
     */
    fun switchToLastDate() {
        if (_hasLastDate.value == false) {
            return
        }
        // Starts from the aligned start of the active mode. In month mode DAY_OF_MONTH is
        // therefore 1, so subtracting one month lands on the 1st of the previous month. Moves
        // across month or year boundaries are left to DeviceUtils.getTimeMillis.
        IpcUtils.getCalendarInGMT8().run {
            timeInMillis = getCurrentStartTime()
            when (isDayMode.value) {
                true -> mDayModeStartTime = DeviceUtils.getTimeMillis(
                    get(Calendar.YEAR), get(Calendar.MONTH),
                    get(Calendar.DAY_OF_MONTH) - 1
                )
                false -> mMonthModeStartTime = DeviceUtils.getTimeMillis(
                    get(Calendar.YEAR), get(Calendar.MONTH) - 1,
                    get(Calendar.DAY_OF_MONTH)
                )
                null -> {}
            }
        }
        updateTimeRelatedVariables()
    }

    fun switchToNextDate() {
        if (_hasNextDate.value == false) {
            return
        }
        // This mirrors switchToLastDate, one day or one month forward, guarded by hasNextDate.
        IpcUtils.getCalendarInGMT8().run {
            timeInMillis = getCurrentStartTime()
            when (isDayMode.value) {
                true -> mDayModeStartTime = DeviceUtils.getTimeMillis(
                    get(Calendar.YEAR), get(Calendar.MONTH),
                    get(Calendar.DAY_OF_MONTH) + 1
                )
                false -> mMonthModeStartTime = DeviceUtils.getTimeMillis(
                    get(Calendar.YEAR), get(Calendar.MONTH) + 1,
                    get(Calendar.DAY_OF_MONTH)
                )
                null -> {}
            }
        }
        updateTimeRelatedVariables()
    }

    fun updateDataSource(specifiedAggregationMode: Int = getDefaultAggregationMode()) {
        // -1 reloads all three lists, 3 reloads only battery, and 4 reloads only consumed and
        // produced power. Lists not reloaded keep their previous contents, and the totals below
        // are recomputed from them.
        if (specifiedAggregationMode == -1 || specifiedAggregationMode == 3) {
            mBatteryPercentageMutableList = getChartPointList(0)
        }
        if (specifiedAggregationMode == -1 || specifiedAggregationMode == 4) {
            mPowerConsumedMutableList = getChartPointList(1)
            mPowerProducedMutableList = getChartPointList(2)
        }

        // Battery points with a value of zero or below are left out of the average, so they do not
        // pull it down. If no point is left, the average is 0.
        val validBatteryPointList = mBatteryPercentageMutableList.filter {
            it.value > 0
        }

        averageBatteryPercentage.set(if (!validBatteryPointList.isNullOrEmpty()) {
            validBatteryPointList.sumOf { it.value }.toFloat() / validBatteryPointList.size
        } else {
            0f
        })

        powerConsumedAccumulation.set(if (!mPowerConsumedMutableList.isNullOrEmpty()) {
            mPowerConsumedMutableList.sumOf { it.value }.toFloat()
        } else {
            0f
        })

        powerProducedAccumulation.set(if (!mPowerProducedMutableList.isNullOrEmpty()) {
            mPowerProducedMutableList.sumOf { it.value }.toFloat()
        } else {
            0f
        })
    }

    fun provideBatteryBarEntryList(): List<BarEntry> {
        return mutableListOf<BarEntry>().also {
            IpcUtils.getCalendarInGMT8().run {
                val calendarFieldType = getCalendarFieldType()
                mBatteryPercentageMutableList.forEach { point ->
                    timeInMillis = point.time
                    // In day mode the x value is the hour (0..23). In month mode it is the day of
                    // the month minus one, so the 1st maps to 0 and the 31st to 30, staying within
                    // 0..getXAxisMaximum().
                    val xAxisValue = if (isDayMode.value == true) {
                        get(calendarFieldType)
                    } else {
                        get(calendarFieldType) - 1
                    }.toFloat()
                    // Rounds to one decimal place. Locale.US keeps '.' as the separator so
                    // toFloat() can parse the result; for example 12.345 becomes "12.3", which
                    // becomes 12.3f.
                    val yAxisValue = String.format(Locale.US, "%.1f", point.value.toFloat()).toFloat()
                    it.add(BarEntry(xAxisValue, yAxisValue))
                }
            }
        }
    }

    fun provideEntryList(chartType: Int): List<Entry> {
        return getDataSourceList(chartType).run {
            mutableListOf<Entry>().also {
                IpcUtils.getCalendarInGMT8().run {
                    val calendarFieldType = getCalendarFieldType()
                    forEach { point ->
                        timeInMillis = point.time
                        val xAxisValue = if (isDayMode.value == true) {
                            get(calendarFieldType)
                        } else {
                            get(calendarFieldType) - 1
                        }.toFloat()
                        val yAxisValue = String.format(Locale.US, "%.1f", point.value.toFloat()).toFloat()
                        it.add(Entry(xAxisValue, yAxisValue))
                    }
                }
            }
        }
    }

    /**
     * The refreshing state is set when a task id arrives. Success and failure both end with
     * refreshing set to false.
     */
    fun reqGetSolarControllerDataStatistics(aggregationMode: Int = getDefaultAggregationMode()) {
        val devId = mIPCAppContext.devGetDeviceBeanById(deviceID, listType, channelID).cloudDeviceID
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateUIState(true, false)
            }

            override fun onSuccess(event: BaseEvent) {
                updateDataSource(aggregationMode)
                // In month mode the default aggregation (3) loads only the battery list, so a
                // second request with mode 4 is chained to load the power lists. The refresh state
                // is cleared only when that second request returns. A failure at either step ends
                // refreshing with a failed state.
                if (aggregationMode == 3 && isDayMode.value == false) {
                    reqGetSolarControllerDataStatistics(4)
                } else {
                    updateUIState(false, true)
                }
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(showToastMsg = event.errorMsg)
                updateUIState(false, false)
            }
        })
        requestChain.dispatchTaskId(
            mIPCAppContext.cloudReqGetSolarControllerMonitorData(devId, getCurrentStartTime(), getCurrentEndTime(), aggregationMode)
        )
    }

    /**
     * The earliest reachable date is about one month back in day mode and about one year back in
     * month mode. Day mode: the current start must be later than one month ago plus two days,
     * minus 1 ms. Month mode: the start of the month two months after the same month last year,
     * minus 1 ms. Out-of-range month and day values are passed straight to
     * DeviceUtils.getTimeMillis.
     */
    private fun hasLastDate(): Boolean {
        val currentStartTime = getCurrentStartTime()
        val currentCalendar = IpcUtils.getCalendarInGMT8().run {
            DeviceUtils.toGmt8DayCalendar(timeInMillis)
        }

        return if (isDayMode.value == true) {
            currentCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH) - 1)
            currentStartTime > DeviceUtils.getTimeMillis(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH) + 2
            ) - 1
        } else {
            currentCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR) - 1)
            currentStartTime > DeviceUtils.getTimeMillis(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH) + 2,
                1
            ) - 1
        }
    }

    /**
     * Moving forward is allowed only while the shown period starts before today (day mode) or
     * before the current month (month mode), so no future period can be selected.
     */
    private fun hasNextDate(): Boolean {
        val currentStartTime = getCurrentStartTime()
        val currentCalendar = IpcUtils.getCalendarInGMT8()

        return if (isDayMode.value == true) {
            // Day Mode
            currentStartTime < DeviceUtils.getTimeMillis(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
            )
        } else {
            // Month Mode
            currentStartTime < DeviceUtils.getTimeMillis(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                1
            )
        }
    }

    /**
     * Re-aligns the start of the active mode to the first millisecond of its day or month before
     * updating the label and requesting data. The navigation flags are recomputed last, from the
     * new start. If isDayMode is null, only the flags are updated.
     */
    private fun updateTimeRelatedVariables() {
        IpcUtils.getCalendarInGMT8().run {
            timeInMillis = getCurrentStartTime()

            isDayMode.value?.let {
                if (it) {
                    mDayModeStartTime = DeviceUtils.getTimeMillis(
                        get(Calendar.YEAR),
                        get(Calendar.MONTH),
                        get(Calendar.DAY_OF_MONTH)
                    )
                    dateString.set(getDayModeDateString())
                } else {
                    mMonthModeStartTime = DeviceUtils.getTimeMillis(
                        get(Calendar.YEAR),
                        get(Calendar.MONTH),
                        1
                    )
                    dateString.set(getMonthModeDateString())
                }

                reqGetSolarControllerDataStatistics()
            }
        }

        _hasNextDate.value = hasNextDate()
        _hasLastDate.value = hasLastDate()
    }

    private fun getFormattedValueInMarkerView(value: Long): String {
        val markedTimeDateFormat = if (isDayMode.value == true) {
            "yyyy-MM-dd HH:mm"
        } else {
            "yyyy-MM-dd"
        }
        return IpcUtils.createChinaDateFormat(markedTimeDateFormat)
            .format(value)
    }

    /**
     * This must match the x mapping used by the entries: HOUR_OF_DAY in day mode, DATE in month
     * mode.
     */
    private fun getCalendarFieldType() =
        if (isDayMode.value == true) Calendar.HOUR_OF_DAY else Calendar.DATE

    /**
     * The end time is inclusive: the last millisecond of the current day or month, one millisecond
     * before the next period starts.
     */
    private fun getCurrentEndTime() =
        IpcUtils.getCalendarInGMT8().run {
            timeInMillis = getCurrentStartTime()
            (if (isDayMode.value == true) {
                DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH) + 1)
            } else {
                DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH) + 1, 1)
            }) - 1
        }

    /**
     * Shows "yesterday" or "today" when mDayModeStartTime falls in those days. Any other day is
     * shown as yyyy-MM-dd.
     */
    private fun getDayModeDateString() =
        IpcUtils.getCalendarInGMT8().run {
            val yesterdayStartTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH) - 1)
            val todayStartTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
            val todayEndTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH) + 1) - 1

            when {
                yesterdayStartTime <= mDayModeStartTime && todayStartTime - 1 >= mDayModeStartTime -> {
                    mContext.getString(R.string.common_yesterday)
                }
                todayStartTime <= mDayModeStartTime && todayEndTime >= mDayModeStartTime -> {
                    mContext.getString(R.string.common_today)
                }
                else -> {
                    IpcUtils.createChinaDateFormat("yyyy-MM-dd").format(mDayModeStartTime)
                }
            }
        }

    /**
     * Day mode loads all lists in one request (-1). Month mode starts with battery (3), and the
     * callback then requests power (4).
     */
    private fun getDefaultAggregationMode() = if (isDayMode.value == true) {
        -1
    } else {
        3
    }

    private fun getMonthDateFormat(): String {
        val currentYearStartTime = IpcUtils.getCalendarInGMT8().run {
            DeviceUtils.getTimeMillis(get(Calendar.YEAR), 0, 1)
        }
        return if (mMonthModeStartTime < currentYearStartTime) {
            MONTH_DATE_FORMAT_OTHER_YEAR
        } else {
            MONTH_DATE_FORMAT_CURRENT_YEAR
        }
    }

    /**
     * The month containing now is shown as "current month". Other months go through
     * getMonthDateFormat, which adds the year only for months before the current year.
     */
    private fun getMonthModeDateString() =
        IpcUtils.getCalendarInGMT8().run {
            val currentMonthStartTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH), 1)
            val currentMonthEndTime = DeviceUtils.getTimeMillis(get(Calendar.YEAR), get(Calendar.MONTH) + 1, 1) - 1

            when {
                currentMonthStartTime <= mMonthModeStartTime && currentMonthEndTime >= mMonthModeStartTime -> {
                    mContext.getString(R.string.common_current_month)
                }
                else -> {
                    val dateFormat = getMonthDateFormat()
                    IpcUtils.createChinaDateFormat(dateFormat).format(mMonthModeStartTime)
                }
            }
        }

    /**
     * The factor 24 turns per-hour power values into daily values for month mode, where each point
     * covers one day.
     */
    private fun getTimeUnit(): Int = if (isDayMode.value == true) 1 else 24

    private fun getCurrentStartTime(): Long {
        return if (isDayMode.value == true) {
            mDayModeStartTime
        } else {
            mMonthModeStartTime
        }
    }

    private fun updateUIState(isRefreshing: Boolean, isDataFetchSuccess: Boolean) {
        _uiSate.value = SolarControllerDataUIState(isRefreshing, isDataFetchSuccess)
    }

    /**
     * Points with a non-positive time, or a time later than now in GMT+8, are dropped, and the
     * rest are sorted by time. Power types (anything but 0) are scaled by getTimeUnit(): unchanged
     * in day mode, multiplied by 24 in month mode. For example, a value of 0.5 becomes 12 per day.
     */
    private fun getChartPointList(pointType: Int): MutableList<SolarControllerChartPointModel> {
        val devId = mIPCAppContext.devGetDeviceBeanById(deviceID, listType, channelID).cloudDeviceID
        return mIPCAppContext.cloudGetSolarControllerMonitorDataByType(devId, pointType)
            .filter {
                it.time > 0 && it.time <= IpcUtils.getCalendarInGMT8().timeInMillis
            }.sortedWith(TimeComparator()).let {
                when (pointType) {
                    0 -> it
                    else -> it.map { point ->
                        SolarControllerChartPointModel(point.time, point.value * getTimeUnit())
                    }
                }
            }.toMutableList()
    }

    /**
     * Unknown chart types give an empty list, so getMarkedTimeStr returns "" for them.
     */
    private fun getDataSourceList(chartType: Int): List<SolarControllerChartPointModel> {
        return when (chartType) {
            0 -> mBatteryPercentageMutableList
            1 -> mPowerConsumedMutableList
            2 -> mPowerProducedMutableList
            else -> emptyList()
        }
    }

    /**
     * This reverses the x mapping used for the entries. It starts from the first point's time,
     * sets the hour (day mode) or the day of the month (x + 1 in month mode), and formats the
     * result. The list must be non-empty, because element 0 supplies the date.
     */
    fun getMarkedTimeStr(chartType: Int, xAxisValue: Float) =
        if (getDataSourceList(chartType).isNullOrEmpty()) {
            ""
        } else {
            getFormattedValueInMarkerView(
                IpcUtils.getCalendarInGMT8().apply {
                    timeInMillis = getDataSourceList(chartType)[0].time
                    set(getCalendarFieldType(), if (isDayMode.value == true) {
                        xAxisValue.toInt()
                    } else {
                        xAxisValue.toInt() + 1
                    })
                }.timeInMillis
            )
        }

    fun setupLineDataSet(lineDataSet: LineDataSet, type: Int) {
        lineDataSet.run {
            color = mContext.resources.getColor(getDataLineColor(type))
            lineWidth = DeviceUtils.dpToPx(1.5f, mContext).toFloat() * 1
            setDrawCircles(false)
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawFilled(false)
            highLightColor = mContext.resources.getColor(R.color.black_20)
            circleRadius = DeviceUtils.dpToPx(1, mContext).toFloat()
            isHighlightEnabled = true
            setDrawCircleHole(true)
            setDrawHighlightIndicators(false)
            // Data sets plot against the right Y axis.
            axisDependency = YAxis.AxisDependency.RIGHT
        }
    }

    fun setupBatteryDataSet(barDataSet: BarDataSet) {
        barDataSet.run {
            color = mContext.resources.getColor(getDataLineColor(0))
            barBorderWidth = DeviceUtils.dpToPx(1.5f, mContext).toFloat() * 1
            setDrawValues(false)
            highLightColor = mContext.resources.getColor(R.color.chart_line_color_blue)
            isHighlightEnabled = true
            axisDependency = YAxis.AxisDependency.RIGHT
        }
    }

    /**
     * Only x values divisible by the granularity get a label: hours 0, 3, 6 … in day mode, and
     * days 1, 5, 9 … in month mode (x 0, 4, 8 …). All other positions get an empty string.
     */
    fun getXFormattedValue(value: Float) =
        if (value.toInt() % getXAxisGranularity().toInt() == 0) {
            if (isDayMode.value == true) {
                "${value.toInt()}${mContext.getString(R.string.common_hour)}"
            } else {
                "${value.toInt() + 1}${mContext.getString(R.string.common_day)}"
            }
        } else {
            ""
        }

    @ColorRes
    private fun getDataLineColor(type: Int): Int {
        return when (type) {
            1 -> R.color.chart_line_color_green
            2 -> R.color.chart_line_color_purple
            else -> R.color.chart_line_color_blue
        }
    }

    /**
     * Battery uses 11 labels and the power charts use 7. Other types get 0.
     */
    fun getYLabelCount(chartType: Int): Int {
        return when (chartType) {
            0 -> 11
            1, 2 -> 7
            else -> 0
        }
    }
}
