package com.jaltatia.ipc.ui.mine.tool.viewmodel

import android.app.Activity
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fast.ipc.R
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain
import com.jaltatia.ipc.ui.mine.tool.MineToolRegisterUserInfoActivity
import com.jaltatia.ipc.ui.mine.tool.MineToolResetPwdActivity

/**
 * Holds the account step of the password-reset flow: sends a verification code, checks it, then
 * routes to the next screen by register mode and stored phone number.
 */
class MineToolRegisterAccountViewModel : BaseViewModel() {

    val isRegister = ObservableField(false)

    private val _mUiState = MutableLiveData<MineToolRegisterAccountUIModel>()
    val mUiSate: LiveData<MineToolRegisterAccountUIModel>
        get() = _mUiState

    /**
     * Unboxes with !!, so isRegister must never be set to null; it starts as false.
     */
    val accountTitle: Int
        get() = if (isRegister.get()!!) R.string.mine_tool_pwd_reset_register_account else R.string.mine_tool_pwd_reset_verify_account

    fun setRegisterState(isRegister: Boolean) {
        this.isRegister.set(isRegister)
    }

    fun sendVerifyCode(phone: String) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onSuccess(event: BaseEvent) {
            }

            override fun onTaskIdReceived(taskId: Int) {
                // The code counts as sent once a task id arrives, before any success event, so
                // onSuccess has nothing left to do.
                updateRegisterAccountUIState(true, false, null)
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(showToastMsg = event.errorMsg)
                // sendSuccess stays false here, so a failure replaces any earlier success state
                // rather than merging with it.
                updateRegisterAccountUIState(sendFail = true)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.serviceReqFindPasswordSendVerifyCode(phone))
    }

    fun checkVerifyCode(activity: Activity, phone: String, verifyCode: String) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onSuccess(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                // Only in verify mode, and only when the phone matches the one saved after a past
                // registration, does it skip straight to resetting; every other case goes to the
                // user-info form.
                if (!isRegister.get()!! && phone == mIPCAppContext.AppConfigGetFindPwdPhoneNum()) { // 同手机号重置密码
                    MineToolResetPwdActivity.launch(activity, phone)
                } else {
                    MineToolRegisterUserInfoActivity.start(activity, phone)
                }
            }

            override fun onTaskIdReceived(taskId: Int) {
                // An empty message with loading left at its default marks the request as in
                // flight.
                updateBaseUIState("")
            }

            override fun onFailure(event: BaseEvent) {
                // The loading state ends on both success and failure.
                updateBaseUIState(dismissLoading = true)
                updateRegisterAccountUIState(checkFail = event.errorMsg)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.serviceReqFindPasswordCheckVerifyCode(phone, verifyCode))
    }

    /**
     * Each call builds a whole new model, so any flag not passed falls back to false or null.
     */
    private fun updateRegisterAccountUIState(
            sendSuccess: Boolean = false, sendFail: Boolean = false,
            checkFail: String? = null) {
        val uiModel = MineToolRegisterAccountUIModel(sendSuccess, sendFail, checkFail)
        _mUiState.value = uiModel
    }
}
