package com.jaltatia.ipc.ui.mine.tool.viewmodel

import android.app.Activity
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain
import com.jaltatia.ipc.ui.mine.tool.MineToolPwdResetGuideActivity

/**
 * Registers the user's details for password recovery, then opens the reset guide.
 */
class MineToolRegisterUserInfoViewModel : BaseViewModel() {

    fun modifyUserInfo(activity: Activity, phone: String, name: String, address: String, type: String, company: String) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onSuccess(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                // The phone is saved only after the server accepts it; that saved number is what
                // the account step compares to allow a direct reset.
                mIPCAppContext.AppConfigUpdateFindPwdPhoneNum(phone)
                MineToolPwdResetGuideActivity.launch(activity, phone)
            }

            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }

            override fun onFailure(event: BaseEvent) {
                // On failure the phone is not saved and no screen opens; only the error is shown.
                updateBaseUIState(dismissLoading = true, showToastMsg = event.errorMsg)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.serviceReqFindPasswordRegister(phone, name, address, type, company))
    }
}
