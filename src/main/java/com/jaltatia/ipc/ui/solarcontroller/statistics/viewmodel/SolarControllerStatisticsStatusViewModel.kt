package com.jaltatia.ipc.ui.solarcontroller.statistics.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fast.ipc.R
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.bean.SolarControllerStatusModel
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain

class SolarControllerStatisticsStatusViewModel : BaseViewModel() {

    companion object {
        private const val ERR_IPC_REQUEST_DEVICE_OFFLINE = -20571
        private const val ILLEGAL_TEMPERATURE = -40
    }

    /**
     * -1 means unset; the setters must run before any request or read.
     */
    private var deviceID: Long = -1
    private var channelID: Int = -1
    private var listType: Int = -1

    /**
     * Battery
     */
    private val batteryEnergyPercentage = ObservableField<String>("0")
    fun getBatteryEnergyPercentage(): ObservableField<String> = batteryEnergyPercentage

    private val inputPowerInWatt = ObservableField<Float>(0f)
    fun getInputPowerInWatt(): ObservableField<Float> = inputPowerInWatt

    private val outputPowerInWatt = ObservableField<Float>(0f)
    fun getOutputPowerInWatt(): ObservableField<Float> = outputPowerInWatt

    private val batteryStatus = ObservableField<String>(mContext.getString(R.string.solar_controller_statistics_battery_status_normal))
    fun getBatteryStatus(): ObservableField<String> = batteryStatus

    private val environmentTemperature = ObservableField<Int>(0)
    fun getEnvironmentTemperature(): ObservableField<Int> = environmentTemperature

    private val deviceOffline = ObservableField<Boolean>(false)
    fun getDeviceOffline(): ObservableField<Boolean> = deviceOffline

    private val isInitLoading = ObservableField<Boolean>(true)
    fun isInitLoading(): ObservableField<Boolean> = isInitLoading

    private val isInitLoadingFailed = ObservableField<Boolean>(false)
    fun isInitLoadingFailed(): ObservableField<Boolean> = isInitLoadingFailed

    private val uiState = MutableLiveData<SolarControllerStatusUIModel>()
    fun getUiSate(): LiveData<SolarControllerStatusUIModel> = uiState

    private val progress = MutableLiveData<Int>()
    fun getProgress(): LiveData<Int> = progress

    fun setDeviceID(deviceID: Long) {
        this.deviceID = deviceID
    }

    fun setChannelID(channelID: Int) {
        this.channelID = channelID
    }

    fun setListType(listType: Int) {
        this.listType = listType
    }

    fun reqGetSolarControllerStatusStatistics() {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                setRefreshing(true)
                isInitLoadingFailed.set(false)
            }

            override fun onSuccess(event: BaseEvent) {
                deviceOffline.set(false)
                isInitLoading.set(false)
                isInitLoadingFailed.set(false)
                setRefreshing(false)
                updateDataSource()
            }

            override fun onFailure(event: BaseEvent) {
                // Offline is a distinct outcome: it clears both loading flags and shows no error
                // message, unlike other failures.
                deviceOffline.set(event.lparam.toInt() == ERR_IPC_REQUEST_DEVICE_OFFLINE)
                if (event.lparam.toInt() == ERR_IPC_REQUEST_DEVICE_OFFLINE) {
                    isInitLoading.set(false)
                    isInitLoadingFailed.set(false)
                } else {
                    updateBaseUIState(showToastMsg = event.errorMsg)
                    // Failure counts as an initial load failure only while the first load is still
                    // pending; later refresh failures keep the shown data.
                    isInitLoadingFailed.set(isInitLoading.get() == true)
                }
                setRefreshing(false)
                // Cached values are reloaded even on failure so the view reflects whatever the
                // device layer still holds.
                updateDataSource()
            }
        })
        // The callback is set before dispatch so the task id and its result cannot arrive without
        // a handler.
        val taskId = mIPCAppContext
            .devReqGetSolarControllerStatus(deviceID, channelID, listType)
        requestChain.dispatchTaskId(taskId)
    }

    /**
     * Load statistics from Device
     */
    fun updateDataSource() {
        val model = mIPCAppContext.devGetSolarControllerStatusMode(deviceID, channelID, listType)
        batteryEnergyPercentage.set(model.batteryPercentage.toInt().toString())
        inputPowerInWatt.set(model.panelCurrent * model.panelVoltage)
        // Output power is the load current times a fixed 12 V, e.g. 1.5 A gives 18 W; input uses
        // the measured panel voltage instead.
        outputPowerInWatt.set(model.payloadOutPutCurrent * 12)
        environmentTemperature.set(model.environmentTemperature.toInt())
        batteryStatus.set(getStatusString(model))
    }

    private fun setRefreshing(refreshing: Boolean = false) {
        uiState.value = SolarControllerStatusUIModel(setRefreshing = refreshing)
    }

    /**
     * Get status string from battery temperatures
     */
    private fun getStatusString(model: SolarControllerStatusModel): String {
        // Sensor slots reading ILLEGAL_TEMPERATURE are dropped, so only real battery readings
        // decide the status; with all three dropped the list is empty.
        val temperatures = listOf<Int>(model.battery1Temperature, model.battery2Temperature, model.battery3Temperature)
            .filter { it != ILLEGAL_TEMPERATURE }
        // On an empty list max() gives null, so the fallbacks 49 and 3 sit just inside the normal
        // band and yield the normal status.
        val hightd = temperatures.max() ?: 49
        val lowtd = temperatures.min() ?: 3
        // High temperature is checked before low, so a pack with one cell at 50 and another at 2
        // reports high temperature.
        val statusRes = when {
            hightd >= 50 -> {
                // A progress of -1 marks the percentage as not shown, and the text is replaced,
                // overriding what updateDataSource set just before.
                progress.value = -1
                batteryEnergyPercentage.set(mContext.getString(R.string.solar_controller_statistics_battery_progress_ignored))
                R.string.solar_controller_statistics_battery_status_high_temperature
            }
            lowtd <= 2 -> {
                progress.value = -1
                batteryEnergyPercentage.set(mContext.getString(R.string.solar_controller_statistics_battery_progress_ignored))
                R.string.solar_controller_statistics_battery_status_low_temperature
            }
            else -> {
                progress.value = model.batteryPercentage.toInt()
                batteryEnergyPercentage.set(model.batteryPercentage.toInt().toString())
                R.string.solar_controller_statistics_battery_status_normal
            }
        }
        return mContext.getString(statusRes)
    }
}
