package com.jaltatia.ipc.ui.solarcontroller.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fast.ipc.R
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.bean.SupplyTimePlanBean
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain

import java.util.Locale

class SolarControllerPowerSupplyTimeViewModel : BaseViewModel() {

    companion object {
        private const val DEFAULT_START_TIME = "00:00"
        private const val DEFAULT_END_TIME = "23:59"
    }

    /**
     * These IDs start at -1 as unset markers. The setters should be called before any request,
     * because every device call passes them through unchanged.
     */
    private var deviceID = -1L
    private var channelID = -1
    private var listType = -1

    private val _isRefreshing = MutableLiveData<Boolean>(true)

    private val _needFinish = MutableLiveData<Boolean>(false)

    private val _startTimeString = MutableLiveData(DEFAULT_START_TIME)
    private val _endTimeString = MutableLiveData(DEFAULT_END_TIME)
    private val _supplyEnabled = MutableLiveData(true)

    private val _customMode = MutableLiveData(false)

    val endTimeString: LiveData<String>
        get() = _endTimeString

    val needFinish: LiveData<Boolean>
        get() = _needFinish

    val startTimeString: LiveData<String>
        get() = _startTimeString

    val supplyMode: LiveData<Boolean>
        get() = _supplyEnabled

    val isCustomMode: LiveData<Boolean>
        get() = _customMode

    val isRefreshing: LiveData<Boolean>
        get() = _isRefreshing

    private fun getSupplyTimePlan(): SupplyTimePlanBean {
        return mIPCAppContext.devGetPowerSupplyTimePlan(deviceID, channelID, listType)
    }

    private fun updateFromDevicePlan() {
        val devicePlan = getSupplyTimePlan()
        setStartTime(devicePlan.startHour, devicePlan.startMin)
        setEndTime(devicePlan.endHour, devicePlan.endMin)
        setSupplyEnabled(devicePlan.enabled)
        // A plan whose times are all zero means custom mode is off
        _customMode.value = devicePlan.startHour != 0 || devicePlan.startMin != 0 || devicePlan.endHour != 0 || devicePlan.endMin != 0
    }

    fun getSupplyModeStr(): String {
        val supplyStrRes = if (supplyMode.value == true) R.string.setting_solar_controller_period_above_supply else R.string.setting_solar_controller_period_above_stop_supply
        return mContext.getString(supplyStrRes)
    }

    fun isTimeLegal(): Boolean {
        val startTimeValue = parseTime(startTimeString.value.toString())
        val endTimeValue = parseTime(endTimeString.value.toString())
        // A string with one field or none makes the list too short for the index reads below. A
        // non-numeric field makes parseTime throw before this check is reached.
        if (startTimeValue.isEmpty() || endTimeValue.isEmpty())
            return false
        // Compares minutes since midnight, so start must be strictly earlier than end: "08:30"
        // gives 510 and "17:00" gives 1020, which is legal. Equal times such as "00:00" to "00:00"
        // are rejected, and so is any range that crosses midnight.
        return startTimeValue[0]*60 + startTimeValue[1] < endTimeValue[0]*60 + endTimeValue[1]
    }

    fun reqSetSupplyTimePlan() {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState(showLoadingMsg = "")
            }

            override fun onSuccess(event: BaseEvent) {
                // After a successful save, the LiveData is reloaded from the device's plan before
                // the screen is asked to finish.
                updateFromDevicePlan()
                updateBaseUIState(dismissLoading = true)
                _needFinish.value = true
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true, showToastMsg = event.errorMsg)
            }

        })
        // A null LiveData value falls back to the default full-day range of 00:00 to 23:59. The
        // strings are parsed again here without the emptiness check in isTimeLegal.
        val startHour = parseTime(startTimeString.value ?: DEFAULT_START_TIME)[0]
        val startMin = parseTime(startTimeString.value ?: DEFAULT_START_TIME)[1]
        val endHour = parseTime(endTimeString.value ?: DEFAULT_END_TIME)[0]
        val endMin = parseTime(endTimeString.value ?: DEFAULT_END_TIME)[1]
        requestChain.dispatchTaskId(
            mIPCAppContext.devReqSetPowerSupplyTime(
                deviceID,
                channelID,
                listType,
                startHour,
                startMin,
                endHour,
                endMin,
                supplyMode.value ?: true
            )
        )
    }

    fun setDeviceID(deviceID: Long) {
        this.deviceID = deviceID
    }

    fun setListType(listType: Int) {
        this.listType = listType
    }

    fun setSupplyEnabled(isEnabled: Boolean) {
        _supplyEnabled.value = isEnabled
    }

    fun setChannelID(channelID: Int) {
        this.channelID = channelID
    }

    fun setCustomMode(isOpenCustom: Boolean) {
        if (!isOpenCustom) {
            // Turning custom mode off sets both times to zero. That all-zero plan is how
            // updateFromDevicePlan later recognises that custom mode is off.
            setStartTime(0, 0)
            setEndTime(0, 0)
        }
        _customMode.value = isOpenCustom
    }

    private fun parseTime(timeStr: String): List<Int> {
        val timeList = ArrayList<Int>()
        // Every field must parse as an Int, or toInt throws NumberFormatException. The caller has
        // to check the length of the result before indexing it.
        val timeStrList = timeStr.split(":")
        timeStrList.forEach {
            timeList.add(it.toInt())
        }
        return timeList
    }

    fun setStartTime(startHour: Int, startMin: Int) {
        // The hour and minute are always padded to two digits, so 7 and 5 give "07:05". parseTime
        // reads this format back when the plan is saved.
        _startTimeString.value = String.format(Locale.getDefault(), "%02d:%02d", startHour, startMin)
    }

    fun setEndTime(endHour: Int, endMin: Int) {
        _endTimeString.value = String.format(Locale.getDefault(), "%02d:%02d", endHour, endMin)
    }

    fun reqGetSupplyTimePlan(needLoading: Boolean=false) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                if (needLoading) {
                    updateBaseUIState(showLoadingMsg = "")
                }
                // When the full loading dialog is shown, the pull-to-refresh indicator is turned
                // off so that only one of the two is visible.
                _isRefreshing.value = !needLoading
            }

            override fun onSuccess(event: BaseEvent) {
                updateFromDevicePlan()
                // The loading dialog is dismissed only when this request opened it.
                updateBaseUIState(dismissLoading = needLoading)
                _isRefreshing.value = false
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(dismissLoading = needLoading, showToastMsg = event.errorMsg)
                _isRefreshing.value = false
            }

        })
        requestChain.dispatchTaskId(
            mIPCAppContext.devReqGetPowerSupplyTime(
                deviceID,
                channelID,
                listType
            )
        )
    }
}
