/*
 * Mirrors the app config's decode mode in a boolean and flips it on request. loadSoftDecodeStatus
 * reads the mode. switchSoftDecode asks for the opposite mode and changes the field only after the
 * config accepts it. The outcome reaches the screen either as a switchDecodeMode model or as a
 * toast through updateBaseUIState.
 */
package com.jaltatia.ipc.ui.mine.tool.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.common.BaseViewModel

/**
 * Software decoding on or off (app config decode mode 1 or 0). A switch that was saved is
 * reported through the UI model; a failed save shows the error and leaves the mode as it was.
 */
class MineToolSoftDecodeViewModel : BaseViewModel() {

    private val _softDecodeUIModel = MutableLiveData<MineToolSoftDecodeVUIModel>()

    /**
     * Starts as false, so it reads off until loadSoftDecodeStatus runs.
     */
    private var softDecodeEnabled = false

    fun getSoftDecodeUIModel(): LiveData<MineToolSoftDecodeVUIModel> = _softDecodeUIModel

    fun loadSoftDecodeStatus() {
        // Any mode other than 1 counts as off.
        softDecodeEnabled = mIPCAppContext.AppConfigGetDecodeMode() == 1
    }

    fun isSoftDecodeEnabled(): Boolean = softDecodeEnabled

    fun switchSoftDecode() {
        // Requests the opposite mode (1 to turn on, 0 to turn off).
        val errCode = mIPCAppContext.AppConfigUpdateDecodeMode(if (softDecodeEnabled) 0 else 1)
        // 0 is success. For example, with the mode on, 0 is requested, and on success the field
        // becomes false.
        if (errCode == 0) {
            softDecodeEnabled = !softDecodeEnabled
            _softDecodeUIModel.value = MineToolSoftDecodeVUIModel(switchDecodeMode = true)
        } else {
            // The error code is turned into text by the app context, and the field keeps its old
            // value.
            updateBaseUIState(showToastMsg = mIPCAppContext.getErrorMessage(errCode))
        }
    }
}
