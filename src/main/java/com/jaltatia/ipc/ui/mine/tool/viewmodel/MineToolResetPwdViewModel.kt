package com.jaltatia.ipc.ui.mine.tool.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain

class MineToolResetPwdViewModel : BaseViewModel() {

    private val _mUiState = MutableLiveData<MineToolResetPwdUIModel>()
    val mUiSate: LiveData<MineToolResetPwdUIModel>
        get() = _mUiState

    val tempCode = MutableLiveData<String>()

    fun resetPassword(phone: String, securityCode: String) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onSuccess(event: BaseEvent) {
                // On success the temporary device password is read from event.param1 into tempCode
                // for the view to show.
                tempCode.value = mIPCAppContext.serviceOnGetTempDevicePassword(event.param1)
                updateBaseUIState(dismissLoading = true)
                updateResetPwdUIState(resetSuccess = true)
            }

            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
                // resetRequested is set the moment a task id arrives, before any result, so
                // observers can tell the request was sent.
                updateResetPwdUIState(resetRequested = true)
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                // A failure before any response only shows the error and leaves the UI model
                // unchanged; resetFail is set only for failures that came with a response.
                if (event.isBeforeResponse) { // failed before a response arrived
                    updateBaseUIState(showToastMsg = event.errorMsg)
                } else {
                    // For -19, tempCode holds the message looked up from param1 rather than a
                    // password, and no error message is shown.
                    if (event.lparam == -19L) { // error code -19
                        tempCode.value = mIPCAppContext.getErrorMessage(event.param1)
                    } else {
                        updateBaseUIState(showToastMsg = event.errorMsg)
                    }
                    updateResetPwdUIState(resetFail = true)
                }
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.serviceReqFindPasswordResetPassword(phone, securityCode))
    }

    private fun updateResetPwdUIState(resetRequested: Boolean = false, resetSuccess: Boolean = false, resetFail: Boolean = false) {
        val uiModel = MineToolResetPwdUIModel(resetRequested, resetSuccess, resetFail)
        _mUiState.value = uiModel
    }
}
