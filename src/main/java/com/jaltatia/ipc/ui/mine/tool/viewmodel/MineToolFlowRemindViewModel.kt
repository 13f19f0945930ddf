/*
 * Holds the mobile data reminder setting between the app config and the layout. loadFlowRemind
 * reads both values from app config. switchFlowRemind flips the on/off flag, writes it back with
 * the current size and posts an updateSwitch model for the activity to observe. reloadLimitedSize
 * refreshes only the size. The on/off state lives in a plain field that is read through
 * isRemindEnabled, not in an observable.
 */
package com.jaltatia.ipc.ui.mine.tool.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.common.BaseViewModel

/**
 * The mobile data reminder: on or off, and the size in MB it reminds at. The layout shows the
 * size row only while the reminder is on (dataLimitHidden is its opposite).
 */
class MineToolFlowRemindViewModel : BaseViewModel() {

    /**
     * The size starts at 0 until loadFlowRemind runs.
     */
    val limitedSize = ObservableField(0)
    /**
     * Starts hidden, matching remindEnabled starting as false.
     */
    val dataLimitHidden = ObservableField(true)

    private val _flowRemindUIModel = MutableLiveData<MineToolFlowRemindUIModel>()

    private var remindEnabled = false

    fun getFlowRemindUIModel(): LiveData<MineToolFlowRemindUIModel> = _flowRemindUIModel

    fun isRemindEnabled(): Boolean = remindEnabled

    /**
     * Must run before isRemindEnabled or switchFlowRemind give meaningful results, since both use
     * the field it sets.
     */
    fun loadFlowRemind() {
        val paramBean = mIPCAppContext.AppConfigGetCellularUsageRemind()
        // Only iParam0 == 1 means on; 0 or any other value means off.
        remindEnabled = paramBean.iParam0 == 1
        limitedSize.set(paramBean.iParam1)
        dataLimitHidden.set(!remindEnabled)
    }

    /**
     * The size list saves directly, so the size is read again when it returns.
     */
    fun reloadLimitedSize() {
        limitedSize.set(mIPCAppContext.AppConfigGetCellularUsageRemind().iParam1)
    }

    fun switchFlowRemind() {
        remindEnabled = !remindEnabled
        dataLimitHidden.set(!remindEnabled)
        // The new on/off state is saved together with the current size.
        mIPCAppContext.AppConfigUpdateCellularUsageRemind(remindEnabled, limitedSize.get() ?: 0)
        // Posted after the save, whatever the save returned.
        _flowRemindUIModel.value = MineToolFlowRemindUIModel(updateSwitch = true)
    }
}
