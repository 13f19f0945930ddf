package com.jaltatia.ipc.ui.mine.tool.viewmodel

import android.Manifest
import android.app.Activity
import androidx.databinding.ObservableField
import com.fast.ipc.R
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.app.StoragePaths
import com.jaltatia.ipc.bean.BaseEvent
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.common.BaseViewModel
import com.jaltatia.ipc.common.event.EventCallback
import com.jaltatia.ipc.common.event.RequestChain
import com.jaltatia.ipc.ui.cpesetting.CpeOnboardHelper
import com.jaltatia.ipc.ui.mine.tool.MineToolRegisterAccountActivity
import com.jaltatia.ipc.ui.mine.tool.MineToolResetPwdActivity
import com.jaltatia.ipc.util.PermissionUtils
import app.device.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MineToolListViewModel : BaseViewModel(),
    CoroutineScope {

    private val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main)
    var cacheFileSize: ObservableField<String> = ObservableField(
        mContext.resources.getString(
            R.string.mine_cache_num,
            0.0
        )
    )
    var softDecodeSwitchStatus = ObservableField<Int>(R.string.common_open)
    var showLoginLayout = ObservableField(false)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private fun clearCache() {
        // The cache is cleared off the main thread, and the result is posted back on Main because
        // it updates observable UI state.
        launch(Dispatchers.IO) {
            val result: Int = mIPCAppContext.appClearFileCache()
            withContext(Dispatchers.Main) {
                updateBaseUIState(
                    showToastMsg = mContext.getString(
                        if (result == 0) R.string.mine_clear_cache_success else R.string.mine_clear_cache_fail
                    ),
                    dismissLoading = true
                )
                // The displayed size is reset to zero whether clearing succeeded or not.
                cacheFileSize.set(mContext.resources.getString(R.string.mine_cache_num, 0))
            }
        }
    }

    fun checkShowLoginLayout() {
        showLoginLayout.set(mIPCAppContext.appIsLogin())
    }

    /**
     * The external GIF directory is listed only when both storage permissions are held, matching
     * the size count in updateCacheFileSize.
     */
    fun reqCacheClear() {
        val deleteFileList: Array<String> =
            if (PermissionUtils.hasPermissions(
                    IPCApplication.INSTANCE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                arrayOf(
                    StoragePaths.fastDir + "/GIF",
                    StoragePaths.externalFastDir + "/GIF"
                )
            } else {
                arrayOf(StoragePaths.fastDir + "/GIF")
            }
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }

            override fun onSuccess(event: BaseEvent) {
                clearCache()
            }

            // A failure before any response reports a failed clear; a failure after a response
            // still goes on to clearCache.
            override fun onFailure(event: BaseEvent) {
                if (event.isBeforeResponse) {
                    updateBaseUIState(
                        showToastMsg = mContext.getString(R.string.mine_clear_cache_fail),
                        dismissLoading = true
                    )
                } else {
                    clearCache()
                }
            }
        })
        // The callback must be set before the primary request, because the request may report back
        // through it.
        requestChain.dispatchTaskId(mIPCAppContext.fileMangerReqDelFiles(deleteFileList))
    }

    fun updateCacheFileSize() {
        launch(Dispatchers.IO) {//计算部分专用目录相关文件大小
            var appFileSize = mIPCAppContext.fileManagerGetDirFilesSize(
                StoragePaths.fastDir + "/GIF"
            )
            // A negative size is treated as zero, so a failed lookup does not subtract from the
            // total.
            if (appFileSize < 0) appFileSize = 0
            if (PermissionUtils.hasPermissions(
                    IPCApplication.INSTANCE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val extFileSize = mIPCAppContext.fileManagerGetDirFilesSize(
                    StoragePaths.externalFastDir + "/GIF"
                )
                // External size is added only when positive; a negative result is ignored.
                if (extFileSize > 0) appFileSize += extFileSize
            }

            //appCache
            var cacheSize =
                mIPCAppContext.fileManagerGetDirFilesSize(
                    DeviceUtils.getCacheDirectory(IPCApplication.INSTANCE).absolutePath + "/" + "filecache"
                ) + appFileSize
            // The total can be negative if the filecache lookup returns a negative value, so it is
            // clamped before display.
            if (cacheSize < 0) {
                cacheSize = 0
            }
            // The value is shown in megabytes, e.g. 3145728 bytes shows as 3.0.
            cacheFileSize.set(
                mContext.resources.getString(
                    R.string.mine_cache_num,
                    cacheSize.toDouble() / 1024 / 1024
                )
            )
        }
    }

    fun updateSoftDecodeMode() {
        // Only mode 1 shows as open; any other value shows as closed.
        if (mIPCAppContext.AppConfigGetDecodeMode() == 1) {
            softDecodeSwitchStatus.set(R.string.common_open)
        } else {
            softDecodeSwitchStatus.set(R.string.common_close)
        }
    }

    /**
     * This is the last step of the CPE flow: discover, then handleCpeLogin, then here, then
     * handleMainStatusEvent.
     */
    private fun handleCpeDiscover(activity: BaseActivity, event: BaseEvent) {
        val appEvent = IPCAppEvent.AppEvent(
            event.id,
            event.param0,
            event.param1,
            event.lparam,
            event.buffer
        )
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                // The main status event is handled only when a response arrived, even if it
                // failed.
                if (!event.isBeforeResponse) {
                    CpeOnboardHelper.handleMainStatusEvent(
                        IPCAppEvent.AppEvent(
                            event.id,
                            event.param0,
                            event.param1,
                            event.lparam,
                            event.buffer
                        ), mIPCAppContext, activity
                    )
                }
            }

            override fun onSuccess(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                CpeOnboardHelper.handleMainStatusEvent(
                    IPCAppEvent.AppEvent(
                        event.id,
                        event.param0,
                        event.param1,
                        event.lparam,
                        event.buffer
                    ), mIPCAppContext, activity
                )

            }

            override fun onTaskIdReceived(taskId: Int) {

            }
        })
        requestChain.dispatchTaskId(
            CpeOnboardHelper.handleOnboardEvent(
                appEvent,
                mIPCAppContext,
                activity
            )
        )
    }

    fun reqFindPwdRequestReset(activity: Activity) {
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }

            override fun onSuccess(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)
                MineToolResetPwdActivity.launch(
                    activity,
                    mIPCAppContext.AppConfigGetFindPwdPhoneNum()
                )
            }

            override fun onFailure(event: BaseEvent) {
                updateBaseUIState(dismissLoading = true)

                // Error codes -7, -8 and -13 under param0 -10 open account registration instead of
                // showing the error; only -7 passes true.
                if (-10 == event.param0) {
                    if (event.lparam == -7L
                        || event.lparam == -8L
                        || event.lparam == -13L
                    ) {
                        if (event.lparam == -7L) {
                            MineToolRegisterAccountActivity.launch(
                                activity,
                                true
                            )
                        } else {
                            MineToolRegisterAccountActivity.launch(
                                activity,
                                false
                            )
                        }
                        return
                    }
                }
                // All other failures show the event's error message, which is not auto-hidden.
                updateBaseUIState(showToastMsg = event.errorMsg)
            }
        })
        requestChain.dispatchTaskId(mIPCAppContext.serviceReqFindPwdRequestReset(mIPCAppContext.AppConfigGetFindPwdPhoneNum()))
    }

    fun reqDiscoverCpe(activity: BaseActivity) {
        // The current Wi-Fi SSID is recorded before discovery starts.
        CpeOnboardHelper.setSelectedWifi(DeviceUtils.getWifiSsid(activity))
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onTaskIdReceived(taskId: Int) {
                updateBaseUIState("")
            }

            // Success and failure both go on to the scan step, so discovery errors do not stop the
            // flow.
            override fun onSuccess(event: BaseEvent) {
                handleCpeLogin(activity, event)
            }

            override fun onFailure(event: BaseEvent) {
                handleCpeLogin(activity, event)
            }
        })
        requestChain.dispatchTaskId(CpeOnboardHelper.discoverDevices(mIPCAppContext, activity))
    }

    private fun handleCpeLogin(activity: BaseActivity, event: BaseEvent) {
        val appEvent = IPCAppEvent.AppEvent(
            event.id,
            event.param0,
            event.param1,
            event.lparam,
            event.buffer
        )
        val requestChain = RequestChain()
        requestChain.addAppRequest()
        requestChain.setCallback(object : EventCallback {
            override fun onFailure(event: BaseEvent) {
                // A failure before any response ends the flow; otherwise the next step runs
                // anyway.
                if (event.isBeforeResponse) {
                    updateBaseUIState(dismissLoading = true)
                } else {
                    handleCpeDiscover(activity, event)
                }
            }

            override fun onSuccess(event: BaseEvent) {
                handleCpeDiscover(activity, event)
            }

            override fun onTaskIdReceived(taskId: Int) {

            }
        })
        requestChain.dispatchTaskId(
            CpeOnboardHelper.handleDeviceScanEvent(
                appEvent,
                mIPCAppContext,
                activity
            )
        )
    }

}
