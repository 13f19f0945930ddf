package com.jaltatia.ipc.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.core.IPCAppContext

open class BaseViewModel : ViewModel() {
    /**
     * Only this class writes the state; others see it read-only through mBaseUIState.
     */
    private val _mBaseUIState = MutableLiveData<BaseUIModel>()
    val mBaseUIState: LiveData<BaseUIModel>
        get() = _mBaseUIState

    protected val mContext: IPCApplication = IPCApplication.INSTANCE
    protected val mIPCAppContext: IPCAppContext = mContext.ipcAppContext
    val mException: MutableLiveData<Throwable> = MutableLiveData()

    data class BaseUIModel(
        val showLoadingMsg: String? = null,
        val dismissLoading: Boolean = false,
        val showToastMsg: String? = null
    )
    protected fun updateBaseUIState(
        showLoadingMsg: String? = null,
        dismissLoading: Boolean = false,
        showToastMsg: String? = null
    ){
        // Setting value must happen on the main thread, and each call replaces the whole model, so
        // fields left out fall back to their defaults.
        _mBaseUIState.value = BaseUIModel(showLoadingMsg,dismissLoading,showToastMsg)
    }
}
