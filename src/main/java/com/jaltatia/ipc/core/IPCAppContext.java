package com.jaltatia.ipc.core;

import androidx.annotation.NonNull;

import app.device.DeviceUtils;
import app.device.FishEyeViewGroup;
import app.event.core.EventDispatcher;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PlaybackEventBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.bean.SolarControllerChartPointModel;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Java facade over a native app context: nearly every method forwards to a JNI call and passes
 * mNativeContextPointer, so nothing here may be called before construction finishes or after
 * appRelease.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {
    private static final String TAG;

    public int mLoadSessionId;

    /**
     * Opaque handle returned by appInitNative and passed back on every native call; appRelease
     * hands it to appReleaseNative but leaves the field set, so later calls still pass the same
     * value.
     */
    protected long mNativeContextPointer;

    private EventDispatcher mEventBus = new EventDispatcher();

    /**
     * NATIVE LIBRARIES
     **/
    static {
        TAG = "IPCAppContext";
        // The shared C++ runtime is loaded first so the FFmpeg and media libraries that link
        // against it can resolve their symbols; moving these loads later can make
        // System.loadLibrary throw UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");

        //FFmpeg
        System.loadLibrary("avutil-55");
        // Load order follows the FFmpeg dependency chain: avcodec, swscale and swresample need
        // avutil to be loaded already.
        System.loadLibrary("avcodec-57");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");

        // TPMediaKit goes after the FFmpeg libraries it builds on, and the JNI bridge loads last
        // because it depends on all of them.
        System.loadLibrary("TPMediaKit");
        // Every native method declared by this class resolves against this library, so a failed
        // load stops the class from initializing.
        System.loadLibrary("IPCAppContextJNI");
    }

    public IPCAppContext() {
        // Reads IPCApplication.instance, so the application object must exist before this
        // constructor runs. The files directory is passed twice, then a DCIM/FAST folder under it
        // and a filecache folder under the cache directory.
        this.mNativeContextPointer = appInitNative(
                IPCApplication.instance.getFilesDir().getAbsolutePath(),
                IPCApplication.instance.getFilesDir().getAbsolutePath(),
                IPCApplication.instance.getFilesDir().getAbsolutePath() + "/DCIM/FAST",
                FishEyeViewGroup.getCacheDirectory(IPCApplication.instance).getAbsolutePath() + "/filecache", // File cache directory
                DeviceUtils.getPackageName(IPCApplication.instance), // Package name
                DeviceUtils.getAppVersionCode(IPCApplication.instance),
                DeviceUtils.isDebuggable(IPCApplication.instance));
        // Runs only after the pointer is assigned, because setAppClientInfo goes through the
        // native context.
        setAppClientInfo();
    }

    private WindowController mWindowControllerPreview = null;
    private WindowController mWindowControllerPlayback = null;
    public int mCheckNewestAppVersionID = Integer.MIN_VALUE;

    /**
     * Shuts down both window controllers before the native context is released, so that no
     * controller is still using the context when it goes away. Either controller may be null.
     */
    public void appRelease() {
        if (mWindowControllerPreview != null) {
            mWindowControllerPreview.deInit();
        }
        if (mWindowControllerPlayback != null) {
            mWindowControllerPlayback.deInit();
        }
        // After this call the pointer no longer refers to a live context, and this object should
        // not be used again.
        appReleaseNative(this.mNativeContextPointer);
    }

    public int appConnectivityChanged() {
        return appConnectivityChangedNative(this.mNativeContextPointer);
    }

    public int OnboardReqConnectWifi(String ssid, String password) {
        return onboardReqConnectWifiNative(mNativeContextPointer, ssid, password);
    }

    public ArrayList<TerminalInfo> cloudGetTerminalInfoList() {
        return cloudGetTerminalInfoListNative(mNativeContextPointer);
    }

    public TerminalInfo cloudGetTerminalInfoByUUID(String uuid) {
        return cloudGetTerminalInfoByUUIDNative(uuid, mNativeContextPointer);
    }

    public List<TerminalLoginLogBean> cloudGetTerminalLoginLogs() {
        return cloudGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    public long appCreateCloudStorageDataSource(String cloudUserName, String cloudToken, int serviceType) {
        return appCreateCloudStorageDataSourceNative(mNativeContextPointer, cloudUserName, cloudToken, serviceType);
    }

    public int cloudCancelCheckWifiStrength(int handlerID) {
        return cloudCancelCheckWifiStrengthNative(handlerID, mNativeContextPointer);
    }

    public String appGetAgreementURL() {
        return appGetAgreementURLNative(mNativeContextPointer);
    }

    public String appGetTechnicalAssistanceTel() {
        return appGetTechnicalAssistanceTelNative(mNativeContextPointer);
    }

    public int appReqTestServer() {
        return appReqTestServerNative(mNativeContextPointer);
    }

    public TaskInfo appGetTaskInfo(int taskID) {
        return appGetTaskInfoNative(mNativeContextPointer, taskID);
    }

    public int appReqStart(boolean isUseAll) {
        return appReqStartNative(isUseAll, mNativeContextPointer);
    }

    public int appReqStop() {
        return appReqStopNative(mNativeContextPointer);
    }

    public boolean appIsStarted() {
        return appIsStartedNative(mNativeContextPointer);
    }

    public boolean appIsLogin() {
        return appIsLoginNative(mNativeContextPointer);
    }

    public int appCancelHandlerTask(int[] taskIDs) {
        return appCancelHandlerTaskNative(taskIDs, mNativeContextPointer);
    }

    public int appCancelTask(int taskID) {
        return appCancelTaskNative(taskID, mNativeContextPointer);
    }

    public int appClearFileCache() {
        return appReqClearFileCacheNative(mNativeContextPointer);
    }

    public int appReqChangeMode(boolean isUseAll) {
        return appReqChangeModeNative(isUseAll, mNativeContextPointer);
    }

    public int AppConfigSetListType(int listType) {
        return AppConfigSetListTypeNative(listType, mNativeContextPointer);
    }

    public int AppConfigGetDecodeMode() {
        return AppConfigGetDecodeModeNative(mNativeContextPointer);
    }

    public int AppConfigUpdateDecodeMode(int decodeMode) {
        return AppConfigUpdateDecodeModeNative(mNativeContextPointer, decodeMode);
    }

    public IPCWindowConfig AppConfigGetPreviewWindowConfig(boolean isDoubleScreen) {
        // The native side takes an int flag rather than a boolean: 1 for double screen, 0
        // otherwise.
        return AppConfigGetPreviewWindowConfigNative(mNativeContextPointer, (isDoubleScreen ? 1 : 0));
    }

    public IPCWindowConfig AppConfigGetPlaybackWindowConfig() {
        return AppConfigGetPlaybackWindowConfigNative(mNativeContextPointer);
    }

    public int[] AppConfigGetAppVersionRemind() {
        return AppConfigGetAppVersionRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateAppVersionRemind(int version, boolean isRemind) {
        return AppConfigUpdateAppVersionRemindNative(version, isRemind, mNativeContextPointer);
    }

    public boolean AppConfigShouldAlertUpgrade(long deviceID, int isCloudDevice) {
        return AppConfigShouldAlertUpgradeNative(deviceID, isCloudDevice, mNativeContextPointer);
    }

    public boolean AppConfigGetDevUpgradeRemind(long deviceID, int isCloudDevice, String devFirmwareVersion) {
        return AppConfigGetDevUpgradeRemindNative(deviceID, isCloudDevice, devFirmwareVersion, mNativeContextPointer);
    }

    public int AppConfigUpdateDevUpgradeRemind(long deviceID, int isCloudDevice, String devFirmwareVersion, boolean isRemind) {
        return AppConfigUpdateDevUpgradeRemindNative(deviceID, isCloudDevice, devFirmwareVersion, isRemind, mNativeContextPointer);
    }

    public boolean AppConfigGetPresetRemind(long deviceID) {
        return AppConfigGetPresetRemindNative(deviceID, mNativeContextPointer);
    }

    public int AppConfigUpdatePresetRemind(boolean isRemind, long deviceID) {
        return AppConfigUpdatePresetRemindNative(isRemind, deviceID, mNativeContextPointer);
    }

    public boolean AppConfigGetServiceRemind(String deviceID) {
        return AppConfigGetServiceRemindNative(deviceID, mNativeContextPointer);
    }

    public int AppConfigUpdateServiceRemind(String deviceID, boolean isChecked) {
        return AppConfigUpdateServiceRemindNative(deviceID, isChecked, mNativeContextPointer);

    }

    public boolean AppConfigGetDownloadSuccessRemind() {
        return AppConfigGetDownloadSuccessRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateDownloadSuccessRemind(boolean isRemind) {
        return AppConfigUpdateDownloadSuccessRemindNative(isRemind, mNativeContextPointer);
    }

    public int AppConfigUpdateDeviceNeedUpgradeAppRemind(boolean isNeedUpgradeApp, int packageVersionCode) {
        return AppConfigUpdateDeviceNeedUpgradeAppRemindNative(isNeedUpgradeApp, packageVersionCode, mNativeContextPointer);
    }

    public int AppConfigUpdateBiometricSetting(String safeDeviceID, boolean isOpen) {
        return AppConfigUpdateBiometricSettingNative(safeDeviceID, isOpen, mNativeContextPointer);
    }

    public boolean AppConfigGetBiometricSetting(String safeDeviceID) {
        return AppConfigGetBiometricSettingNative(safeDeviceID, mNativeContextPointer);
    }

    public int AppConfigCleanPasswordAndTokenOfSpecifiedAccount(String account) {
        return AppConfigCleanPasswordAndTokenOfSpecifiedAccountNative(mNativeContextPointer, account);
    }

    public String AppConfigGetCloudToken() {
        return AppConfigGetCloudTokenNative(mNativeContextPointer);
    }

    public List<UserBean> AppConfigGetCloudLoginHistory() {
        return AppConfigGetCloudLoginHistoryNative(mNativeContextPointer);
    }

    public String AppConfigGetPassword() {
        return AppConfigGetPasswordNative(mNativeContextPointer);
    }

    public boolean AppConfigGetAutoLogin() {
        return AppConfigGetAutoLoginNative(mNativeContextPointer);
    }

    public int AppConfigDeleteLoginHistory(String account) {
        return AppConfigDeleteLoginHistoryNative(mNativeContextPointer, account);
    }

    public boolean AppConfigGetDetectDiskRemind(long devID) {
        return AppConfigGetDetectDiskRemindNative(devID, mNativeContextPointer);
    }

    public int AppConfigUpdateDetectDiskRemind(boolean isRemind, long devID) {
        return AppConfigUpdateDetectDiskRemindNative(isRemind, devID, mNativeContextPointer);
    }

    public int AppConfigUpdateIsAuthenticationCompleted(boolean isAuthenticationCompleted, long devID) {
        return AppConfigUpdateIsAuthenticationCompletedNative(isAuthenticationCompleted, devID, mNativeContextPointer);
    }

    public ParamBean AppConfigGetGroupSetting() {
        return AppConfigGetGroupSettingNative(mNativeContextPointer);

    }

    public int AppConfigUpdateGroupSetting(boolean isDepartment, String first) {
        // A null group name is refused with -1 before it reaches native code.
        if (first == null) {
            return -1;
        }
        return AppConfigUpdateGroupSettingNative(isDepartment, first, mNativeContextPointer);
    }

    public int AppConfigUpdateFishEyeIPCInstallStyle(int installStyle, long devID) {
        return AppConfigUpdateFishEyeIPCInstallStyleNative(installStyle, devID, mNativeContextPointer);
    }

    public int AppConfigGetFishEyeIPCInstallStyle(long devID) {
        return AppConfigGetFishEyeIPCInstallStyleNative(devID, mNativeContextPointer);
    }

    public int AppConfigGetFishEyeStatus(long devID, int chlID) {
        return AppConfigGetFishEyeStatusNative(devID, chlID, mNativeContextPointer);
    }

    public int AppConfigUpdateHasNewFileInLocalAlbum(boolean hasNew) {
        // Converts the flag into the 1/0 int form that the native setter expects.
        if (hasNew) {
            return AppConfigUpdateHasNewFileInLocalAlbumNative(1, mNativeContextPointer);
        } else {
            return AppConfigUpdateHasNewFileInLocalAlbumNative(0, mNativeContextPointer);
        }
    }

    public boolean AppConfigGetHasNewFileInLocalAlbum() {
        // Only a native value of exactly 1 counts as true; 0 and any other value give false.
        return AppConfigGetHasNewFileInLocalAlbumNative(mNativeContextPointer) == 1;
    }

    @NonNull
    public String AppConfigGetFindPwdPhoneNum() {
        // The native getter may return null. It is replaced with an empty string so the @NonNull
        // contract holds.
        String phoneNum = AppConfigGetFindPwdPhoneNumNative(mNativeContextPointer);
        if (phoneNum == null) {
            phoneNum = "";
        }
        return phoneNum;
    }

    public int AppConfigUpdateFindPwdPhoneNum(String phoneNum) {
        return AppConfigUpdateFindPwdPhoneNumNative(phoneNum, mNativeContextPointer);
    }

    public ParamBean AppConfigGetCellularUsageRemind() {
        return AppConfigGetCellularUsageRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateCellularUsageRemind(boolean isReminded, int magValue) {
        return AppConfigUpdateCellularUsageRemindNative(isReminded, magValue, mNativeContextPointer);
    }

    public long AppConfigUpdateManualAlarmCountDownEndTime(long aimCountDownEndTime, long devID, int channelID) {
        return AppConfigUpdateManualAlarmCountDownEndTimeNative(aimCountDownEndTime, devID, channelID, mNativeContextPointer);
    }

    public int AppConfigGetManualAlarmCountDownEndTime(long devID, int channelID) {
        return AppConfigGetManualAlarmCountDownEndTimeNative(devID, channelID, mNativeContextPointer);
    }

    /**
     * Gets the group's device list and trims each NVR's channels in place. A channel is dropped
     * when it is not in the group, or when it is hidden and isExcludeHidden is set. The trimming
     * changes the beans returned by devGetGroupDeviceList.
     */
    private ArrayList<DeviceBean> devGetGroupDeviceListWithFilter(String groupID, boolean isExcludeHidden) {
        // A null list from devGetGroupDeviceList would throw NullPointerException in the loop
        // below.
        ArrayList<DeviceBean> deviceList = devGetGroupDeviceList(groupID);
        for (DeviceBean device : deviceList) {
            if (device.isNVR()) {
                ArrayList<ChannelBean> channelList = device.getChannelList();
                if (channelList != null && channelList.size() != 0) {
                    // Removal goes through the iterator because removing from the list during a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<ChannelBean> iterator = channelList.iterator();
                    while (iterator.hasNext()) {
                        ChannelBean bean = iterator.next();
                        if ((isExcludeHidden && bean.isHidden()) || !bean.isInGroup()) {
                            iterator.remove();
                        }
                    }

                    // When an "others" device ends up with exactly one child, that child channel
                    // becomes the device's base info, so the device can be shown as that single
                    // channel.
                    if (device.isOthers() && device.getChildCount() == 1) {
                        device.setBaseInfo((ChannelBean) device.getChildren().get(0));
                    }
                }
            }
        }
        return deviceList;
    }

    // The address source depends on whether the user is logged in
    private String getIpAddress() {
        return appIsLogin() ? DeviceUtils.getIpAddressWhenLoggedIn(IPCApplication.instance)
                : DeviceUtils.getIpAddressWhenLoggedOut(IPCApplication.instance);
    }

    // Maps a network type name to its code: wifi 2, 2G 3, 3G 4, 4G 5, none 0, anything else 1
    public static int getNetworkTypeByName(String networkName) {
        // Checks are case-sensitive substring matches made in this order, so the first match wins;
        // for example "wifi-4G" gives 2. Passing null throws NullPointerException.
        return networkName.contains("wifi") ? 2
                : networkName.contains("2G") ? 3
                : networkName.contains("3G") ? 4
                : networkName.contains("4G") ? 5
                : networkName.contains("none") ? 0 : 1;
    }

    /**
     * ALBUM
     **/
    public int albumClearCalendarList(long devID, int operID) {
        return albumClearCalendarListNative(mNativeContextPointer, devID, operID);
    }

    public int albumDeleteAllAlbums(int mediaType) {
        return albumDeleteAllAlbumsNative(mNativeContextPointer, mediaType);
    }

    public PlaybackEventBean albumGetEventInMediaList(long devID, int chnID, int operID, long mediaIndex) {
        return albumGetEventInMediaListNative(mNativeContextPointer, devID, chnID, operID, mediaIndex);
    }

    public int[] albumGetEventType(long deviceID, int operationID) {
        return albumGetEventTypeNative(mNativeContextPointer, deviceID, operationID);
    }

    public int[] albumGetEventTypeExceptTypes(long deviceID, int operationID, int[] exceptTypeIDs) {
        // The array length is sent alongside the array for native code, so a null exceptTypeIDs
        // throws NullPointerException here.
        return albumGetEventTypeExceptTypesNative(mNativeContextPointer, deviceID, operationID, exceptTypeIDs, exceptTypeIDs.length);
    }

    public int albumGetEventTypeNum(long deviceID, int operationID) {
        return albumGetEventTypeNumNative(mNativeContextPointer, deviceID, operationID);
    }

    public List<PlaybackSearchVideoItemInfo> albumGetItemInfoForSpecifiedType(long deviceID, int operationID, int[] channelIDs, int[] itemTypes,
            int itemTypeNum) {
        // The item count for the inquired channels is fetched first, through a separate native
        // call, and passed in along with the channel array and its length. channelIDs must not be
        // null.
        return albumGetItemInfoForSpecifiedTypeNative(mNativeContextPointer, deviceID, operationID,
                albumGetItemNumForInquiredChannels(deviceID, operationID, channelIDs), channelIDs, channelIDs.length, itemTypes, itemTypeNum);
    }

    public int albumGetItemNumForInquiredChannels(long deviceID, int operationID, int[] channelIDs) {
        // Native code receives channelIDs.length explicitly, so it relies on the Java array's own
        // size.
        return albumGetItemNumForInquiredChannelsNative(mNativeContextPointer, deviceID, operationID, channelIDs, channelIDs.length);
    }

    public long albumGetMediaListEndTimeInDeviceBuffer(long deviceID, int operationID, int shouldCorrect) {
        return albumGetMediaListEndTimeInDeviceBufferNative(mNativeContextPointer, deviceID, operationID, shouldCorrect);
    }

    public List<PlaybackSearchVideoItemInfo> albumGetMediaListForChannel(long deviceID, int operationID, int channelID) {
        return albumGetMediaListForChannelNative(mNativeContextPointer, deviceID, operationID, channelID);
    }

    public long albumGetMediaListStartTimeInDeviceBuffer(long deviceID, int operationID, int shouldCorrect) {
        return albumGetMediaListStartTimeInDeviceBufferNative(mNativeContextPointer, deviceID, operationID, shouldCorrect);
    }

    public double[] albumGetPassengerFlowAverageNumber(long devID, int chnID, long start, long end, int averageType, int operID) {
        return albumGetPassengerFlowAverageNumberNative(mNativeContextPointer, devID, chnID, start, end, averageType, operID);
    }

    public long albumGetPassengerFlowInfoLastUpdateTime(long devID, int chnID, int operID) {
        return albumGetPassengerFlowInfoLastUpdateTimeNative(mNativeContextPointer, devID, chnID, operID);
    }

    public long[] albumGetPassengerFlowTotalNumber(long devID, int chnID, long start, long end, int totalType, int operID) {
        return albumGetPassengerFlowTotalNumberNative(mNativeContextPointer, devID, chnID, start, end, totalType, operID);
    }

    // The date is passed in milliseconds and handed to native code in seconds
    public boolean albumHasItemInfoOnDate(long devID, long dateMS, int chnID, int mediaType, int operationID) {
        // Milliseconds are converted to whole seconds by integer division, which truncates; for
        // example 1500 ms becomes 1.
        return albumHasItemInfoOnDateNative(mNativeContextPointer, devID, dateMS / 1000L, chnID, mediaType, operationID);
    }

    // Start and end are passed in milliseconds and handed to native code in seconds
    public int albumReqInquireCalendar(long deviceID, int[] channels, long startMS, long endMS, int operID, int mediaMask) {
        // Both bounds are truncated to whole seconds; for example startMS 1999 becomes 1. This
        // means two calls whose bounds differ by less than a second can send the same range.
        return albumReqInquireCalendarNative(mNativeContextPointer, deviceID, channels, startMS / 1000L, endMS / 1000L, operID, mediaMask);
    }

    public int albumReqInquireMediaList(long deviceID, int channelID, long startTimeMS, long durationMS, int[] operationIDs, int[] eventTypes, int[] mediaMasks) {
        // Unlike the calendar and date queries, these times are passed on in milliseconds without
        // conversion. Each array is sent together with its length, so none of them may be null.
        return albumReqInquireMediaListNative(mNativeContextPointer, deviceID, channelID, startTimeMS, durationMS, operationIDs, operationIDs.length,
                eventTypes, eventTypes.length, mediaMasks, mediaMasks.length);
    }

    public int albumReqInquirePassengerFlow(long devID, int[] chnIDs, long start, long end, int type, int operID, boolean noNeedApplyForLatestData) {
        // The boolean becomes an int flag: 1 means no request for the latest data is needed.
        return albumReqInquirePassengerFlowNative(mNativeContextPointer, devID, chnIDs, chnIDs.length, start, end, type, operID,
                noNeedApplyForLatestData ? 1 : 0);
    }

    /**
     * CLOUD
     **/
    public FollowedPersonBean cloudGetCurrentVisitor() {
        return cloudGetCurrentVisitorNative(mNativeContextPointer);
    }

    public DeviceOfflineAlarmBean cloudGetDeviceOfflineAlarmConfig(String cloudDeviceID) {
        return cloudGetDeviceOfflineAlarmConfigNative(mNativeContextPointer, cloudDeviceID);
    }

    public String cloudGetFirmwareUpgradeConfigPath() {
        return cloudGetFirmwareUpgradeConfigPathNative(mNativeContextPointer);
    }

    public ArrayList<FollowedPersonBean> cloudGetLatestVisitorList() {
        return cloudGetLatestVisitorListNative(mNativeContextPointer);
    }

    public IPCAppVersionInfo cloudGetNewestAppVersionInfo() {
        return cloudGetNewestAppVersionInfoNative(mNativeContextPointer);
    }

    public PushToWeChatBean cloudGetPushToWeChatBean(long devID) {
        return cloudGetPushToWeChatBeanNative(mNativeContextPointer, devID);
    }

    public ArrayList<CallRecordBean> cloudGetRingHistoryList() {
        return cloudGetRingHistoryListNative(mNativeContextPointer);
    }

    public String cloudGetRouterConfigPath() {
        return cloudGetRouterConfigPathNative(mNativeContextPointer);
    }

    public ArrayList<SolarControllerChartPointModel> cloudGetSolarControllerMonitorDataByType(String deviceId, int type) {
        return cloudGetSolarControllerMonitorDataByTypeNative(mNativeContextPointer, deviceId, type);
    }

    public VisitAlarmConfigBean cloudGetVisitAlarmConfig() {
        return cloudGetVisitAlarmConfigNative(mNativeContextPointer);
    }

    public int ShareGetUnconfirmShareCount() {
        return shareGetUnconfirmShareCount(mNativeContextPointer);
    }

    public int aiAssistantReqTransferSingleService(String fromUserName, String serviceId, int tokenType, String toUserName, int toTokenType) {
        // The trailing 5 is the same fixed argument that every cloud AI service call below also
        // passes to the shared cloud storage native functions.
        return cloudReqTransferSingleServiceNative(mNativeContextPointer, fromUserName, serviceId, tokenType, toUserName, toTokenType, 5);
    }

    /**
     * CLOUD STORAGE
     */
    public ArrayList<CloudStorageServiceInfo> cloudAIGetServiceInfos(String cloudUserName, int deviceID) {
        // These cloudAI methods reuse the cloud storage native functions and always pass 5 as the
        // last argument. The other cloud storage entry point shown,
        // appCreateCloudStorageDataSource, instead takes its service type from the caller.
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, cloudUserName, deviceID, 5);
    }

    public int cloudAIReqCreateOrder(CloudStorageOrderBean orderInfo) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, orderInfo, 5);
    }

    public int cloudAIReqGetServiceList(String cloudUserName, int pageID, boolean isQueryForRealType) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, cloudUserName, pageID, isQueryForRealType, 5);
    }

    public int cloudAIReqGetTransferedDevicesByPage(boolean isQueryForTarget) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, isQueryForTarget, 5);
    }

    public int cloudAIReqOpenProbationService(String cloudUserName, int serviceType, int probationDays) {
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, cloudUserName, serviceType, probationDays, 5);
    }

    public int cloudAIReqTransferServices(String fromUserName, int fromUertType, String toUserName, int toUserType) {
        return cloudReqTransferServicesNative(mNativeContextPointer, fromUserName, fromUertType, toUserName, toUserType, 5);
    }

    public int cloudAIReqGetServiceInfo(String cloudUserName, int deviceID) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, cloudUserName, deviceID, 5);
    }

    public CloudStorageServiceInfo cloudGetCurServiceInfo(String cloudUserName, int deviceID, int type) {
        // The result is used without a null check, so a null from native code throws
        // NullPointerException on the next line.
        CloudStorageServiceInfo serviceInfo = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, cloudUserName, deviceID, type);
        // The requested type is written onto the returned object, so callers can always read back
        // the type they asked for.
        serviceInfo.setServiceType(type);
        return serviceInfo;
    }

    public String cloudGetFindPwdUrl() {
        return cloudGetFindPwdUrlNative(mNativeContextPointer);
    }
}
