package com.jaltatia.ipc.ui.mine.tool.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain

/**
 * Holds the unbind-device list, select mode and select-all state, and emits UI update flags
 * through mUiSate.
 */
class MineToolUnbindDeviceViewModel : BaseViewModel() {

    private val mDeviceListBeans = MutableLiveData<ArrayList<DeviceBean>>()
    val deviceListBeans: LiveData<ArrayList<DeviceBean>>
        get() = mDeviceListBeans
    // The data binding of the fragment layout reads these through getIsDeviceEmpty() and
    // getIsSelectedMode().
    @get:JvmName("getIsDeviceEmpty")
    var isDeviceEmpty = ObservableField(false)
    @get:JvmName("getIsSelectedMode")
    var isSelectedMode = ObservableField(false)
    var selectedStatus = MutableLiveData(0)

    private val _mUiState = MutableLiveData<MineToolUnbindDeviceUIModel>()
    val mUiSate: LiveData<MineToolUnbindDeviceUIModel>
        get() = _mUiState

    /**
     * Toggles select mode. Leaving it clears the select-all state and reloads the list, so the
     * selection state is dropped.
     */
    fun onSelectChange() {
        // close select mode
        if (isSelectedMode.get()!!) {
            selectedStatus.value = 0
            updateDeviceListData()
        }
        isSelectedMode.set(!isSelectedMode.get()!!)
        updateUnbindDeviceUIState(true, true, false)
    }

    fun refreshData() {
        updateDeviceListData()
        refreshView()
    }

    /**
     * Throws if the device list has never been loaded, so updateDeviceListData must run first.
     */
    fun refreshView() {
        isDeviceEmpty.set(deviceListBeans.value!!.size == 0)
        if (isDeviceEmpty.get()!!) {
            isSelectedMode.set(false)
        }
        updateUnbindDeviceUIState(true, false, false)
    }

    /**
     * Flips between 1 (all selected) and 0 (none).
     */
    fun selectedOrUnselectedAllDevice() {
        selectedStatus.value = if (selectedStatus.value == 1) 0 else 1
        updateUnbindDeviceUIState(false, true, false)
    }

    // Loads the device list without devices shared by others
    fun updateDeviceListData() {
        val deviceList = mIPCAppContext.devGetDeviceList(0)
        var i = 0
        // removeAt shifts later items left, so i is stepped back one place to check the item that
        // moved into slot i.
        while (i < deviceList.size) {
            if (deviceList[i].isOthers) {
                deviceList.removeAt(i--)
            }
            i++
        }
        mDeviceListBeans.value = deviceList
    }

    fun setSelectedStatus(status: Int) {
        selectedStatus.value = status
    }

    /**
     * The caller sizes the array. The loop throws if it holds fewer slots than there are devices
     * with selectedMask 1, and slots it leaves unfilled are sent as they are.
     */
    fun unbindSelectedDevices(deviceIDsToUnbind: LongArray) {
        val deviceList = deviceListBeans.value!!
        var count = 0
        for (i in deviceList.indices) {
            if (deviceList[i].selectedMask == 1) {
                deviceIDsToUnbind[count++] = deviceList[i].deviceID
            }
        }

        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }
            override fun onSuccess(baseEvent: BaseEvent) {
                onUnbindSuccess()
            }
            override fun onFailure(baseEvent: BaseEvent) {
                updateBaseUIState(null, true, baseEvent.errorMsg)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.devReqRemoveDevices(deviceIDsToUnbind, 0))
    }

    fun unbindSingleDevice(deviceID: Long) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }
            override fun onSuccess(baseEvent: BaseEvent) {
                onUnbindSuccess()
            }
            // Reloads the list on failure so the view drops any stale row state.
            override fun onFailure(baseEvent: BaseEvent) {
                updateBaseUIState(null, true, baseEvent.errorMsg)
                updateDeviceListData()
                updateUnbindDeviceUIState(false, true, false)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.devReqRemoveDevice(deviceID, 0))
    }

    /**
     * Reloads the list before the UI state with the success flag is posted.
     */
    private fun onUnbindSuccess() {
        updateBaseUIState(null, true, null)
        refreshData()
        updateUnbindDeviceUIState(false, true, true)
    }

    private fun updateUnbindDeviceUIState(updateRightTv: Boolean = false, updateListData: Boolean = false, onModifyListSuccess: Boolean = false) {
        _mUiState.value = MineToolUnbindDeviceUIModel(updateRightTv, updateListData, onModifyListSuccess)
    }

    companion object
}
