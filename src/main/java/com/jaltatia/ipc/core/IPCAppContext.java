package com.jaltatia.ipc.core;

import android.Manifest;
import android.text.TextUtils;
import androidx.annotation.NonNull;

import app.device.DeviceUtils;
import app.device.Logger;
import de.greenrobot.event.EventBus;

import com.fast.ipc.R;
import com.jaltatia.applibs.TPHeatMapGeneratorJNI;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.AudioLibAudioFileBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.CloudVoiceBean;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleFilterBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PlaybackEventBean;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.bean.SolarControllerChartPointModel;
import com.jaltatia.ipc.bean.SolarControllerStatusModel;
import com.jaltatia.ipc.bean.SupplyTimePlanBean;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.media.jni.TPAVFrame;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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

    private EventBus mEventBus = new EventBus();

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
                DeviceUtils.getCacheDirectory(IPCApplication.instance).getAbsolutePath() + "/filecache", // File cache directory
                DeviceUtils.getPackageName(IPCApplication.instance), // Package name
                DeviceUtils.getAppVersionCode(IPCApplication.instance),
                DeviceUtils.isDebuggable(IPCApplication.instance));
        // Runs only after the pointer is assigned, because setAppClientInfo goes through the
        // native context.
        setAppClientInfo();
    }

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

    public boolean AppConfigShouldAlertUpgrade(long deviceID, int channelID) {
        return AppConfigShouldAlertUpgradeNative(deviceID, channelID, mNativeContextPointer);
    }

    public boolean AppConfigGetDevUpgradeRemind(long deviceID, int channelID, String devFirmwareVersion) {
        return AppConfigGetDevUpgradeRemindNative(deviceID, channelID, devFirmwareVersion, mNativeContextPointer);
    }

    public int AppConfigUpdateDevUpgradeRemind(long deviceID, int channelID, String devFirmwareVersion, boolean isRemind) {
        return AppConfigUpdateDevUpgradeRemindNative(deviceID, channelID, devFirmwareVersion, isRemind, mNativeContextPointer);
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
                        device.setBaseInfo(device.getChildren().get(0));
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

    public ArrayList<CloudStorageEvent> cloudGetVisitHistoryList() {
        // Returns whatever visit-history list the native layer currently holds. The
        // cloudReqGet*VisitHistories calls are the requests that refresh it.
        return cloudGetVisitHistoryListNative(mNativeContextPointer);
    }

    /**
     * Groups the cached visit events into hourly buckets counted from the start of the day that
     * holds startTime, in the order the events sort. An empty cache gives an empty list, never
     * null.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudGetVisitHistoryListForUI(long startTime) {
        // Hour offsets are measured from this calendar's start-of-day millis, so the bucket labels
        // depend on how DeviceUtils builds that day.
        Calendar c = DeviceUtils.toGmt8DayCalendar(startTime);

        ArrayList<CloudStorageRecordGroupInfo> groupInfos = new ArrayList<>();

        ArrayList<CloudStorageEvent> records = cloudGetVisitHistoryList();
        // Sorting before grouping matters. The LinkedHashMap below keeps its keys in insertion
        // order, so the groups come out in the order of each bucket's first sorted event.
        Collections.sort(records);

        if (records.isEmpty()) {
            return groupInfos;
        }

        // group the events by the hour offset from the start of the day
        LinkedHashMap<String, ArrayList<CloudStorageEvent>> records4UI = new LinkedHashMap<>();
        for (CloudStorageEvent event : records) {
            long eventStartTime = event.getStartTimeStamp();
            // Integer division truncates toward zero. An event 2h30m after the day start gives
            // 9,000,000 / 1000 / 3600 = 2. An event 30 minutes before the start also gives 0, so
            // it lands in the same bucket as the first hour. The label is the formatted string, so
            // any two offsets that format alike share one group.
            String formattedTime = String.format(Locale.getDefault(),
                    IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter),
                    (eventStartTime - c.getTimeInMillis()) / 1000 / 3600);
            // Events are bucketed by the formatted label, not by the numeric hour, so the key
            // depends on the default locale and the format resource.
            if (records4UI.containsKey(formattedTime)) {
                records4UI.get(formattedTime).add(event);
            } else {
                ArrayList<CloudStorageEvent> eventsOfCurrentHour = new ArrayList<>();
                eventsOfCurrentHour.add(event);
                records4UI.put(formattedTime, eventsOfCurrentHour);
            }
        }

        // sort the events of each group
        if (!records4UI.isEmpty()) {
            Set<String> keys = records4UI.keySet();
            for (String key : keys) {
                // Each group is sorted again in place before being wrapped. The group info
                // receives the same list instance held in the map.
                Collections.sort(records4UI.get(key));
                groupInfos.add(new CloudStorageRecordGroupInfo(key, records4UI.get(key)));
            }
        }

        return groupInfos;
    }

    public FollowedPersonBean cloudGetVisitorById(String visitorId) {
        return cloudGetVisitorByIdNative(mNativeContextPointer, visitorId);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorList() {
        return cloudGetVisitorListNative(mNativeContextPointer);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonType(int comparisonType) {
        return cloudGetVisitorListOfComparisonTypeNative(mNativeContextPointer, comparisonType);
    }

    public String cloudGetWifiPassword() {
        return cloudGetWifiPasswordNative(mNativeContextPointer);
    }

    public String cloudGetWifiSsid() {
        return cloudGetWifiSsidNative(mNativeContextPointer);
    }

    public boolean  cloudHasVisitEventOnDate(String date) {
        return cloudHasVisitEventOnDateNative(mNativeContextPointer, date);
    }

    public boolean cloudIsCurrentTerminalBound() {
        return cloudIsCurrentTerminalBoundNative(mNativeContextPointer);
    }

    public boolean cloudIsTerminalBindEnable() {
        return cloudIsTerminalBindEnableNative(mNativeContextPointer);
    }

    public int cloudOnGetDevIsNVR(int devId) {
        // The device id comes before the pointer here, the reverse of most cloud calls in this
        // class.
        return cloudOnGetDevIsNVRNative(devId, mNativeContextPointer);
    }

    public int[] cloudOnGetDeviceStatusByBarCode(int devId) {
        // This takes an int device id, though the name suggests a bar code, and passes it straight
        // through.
        return cloudOnGetDeviceStatusByBarCodeNative(devId, mNativeContextPointer);
    }

    public int cloudReqAddDeviceGroup(String name) {
        return cloudReqAddDeviceGroupNative(name, mNativeContextPointer);
    }

    public int cloudReqAddEmail(String email, String pwd, String verifyCode) {
        return cloudReqAddEmailNative(email, pwd, verifyCode, mNativeContextPointer);
    }

    public int cloudReqAddMobile(String mobile, String pwd, String verifyCode) {
        return cloudReqAddMobileNative(mobile, pwd, verifyCode, mNativeContextPointer);
    }

    public int cloudReqAddVisitorsIntoComparison(String deviceId,int channelId,String[] visitorIds,int comparisonType,boolean forceSync){
        return cloudReqAddVisitorsIntoComparisonNative(mNativeContextPointer, deviceId, channelId, visitorIds, comparisonType, forceSync);
    }

    public int cloudReqAddWatchedVistors(String deviceId,int channelId,String[] visitorIds,boolean forceSync){
        return cloudReqAddWatchedVistorsNative(mNativeContextPointer, deviceId, channelId, visitorIds, forceSync);
    }

    public int cloudReqBindWeChat(String code, String state) {
        return cloudReqBindWeChatNative(mNativeContextPointer, code, state);
    }

    public int cloudReqCancelWatchedVisitors(String deviceId,int channelId,String[] visitorIds,boolean forceSync){
        return cloudReqCancelWatchedVisitorsNative(mNativeContextPointer, deviceId, channelId, visitorIds, forceSync);
    }

    public int cloudReqChangeOfflineMsgButton(String deviceId, boolean isOn) {
        return cloudReqChangeOfflineMsgButtonNative(mNativeContextPointer,deviceId, isOn);
    }

    public int cloudReqChangeOfflineMsgConfig(String deviceId, DeviceOfflineAlarmBean bean) {
        return cloudReqChangeOfflineMsgConfigNative(mNativeContextPointer,deviceId, bean);
    }

    public int cloudReqCheckCloudStorageFirmware(long expiredTime, int installMode) {
        return cloudReqCheckCloudStorageFirmwareNative(mNativeContextPointer, expiredTime, installMode);
    }

    public int cloudReqCheckMobileVC4EmailAdd(String mobileNum, String mobileVC) {
        return cloudReqCheckMobileVC4EmailAddNative(mobileNum, mobileVC, mNativeContextPointer);
    }

    public int cloudReqCheckEmailVC4MobileAdd(String email, String emailVC) {
        return cloudReqCheckEmailVC4MobileAddNative(email, emailVC, mNativeContextPointer);
    }

    public int cloudReqCheckNewestAppVersion() {
        // The package name and version code are read from the application instance on each call,
        // so IPCApplication.instance must already be set.
        return cloudReqCheckNewestAppVersionNative(DeviceUtils.getPackageName(IPCApplication.instance),
                DeviceUtils.getAppVersionCode(IPCApplication.instance), mNativeContextPointer);
    }

    public int cloudReqCheckRegisterVerifyCode(String verifyCode, String account){
        return cloudReqCheckRegisterVerifyCodeNative(verifyCode, account, mNativeContextPointer);
    }

    public int cloudReqCheckResetPasswordVerifyCode(String verifyCode, String account){
        return cloudReqCheckResetPasswordVerifyCodeNative(verifyCode, account, mNativeContextPointer);
    }

    public int cloudReqCheckWifiStrength(int devId) {
        return cloudReqCheckWifiStrengthNative(devId, mNativeContextPointer);
    }

    public int cloudReqCleanAllRingHistoryList(String deviceId, int channelId){
        return cloudReqCleanAllRingHistoryListNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqDeleteDeviceGroup(String id) {
        return cloudReqDeleteDeviceGroupNative(id, mNativeContextPointer);
    }

    public int cloudReqDeleteRingHistoryList(String deviceId, int channelId, int count, long[] timestamps){
        // The count is passed separately from the timestamps array, so the caller must keep them
        // consistent.
        return cloudReqDeleteRingHistoryListNative(mNativeContextPointer, deviceId, channelId, count, timestamps);
    }


    public int cloudReqDeleteVisitHistories(String deviceId,int channelId,long[] timeStamps){
        return cloudReqDeleteVisitHistoriesNative(mNativeContextPointer, deviceId, channelId, timeStamps);
    }

    public int cloudReqDeleteVisitor(String deviceId,int ref,String visitorId){
        return cloudReqDeleteVisitorNative(mNativeContextPointer, deviceId, ref, visitorId);
    }

    public int cloudReqDeleteVisitorsFromComparison(String deviceId,int channelId,String[] visitorIds,int comparisonType,boolean forceSync){
        return cloudReqDeleteVisitorsFromComparisonNative(mNativeContextPointer, deviceId, channelId, visitorIds, comparisonType, forceSync);
    }

    public int cloudReqDisableTerminalBind(String mobile, String verifyCode) {
        return cloudReqDisableTerminalBindNative(mobile, verifyCode, mNativeContextPointer);
    }

    public int cloudReqEnableTerminalBind(String mobile) {
        // Enabling the terminal bind sends no verification code: the second native argument is
        // always null.
        return cloudReqEnableTerminalBindNative(mobile, null, mNativeContextPointer);
    }

    public int cloudReqGetAIAssistantMsgImgUrls(String deviceId, int channelId, long[] timestamps) {
        // A null timestamps array is forwarded with a count of 0 instead of failing on .length.
        return cloudReqGetAIAssistantMsgImgUrlsNative(mNativeContextPointer, deviceId, channelId, timestamps,timestamps == null ? 0 : timestamps.length);
    }

    public int cloudReqGetAIAssistantPushMobilephoneNumber(String deviceId, int channelId){
        return cloudReqGetAIAssistantPushMobilephoneNumberNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetAIAssistantPushOnOff(String deviceId, int channelId) {
        return cloudReqGetAIAssistantPushOnOffNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetAccountStatus(String term_id) {
        return cloudReqGetAccountStatusNative(term_id, mNativeContextPointer);
    }

    public int cloudReqGetAllVisitHistories(String deviceId,int channelId,long startTimeMs,long endTimeMs,boolean forceSync){
        return cloudReqGetAllVisitHistoriesNative(mNativeContextPointer, deviceId, channelId, startTimeMs, endTimeMs, forceSync);
    }

    public int cloudReqGetBindStatus(String openId) {
        return cloudReqGetBindStatusNative(mNativeContextPointer, openId);
    }

    public int cloudReqGetCloudFaceAlbumComparisonInfo(String deviceId,long infoSyncTime,int idSyncFlag,int infoSyncFlag){
        return cloudReqGetCloudFaceAlbumComparisonInfoNative(mNativeContextPointer, deviceId, infoSyncTime, idSyncFlag, infoSyncFlag);
    }

    public int cloudReqGetDeviceAlarmConfig(int channelID, String deviceId) {
        return cloudReqGetDeviceAlarmConfigNative(channelID, deviceId,mNativeContextPointer);
    }

    public int cloudReqGetDeviceStatusByQRCode(String qrcode, int barcodeType) {
        return cloudReqGetDeviceStatusByQRCodeNative(qrcode, barcodeType, mNativeContextPointer);
    }

    public int cloudReqGetEmailVC4EmailAdd(String email, String termId, String termName){
        return cloudReqGetEmailVC4EmailAddNative(email, termId, termName, mNativeContextPointer);
    }

    public int cloudReqGetEmailVC4MobileAdd(String email) {
        return cloudReqGetEmailVC4MobileAddNative(email, mNativeContextPointer);
    }

    public int cloudReqGetHistoryCalenderForSingle(String deviceId,int channelId,String startDate,String endDate,String alarmType,boolean reOrder){
        return cloudReqGetHistoryCalenderForSingleNative(mNativeContextPointer, deviceId, channelId, startDate, endDate, alarmType, reOrder);
    }

    public int cloudReqGetHistoryCountForSingle(String deviceId,int channelId,String date){
        return cloudReqGetHistoryCountForSingleNative(mNativeContextPointer, deviceId, channelId, date);
    }

    public int cloudReqGetHistoryCountForSingleAtDate(String deviceId,int channelId,String alarmDay,String alarmType){
        return cloudReqGetHistoryCountForSingleAtDateNative(mNativeContextPointer, deviceId, channelId, alarmDay, alarmType);
    }

    public int cloudReqGetMobileVC4EmailAdd(String mobile_num) {
        return cloudReqGetMobileVC4EmailAddNative(mobile_num, mNativeContextPointer);
    }

    public int cloudReqGetMobileVC4MobileAdd(String mobile, String termId, String termName){
        return cloudReqGetMobileVC4MobileAddNative(mobile, termId, termName, mNativeContextPointer);
    }

    public int cloudReqGetMobileVC4TerminalBind(String mobile, String termId) {
        return cloudReqGetMobileVC4TerminalBindNative(mobile, termId, mNativeContextPointer);
    }

    public int cloudReqGetMobileVC4TerminalBindDisable(String mobile) {
        return cloudReqGetMobileVC4TerminalBindDisableNative(mobile, mNativeContextPointer);
    }

    public int cloudReqGetMobileVC4TerminalBindEnable(String mobile) {
        return cloudReqGetMobileVC4TerminalBindEnableNative(mobile, mNativeContextPointer);
    }

    public int cloudReqGetMsgPushOnOff(String deviceId,int channelId){
        return cloudReqGetMsgPushOnOffNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetOfflineMsgConfig(String deviceId) {
        return cloudReqGetOfflineMsgConfigNative(mNativeContextPointer,deviceId);
    }

    public int cloudReqGetPlatformInfo(String deviceId) {
        return cloudReqGetPlatformInfoNative(mNativeContextPointer,deviceId);
    }

    public int cloudReqGetPublicAccountInfo(String accessToken) {
        return cloudReqGetPublicAccountInfoNative(mNativeContextPointer,accessToken);
    }

    public int cloudReqGetQrcodeByDeviceID(String deviceId) {
        return cloudReqGetQrcodeByDeviceIDNative(mNativeContextPointer,deviceId);
    }

    public int cloudReqGetRingAlarmConfig(String deviceId,int channelId){
        return cloudReqGetRingAlarmConfigNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetRingHistoryCountOfDate(String deviceId,int channelId,String date){
        return cloudReqGetRingHistoryCountOfDateNative(mNativeContextPointer, deviceId, channelId, date);
    }

    public int cloudReqGetRingHistoryList(String deviceId,int channelId,long startTime,long endTime){
        return cloudReqGetRingHistoryListNative(mNativeContextPointer, deviceId, channelId, startTime, endTime);
    }

    public int cloudReqGetRouterConfigPath() {
        return cloudReqGetRouterConfigPathNative(mNativeContextPointer);
    }

    public int cloudReqGetSolarControllerMonitorData(String deviceId,long startTime,long endTime,int channelID){
        return cloudReqGetSolarControllerMonitorDataNative(mNativeContextPointer, deviceId, startTime, endTime, channelID);
    }

    public int cloudReqGetTerminalBindFeatureEnable() {
        return cloudReqGetTerminalBindFeatureEnableNative(mNativeContextPointer);
    }

    public int cloudReqGetTerminalInfo() {
        return cloudReqGetTerminalInfoNative(mNativeContextPointer);
    }

    public int cloudReqGetTerminalInfoList() {
        return cloudReqGetTerminalInfoListNative(mNativeContextPointer);
    }

    public int cloudReqGetTerminalLoginLogs() {
        return cloudReqGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    /**
     * The count passed to native is deviceIds.size(), so deviceIds must not be null. channelIds is
     * expected to line up with it element by element.
     */
    public int cloudReqGetTransferAvailableTargetDevices(List<String> deviceIds,int[] channelIds,int type, int channelId, boolean forceSync) {
        return cloudReqGetTransferAvailableTargetDevicesNative(mNativeContextPointer, deviceIds, channelIds, deviceIds.size(), channelId, forceSync);
    }

    public int cloudReqGetUpgradePackageInfo(String deviceId, int channelId, String serviceId) {
        return cloudReqGetUpgradePackageInfoNative(mNativeContextPointer, deviceId, channelId, serviceId);
    }

    public int cloudReqGetVisitAlarmConfig(String deviceId,int channelID){
        return cloudReqGetVisitAlarmConfigNative(mNativeContextPointer, deviceId, channelID);
    }

    public int cloudReqGetVisitHistoriesForSingle(String deviceId,int channelId,String day,long startTimeMs,long endTimeMs,boolean forceSync){
        return cloudReqGetVisitHistoriesForSingleNative(mNativeContextPointer, deviceId, channelId, day, startTimeMs, endTimeMs, forceSync);
    }

    public int cloudReqGetVisitorCountAtDate(String deviceId,int channelId,String day,boolean forceSync){
        return cloudReqGetVisitorCountAtDateNative(mNativeContextPointer, deviceId, channelId, day, forceSync);
    }

    public int cloudReqGetVisitorHistoryCalendar(String deviceId,int channelId,String startDate,String endDate,boolean forceSync){
        return cloudReqGetVisitorHistoryCalendarNative(mNativeContextPointer, deviceId, channelId, startDate, endDate, forceSync);
    }

    public int cloudReqGetVisitorHistoryCountAtDate(String deviceId,int channelId,String week){
        return cloudReqGetVisitorHistoryCountAtDateNative(mNativeContextPointer, deviceId, channelId, week);
    }

    public int cloudReqGetVisitorInfo(String deviceId,int channelId,String visitorId,boolean forceSync){
        return cloudReqGetVisitorInfoNative(mNativeContextPointer, deviceId, channelId, visitorId, forceSync);
    }

    public int cloudReqGetVisitorList(String deviceId,int channelId,boolean addFollowEvent,boolean addVisitHistory,boolean forceSync){
        return cloudReqGetVisitorListNative(mNativeContextPointer, deviceId, channelId, addFollowEvent, addVisitHistory, forceSync);
    }

    public int cloudReqGetVisitorListFromHistory(String deviceId,int channelId,boolean forceSync){
        return cloudReqGetVisitorListFromHistoryNative(mNativeContextPointer, deviceId, channelId, forceSync);
    }

    public int cloudReqGetVisitorListFromHistoryForDate(String deviceId,int channelId,String day,boolean forceSync){
        return cloudReqGetVisitorListFromHistoryForDateNative(mNativeContextPointer, deviceId, channelId, day, forceSync);
    }

    public int cloudReqGetVisitorsForComparisonType(String deviceId,int channelId,int comparisonType,boolean forceSync){
        return cloudReqGetVisitorsForComparisonTypeNative(mNativeContextPointer, deviceId, channelId, comparisonType, forceSync);
    }

    public int cloudReqGetWeChatUserInfo(String accessToken, String openId) {
        return cloudReqGetWeChatUserInfoNative(mNativeContextPointer, accessToken, openId);
    }

    public int cloudReqGetWifiSettings(String bssid,String ssid){
        return cloudReqGetWifiSettingsNative(mNativeContextPointer, bssid, ssid);
    }

    public int cloudReqLogin(String userName, String pwd, boolean rememberMe){
        // The native login takes an int flag, so rememberMe maps to 1 or 0. The third argument is
        // always passed as null from here.
        return cloudReqLoginNative(userName, pwd, null, rememberMe ? 1 : 0, mNativeContextPointer);
    }

    public int cloudReqLogout() {
        return cloudReqLogoutNative(mNativeContextPointer);
    }

    public int cloudReqMergeVisitors(ArrayList<String> visitorsIds, String deviceId, int channelId) {
        // The list size is sent as the count, so visitorsIds must not be null.
        return cloudReqMergeVisitorsNative(mNativeContextPointer, visitorsIds, visitorsIds.size(), deviceId, channelId);
    }

    public int cloudReqModifyPassword(String userName,String oldPwd,String newPwd) {
        return cloudReqModifyPasswordNative(userName,oldPwd,newPwd,mNativeContextPointer);
    }

    public int cloudReqModifyRingAlarmConfig(String deviceId, int channelId, boolean enable){
        // The boolean is passed through directly, without being mapped to 1 or 0.
        return cloudReqModifyRingAlarmConfigNative(mNativeContextPointer, deviceId, channelId, enable);
    }

    public int cloudReqModifyVisitorComment(String deviceId,int channelId,String visitorId,String comment,boolean forceSync){
        return cloudReqModifyVisitorCommentNative(mNativeContextPointer, deviceId, channelId, visitorId, comment, forceSync);
    }

    /**
     * A single device is wrapped in a one-element list and goes through the same native path as
     * the multi-device move.
     */
    public int cloudReqMoveDeviceToOtherGroup(DeviceBean deviceBean, String srcGroupId, String destiGroupId) {
        ArrayList<DeviceBean> tmp = new ArrayList<>(1);
        tmp.add(deviceBean);
        return cloudReqMoveDevicesToOtherGroup(tmp, srcGroupId, destiGroupId);
    }

    public int cloudReqMoveDevicesFromMultiGroup(ArrayList<DeviceBean> deviceBeen, String dst_id) {
        // The count comes from deviceBeen.size(), so a null list throws before reaching native
        // code.
        return cloudReqMoveDevicesFromMultiGroupNative(deviceBeen, deviceBeen.size(), dst_id, mNativeContextPointer);
    }

    public int cloudReqMoveDevicesToOtherGroup(ArrayList<DeviceBean> deviceBeen, String src_id, String dst_id) {
        // The count comes from deviceBeen.size(), so the list must not be null.
        return cloudReqMoveDevicesToOtherGroupNative(deviceBeen, deviceBeen.size(), src_id, dst_id, mNativeContextPointer);
    }

    public int cloudReqPostAppInfo(String push_id, String language) {
        // The version code comes before the package name here, the reverse of
        // cloudReqCheckNewestAppVersion. This order must match the native signature.
        return cloudReqPostAppInfoNative(DeviceUtils.getAppVersionCode(IPCApplication.instance), DeviceUtils.getPackageName(IPCApplication.instance), push_id, language, mNativeContextPointer);
    }

    public int cloudReqRegister(String username, String password, String verifyCode){
        return cloudReqRegisterNative(username, password, verifyCode, mNativeContextPointer);
    }

    /**
     * A single terminal id is sent as a one-element list through the same native call as
     * cloudReqRemoveTerminals.
     */
    public int cloudReqRemoveTerminal(String termId) {
        ArrayList<String> termIds = new ArrayList<>();
        termIds.add(termId);
        return cloudReqRemoveTerminalsNative(termIds, mNativeContextPointer);
    }

    public int cloudReqRemoveTerminals(ArrayList<String> termIds) {
        return cloudReqRemoveTerminalsNative(termIds, mNativeContextPointer);
    }

    public int cloudReqResetPassword(String account, String pwd, String verifyCode) {
        return cloudReqResetPasswordNative(account, pwd, verifyCode, mNativeContextPointer);
    }

    public int cloudReqSendAIAssistantMobileVerificationCode(String deviceId, int channelId, String countryCallCode){
        return cloudReqSendAIAssistantMobileVerificationCodeNative(mNativeContextPointer, deviceId, channelId, countryCallCode);
    }

    public int cloudReqSendModifyDevPwdVerifyCode() {
        return cloudReqSendModifyDevPwdVerifyCodeNative(mNativeContextPointer);
    }

    public int cloudReqSendRegisterVerifyCode(String phoneNumber){
        return cloudReqSendRegisterVerifyCodeNative(phoneNumber, mNativeContextPointer);
    }

    public int cloudReqSendResetPasswordVerifyCode(String account) {
        return cloudReqSendResetPasswordVerifyCodeNative(account, mNativeContextPointer);
    }

    public int cloudReqSetAIAssistantPushMobilephoneNumber(String deviceId,int channelId, String offset, String mobilephone) {
        return cloudReqSetAIAssistantPushMobilephoneNumberNative(mNativeContextPointer, deviceId, channelId, offset, mobilephone);
    }

    public int cloudReqSetDeviceGroupName(String id, String name) {
        return cloudReqSetDeviceGroupNameNative(id, name, mNativeContextPointer);
    }

    public int cloudReqSetMsgPushOnOff(String deviceId,int channelId,boolean enable){
        // The native side takes an int, so enable maps to 1 or 0.
        return cloudReqSetMsgPushOnOffNative(mNativeContextPointer, deviceId, channelId, enable?1:0);
    }

    public int cloudReqSetVisitAlarmComparisonType(String deviceId,int channelId,int comparisonType,boolean forceSync){
        return cloudReqSetVisitAlarmComparisonTypeNative(mNativeContextPointer, deviceId, channelId, comparisonType, forceSync);
    }

    public int cloudReqSetVisitAlarmEnabled(String deviceId,int channelId,boolean enabled){
        // Unlike the push switches, this native call takes the boolean directly.
        return cloudReqSetVisitAlarmEnabledNative(mNativeContextPointer, deviceId, channelId, enabled);
    }

    public int cloudReqUnbindWeChat(String cloudDeviceId,String unionId){
        return cloudReqUnbindWeChatNative(mNativeContextPointer, cloudDeviceId, unionId);
    }

    public int cloudReqUpdateAIAssistantPushOnOff(String deviceId,int channelId,boolean enable){
        // The native side takes an int, so enable maps to 1 or 0.
        return cloudReqUpdateAIAssistantPushOnOffNative(mNativeContextPointer, deviceId, channelId, enable?1:0);
    }

    public int cloudReqUpdateDeviceAlarmConfig(ArrayList<DeviceBean> deviceInfo, int channelID, String target, int value) {
        // The list size is passed alongside the list, so deviceInfo must not be null. The same
        // holds for every other wrapper here that passes list.size().
        return cloudReqUpdateDeviceAlarmConfigNative(deviceInfo, deviceInfo.size(), channelID, target, value, this.mNativeContextPointer);
    }

    public int cloudReqUpdateModeForGroup(String groupId, int mode) {
        return cloudReqUpdateModeForGroupNative(groupId, mode, this.mNativeContextPointer);
    }

    public int cloudReqUpdatePushOnOff(String cameraId, String appTerminalUUID, boolean enabled) {
        // Native takes the flag as an int: 1 when enabled, 0 otherwise. The pointer comes first
        // here, unlike in the group and terminal calls above.
        return cloudReqUpdatePushOnOffNative(this.mNativeContextPointer, cameraId, appTerminalUUID, enabled ? 1 : 0);
    }

    public int cloudReqUpdateTerminalName(String terminalId, String terminalName) {
        return cloudReqUpdateTerminalNameNative(terminalId, terminalName, this.mNativeContextPointer);
    }

    public int cloudReqUploadFeedback(String email, String title, String content, String deviceModel, String deviceHardwareVersion, String deviceSoftwareVersion) {
        return cloudReqUploadFeedbackNative(email, title, content, deviceModel, deviceHardwareVersion, deviceSoftwareVersion, this.mNativeContextPointer);
    }

    public int cloudReqUploadVisitorThumbnail(String path, String id, int type, boolean isShareIdCreated, boolean isShareDeviceCreate, boolean isShareDeviceDelete) {
        return cloudReqUploadVisitorThumbnailNative(this.mNativeContextPointer, path, id, type, isShareIdCreated, isShareDeviceCreate, isShareDeviceDelete);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String input, String checkType, String header) {
        return cloudSanityCheckNative(input, checkType, header, this.mNativeContextPointer);
    }

    /**
     * Builds the cloud storage list for one day, with events grouped under hour labels. An empty
     * day returns an empty list, never null.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudStorageCreateDataListForUI(long dayTimeInMills, String deviceId, int channelId) {
        ArrayList<CloudStorageRecordGroupInfo> listData = new ArrayList<>();
        Calendar c = DeviceUtils.toGmt8DayCalendar(dayTimeInMills);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the query covers exactly
        // the day that contains dayTimeInMills. The list is sorted first so that the LinkedHashMap
        // below creates its groups in event order. That insertion order becomes the order of the
        // groups in the result.
        ArrayList<CloudStorageEvent> dataList = cloudStorageGetEventListByTime(deviceId, channelId, c.getTimeInMillis(), DeviceUtils.getDayEndMillis(c.get(1), c.get(2), c.get(5)));
        // Sorts the list returned from native in place. If the native call ever returns null this
        // throws before the empty check below.
        Collections.sort(dataList);
        if (!dataList.isEmpty()) {
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> dataGrouped = new LinkedHashMap();
            for (CloudStorageEvent event : dataList) {
                long eventTimeStamp = event.getStartTimeStamp();
                // events are grouped by the hour of the day they start in
                String groupLabel = String.format(Locale.getDefault(), IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), new Object[]{Long.valueOf(((eventTimeStamp - c.getTimeInMillis()) / 1000) / 3600)});
                if (dataGrouped.containsKey(groupLabel)) {
                    ((ArrayList) dataGrouped.get(groupLabel)).add(event);
                } else {
                    ArrayList<CloudStorageEvent> eventListInGroup = new ArrayList();
                    eventListInGroup.add(event);
                    dataGrouped.put(groupLabel, eventListInGroup);
                }
            }
            if (!dataGrouped.isEmpty()) {
                for (String groupLabelTmp : dataGrouped.keySet()) {
                    // Each group is sorted again. The whole list was already sorted above and
                    // appending keeps that order, so this only matters if CloudStorageEvent's
                    // ordering and grouping disagree.
                    Collections.sort((List) dataGrouped.get(groupLabelTmp));
                    listData.add(new CloudStorageRecordGroupInfo(groupLabelTmp, (ArrayList) dataGrouped.get(groupLabelTmp)));
                }
            }
        }
        return listData;
    }

    public String cloudStorageGetAliNotifyUrl() {
        return cloudStorageGetAliNotifyUrlNative(this.mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceList() {
        return cloudStorageGetCompanyServiceListNative(this.mNativeContextPointer);
    }

    public CloudStorageServiceInfo cloudStorageGetCurServiceInfo(String deviceId, int channelId) {
        CloudStorageServiceInfo info = cloudStorageGetCurServiceInfoNative(this.mNativeContextPointer, deviceId, channelId, 0);
        // The info object from native is mutated, and its service type is forced to 0. That
        // matches the 0 passed to the native call. A null return from native would throw here.
        info.setServiceType(0);
        return info;
    }

    public CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareService() {
        return cloudStorageGetCurrentCompanyShareServiceNative(this.mNativeContextPointer);
    }

    public ReceiptDeliveryBean cloudStorageGetDelivery(int deliveryId) {
        return cloudStorageGetDeliveryNative(this.mNativeContextPointer, deliveryId);
    }

    public ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryList() {
        return cloudStorageGetDeliveryListNative(this.mNativeContextPointer);
    }

    public boolean cloudStorageGetDeviceProbation(String deviceId) {
        return cloudStorageGetDeviceProbationNative(this.mNativeContextPointer, deviceId);
    }

    public ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecord() {
        return cloudStorageGetDevsWithEventRecordNative(this.mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventList(String deviceID, int channelID) {
        // Shares a native call with cloudStorageGetLatestEventList. The last argument, 0 here and
        // 1 there, selects which list is returned.
        return cloudStorageGetEventListNative(this.mNativeContextPointer, deviceID, channelID, 0);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventListByTime(String deviceID, int channelID, long startT, long endT) {
        return cloudStorageGetEventListByTimeNative(this.mNativeContextPointer, deviceID, channelID, startT, endT);
    }

    public boolean cloudStorageGetHasDevsWithEventRecord() {
        return cloudStorageGetHasDevsWithEventRecordNative(this.mNativeContextPointer);
    }

    public boolean cloudStorageGetIfCanDownloadInMobileNetwork() {
        return cloudStorageGetIfCanDownloadInMobileNetworkNative(this.mNativeContextPointer);
    }

    public ArrayList<ReceiptBean> cloudStorageGetInvoices(ArrayList<String> invoiceIdList) {
        return cloudStorageGetInvoiceNative(this.mNativeContextPointer, invoiceIdList, invoiceIdList.size());
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetLatestEventList(String deviceId, int channelId) {
        return cloudStorageGetEventListNative(this.mNativeContextPointer, deviceId, channelId, 1);
    }

    public ReceiptBean cloudStorageGetLatestInvoice() {
        return cloudStorageGetLatestInvoiceNative(this.mNativeContextPointer);
    }

    public ArrayList<ReceiptBean> cloudStorageGetLatestInvoices(int size) {
        return cloudStorageGetLatestInvoicesNative(this.mNativeContextPointer, size);
    }

    public CloudStorageOrderBean cloudStorageGetLatestOrder() {
        return cloudStorageGetLatestOrderNative(this.mNativeContextPointer);
    }

    public CloudStorageOrderBean cloudStorageGetOrder(String orderId) {
        return cloudStorageGetOrderNative(this.mNativeContextPointer, orderId);
    }

    public ArrayList<CloudStorageOrderBean> cloudStorageGetOrderList() {
        return cloudStorageGetOrderListNative(this.mNativeContextPointer);
    }

    public ArrayList<ReceiptBean> cloudStorageGetSearchInvoiceInfo() {
        return cloudStorageGetSearchInvoiceInfoNative(this.mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfos(String deviceID, int channelID) {
        return cloudStorageGetServiceInfosNative(this.mNativeContextPointer, deviceID, channelID, 0);
    }

    public String cloudStorageGetShopUrl() {
        return cloudStorageGetShopUrlNative(this.mNativeContextPointer);
    }

    public ArrayList<ServeTransBean> cloudStorageGetTransferAvailableTargetDevices() {
        // Shares a native call with cloudStorageGetTransferDevices and differs only in the boolean
        // flag, false here and true there.
        return cloudStorageGetTransferDevicesNative(this.mNativeContextPointer, false);
    }

    public ArrayList<ServeTransBean> cloudStorageGetTransferDevices() {
        return cloudStorageGetTransferDevicesNative(this.mNativeContextPointer, true);
    }

    public boolean cloudStorageHasItemInfoOnDate(String deviceID, int channelID, String dateStr) {
        return cloudStorageHasItemInfoOnDateNative(this.mNativeContextPointer, deviceID, channelID, dateStr);
    }

    public boolean cloudStorageInquireDeviceInCompanyShare(String deviceID, int channelID) {
        return cloudStorageInquireDeviceInCompanyShareNative(this.mNativeContextPointer, deviceID, channelID);
    }

    public ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddress(String addressId) {
        return cloudStorageReceiptGetAddressNative(this.mNativeContextPointer, addressId);
    }

    public int cloudStorageReqAddDelivery(ReceiptDeliveryBean delivery) {
        return cloudStorageReqAddDeliveryNative(this.mNativeContextPointer, delivery);
    }

    public int cloudStorageReqAddInvoice(ReceiptBean invoice) {
        return cloudStorageReqAddInvoiceNative(this.mNativeContextPointer, invoice);
    }

    public int cloudStorageReqAddValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devInfo, int serviceType) {
        return cloudStorageReqAddValidDevicesInCompanyShareNative(this.mNativeContextPointer, devInfo, serviceType);
    }

    public int cloudStorageReqAutoStartService(String cloudDeviceID, int channelID, int serviceType) {
        return cloudStorageReqAutoStartServiceNative(this.mNativeContextPointer, cloudDeviceID, channelID, serviceType);
    }

    public int cloudStorageReqCheckProbation(String deviceId) {
        return cloudStorageReqCheckProbationNative(this.mNativeContextPointer, deviceId);
    }

    public int cloudStorageReqCreateOrder(CloudStorageOrderBean order) {
        return cloudStorageReqCreateOrderNative(this.mNativeContextPointer, order, 0);
    }

    public int cloudStorageReqDeleteDelivery(int deliveryId) {
        return cloudStorageReqDeleteDeliveryNative(this.mNativeContextPointer, deliveryId);
    }

    public int cloudStorageReqDeleteEventList(String deviceID, int channelID, long[] eventIDs) {
        return cloudStorageReqDeleteEventListNative(this.mNativeContextPointer, deviceID, channelID, eventIDs);
    }

    public int cloudStorageReqDeleteValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devInfo, int serviceType) {
        return cloudStorageReqDeleteValidDevicesInCompanyShareNative(this.mNativeContextPointer, devInfo, serviceType);
    }

    public int cloudStorageReqEditDelivery(ReceiptDeliveryBean delivery) {
        return cloudStorageReqEditDeliveryNative(this.mNativeContextPointer, delivery);
    }

    public int cloudStorageReqEnableService(String deviceID, int channelID, String ownerID, boolean isServiceEnable, int serviceType) {
        return cloudStorageReqEnableServiceNative(this.mNativeContextPointer, deviceID, channelID, ownerID, isServiceEnable, serviceType);
    }

    public int cloudStorageReqGetAllDevsEventRecordNumForDate(String date) {
        return cloudStorageReqGetAllDevsEventRecordNumNative(this.mNativeContextPointer, date);
    }

    public int cloudStorageReqGetCompanyServiceList(boolean isStartToLoadData) {
        return cloudStorageReqGetCompanyServiceListNative(this.mNativeContextPointer, isStartToLoadData);
    }

    public int cloudStorageReqGetCurrentCompanyShareService() {
        return cloudStorageReqGetCurrentCompanyShareServiceNative(this.mNativeContextPointer);
    }

    public int cloudStorageReqGetDeliveries() {
        return cloudStorageReqGetDeliveriesNative(this.mNativeContextPointer);
    }

    public int cloudStorageReqGetDevsWithEventRecord() {
        return cloudStorageReqGetDevsWithEventRecordNative(this.mNativeContextPointer);
    }

    public int cloudStorageReqGetEventCalendar(String deviceId, int channeId, String date, String tag) {
        return cloudStorageReqGetEventCalendarNative(this.mNativeContextPointer, deviceId, channeId, date, tag);
    }

    public int cloudStorageReqGetEventCountOfDate(String deviceID, int channelID, String date) {
        return cloudStorageReqGetEventCountOfDateNative(this.mNativeContextPointer, deviceID, channelID, date);
    }

    public int cloudStorageReqGetEventList(String deviceID, int channelID, boolean isStartToLoadData) {
        return cloudStorageReqGetEventListNative(this.mNativeContextPointer, deviceID, channelID, isStartToLoadData);
    }

    public int cloudStorageReqGetEventListOneDay(String deviceId, int channelId, long from, long until) {
        return cloudStorageReqGetEventListOneDayNative(this.mNativeContextPointer, deviceId, channelId, from, until);
    }

    public int cloudStorageReqGetInvoices(ArrayList<String> invoiceIdList) {
        return cloudStorageReqGetInvoicesNative(this.mNativeContextPointer, invoiceIdList, invoiceIdList.size());
    }

    public int cloudStorageReqGetLatestInvoices(int size, int page) {
        return cloudStorageReqGetLatestInvoicesNative(this.mNativeContextPointer, size, page);
    }

    public int cloudStorageReqGetLatestServiceInfo(String cloudDeviceID, int channelID) {
        return cloudStorageReqGetLatestServiceInfoNative(this.mNativeContextPointer, cloudDeviceID, channelID);
    }

    public int cloudStorageReqGetOrders(int type, boolean isStartToLoadData) {
        return cloudStorageReqGetOrdersNative(this.mNativeContextPointer, type, isStartToLoadData);
    }

    public int cloudStorageReqGetPredictServiceEndTime(String deviceId, int channelID, String payTime) {
        return cloudStorageReqGetPredictServiceEndTimeNative(this.mNativeContextPointer, deviceId, channelID, payTime);
    }

    public int cloudStorageReqGetServiceInfo(String cloudDeviceID, int channelID) {
        return cloudStorageReqGetServiceInfoNative(this.mNativeContextPointer, cloudDeviceID, channelID, 0);
    }

    public int cloudStorageReqGetServiceList(String deviceID, int channelID, boolean isStartToLoadData) {
        return cloudStorageReqGetServiceListByPageNative(this.mNativeContextPointer, deviceID, channelID, isStartToLoadData, 0);
    }

    public int cloudStorageReqGetTransferedDevicesByPage(boolean isStartToLoadData) {
        return cloudStorageReqGetTransferedDevicesByPageNative(this.mNativeContextPointer, isStartToLoadData, 0);
    }

    public int cloudStorageReqGetValidDevicesOfCompanyShare() {
        return cloudStorageReqGetValidDevicesOfCompanyShareNative(this.mNativeContextPointer);
    }

    public int cloudStorageReqInquireDeviceInCompanyShare(String deviceID, int channelID) {
        return cloudStorageReqInquireDeviceInCompanyShareNative(this.mNativeContextPointer, deviceID, channelID);
    }

    public int cloudStorageReqInquireOrderById(String id) {
        return cloudStorageReqInquireOrderByIdNative(this.mNativeContextPointer, id);
    }

    public int cloudStorageReqOpenProbationService(String deviceId, int channelID, int serviceYear) {
        return cloudStorageReqOpenProbationServiceNative(this.mNativeContextPointer, deviceId, channelID, serviceYear, 0);
    }

    public int cloudStorageReqPayOrder(String orderId, int paymentMethod) {
        return cloudStorageReqPayOrderNative(this.mNativeContextPointer, orderId, paymentMethod);
    }

    public int cloudStorageReqSearchInvoiceInfoByCompany(String companyName) {
        return cloudStorageReqSearchInvoiceInfoByCompanyNative(this.mNativeContextPointer, companyName);
    }

    public int cloudStorageReqStartService(String deviceID, int channelID, String ownerID) {
        return cloudStorageReqStartServiceNative(this.mNativeContextPointer, deviceID, channelID, ownerID);
    }

    public int cloudStorageReqTransferServices(String sourceDeviceId, int sourceChannelId, String ownerId, int targetSelectType) {
        return cloudReqTransferServicesNative(this.mNativeContextPointer, sourceDeviceId, sourceChannelId, ownerId, targetSelectType, 0);
    }

    public int cloudStorageReqTransferSingleService(String targetDeviceId, String ownerId, int serviceId, String serviceName, int targetSelectType) {
        return cloudReqTransferSingleServiceNative(this.mNativeContextPointer, targetDeviceId, ownerId, serviceId, serviceName, targetSelectType, 0);
    }

    public int cloudStorageReqUpdateOrdersState(ArrayList<CloudStorageOrderBean> list, int channel) {
        return cloudStorageReqUpdateOrdersStateNative(this.mNativeContextPointer, list, list.size(), channel);
    }

    public int cloudStorageReqUpgradeService(CloudStorageOrderBean order, String serviceId) {
        // The 6 is a fixed argument passed to native on every upgrade request.
        return cloudServiceReqUpgradeServiceNative(this.mNativeContextPointer, order, serviceId, 6);
    }

    public TPEditTextValidator.SanityCheckResult cloudStorageSanityCheck(String input, String checkType, String checkError) {
        return cloudStorageSanityCheckNative(input, checkType, checkError, this.mNativeContextPointer);
    }

    public int cloudStorageSetIfCanDownloadInMobileNetwork(boolean ifCanDownload) {
        return cloudStorageSetIfCanDownloadInMobileNetworkNative(this.mNativeContextPointer, ifCanDownload);
    }

    /**
     * Releases both window controllers and clears the references, so calling this twice is
     * harmless. Each controller is deInit'd only if it exists.
     */
    public void deInitWindowController() {
        if (this.mWindowControllerPreview != null) {
            this.mWindowControllerPreview.deInit();
            this.mWindowControllerPreview = null;
        }
        if (this.mWindowControllerPlayback != null) {
            this.mWindowControllerPlayback.deInit();
            this.mWindowControllerPlayback = null;
        }
    }

    public int devCloudReqConvertTextToVoice(String deviceId, String sourceText, String voiceName, int voiceType, CloudVoiceConfigBean ttsBeanConfig) {
        return devCloudReqConvertTextToVoiceNative(this.mNativeContextPointer, deviceId, sourceText, voiceName, voiceType, ttsBeanConfig);
    }

    public int devCloudReqDeleteCloudVoices(ArrayList<String> voiceIdList) {
        return devCloudReqDeleteCloudVoicesNative(this.mNativeContextPointer, voiceIdList, voiceIdList.size());
    }

    public int devCloudReqGetCloudVoiceListByPage(int requestPage) {
        return devCloudReqGetCloudVoiceListByPageNative(this.mNativeContextPointer, requestPage);
    }

    public int devCloudReqGetCloudVoicesDetail(ArrayList<String> voiceIdList) {
        return devCloudReqGetCloudVoicesDetailNative(this.mNativeContextPointer, voiceIdList, voiceIdList.size());
    }

    public int devCloudReqModifyCloudVoiceName(String voiceId, String newName) {
        return devCloudReqModifyCloudVoiceNameNative(this.mNativeContextPointer, voiceId, newName);
    }

    public int devCloudReqModifyConvertedTextVoiceState(String voiceId, int state) {
        return devCloudReqModifyConvertedTextVoiceStateNative(this.mNativeContextPointer, voiceId, state);
    }

    public int devCloudReqUploadCloudVoice(String deviceId, String cloudVoiceName, CloudVoiceConfigBean originalVoiceConfig) {
        return devCloudReqUploadCloudVoiceNative(this.mNativeContextPointer, deviceId, cloudVoiceName, originalVoiceConfig);
    }

    public int devDeleteSnapshotIfNeed(String iD) {
        return devDeleteSnapshotIfNeedNative(this.mNativeContextPointer, iD);
    }

    public int devDownloadCloudVoiceFile(String voiceId) {
        return devDownloadCloudVoiceFileNative(this.mNativeContextPointer, voiceId);
    }

    public ArrayList<PlanBean> devGetAIAssistantMsgPushPlanList(long sourceID, int channelId, int listType) {
        return devGetAIAssistantMsgPushPlanListNative(this.mNativeContextPointer, sourceID, channelId, listType);
    }

    public AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBean(long sourceID, int channelID) {
        return devGetAlarmAudioTypeCapabilityBeanNative(this.mNativeContextPointer, sourceID, channelID);
    }

    public ArrayList<RecordPlanBean> devGetAlarmingScheduleBeans(long sourceID, int channelId, boolean isChecked, int type) {
        // isChecked crosses to native as 1 or 0.
        return devGetAlarmingScheduleBeansNative(this.mNativeContextPointer, sourceID, channelId, isChecked ? 1 : 0, type);
    }

    public String devGetAlbumSaveUri(long sourceID, int channelID, int typeInclude) {
        // The native argument order is typeInclude before channelID, which is the reverse of this
        // method's parameters. Keep the swap if either signature changes.
        return devGetAlbumSaveUriNative(this.mNativeContextPointer, sourceID, typeInclude, channelID);
    }

    public ArrayList<IPCPresetParam> devGetAllDBPreset() {
        return devGetAllDBPresetNative(this.mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> devGetAllFaceEvents(long sourceID, int channelID) {
        return devGetAllFaceEventsNative(this.mNativeContextPointer, sourceID, channelID);
    }

    /**
     * Merges the lists for both face-list flags into one new list, ordered by start time with the
     * newest first. The lists it merges are not modified.
     */
    public ArrayList<FollowedPersonBean> devGetAllFaceListOrderedByStartTimestamp(long sourceID, int listType) {
        ArrayList<FollowedPersonBean> res = new ArrayList();
        // The false-flag list is fetched first but appended after the true-flag list, so before
        // sorting the true-flag faces lead. That order only survives among entries that compare
        // equal.
        ArrayList<FollowedPersonBean> unknownResult = devGetFaceList(sourceID, listType, false);
        res.addAll(devGetFaceList(sourceID, listType, true));
        res.addAll(unknownResult);
        Collections.sort(res, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean o2, FollowedPersonBean o1) {
                // Sorts newest first: the parameters are named o2, o1, so o1 minus o2 is later
                // minus earlier, descending by start time. The difference is divided by 1000
                // before the int cast, so two faces starting less than a second apart compare as
                // equal and keep their fetched order, because Collections.sort is stable. Example:
                // starts at 5000 and 5999 ms give 999 / 1000 = 0. The cast can still overflow for
                // gaps over about 24.8 days in seconds, which flips the sign.
                return (int) ((o1.getStartTimeStamp() - o2.getStartTimeStamp()) / 1000);
            }
        });
        return res;
    }

    public ArrayList<AudioAlarmClockPlanBean> devGetAudioAlarmClockPlanList(long sourceID, int channelID, int listType) {
        return devGetAudioAlarmClockPlanListNative(this.mNativeContextPointer, sourceID, channelID, listType);
    }

    public ArrayList<AudioLibAudioFileBean> devGetAudioLibList(long sourceID, int channelID, int listType, int listMaxSize) {
        return devGetAudioLibListNative(this.mNativeContextPointer, sourceID, channelID, listType, listMaxSize);
    }

    /**
     * Each of these accessors forwards to the native layer using mNativeContextPointer. The
     * results and their null handling come from native unless the method says otherwise.
     */
    public ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceList() {
        return devGetBusinessCandidateDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceList() {
        return devGetBusinessDisabledDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceList() {
        return devGetBusinessValidDeviceListNative(mNativeContextPointer);
    }

    public CPEInfo devGetCPEInfo(long devID, int listType) {
        return devGetCPEInfoNative(mNativeContextPointer, devID, listType);
    }

    public ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfos(long devID, int channelID) {
        ArrayList<DeviceClientConnectionBean> bean = devGetClientConnectionInfosNative(mNativeContextPointer, devID, channelID);
        // Callers always get a fresh mutable list when native returns null or empty, never null.
        return bean == null || bean.isEmpty() ? new ArrayList<DeviceClientConnectionBean>() : bean;
    }

    public ArrayList<PlanBean> devGetCloudStorageUploadPlan(long devID, int listType, int channelID) {
        return devGetCloudStorageUploadPlanNative(mNativeContextPointer, devID, listType, channelID);
    }

    public int devGetCloudStorageUploadStrategy(long devID, int listType, int channelID) {
        return devGetCloudStorageUploadStrategyNative(mNativeContextPointer, devID, listType, channelID);
    }

    public CloudVoiceBean devGetCloudVoiceByFileID(String fileID) {
        return devGetCloudVoiceByFileIDNative(mNativeContextPointer, fileID);
    }

    public ArrayList<CloudVoiceEntryBean> devGetCloudVoiceListByPage(int pageToken) {
        return devGetCloudVoiceListByPageNative(mNativeContextPointer, pageToken);
    }

    public int[] devGetCondenseVideoInterval(long devID, int channelID) {
        return devGetCondenseVideoIntervalNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetCoverUri(long devID, int channelID) {
        return devGetCoverUriNative(mNativeContextPointer, devID, channelID);
    }

    public DetectionInfoBean devGetDetectionInfo(long devID, int listType, int channelID) {
        return devGetDetectionInfoNative(mNativeContextPointer, devID, listType, channelID);
    }

    public ArrayList<RegionInfo> devGetDetectionRegionInfo(long devID, int channelID, int detType) {
        return devGetDetectionRegionInfoNative(mNativeContextPointer, devID, channelID, detType);
    }

    public PlanBean devGetDeviceAlarmPlan(long devID, int channelID) {
        return devGetDeviceAlarmPlanNative(mNativeContextPointer, devID, channelID);
    }

    public DeviceBean devGetDeviceBeanByCloudId(String cloudDeviceID, int type) {
        // -1 is passed for the third argument of the three-argument overload used by both
        // single-device lookups.
        return devGetDeviceBeanByCloudId(cloudDeviceID, type, -1);
    }

    @Override
    public DeviceBean devGetDeviceBeanById(long deviceID, int listType) {
        return devGetDeviceBeanById(deviceID, listType, -1);
    }

    /**
     * 返回设备列表
     *
     * @param type device list type
     */
    @Override
    public ArrayList<DeviceBean> devGetDeviceList(int type) {
        return devGetDeviceListNative(mNativeContextPointer, type);
    }

    public ArrayList<DeviceBean> devGetDeviceListOnDiskDetectStatus(int type, int diskState) {
        // The trailing flag 1 selects the detect-status variant of the same native query. The
        // plain disk-status method passes 0.
        return devGetDeviceListOnDiskStatusNative(mNativeContextPointer, type, diskState, 1);
    }

    public ArrayList<DeviceBean> devGetDeviceListOnDiskStatus(int type, int diskState) {
        return devGetDeviceListOnDiskStatusNative(mNativeContextPointer, type, diskState, 0);
    }

    public ArrayList<DeviceBean> devGetDeviceListWithoutShare(int type) {
        return devGetDeviceListWithoutShareNative(mNativeContextPointer, type);
    }

    public String devGetDeviceOfflineTime(long devID, int channelID) {
        return devGetDeviceOfflineTimeNative(mNativeContextPointer, devID, channelID);
    }

    public IPCDisplayConfigInfo devGetDisplayConfig(long devID, int channelID) {
        return devGetDisplayConfigNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevices(long devID, int listType) {
        return devGetDisplayDiscoverProbeDevicesNative(mNativeContextPointer, devID, listType);
    }

    public int devGetDisplayFishEyeType(long devID, int chnID, int viewMode) {
        return devGetDisplayFishEyeTypeNative(mNativeContextPointer, devID, chnID, viewMode);
    }

    public int devGetDisplayRemoteEnableState(long devID, int listType, int channelID) {
        return devGetDisplayRemoteEnableStateNative(mNativeContextPointer, devID, listType, channelID);
    }

    public PlanBean devGetDisplayRemoteTimePlan(long devID, int listType, int channelID) {
        return devGetDisplayRemoteTimePlanNative(mNativeContextPointer, devID, listType, channelID);
    }

    public FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfo(long devID, int listType) {
        return devGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer, devID, listType);
    }

    public ArrayList<CloudStorageEvent> devGetFaceEvents(long devID, int channelID, int faceID, boolean isUnionFaceID) {
        // The boolean is passed to native as 1 or 0.
        return devGetFaceEventsNative(mNativeContextPointer, devID, channelID, faceID, isUnionFaceID ? 1 : 0);
    }

    /**
     * Builds hour-labelled groups of face events for the selected day. It fetches either every
     * face event or only those for faceID, sorts them, and buckets each by its hour offset from
     * the day start. It returns an empty list when there are no events.
     */
    public ArrayList<CloudStorageRecordGroupInfo> devGetFaceEventsForUI(long ms, long devID, int channelID, boolean getAllFaceEvents, boolean isUnionFaceID, int faceID) {
        // The day boundary comes from the GMT+8 calendar day containing ms, not the device's local
        // zone, so all hour offsets below are measured from that midnight.
        Calendar mSelectedCalendar = DeviceUtils.toGmt8DayCalendar(ms);
        ArrayList<CloudStorageRecordGroupInfo> allRecordGroupList = new ArrayList<>();
        ArrayList<CloudStorageEvent> cloudStorageEventList;
        if (getAllFaceEvents) {
            cloudStorageEventList = devGetAllFaceEvents(devID, channelID);
        } else {
            cloudStorageEventList = devGetFaceEvents(devID, channelID, faceID, isUnionFaceID);
        }
        // The sort must run before grouping, because the LinkedHashMap keeps first-insertion
        // order. The groups then come out in the order the events sort into. The source list is
        // assumed non-null here, since sort and isEmpty are called on it without a null check.
        Collections.sort(cloudStorageEventList);
        if (!cloudStorageEventList.isEmpty()) {
            long selectedDayStart = mSelectedCalendar.getTimeInMillis();
            // events grouped by hour offset from the selected day
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> groupByHourMap = new LinkedHashMap<>();
            for (CloudStorageEvent bean : cloudStorageEventList) {
                long startTime = bean.getStartTimeStamp();
                String dateTime = String.format(Locale.getDefault(),
                        IPCApplication.sInstance.getString(R.string.cloud_storage_list_group_formatter),
                        (startTime - selectedDayStart) / 1000 / 3600);
                if (groupByHourMap.containsKey(dateTime)) {
                    groupByHourMap.get(dateTime).add(bean);
                } else {
                    ArrayList<CloudStorageEvent> list = new ArrayList<>();
                    list.add(bean);
                    groupByHourMap.put(dateTime, list);
                }
            }

            if (!groupByHourMap.isEmpty()) {
                for (String key : groupByHourMap.keySet()) {
                    // The group is sorted again in place, so the list handed to the record group
                    // is the same object held in the map.
                    Collections.sort(groupByHourMap.get(key));
                    CloudStorageRecordGroupInfo recordGroupInfo = new CloudStorageRecordGroupInfo(key, groupByHourMap.get(key));
                    allRecordGroupList.add(recordGroupInfo);
                }
            }
        }
        return allRecordGroupList;
    }

    public FollowedPersonBean devGetFaceInfoById(long devID, int channelID, int faceID, boolean getAllFaceEvents) {
        return devGetFaceInfoByIdNative(mNativeContextPointer, devID, channelID, faceID, getAllFaceEvents ? 1 : 0);
    }

    public ArrayList<FollowedPersonBean> devGetFaceList(long devID, int listType, boolean getAllFaceEvents) {
        return devGetFaceListNative(mNativeContextPointer, devID, listType, getAllFaceEvents ? 1 : 0);
    }

    public ArrayList<FollowedPersonBean> devGetFaceListByTime(long devID, int channelID, long start, long end) {
        ArrayList<FollowedPersonBean> faces = devGetFaceListInEventList(devID, channelID);
        // A null or empty native face list yields a new empty list, so the comparator never runs
        // on null.
        if (faces == null || faces.isEmpty()) {
            return new ArrayList<>();
        }
        Collections.sort(faces, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean o1, FollowedPersonBean o2) {
                // Comparing the two start timestamps as longs sorts faces newest first. The
                // method never reads start or end, so every face in the event list is returned
                // regardless of the time window.
                return Long.compare(o2.getStartTimeStamp(), o1.getStartTimeStamp());
            }
        });
        return faces;
    }

    public ArrayList<FollowedPersonBean> devGetFaceListInEventList(long devID, int channelID) {
        return devGetFaceListInEventListNative(mNativeContextPointer, devID, channelID);
    }

    public IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListType(int currentGroupIndex) {
        return devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(mNativeContextPointer, currentGroupIndex);
    }

    public GreeterBean devGetGreeterConfig(long devID, int listType) {
        return devGetGreeterConfigNative(mNativeContextPointer, devID, listType);
    }

    @Override
    public DeviceBean devGetGroupDevice(String groupID, String devID,boolean un) {
        // The boolean parameter is accepted but not forwarded to native.
        return devGetGroupDeviceNative(mNativeContextPointer, groupID, devID);
    }

    public ArrayList<DeviceBean> devGetGroupDeviceList(String groupId) {
        return devGetGroupDeviceListNative(mNativeContextPointer, groupId);
    }

    @Override
    public ArrayList<DeviceBean> devGetGroupDeviceListForMainActivity(String groupID) {
        // The main screen passes true to the group filter and camera selection passes false, over
        // the same group list.
        return devGetGroupDeviceListWithFilter(groupID, true);
    }

    public ArrayList<DeviceBean> devGetGroupSelectCameraList(String groupID) {
        return devGetGroupDeviceListWithFilter(groupID, false);
    }

    public int devGetHasFWNewNotify(long devID, int channelID) {
        return devGetHasFWNewNotifyNative(mNativeContextPointer, devID, channelID);
    }

    public boolean devGetHasUnformattedSDDevice(int type) {
        return devGetHasUnformattedSDDeviceNative(mNativeContextPointer, type);
    }

    public boolean devGetIfNeedUpgradePreset() {
        return devGetIfNeedUpgradePresetNative(mNativeContextPointer);
    }

    public LampBean devGetLampBean(long devID, int listType, int channelID) {
        return devGetLampBeanNative(mNativeContextPointer, devID, listType, channelID);
    }

    public ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfos(long devID, int listType) {
        return devGetLineCrossingDetectRegionInfosNative(mNativeContextPointer, devID, listType);
    }

    public LinkageCapabilityBean devGetLinkageCapabilityBean(long deviceID, int channelID) {
        return devGetLinkageCapabilityBeanNative(mNativeContextPointer, deviceID, channelID);
    }

    public int devGetLoadListTaskID(int type) {
        return devGetLoadListTaskIDNative(mNativeContextPointer, type);
    }

    public ArrayList<RegionInfo> devGetMotionDetRegionInfos(long devID, int channelID) {
        return devGetMotionDetRegionInfosNative(mNativeContextPointer, devID, channelID);
    }

    public IPCMotorCapabilityBean devGetMotorCapability(long devID, int listType, int channelID) {
        return devGetMotorCapabilityNative(mNativeContextPointer, devID, listType, channelID);
    }

    public ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanList(long devID, int listType) {
        ArrayList<PanoramaMultiPointRecordBean> multiPointList = devGetMultiPointPlanListNative(mNativeContextPointer, devID, listType);
        // An empty or null native result is replaced with a new empty list, so callers never
        // receive null.
        if (multiPointList == null || multiPointList.isEmpty()) {
            return new ArrayList<>();
        }
        return multiPointList;
    }

    public ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanList(long devID, int channelID, int listType, int type) {
        return devGetMultiSensorLinkageBeanListNative(mNativeContextPointer, devID, channelID, listType, type);
    }

    public int devGetNewFaceIDByOldFaceId(long devID, int channelID, int faceID, boolean getAllFaceEvents) {
        return devGetNewFaceIDByOldFaceIdNative(mNativeContextPointer, devID, channelID, faceID, getAllFaceEvents ? 1 : 0);
    }

    public String devGetNewFirmwareVersion(long devID, int channelID) {
        return devGetNewFirmwareVersionNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetPanoramaUri(long devID, int channelID) {
        return devGetPanoramaUriNative(mNativeContextPointer, devID, channelID);
    }

    public PassengerFlowSetting devGetPassengerFlowSetting(long devID, int listType) {
        return devGetPassengerFlowSettingNative(mNativeContextPointer, devID, listType);
    }

    public DevicePtzConfig devGetPathTourConfig(long devID, int listType, int channelID) {
        return devGetPathTourConfigNative(mNativeContextPointer, devID, listType, channelID);
    }

    public IPCPathTourInfo devGetPathTourInfo(long devID, int listType, int channelID) {
        return devGetPathTourInfoNative(mNativeContextPointer, devID, listType, channelID);
    }

    /**
     * Turns the native people-attribute capability into an ordered list of filters: gender, hair
     * length, upper colour, lower colour, upper type, lower type, then accessory. A category is
     * skipped when its capability array is empty. The capability bean is dereferenced without a
     * null check.
     */
    public ArrayList<PeopleFilterBean> devGetPeopleGalleryAttrCapability() {
        PeopleAttrCapabilityBean peopleAttrCapabilityBean = devGetPeopleGalleryAttrCapabilityNative(mNativeContextPointer);
        ArrayList<PeopleFilterBean> peopleFilterBeanList = new ArrayList<>();

        if (peopleAttrCapabilityBean.getGenders().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.GENDER);
            for (int gender : peopleAttrCapabilityBean.getGenders()) {
                peopleFilterBean.addFilterListItem(gender);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        if (peopleAttrCapabilityBean.getHairLengths().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.HAIR_LENGTH);
            for (int type : peopleAttrCapabilityBean.getHairLengths()) {
                peopleFilterBean.addFilterListItem(type);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        if (peopleAttrCapabilityBean.getUpperClothColors().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.UPPER_CLOTH_COLOR);
            for (int type : peopleAttrCapabilityBean.getUpperClothColors()) {
                peopleFilterBean.addFilterListItem(type);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        if (peopleAttrCapabilityBean.getLowerClothColors().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.LOWER_CLOTH_COLOR);
            for (int type : peopleAttrCapabilityBean.getLowerClothColors()) {
                peopleFilterBean.addFilterListItem(type);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        // One combined filter is added when either array is non-empty. Sleeve lengths are always
        // added before upper cloth types.
        if (peopleAttrCapabilityBean.getUpperClothTypes().length > 0 || peopleAttrCapabilityBean.getSleeveLengths().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.UPPER_CLOTH_TYPE);
            peopleFilterBean.setSleeveLengthSize(peopleAttrCapabilityBean.getSleeveLengths().length);
            for (int type : peopleAttrCapabilityBean.getSleeveLengths()) {
                peopleFilterBean.addFilterListItem(type);
            }
            // upper cloth types follow the sleeve lengths in the same item list
            int leftType = peopleAttrCapabilityBean.getSleeveLengths().length;
            for (int type : peopleAttrCapabilityBean.getUpperClothTypes()) {
                peopleFilterBean.addFilterListItem(leftType + type);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        if (peopleAttrCapabilityBean.getLowerClothTypes().length > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.LOWER_CLOTH_TYPE);
            for (int type : peopleAttrCapabilityBean.getLowerClothTypes()) {
                peopleFilterBean.addFilterListItem(type);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        // The accessory capability is treated as a bit mask, and only bit 0 is turned into an
        // item, with value 0. A mask with other bits set but bit 0 clear still adds an ACCESSORY
        // filter that has no items.
        if (peopleAttrCapabilityBean.getAccessory() > 0) {
            PeopleFilterBean peopleFilterBean = new PeopleFilterBean(PeopleFilterBean.FilterType.ACCESSORY);
            if ((peopleAttrCapabilityBean.getAccessory() & 0x1) > 0) {
                peopleFilterBean.addFilterListItem(0);
            }
            peopleFilterBeanList.add(peopleFilterBean);
        }

        return peopleFilterBeanList;
    }

    public ArrayList<PeopleGalleryBean> devGetPeopleGalleryPeopleList(long devID, int channelID, int listType) {
        return devGetPeopleGalleryPeopleListNative(mNativeContextPointer, devID, channelID, listType);
    }

    public ArrayList<CloudStorageEvent> devGetPeopleGalleryVideoList() {
        return devGetPeopleGalleryVideoListNative(mNativeContextPointer);
    }

    public ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapability(long devID, int listType) {
        return devGetPlaybackScaleCapabilityNative(mNativeContextPointer, devID, listType);
    }

    public SupplyTimePlanBean devGetPowerSupplyTimePlan(long devID, int channelID, int listType) {
        return devGetPowerSupplyTimePlanNative(mNativeContextPointer, devID, channelID, listType);
    }

    public String devGetPresetFileUrl(long devID, int channelID, int presetID, int authType) {
        return devGetPresetFileUrlNative(mNativeContextPointer, devID, channelID, presetID, authType);
    }

    public ArrayList<RecordPlanBean> devGetRecordCustomPlanBeans(long devID, int channelID, int listType) {
        return devOnGetRecordCustomPlanBeansNative(mNativeContextPointer, devID, channelID, listType);
    }

    public int devGetRecordPlanType(long devID, int channelID) {
        return devGetRecordPlanTypeNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetRecordableLength(long devID, int channelID, int sdType) {
        return devGetRecordableLengthNative(mNativeContextPointer, devID, channelID, sdType);
    }

    public ArrayList<ParamBean> devGetRingToneLists(long deviceID, int channelID) {
        return devGetRingToneListsNative(mNativeContextPointer, deviceID, channelID);
    }

    public ArrayList<ParamBean> devGetSaverPicInfo(long devID, int channelID) {
        return devGetSaverPicInfoNative(mNativeContextPointer, devID, channelID);
    }

    public IPCScanTour devGetScanTour(long devID, int listType) {
        return devGetScanTourNative(mNativeContextPointer, devID, listType);
    }

    public DeviceBeanFromOnvif devGetScannedDeviceByMac(String mac) {
        return devGetScannedDeviceByMacNative(mNativeContextPointer, mac);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevices(int startIndex) {
        return devGetScannedNewDevicesNative(mNativeContextPointer, startIndex);
    }

    public String devGetSettingCoverUri(long devID, int channelID) {
        return devGetSettingCoverUriNative(mNativeContextPointer, devID, channelID);
    }

    public SolarControllerStatusModel devGetSolarControllerStatusMode(long devID, int channelID, int listType) {
        return devGetSolarControllerStatusModelNative(mNativeContextPointer, devID, channelID, listType);
    }

    public ArrayList<DeviceStorageInfo> devGetStorageInfos(long devID, int channelID, int sdType) {
        return devGetStorageInfosNative(mNativeContextPointer, devID, channelID, sdType);
    }

    public RebootInfoBean devGetTimingRebootInfo(long devId, int chn, int authType){
        return devGetTimingRebootInfoNative(mNativeContextPointer, devId, chn, authType);
    }

    public IPCTourInfo devGetTourInfo(long devID, int listType) {
        return devGetTourInfoNative(mNativeContextPointer, devID, listType);
    }

    public List<UserDefineAudioBean> devGetUserDefAudioAlarmList(long devID, int channelID) {
        return devGetUserDefAudioAlarmListNative(mNativeContextPointer, devID, channelID);
    }

    /**
     * The boolean is sent to native code as an int, 1 for true and 0 for false, as in the other
     * methods that convert a boolean this way.
     */
    public int devReqGetStrangerFaceById(long devID, int listType, int faceID, boolean z, int i3) {
        return devReqGetStrangerFaceByIdNative(this.mNativeContextPointer, devID, listType, faceID, z ? 1 : 0, i3);
    }

    public ArrayList<SettingAlarmTimeBean> devGetWeatherForecastPlan(long devID, int channelID, int listType) {
        return devGetWeatherForecastPlanNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public DeviceWifiConnectionInfo devGetWifiConnectionInfo(long devID, int listType) {
        return devGetWifiConnectionInfoNative(this.mNativeContextPointer, devID, listType);
    }

    public boolean devIfLoadingAuthorityData() {
        return devIfLoadingAuthorityDataNative(this.mNativeContextPointer);
    }

    public boolean devIsAuthenticationRequired(long devID, int channelID) {
        return devIsAuthenticationRequiredNative(this.mNativeContextPointer, devID, channelID);
    }

    public boolean devIsGroupNameExisted(String groupName) {
        return devIsGroupNameExistedNative(this.mNativeContextPointer, groupName);
    }

    public boolean devIsSupportAudioLib(long devID, int channelID, int listType) {
        return devIsSupportAudioLibNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public boolean devIsSupportPark(long devID, int channelID, int listType) {
        return devIsSupportParkNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public boolean devIsSupportPathTour(long devID, int channelID, int listType) {
        return devIsSupportPathTourNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public boolean devIsSupportTourPlan(long devID, int channelID, int listType) {
        return devIsSupportTourPlanNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long devID, int channelID, int listType) {
        // Delegates to the four-argument overload with false as the last argument.
        return devOnGetAllPreset(devID, channelID, listType, false);
    }

    public boolean devPeopleGalleryHasItemInfoOnDate(String date) {
        return devPeopleGalleryHasItemInfoOnDateNative(this.mNativeContextPointer, date);
    }

    public int devReqAddAIAssistantMsgPushPlan(long devID, int channelID, int listType, PlanBean planBean) {
        return devReqAddAIAssistantMsgPushPlanNative(this.mNativeContextPointer, devID, channelID, listType, planBean);
    }

    public int devReqAddAudioAlarmClockPlan(long devID, int channelID, int listType, AudioAlarmClockPlanBean audioAlarmClockPlanBean) {
        return devReqAddAudioAlarmClockPlanNative(this.mNativeContextPointer, devID, channelID, listType, audioAlarmClockPlanBean);
    }

    public int devReqAddChannelDevice(long devID, int listType, int channelID, String password) {
        return devReqAddChannelDeviceNative(this.mNativeContextPointer, devID, listType, channelID, password);
    }

    public int devReqAddComparisonFace(long devID, int listType, boolean isWhiteListMode, String faceName, String faceDataDir, String familyPhotoUrl, boolean z2, int[] faceListTypes, int[] faceIDs, int faceCount) {
        // Both flags are converted to 1 or 0 before crossing to native code; the two int arrays
        // are passed without their lengths, unlike the delete calls that pass their array's length.
        return devReqAddComparisonFaceNative(this.mNativeContextPointer, devID, listType, isWhiteListMode ? 1 : 0, faceName, faceDataDir, familyPhotoUrl, z2 ? 1 : 0, faceListTypes, faceIDs, faceCount);
    }

    public int devReqAddDevice(String ip, int port, String username, String password, long devID, int deviceType, int listType, int i4) {
        // Logs the address, port, username and password before adding; password is replaced by a
        // fixed mask in the debug log.
        Logger.debug(TAG, String.format("add new device ( %s , %d , %s , %s )", ip, Integer.valueOf(port), username, "******"));
        return devReqAddNewDeviceNative(this.mNativeContextPointer, ip, port, username, password, devID, deviceType, listType, i4);
    }

    public int devReqAddDeviceByNewQRCode(int i, String username, String password, int i2, int i3) {
        // The native call receives a fixed false between password and i2; callers cannot choose
        // that flag.
        return devReqAddDeviceByNewQRCodeNative(this.mNativeContextPointer, i, username, password, false, i2, i3);
    }

    public int devReqAddDeviceByQRCode(String qrCode, String str2, String str3, int i) {
        // Logs the strings at debug level before the native add, with str2 replaced by a fixed
        // mask.
        Logger.debug(TAG, String.format("add new device ( %s , %s , %s )", qrCode, "******", str3));
        return devReqAddDeviceByQRCodeNative(this.mNativeContextPointer, qrCode, str2, str3, i);
    }

    public int devReqAddFamilyFacesFromStrangeFaces(long devID, int listType, int[] faceIDs, boolean testNoBusiness) {
        // Here testNoBusiness is passed through as a boolean, with no 1 or 0 conversion.
        return devReqAddFamilyFacesFromStrangeFacesNative(this.mNativeContextPointer, devID, listType, faceIDs, testNoBusiness);
    }

    public int devReqAddOnboardDevice(String ip, int port, String username, String password, int i2, int i3) {
        // Onboard add uses devReqAddDeviceNative with the two values fixed at 1, 1 before i2 and
        // i3.
        return devReqAddDeviceNative(this.mNativeContextPointer, ip, port, username, password, 1, 1, i2, i3);
    }

    public int devReqAddPreset(long devID, String presetName, String snapshotUri, int presetIndex, int channelID) {
        // Delegates to the full overload with defaults -1, 0L, 0 and false for the trailing
        // arguments.
        return devReqAddPreset(devID, presetName, snapshotUri, presetIndex, channelID, -1, 0L, 0, false);
    }

    public int devReqAddPtzTourInfo(long devID, int listType, int channelID, int presetCount, IPCPathTourInfo iPCPathTourInfo) {
        return devReqAddPtzTourInfoNative(this.mNativeContextPointer, devID, listType, channelID, presetCount, iPCPathTourInfo);
    }

    public int devReqAddRemoteDev(long devID, long remoteDevID, String password) {
        return devReqAddRemoteDevNative(this.mNativeContextPointer, devID, remoteDevID, password);
    }

    public int devReqAuthenticate(long devID, int listType, String username, String password) {
        return devReqAuthenticateNative(this.mNativeContextPointer, devID, listType, username, password);
    }

    public int devReqCheckFirmwareUpgrade(long devID, int listType, int channelID) {
        return devReqCheckFirmwareUpgradeNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqClearPreset(long devID, int i, int i2) {
        return devReqClearPresetNative(this.mNativeContextPointer, devID, i, i2);
    }

    public int devReqDelSaverPicInfo(long devID, int listType, int[] pictureIDs) {
        // The element count is taken from pictureIDs.length, so pictureIDs must not be null; an
        // empty array sends a count of 0.
        return devReqDelSaverPicInfoNative(this.mNativeContextPointer, devID, listType, pictureIDs, pictureIDs.length);
    }

    public int devReqDeleteAIAssistantMsgPushPlans(long devID, int channelID, int listType, int[] planIndexes) {
        // The count passed is planIndexes.length; a null array throws before the native call.
        return devReqDeleteAIAssistantMsgPushPlansNative(this.mNativeContextPointer, devID, channelID, listType, planIndexes, planIndexes.length);
    }

    public int devReqDeleteAudioAlarmClockPlans(long devID, int channelID, int listType, int[] planIndexes) {
        // The count is derived from planIndexes.length, so a null array fails here rather than in
        // native code.
        return devReqDeleteAudioAlarmClockPlansNative(this.mNativeContextPointer, devID, channelID, listType, planIndexes, planIndexes.length);
    }

    public int devReqDeleteAudioOfAudioLib(long devID, int channelID, int listType, int[] audioLibTypes, ArrayList<String> audioIDs) {
        // The count passed is audioLibTypes.length, not audioIDs.size(); the two collections are
        // expected to match in length.
        return devReqDeleteAudioOfAudioLibNative(this.mNativeContextPointer, devID, channelID, listType, audioLibTypes, audioIDs, audioLibTypes.length);
    }

    public int devReqDeleteComparisonFace(long devID, int listType, boolean isWhiteListMode, int[] faceIDs, int faceCount) {
        // Here faceCount is passed as given rather than derived from faceIDs.length.
        return devReqDeleteComparisonFaceNative(this.mNativeContextPointer, devID, listType, isWhiteListMode ? 1 : 0, faceIDs, faceCount);
    }

    public int devReqDeleteFamilyFaceList(long devID, int listType, int[] faceIDs) {
        return devReqDeleteFamilyFaceListNative(this.mNativeContextPointer, devID, listType, faceIDs);
    }

    public int devReqDeleteGreeterFile(int audioID, long devID, int listType) {
        return devReqDeleteGreeterFileNative(this.mNativeContextPointer, audioID, devID, listType);
    }

    public int devReqDeleteUserDefAudios(long devID, int[] audioIDs, int listType) {
        // The count goes before the trailing int listType, in the order (array, length, listType).
        return devReqDeleteUserDefAudiosNative(this.mNativeContextPointer, devID, audioIDs, audioIDs.length, listType);
    }

    /**
     * Discovery needs the local IP address; when getIpAddress() returns null the native layer is
     * never called and -15 is returned instead.
     */
    public int devReqDiscover() {
        Logger.debug(TAG, "discover");
        String ipAddress = getIpAddress();
        if (ipAddress == null) {
            return -15;
        }
        return devReqDiscoverNative(this.mNativeContextPointer, ipAddress);
    }

    public int devReqDiscoverDisplayDevs(long devID, int listType) {
        return devReqDiscoverDisplayDevsNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqDisplayAddProbeDevs(long devID, int listType, String ip, String password, boolean isAutoAdd) {
        // The boolean is forwarded unchanged to the native call.
        return devReqDisplayAddProbeDevsNative(this.mNativeContextPointer, devID, listType, ip, password, isAutoAdd);
    }

    public int devReqDisplayDelChannel(long devID, int listType, int channelID) {
        return devReqDisplayDelChannelNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqDoAIAssistantControlUploadAction(long devID, int i, int i2, int[] eventTypes) {
        // The count is eventTypes.length, so eventTypes must be non-null.
        return devReqDoAIAssistantControlUploadActionNative(this.mNativeContextPointer, devID, i, i2, eventTypes, eventTypes.length);
    }

    public int devReqEnablePtzTour(long devID, int listType, int channelID, int enable) {
        return devReqEnablePtzTourNative(this.mNativeContextPointer, devID, listType, channelID, enable);
    }

    public int devReqExitWiFiDirectMode(long devID, int listType) {
        return devReqExitWiFiDirectModeNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqFormatSD(long devID, String diskName, int listType) {
        return devReqFormatSDNative(this.mNativeContextPointer, devID, diskName, listType);
    }

    public int devReqGetAIAssistantMsgPushPlanCapability(long devID, int channelID, int listType) {
        return devReqGetAIAssistantMsgPushPlanCapabilityNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetAIAssistantMsgPushPlanList(long devID, int channelID, int listType) {
        return devReqGetAIAssistantMsgPushPlanListNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetAllFaceList(long devID, int listType) {
        return devReqGetAllFaceListNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetAllPreset(long devID, int i, int i2) {
        // The native call gets a trailing 0 that callers cannot set.
        return devReqGetAllPresetNative(this.mNativeContextPointer, devID, i, i2, 0);
    }

    public int devReqGetAudioAlarmClockPlanCapability(long devID, int channelID, int listType) {
        return devReqGetAudioAlarmClockPlanCapabilityNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetAudioAlarmClockPlanList(long devID, int channelID, int listType) {
        return devReqGetAudioAlarmClockPlanListNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetAudioConfigVolume(long devID, int listType) {
        return devReqGetAudioConfigVolumeNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetAudioLibList(long devID, int channelID, int listType, int audioCategory) {
        return devReqGetAudioLibListNative(this.mNativeContextPointer, devID, channelID, listType, audioCategory);
    }

    public int devReqGetCPEInfo(long devID, int listType) {
        return devReqGetCPEInfoNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetClientConnectionInfos(long devID, int listType) {
        return devReqGetClientConnectionInfosNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetCloudStorageUploadStrategy(long devID, int listType) {
        return devReqGetCloudStorageUploadStrategyNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetCondenseVideoInterval(long devID, int listType) {
        return devReqGetCondenseVideoIntervalNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetDetectionInfos(int detectionType, long devID, int listType, int channelID) {
        return devReqGetDetectionInfosNative(this.mNativeContextPointer, detectionType, devID, listType, channelID);
    }

    public int devReqGetFaceComparisonCurrentModeGroupInfo(long devID, int listType, boolean isWhiteListMode) {
        // The flag is sent to native code as 1 or 0.
        return devReqGetFaceComparisonCurrentModeGroupInfoNative(this.mNativeContextPointer, devID, listType, isWhiteListMode ? 1 : 0);
    }

    public int devReqGetFaceComparisonStatus(long devID, int listType) {
        return devReqGetFaceComparisonStatusNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetFaceEvent(long devID, int listType, int faceID, boolean isFollowed, int startTime, int endTime) {
        // Here isFollowed is passed to native code as a boolean, not converted to 1 or 0 as in
        // devReqGetFamilyFaceAtIndex.
        return devReqGetFaceEventNative(this.mNativeContextPointer, devID, listType, faceID, isFollowed, startTime, endTime);
    }

    public int devReqGetFaceEventCalenderDateList(long devID, int listType, long startTime, long endTime) {
        return devReqGetFaceEventCalenderDateListNative(this.mNativeContextPointer, devID, listType, startTime, endTime);
    }

    public int devReqGetFaceGalleryAnyFaceEvents(long devID, long startTime, long endTime, int listType) {
        return devReqGetFaceGalleryAnyFaceEventsNative(this.mNativeContextPointer, devID, startTime, endTime, listType);
    }

    public int devReqGetFaceGalleryStatus(long devID, int listType) {
        return devReqGetFaceGalleryStatusNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetFamilyFaceAtIndex(long devID, int listType, int faceID, boolean z, int i3) {
        // The boolean is sent as 1 or 0 between faceID and i3.
        return devReqGetFamilyFaceAtIndexNative(this.mNativeContextPointer, devID, listType, faceID, z ? 1 : 0, i3);
    }

    public int devReqGetFamilyFaceList(long devID, int listType) {
        return devReqGetFamilyFaceListNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetHardDiskInfo(long devID, int listType) {
        return devReqGetHardDiskInfoNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetHeatMap(long devID, int i, int i2, long startTime, long endTime, String str, TPHeatMapGeneratorJNI tPHeatMapGeneratorJNI) {
        // The second and third arguments are swapped on the way to the native call: the public
        // order is (devID, i, i2) but the native method receives (devID, i2, i). Callers and the
        // native signature must keep this crossing in step. The generator's native handle is passed
        // rather than the object, so tPHeatMapGeneratorJNI must not be null.
        return devReqGetHeatMapNative(this.mNativeContextPointer, devID, i2, i, startTime, endTime, str, tPHeatMapGeneratorJNI.getNativeHandle());
    }

    public PlanBean devReqGetMessagePushPlan(long devID, int listType) {
        return devReqGetMessagePushPlanNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetMsgAlarmPlanAndEventEnables(long devID, int listType, int channelID) {
        return devReqGetMsgAlarmPlanAndEventEnablesNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqGetMsgPushInfos(long devID, int listType, int channelID) {
        return devReqGetMsgPushInfosNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public ChannelBean devReqGetNVRChannelAboutInfo(long devID, int listType, int channelID) {
        return devReqGetNVRChannelAboutInfoNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqGetNumOfClientConnectionInfos(long devID, int listType) {
        return devReqGetNumOfClientConnectionInfosNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetPathTourInfo(long devID, int listType, int channelID) {
        return devReqGetPathTourInfoNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqGetPeopleGalleryAttrCapability(long devID, int channelID, int listType) {
        return devReqGetPeopleGalleryAttrCapabilityNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetPeopleGalleryDateByPeopleDetected(long devID, int channelID, int listType, long startTime, long endTime) {
        return devReqGetPeopleGalleryDateByPeopleDetectedNative(this.mNativeContextPointer, devID, channelID, listType, startTime, endTime);
    }

    public int devReqGetPeopleGalleryDateByPeopleId(long devID, int channelID, int listType, String personID, long startTime, long endTime) {
        return devReqGetPeopleGalleryDateByPeopleIdNative(this.mNativeContextPointer, devID, channelID, listType, personID, startTime, endTime);
    }

    public int devReqGetPeopleGalleryLatestDay(long devID, int channelID, int listType) {
        return devReqGetPeopleGalleryLatestDayNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetPeopleGalleryPeopleListByAttr(long devID, int channelID, int listType, PeopleAttrCapabilityBean peopleAttrCapabilityBean, long startTime, long endTime) {
        return devReqGetPeopleGalleryPeopleListByAttrNative(this.mNativeContextPointer, devID, channelID, listType, peopleAttrCapabilityBean, startTime, endTime);
    }

    public int devReqGetPeopleGalleryStatus(long devID, int channelID, int listType) {
        return devReqGetPeopleGalleryStatusNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetPeopleGalleryVideoListById(long devID, int channelID, int listType, String personID, long startTime, long endTime) {
        return devReqGetPeopleGalleryVideoListByIdNative(this.mNativeContextPointer, devID, channelID, listType, personID, startTime, endTime);
    }

    public int devReqGetPowerSupplyTime(long devID, int channelID, int listType) {
        return devReqGetPowerSupplyTimeNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetRecordPlan(long devID, int i, int i2) {
        return devReqGetRecordPlanNative(this.mNativeContextPointer, devID, i, i2);
    }

    public int devReqGetSDInfos(long devID, int listType) {
        return devReqGetSDInfosNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetSWVersion(long devID, int listType, int channelID) {
        return devReqGetSWVersionNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqGetSaverPicInfo(long devID, int listType) {
        return devReqGetSaverPicInfoNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGetScanTour(long j, int i) {
        // Unlike its neighbours, this call passes no mNativeContextPointer; only j and i reach the
        // native method.
        return devReqGetScanTourNative(j, i);
    }

    public int devReqGetSolarControllerStatus(long devID, int channelID, int listType) {
        return devReqGetSolarControllerStatusNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetSpecificFaceEventCalenderDateList(long devID, int listType, boolean isFollowed, int faceID, long startTime, long endTime) {
        // The boolean is sent as 1 or 0; the two longs follow as the date range bounds.
        return devReqGetSpecificFaceEventCalenderDateListNative(this.mNativeContextPointer, devID, listType, isFollowed ? 1 : 0, faceID, startTime, endTime);
    }

    public int devReqGetStrangeFaceList(long devID, int listType, int startIndex, int count) {
        return devReqGetStrangeFaceListNative(this.mNativeContextPointer, devID, listType, startIndex, count);
    }

    public int devReqGetTimingRebootInfo(long devID, int listType, int channelID) {
        return devReqGetTimingRebootInfoNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqGetTourInfo(long j, int i) {
        // Like devReqGetScanTour, this call omits mNativeContextPointer and forwards only j and i.
        return devReqGetTourInfoNative(j, i);
    }

    public int devReqGetUserDefAudioAlarmList(long devID, int listType, boolean z) {
        // The flag is converted to 1 or 0 before the native call.
        return devReqGetUserDefAudioAlarmListNative(this.mNativeContextPointer, devID, listType, z ? 1 : 0);
    }

    public int devReqGetWeatherForecastCapability(long devID, int channelID, int listType) {
        return devReqGetWeatherForecastCapabilityNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetWeatherForecastInfo(long devID, int channelID, int listType) {
        return devReqGetWeatherForecastInfoNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetWeatherForecastPlan(long devID, int channelID, int listType) {
        return devReqGetWeatherForecastPlanNative(this.mNativeContextPointer, devID, channelID, listType);
    }

    public int devReqGetWifiConnectionInfo(long devID, int listType) {
        return devReqGetWifiConnectionInfoNative(this.mNativeContextPointer, devID, listType);
    }

    public int devReqGotoPreset(long devID, int presetID, int listType, int channelID) {
        return devReqGotoPresetNative(this.mNativeContextPointer, devID, presetID, channelID, listType);
    }

    public int devReqLoadChannelSettings(long devID, int listType, int channelID) {
        return devReqLoadChannelSettingsNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqLoadDeviceControlInfo(long devID, int listType, int channelID) {
        return devReqLoadDeviceControlInfoNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqLoadGreeterConfig(long devID, int listType) {
        return devReqLoadGreeterConfigNative(this.mNativeContextPointer, devID, listType);
    }

    @Override // com.jaltatia.ipc.ui.devicelist.DeviceDataSource
    public int devReqLoadList(int listType, boolean z, String groupId) {
        // Unlike devReqDiscover, a null from getIpAddress() is not checked here and is passed
        // straight to the native call.
        return devReqLoadListNative(this.mNativeContextPointer, getIpAddress(), listType, z, groupId);
    }

    public int devReqLoadSettings(long devID, int listType, int channelID) {
        return devReqLoadSettingsNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqLoadStorageAssistantInfo(long devID, int listType, int channelID) {
        return devReqLoadStorageAssistantInfoNative(this.mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqLoadTourInfos(long devID, int i, int i2) {
        return devReqLoadTourInfosNative(this.mNativeContextPointer, devID, i, i2);
    }

    public int devReqManualCalibrate(long devID, int i, int i2) {
        return devReqManualCalibrateNative(this.mNativeContextPointer, devID, i, i2);
    }

    public int devReqMergeVisitors(long devID, int channelID, int listType, ArrayList<String> visitorIDs) {
        // The count is visitorIDs.size(), so the list must not be null.
        return devReqMergeVisitorsNative(this.mNativeContextPointer, devID, channelID, listType, visitorIDs, visitorIDs.size());
    }

    public int devReqModifyAIAssistantMsgPushPlan(long devID, int channelID, int listType, PlanBean planBean) {
        return devReqModifyAIAssistantMsgPushPlanNative(this.mNativeContextPointer, devID, channelID, listType, planBean);
    }

    public int devReqModifyAudioAlarmClockPlan(long devID, int channelID, int listType, AudioAlarmClockPlanBean audioAlarmClockPlanBean) {
        return devReqModifyAudioAlarmClockPlanNative(this.mNativeContextPointer, devID, channelID, listType, audioAlarmClockPlanBean);
    }

    public int devReqModifyAudioOfAudioLib(long devID, int channelID, int listType, ArrayList<String> audioIDs, ArrayList<String> audioNames) {
        // The count is taken from the first list only; audioNames is expected to be at least as
        // long.
        return devReqModifyAudioOfAudioLibNative(this.mNativeContextPointer, devID, channelID, listType, audioIDs, audioNames, audioIDs.size());
    }

    public int devReqModifyDeviceAlias(long devID, String alias, int listType, int channelID, int deviceType) {
        return devReqModifyDeviceAliasNative(mNativeContextPointer, devID, alias, listType, channelID, deviceType);
    }

    public int devReqModifyDeviceHttpPort(long devID, int newPort, int listType) {
        return devReqModifyDeviceHttpPortNative(mNativeContextPointer, devID, newPort, listType);
    }

    public int devReqModifyDevicePassword(long requestID, String username, int timeout) {
        return devReqModifyDevicePasswordNative(mNativeContextPointer, requestID, username, timeout);
    }

    public int devReqModifyPassword(long devID, int listType, String username, String oldPassword, String newPassword, String verifyCode, boolean saveToDB) {
        // saveToDB is sent as 1 or 0. The native signature takes an int flag, not a boolean.
        return devReqModifyPasswordNative(mNativeContextPointer, devID, listType, username, oldPassword, newPassword, verifyCode, saveToDB ? 1 : 0);
    }

    public int devReqModifyPreset(long requestID, int channelId, String newName, int presetId, int index) {
        // This delegates to the six-argument overload with a trailing false, so this form always
        // uses that overload's false case.
        return devReqModifyPreset(requestID, channelId, newName, presetId, index, false);
    }

    public int devReqModifyUserDefAudioName(long devID, boolean userDef, int audioID, String name, int listType) {
        // userDef is sent as 1 or 0.
        return devReqModifyUserDefAudioNameNative(mNativeContextPointer, devID, userDef ? 1 : 0, audioID, name, listType);
    }

    public int devReqMotorGetCapability(long requestID, int channelID, int encryptType) {
        return devReqMotorGetCapabilityNative(mNativeContextPointer, requestID, channelID, encryptType);
    }

    public int devReqMotorGetStatus(long requestID, int channelID, int encryptType) {
        return devReqMotorGetStatusNative(mNativeContextPointer, requestID, channelID, encryptType);
    }

    public int devReqMotorMoveBy(long requestID, int channelID, int x, int y, int timeout) {
        return devReqMotorMoveByNative(mNativeContextPointer, requestID, channelID, x, y, timeout);
    }

    public int devReqMotorMoveStep(long devID, int direction, int step, int channelID, int listType) {
        return devReqMotorMoveStepNative(mNativeContextPointer, devID, direction, step, channelID, listType);
    }

    public int devReqMotorMoveTo(long requestID, int channelID, int degreeX, int degreeY, int timeout) {
        return devReqMotorMoveToNative(mNativeContextPointer, requestID, channelID, degreeX, degreeY, timeout);
    }

    public int devReqMotorSetConfig(long requestID, int channelID, int filp, int mode, int canMove, int encryptType) {
        return devReqMotorSetConfigNative(mNativeContextPointer, requestID, channelID, filp, mode, canMove, encryptType);
    }

    public int devReqMotorStop(long devID, int channelID, int timeout) {
        return devReqMotorStopNative(mNativeContextPointer, devID, channelID, timeout);
    }

    public int devReqMotorZoom(long requestID, int channelID, int mode, int timeout) {
        return devReqMotorZoomNative(mNativeContextPointer, requestID, channelID, mode, timeout);
    }

    public int devReqPlaybackScaleCapability(long requestID, int timeout) {
        return devReqPlaybackScaleCapabilityNative(mNativeContextPointer, requestID, timeout);
    }

    public int devReqReboot(long devID, int listType, int channelID) {
        return devReqRebootNative(mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqReloadNVRChannelDeviceModel(long devID, int listType, int channelID) {
        return devReqReloadNVRChannelDeviceModelNative(mNativeContextPointer, devID, listType, channelID);
    }

    public int devReqRemoveDevice(long devID, int listType) {
        return devReqRemoveDeviceNative(mNativeContextPointer, devID, listType);
    }

    public int devReqRemoveDevices(long[] devIDs, int timeOut) {
        // The whole array of device ids goes through as is; nothing checks it for null or empty
        // here.
        return devReqRemoveDevicesNative(mNativeContextPointer, devIDs, timeOut);
    }

    public int devReqRemovePreset(long devID, int[] presetIDs, int count, int listType, int channelID) {
        // This delegates to the six-argument overload with a trailing false, like
        // devReqModifyPreset.
        return devReqRemovePreset(devID, presetIDs, count, listType, channelID, false);
    }

    public int devReqReset(long devID, int listType) {
        return devReqResetNative(mNativeContextPointer, devID, listType);
    }

    public int devReqSetAIPeopleEnhance(long devID, int listType, int channelID, boolean isOn, int enhanceType) {
        // isOn is sent as 1 or 0.
        return devReqSetAIPeopleEnhanceNative(mNativeContextPointer, devID, listType, channelID, isOn ? 1 : 0, enhanceType);
    }

    public int devReqSetAlarmingScheduleBeans(ArrayList<RecordPlanBean> beans, boolean enable, int alarmType, long devID, int listType, int channelID) {
        // The bean count is taken from beans.size(), so it always matches the list passed. A null
        // list throws NullPointerException before the native call, and an empty list sends a count
        // of 0.
        return devReqSetAlarmingScheduleBeansNative(mNativeContextPointer, beans, enable ? 1 : 0, beans.size(), alarmType, devID, listType, channelID);
    }

    public int devReqSetApPassword(long devID, String ipcPassword, int listType) {
        return devReqSetApPasswordNative(mNativeContextPointer, devID, ipcPassword, listType);
    }

    public int devReqSetAudioCommandInfo(long devID, int channelID, int listType, boolean enable) {
        return devReqSetAudioCommandInfoNative(mNativeContextPointer, devID, channelID, listType, enable ? 1 : 0);
    }

    public int devReqSetCloudStorageUploadStrategy(long devID, int listType, int alarmEventTypeArray[], int channelID, int uploadStrategyType, ArrayList<PlanBean> planBeans) {
        // The event type array and planBeans go through as given; no length is passed or checked
        // on this side.
        return devReqSetCloudStorageUploadStrategyNative(mNativeContextPointer, devID, listType, alarmEventTypeArray, channelID, uploadStrategyType, planBeans);
    }

    public int devReqSetDetectionRegionInfo(long devID, int channelID, ArrayList<RegionInfo> motionRegionInfo, int motionDetType, int listType) {
        // The region count is always taken from motionRegionInfo.size(), so a null list throws
        // NullPointerException here before any native call.
        return devReqSetDetectionRegionInfoNative(mNativeContextPointer, devID, channelID, motionRegionInfo, motionDetType, motionRegionInfo.size(), listType);
    }

    public int devReqSetDetectionSensibility(long devID, int detectionType, int sensibility, int channelID, int listType) {
        return devReqSetDetectionSensibilityNative(mNativeContextPointer, devID, detectionType, sensibility, channelID, listType);
    }

    public int devReqSetDetectionSwitch(long devID, int detectionType, boolean enable, int channelID, int listType) {
        return devReqSetDetectionSwitchNative(mNativeContextPointer, devID, detectionType, enable ? 1 : 0, channelID, listType);
    }

    public int devReqSetDeviceAlarmEnabled(long devID, boolean enable, int listType, int channelID) {
        return devReqSetDeviceAlarmEnabledNative(mNativeContextPointer, devID, enable ? 1 : 0, listType, channelID);
    }

    /**
     * @param devID         device id
     * @param isAlarmMode   true to set the alarm mode, false to set the sound type
     * @param value         the alarm mode or the sound type
     * @param listType      list type
     * @param channelID     channel id
     */
    public int devReqSetDeviceAlarmModeOrSoundType(long devID, boolean isAlarmMode, int value, int listType, int channelID) {
        return devReqSetDeviceAlarmModeOrSoundTypeNative(mNativeContextPointer, devID, isAlarmMode ? 1 : 0, value, listType, channelID);
    }

    public int devReqSetDeviceAlarmPlan(PlanBean bean, long devID, int listType, int channelID) {
        return devReqSetDeviceAlarmPlanNative(mNativeContextPointer, bean, devID, listType, channelID);
    }

    public int devReqSetDisplayFishEyeConfig(long devID, int listType, int channelID, int displayMode) {
        return devReqSetDisplayFishEyeConfigNative(mNativeContextPointer, devID, listType, channelID, displayMode);
    }

    public int devReqSetDisplayPollingConfig(long devID, int listType, boolean enable, int interval) {
        return devReqSetDisplayPollingConfigNative(mNativeContextPointer, devID, listType, enable ? 1 : 0, interval);
    }

    public int devReqSetDisplayScreenParam(long devID, int listType, int brightness, int stretchMode) {
        return devReqSetDisplayScreenParamNative(mNativeContextPointer, devID, listType, brightness, stretchMode);
    }

    public int devReqSetFaceComment(long devID, int listType, String comment, int faceID, boolean isFollowed) {
        return devReqSetFaceCommentNative(mNativeContextPointer, devID, listType, comment, faceID, isFollowed ? 1 : 0);
    }

    public int devReqSetFaceComparisonAlarmSource(long devID, int listType, int type, int source) {
        return devReqSetFaceComparisonAlarmSourceNative(mNativeContextPointer, devID, listType, type, source);
    }

    /**
     * @param devID             device id
     * @param listType          list type
     * @param isWhiteListMode   whether the face comparison runs in white-list mode
     * @param blVehicle         开启车辆特征
     * @param msgPushEnable     message push switch of the group
     * @param soundEnable       sound alarm switch of the group
     * @param lightEnable       light alarm switch of the group
     */
    public int devReqSetFaceComparisonGroupConfig(long devID, int listType, boolean isWhiteListMode, boolean blVehicle, boolean msgPushEnable, boolean soundEnable, boolean lightEnable) {
        // Each feature switch becomes 1 or 0, in the same order as the parameters. Reordering them
        // on either side would silently swap features.
        return devReqSetFaceComparisonGroupConfigNative(mNativeContextPointer, devID, listType, isWhiteListMode ? 1 : 0, blVehicle ? 1 : 0, msgPushEnable ? 1 : 0, soundEnable ? 1 : 0, lightEnable ? 1 : 0);
    }

    public int devReqSetFaceComparisonStatus(long devID, int listType, boolean enable, boolean comparisonEnabled, boolean isWhiteListMode) {
        // The three switches are each sent as 1 or 0, in parameter order.
        return devReqSetFaceComparisonStatusNative(mNativeContextPointer, devID, listType, enable ? 1 : 0, comparisonEnabled ? 1 : 0, isWhiteListMode ? 1 : 0);
    }

    public int devReqSetFaceGalleryStatus(long devID, int listType, boolean blEnable, boolean blAlertWhite) {
        // The booleans go through as booleans, not as 1 or 0. The native signature for this call
        // takes them that way.
        return devReqSetFaceGalleryStatusNative(mNativeContextPointer, devID, listType, blEnable, blAlertWhite);
    }

    public int devReqSetGreeterAudio(int audioType, String path, String name, long devID, int listType) {
        return devReqSetGreeterAudioNative(mNativeContextPointer, audioType, path, name, devID, listType);
    }

    public int devReqSetGreeterCtrl(boolean enable, long devID, int listType) {
        // Payload arguments come before devID in all the greeter calls. Keep that order when
        // adding parameters.
        return devReqSetGreeterCtrlNative(mNativeContextPointer, enable, devID, listType);
    }

    public int devReqSetGreeterLine(GreeterLine line, long devID, int listType) {
        return devReqSetGreeterLineNative(mNativeContextPointer, line, devID, listType);
    }

    public int devReqSetGreeterMute(boolean enable, int triggerTime, int seconds, long devID, int listType) {
        // enable is passed as a boolean. triggerTime and seconds go through unchecked.
        return devReqSetGreeterMuteNative(mNativeContextPointer, enable, triggerTime, seconds, devID, listType);
    }

    public int devReqSetGreeterPlan(PlanBean bean, long devID, int listType) {
        return devReqSetGreeterPlanNative(mNativeContextPointer, bean, devID, listType);
    }

    public int devReqSetGreeterVolume(int volume, long devID, int listType) {
        return devReqSetGreeterVolumeNative(mNativeContextPointer, volume, devID, listType);
    }

    public int devReqSetHeatMapSwitchStatus(long devID, int listType, boolean enable) {
        return devReqSetHeatMapSwitchStatusNative(mNativeContextPointer, devID, listType, enable ? 1 : 0);
    }

    public int devReqSetImageSwitchConfig(long devID, int listType, int displayMode, int flipType, int rotateType, int channelID) {
        return devReqSetImageSwitchConfigNative(mNativeContextPointer, devID, listType, displayMode, flipType, rotateType, channelID);
    }

    public int devReqSetIsHideChannel(long devID, int listType, int channelID, boolean hide) {
        // hide is passed as a boolean here, not converted to 1 or 0.
        return devReqSetIsHideChannelNative(mNativeContextPointer, devID, listType, channelID, hide);
    }

    public int devReqSetIsHideInactiveChannels(long devID, int listType, boolean hide) {
        return devReqSetIsHideInactiveChannelsNative(mNativeContextPointer, devID, listType, hide);
    }

    public int devReqSetLEDStatus(long devID, boolean ledStatus, int listType, int channelID) {
        return devReqSetLEDStatusNative(mNativeContextPointer, devID, ledStatus ? 1 : 0, listType, channelID);
    }

    public int devReqSetLensMask(long requestID, int channelID, int encryptType, boolean enable) {
        return devReqSetLensMaskNative(mNativeContextPointer, requestID, channelID, encryptType, enable ? 1 : 0);
    }

    public int devReqSetLineCrossingDetectRegionInfos(long devID, ArrayList<LineCrossingDetectRegionInfo> infos, int channelID, int listType) {
        // The entry count is taken from infos.size(), so native code gets a count that matches the
        // list. A null list fails here with NullPointerException.
        return devReqSetLineCrossingDetectRegionInfosNative(mNativeContextPointer, devID, infos, infos.size(), channelID, listType);
    }

    public int devReqSetMediaEncryptSwitch(long devID, int listType, boolean enabled) {
        // enabled is passed as a boolean, unlike the 1/0 ints most switches here use.
        return devReqSetMediaEncryptSwitchNative(mNativeContextPointer, devID, listType, enabled);
    }

    public int devReqSetMessagePush(long devID, boolean enable, int channelID, int listType) {
        return devReqSetMessagePushNative(mNativeContextPointer, devID, enable ? 1 : 0, channelID, listType);
    }

    public int devReqSetMessagePushForChannels(long devID, int[] switches, int listType, int[] channelIDs, int channelCount) {
        // channelCount is passed as given and is never derived from channelIDs.length or
        // switches.length. The caller must keep all three consistent, since nothing is checked on
        // this side.
        return devReqSetMessagePushForChannelsNative(mNativeContextPointer, devID, switches, listType, channelIDs, channelCount);
    }

    public int devReqSetMessagePushPlan(PlanBean planBean, long devID, int listType, int channelID) {
        return devReqSetMessagePushPlanNative(mNativeContextPointer, planBean, devID, listType, channelID);
    }

    public int devReqSetMessagePushPlanForChannels(long devID,
                                                   int[] startHour, int[] startMin,
                                                   int[] endHour, int[] endMin,
                                                   int[] weekdays,
                                                   int[] planEnables, int listType,
                                                   int[] channelEnables,
                                                   int[] channelIDs,
                                                   int channelCount) {
        // Every array goes through unchanged, and channelCount is not derived from any array
        // length. The caller must keep the counts consistent.
        return devReqSetMessagePushPlanForChannelsNative(mNativeContextPointer, devID,
                startHour, startMin,
                endHour, endMin,
                weekdays,
                planEnables, listType,
                channelEnables,
                channelIDs,
                channelCount);
    }

    public int devReqSetMicrophoneVolume(long devID, int actualMicrophoneVolume, int listType) {
        // Microphone and speaker volume share one native call. The boolean flag picks the target:
        // true means microphone here, and devReqSetSpeakerVolume passes false for the same volume
        // and listType.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, devID, true, actualMicrophoneVolume, listType);
    }

    public int devReqSetMotionDetRegionInfos(long devID, ArrayList<RegionInfo> motionDetRegionBeans, int channelID, int listType) {
        // The region count comes from the list itself. A null list throws NullPointerException
        // before reaching native code.
        return devReqSetMotionDetRegionInfosNative(mNativeContextPointer, devID, motionDetRegionBeans, motionDetRegionBeans.size(), channelID, listType);
    }

    public int devReqSetMsgAlarmSeparateMode(long devID, boolean msgAlarmEnable, boolean msgAlarmTypeMerge, int listType, int channelID) {
        return devReqSetMsgAlarmSeparateModeNative(mNativeContextPointer, devID, msgAlarmEnable ? 1 : 0, msgAlarmTypeMerge ? 1 : 0, listType, channelID);
    }

    public int devReqSetMsgPushEventTypeSwitch(long devID, boolean enable, int eventType, int listType, int channelID) {
        return devReqSetMsgPushEventTypeSwitchNative(mNativeContextPointer, devID, enable ? 1 : 0, eventType, listType, channelID);
    }

    public int devReqSetMultiPointPlanList(ArrayList<PanoramaMultiPointRecordBean> multiPointSettingList, long devID, int listType) {
        // The list size is passed as the count, and a null list throws NullPointerException here.
        // The list comes before devID in this call, unlike most request methods.
        return devReqSetMultiPointPlanListNative(mNativeContextPointer, multiPointSettingList, multiPointSettingList.size(), devID, listType);
    }

    public int devReqSetMultiSensorLinkageEnabled(long devID, int channelID, int listType, int linkageType, boolean enabled, int encryptType) {
        return devReqSetMultiSensorLinkageEnabledNative(mNativeContextPointer, devID, channelID, listType, linkageType, enabled ? 1 : 0, encryptType);
    }

    public int devReqSetNightVisionType(long devID, int type, int listType, int channelID) {
        return devReqSetNightVisionTypeNative(mNativeContextPointer, devID, type, listType, channelID);
    }

    public int devReqSetPassengerFlowSetting(PassengerFlowSetting setting, long devID, int listType) {
        return devReqSetPassengerFlowSettingNative(mNativeContextPointer, setting, devID, listType);
    }

    public int devReqSetPassword(int userId, String ip, int port, String authType, String password) {
        // Unlike most calls here, this one takes a userId and no request ID or timeout.
        return devReqSetPasswordNative(mNativeContextPointer, userId, ip, port, authType, password);
    }

    public int devReqSetPeopleGalleryStatus(long devID, int channelID, int listType, boolean enable) {
        return devReqSetPeopleGalleryStatusNative(mNativeContextPointer, devID, channelID, listType, enable);
    }

    public int devReqSetPowerSupplyTime(long devID, int channelID, int listType, int startHour, int startMin, int endHour, int endMin, boolean supplyMode) {
        // supplyMode stays a boolean. The time parts startHour, startMin, endHour and endMin go
        // through unvalidated, so ranges are left to native code.
        return devReqSetPowerSupplyTimeNative(mNativeContextPointer, devID, channelID, listType, startHour, startMin, endHour, endMin, supplyMode);
    }

    public int devReqSetPtzParkInfo(long devID, int listType, int channelID, int enable, int parkTime) {
        return devReqSetPtzParkInfoNative(mNativeContextPointer, devID, listType, channelID, enable, parkTime);
    }

    public int devReqSetPtzTourInfo(long devID, int listType, int channelID, int presetCount, IPCPathTourInfo tourInfo) {
        return devReqSetPtzTourInfoNative(mNativeContextPointer, devID, listType, channelID, presetCount, tourInfo);
    }

    public int devReqSetRecordCustomPlanBeans(ArrayList<RecordPlanBean> beans, boolean enable, long devID, int timeout, int listType) {
        // The count is beans.size(), and enable becomes 1 or 0. A null list throws
        // NullPointerException before the native call.
        return devReqSetRecordCustomPlanBeansNative(mNativeContextPointer, beans, beans.size(), enable ? 1 : 0, devID, timeout, listType);
    }

    public int devReqSetRecordPlan(long devID, int fullTime, int channelID, int listType) {
        return devReqSetRecordPlanNative(mNativeContextPointer, devID, fullTime, channelID, listType);
    }

    public int devReqSetRemotePlayEnable(long devID, int listType, int channelID, int enable) {
        // enable is an int on this method and goes through unconverted.
        return devReqSetRemotePlayEnableNative(mNativeContextPointer, devID, listType, channelID, enable);
    }

    public int devReqSetRemoteTimeConfig(PlanBean planBean, long devID, int listType, int channelID) {
        return devReqSetRemoteTimeConfigNative(mNativeContextPointer, planBean, devID, listType, channelID);
    }

    public int devReqSetRingTone(long devID, int listType, int ringToneID, int volume) {
        return devReqSetRingToneNative(mNativeContextPointer, devID, listType, ringToneID, volume);
    }

    public int devReqSetScanTour(long devID, IPCScanTour tourInfo, int listType, int channelID) {
        return devReqSetScanTourNative(mNativeContextPointer, devID, tourInfo, listType, channelID);
    }

    public int devReqSetScreenSaver(long devID, int listType, int saverMode, int enable) {
        return devReqSetScreenSaverNative(mNativeContextPointer, devID, listType, saverMode, enable);
    }

    public int devReqSetSmartAwake(long devID, int enable, int listType) {
        return devReqSetSmartAwakeNative(mNativeContextPointer, devID, enable, listType);
    }

    public int devReqSetSmartEventAlarmAudioTypeOrPlayTimes(long devID, int detectionType, boolean setExtra, int audioType,
                                                            int playTimes,
                                                            int listType, int channelID) {
        // setExtra becomes 1 or 0. The other ids go through in the order listed, with listType
        // and channelID last.
        return devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(mNativeContextPointer, devID, detectionType, setExtra ? 1 : 0, audioType, playTimes, listType, channelID);
    }

    public int devReqSetSmartEventAlarmMode(long devID, int detectionType, boolean soundEnable, boolean lightEnable, int listType, int channelID) {
        // soundEnable and lightEnable are each sent as 1 or 0.
        return devReqSetSmartEventAlarmModeNative(mNativeContextPointer, devID, detectionType, soundEnable ? 1 : 0, lightEnable ? 1 : 0, listType, channelID);
    }

    public int devReqSetSpeakerVolume(long devID, int speakerVolume, int listType) {
        // The speaker setting uses the same native call as devReqSetMicrophoneVolume, with the
        // flag set to false. Keep both flags in step if either changes.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, devID, false, speakerVolume, listType);
    }

    public int devReqSetStorageLoopStatus(long devID, boolean storageLoop, int listType) {
        return devReqSetStorageLoopStatusNative(mNativeContextPointer, devID, storageLoop ? 1 : 0, listType);
    }

    public int devReqSetSupplementLampSwitch(long devID, int listType, int channelID, int lampStatus) {
        return devReqSetSupplementLampSwitchNative(mNativeContextPointer, devID, listType, channelID, lampStatus);
    }

    public int devReqSetTargetTrackStatus(long devID, boolean enable, int listType, int channelID, boolean peopleEnhanceFirst, boolean soundTrack) {
        // All three booleans become 1 or 0: enable, then peopleEnhanceFirst and soundTrack after
        // channelID.
        return devReqSetTargetTrackStatusNative(mNativeContextPointer, devID, enable ? 1 : 0, listType, channelID, peopleEnhanceFirst ? 1 : 0, soundTrack ? 1 : 0);
    }

    public int devReqSetTourInfo(long devID, boolean tour, int cruiseType, int listType, int channelID) {
        // tour is passed as a boolean directly.
        return devReqSetTourInfoNative(mNativeContextPointer, devID, tour, cruiseType, listType, channelID);
    }

    public int devReqSetVideoMsgSwitch(boolean on, long devID, int listType) {
        // on comes before devID and is passed as a boolean.
        return devReqSetVideoMsgSwitchNative(mNativeContextPointer, on, devID, listType);
    }

    public int devReqSetVoiceCallMode(long devID, int receptMode, int listType) {
        return devReqSetVoiceCallModeNative(mNativeContextPointer, devID, receptMode, listType);
    }

    public int devReqSetVoiceControl(long devID, int listType, int enable) {
        // enable is already an int here and is passed unchanged, unlike the boolean-based
        // switches.
        return devReqSetVoiceControlNative(mNativeContextPointer, devID, listType, enable);
    }

    public int devReqSetWeatherForecastInfo(long devID, int channelID, int listType, boolean enable, String cityID) {
        // The city name and enable go through unchanged; enable stays a boolean.
        return devReqSetWeatherForecastInfoNative(mNativeContextPointer, devID, channelID, listType, enable, cityID);
    }

    public int devReqSetWeatherForecastPlan(long devID, int channelID, int listType, ArrayList<SettingAlarmTimeBean> alarmTimes, int count) {
        // No count is passed with the list, unlike the region and plan-bean calls; the list is
        // handed over as is.
        return devReqSetWeatherForecastPlanNative(mNativeContextPointer, devID, channelID, listType, alarmTimes, count);
    }

    public int devReqSetWhiteLampLevel(long devID, int whiteLampMode, int level, int listType, int channelID) {
        return devReqSetWhiteLampLevelNative(mNativeContextPointer, devID, whiteLampMode, level, listType, channelID);
    }

    public int devReqSetWideDynamic(long devID, boolean enable, int gain, int listType, int channelID) {
        // The gain is not sent as given. It first goes through DeviceBean.getWDGain, so callers
        // pass the UI-level value and the native layer receives the converted one.
        return devReqSetWideDynamicNative(mNativeContextPointer, devID, enable, DeviceBean.getWDGain(gain), listType, channelID);
    }

    public int devReqStartDoManualAlarm(long requestId, int timeout) {
        // Starting and stopping a manual alarm share one native call and differ only in the third
        // argument: 0 means start here and 1 means stop. Swapping these literals would reverse
        // both methods without any compile error.
        return devReqDoManualAlarmNative(mNativeContextPointer, requestId, 0, timeout);
    }

    public int devReqStopDoManualAlarm(long requestId, int timeout) {
        // Same native call as devReqStartDoManualAlarm, with the flag set to 1 to stop the alarm.
        return devReqDoManualAlarmNative(mNativeContextPointer, requestId, 1, timeout);
    }

    public int devReqTestAudio(long devID, int listType, int ringToneID, int testState) {
        return devReqTestAudioNative(mNativeContextPointer, devID, listType, ringToneID, testState);
    }

    public int devReqTestAudioOfAudioLib(long devID, int channelID, int listType, String audioID, int audioType, boolean isAudioCommand) {
        // isAudioCommand becomes 1 or 0, while audioType is already an int and passes unchanged.
        return devReqTestAudioOfAudioLibNative(mNativeContextPointer, devID, channelID, listType, audioID, audioType, isAudioCommand ? 1 : 0);
    }

    public int devReqTestGreeterAudio(int fileIndex, boolean blClick, long requestId, int timeout) {
        // blClick is sent as 1 or 0. fileIndex comes first, before requestId.
        return devReqTestGreeterAudioNative(mNativeContextPointer, fileIndex, blClick ? 1 : 0, requestId, timeout);
    }

    public int devReqTestUserDefAudioAlarm(long devID, int audioType, boolean enable, int listType) {
        return devReqTestUserDefAudioAlarmNative(mNativeContextPointer, devID, audioType, enable ? 1 : 0, listType);
    }

    public int devReqTimingReboot(long devID, RebootInfoBean rebootInfoBean, int listType, int channelID) {
        // The bean is flattened into its enabled, day and time fields, so rebootInfoBean must not
        // be null, and only those three values reach the device.
        return devReqTimingRebootNative(mNativeContextPointer, devID, rebootInfoBean.getEnabled(), rebootInfoBean.getDay(), rebootInfoBean.getTime(), listType, channelID);
    }

    public int devReqUpdateRemoteChannelPwd(long devID, int listType, int channelID, String password) {
        return devReqUpdateRemoteChannelPwdNative(mNativeContextPointer, devID, listType, channelID, password);
    }

    public int devReqUpdateTime(long id, int requestID) {
        return devReqUpdateTimeNative(mNativeContextPointer, id, requestID);
    }

    public int devReqUpgrade(long devID, int requestID, int type) {
        return devReqUpgradeNative(mNativeContextPointer, devID, requestID, type);
    }

    public int devReqWaitUntilFormatDiskFinish(long id, String deviceID, int channelID) {
        return devReqWaitUntilFormatDiskFinishNative(mNativeContextPointer, id, deviceID, channelID);
    }

    public TPEditTextValidator.SanityCheckResult devSanityCheck(String deviceID, String username, String password, String bindingCode) {
        // The context pointer comes last in this native signature. Swapping it with a String
        // argument would not compile, but the order of the four strings is not checked.
        return devSanityCheckNative(deviceID, username, password, bindingCode, mNativeContextPointer);
    }

    public int devUpdateGroupDeviceListOrder(ArrayList<DeviceBean> deviceBeans, String groupID) {
        // The count sent is the full list size, so the native side receives the whole list in its
        // current order. A null list throws before any native call.
        return devUpdateGroupDeviceListOrderNative(mNativeContextPointer, deviceBeans, deviceBeans.size(), groupID);
    }

    public int devUpdateGroupListOrder(ArrayList<GroupBean> groupBeans) {
        // The length is taken from the list itself, so the count and contents always agree. A null
        // list throws here.
        return devUpdateGroupListOrderNative(mNativeContextPointer, groupBeans, groupBeans.size());
    }

    /**
     * Unlike the group reorder methods, the caller supplies presetBeansLen separately, so it must
     * not exceed presetBeans.size().
     */
    public int devUpdatePresetOrder(long id, ArrayList<PresetBean> presetBeans, int presetBeansLen, int channelID) {
        return devUpdatePresetOrderNative(mNativeContextPointer, id, presetBeans, presetBeansLen, channelID);
    }

    public int deviceListReqDiscoverDev(ArrayList<String> deviceIDList, boolean reserve, int requestID) {
        // The local address is read before the native call because discovery is handed this IP.
        // Without one, -15 is returned and the native side is never reached.
        String ip = getIpAddress();
        // no local IP address available
        if (ip == null) {
            // -15 is the result code for "no local address". Callers see it in the same channel as
            // native result codes, so it must stay distinct from them.
            return -15;
        }
        return deviceListReqDiscoverDevNative(mNativeContextPointer, deviceIDList, reserve, ip, requestID);
    }

    public int downloadReqPreviewThumb(long devID, int listType, int channelID, String coverUri) {
        return downloadReqPreviewThumbNative(mNativeContextPointer, devID, listType, channelID, coverUri);
    }

    public int downloaderCancelCloudVideoDownload(ArrayList<CloudStorageDownloadItem> items) {
        // The item count is derived from the list, and an empty list passes a count of 0 to the
        // native side.
        return downloaderCancelCloudVideoDownloadNative(mNativeContextPointer, items, items.size());
    }

    public int downloaderDeleteCloudVideoDownload(ArrayList<CloudStorageDownloadItem> items) {
        // The count is taken from items.size(), as for cancel, and a null list throws here.
        return downloaderDeleteCloudVideoDownloadNative(mNativeContextPointer, items, items.size());
    }

    public String downloaderGenerateMessageImageCacheKey(long deviceID, int channelID, String path, long msgID) {
        return downloaderGenerateMessageImageCacheKeyNative(mNativeContextPointer, deviceID, channelID, path, msgID);
    }

    public String downloaderGetCachedAesFile(String path, long timestamp) {
        return downloaderGetCachedAesFileNative(mNativeContextPointer, path, timestamp);
    }

    public CloudThumbnailInfo downloaderGetCachedCloudThumb(String cloudDeviceID, int channelID, long startTimestamp) {
        return downloaderGetCachedCloudThumbNative(mNativeContextPointer, cloudDeviceID, channelID, startTimestamp);
    }

    public String downloaderGetCachedFacePhoto(long devID, int channelID, long cacheKey) {
        return downloaderGetCachedFacePhotoNative(mNativeContextPointer, devID, channelID, cacheKey);
    }

    public String downloaderGetCachedMessageImage(long deviceID, int channelID, String fileName, long msgID) {
        // -1 is always passed as the final native argument. The other message image calls take
        // more parameters than this one exposes.
        return downloaderGetCachedMessageImageNative(mNativeContextPointer, deviceID, channelID, fileName, msgID, -1);
    }

    public String downloaderGetCachedPlaybackImage(long deviceID, int channelID, long fileID, int objectID) {
        return downloaderGetCachedPlaybackImageNative(mNativeContextPointer, deviceID, channelID, fileID, objectID);
    }

    public String downloaderGetCachedVideoThumb(String filePath) {
        return downloaderGetCachedVideoThumbNative(mNativeContextPointer, filePath);
    }

    public ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadList() {
        return downloaderGetCloudDownloadListNative(mNativeContextPointer);
    }

    public int downloaderReqCancel(int requestID, int channelID, long devID, int listType) {
        return downloaderReqCancelNative(mNativeContextPointer, requestID, channelID, devID, listType);
    }

    public int downloaderReqFacePhoto(long devID, int channelID, long cacheKey, String path, int listType) {
        return downloaderReqFacePhotoNative(mNativeContextPointer, devID, channelID, cacheKey, path, listType);
    }

    public int downloaderReqGetCallLogPhoto(String path, long timestamp) {
        return downloaderReqGetCallLogPhotoNative(mNativeContextPointer, path, timestamp);
    }

    public int downloaderReqLoadCloudThumb(String cloudDeviceID, int channelID, long startTimestamp, int module, int listType) {
        return downloaderReqLoadCloudThumbNative(mNativeContextPointer, cloudDeviceID, channelID, startTimestamp, module, listType);
    }

    public int downloaderReqLoadMessageImage(long deviceID, String fileName, int channelID, long msgID, int[] type, int subType, int listType) {
        return downloaderReqLoadMessageImageNative(mNativeContextPointer, deviceID, fileName, channelID, msgID, type, subType, listType);
    }

    public int downloaderReqLoadThumb(String path, int type) {
        return downloaderReqLoadThumbNative(mNativeContextPointer, path, type);
    }

    public int downloaderReqThumbnailPhoto(long devID, int channelID, long faceID, String path, int listType) {
        return downloaderReqThumbnailPhotoNative(mNativeContextPointer, devID, channelID, faceID, path, listType);
    }

    public ParamBean downloaderReqVideo(long id, int channelID, int startTime, long endTime, long queryTime, int[] type, int width, int height, String md5) {
        // This overload forwards to the full downloaderReqVideo, always passing 0 for the two
        // trailing parameters.
        return downloaderReqVideo(id, channelID, startTime, endTime, queryTime, type, width, height, md5, 0, 0);
    }

    public int[] downloaderReqCloudVideos(ArrayList<CloudStorageDownloadItem> items, int module) {
        // The count comes from items.size(). The returned array is whatever the native side
        // produces for the submitted items.
        return downloaderReqCloudVideosNative(mNativeContextPointer, items, items.size(), module);
    }

    public String downloaderReqCondenseVideo(long deviceID, int channelID, int startTime, long endTime, long queryTime, int[] boxList, int width, int height, int rndIDCount, int rndID) {
        return downloaderReqCondenseVideoNative(mNativeContextPointer, deviceID, channelID, startTime, endTime, queryTime, boxList, width, height, rndIDCount, rndID);
    }

    public int downloaderReqFrame(long deviceID, int channelID, int startTime, long endTime, TPAVFrame frame) {
        // Only the native frame pointer crosses the boundary, so frame must be non-null and still
        // hold a live native frame while the request runs.
        return downloaderReqFrameNative(
                mNativeContextPointer,
                deviceID,
                channelID,
                startTime,
                endTime,
                frame.getNativeAVFramePointer()
        );
    }

    public int downloaderStop(int requestID, long reserve, int channelID) {
        return downloaderStopNative(mNativeContextPointer, requestID, reserve, channelID);
    }

    public int faceGalleryHasItemInfoOnDate(long deviceID, int requestID, String md5) {
        return faceGalleryHasItemInfoOnDateNative(mNativeContextPointer, deviceID, requestID, md5);
    }

    public long fileManagerGetDirFilesSize(String folderName) {
        // This delegates to the native method named ReqDelFilesSize and returns its long value as
        // the size for folderName.
        return fileManagerReqDelFilesSizeNative(mNativeContextPointer, folderName);
    }

    public int fileMangerReqDelFiles(String[] folderNames) {
        // Only the array of folder names is passed, with no separate length. The native side works
        // from the array itself.
        return fileManagerReqDelFilesNative(mNativeContextPointer, folderNames);
    }

    public int friendReqAddFriend(String encryptUsername, String encryptEmail) {
        return friendReqAddFriendNative(mNativeContextPointer, encryptUsername, encryptEmail);
    }

    public int friendReqDeleteFriend(String userID) {
        return friendReqDeleteFriendNative(mNativeContextPointer, userID);
    }

    public int friendReqGetFriendList() {
        return friendReqGetFriendListNative(mNativeContextPointer);
    }

    public int friendReqModifyAlias(String userID, String encryptAlias) {
        return friendReqModifyAliasNative(mNativeContextPointer, userID, encryptAlias);
    }

    public int getBadgeCount() {
        return getBadgeCountNative(mNativeContextPointer);
    }

    public String getEmailOfCurrentUser() {
        return getEmailOfCurrentUserNative(mNativeContextPointer);
    }

    public String getErrorMessage(int errorCode) {
        // The error code is passed first and the context pointer second, the reverse of most
        // native calls in this class.
        return getErrorMessageNative(errorCode, mNativeContextPointer);
    }

    public String getMobileOfCurrentUser() {
        return getMobileOfCurrentUserNative(mNativeContextPointer);
    }

    /**
     * This returns the value the native side derives from mNativeContextPointer, not the field
     * itself, so the two are not interchangeable.
     */
    public long getNativeContextPointer() {
        return getAppContextPointerNative(mNativeContextPointer);
    }

    public WindowController getPlaybackWindowController() {
        // The controller is created lazily and cached. A zero native handle is not wrapped, so
        // this returns null until the native side can supply one, and each later call asks again
        // until it does.
        if (mWindowControllerPlayback == null) {
            long windowController = getPlaybackWindowControllerNative(mNativeContextPointer);
            if (windowController != 0) {
                mWindowControllerPlayback = new WindowController(windowController);
            }
        }
        return mWindowControllerPlayback;
    }

    public WindowController getPreviewWindowController() {
        // Same lazy caching as the playback controller. A zero handle leaves the field null so the
        // next call retries, and the first non-zero handle is kept for the life of this object.
        if (mWindowControllerPreview == null) {
            long windowController = getPreviewWindowControllerNative(mNativeContextPointer);
            if (windowController != 0) {
                mWindowControllerPreview = new WindowController(windowController);
            }
        }
        return mWindowControllerPreview;
    }

    public String getUsername() {
        return getUsernameNative(mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult groupSanityCheck(String deviceID, String username, String password) {
        // As with devSanityCheck, the pointer is passed last and the three strings are forwarded
        // in declared order.
        return groupSanityCheckNative(deviceID, username, password, mNativeContextPointer);
    }

    public boolean isDetectionSupportPeopleEnhance(long deviceID, int channelID, int detectionType, int setting) {
        return isDetectionSupportPeopleEnhanceNative(mNativeContextPointer, deviceID, channelID, detectionType, setting);
    }

    public int localAlbumCancelExport(int jobId) {
        return localAlbumCancelExportNative(mNativeContextPointer, jobId);
    }

    public int localAlbumExportItems(int[] selectedItems, int[] itemsType) {
        return localAlbumExportItemsNative(mNativeContextPointer, selectedItems, itemsType);
    }

    public int localAlbumGetAVFrameAtPath(String filePath, TPAVFrame avFrame) {
        // The native frame pointer is passed in place of the Java object. avFrame must be
        // non-null, and the native side fills the frame it points to.
        return localAlbumGetAVFrameAtPathNative(
                mNativeContextPointer,
                filePath,
                avFrame.getNativeAVFramePointer());
    }

    public int localAlbumGetCenterCalibration(int deviceIndex, int fileIndex) {
        return localAlbumGetCenterCalibrationNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public float localAlbumGetCircleCenterX(int deviceIndex, int fileIndex) {
        return localAlbumGetCircleCenterXNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public float localAlbumGetCircleCenterY(int deviceIndex, int fileIndex) {
        return localAlbumGetCircleCenterYNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public int localAlbumGetCloudChannelID(int deviceIndex, int fileIndex) {
        return localAlbumGetCloudChannelIDNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public String localAlbumGetCloudDeviceID(int deviceIndex, int fileIndex) {
        return localAlbumGetCloudDeviceIDNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public long localAlbumGetCloudTimeStamp(int deviceIndex, int fileIndex) {
        return localAlbumGetCloudTimeStampNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public int localAlbumGetExportPhotoNum() {
        return localAlbumGetExportPhotoNumNative(mNativeContextPointer);
    }

    public int localAlbumGetExportVideoNum() {
        return localAlbumGetExportVideoNumNative(mNativeContextPointer);
    }

    public float localAlbumGetInvalidPixelRatio(int deviceIndex, int fileIndex) {
        return localAlbumGetInvalidPixelRatioNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public long localAlbumGetMediaCreateTime(int deviceIndex, int fileIndex) {
        return localAlbumGetMediaCreateTimeNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public String localAlbumGetMediaName(int deviceIndex, int fileIndex) {
        return localAlbumGetMediaNameNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public long localAlbumGetMediaOSDEndTime(int deviceIndex, int fileIndex) {
        return localAlbumGetMediaOSDEndTimeNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public long localAlbumGetMediaOSDStartTime(int deviceIndex, int fileIndex) {
        return localAlbumGetMediaOSDStartTimeNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public long localAlbumGetMediaOSDTime(int deviceIndex, int fileIndex) {
        return localAlbumGetMediaOSDTimeNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public String localAlbumGetMultiFilePath(int section, int index, int subIndex) {
        return localAlbumGetMultiFilePathNative(mNativeContextPointer, section, index, subIndex);
    }

    public int localAlbumGetMultiFileType(int section, int index) {
        return localAlbumGetMultiFileTypeNative(mNativeContextPointer, section, index);
    }

    public float localAlbumGetRadius(int deviceIndex, int fileIndex) {
        return localAlbumGetRadiusNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public int localAlbumGetSubType(int section, int index) {
        // The Java name GetSubType maps to the native GetMediaSubType. Arguments are section and
        // index, not device and file indices.
        return localAlbumGetMediaSubTypeNative(mNativeContextPointer, section, index);
    }

    public int[] localAlbumGetTopDisplayModes(int deviceIndex, int fileIndex) {
        return localAlbumGetTopDisplayModesNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public int localAlbumGetVideoTypeCircle(int deviceIndex, int fileIndex) {
        return localAlbumGetVideoTypeCircleNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    public int[] localAlbumGetWallDisplayModes(int deviceIndex, int fileIndex) {
        return localAlbumGetWallDisplayModesNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public boolean localAlbumIsCloudIndexMedia(int deviceIndex, int fileIndex) {
        return localAlbumIsCloudIndexMediaNative(mNativeContextPointer, deviceIndex, fileIndex);
    }

    @Override
    public boolean localAlbumIsCondenceVideoMedia(int deviceIndex, int fileIndex) {
        // The native call returns an int. Any positive value counts as condensed, while zero and
        // negatives count as not condensed.
        return localAlbumGetMediaIsCondenceNative(mNativeContextPointer, deviceIndex, fileIndex) > 0;
    }

    @Override
    public boolean localAlbumIsFishMedia(int section, int index, int displayMode) {
        return localAlbumIsFishEyeMediaNative(mNativeContextPointer, section, index, displayMode);
    }

    @Override
    public boolean localAlbumIsSupportMultiFile(int section, int index) {
        return localAlbumIsSupportMultiFileNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqDeleteItems(int[] ids, int[] sectionInfo) {
        return localAlbumReqDeleteItemsNative(mNativeContextPointer, ids, sectionInfo);
    }

    @Override
    public int localAlbumReqGetAVFrame(int section, int index, TPAVFrame avFrame, int converterFlag) {
        // The argument order differs from this method's signature: converterFlag is sent before
        // the frame pointer, as the native signature expects.
        return localAlbumReqGetAVFrameNative(
                mNativeContextPointer,
                section,
                index,
                converterFlag,
                avFrame.getNativeAVFramePointer());
    }

    @Override
    public int localAlbumReqGetDisplayMode(int section, int index) {
        return localAlbumReqGetDisplayModeNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqGetDuration(int section, int index) {
        return localAlbumReqGetDurationNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqGetInstallMode(int section, int index) {
        return localAlbumReqGetInstallModeNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqGetNumberOfItemInAllSections() {
        return localAlbumReqGetNumberOfItemInAllSectionsNative(mNativeContextPointer);
    }

    @Override
    public int localAlbumReqGetNumberOfItemInSection(int section) {
        return localAlbumReqGetNumberOfItemInSectionNative(mNativeContextPointer, section);
    }

    @Override
    public int localAlbumReqGetNumberOfSection() {
        return localAlbumReqGetNumberOfSectionNative(mNativeContextPointer);
    }

    @Override
    public String localAlbumReqGetPath(int section, int index) {
        return localAlbumReqGetPathNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqGetSectionDate(int section) {
        return localAlbumReqGetSectionDateNative(mNativeContextPointer, section);
    }

    @Override
    public boolean localAlbumReqIsPhoto(int section, int index) {
        return localAlbumReqIsPhotoNative(mNativeContextPointer, section, index);
    }

    @Override
    public int localAlbumReqLoadData() {
        return localAlbumReqLoadDataNative(mNativeContextPointer);
    }

    public int localAlbumReqSaveCallRecordImage(long deviceID, int channelID, String fileName, long msgID, int type) {
        return localAlbumReqSaveCallRecordImageNative(mNativeContextPointer, deviceID, channelID, fileName, msgID, type);
    }

    public int localAlbumReqSaveMessageImage(long deviceID, int channelID, String fileName, long msgID, long objectID, int pictureType, int type, int subType) {
        return localAlbumReqSaveMessageImageNative(mNativeContextPointer, deviceID, channelID, fileName, msgID, objectID, pictureType, type, subType);
    }

    @Override
    public int localAlbumSetExportPath(String path) {
        return localAlbumSetExportPathNative(mNativeContextPointer, path);
    }

    @Override
    public int[] localAlbumTransformMediaListIndex(int index) {
        // A flat list index is converted by the native side into a section-based position,
        // returned as an int array.
        return localAlbumTransformFromIndexToSectionNative(mNativeContextPointer, index);
    }

    public int msgCancelDownloadResource(int[] requestIDs, int length, long deviceID, int channelID) {
        // The caller's length is passed through unchanged, so it must match the number of indices
        // meant from requestIDs.
        return msgCancelDownloadResourceNative(mNativeContextPointer, requestIDs, length, deviceID, channelID);
    }

    public int msgDeselectAll(String deviceID, int channelID) {
        return msgDeselectAllNative(mNativeContextPointer, deviceID, channelID);
    }

    public int msgDownloadResource(long deviceID, int channelID, int thumbnailOrVideo, long timestamp, int requestID) {
        return msgDownloadResourceNative(mNativeContextPointer, deviceID, channelID, thumbnailOrVideo, timestamp, requestID);
    }

    public ArrayList<DeviceBeanForMessageSelect> msgGetDevList() {
        return msgGetDevListNative(mNativeContextPointer);
    }

    public int msgGetFirstIndexOfDate(String deviceID, long timestamp, int channelID) {
        return msgGetFirstIndexOfDateNative(mNativeContextPointer, deviceID, timestamp, channelID);
    }

    public MessageBean msgGetLatestMessage(String deviceID, int channelID) {
        return msgGetLatestMessageNative(mNativeContextPointer, deviceID, channelID);
    }

    public MessageBean msgGetMessageAtIndex(int index) {
        return msgGetMessageAtIndexNative(mNativeContextPointer, index);
    }

    public int msgGetMessageDateState(String deviceID, long date, int channelID) {
        return msgGetMessageDateStateNative(mNativeContextPointer, deviceID, date, channelID);
    }

    public int msgGetNumOfMessageInfo(String deviceID, int channelID) {
        return msgGetNumOfMessageInfoNative(mNativeContextPointer, deviceID, channelID);
    }

    public int msgGetSelectedCount(String deviceID, int channelID) {
        return msgGetSelectedCountNative(mNativeContextPointer, deviceID, channelID);
    }

    public int msgGetUnreadMessageCount(String deviceID, int channelID) {
        // This forwards to the four-argument overload with 0 and a fresh one-element array holding
        // 0, so no extra filter is applied and nothing written into that array reaches the caller.
        return msgGetUnreadMessageCount(deviceID, 0, new int[]{0}, channelID);
    }

    public boolean msgIsAllSelected(String deviceID, int channelID) {
        return msgIsAllSelectedNative(mNativeContextPointer, deviceID, channelID);
    }

    public boolean msgIsSyncFinished() {
        return msgIsSyncFinishedNative(mNativeContextPointer);
    }

    public int msgReqDeleteSelectedMessages(String deviceID, int channelID) {
        return msgReqDeleteSelectedMessagesNative(mNativeContextPointer, deviceID, channelID);
    }


    public int msgReqMarkSelectedMessages(String deviceID, boolean read, int channelID) {
        return msgReqMarkSelectedMessagesNative(mNativeContextPointer, deviceID, read, channelID);
    }

    public int msgSelectAll(String deviceID, int channelID) {
        return msgSelectAllNative(mNativeContextPointer, deviceID, channelID);
    }

    public int msgSetSelect(String deviceID, int index, int selected, int channelID) {
        return msgSetSelectNative(mNativeContextPointer, deviceID, index, selected, channelID);
    }

    public int msgSnapshot(String deviceID, int channelID) {
        // The two one-element arrays are fresh on each call and dropped afterwards, and the count
        // is fixed at 1. Only the return code reaches the caller.
        return msgSnapshotNative(mNativeContextPointer, deviceID, new int[]{0}, new int[]{0}, 1, channelID);
    }

    public int onbardOnSetPwd(String cloudPwd) {
        // This forwards to onboardOnSetPwdNative. The Java name differs from the native name, so
        // search for both when tracing calls.
        return onboardOnSetPwdNative(mNativeContextPointer, cloudPwd);
    }

    public byte[] onboardAudioWifiConfigGenerator(int type, String ssid, String pwd, String cloudPwd, int timeoutSecond) {
        // Unlike most calls, the context pointer goes last here, as also happens in
        // devSanityCheck, groupSanityCheck and getErrorMessage. The argument order must follow
        // each native signature exactly.
        return onboardAudioWifiConfigGeneratorNative(type, ssid, pwd, cloudPwd, timeoutSecond, mNativeContextPointer);
    }

    public int onboardCheckQRCode(String qrCode) {
        return onboardCheckQRCodeNative(mNativeContextPointer, qrCode);
    }

    public int onboardGetConnectStatus() {
        return onboardGetConnectStatusNative(mNativeContextPointer);
    }

    public DeviceBeanForOnboarding onboardGetDeviceBeanForOnboarding() {
        return onboardGetDeviceBeanForOnboardingNative(mNativeContextPointer);
    }

    public int onboardGetDeviceTypeByQRCode() {
        return onboardGetDeviceTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardGetLedTypeByQRCode() {
        return onboardGetLedTypeByQRCodeNative(mNativeContextPointer);
    }

    /**
     * These fields start null and are filled only by the getters above, once the native side
     * returns a non-zero handle.
     */
    private WindowController mWindowControllerPreview = null;
    private WindowController mWindowControllerPlayback = null;

    /*********************************** Interaction -> Core *****************************************/

    /**
     * 查询当前服务消息 详细信息
     * @param curIndex 当前服务消息索引
     */
    public ServiceMsgBean serviceMsgGetMsgAtIndex(int curIndex) {
        return serviceMsgGetMsgAtIndexNative(mNativeContextPointer, curIndex);
    }

    /**
     * 服务消息快照
     */
    public int serviceMsgSnapShot() {
        // Single-element arrays are output slots for the native call. Their contents are discarded
        // here, so only the return code reaches the caller.
        int[] totalMsg = new int[1];
        int[] numOfUnReadMsg = new int[1];
        // The final 1 is passed unchanged on every snapshot call.
        return serviceMsgSnapShotNative(mNativeContextPointer, totalMsg, numOfUnReadMsg, 1);
    }

    /**
     * 全选所有服务的消息
     */
    public int serviceMsgSelectAll() {
        return serviceMsgSelectAllNative(mNativeContextPointer);
    }

    /**
     * 取消所有选中的服务消息
     */
    public int serviceMsgDeselectAll() {
        return serviceMsgDeselectAllNative(mNativeContextPointer);
    }

    /**
     * 获取选中的消息数目
     */
    public int serviceMsgGetSelectedCount() {
        return serviceMsgGetSelectedCountNative(mNativeContextPointer);
    }

    /**
     * 请求提交 选中的服务消息 已读
     * @param isRead 是否标记为已读
     */
    public int serviceMsgReqMarkSelectedMsgs(boolean isRead) {
        return serviceMsgReqMarkSelectedMsgsNative(mNativeContextPointer, isRead);
    }

    /**
     * 删除选中的服务消息
     */
    public int serviceMsgReqDeleteSelectedMsg() {
        return serviceMsgReqDeleteSelectedMsgNative(mNativeContextPointer);
    }

    /**
     * 得到服务消息的总数目
     */
    public int serviceMsgGetNumOfMsgInfo() {
        return serviceMsgGetNumOfMessageInfoNative(mNativeContextPointer);
    }

    /**
     * 标记服务消息的 select info
     */
    public int serviceMsgSetSelect(int curPos, boolean isSelected) {
        return serviceMsgSetSelectNative(mNativeContextPointer, curPos, isSelected);
    }

    /**
     * 判断当前所有数据是否被选中
     */
    public int serviceMsgIsAllSelected(){
        return serviceMsgIsAllSelectedNative(mNativeContextPointer);
    }

    /**
     * 获取未读消息数目
     */
    public int serviceMsgGetUnreadCount(){
        // Passes 0, a fresh one-element array and 1 on every call. The array is not read
        // afterwards, so the count comes only from the return value.
        return serviceMsgGetUnreadCountNative(mNativeContextPointer, 0, new int[]{0}, 1);
    }

    /**
     * 获取推送消息
     */
    public PushMsgBean pushGetPushMsg(int offset) {
        // Calls an overload that takes the native pointer and the offset. This method only
        // supplies mNativeContextPointer.
        return this.pushGetPushMsg(mNativeContextPointer, offset);
    }

    /**
     * 设置客户端信息
     */
    public int setAppClientInfo() {
        IPCApplication m_Context = IPCApplication.instance;

        // The uuid is generated once and stored under "record_uuid". Later calls reuse the stored
        // value, so it stays the same across launches even if the READ_PHONE_STATE permission
        // changes afterwards.
        String uuid = AppPreferences.getString(m_Context, "record_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            // Whether READ_PHONE_STATE is granted at this moment is passed in, so the id produced
            // on first run depends on the permission state at that time.
            uuid = DeviceUtils.getDeviceUniqueId(m_Context,PermissionUtils.hasPermissions(m_Context,
                    Manifest.permission.READ_PHONE_STATE));
            AppPreferences.putString(IPCApplication.instance, "record_uuid", uuid);
        }

        // The argument order has to match the native signature. The OS version goes through
        // normalizeVersion, the version code is sent as a string, and mNativeContextPointer comes
        // last, unlike the service-message calls where it comes first.
        return setAppClientInfoNative(DeviceUtils.getDeviceModel(),
                IpcUtils.normalizeVersion(DeviceUtils.getOsVersion()),
                DeviceUtils.getBuildDisplay(),
                m_Context.getResources().getString(R.string.app_name),
                DeviceUtils.getAppVersionName(m_Context),
                String.valueOf(DeviceUtils.getAppVersionCode(m_Context)),
                uuid,
                DeviceUtils.getDeviceId(m_Context),
                mNativeContextPointer);
    }

    /**
     * 设置网络状态信息,例如wifi，2G等
     */
    public int setCurrentNetworkType() {
        // The network type name is read with false as the second argument and mapped to a code by
        // getNetworkTypeByName before it is sent. The subscriber id is sent alongside it.
        return setNetworkTypeNative(this.getNetworkTypeByName(DeviceUtils
                        .getNetworkType(IPCApplication.instance, false)),
                DeviceUtils.getSubscriberId(IPCApplication.instance),
                mNativeContextPointer);
    }

    public int onboardGetOnboardingTypeByQRCode() {
        return onboardGetOnboardingTypeByQRCodeNative(mNativeContextPointer);
    }

    public ParamBean onboardGetQRCode() {
        return onboardGetQRCodeNative(mNativeContextPointer);
    }

    /**
     * The public name says "Scanned" but the native method is spelled "Scaned"; a rename must keep
     * the native name as it is.
     */
    public ArrayList<CPEWifiScanResult> onboardGetScannedWifiList() {
        return onboardGetScanedWifiListNative(mNativeContextPointer);
    }

    public int onboardGetSpeakerTypeByQRCode() {
        return onboardGetSpeakerTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardInit(String ip, int port, int mode) {
        // Writes the target IP address to the log before onboarding starts.
        Logger.log(TAG, "IP : " + ip);
        return onboardInitNative(ip, port, mode, mNativeContextPointer);
    }

    public int[] onboardOnGetDeviceStatus() {
        return onboardOnGetDeviceStatusNative(mNativeContextPointer);
    }

    public String onboardOnGetPwd() {
        return onboardOnGetPwdNative(mNativeContextPointer);
    }

    public int onboardOnSetIPPort(String ip, int port) {
        return onboardOnSetIPPortNative(ip, port, mNativeContextPointer);
    }

    public int onboardReqGetCPEInfo() {
        return onboardReqGetCPEInfoNative(mNativeContextPointer);
    }

    public int onboardReqGetDeviceStatus(int mode) {
        String ipAddress = getIpAddress();
        // 没有可用的IP地址
        if (ipAddress == null) {
            return -15;
        }
        return onboardReqGetDeviceStatusNative(ipAddress, mode, mNativeContextPointer);
    }

    public int onboardReqGetWanStatus() {
        return onboardReqGetWanStatusNative(mNativeContextPointer);
    }

    public int onboardReqLogin(String userName, String password, boolean flag) {
        return onboardReqLoginNative(userName, password, flag, mNativeContextPointer);
    }

    public int onboardReqModifyDevName(String devName) {
        return onboardReqModifyDevNameNative(devName, mNativeContextPointer);
    }

    public int onboardReqModifyDistance(boolean enable, int distance) {
        return onboardReqModifyDistanceNative(enable, distance, mNativeContextPointer);
    }

    public int onboardReqModifyIP(String ip, String mask, boolean inDeviceList, long devID, int listType) {
        return onboardReqModifyIPNative(ip, mask, inDeviceList, devID, listType, mNativeContextPointer);
    }

    public int onboardReqQueryConnectStatus() {
        return onboardReqQueryConnectStatusNative(mNativeContextPointer);
    }

    public int onboardReqScanWifi() {
        return onboardReqScanWifiNative(mNativeContextPointer);
    }

    public int onboardReqSendWifiInfo(TPWifiScanResult result) {
        return onboardReqSendWifiInfoNative(result, mNativeContextPointer);
    }

    public int onboardReqSmartConfig(String ssid, String password, int type, int flags) {
        // getWifiIpAddress is read twice, once for this check and once for the argument, so a
        // Wi-Fi change between the two reads can still pass null to the native call.
        if (DeviceUtils.getWifiIpAddress(IPCApplication.instance) == null) {
            return -15;
        }
        return onboardReqSmartConfigNative(ssid, password, DeviceUtils.getWifiIpAddress(IPCApplication.instance),
                type, flags, mNativeContextPointer);
    }

    public int onboardReqStartAutoScan() {
        return onboardReqStartAutoScanNative(mNativeContextPointer);
    }

    public int onboardReqStopScan() {
        return onboardReqStopScanNative(mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheck(String ssid) {
        return onboardSSIDSanityCheckNative(ssid, mNativeContextPointer);
    }

    public int onboardSetQRCode(String qrCode, boolean flag) {
        // The native side takes the flag as an int: true becomes 1 and false becomes 0.
        // cloudReqLogin and devOnGetAllPreset convert their booleans the same way.
        return onboardSetQRCodeNative(qrCode, flag ? 1 : 0, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheck(String password, int encryption) {
        return onboardWifiPwdSanityCheckNative(password, encryption, mNativeContextPointer);
    }

    public int optimizeAllNetworkPipes() {
        return optimizeAllNetworkPipesNative(mNativeContextPointer);
    }

    public CloudStorageServiceInfo paidShareGetCurServiceInfo(String cloudDeviceId, int channelId) {
        // The value returned by native code is dereferenced without a null check. The service type
        // is forced to 1 to match the trailing 1 that every paidShare call passes to the shared
        // cloudStorage natives.
        CloudStorageServiceInfo info = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
        info.setServiceType(1);
        return info;
    }

    public ArrayList<CloudStorageServiceInfo> paidShareGetServiceInfos(String cloudDeviceId, int channelId) {
        // All paidShare methods reuse the cloudStorage and cloud native entry points with a final
        // argument of 1. Changing that value changes which service those calls address.
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
    }

    public int paidShareReqCreateOrder(CloudStorageOrderBean order) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, order, 1);
    }

    public int paidShareReqGetServiceInfo(String cloudDeviceId, int channelId) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
    }

    public int paidShareReqGetServiceList(String cloudDeviceId, int channelId, boolean refresh) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, cloudDeviceId, channelId, refresh, 1);
    }

    public int paidShareReqGetTransferedDevicesByPage(boolean refresh) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, refresh, 1);
    }

    public int paidShareReqOpenProbationService(String cloudDeviceId, int channelId) {
        // The -1 passed ahead of the service-type flag is a fixed argument for the probation
        // request. Callers cannot set it.
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, cloudDeviceId, channelId, -1, 1);
    }

    public int paidShareReqTransferServices(String srcDeviceId, int srcChannelId, String dstDeviceId, int dstChannelId) {
        return cloudReqTransferServicesNative(mNativeContextPointer, srcDeviceId, srcChannelId, dstDeviceId, dstChannelId, 1);
    }

    public int paidShareReqUpgradeService(CloudStorageOrderBean order, String serviceId) {
        return cloudServiceReqUpgradeServiceNative(mNativeContextPointer, order, serviceId, 1);
    }

    public int paidShareTransferSingleService(String serviceId, String srcDeviceId, int srcChannelId,
                                              String dstDeviceId, int dstChannelId) {
        return cloudReqTransferSingleServiceNative(mNativeContextPointer, serviceId, srcDeviceId, srcChannelId,
                dstDeviceId, dstChannelId, 1);
    }

    public int requestFetchAndDiscoverRouters() {
        String ipAddress = getIpAddress();
        // 没有可用的IP地址
        if (ipAddress == null) {
            return -15;
        }
        return requestFetchAndDiscoverRoutersNative(mNativeContextPointer, ipAddress);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumber(String text) {
        return sanityCheckAllPhoneNumberNative(text, mNativeContextPointer);
    }

    /**
     * The public name is spelled "Accont" and the native one "Account"; callers use the public
     * spelling.
     */
    public TPEditTextValidator.SanityCheckResult sanityCheckBankAccont(String text) {
        return sanityCheckBankAccountNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckIP(String text) {
        return sanityCheckIPNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckNetMask(String text) {
        return sanityCheckNetMaskNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumber(String text) {
        return sanityCheckPhoneNumberNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPort(String text) {
        return sanityCheckPortNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckTaxPayer(String text) {
        return sanityCheckTaxPayerNative(text, mNativeContextPointer);
    }

    public int saveHeatMapToAlbum(long id, long time, int channel, int type, long start, long end) {
        return saveHeatMapToAlbumNative(mNativeContextPointer, id, time, channel, type, start, end);
    }

    public String serviceOnGetTempDevicePassword(int index) {
        return serviceOnGetTempDevicePasswordNative(mNativeContextPointer, index);
    }

    public int serviceReqFindPasswordCheckVerifyCode(String account, String verifyCode) {
        return serviceReqFindPasswordCheckVerifyCodeNative(mNativeContextPointer, account, verifyCode);
    }

    public int serviceReqFindPasswordRegister(String account, String password, String verifyCode,
                                              String info, String extra) {
        return serviceReqFindPasswordRegisterNative(mNativeContextPointer, account, password, verifyCode, info, extra);
    }

    public int serviceReqFindPasswordResetPassword(String account, String password) {
        return serviceReqFindPasswordResetPasswordNative(mNativeContextPointer, account, password);
    }

    public int serviceReqFindPasswordSendVerifyCode(String account) {
        return serviceReqFindPasswordSendVerifyCodeNative(mNativeContextPointer, account);
    }

    public int serviceReqFindPwdRequestReset(String account) {
        return serviceReqFindPwdRequestResetNative(mNativeContextPointer, account);
    }

    public TPEditTextValidator.SanityCheckResult serviceSanityCheck(String account, String password, String confirm) {
        return serviceSanityCheckNative(account, password, confirm, mNativeContextPointer);
    }

    public String shareGenerateSocialShareUrl(String shareId) {
        return shareGenerateSocialShareUrlNative(mNativeContextPointer, shareId);
    }

    public String shareGetAppDownloadUrl() {
        return shareGetAppDownloadUrlNative(mNativeContextPointer);
    }

    public ArrayList<DeviceBean> shareGetDeviceListForShareSelect() {
        return shareGetDeviceListForShareSelectNative(mNativeContextPointer);
    }

    public int shareGetIntimateShareCountByDeviceID(long deviceId, int channelId) {
        return shareGetIntimateShareCountByDeviceIDNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ShareInfoBean> shareGetMyShareInfoList() {
        // The "my" list and the "other" list share one native query and differ only in the isMine
        // flag, true here and false in shareGetOtherShareInfoList.
        return shareGetShareInfoList(true);
    }

    public ArrayList<ShareInfoBean> shareGetOtherShareInfoList() {
        return shareGetShareInfoList(false);
    }

    public ShareDeviceBean shareGetShareDeviceBean(long deviceId, int channelId) {
        return shareGetShareDeviceBeanNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoByDeviceID(long deviceId, int channelId, boolean isMine) {
        return shareGetShareInfoByDeviceIDNative(mNativeContextPointer, deviceId, channelId, isMine);
    }

    public ArrayList<ShareInfoDeviceBean> shareGetShareInfoBySharerID(String sharerId) {
        // A sharer id is passed to a native method whose name says ShareID.
        return shareGetShareInfoByShareIDNative(mNativeContextPointer, sharerId);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoList(boolean isMine) {
        return shareGetShareInfoListNative(mNativeContextPointer, isMine);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoListByDeviceID(long deviceId) {
        ArrayList<ShareInfoBean> list = shareGetShareInfoListByDeviceIDNative(mNativeContextPointer, deviceId);
        // Never returns null; a null result from native code becomes an empty list. The other
        // share list getters return whatever native code gives them.
        return list == null ? new ArrayList<>(0) : list;
    }

    public ArrayList<ShareDeviceBean> shareGetShareListByDevice() {
        return shareGetShareListByDeviceNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetShareListBySharer() {
        return shareGetShareListBySharerNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetSharedIDs() {
        return shareGetSharedIDsNative(mNativeContextPointer);
    }

    public ShareInfoSocialBean shareGetSocialInfoByDeviceID(long deviceId, int channelId) {
        return shareGetSocialInfoByDeviceIDNative(mNativeContextPointer, deviceId, channelId);
    }

    public int shareReqAddDeviceShare(ShareInfoDeviceBean[] shareInfos) {
        return shareReqAddDeviceShareNative(mNativeContextPointer, shareInfos);
    }

    public int shareReqAddSocialShare(ShareInfoSocialBean shareInfo) {
        return shareReqAddSocialShareNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqCancelDeviceShareInfo(boolean isMine, ShareInfoDeviceBean[] shareInfos) {
        return shareReqCancelDeviceShareInfoNative(mNativeContextPointer, isMine, shareInfos);
    }

    public int shareReqCancelShareInfoByDevice(boolean isMine, long deviceId, int channelId) {
        return shareReqCancelShareInfoByDeviceNative(mNativeContextPointer, isMine, deviceId, channelId);
    }

    public int shareReqCancelShareInfoByShareID(boolean isMine, String[] shareIds) {
        return shareReqCancelShareInfoByShareIDNative(mNativeContextPointer, isMine, shareIds);
    }

    public int shareReqCancelSocialShareInfo(ShareInfoSocialBean shareInfo) {
        return shareReqCancelSocialShareInfoNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqChangeShareEnableStatus(String[] shareIds, String[] sharerIds, String cloudDeviceId, int status) {
        return shareReqChangeShareEnableStatusNative(mNativeContextPointer, shareIds, sharerIds, cloudDeviceId, status);
    }

    public int shareReqDeleteFriendAndShareList(String friendId) {
        return shareReqDeleteFriendAndShareListNative(mNativeContextPointer, friendId);
    }

    public int shareReqGetIntimateShareListByDeviceAsOwner(String cloudDeviceId, int channelId) {
        return shareReqGetIntimateShareListByDeviceAsOwnerNative(mNativeContextPointer, cloudDeviceId, channelId);
    }

    public int shareReqGetIntimateShareListBySharerAsOwner(String sharerId) {
        return shareReqGetIntimateShareListBySharerAsOwnerNative(mNativeContextPointer, sharerId);
    }

    public int shareReqGetShareListAndFriendList(boolean refresh) {
        return shareReqGetShareListAndFriendListNative(mNativeContextPointer, refresh);
    }

    public int shareReqHandleInvitation(int invitationId, boolean accept) {
        return shareReqHandleInvitationNative(mNativeContextPointer, invitationId, accept);
    }

    public int shareReqModifyDeviceShareInfo(ShareInfoDeviceBean[] shareInfos, int type) {
        return shareReqModifyDeviceShareInfoNative(mNativeContextPointer, shareInfos, type);
    }

    public int shareReqModifySocialShareInfo(ShareInfoSocialBean shareInfo) {
        return shareReqModifySocialShareInfoNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqQueryMyShareList(boolean refresh) {
        // true selects the caller's own shares; shareReqQueryOtherShareList passes false to the
        // same native call.
        return shareReqQueryListNative(mNativeContextPointer, true, refresh);
    }

    public int shareReqQueryOtherShareList(boolean refresh) {
        return shareReqQueryListNative(mNativeContextPointer, false, refresh);
    }

    public int cloudReqEnableTerminalBind(String account, String terminalId) {
        return cloudReqEnableTerminalBindNative(account, terminalId, mNativeContextPointer);
    }

    public int cloudReqLogin(String account, String password, String extra, boolean flag) {
        return cloudReqLoginNative(account, password, extra, flag ? 1 : 0, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String text, String type, String group, String extra) {
        return cloudSanityCheckWithGroupNative(text, type, group, extra, mNativeContextPointer);
    }

    public DeviceBean devGetDeviceBeanByCloudId(String cloudId, int channelId, int listType) {
        return devGetDeviceBeanByCloudIdNative(mNativeContextPointer, cloudId, channelId, listType);
    }

    /**
     * Argument order here is deviceId, listType, channelId, while devGetDeviceBeanByCloudId takes
     * channelId before listType.
     */
    public DeviceBean devGetDeviceBeanById(long deviceId, int listType, int channelId) {
        return devGetDeviceBeanByIdNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    @Override
    public ArrayList<GroupBean> devGetGroupList() {
        return devGetGroupListNative(mNativeContextPointer);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long deviceId, int channelId, int listType, boolean flag) {
        return devOnGetAllPresetNative(mNativeContextPointer, deviceId, channelId, listType, flag ? 1 : 0);
    }

    /*********************************** Interaction -> Core *****************************************/
    /*********************************** Core -> Interaction *****************************************/

    public void registerStickyEventListener(Object listener){
        // Sticky registration also delivers the last sticky event already posted, which is the
        // newest app version check when its id has been set.
        mEventBus.registerSticky(listener);
    }

    /*
     * 触发事件回调函数给UI层
     */
    public int mCheckNewestAppVersionID = Integer.MIN_VALUE;

    public void postAppEvent(int id, int subid, int devId, long timeStamp,
                             byte[] info) {

        // The event is built before logging, so toString runs on every post whether or not anyone
        // is listening.
        IPCAppEvent event = new IPCAppEvent.AppEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAppEvent = " + event.toString());
        // Only the event whose id matches mCheckNewestAppVersionID is posted sticky, so a listener
        // registered later through registerStickyEventListener still receives the last one; every
        // other event reaches only listeners registered at the moment of posting. While the field
        // keeps Integer.MIN_VALUE, no event id matches and nothing is posted sticky.
        if (id == mCheckNewestAppVersionID) {
            mEventBus.postSticky(event);
        } else {
            mEventBus.post(event);
        }
    }

    public void postAlbumEvent(int id, int subid, int devId, long timeStamp,
                               byte[] info) {
        IPCAppEvent event = new IPCAppEvent.AlbumEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAlbumEvent = " + event.toString());
        // Album, broadcast and comm events are never sticky; only postAppEvent can post sticky.
        mEventBus.post(event);
    }

    public void postAppBroadcastEvent(int id, int subid, int devId, long timeStamp,
                                      byte[] info) {
        IPCAppEvent event = new IPCAppEvent.AppBroadcastEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAppBroadcastEvent = " + event.toString());
        mEventBus.post(event);
    }

    public void postCommEvent(int id, int subid, int devId, long timeStamp,
                              byte[] info) {
        IPCAppEvent event = new IPCAppEvent.CommEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postCommEvent = " + event.toString());
        mEventBus.post(event);
    }

    public void postEvent(Object object) {
        // Posts any object unchanged, with no wrapping into IPCAppEvent and no logging.
        mEventBus.post(object);
    }

    @Override
    public void registerEventListener(Object listener) {
        mEventBus.register(listener);
    }

    @Override
    public void unregisterEventListener(Object listener) {
        // Listeners registered through either method should be unregistered here when their owner
        // goes away.
        mEventBus.unregister(listener);
    }

    public void updateMainTab(int tabType) {
        Logger.log(TAG, "updateMainTab " + tabType);
        // Tab updates go out as a plain AppEvent with id -1, the tab type as subid, and zero
        // device id, zero timestamp and null info. Since -1 is not the initial sticky id, the
        // event is delivered only to listeners registered at that time.
        mEventBus.post(new IPCAppEvent.AppEvent(-1, tabType, 0, 0L, null));
    }
    /*********************************** Core -> Interaction *****************************************/

    /**
     * Passes the native result back unchanged. The boolean repeat becomes 1 or 0 because the
     * native side takes an int flag.
     */
    public int devReqGetAllPreset(long devId, int chnId, int flags, boolean repeat) {
        return devReqGetAllPresetNative(mNativeContextPointer, devId, chnId, flags, repeat ? 1 : 0);
    }

    /**
     * Same int flag conversion for repeat. The arguments are forwarded in declaration order, and
     * that order must line up with the native parameter list, because several neighbouring
     * parameters share the type int or long.
     */
    public int devReqAddPreset(long devId, String presetName, String presetImgId, int presetIdx, int chnId,
                               int imgOption, long timeStamp, int flags, boolean repeat) {
        return devReqAddPresetNative(mNativeContextPointer, devId, presetName, presetImgId, presetIdx, chnId,
                imgOption, timeStamp, flags, repeat ? 1 : 0);
    }

    /**
     * The presetIDs array goes to native code as is, and count is passed with it unchecked, so
     * the caller must keep count within presetIDs.length.
     */
    public int devReqRemovePreset(long devID, int[] presetIDs, int count, int listType, int channelID, boolean supportFisheye) {
        return devReqRemovePresetNative(mNativeContextPointer, devID, presetIDs, count, channelID, supportFisheye ? 1 : 0, listType);
    }

    /**
     * Unlike the other preset calls, this one takes no flags argument. Only repeat is converted to
     * 1 or 0.
     */
    public int devReqModifyPreset(long devId, int presetIdx, String presetName, int chnId, int imgOption, boolean repeat) {
        return devReqModifyPresetNative(mNativeContextPointer, devId, presetIdx, presetName, chnId, imgOption, repeat ? 1 : 0);
    }

    /**
     * The password is replaced by a fixed mask in the log line, so the real value never reaches
     * the log. The address, port and username are still logged in plain form.
     */
    public int devReqAddDevice(String ip, int port, String username, String password, int listType, int options) {
        Logger.log(TAG, String.format("add new device ( %s , %d , %s , %s )", ip, port, username, "******"));

        // The two literal zeros fill native parameters that this entry point never varies. Every
        // device added through this method sends 0 for both.
        return devReqAddDeviceNative(mNativeContextPointer, ip, port, username, password, 0, 0, listType, options);
    }

    /**
     * Passes needParseWifiInfo straight through as a boolean. This differs from the repeat flags
     * above, which are turned into ints.
     */
    public int devReqAddDeviceByNewQRCode(int modelID, String username, String password, boolean needParseWifiInfo, int holderID, int factoryType) {
        return devReqAddDeviceByNewQRCodeNative(mNativeContextPointer, modelID, username, password, needParseWifiInfo, holderID, factoryType);
    }

    /**
     * Returns whatever string the native cache lookup produces. No check or conversion is done on
     * the Java side.
     */
    public String downloaderGetCachedMessageImage(long devID, int channelID, String path, long timestamp, int type) {
        return downloaderGetCachedMessageImageNative(mNativeContextPointer, devID, channelID, path, timestamp, type);
    }

    /**
     * Forwards the whole download request in one call and returns the native ParamBean unchanged.
     * The eventTypes array is passed without a separate count.
     */
    public ParamBean downloaderReqVideo(long devId, int chnId, int playbackType, long startTime, long endTime, int[] eventTypes,
                                        int captureVideoType, int enableFullday, String savePath, int addExtraFiles, int webCacheTag) {
        return downloaderReqVideoNative(mNativeContextPointer, devId, chnId, playbackType, startTime, endTime, eventTypes,
                captureVideoType, enableFullday, savePath, addExtraFiles, webCacheTag);
    }

    /**
     * The count given to native code is filterSubTypes.length, so a null filterSubTypes throws
     * NullPointerException before any native call. An empty array sends a count of 0. No length is
     * sent for filterTypes.
     */
    public int msgSnapshot(String deviceID, int[] filterTypes, int[] filterSubTypes, int channelID) {
        return msgSnapshotNative(mNativeContextPointer, deviceID, filterTypes, filterSubTypes, filterSubTypes.length, channelID);
    }

    //message part
    public int msgGetUnreadMessageCount(String deviceID, int filterType, int[] filterSubTypes, int channelID) {
        // As in msgSnapshot, the count comes from filterSubTypes.length, so filterSubTypes must not
        // be null.
        return msgGetUnreadMessageCountNative(mNativeContextPointer, deviceID, filterType, filterSubTypes, filterSubTypes.length, channelID);
    }

    //local album part
    @Override
    public int localAlbumTransformMediaListIndex(int section, int index) {
        // Implements AlbumMediaProvider by passing section and index to the native
        // section-to-index lookup. The result is returned unchanged.
        return localAlbumTransformFromSectionToIndexNative(mNativeContextPointer, section, index);
    }

    /**
     * The private native declarations below are bound to native code by class, method name and
     * parameter types. Renaming a method or changing a parameter type breaks that binding.
     * Parameter names play no part in the binding, so the positional order is all that counts.
     */
    private native int AppConfigCleanPasswordAndTokenOfSpecifiedAccountNative(long contextPointer, String account);

    private native int AppConfigDeleteLoginHistoryNative(long contextPointer, String account);

    private native int[] AppConfigGetAppVersionRemindNative(long contextPointer);

    private native boolean AppConfigGetAutoLoginNative(long contextPointer);

    /**
     * Here the context handle comes after account instead of first. Callers must keep this
     * position, because the argument order must match the native side.
     */
    private native boolean AppConfigGetBiometricSettingNative(String safeDeviceID, long contextPointer);

    private native ParamBean AppConfigGetCellularUsageRemindNative(long contextPointer);

    private native List<UserBean> AppConfigGetCloudLoginHistoryNative(long contextPointer);

    private native String AppConfigGetCloudTokenNative(long contextPointer);

    private native int AppConfigGetDecodeModeNative(long contextPointer);

    private native boolean AppConfigGetDetectDiskRemindNative(long devID, long contextPointer);

    private native boolean AppConfigGetDevUpgradeRemindNative(long deviceID, int channelID, String devFirmwareVersion, long contextPointer);

    private native boolean AppConfigGetDownloadSuccessRemindNative(long contextPointer);

    private native String AppConfigGetFindPwdPhoneNumNative(long contextPointer);

    private native int AppConfigGetFishEyeIPCInstallStyleNative(long devID, long contextPointer);

    private native int AppConfigGetFishEyeStatusNative(long devID, int chnId, long contextPointer);

    private native ParamBean AppConfigGetGroupSettingNative(long contextPointer);

    private native int AppConfigGetHasNewFileInLocalAlbumNative(long contextPointer);

    private native int AppConfigGetManualAlarmCountDownEndTimeNative(long devID, int chnId, long contextPointer);

    private native String AppConfigGetPasswordNative(long contextPointer);

    private native IPCWindowConfig AppConfigGetPlaybackWindowConfigNative(long contextPointer);

    private native boolean AppConfigGetPresetRemindNative(long deviceID, long contextPointer);

    private native IPCWindowConfig AppConfigGetPreviewWindowConfigNative(long contextPointer, int isDoubleScreen);

    /**
     * The handle is the second argument, after a String id. Keep this order when calling.
     */
    private native boolean AppConfigGetServiceRemindNative(String devId, long contextPointer);

    /**
     * The handle comes last here, after an int.
     */
    private native int AppConfigSetListTypeNative(int listType, long contextPointer);

    private native boolean AppConfigShouldAlertUpgradeNative(long deviceID, int channelID, long contextPointer);

    /**
     * This declaration takes the handle as the final long, after the int and the boolean.
     */
    private native int AppConfigUpdateAppVersionRemindNative(int version, boolean isRemind, long contextPointer);

    private native int AppConfigUpdateBiometricSettingNative(String safeDeviceID, boolean isOpen, long contextPointer);

    private native int AppConfigUpdateCellularUsageRemindNative(boolean isReminded, int magValue, long contextPointer);

    private native int AppConfigUpdateDecodeModeNative(long contextPointer, int decodeMode);

    /**
     * This takes two long arguments after the boolean. Both have the same type, so swapping them
     * would still compile and bind, but the native side would receive the wrong values.
     */
    private native int AppConfigUpdateDetectDiskRemindNative(boolean isRemind, long devID, long contextPointer);

    private native int AppConfigUpdateDevUpgradeRemindNative(long deviceID, int channelID, String devFirmwareVersion, boolean isRemind, long contextPointer);

    private native int AppConfigUpdateDeviceNeedUpgradeAppRemindNative(boolean isNeedUpgradeApp, int packageVersionCode, long contextPointer);

    private native int AppConfigUpdateDownloadSuccessRemindNative(boolean isRemind, long contextPointer);

    private native int AppConfigUpdateFindPwdPhoneNumNative(String phoneNum, long contextPointer);

    private native int AppConfigUpdateFishEyeIPCInstallStyleNative(int installStyle, long devID, long contextPointer);

    private native int AppConfigUpdateGroupSettingNative(boolean isDepartment, String isAllowed, long contextPointer);

    private native int AppConfigUpdateHasNewFileInLocalAlbumNative(int hasNew, long contextPointer);

    private native int AppConfigUpdateIsAuthenticationCompletedNative(boolean isAuthenticationCompleted, long devID, long contextPointer);

    /**
     * Three long parameters and an int sit side by side. A wrong order still matches the
     * signature, so a mix-up is not caught when the native method is bound.
     */
    private native long AppConfigUpdateManualAlarmCountDownEndTimeNative(long aimCountDownEndTime, long devID, int channelID, long contextPointer);

    private native int AppConfigUpdatePresetRemindNative(boolean isRemind, long deviceID, long contextPointer);

    private native int AppConfigUpdateServiceRemindNative(String deviceID, boolean isChecked, long contextPointer);

    private native int albumClearCalendarListNative(long contextPointer, long devID, int operID);

    private native int albumDeleteAllAlbumsNative(long contextPointer, int mediaType);

    private native PlaybackEventBean albumGetEventInMediaListNative(long contextPointer, long devID, int chnID, int operID, long mediaIndex);

    private native int[] albumGetEventTypeExceptTypesNative(long contextPointer, long deviceID, int operationID, int[] exceptTypeIDs, int exceptTypeCount);

    private native int[] albumGetEventTypeNative(long contextPointer, long deviceID, int operationID);

    private native int albumGetEventTypeNumNative(long contextPointer, long deviceID, int operationID);

    /**
     * Each array is followed by an explicit count: channelIDs then channelCount, and itemTypes
     * then itemTypeNum. The counts are separate arguments, so callers must keep them consistent
     * with the arrays.
     */
    private native List<PlaybackSearchVideoItemInfo> albumGetItemInfoForSpecifiedTypeNative(long contextPointer, long deviceID, int operationID, int itemNum,
            int[] channelIDs, int channelCount, int[] itemTypes, int itemTypeNum);

    private native int albumGetItemNumForInquiredChannelsNative(long contextPointer, long deviceID, int operationID, int[] channelIDs, int channelCount);

    private native long albumGetMediaListEndTimeInDeviceBufferNative(long contextPointer, long deviceID, int operationID, int shouldCorrect);

    private native List<PlaybackSearchVideoItemInfo> albumGetMediaListForChannelNative(long contextPointer, long deviceID, int operationID, int channelID);

    private native long albumGetMediaListStartTimeInDeviceBufferNative(long contextPointer, long deviceID, int operationID, int shouldCorrect);

    /**
     * Five numeric parameters of mixed long and int type. Only the type sequence is checked when
     * binding, so an argument placed in the wrong slot of the same type goes unnoticed.
     */
    private native double[] albumGetPassengerFlowAverageNumberNative(long contextPointer, long devID, int chnID, long start, long end, int averageType, int operID);

    private native long albumGetPassengerFlowInfoLastUpdateTimeNative(long contextPointer, long devID, int chnID, int operID);

    private native long[] albumGetPassengerFlowTotalNumberNative(long contextPointer, long devID, int chnID, long start, long end, int totalType, int operID);

    private native boolean albumHasItemInfoOnDateNative(long contextPointer, long devID, long dateSeconds, int chnID, int mediaType, int operationID);

    private native int albumReqInquireCalendarNative(long contextPointer, long deviceID, int[] channels, long startSeconds, long endSeconds, int operID, int mediaMask);

    /**
     * This is the longest signature here, with several int arrays interleaved with scalars. The
     * position of each array must match the native order exactly.
     */
    private native int albumReqInquireMediaListNative(long contextPointer, long deviceID, int channelID, long startTimeMS, long durationMS, int[] operationIDs, int operationIDCount, int[] eventTypes, int eventTypeCount, int[] mediaMasks, int mediaMaskCount);

    private native int albumReqInquirePassengerFlowNative(long contextPointer, long devID, int[] chnIDs, int chnIDCount, long start, long end, int type, int operID, int noNeedApplyForLatestData);

    /**
     * Takes an int array and a long. No count is passed for the array.
     */
    private native int appCancelHandlerTaskNative(int[] taskIDs, long contextPointer);

    private native int appCancelTaskNative(int taskID, long contextPointer);

    private native int appConnectivityChangedNative(long contextPointer);

    private native long appCreateCloudStorageDataSourceNative(long contextPointer, String cloudUserName, String cloudToken, int serviceType);

    private native String appGetAgreementURLNative(long contextPointer);

    private native TaskInfo appGetTaskInfoNative(long contextPointer, int taskID);

    private native String appGetTechnicalAssistanceTelNative(long contextPointer);

    private native boolean appIsLoginNative(long contextPointer);

    private native boolean appIsStartedNative(long contextPointer);

    /**
     * Returns void, unlike the other app-level calls, so no status value comes back from the
     * release.
     */
    private native void appReleaseNative(long contextPointer);

    private native int appReqChangeModeNative(boolean isUseAll, long contextPointer);

    private native int appReqClearFileCacheNative(long contextPointer);

    private native int appReqStartNative(boolean isUseAll, long contextPointer);

    private native int appReqStopNative(long contextPointer);

    private native int appReqTestServerNative(long contextPointer);

    private native int cloudCancelCheckWifiStrengthNative(int handlerID, long contextPointer);

    private native FollowedPersonBean cloudGetCurrentVisitorNative(long contextPointer);

    private native DeviceOfflineAlarmBean cloudGetDeviceOfflineAlarmConfigNative(long contextPointer, String cloudDeviceID);

    private native String cloudGetFindPwdUrlNative(long contextPointer);

    private native String cloudGetFirmwareUpgradeConfigPathNative(long contextPointer);

    private native ArrayList<FollowedPersonBean> cloudGetLatestVisitorListNative(long contextPointer);

    private native IPCAppVersionInfo cloudGetNewestAppVersionInfoNative(long contextPointer);

    private native PushToWeChatBean cloudGetPushToWeChatBeanNative(long contextPointer, long devID);

    private native ArrayList<CallRecordBean> cloudGetRingHistoryListNative(long contextPointer);

    private native String cloudGetRouterConfigPathNative(long contextPointer);

    private native ArrayList<SolarControllerChartPointModel> cloudGetSolarControllerMonitorDataByTypeNative(long contextPointer, String deviceId, int type);

    private native TerminalInfo cloudGetTerminalInfoByUUIDNative(String uuid, long contextPointer);

    private native ArrayList<TerminalInfo> cloudGetTerminalInfoListNative(long contextPointer);

    private native List<TerminalLoginLogBean> cloudGetTerminalLoginLogsNative(long contextPointer);

    private native VisitAlarmConfigBean cloudGetVisitAlarmConfigNative(long contextPointer);

    private native ArrayList<CloudStorageEvent> cloudGetVisitHistoryListNative(long contextPointer);

    private native FollowedPersonBean cloudGetVisitorByIdNative(long contextPointer, String visitorId);

    private native ArrayList<FollowedPersonBean> cloudGetVisitorListNative(long contextPointer);

    private native ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonTypeNative(long contextPointer, int comparisonType);

    private native String cloudGetWifiPasswordNative(long contextPointer);

    private native String cloudGetWifiSsidNative(long contextPointer);

    private native boolean cloudHasVisitEventOnDateNative(long contextPointer, String date);

    private native boolean cloudIsCurrentTerminalBoundNative(long contextPointer);

    private native boolean cloudIsTerminalBindEnableNative(long contextPointer);

    private native int cloudOnGetDevIsNVRNative(int devId, long contextPointer);

    private native int[] cloudOnGetDeviceStatusByBarCodeNative(int devId, long contextPointer);

    private native int cloudReqAddDeviceGroupNative(String name, long contextPointer);

    private native int cloudReqAddEmailNative(String email, String pwd, String verifyCode, long contextPointer);

    private native int cloudReqAddMobileNative(String mobile, String pwd, String verifyCode, long contextPointer);

    /**
     * The comparison and watch calls take the handle first, then a device id string, a channel and
     * an array of visitor ids. Arrays of visitor ids are passed without a count.
     */
    private native int cloudReqAddVisitorsIntoComparisonNative(long contextPointer, String devId, int chnId, String[] visitorIds, int comparisonType, boolean forceSync);

    private native int cloudReqAddWatchedVistorsNative(long contextPointer, String devId, int chnId, String[] visitorIds, boolean forceSync);

    private native int cloudReqBindWeChatNative(long contextPointer, String code, String state);

    private native int cloudReqCancelWatchedVisitorsNative(long contextPointer, String devId, int chnId, String[] visitorIds, boolean forceSync);

    private native int cloudReqChangeOfflineMsgButtonNative(long contextPointer, String devId, boolean isOn);

    private native int cloudReqChangeOfflineMsgConfigNative(long contextPointer, String deviceId, DeviceOfflineAlarmBean bean);

    private native int cloudReqCheckCloudStorageFirmwareNative(long contextPointer, long expiredTime, int installMode);

    private native int cloudReqCheckEmailVC4MobileAddNative(String email, String emailVC, long contextPointer);

    private native int cloudReqCheckMobileVC4EmailAddNative(String mobileNum, String mobileVC, long contextPointer);

    private native int cloudReqCheckNewestAppVersionNative(String packageName, int appVersionCode, long contextPointer);

    private native int cloudReqCheckRegisterVerifyCodeNative(String verifyCode, String account, long contextPointer);

    private native int cloudReqCheckResetPasswordVerifyCodeNative(String verifyCode, String account, long contextPointer);

    private native int cloudReqCheckWifiStrengthNative(int devId, long contextPointer);

    private native int cloudReqCleanAllRingHistoryListNative(long contextPointer, String deviceId, int channelId);

    private native int cloudReqDeleteDeviceGroupNative(String id, long contextPointer);

    /**
     * Passes a long array of ids with no separate length, next to two int parameters.
     */
    private native int cloudReqDeleteRingHistoryListNative(long contextPointer, String deviceId, int channelId, int count, long[] timestamps);

    private native int cloudReqDeleteVisitHistoriesNative(long contextPointer, String deviceId, int channelId, long[] timeStamps);

    private native int cloudReqDeleteVisitorNative(long contextPointer, String deviceId, int ref, String visitorId);

    private native int cloudReqDeleteVisitorsFromComparisonNative(long contextPointer, String devId, int chnId, String[] visitorIds, int comparisonType, boolean forceSync);

    private native int cloudReqDisableTerminalBindNative(String mobile, String verifyCode, long contextPointer);

    private native int cloudReqEnableTerminalBindNative(String mobile, String verifyCode, long contextPointer);

    /**
     * A long array and an int follow the string. Only their types and positions tie them to the
     * native side.
     */
    private native int cloudReqGetAIAssistantMsgImgUrlsNative(long contextPointer, String deviceId, int channelId, long[] timestamps, int timestampCount);

    private native int cloudReqGetAIAssistantPushMobilephoneNumberNative(long contextPointer, String devId, int chnId);

    private native int cloudReqGetAIAssistantPushOnOffNative(long contextPointer, String deviceId, int channelId);

    private native int cloudReqGetAccountStatusNative(String term_id, long contextPointer);

    private native int cloudReqGetAllVisitHistoriesNative(long contextPointer, String deviceId, int channelId, long startTime, long endTime, boolean forceSync);

    private native int cloudReqGetBindStatusNative(long contextPointer, String openId);

    private native int cloudReqGetCloudFaceAlbumComparisonInfoNative(long contextPointer, String devId, long infoSyncTime, int idSyncFlag, int infoSyncFlag);

    private native int cloudReqGetDeviceAlarmConfigNative(int channelID, String deviceId, long contextPointer);

    private native int cloudReqGetDeviceStatusByQRCodeNative(String qrcode, int barcodeType, long contextPointer);

    private native int cloudReqGetEmailVC4EmailAddNative(String email, String termId, String termName, long contextPointer);

    private native int cloudReqGetEmailVC4MobileAddNative(String email, long contextPointer);

    private native int cloudReqGetHistoryCalenderForSingleNative(long contextPointer, String deviceId, int channelId, String startDate, String endDate, String alarmType, boolean reOrder);

    private native int cloudReqGetHistoryCountForSingleAtDateNative(long contextPointer, String deviceId, int channelId, String alarmDay, String alarmType);

    private native int cloudReqGetHistoryCountForSingleNative(long contextPointer, String deviceId, int channelId, String date);

    private native int cloudReqGetMobileVC4EmailAddNative(String mobile_num, long contextPointer);

    private native int cloudReqGetMobileVC4MobileAddNative(String mobile, String termId, String termName, long contextPointer);

    private native int cloudReqGetMobileVC4TerminalBindDisableNative(String mobile, long contextPointer);

    private native int cloudReqGetMobileVC4TerminalBindEnableNative(String mobile, long contextPointer);

    private native int cloudReqGetMobileVC4TerminalBindNative(String mobile, String termId, long contextPointer);

    private native int cloudReqGetMsgPushOnOffNative(long contextPointer, String deviceId, int channelId);

    private native int cloudReqGetOfflineMsgConfigNative(long contextPointer, String deviceId);

    private native int cloudReqGetPlatformInfoNative(long contextPointer, String deviceId);

    private native int cloudReqGetPublicAccountInfoNative(long contextPointer, String accessToken);

    private native int cloudReqGetQrcodeByDeviceIDNative(long contextPointer, String deviceId);

    private native int cloudReqGetRingAlarmConfigNative(long contextPointer, String deviceId, int channelId);

    private native int cloudReqGetRingHistoryCountOfDateNative(long contextPointer, String deviceId, int channelId, String date);

    private native int cloudReqGetRingHistoryListNative(long contextPointer, String deviceId, int channelId, long startTime, long endTime);

    private native int cloudReqGetRouterConfigPathNative(long contextPointer);

    private native int cloudReqGetSolarControllerMonitorDataNative(long contextPointer, String devId, long startTime, long endTime, int channelID);

    private native int cloudReqGetTerminalBindFeatureEnableNative(long contextPointer);

    private native int cloudReqGetTerminalInfoListNative(long contextPointer);

    private native int cloudReqGetTerminalInfoNative(long contextPointer);

    private native int cloudReqGetTerminalLoginLogsNative(long contextPointer);

    /**
     * Takes a java.util.List of strings as well as an int array. The native side receives the List
     * object itself, not a copy made in Java.
     */
    private native int cloudReqGetTransferAvailableTargetDevicesNative(long contextPointer, List<String> deviceIds, int[] channelIds, int deviceCount, int channelId, boolean forceSync);

    private native int cloudReqGetUpgradePackageInfoNative(long contextPointer, String deviceId, int channelId, String serviceId);

    private native int cloudReqGetVisitAlarmConfigNative(long contextPointer, String deviceId, int channelID);

    private native int cloudReqGetVisitHistoriesForSingleNative(long contextPointer, String deviceId, int channelId, String day, long startTimeMs, long endTimeMs, boolean forceSync);

    private native int cloudReqGetVisitorCountAtDateNative(long contextPointer, String deviceId, int channelId, String day, boolean forceSync);

    private native int cloudReqGetVisitorHistoryCalendarNative(long contextPointer, String deviceId, int chnId, String startDate, String endDate, boolean forceSync);

    private native int cloudReqGetVisitorHistoryCountAtDateNative(long contextPointer, String devId, int chnId, String week);

    private native int cloudReqGetVisitorInfoNative(long contextPointer, String deviceId, int channelId, String visitorId, boolean forceSync);

    private native int cloudReqGetVisitorListFromHistoryForDateNative(long contextPointer, String devId, int channelId, String day, boolean forceSync);

    private native int cloudReqGetVisitorListFromHistoryNative(long contextPointer, String devId, int chnId, boolean forceSync);

    private native int cloudReqGetVisitorListNative(long contextPointer, String deviceId, int chnId, boolean addFollowEvent, boolean addVisitHistory, boolean forceSync);

    private native int cloudReqGetVisitorsForComparisonTypeNative(long contextPointer, String devId, int chnId, int comparisonType, boolean forceSync);

    private native int cloudReqGetWeChatUserInfoNative(long contextPointer, String accessToken, String openId);

    private native int cloudReqGetWifiSettingsNative(long contextPointer, String bssid, String ssid);

    private native int cloudReqLoginNative(String account, String password, String extra, int rememberMe, long contextPointer);

    private native int cloudReqLogoutNative(long contextPointer);

    /**
     * Passes an explicit count next to the visitorIds list. Callers must keep that count in line
     * with the list size.
     */
    private native int cloudReqMergeVisitorsNative(long contextPointer, ArrayList<String> visitorsIds, int count, String deviceId, int channelId);

    /**
     * The handle comes after the three string arguments here. Because all three strings share one
     * type, their order is not checked when binding.
     */
    private native int cloudReqModifyPasswordNative(String userName, String oldPwd, String newPwd, long contextPointer);

    private native int cloudReqModifyRingAlarmConfigNative(long contextPointer, String deviceId, int chnId, boolean enable);

    private native int cloudReqModifyVisitorCommentNative(long contextPointer, String deviceId, int channelId, String visitorId, String comment, boolean forceSync);

    /**
     * The device lists are handed to native code as ArrayList<DeviceBean> objects, and the handle
     * comes in the final long slot.
     */
    private native int cloudReqMoveDevicesFromMultiGroupNative(ArrayList<DeviceBean> deviceBeen, int deviceCount, String dst_id, long contextPointer);

    private native int cloudReqMoveDevicesToOtherGroupNative(ArrayList<DeviceBean> deviceBeen, int deviceCount, String src_id, String dst_id, long contextPointer);

    private native int cloudReqPostAppInfoNative(int appVersionCode, String packageName, String push_id, String language, long contextPointer);

    private native int cloudReqRegisterNative(String username, String password, String verifyCode, long contextPointer);

    /**
     * An ArrayList of strings is passed with no count, and the handle comes last.
     */
    private native int cloudReqRemoveTerminalsNative(ArrayList<String> termIds, long contextPointer);

    private native int cloudReqResetPasswordNative(String account, String pwd, String verifyCode, long contextPointer);

    private native int cloudReqSendAIAssistantMobileVerificationCodeNative(long contextPointer, String devId, int chnId, String countryCallCode);

    private native int cloudReqSendModifyDevPwdVerifyCodeNative(long contextPointer);

    private native int cloudReqSendRegisterVerifyCodeNative(String phoneNumber, long contextPointer);

    private native int cloudReqSendResetPasswordVerifyCodeNative(String account, long contextPointer);

    private native int cloudReqSetAIAssistantPushMobilephoneNumberNative(long contextPointer, String devId, int chnId, String phoneNumber, String verifyCode);

    private native int cloudReqSetDeviceGroupNameNative(String id, String name, long contextPointer);

    /**
     * Every declaration here is bound to native code by JNI name, so renaming a method or changing
     * any parameter type breaks the binding at call time (UnsatisfiedLinkError), not at compile
     * time. The long contextPtr is a native handle passed through unchanged.
     */
    private native boolean devIsAuthenticationRequiredNative(long contextPtr, long deviceId, int channelId);

    private native CPEInfo devGetCPEInfoNative(long contextPtr, long deviceId, int listType);

    private native boolean devGetIfNeedUpgradePresetNative(long contextPtr);

    private native ArrayList<IPCPresetParam> devGetAllDBPresetNative(long contextPtr);

    /**
     * sdCard and sdPartId are passed beside channelId, so this lookup takes both a storage
     * selector and a channel.
     */
    private native String devGetPresetFileUrlNative(long contextPtr, long deviceId, int sdCard, int sdPartId, int channelId);

    private native boolean devIsSupportPathTourNative(long contextPtr, long deviceId, int channelId, int listType);

    private native boolean devIsSupportTourPlanNative(long contextPtr, long deviceId, int channelId, int listType);

    private native boolean devIsSupportParkNative(long contextPtr, long deviceId, int channelId, int listType);

    private native DevicePtzConfig devGetPathTourConfigNative(long contextPtr, long deviceId, int listType, int channelID);

    private native IPCPathTourInfo devGetPathTourInfoNative(long contextPtr, long deviceId, int listType, int channelID);

    private native RebootInfoBean devGetTimingRebootInfoNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    private native ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    /**
     * filterOwnDevice is an int, not a boolean, so any flag value must match what the native side
     * compares against.
     */
    private native ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesNative(long contextPtr, int filterOwnDevice);

    private native DeviceBeanFromOnvif devGetScannedDeviceByMacNative(long contextPtr, String deviceMac);

    /**
     * startIndex and outListTotalNum select a window of face events. devGetAllFaceEventsNative
     * takes no window.
     */
    private native ArrayList<CloudStorageEvent> devGetFaceEventsNative(long contextPtr, long deviceId, int channelId, int startIndex, int outListTotalNum);

    private native ArrayList<CloudStorageEvent> devGetAllFaceEventsNative(long contextPtr, long deviceId, int channelId);

    private native int devGetRecordPlanTypeNative(long contextPtr, long deviceId, int channelId);

    private native CloudVoiceBean devGetCloudVoiceByFileIDNative(long contextPtr, String voiceId);

    private native ArrayList<CloudVoiceEntryBean> devGetCloudVoiceListByPageNative(long contextPtr, int index);

    private native ArrayList<GroupBean> devGetGroupListNative(long contextPtr);

    /**
     * Returns an int keyed by infoReqType. Callers match it against whatever identifiers the
     * native side hands back for list loading.
     */
    private native int devGetLoadListTaskIDNative(long contextPtr, int infoReqType);

    private native boolean devIfLoadingAuthorityDataNative(long contextPtr);

    private native boolean devIsGroupNameExistedNative(long contextPtr, String groupName);

    private native boolean devGetHasUnformattedSDDeviceNative(long contextPtr, int currentGroupID);

    /**
     * deviceId is a String here, while most dev* calls take a long deviceId. The two forms are not
     * interchangeable at this boundary.
     */
    private native int devDeleteSnapshotIfNeedNative(long contextPtr, String deviceId);

    private native ArrayList<DeviceBean> devGetDeviceListOnDiskStatusNative(long contextPtr, int groupId, int addType, int reqType);

    /**
     * Maps an old face id to a new one within one device, channel and group. All four keys take
     * part in the lookup.
     */
    private native int devGetNewFaceIDByOldFaceIdNative(long contextPtr, long deviceId, int channelId, int groupId, int faceId);

    private native ArrayList<DeviceBean> devGetGroupDeviceListNative(long contextPtr, String parentDevId);

    private native DeviceBean devGetGroupDeviceNative(long contextPtr, String parentDevId, String deviceId);

    private native ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapabilityNative(long contextPtr, long devID, int listType);

    /**
     * Looks a device up by a String cloud id, unlike devGetDeviceBeanByIdNative, which takes a
     * long cameraID and a list type.
     */
    private native DeviceBean devGetDeviceBeanByCloudIdNative(long contextPtr, String deviceId, int channelId, int sdCard);

    private native ArrayList<DeviceBean> devGetDeviceListNative(long contextPtr, int devListType);

    private native IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(long contextPtr, int devListType);

    private native DeviceBean devGetDeviceBeanByIdNative(long contextPtr, long cameraID, int channelId, int devListType);

    private native CloudStorageServiceInfo cloudStorageGetCurServiceInfoNative(long contextPtr, String deviceId, int channelID, int serviceType);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceListNative(long contextPtr);

    private native CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareServiceNative(long contextPtr);

    private native ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecordNative(long contextPtr);

    private native boolean cloudStorageGetDeviceProbationNative(long contextPtr, String deviceId);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfosNative(long contextPtr, String deviceId, int channelID, int serviceType);

    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListNative(long contextPtr, String deviceId, int channelID, int serviceType);

    /**
     * startTime and endTime are longs. Their unit is set by the native side and must match
     * cloudStorageReqGetEventListOneDayNative's timestamps when both are used for the same day.
     */
    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListByTimeNative(long contextPtr, String deviceId, int channelID, long startTime, long endTime);

    private native CloudStorageOrderBean cloudStorageGetOrderNative(long contextPtr, String orderId);

    private native ArrayList<CloudStorageOrderBean> cloudStorageGetOrderListNative(long contextPtr);

    private native CloudStorageOrderBean cloudStorageGetLatestOrderNative(long contextPtr);

    private native boolean cloudStorageGetHasDevsWithEventRecordNative(long contextPtr);

    /**
     * accountId is an int here, while cloudReqUpdateDeviceAlarmConfigNative and
     * cloudReqUpdateModeForGroupNative take a long accountId. Keep each call's width as declared.
     */
    private native ArrayList<ReceiptBean> cloudStorageGetInvoiceNative(long contextPtr, ArrayList<String> invoiceIdList, int accountId);

    private native ReceiptBean cloudStorageGetLatestInvoiceNative(long contextPtr);

    /**
     * count is the requested number of invoices. The matching request call,
     * cloudStorageReqGetLatestInvoicesNative, takes count as well plus an accountId.
     */
    private native ArrayList<ReceiptBean> cloudStorageGetLatestInvoicesNative(long contextPtr, int count);

    private native ArrayList<ReceiptBean> cloudStorageGetSearchInvoiceInfoNative(long contextPtr);

    private native ReceiptDeliveryBean cloudStorageGetDeliveryNative(long contextPtr, int deliveryID);

    private native ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryListNative(long contextPtr);

    /**
     * isLoadMore distinguishes appending a further page from a fresh read. The paged request calls
     * below take the same flag.
     */
    private native ArrayList<ServeTransBean> cloudStorageGetTransferDevicesNative(long contextPtr, boolean isLoadMore);

    private native boolean cloudStorageGetIfCanDownloadInMobileNetworkNative(long contextPtr);

    private native String cloudStorageGetShopUrlNative(long contextPtr);

    private native String cloudStorageGetAliNotifyUrlNative(long contextPtr);

    private native ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddressNative(long contextPtr, String address);

    /**
     * The date is passed as a String. Its format must be the one the native side parses, as with
     * the other date strings in this class.
     */
    private native boolean cloudStorageHasItemInfoOnDateNative(long contextPtr, String deviceId, int channelId, String dateStr);

    private native boolean cloudStorageInquireDeviceInCompanyShareNative(long contextPtr, String deviceId, int channelID);

    private native IPCMotorCapabilityBean devGetMotorCapabilityNative(long contextPtr, long devID, int listType, int channelID);

    private native int devGetDisplayRemoteEnableStateNative(long contextPtr, long deviceID, int listType, int channelID);

    private native int devGetDisplayFishEyeTypeNative(long contextPtr, long deviceID, int channelID, int displayFishEyeType);

    private native PlanBean devGetDisplayRemoteTimePlanNative(long contextPtr, long deviceID, int listType, int channelID);

    private native ArrayList<PlanBean> devGetAIAssistantMsgPushPlanListNative(long contextPtr, long deviceID, int channelID, int actionType);

    private native ArrayList<RecordPlanBean> devGetAlarmingScheduleBeansNative(long contextPtr, long cameraID, int sdCard, int sdPartId, int type);

    private native ArrayList<RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long contextPtr, long devID, int channelID, int listType);

    private native ArrayList<PlanBean> devGetCloudStorageUploadPlanNative(long contextPtr, long devID, int listType, int channelID);

    private native int devGetCloudStorageUploadStrategyNative(long contextPtr, long devID, int listType, int channelID);

    private native String devGetRecordableLengthNative(long contextPtr, long cameraId, int sdCard, int sdPartId);

    private native PassengerFlowSetting devGetPassengerFlowSettingNative(long contextPtr, long devID, int listType);

    private native PeopleAttrCapabilityBean devGetPeopleGalleryAttrCapabilityNative(long contextPtr);

    private native SupplyTimePlanBean devGetPowerSupplyTimePlanNative(long contextPtr, long devID, int channelID, int listType);

    private native IPCScanTour devGetScanTourNative(long contextPtr, long devID, int listType);

    private native IPCTourInfo devGetTourInfoNative(long contextPtr, long devID, int listType);

    private native LampBean devGetLampBeanNative(long contextPtr, long devID, int listType, int channelID);

    private native GreeterBean devGetGreeterConfigNative(long contextPtr, long devID, int listType);

    private native AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long contextPtr, long cameraId, int sdCard);

    private native FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long contextPtr, long devID, int listType);

    private native ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long contextPtr, long devID, int listType);

    private native String devGetPanoramaUriNative(long contextPtr, long devID, int channelID);

    private native ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long contextPtr, long devID, int channelID, int listType, int eventType);

    private native LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long contextPtr, long cameraId, int sdCard);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long contextPtr);

    private native IPCDisplayConfigInfo devGetDisplayConfigNative(long contextPtr, long deviceId, int channelId);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceListNative(long contextPtr);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long contextPtr);

    private native ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(long contextPtr, long devID, int listType);

    /**
     * The cloudStorageReq* and cloudReq* methods return an int instead of data. The matching get
     * methods without "Req" take fewer parameters and return beans.
     */
    private native int cloudStorageReqInquireDeviceInCompanyShareNative(long contextPtr, String deviceId, int channelID);

    /**
     * The device list is passed as a Java ArrayList. Native code reads its elements, so the bean
     * field layout is part of the binding.
     */
    private native int cloudStorageReqAddValidDevicesInCompanyShareNative(long contextPtr, ArrayList<BusinessShareDeviceBean> deviceList, int currentAccountId);

    private native int cloudStorageReqGetValidDevicesOfCompanyShareNative(long contextPtr);

    private native int cloudStorageReqGetCurrentCompanyShareServiceNative(long contextPtr);

    private native int cloudStorageReqDeleteValidDevicesInCompanyShareNative(long contextPtr, ArrayList<BusinessShareDeviceBean> deviceList, int currentAccountId);

    private native int cloudStorageReqGetLatestInvoicesNative(long contextPtr, int count, int accountId);

    private native int cloudStorageReqSearchInvoiceInfoByCompanyNative(long contextPtr, String company);

    private native int cloudStorageReqGetDeliveriesNative(long contextPtr);

    private native int cloudStorageReqAddDeliveryNative(long contextPtr, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqEditDeliveryNative(long contextPtr, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqAddInvoiceNative(long contextPtr, ReceiptBean invoice);

    private native int cloudStorageReqDeleteDeliveryNative(long contextPtr, int deliveryID);

    /**
     * newState is applied to every order in orderList in one call.
     */
    private native int cloudStorageReqUpdateOrdersStateNative(long contextPtr, ArrayList<CloudStorageOrderBean> orderList, int newState, int currentAccountId);

    private native int cloudStorageReqGetPredictServiceEndTimeNative(long contextPtr, String deviceId, int channelId, String serviceId);

    private native int cloudStorageReqStartServiceNative(long contextPtr, String deviceId, int channelId, String serviceId);

    private native int cloudStorageSetIfCanDownloadInMobileNetworkNative(long contextPtr, boolean downloadInMobileNetwork);

    /**
     * Takes no contextPtr, unlike most calls here. enabled is an int flag, and accountId is a
     * long.
     */
    private native int cloudReqUpdateDeviceAlarmConfigNative(ArrayList<DeviceBean> deviceList, int type, int enabled, String mac, int targetCameraType, long accountId);

    /**
     * Transfers one service identified by serviceID and chainID. The plural form below takes all
     * ids in a single String, not a list.
     */
    private native int cloudReqTransferSingleServiceNative(long contextPtr, String serviceID, String chainID, int svcType, String newAccount, int accountId, int currentAccountId);

    /**
     * serviceIdList is one String holding several ids. Its separator is whatever the native side
     * splits on.
     */
    private native int cloudReqTransferServicesNative(long contextPtr, String serviceIdList, int svcType, String targetAccount, int accountId, int currentAccountId);

    private native int cloudStorageReqGetTransferedDevicesByPageNative(long contextPtr, boolean isLoadMore, int currentAccountId);

    private native int cloudReqUnbindWeChatNative(long contextPtr, String cloudDeviceId, String unionId);

    /**
     * Also takes no context handle. The group id is a String here, though other group calls use an
     * int id.
     */
    private native int cloudReqUpdateModeForGroupNative(String groupId, int mode, long accountId);

    private native int cloudReqSetVisitAlarmEnabledNative(long contextPtr, String mac, int channelId, boolean isVisitAlarmOn);

    private native int cloudReqSetVisitAlarmComparisonTypeNative(long contextPtr, String mac, int channelId, int comparisonType, boolean isAlbumLocked);

    /**
     * Three independent booleans are sent with the thumbnail: setting open, alarm open and album
     * locked. Their order matters, since all share one type.
     */
    private native int cloudReqUploadVisitorThumbnailNative(long contextPtr, String mac, String thumbnailPath, int comparisonType, boolean isVisitAlarmSettingOpen, boolean isVisitAlarmOpen, boolean isAlbumLocked);

    /**
     * Takes no context handle. createTime is a long, and its unit is defined natively.
     */
    private native int cloudReqUploadFeedbackNative(String description, String contact, String friendlyName, String appVersion, String osVersion, String mac, long createTime);

    /**
     * The sanity-check calls take no context handle and return a
     * TPEditTextValidator.SanityCheckResult. inputType is a long, unlike the int type codes
     * elsewhere.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String checkContent, String mac, String userName, long inputType);

    /**
     * Same as cloudSanityCheckNative, with an added userGroupID String placed before inputType.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckWithGroupNative(String checkContent, String mac, String userName, String userGroupID, long inputType);

    private native int cloudReqSetMsgPushOnOffNative(long contextPtr, String deviceId, int channelId, int enable);

    private native int cloudReqUpdatePushOnOffNative(long contextPtr, String pushNotifyUrl, String notifyServer, int receiverType);

    private native int cloudStorageReqGetLatestServiceInfoNative(long contextPtr, String deviceId, int channelID);

    private native FollowedPersonBean devGetFaceInfoByIdNative(long contextPtr, long cameraID, int sdCard, int sdPartId, int faceId);

    private native ArrayList<FollowedPersonBean> devGetFaceListNative(long contextPtr, long cameraId, int taskType, int channelId);

    private native ArrayList<FollowedPersonBean> devGetFaceListInEventListNative(long contextPtr, long devID, int channelId);

    private native ArrayList<PresetBean> devOnGetAllPresetNative(long contextPtr, long cameraId, int channelId, int maxSpeed, int presetType);

    /**
     * servicePrice is an int, so any price must already be in the integer unit the native side
     * expects.
     */
    private native int cloudStorageReqOpenProbationServiceNative(long contextPtr, String deviceId, int channelId, int servicePrice, int serviceType);

    /**
     * idList is a primitive long array of event ids, not an ArrayList, so no boxing happens across
     * the boundary.
     */
    private native int cloudStorageReqDeleteEventListNative(long contextPtr, String deviceId, int channelId, long[] idList);

    /**
     * enable turns the service on or off. serviceType is still required for the same serviceId.
     */
    private native int cloudStorageReqEnableServiceNative(long contextPtr, String deviceId, int channelId, String serviceId, boolean enable, int serviceType);

    private native int cloudStorageReqAutoStartServiceNative(long contextPtr, String deviceId, int channelId, int serviceType);

    private native int cloudStorageReqCheckProbationNative(long contextPtr, String deviceId);

    private native int cloudReqUpdateTerminalNameNative(String terminalName, String terminalID, long accountId);

    private native int cloudStorageReqInquireOrderByIdNative(long contextPtr, String orderID);

    private native int cloudStorageReqGetInvoicesNative(long contextPtr, ArrayList<String> invoiceIdList, int accountId);

    /**
     * pageIndex and isLoadMore are both sent. The index does not replace the load-more flag.
     */
    private native int cloudStorageReqGetOrdersNative(long contextPtr, int pageIndex, boolean isLoadMore);

    private native int cloudStorageReqCreateOrderNative(long contextPtr, CloudStorageOrderBean orderBean, int accountId);

    /**
     * payMode is an int code that picks the payment channel, with values set by the native side.
     */
    private native int cloudStorageReqPayOrderNative(long contextPtr, String orderId, int payMode);

    private native int cloudStorageReqGetEventCalendarNative(long contextPtr, String deviceId, int channelID, String deviceName, String date);

    private native int cloudStorageReqGetEventCountOfDateNative(long contextPtr, String deviceId, int channelID, String date);

    private native int cloudStorageReqGetDevsWithEventRecordNative(long contextPtr);

    private native int cloudStorageReqGetAllDevsEventRecordNumNative(long contextPtr, String date);

    private native int cloudStorageReqGetCompanyServiceListNative(long contextPtr, boolean isLoadMore);

    private native int cloudStorageReqGetServiceListByPageNative(long contextPtr, String deviceId, int channelID, boolean isLoadMore, int currentAccountId);

    private native int cloudStorageReqGetEventListNative(long contextPtr, String deviceId, int channelID, boolean isLoadMore);

    private native int cloudStorageReqGetEventListOneDayNative(long contextPtr, String deviceId, int channelID, long fromTimeStamp, long toTimeStamp);

    private native int cloudStorageReqGetServiceInfoNative(long contextPtr, String deviceId, int channelID, int serviceType);

    private native ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long contextPtr, long devID, int channelID);

    /**
     * Shares its signature with cloudSanityCheckNative but is a separate native entry point.
     */
    private native TPEditTextValidator.SanityCheckResult cloudStorageSanityCheckNative(String checkContent, String mac, String userName, long inputType);

    private native ArrayList<AudioAlarmClockPlanBean> devGetAudioAlarmClockPlanListNative(long contextPtr, long cameraID, int channelId, int type);

    private native boolean devPeopleGalleryHasItemInfoOnDateNative(long contextPtr, String date);

    private native ArrayList<CloudStorageEvent> devGetPeopleGalleryVideoListNative(long contextPtr);

    private native ArrayList<PeopleGalleryBean> devGetPeopleGalleryPeopleListNative(long contextPtr, long devID, int channelID, int listType);

    private native String devGetCoverUriNative(long contextPtr, long devID, int channelID);

    private native String devGetSettingCoverUriNative(long contextPtr, long devID, int channelID);

    private native ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(long contextPtr, long devID, int listType);

    private native ArrayList<RegionInfo> devGetMotionDetRegionInfosNative(long contextPtr, long devID, int channelID);

    private native int devDownloadCloudVoiceFileNative(long contextPtr, String voiceId);

    /**
     * tabType is an extra selector on top of the device, task and speed-step arguments shared by
     * several calls.
     */
    private native ArrayList<AudioLibAudioFileBean> devGetAudioLibListNative(long contextPtr, long cameraId, int taskType, int maxSpeedStep, int tabType);

    private native boolean devIsSupportAudioLibNative(long contextPtr, long devID, int channelId, int listType);

    private native int devGetHasFWNewNotifyNative(long contextPtr, long deviceId, int channelId);

    private native String devGetAlbumSaveUriNative(long contextPtr, long deviceId, int channelId, int maxSpeedStep);

    private native String devGetNewFirmwareVersionNative(long contextPtr, long deviceID, int channelID);

    private native ArrayList<ParamBean> devGetRingToneListsNative(long contextPtr, long deviceId, int channelId);

    private native ArrayList<ParamBean> devGetSaverPicInfoNative(long contextPtr, long deviceId, int channelId);

    private native SolarControllerStatusModel devGetSolarControllerStatusModelNative(long contextPtr, long deviceId, int channelId, int listType);

    private native ArrayList<SettingAlarmTimeBean> devGetWeatherForecastPlanNative(long contextPtr, long deviceId, int channelId, int listType);

    private native ArrayList<DeviceBean> devGetDeviceListWithoutShareNative(long contextPtr, int groupID);

    /**
     * prePay is passed as a String with the new order bean and an int accountId.
     */
    private native int cloudServiceReqUpgradeServiceNative(long contextPtr, CloudStorageOrderBean newOrderBean, String prePay, int accountId);

    private native int devCloudReqGetCloudVoiceListByPageNative(long contextPtr, int page);

    /**
     * The cloud-voice calls that take ids also take page. The page value travels with the id list.
     */
    private native int devCloudReqGetCloudVoicesDetailNative(long contextPtr, ArrayList<String> ids, int page);

    private native int devCloudReqDeleteCloudVoicesNative(long contextPtr, ArrayList<String> ids, int page);

    private native int devCloudReqModifyCloudVoiceNameNative(long contextPtr, String voiceID, String voiceName);

    private native int devCloudReqModifyConvertedTextVoiceStateNative(long contextPtr, String voiceID, int isConverted);

    /**
     * clientIdentifier is sent alongside the file path and the config bean. The config bean is
     * shared with text-to-voice conversion.
     */
    private native int devCloudReqUploadCloudVoiceNative(long contextPtr, String filePath, String clientIdentifier, CloudVoiceConfigBean cloudVoiceConfigBean);

    /**
     * speaker is an int code. extraInfo is a free String passed through unchanged.
     */
    private native int devCloudReqConvertTextToVoiceNative(long contextPtr, String text, String voiceName, String extraInfo, int speaker, CloudVoiceConfigBean cloudVoiceConfigBean);

    /**
     * enable is an int, not a boolean. The account is identified by a String, not by an int
     * accountId.
     */
    private native int cloudReqUpdateAIAssistantPushOnOffNative(long contextPtr, String account, int channelId, int enable);

    /**
     * forceRequest, ip and port go along with the id list. An empty list is still passed through
     * as a list object.
     */
    private native int deviceListReqDiscoverDevNative(long contextPtr, ArrayList<String> deviceIdList, boolean forceRequest, String ip, int port);

    /**
     * The result is a SanityCheckResult object instead of a status int, unlike most declarations
     * here.
     */
    private native TPEditTextValidator.SanityCheckResult devSanityCheckNative(String uid, String ip, String ports, String username, long contextPtr);
    /**
     * listType is an int, while retry is a boolean.
     */
    private native int devReqLoadListNative(long contextPtr, String cloudDeviceID, int listType, boolean retry, String groupId);
    private native int devReqRemoveDeviceNative(long contextPtr, long devID, int listType);
    private native int devReqRemoveDevicesNative(long contextPtr, long[] devIDs, int deleteDevice);
    private native int devReqDiscoverNative(long contextPtr, String source);
    private native int devReqAuthenticateNative(long contextPtr, long devID, int listType,
                                                String username, String password);
    private native int devReqAddNewDeviceNative(long contextPtr, String ip, int port, String username, String password,
                                                long devID, int deviceType, int channelId, int listType);
    private native int devReqAddRemoteDevNative(long contextPtr, long devID, long remoteDevID, String password);
    private native int devReqRebootNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqReloadNVRChannelDeviceModelNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqResetNative(long contextPtr, long devID, int listType);
    /**
     * PlanBean crosses into native code as it is.
     */
    private native int devReqSetRemoteTimeConfigNative(long contextPtr, PlanBean planBean, long devID, int listType, int channelID);
    private native int devReqUpdateTimeNative(long contextPtr, long deviceId, int listType);
    private native int devReqCheckFirmwareUpgradeNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqUpgradeNative(long contextPtr, long devID, int listType, int channelId);
    private native int devReqGetSWVersionNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqGetHardDiskInfoNative(long contextPtr, long devID, int listType);
    /**
     * diskName names the storage to format.
     */
    private native int devReqFormatSDNative(long contextPtr, long devID, String diskName, int listType);
    /**
     * This is a separate request from the format itself, issued to wait for that format to finish.
     * It uses the same folderName and SDStorage as the format request.
     */
    private native int devReqWaitUntilFormatDiskFinishNative(long contextPtr, long deviceId,String folderName,int SDStorage);
    /**
     * The loop switch is an int flag (storageLoop), not a boolean.
     */
    private native int devReqSetStorageLoopStatusNative(long contextPtr, long devID, int storageLoop, int listType);
    private native int devReqSetRecordPlanNative(long contextPtr, long devID, int fullTime, int channelID, int listType);
    /**
     * count is passed apart from beans, so the caller must keep it equal to beans.size().
     */
    private native int devReqSetRecordCustomPlanBeansNative(long contextPtr, ArrayList<RecordPlanBean> beans, int count, int enable, long devID, int channelId, int listType);
    /**
     * count is passed apart from the list and should match beans.size().
     */
    private native int devReqSetAlarmingScheduleBeansNative(long contextPtr, ArrayList<RecordPlanBean> beans, int enable, int count, int alarmType, long devID, int listType, int channelID);
    private native int devReqGetSDInfosNative(long contextPtr, long devID, int listType);
    private native int devReqSetVoiceControlNative(long contextPtr, long devID, int listType, int enable);
    private native int devReqSetVoiceCallModeNative(long contextPtr, long devID, int receptMode, int listType);
    private native int devReqSetSmartAwakeNative(long contextPtr, long devID, int enable, int listType);
    private native int devReqAddDeviceNative(long contextPtr, String ip, int port, String username, String password, int deviceType, int flag, int channelId, int listType);
    private native int devReqModifyDeviceAliasNative(long contextPtr, long devID, String alias, int listType, int channelID, int deviceType);
    private native int devReqModifyDevicePasswordNative(long contextPtr, long deviceId, String newPassword, int requestId);
    private native int devReqModifyDeviceHttpPortNative(long contextPtr, long devID, int newPort, int listType);
    /**
     * count should equal presetIDs.length, or the number of leading entries the caller wants
     * removed.
     */
    private native int devReqRemovePresetNative(long contextPtr, long devID, int[] presetIDs, int count,
                            int channelID, int supportFisheye, int listType);
    private native int devReqClearPresetNative(long contextPtr, long devID, int nvrSingleChannelId, int listType);
    private native int devReqGetAllPresetNative(long contextPtr, long deviceId,
                                                int nvrSingleChannelId, int isSupperIPC, int listType);
    private native int devReqModifyPresetNative(long contextPtr, long deviceId, int index, String nickname,
                    int nvrSingleChannelId, int isSupperIPC, int listType);
    private native int devReqGotoPresetNative(long contextPtr, long devID, int presetID,
                                                int channelID, int listType);
    private native int devReqManualCalibrateNative(long contextPtr, long devID,
                                                    int nvrSingleChannelId, int listType);
    /**
     * The preset is stored with its picture path, coordinates and a long timestamp.
     * isSupportNVRPreset is an int flag.
     */
    private native int devReqAddPresetNative(long contextPtr, long deviceId,
                                            String presetName,
                                                String picPath,
                                                int coordinateX,
                                                int coordinateY,
                                                int nvrSingleChannelId,
                                                long timestamp,
                                                int isSupportNVRPreset,
                                                int listType);
    /**
     * The list order in presetList is the order being sent.
     */
    private native int devUpdatePresetOrderNative(long contextPtr, long deviceId, ArrayList<PresetBean> presetList, int nvrSingleChannelId, int listType);
    private native int devReqSetDetectionSensibilityNative(long contextPtr, long devID, int detectionType, int sensibility, int channelID, int listType);
    private native int devReqSetDisplayFishEyeConfigNative(long contextPtr, long devID, int listType, int channelID, int displayMode);
    private native int devReqSetDisplayPollingConfigNative(long contextPtr, long devID, int listType, int enable, int interval);
    private native int devReqSetDisplayScreenParamNative(long contextPtr, long devID, int listType, int brightness, int stretchMode);
    private native int devReqDiscoverDisplayDevsNative(long contextPtr, long devID, int listType);
    private native int devReqDisplayAddProbeDevsNative(long contextPtr, long devID, int listType, String ip, String password, boolean isAutoAdd);
    private native int devReqDisplayDelChannelNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqSetScreenSaverNative(long contextPtr, long devID, int listType, int saverMode, int enable);
    private native int devReqSetMessagePushNative(long contextPtr, long devID, int enable, int channelID, int listType);
    /**
     * switches and channelIDs are parallel arrays, and channelCount covers both. Entry i of each
     * refers to the same channel.
     */
    private native int devReqSetMessagePushForChannelsNative(long contextPtr, long devID, int[] switches, int listType, int[] channelIDs, int channelCount);
    private native int devReqSetMultiSensorLinkageEnabledNative(long contextPtr, long devID, int type, int enable, int flag, int nvrSingleChannelId, int listType);
    private native int devReqSetRingToneNative(long contextPtr, long devID, int listType, int ringToneID, int volume);
    private native int devReqSetLEDStatusNative(long contextPtr, long devID, int ledStatus, int listType, int channelID);
    private native int devReqSetDetectionSwitchNative(long contextPtr, long devID, int detectionType, int enable, int channelID, int listType);
    /**
     * The display mode, flip type and rotate type are sent together in one request.
     */
    private native int devReqSetImageSwitchConfigNative(long contextPtr, long devID, int listType, int displayMode, int flipType, int rotateType, int channelID);
    /**
     * enable is a boolean, while the level is an int.
     */
    private native int devReqSetWideDynamicNative(long contextPtr, long devID, boolean enable,
                            int wideDynamicLevel, int listType, int channelID);
    private native int devReqTestAudioNative(long contextPtr, long devID, int listType, int ringToneID, int testState);
    private native int devReqTestAudioOfAudioLibNative(long contextPtr, long devID, int channelID, int listType, String audioID, int audioType, int isAudioCommand);
	private native int devReqGetAudioLibListNative(long contextPtr, long devID, int channelID, int listType, int audioCategory);
    private native int devReqSetAudioCommandInfoNative(long contextPtr, long devID, int channelID, int listType, int enable);
    /**
     * audioLibTypes and audioIDs are paired by index, with count entries taken from each.
     */
    private native int devReqDeleteAudioOfAudioLibNative(long contextPtr, long devID,
                                                         int channelID,
                                                         int listType,
                                                         int[] audioLibTypes,
                                                         ArrayList<String> audioIDs,
                                                         int count);
    /**
     * audioIDs and audioNames are paired by index, and each audio id maps to the new name at the
     * same position. count must not exceed either size.
     */
    private native int devReqModifyAudioOfAudioLibNative(long contextPtr, long devID,
                                                         int channelID,
                                                         int listType,
                                                         ArrayList<String> audioIDs,
                                                         ArrayList<String> audioNames,
                                                         int count);
    private native int devReqLoadSettingsNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqLoadChannelSettingsNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqLoadStorageAssistantInfoNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqGetScanTourNative(long requestPtr ,int deviceID);
    private native int devReqLoadTourInfosNative(long contextPtr ,long devID,  int nvrSingleChannelId, int listType);
    private native int devReqGetTourInfoNative(long requestPtr , int deviceID);
    private native int devReqLoadDeviceControlInfoNative(long contextPtr ,long devID, int listType, int channelID);
    private native int devReqSetScanTourNative(long contextPtr ,long devID, IPCScanTour tourInfo, int listType, int channelID);
    private native int devReqSetTourInfoNative(long contextPtr ,long devID, boolean tour, int cruiseType, int listType, int channelID);
    private native int devReqMotorGetCapabilityNative(long contextPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqMotorGetStatusNative(long contextPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqMotorMoveByNative(long contextPtr, long deviceId, int x, int y, int nvrSingleChannelId, int listType);
    private native int devReqMotorMoveStepNative(long contextPtr, long devID, int direction, int step, int channelID, int listType);
    private native int devReqMotorMoveToNative(long contextPtr, long deviceId, int x, int y, int nvrSingleChannelId, int listType);
    private native int devReqMotorSetConfigNative(long contextPtr, long deviceId, int configType, int speed, int enable, int nvrSingleChannelId, int listType);
    private native int devReqMotorStopNative(long contextPtr, long devID, int nvrSingleChannelId, int listType);
    private native int devReqMotorZoomNative(long contextPtr, long deviceId, int zoomDirection, int nvrSingleChannelId, int listType);
    private native int devReqGetTimingRebootInfoNative(long contextPtr, long devID, int listType, int channelID);
    /**
     * time is passed as a String, and weekDay and state are ints.
     */
    private native int devReqTimingRebootNative(long contextPtr, long devID, int state, int weekDay,
                                                String time, int listType, int channelID);
    /**
     * The start and end are given as separate hour and minute ints. supplyMode comes last.
     */
    private native int devReqSetPowerSupplyTimeNative(long contextPtr, long devID, int channelID, int listType,
                        int startHour, int startMin, int endHour, int endMin, boolean supplyMode);
    private native int devReqGetPowerSupplyTimeNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqSetWhiteLampLevelNative(long contextPtr, long devID, int whiteLampMode, int level, int listType, int channelID);
    private native int devReqSetIsHideChannelNative(long contextPtr, long devID, int listType, int channelID, boolean hide);
    private native int devReqSetIsHideInactiveChannelsNative(long contextPtr, long devID, int listType, boolean hide);
    private native int devReqAddDeviceByQRCodeNative(long contextPtr, String qrCode,  String textPwd, String deviceModel, int inputType);
    /**
     * useSpliter, type and channelID go with the username and password.
     */
    private native int devReqAddDeviceByNewQRCodeNative(long contextPtr, int listType, String username, String password, boolean useSpliter, int type, int channelID);
    private native int devReqModifyPasswordNative(long contextPtr, long devID, int listType, String username, String oldPassword, String newPassword, String verifyCode, int saveToDB);
    private native int devReqSetFaceGalleryStatusNative(long contextPtr, long devID, int listType, boolean blEnable, boolean blAlertWhite);
    private native int devReqGetFaceGalleryStatusNative(long contextPtr, long devID, int listType);
    private native int devReqSetFaceCommentNative(long contextPtr, long devID, int listType, String comment, int faceID, int isFollowed);
    /**
     * isFollowed picks the events queried between startTime and endTime.
     */
    private native int devReqGetFaceEventNative(long contextPtr, long devID, int listType, int faceID,boolean isFollowed, long startTime, long endTime);
    private native int devReqGetFaceGalleryAnyFaceEventsNative(long contextPtr, long devID, long startTime, long endTime, int listType);
    private native int devReqGetFaceEventCalenderDateListNative(long contextPtr, long devID, int listType, long startTime, long endTime);
    /**
     * testNoBusiness is passed with the list of face ids.
     */
    private native int devReqAddFamilyFacesFromStrangeFacesNative(long contextPtr, long devID, int listType, int[] faceIDs,boolean testNoBusiness);
    private native int devReqGetFamilyFaceListNative(long contextPtr, long devID, int listType);
    private native int devReqGetFamilyFaceAtIndexNative(long contextPtr, long devID, int listType, int faceID, int faceIndex, int channelId);
    private native int devReqDeleteFamilyFaceListNative(long contextPtr, long devID, int listType, int[] faceIDs);
    private native int devReqGetStrangeFaceListNative(long contextPtr, long devID, int listType, int startIndex, int count);
    private native int devReqGetStrangerFaceByIdNative(long contextPtr, long devID, int listType, int faceID, int faceId, int index);
    /**
     * startTime and endTime bound the date list for one face.
     */
    private native int devReqGetSpecificFaceEventCalenderDateListNative(long contextPtr, long devID, int listType, int isFollowed, int faceID, long startTime, long endTime);
    /**
     * The flags are sent as ints.
     */
    private native int devReqSetFaceComparisonStatusNative(long contextPtr, long devID, int listType, int enable, int comparisonEnabled, int isWhiteListMode);
    private native int devReqGetFaceComparisonStatusNative(long contextPtr, long devID, int listType);
    /**
     * faceListTypes and faceIDs are handed over with faceCount, which the caller takes from
     * faceIDs.length.
     */
    private native int devReqAddComparisonFaceNative(long contextPtr, long devID, int listType, int isWhiteListMode, String faceName, String faceDataDir, String familyPhotoUrl, int groupType, int[] faceListTypes, int[] faceIDs, int faceCount);
    /**
     * faceCount should match faceIDs.length.
     */
    private native int devReqDeleteComparisonFaceNative(long contextPtr, long devID, int listType, int isWhiteListMode, int[] faceIDs, int faceCount);
    private native int devReqGetAllFaceListNative(long contextPtr, long devID, int listType);
    private native int devReqSetFaceComparisonGroupConfigNative(long contextPtr, long devID, int listType, int isWhiteListMode, int blVehicle, int msgPushEnable, int soundEnable, int lightEnable);
    private native int devReqSetFaceComparisonAlarmSourceNative(long contextPtr,long devID,int listType,int type,int source);
    private native int devReqGetFaceComparisonCurrentModeGroupInfoNative(long contextPtr,long devID, int listType, int isWhiteListMode);
    /**
     * This returns a String (a cached photo reference) rather than a status code. Callers must
     * handle the case where nothing is cached, whatever value the native side uses for that.
     */
    private native String downloaderGetCachedFacePhotoNative(long contextPtr, long devID, int channelID, long cacheKey);
    /**
     * itemCount is passed separately from items and should equal items.size() so that both sides
     * read the same range.
     */
    private native int downloaderCancelCloudVideoDownloadNative(long contextPtr, ArrayList<CloudStorageDownloadItem> items,  int itemCount);
    /**
     * Like the cancel call, itemCount must match the size of items.
     */
    private native int downloaderDeleteCloudVideoDownloadNative(long contextPtr, ArrayList<CloudStorageDownloadItem> items,  int itemCount);

    /**
     * This returns a CloudThumbnailInfo object for a cloud device's channel at startTimestamp.
     */
    private native CloudThumbnailInfo downloaderGetCachedCloudThumbNative(long contextPtr, String cloudDeviceID, int channelID, long startTimestamp);
    /**
     * This looks up a cached file by path and returns a String, not a status int.
     */
    private native String downloaderGetCachedAesFileNative(long contextPtr, String path, long timestamp);
    private native int downloadReqPreviewThumbNative(long contextPtr, long devID, int listType, int channelID, String coverUri);

    /**
     * This is a synchronous cache lookup keyed by the thumbnail name.
     */
    private native String downloaderGetCachedVideoThumbNative(long contextPtr, String filePath);
    private native int devReqGetPeopleGalleryStatusNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqSetPeopleGalleryStatusNative(long contextPtr, long devID, int channelID, int listType, boolean enable);
    private native int devReqSetAIPeopleEnhanceNative(long contextPtr, long devID, int listType, int channelID, int isOn, int enhanceType);
    private native int devReqGetPeopleGalleryLatestDayNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqGetPeopleGalleryDateByPeopleDetectedNative(long contextPtr, long devID, int channelID, int listType, long startTime, long endTime);
    private native int devReqGetPeopleGalleryDateByPeopleIdNative(long contextPtr, long devID, int channelID, int listType, String personID, long startTime, long endTime);
    /**
     * The attribute filter is sent as a PeopleAttrCapabilityBean with start and end times.
     */
    private native int devReqGetPeopleGalleryPeopleListByAttrNative(long contextPtr, long devID, int channelID, int listType, PeopleAttrCapabilityBean peopleAttrCapabilityBean, long startTime,long endTime);
    private native int devReqGetPeopleGalleryAttrCapabilityNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqGetPeopleGalleryVideoListByIdNative(long contextPtr, long devID, int channelID, int listType, String personID, long startTime, long endTime);
    private native int devReqAddChannelDeviceNative(long contextPtr, long devID, int listType, int channelID, String password);
    /**
     * This returns a ChannelBean directly instead of a request status.
     */
    private native ChannelBean devReqGetNVRChannelAboutInfoNative(long contextPtr, long devID, int listType, int channelID);
    private native int devReqGetCPEInfoNative(long contextPtr, long devID, int listType);
    /**
     * isMicrophone picks the target: true for the microphone, false for the speaker.
     */
    private native int devReqSetAudioConfigVolumeNative(long contextPtr, long devID, boolean isMicrophone, int volume, int listType);
    private native int devReqGetAudioConfigVolumeNative(long contextPtr, long devID, int listType);
    private native int devReqGetAudioAlarmClockPlanCapabilityNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqGetAudioAlarmClockPlanListNative(long contextPtr, long devID, int channelID, int listType);
    /**
     * count should equal planIndexes.length.
     */
    private native int devReqDeleteAudioAlarmClockPlansNative(long contextPtr, long devID, int channelID, int listType, int[] planIndexes, int count);
    private native int devReqAddAudioAlarmClockPlanNative(long contextPtr, long devID, int channelID, int listType, AudioAlarmClockPlanBean audioAlarmClockPlanBean);
    private native int devReqModifyAudioAlarmClockPlanNative(long contextPtr, long devID, int channelID, int listType, AudioAlarmClockPlanBean audioAlarmClockPlanBean);
    private native int devReqGetAIAssistantMsgPushPlanCapabilityNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqGetAIAssistantMsgPushPlanListNative(long contextPtr, long devID, int channelID, int listType);
    /**
     * count should equal planIndexes.length.
     */
    private native int devReqDeleteAIAssistantMsgPushPlansNative(long contextPtr, long devID, int channelID, int listType, int[] planIndexes, int count);
    private native int devReqAddAIAssistantMsgPushPlanNative(long contextPtr, long devID, int channelID, int listType, PlanBean planBean);
    private native int devReqModifyAIAssistantMsgPushPlanNative(long contextPtr, long devID, int channelID, int listType, PlanBean planBean);
    /**
     * This is a cached playback image lookup keyed by channel, begin timestamp and type. It
     * returns a String.
     */
    private native String downloaderGetCachedPlaybackImageNative(long contextPtr, long nativePtr, int nvrChannelId, long beginTs, int type);
    /**
     * This is a cached message image lookup keyed by picKey and endTs.
     */
    private native String downloaderGetCachedMessageImageNative(long contextPtr, long nativePtr, int channelID, String picKey, long endTs, int type);
    /**
     * This builds a cache key from channel, dpi and endTs. The key is meant for the cached message
     * image lookup above.
     */
    private native String downloaderGenerateMessageImageCacheKeyNative(long contextPtr, long nativePtr, int nvrChannelId, String dpi, long endTs);
    private native int devReqGetCloudStorageUploadStrategyNative(long contextPtr, long devID, int listType);
    /**
     * planBeans carries the plans that go with uploadStrategyType.
     */
    private native int devReqSetCloudStorageUploadStrategyNative(long contextPtr, long devID, int listType, int[] alarmEventTypeArray, int channelID, int uploadStrategyType, ArrayList<PlanBean> planBeans);
    private native int devReqGetWeatherForecastCapabilityNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqGetWeatherForecastPlanNative(long contextPtr, long devID, int channelID, int listType);
    /**
     * count should equal alarmTimes.size().
     */
    private native int devReqSetWeatherForecastPlanNative(long contextPtr, long devID, int channelID, int listType, ArrayList<SettingAlarmTimeBean> alarmTimes, int count);
    private native int devReqGetWeatherForecastInfoNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqSetWeatherForecastInfoNative(long contextPtr, long devID, int channelID, int listType, boolean enable, String cityID);
    /**
     * count should equal groupBeans.size().
     */
    private native int devUpdateGroupListOrderNative(long contextPtr, ArrayList<GroupBean> groupBeans, int count);
    /**
     * count should equal deviceBeans.size().
     */
    private native int devUpdateGroupDeviceListOrderNative(long contextPtr, ArrayList<DeviceBean> deviceBeans, int count, String groupID);
    /**
     * Three int flags control tracking, return to the original PTZ position and closing video.
     */
    private native int devReqSetTargetTrackStatusNative(long contextPtr, long devID, int enable, int listType, int channelID, int peopleEnhanceFirst, int soundTrack);
    private native int devReqGetPathTourInfoNative(long contextPtr, long devID, int listType, int channelID);
    /**
     * presetCount is sent alongside tourInfo and is not derived from it here.
     */
    private native int devReqSetPtzTourInfoNative(long contextPtr, long devID, int listType, int channelID, int presetCount, IPCPathTourInfo tourInfo);
    private native int devReqAddPtzTourInfoNative(long contextPtr, long devID, int listType, int channelID, int presetCount, IPCPathTourInfo iPCPathTourInfo);
    private native int devReqEnablePtzTourNative(long contextPtr, long devID, int listType, int channelID, int enable);
    private native int devReqGetSolarControllerStatusNative(long contextPtr, long devID, int channelID, int listType);
    private native int devReqSetLensMaskNative(long contextPtr, long nativePtr, int nvrChannelId, int listType, int isClose);
    private native int devReqSetSupplementLampSwitchNative(long contextPtr, long devID, int listType, int channelID, int lampStatus);
    private native int devReqSetRemotePlayEnableNative(long contextPtr, long devID, int listType, int channelID, int enable);
    private native int devReqSetPtzParkInfoNative(long contextPtr, long devID, int listType, int channelID, int enable, int parkTime);
    private native int devReqUpdateRemoteChannelPwdNative(long contextPtr, long devID, int listType, int channelID, String password);
    private native int devReqGetRecordPlanNative(long contextPtr, long devID, int nvrChannelId, int listType);
    /**
     * count should equal infos.size().
     */
    private native int devReqSetLineCrossingDetectRegionInfosNative(long contextPtr, long devID, ArrayList<LineCrossingDetectRegionInfo> infos, int count, int channelID, int listType);
    /**
     * The heat map type is a String. requestBoxHistoryTimestamp is passed separately from the
     * begin and end range.
     */
    private native int devReqGetHeatMapNative(long contextPtr, long devID, int nvrChannelId, int listType, long startTime, long endTime, String type, long requestBoxHistoryTimestamp);
    private native int devReqSetHeatMapSwitchStatusNative(long contextPtr, long devID, int listType, int enable);
    /**
     * The greeter and video message requests from here on take their payload first, then the
     * device id and the list type.
     */
    private native int devReqSetVideoMsgSwitchNative(long contextPtr, boolean on, long devID, int listType);
    private native int devReqGetSaverPicInfoNative(long contextPtr, long devID, int listType);
    /**
     * count should equal pictureIDs.length.
     */
    private native int devReqDelSaverPicInfoNative(long contextPtr, long devID, int listType, int[] pictureIDs, int count);
    private native int devReqLoadGreeterConfigNative(long contextPtr, long devID, int listType);
    private native int devReqSetGreeterCtrlNative(long contextPtr, boolean enable, long devID, int listType);
    private native int devReqSetGreeterLineNative(long contextPtr, GreeterLine line, long devID, int listType);
    private native int devReqSetGreeterPlanNative(long contextPtr, PlanBean bean, long devID, int listType);
    private native int devReqSetGreeterVolumeNative(long contextPtr, int volume, long devID, int listType);
    /**
     * enable, triggerTime and seconds are all sent in one request.
     */
    private native int devReqSetGreeterMuteNative(long contextPtr, boolean enable, int triggerTime, int seconds, long devID, int listType);
    /**
     * The audio is identified by id, name and path together.
     */
    private native int devReqSetGreeterAudioNative(long contextPtr, int audioType, String path, String name, long devID, int listType);
    private native int devReqTestGreeterAudioNative(long contextPtr, int audioId, int testState, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqDeleteGreeterFileNative(long contextPtr, int audioID, long devID, int listType);
    private native int devReqSetPassengerFlowSettingNative(long contextPtr, PassengerFlowSetting setting, long devID, int listType);
    /**
     * count should equal visitorIDs.size().
     */
    private native int devReqMergeVisitorsNative(long contextPtr, long devID, int channelID, int listType, ArrayList<String> visitorIDs, int count);
    private native int devReqPlaybackScaleCapabilityNative(long contextPtr, long nativePtr, int nvrChannelId);
    private native int devReqSetMediaEncryptSwitchNative(long contextPtr, long devID, int listType, boolean enabled);
    /**
     * count should equal motionDetRegionBeans.size().
     */
    private native int devReqSetMotionDetRegionInfosNative(long contextPtr, long devID, ArrayList<RegionInfo> motionDetRegionBeans, int count, int channelID, int listType);
    private native int devReqSetApPasswordNative(long contextPtr, long devID, String ipcPassword, int listType);
    private native int devReqExitWiFiDirectModeNative(long contextPtr, long devID, int listType);
    /**
     * count should equal multiPointSettingList.size().
     */
    private native int devReqSetMultiPointPlanListNative(long contextPtr, ArrayList<PanoramaMultiPointRecordBean> multiPointSettingList, int count, long devID, int listType);

    /****************************************APP_CONTEXT_INIT***********************************************************/
    protected native long appInitNative(String logoPath,
                                        String androidAppKey,
                                        String iaiAppKey,
                                        String appVersion,
                                        String appID,
                                        int systemMask,
                                        boolean isTp);

    /**
     * Each section/indexInSection pair locates one item in the sectioned album, and the pair has
     * to come from the same album state as the counts in localAlbumReqGetNumberOfSectionNative and
     * localAlbumReqGetNumberOfItemInSectionNative. The int array carries several display modes at
     * once, so callers read it by position rather than as one value.
     */
    public native int[] localAlbumGetTopDisplayModesNative(long pAppContext, int section, int indexInSection);

    public native int[] localAlbumGetWallDisplayModesNative(long pAppContext, int section, int indexInSection);

    /**
     * The export path is separate state from the export call, so set it before
     * localAlbumExportItemsNative if the export should go to that folder.
     */
    public native int localAlbumSetExportPathNative(long pAppContext, String path);

    /**
     * The photo and video export counts are read as two separate calls and are not tied to one
     * snapshot, so the two numbers can come from different moments if an export is running.
     */
    public native int localAlbumGetExportPhotoNumNative(long pAppContext);

    public native int localAlbumGetExportVideoNumNative(long pAppContext);

    /**
     * The sendReqID passed here identifies which export to cancel. It is the id that
     * localAlbumExportItemsNative returns through its array argument.
     */
    public native int localAlbumCancelExportNative(long pAppContext, int sendReqID);

    /**
     * sendReqID is an int array so the native side can hand back the request id alongside the int
     * result. Pass an array with at least one slot and read slot 0 after the call. itemIndexes are
     * flat indexes, not section pairs. Use localAlbumTransformFromSectionToIndexNative to get
     * them.
     */
    public native int localAlbumExportItemsNative(long pAppContext, int[] itemIndexes, int[] sendReqID);

    /**
     * The time values here are longs, while localAlbumReqGetSectionDateNative returns an int, so
     * don't mix the two without converting.
     */
    public native long localAlbumGetMediaOSDTimeNative(long pAppContext, int section, int indexInSection);

    public native float localAlbumGetInvalidPixelRatioNative(long pAppContext, int section, int indexInSection);

    public native long localAlbumGetMediaCreateTimeNative(long pAppContext, int section, int indexInSection);

    public native String localAlbumGetMediaNameNative(long pAppContext, int section, int indexInSection);

    /**
     * This and localAlbumTransformFromIndexToSectionNative convert between the flat index and the
     * section pair. A round trip should give back the starting position, as long as the album has
     * not reloaded in between.
     */
    public native int localAlbumTransformFromSectionToIndexNative(long pAppContext, int section,int indexInSection);

    /**
     * The result holds the section and the index in that section, read by position.
     */
    public native int[] localAlbumTransformFromIndexToSectionNative(long pAppContext, int index);

    /**
     * The fisheye geometry getters below (calibration, radius, circle centre X and Y) all take the
     * same section pair, so read them together for one item.
     */
    public native int localAlbumGetCenterCalibrationNative(long pAppContext, int section,int indexInSection);

    public native float localAlbumGetRadiusNative(long pAppContext, int section,int indexInSection);

    public native float localAlbumGetCircleCenterXNative(long pAppContext, int section,int indexInSection);

    public native float localAlbumGetCircleCenterYNative(long pAppContext, int section,int indexInSection);

    public native int localAlbumGetVideoTypeCircleNative(long pAppContext, int section, int indexInSection);

    /**
     * The three getters below take the app context handle and return further native handles as
     * longs. Pass those only to natives that expect a pointer-sized argument.
     */
    private native long getAppContextPointerNative(long pAppContext);
    private native long getPreviewWindowControllerNative(long pAppContext);
    private native long getPlaybackWindowControllerNative(long pAppContext);

    /****************************************DOWNLOADER*****************************************************************/
    private native int downloaderStopNative(long pAppContext, int deviceID, long pMediaData, int channelID);

    /**
     * fileDirectoryLength goes with the fileDirectory pointer, since the native side gets a raw
     * pointer and cannot find its length.
     */
    private native int downloaderReqFrameNative(long pAppContext, long fileDirectory, int fileDirectoryLength, int sendRequsetID, long pCancelData, long fileNmaes);

    private native int downloaderReqCancelNative(long pAppContext, int sendRequestID, int failReason, long devID, int channelID);

    private native int downloaderReqThumbnailPhotoNative(long pAppContext, long devID, int channelID, long faceID, String path, int listType);

    private native int downloaderReqLoadThumbNative(long pAppContext, String path, int sendReqID);

    private native int downloaderReqFacePhotoNative(long pAppContext, long devID, int channelID, long cacheKey, String path, int listType);

    private native int downloaderReqGetCallLogPhotoNative(long pAppContext, String path, long timestamp);

    /**
     * periodCount must match how many entries of periodList are used. isNeedCancel and cancelNo
     * are plain ints used as flag and id, not booleans. This variant returns a String, while
     * downloaderReqVideoNative returns a ParamBean for the same kind of request.
     */
    private native String downloaderReqCondenseVideoNative(long pAppContext,long videoPath,int videoPathLength,int videoType,long videoName,long videoDevID, int[] periodList, int periodCount, int deviceRequestID, int isNeedCancel, int cancelNo);

    private native ParamBean downloaderReqVideoNative(long pAppContext,long videoPath,int videoPathLength,int videoType,long videoName,long videoDevID, int[] periodList, int periodCount, int deviceRequestID, String cloudViodeChannelID, int isNeedCancel, int cancelNo);

    private native int downloaderReqLoadCloudThumbNative(long pAppContext, String cloudDeviceID, int channelID, long startTimestamp, int module, int listType);

    private native ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pAppContext);

    /**
     * The int array return can carry one value per download item, not a single request id.
     */
    private native int[] downloaderReqCloudVideosNative(long pAppContext, ArrayList<CloudStorageDownloadItem> items, int count, int module);

    /**
     * channelIDCount tells the native side how many entries of pChannelID to read.
     */
    private native int downloaderReqLoadMessageImageNative(long pAppContext, long ppMessageTime, String deviceID, int messageType, long pMsgIDStr, int[] pChannelID, int channelIDCount, int sendReqID);

    /*****************************************LOCAL_ALBUM***************************************************/
    private native int localAlbumReqLoadDataNative(long pAppContext);

    private native String localAlbumReqGetPathNative(long pAppContext, int section, int indexInSection);

    private native int localAlbumReqGetInstallModeNative(long pAppContext, int section, int indexInSection);

    private native int localAlbumReqGetDisplayModeNative(long pAppContext, int section, int indexInSection);


    /**
     * section and indexInSection are parallel arrays: entry i of each names one item, so both
     * arrays must be the same length.
     */
    private native int localAlbumReqDeleteItemsNative(long pAppContext,  int[] section, int[] indexInSection);

    private native int localAlbumReqGetNumberOfSectionNative(long pAppContext);

    private native int localAlbumReqGetNumberOfItemInSectionNative(long pAppContext, int section);

    private native int localAlbumReqGetNumberOfItemInAllSectionsNative(long pAppContext);

    private native int localAlbumReqGetSectionDateNative(long pAppContext, int section);

    /**
     * frameIndex picks a frame inside the item, and pAVFareme is a native buffer pointer that
     * receives it.
     */
    private native int localAlbumReqGetAVFrameNative(long pAppContext, int section, int indexInSection, int frameIndex, long pAVFareme);

    private native int localAlbumReqSaveMessageImageNative(long pAppContext, long pDeviceID, int channelID, String deviceID, long pMsgIDStr, long pUrl, int sendRequestID, int resourceType, int messageState);

    /**
     * urlLength is the length of the data behind the pUrl pointer.
     */
    private native int localAlbumReqSaveCallRecordImageNative(long pAppContext, long pUrl, int urlLength, String imagePath, long pPhotoId, int callLogState);

    private native boolean localAlbumReqIsPhotoNative(long pAppContext, int section, int indexInSection);

    private native int localAlbumGetAVFrameAtPathNative(long pAppContext, String path, long pAVFrame);

    /**
     * Here and below the second position argument is named weizhi. It plays the same role as
     * indexInSection in the other album calls.
     */
    private native int localAlbumGetMediaIsCondenceNative(long pAppContext, int section, int weizhi);

    private native long localAlbumGetMediaOSDEndTimeNative(long pAppContext, int section, int weizhi);

    private native int localAlbumGetCloudChannelIDNative(long pAppContext, int section, int weizhi);

    private native String localAlbumGetCloudDeviceIDNative(long pAppContext, int section, int weizhi);

    private native long localAlbumGetCloudTimeStampNative(long pAppContext, int section, int weizhi);

    private native long localAlbumGetMediaOSDStartTimeNative(long pAppContext, int section, int weizhi);

    private native int localAlbumGetMediaSubTypeNative(long pAppContext, int section, int weizhi);

    private native int localAlbumReqGetDurationNative(long pAppContext, int section, int weizhi);

    private native int localAlbumGetMultiFileTypeNative(long pAppContext, int section, int index);

    private native boolean localAlbumIsSupportMultiFileNative(long pAppContext, int section, int index);
    /**
     * multiFileIndex picks one file within an item. It only makes sense when
     * localAlbumIsSupportMultiFileNative reports true for the same section and index.
     */
    private native String localAlbumGetMultiFilePathNative(long pAppContext, int section, int index, int multiFileIndex);
    private native boolean localAlbumIsFishEyeMediaNative(long pAppContext, int section, int weizhi, int multiFileIndex);
    private native boolean localAlbumIsCloudIndexMediaNative(long pAppContext, int section, int weizhi);    // Is cloud-index media
    /**************************************SHARE**********************************************************************/
    private native String shareGetAppDownloadUrlNative(long pAppContext);

    private native ArrayList<ShareContactsBean> shareGetSharedIDsNative(long pAppContext);

    private native ArrayList<ShareDeviceBean> shareGetShareListByDeviceNative(long pAppContext);

    private native ArrayList<ShareContactsBean> shareGetShareListBySharerNative(long pAppContext);

    /**
     * asOwner chooses between shares the user owns and shares received from others. The same flag
     * appears in the by-device queries and the cancel calls.
     */
    private native ArrayList<ShareInfoBean> shareGetShareInfoListNative(long pAppContext, boolean asOwner);

    private native ArrayList<ShareInfoDeviceBean> shareGetShareInfoByShareIDNative(long pAppContext, String shareID);

    private native ShareInfoBean shareGetShareInfoByIDNative(long pAppContext, int id);

    /**
     * In this group deviceID is a long native device handle, while
     * shareGetShareInfoByShareIDNative and shareReqGetIntimateShareListByDeviceAsOwnerNative take
     * string ids.
     */
    private native ArrayList<ShareInfoBean> shareGetShareInfoByDeviceIDNative(long pAppContext, long deviceID, int channelID, boolean asOwner);

    private native ArrayList<ShareInfoBean> shareGetShareInfoListByDeviceIDNative(long pAppContext, long deviceID);

    private native ShareInfoSocialBean shareGetSocialInfoByDeviceIDNative(long pAppContext, long deviceID, int channelID);

    private native ShareDeviceBean shareGetShareDeviceBeanNative(long pAppContext, long pDeviceID, int channelID);

    private native ArrayList<DeviceBean> shareGetDeviceListForShareSelectNative(long pAppContext);

    private native int shareGetUnconfirmShareCount(long pAppContext);

    private native String shareGenerateSocialShareUrlNative(long pAppContext, String sex);

    private native int shareGetIntimateShareCountByDeviceIDNative(long pAppContext, long deviceID, int channelID);

    /**
     * The Req calls in this group return an int request id. The lists come from the Get calls
     * after the request has finished, not from the return value.
     */
    private native int shareReqQueryListNative(long pAppContext, boolean shouldReqMessagePlan, boolean shouldUpdateMessagePlan);

    private native int shareReqHandleInvitationNative(long pAppContext, int deviceShareID, boolean accept);

    private native int shareReqAddDeviceShareNative(long pAppContext, ShareInfoDeviceBean[] devShareBeans);

    private native int shareReqAddSocialShareNative(long pAppContext, ShareInfoSocialBean shareBean);

    private native int shareReqCancelShareInfoByDeviceNative(long pAppContext, boolean asOwner, long deviceID, int channelID);

    private native int shareReqCancelSocialShareInfoNative(long pAppContext, ShareInfoSocialBean shareBean);

    private native int shareReqCancelDeviceShareInfoNative(long pAppContext, boolean asOwner, ShareInfoDeviceBean[] pShareBean);

    /**
     * shareDevIDs and shareUserIDs are parallel arrays, one device and user pair per share.
     * isEnable is an int flag.
     */
    private native int shareReqChangeShareEnableStatusNative(long pAppContext, String[] shareDevIDs, String[] shareUserIDs, String listID, int isEnable);

    private native int shareReqDeleteFriendAndShareListNative(long pAppContext, String userID);

    /**
     * oldPlanType passes along the plan type the share had before it was modified.
     */
    private native int shareReqModifyDeviceShareInfoNative(long pAppContext, ShareInfoDeviceBean[] sharedBeans, int oldPlanType);

    private native int shareReqModifySocialShareInfoNative(long pAppContext, ShareInfoSocialBean shareBean); // return sendReqID

    private native int shareReqCancelShareInfoByShareIDNative(long pAppContext, boolean isFriendRequest, String[] pShareIDs);

    private native int shareReqGetShareListAndFriendListNative(long pAppContext, boolean isFriendRequest); // return sendReqID

    private native int shareReqGetIntimateShareListBySharerAsOwnerNative(long pAppContext, String params);

    private native int shareReqGetIntimateShareListByDeviceAsOwnerNative(long pAppContext, String deviceID, int channelID);


    /***********************************OnBoarding********************************/
    private native ArrayList<CPEWifiScanResult> onboardGetScanedWifiListNative(long pAppContext);

    private native int onboardCheckQRCodeNative(long pAppContext, String qrcode);

    private native String onboardOnGetPwdNative(long pAppContext);

    private native int[] onboardOnGetDeviceStatusNative(long pAppContext);

    private native DeviceBeanForOnboarding onboardGetDeviceBeanForOnboardingNative(long pAppContext);

    private native int onboardOnSetIPPortNative(String clientIP, int port, long pAppContext);

    private native int onboardOnSetPwdNative(long pAppContext, String pwd);
    private native ParamBean onboardGetQRCodeNative(long pAppContext);

    private native int onboardGetOnboardingTypeByQRCodeNative(long pAppContext);

    private native int onboardGetDeviceTypeByQRCodeNative(long pAppContext);

    private native int onboardGetLedTypeByQRCodeNative(long pAppContext);

    private native int onboardGetSpeakerTypeByQRCodeNative(long pAppContext);

    /**
     * isCloudPassword tells how pwd should be read, as a cloud account password or a local device
     * password.
     */
    private native int onboardReqLoginNative(String pDeviceMac, String pwd, boolean isCloudPassword, long pAppContext);

    private native int onboardReqSendWifiInfoNative(Object receiver, long pAppContext);

    /**
     * timeout is passed through unchanged, so its unit is whatever the native side expects.
     */
    private native int onboardReqSmartConfigNative(String deviceMac, String ssid, String pwd, int type, int timeout, long pAppContext);

    private native int onboardReqScanWifiNative(long pAppContext);

    private native int onboardReqQueryConnectStatusNative(long pAppContext);

    private native int onboardGetConnectStatusNative(long pAppContext);

    private native int onboardReqConnectWifiNative(long pAppContext, String ssid, String pwd);

    private native int onboardReqGetWanStatusNative(long pAppContext);

    private native int onboardReqStartAutoScanNative(long pAppContext);

    private native int onboardReqStopScanNative(long pAppContext);

    private native int onboardReqModifyDevNameNative(String devName, long pAppContext);

    private native int onboardReqModifyDistanceNative(boolean isOutdoor, int distance, long pAppContext);

    private native int onboardReqModifyIPNative(String ip, String mask, boolean inDeviceList, long devID, int listType, long pAppContext);

    private native int onboardReqGetCPEInfoNative(long pAppContext);

    private native int onboardReqGetDeviceStatusNative(String pDeviceMac, int type, long pAppContext);

    /**
     * The audio Wi-Fi configuration is returned as raw bytes, not as a string.
     */
    private native byte[] onboardAudioWifiConfigGeneratorNative(int givenServerPort, String ssid, String pwd, String username, int type, long pAppContext);

    /**
     * The sanity checks return a result object for the validator instead of an error code, and
     * they need no app context, only the listener.
     */
    private native TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheckNative(String ssid, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheckNative(String pwd, int encryptType, long pAppContext);

    private native int onboardInitNative(String mac, int ip, int port, long pAppContext);

    private native int onboardSetQRCodeNative(String pQrcode, int serverPort, long pAppContext);

    /**************************GROUP***************************************/
    private native TPEditTextValidator.SanityCheckResult groupSanityCheckNative(String groupName, String value, String options, long pAppContext);

    /**************************SANITY CHECK***************************************/

    private native TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String ip, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String netmask, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String port, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckBankAccountNative(String bankAccount, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String phoneNumber, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumberNative(String phoneNumber, long pAppContext);

    private native TPEditTextValidator.SanityCheckResult sanityCheckTaxPayerNative(String personID, long pAppContext);


    /**************************MESSAGE***************************************/
    private native int msgGetUnreadMessageCountNative(long pAppContext, String deviceID, int filterType, int filterSubTypes[], int count, int channelID);

    private native int msgGetMessageDateStateNative(long pAppContext, String deviceID, long date, int channelID);

    private native int msgGetFirstIndexOfDateNative(long pAppContext, String deviceID, long timestamp, int channelID);

    private native int msgGetNumOfMessageInfoNative(long pAppContext, String deviceID, int channelID);

    /**
     * deviceID and channelID together pick the message list that the mark, delete and selection
     * calls act on. Use the same pair for one screen, or the selection state won't match.
     */
    private native int msgReqMarkSelectedMessagesNative(long pAppContext, String deviceID, boolean read, int channelID);

    private native int msgReqDeleteSelectedMessagesNative(long pAppContext, String deviceID, int channelID);

    private native int msgDeselectAllNative(long pAppContext, String deviceID, int channelID);

    /**
     * selected is an int flag, and index is a position in the filtered list.
     */
    private native int msgSetSelectNative(long pAppContext, String deviceID, int index, int selected, int channelID);

    private native int msgGetSelectedCountNative(long pAppContext, String deviceID, int channelID);

    private native int msgSelectAllNative(long pAppContext, String deviceID, int channelID);

    private native boolean msgIsAllSelectedNative(long pAppContext, String deviceID, int channelID);

    private native int msgDownloadResourceNative(long pAppContext, long pResource, int messageType, int channelID, long pDeviceID, int channelIDCount);

    /**
     * length goes with requestIDs, so keep it no larger than the array length.
     */
    private native int msgCancelDownloadResourceNative(long pAppContext, int[] requestIDs, int length, long deviceID, int channelID);

    private native boolean msgIsSyncFinishedNative(long pAppContext);

    private native MessageBean msgGetLatestMessageNative(long pAppContext, String deviceID, int channelID);

    /**
     * filterTypes and filterSubTypes are parallel arrays, and count is how many of their entries
     * are valid.
     */
    private native int msgSnapshotNative(long pAppContext, String deviceID, int[] filterTypes, int[] filterSubTypes, int count, int channelID);

    private native ArrayList<DeviceBeanForMessageSelect> msgGetDevListNative(long pAppContext);

    private native MessageBean msgGetMessageAtIndexNative(long pAppContext, int index);

    /***********************PUSH_MSG**********************/
    private native PushMsgBean pushGetPushMsg(long pAppContext, int index);

    /***********************SERVE_MSG**********************/
    private native int serviceMsgGetNumOfMessageInfoNative(long pAppContext);

    private native int serviceMsgGetSelectedCountNative(long pAppContext);

    /**
     * msg_ids and ids_count work the same way here, and snapShotId names the snapshot being
     * counted.
     */
    private native int serviceMsgGetUnreadCountNative(long pAppContext, int snapShotId, int[] msg_ids, int ids_count);

    private native int serviceMsgSnapShotNative(long pAppContext, int[] msg_types, int[] msg_ids, int ids_count);

    private native ServiceMsgBean serviceMsgGetMsgAtIndexNative(long pAppContext, int index);

    private native int serviceMsgSetSelectNative(long pAppContext, int index, boolean isSelect);

    private native int serviceMsgDeselectAllNative(long pAppContext);

    private native int serviceMsgSelectAllNative(long pAppContext);

    /**
     * This returns an int, while the message counterpart msgIsAllSelectedNative returns a boolean.
     */
    private native int serviceMsgIsAllSelectedNative(long pAppContext);

    private native int serviceMsgReqMarkSelectedMsgsNative(long pAppContext, boolean isRead);

    private native int serviceMsgReqDeleteSelectedMsgNative(long pAppContext);

    /**************************DEVICE***************************************/
    public native int[] devGetCondenseVideoIntervalNative(long pAppContext, long pDeviceID, int channelID);

    public native int devReqGetCondenseVideoIntervalNative(long pAppContext, long devID, int listType);

    public native DetectionInfoBean devGetDetectionInfoNative(long pAppContext, long pDeviceID, int listType, int channelID);

    public native ArrayList<RegionInfo> devGetDetectionRegionInfoNative(long pAppContext, long pDeviceID, int channelID, int detectionType);

    /**
     * Unlike the nearby calls, detectionType comes before the device handle in this signature, so
     * check argument order when calling it.
     */
    public native int devReqGetDetectionInfosNative(long pAppContext, int detectionType, long devID, int listType, int channelID);

    /**
     * count is taken from motionRegionInfo.size() by the caller.
     */
    public native int devReqSetDetectionRegionInfoNative(long pAppContext, long devID, int channelID, ArrayList<RegionInfo> motionRegionInfo, int motionDetType, int count, int listType);

    private native boolean isDetectionSupportPeopleEnhanceNative(long pAppContext, long pDeviceID, int channelID, int listType, int detectionType);

    /**
     * width and height describe the image data behind pImageData. startTime and endTime are longs
     * that give the range the heat map covers.
     */
    private native int saveHeatMapToAlbumNative(long pAppContext, long pDeviceID, long pImageData, int width, int height, long startTime, long endTime);

    /**
     * eventTypeCount must match the number of entries used in eventTypes.
     */
    public native int devReqDoAIAssistantControlUploadActionNative(long pAppContext, long devID, int channelID, int action, int[] eventTypes, int eventTypeCount);

    public native int devReqDoManualAlarmNative(long pAppContext, long pDeviceID, int channelID, int action);

    public native int devReqGetClientConnectionInfosNative(long pAppContext, long devID, int listType);

    public native int devReqGetNumOfClientConnectionInfosNative(long pAppContext, long devID, int listType);

    public native int devReqGetWifiConnectionInfoNative(long pAppContext, long devID, int listType);

    public native int devReqSetNightVisionTypeNative(long pAppContext, long devID, int nightVisionType, int listType, int channelID);

    /*************************MESSAGE PUSH***************************************/
    public native PlanBean devReqGetMessagePushPlanNative(long pAppContext, long devID, int listType);

    public native int devReqGetMsgAlarmPlanAndEventEnablesNative(long pAppContext, long devID, int listType, int channelID);

    public native int devReqGetMsgPushInfosNative(long pAppContext, long devID, int listType, int channelID);

    public native int devReqSetMessagePushPlanNative(long pAppContext, PlanBean planBean, long devID, int listType, int channelID);

    /**
     * channelEnables and channelIDs are parallel, indexed by channel, and channelCount must not
     * exceed their lengths.
     */
    public native int devReqSetMessagePushPlanForChannelsNative(long pAppContext, long devID, int[] startHour, int[] startMin, int[] endHour, int[] endMin, int[] weekdays, int[] planEnables, int listType, int[] channelEnables, int[] channelIDs, int channelCount);

    public native int devReqSetMsgAlarmSeparateModeNative(long pAppContext, long devID, int msgAlarmEnable, int msgAlarmTypeMerge, int listType, int channelID);

    public native int devReqSetMsgPushEventTypeSwitchNative(long pAppContext, long devID, int enable, int eventType, int listType, int channelID);

    /*************************DEVICE ALARM AUDIO***************************************/
    /**
     * @note 查询摄像机中用户自定义的告警音频列表
     */
    public native int devReqGetUserDefAudioAlarmListNative(long pAppContext, long devID, int listType, int sendReqID);
    public native List<UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long pAppContext, long pDeviceID, int channelID);

    public native PlanBean devGetDeviceAlarmPlanNative(long pAppContext, long pDeviceID, int channelID);

    public native String devGetDeviceOfflineTimeNative(long pAppContext, long pDeviceID, int channelID);

    /**
     * The new password is sent together with passwordVerifyVersion, pwdHash and pwdSeed, so all
     * four have to describe the same verification scheme.
     */
    public native int devReqSetPasswordNative(long pAppContext, int userId, String ip, int port, String authType, String password);

    public native DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long pAppContext, long pDeviceID, int listType);

    /**
     * listType comes before channelID here, like the other alarm setters.
     */
    public native int devReqSetDeviceAlarmPlanNative(long pAppContext, PlanBean bean, long devID, int listType, int channelID);

    /**
     * enable is the alarm enable value as an int.
     */
    public native int devReqSetDeviceAlarmEnabledNative(long pAppContext, long devID, int enable, int listType, int channelID);

    public native int devReqSetDeviceAlarmModeOrSoundTypeNative(long pAppContext, long devID, int isAlarmMode, int type, int listType, int channelID);

    public native int devReqSetSmartEventAlarmModeNative(long pAppContext, long devID, int detectionType, int soundEnable, int lightEnable, int listType, int channelID);

    public native int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long pAppContext, long devID, int detectionType, int setExtra, int audioType, int playTimes, int listType, int channelID);

    /**
     * @note 请求删除摄像机中的用户自定义告警音频
     */
    public native int devReqDeleteUserDefAudiosNative(long pAppContext, long devID, int[] audioIDs, int audioNum, int listType);

    /**
     * @note 请求修改摄像机中指定ID的用户自定义音频名称
     */
    public native int devReqModifyUserDefAudioNameNative(long pAppContext, long devID, int userDef, int audioID, String name, int listType);

    /**
     * @note 请求播放摄像机中指定ID的用户自定义音频
     */
    public native int devReqTestUserDefAudioAlarmNative(long pAppContext, long devID, int audioType, int enable, int listType);

    /*************************APP CONTEXT*****************************************/

    private native int setAppClientInfoNative(String countryCode, String username, String password, String appName, String fcmToken, String appkey, String appserverUrl, String accessLevel, long pAppContext);

    private native int requestFetchAndDiscoverRoutersNative(long pAppContext, String cloudUser);

    private native String getUsernameNative(long pAppContext);

    private native String getMobileOfCurrentUserNative(long pAppContext);

    private native String getEmailOfCurrentUserNative(long pAppContext);

    private native int fileManagerReqDelFilesNative(long pAppContext, String[] fileNames);

    /**
     * This returns a long so that a size larger than the int range still fits.
     */
    private native long fileManagerReqDelFilesSizeNative(long pAppContext, String folder);

    private native int setLogPathNative(String logPath, long pAppContext);

    private native int setNetworkTypeNative(int type, String strongestSSID, long pAppContext);

    private native int getBadgeCountNative(long pAppContext);

    private native int optimizeAllNetworkPipesNative(long pAppContext);

    private native String getErrorMessageNative(int errorCode, long pAppContext);

    /**
     * dateCount is the number of dates behind the ppDate pointer.
     */
    private native int faceGalleryHasItemInfoOnDateNative(long pIpcAppContext, long ppDate, int dateCount, String fileName);
    /*****************************************SERVICES********************************************/
    private native int serviceReqFindPasswordSendVerifyCodeNative(long pAppContext, String email);

    private native int serviceReqFindPasswordCheckVerifyCodeNative(long pAppContext, String email, String verifyCode);

    private native int serviceReqFindPasswordResetPasswordNative(long pAppContext, String verifyCode, String password);

    private native TPEditTextValidator.SanityCheckResult serviceSanityCheckNative(String phone, String password, String options, long pAppContext);

    private native int serviceReqFindPwdRequestResetNative(long pAppContext, String email);

    /**
     * These steps match the order of their names: send a verify code, check it, then reset or
     * register with that code.
     */
    private native int serviceReqFindPasswordRegisterNative(long pAppContext, String email, String verifyCode, String password, String phone, String userNum);

    private native String serviceOnGetTempDevicePasswordNative(long pAppContext, int index);

    /*******************************************Intimate Friend List*************************************************/
    private native int friendReqGetFriendListNative(long pAppContext);

    private native int friendReqDeleteFriendNative(long pAppContext, String userName);

    private native int friendReqAddFriendNative(long pAppContext, String userName, String userAlias);

    private native int friendReqModifyAliasNative(long pAppContext, String userName, String userAlias);
}
