package com.jaltatia.ipc.core;

import app.device.Logger;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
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
import java.util.List;

/**
 * Thin Java front for a native context. Each public method forwards to a private native method and
 * passes the handle held in mNativeContextPointer, so every call depends on that handle being
 * valid when the call is made.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {
    private final static String TAG;

    /**
     * Passes the native result back unchanged. The boolean repeat becomes 1 or 0 because the
     * native side takes an int flag.
     */
    public int devReqGetAllPreset(long devId, int chnId, int flags, boolean repeat) {
        int callback = devReqGetAllPresetNative(mNativeContextPointer, devId, chnId, flags, repeat ? 1 : 0);
        return callback;
    }

    /**
     * Same int flag conversion for repeat. The arguments are forwarded in declaration order, and
     * that order must line up with the native parameter list, because several neighbouring
     * parameters share the type int or long.
     */
    public int devReqAddPreset(long devId, String presetName, String presetImgId, int presetIdx, int chnId,
                               int imgOption, long timeStamp, int flags, boolean repeat) {
        int callback = devReqAddPresetNative(mNativeContextPointer, devId, presetName, presetImgId, presetIdx, chnId,
                imgOption, timeStamp, flags, repeat ? 1 : 0);
        return callback;
    }

    /**
     * The presetIdxs array goes to native code as is, and no length is passed with it. The native
     * side works out the count from the array itself.
     */
    public int devReqRemovePreset(long devId, int[] presetIdxs, int chnId, int imgOption, int flags, boolean repeat) {
        int callback = devReqRemovePresetNative(mNativeContextPointer, devId, presetIdxs, chnId, imgOption, flags, repeat ? 1 : 0);
        return callback;
    }

    /**
     * Unlike the other preset calls, this one takes no flags argument. Only repeat is converted to
     * 1 or 0.
     */
    public int devReqModifyPreset(long devId, int presetIdx, String presetName, int chnId, int imgOption, boolean repeat) {
        int callback = devReqModifyPresetNative(mNativeContextPointer, devId, presetIdx, presetName, chnId, imgOption, repeat ? 1 : 0);
        return callback;
    }

    /**
     * The password is replaced by a fixed mask in the log line, so the real value never reaches
     * the log. Account and uuid are still logged in plain form.
     */
    public int devReqAddDevice(String uuid, int timeout, String account, String password, int factoryType, int options) {
        Logger.log(TAG, String.format("add new device ( %s , %d , %s , %s )", uuid, timeout, account, "******"));

        // The two literal zeros fill native parameters that this entry point never varies. Every
        // device added through this method sends 0 for both.
        int callback = devReqAddDeviceNative(mNativeContextPointer, uuid, timeout, account, password, 0, 0, factoryType, options);
        return callback;
    }

    /**
     * Passes needParseWifiInfo straight through as a boolean. This differs from the repeat flags
     * above, which are turned into ints.
     */
    public int devReqAddDeviceByNewQRCode(int ssidType, String wifiSSID, String wifiPass, boolean needParseWifiInfo, int timeout, int factoryType) {
        int callback = devReqAddDeviceByNewQRCodeNative(mNativeContextPointer, ssidType, wifiSSID, wifiPass, needParseWifiInfo, timeout, factoryType);
        return callback;
    }

    /**
     * Returns whatever string the native cache lookup produces. No check or conversion is done on
     * the Java side.
     */
    public String downloaderGetCachedMessageImage(long timeStamp, int fileId, String uuid, long imgId, int chnId) {
        return downloaderGetCachedMessageImageNative(mNativeContextPointer, timeStamp, fileId, uuid, imgId, chnId);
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
     * The count given to native code is notifyTypes.length, so a null notifyTypes throws
     * NullPointerException before any native call. An empty array sends a count of 0. No length is
     * sent for cloudTypes.
     */
    public int msgSnapshot(String chnId, int[] cloudTypes, int[] notifyTypes, int isSnapReply) {
        return msgSnapshotNative(mNativeContextPointer, chnId, cloudTypes, notifyTypes, notifyTypes.length, isSnapReply);
    }

    //message part
    public int msgGetUnreadMessageCount(String chnId, int cloudType, int[] notifyTypes, int isNetEnable) {
        // As in msgSnapshot, the count comes from notifyTypes.length, so notifyTypes must not be
        // null.
        return msgGetUnreadMessageCountNative(mNativeContextPointer, chnId, cloudType, notifyTypes, notifyTypes.length, isNetEnable);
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
    private native boolean AppConfigGetBiometricSettingNative(String account, long contextPointer);

    private native ParamBean AppConfigGetCellularUsageRemindNative(long contextPointer);

    private native List<UserBean> AppConfigGetCloudLoginHistoryNative(long contextPointer);

    private native String AppConfigGetCloudTokenNative(long contextPointer);

    private native int AppConfigGetDecodeModeNative(long contextPointer);

    private native boolean AppConfigGetDetectDiskRemindNative(long contextPointer, long devId);

    private native boolean AppConfigGetDevUpgradeRemindNative(long contextPointer, int chnId, String token, long devId);

    private native boolean AppConfigGetDownloadSuccessRemindNative(long contextPointer);

    private native String AppConfigGetFindPwdPhoneNumNative(long contextPointer);

    private native int AppConfigGetFishEyeIPCInstallStyleNative(long contextPointer, long devId);

    private native int AppConfigGetFishEyeStatusNative(long contextPointer, int chnId, long devId);

    private native ParamBean AppConfigGetGroupSettingNative(long contextPointer);

    private native int AppConfigGetHasNewFileInLocalAlbumNative(long contextPointer);

    private native int AppConfigGetManualAlarmCountDownEndTimeNative(long contextPointer, int chnId, long devId);

    private native String AppConfigGetPasswordNative(long contextPointer);

    private native IPCWindowConfig AppConfigGetPlaybackWindowConfigNative(long contextPointer);

    private native boolean AppConfigGetPresetRemindNative(long contextPointer, long devId);

    private native IPCWindowConfig AppConfigGetPreviewWindowConfigNative(long contextPointer, int decodeMode);

    /**
     * The handle is the second argument, after a String id. Keep this order when calling.
     */
    private native boolean AppConfigGetServiceRemindNative(String devId, long contextPointer);

    /**
     * The handle comes last here, after an int.
     */
    private native int AppConfigSetListTypeNative(int chnId, long contextPointer);

    private native boolean AppConfigShouldAlertUpgradeNative(long contextPointer, int chnId, long recordId);

    /**
     * This declaration takes the handle as the final long, after the int and the boolean.
     */
    private native int AppConfigUpdateAppVersionRemindNative(int chnId, boolean offset, long contextPointer);

    private native int AppConfigUpdateBiometricSettingNative(String token, boolean needLogin, long contextPointer);

    private native int AppConfigUpdateCellularUsageRemindNative(boolean handleType, int handleId, long contextPointer);

    private native int AppConfigUpdateDecodeModeNative(long contextPointer, int chnId);

    /**
     * This takes two long arguments after the boolean. Both have the same type, so swapping them
     * would still compile and bind, but the native side would receive the wrong values.
     */
    private native int AppConfigUpdateDetectDiskRemindNative(boolean isEnable, long contextPointer, long pointer);

    private native int AppConfigUpdateDevUpgradeRemindNative(long contextPointer, int chnId, String token, boolean number, long recordId);

    private native int AppConfigUpdateDeviceNeedUpgradeAppRemindNative(boolean handleId, int tmp, long handle);

    private native int AppConfigUpdateDownloadSuccessRemindNative(boolean handleId, long number);

    private native int AppConfigUpdateFindPwdPhoneNumNative(String number, long number2);

    private native int AppConfigUpdateFishEyeIPCInstallStyleNative(int pos, long chnId, long status);

    private native int AppConfigUpdateGroupSettingNative(boolean chnId, String isAllowed, long number);

    private native int AppConfigUpdateHasNewFileInLocalAlbumNative(int number, long hasNewFile);

    private native int AppConfigUpdateIsAuthenticationCompletedNative(boolean isCompleted, long handlerId, long chnId);

    /**
     * Three long parameters and an int sit side by side. A wrong order still matches the
     * signature, so a mix-up is not caught when the native method is bound.
     */
    private native long AppConfigUpdateManualAlarmCountDownEndTimeNative(long chnId, long countDown, int chnId2, long number);

    private native int AppConfigUpdatePresetRemindNative(boolean fileName, long isEnabled, long tag);

    private native int AppConfigUpdateServiceRemindNative(String sw, boolean str, long offset);

    private native int albumClearCalendarListNative(long hdl, long isTwoPage, int type);

    private native int albumDeleteAllAlbumsNative(long hdl, int type);

    private native PlaybackEventBean albumGetEventInMediaListNative(long isNightMode, long chnId, int mediaId, int type, long timeStamp);

    private native int[] albumGetEventTypeExceptTypesNative(long hdl, long chnId, int timestamp, int[] type, int number);

    private native int[] albumGetEventTypeNative(long number, long type, int handlerId);

    private native int albumGetEventTypeNumNative(long hdl, long listType, int pageIndex);

    /**
     * Each array is followed by an explicit count: channelIds then channelCount, and eventTypes
     * then eventTypeCount. The counts are separate arguments, so callers must keep them consistent
     * with the arrays.
     */
    private native List<PlaybackSearchVideoItemInfo> albumGetItemInfoForSpecifiedTypeNative(long hdl, long type, int pageIndex, int listType,
            int[] channelIds, int channelCount, int[] eventTypes, int eventTypeCount);

    private native int albumGetItemNumForInquiredChannelsNative(long number, long ch, int offset, int[] token, int intention);

    private native long albumGetMediaListEndTimeInDeviceBufferNative(long handleId, long isFocusAlbum, int startIndex, int endIndex);

    private native List<PlaybackSearchVideoItemInfo> albumGetMediaListForChannelNative(long devId, long number, int startTime, int needTotalPage);

    private native long albumGetMediaListStartTimeInDeviceBufferNative(long number, long handleId, int chnId, int startTime);

    /**
     * Five numeric parameters of mixed long and int type. Only the type sequence is checked when
     * binding, so an argument placed in the wrong slot of the same type goes unnoticed.
     */
    private native double[] albumGetPassengerFlowAverageNumberNative(long number, long isSelectAll, int timestamp, long number2, long number3, int entryStatus, int toolBarType);

    private native long albumGetPassengerFlowInfoLastUpdateTimeNative(long handleId, long playbackType, int selectDateStart, int flushList);

    private native long[] albumGetPassengerFlowTotalNumberNative(long handleId, long flags, int targetPos, long number, long number2, int chnId, int chnId2);

    private native boolean albumHasItemInfoOnDateNative(long number, long action, long number2, int number3, int number4, int number5);

    private native int albumReqInquireCalendarNative(long handleId, long chnId, int[] playbackTypes, long number, long number2, int refreshLevel, int isLoadMore);

    /**
     * This is the longest signature here, with several int arrays interleaved with scalars. The
     * position of each array must match the native order exactly.
     */
    private native int albumReqInquireMediaListNative(long devType, long flags, int callback, long startTime, long timeStamp, int[] indexMapping, int isLoadMore, int[] number, int startIndex, int[] isUnsupportedFile, int handler);

    private native int albumReqInquirePassengerFlowNative(long handleId, long chnId, int[] timestamp, int isLoadMore, long handleId2, long number, int number2, int handlerId, int flushList);

    /**
     * Takes an int array and a long. No count is passed for the array.
     */
    private native int appCancelHandlerTaskNative(int[] flag, long timestamp);

    private native int appCancelTaskNative(int handler, long number);

    private native int appConnectivityChangedNative(long options);

    private native long appCreateCloudStorageDataSourceNative(long devId, String methodName, String chnId, int isLoadMore);

    private native String appGetAgreementURLNative(long tag);

    private native TaskInfo appGetTaskInfoNative(long taskId, int tag);

    private native String appGetTechnicalAssistanceTelNative(long file);

    private native boolean appIsLoginNative(long contextPointer);

    private native boolean appIsStartedNative(long propName);

    /**
     * Returns void, unlike the other app-level calls, so no status value comes back from the
     * release.
     */
    private native void appReleaseNative(long tag);

    private native int appReqChangeModeNative(boolean handler, long flag);

    private native int appReqClearFileCacheNative(long command);

    private native int appReqStartNative(boolean needShowWizard, long flags);

    private native int appReqStopNative(long devId);

    private native int appReqTestServerNative(long option);

    private native int cloudCancelCheckWifiStrengthNative(int key, long value);

    private native FollowedPersonBean cloudGetCurrentVisitorNative(long callback);

    private native DeviceOfflineAlarmBean cloudGetDeviceOfflineAlarmConfigNative(long data, String index);

    private native String cloudGetFindPwdUrlNative(long contextPointer);

    private native String cloudGetFirmwareUpgradeConfigPathNative(long tag);

    private native ArrayList<FollowedPersonBean> cloudGetLatestVisitorListNative(long type);

    private native IPCAppVersionInfo cloudGetNewestAppVersionInfoNative(long path);

    private native PushToWeChatBean cloudGetPushToWeChatBeanNative(long index, long value);

    private native ArrayList<CallRecordBean> cloudGetRingHistoryListNative(long flag);

    private native String cloudGetRouterConfigPathNative(long tag);

    private native ArrayList<SolarControllerChartPointModel> cloudGetSolarControllerMonitorDataByTypeNative(long index, String chnId, int type);

    private native TerminalInfo cloudGetTerminalInfoByUUIDNative(String channelId, long chnId);

    private native ArrayList<TerminalInfo> cloudGetTerminalInfoListNative(long number);

    private native List<TerminalLoginLogBean> cloudGetTerminalLoginLogsNative(long number);

    private native VisitAlarmConfigBean cloudGetVisitAlarmConfigNative(long option);

    private native ArrayList<CloudStorageEvent> cloudGetVisitHistoryListNative(long ch);

    private native FollowedPersonBean cloudGetVisitorByIdNative(long handlerId, String entryMode);

    private native ArrayList<FollowedPersonBean> cloudGetVisitorListNative(long number);

    private native ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonTypeNative(long contextPointer, int comparisonType);

    private native String cloudGetWifiPasswordNative(long contextPointer);

    private native String cloudGetWifiSsidNative(long contextPointer);

    private native boolean cloudHasVisitEventOnDateNative(long contextPointer, String date);

    private native boolean cloudIsCurrentTerminalBoundNative(long contextPointer);

    private native boolean cloudIsTerminalBindEnableNative(long contextPointer);

    private native int cloudOnGetDevIsNVRNative(int id, long contextPointer);

    private native int[] cloudOnGetDeviceStatusByBarCodeNative(int id, long contextPointer);

    private native int cloudReqAddDeviceGroupNative(String groupNameStringKey, long isWarned);

    private native int cloudReqAddEmailNative(String addSessionId, String isBindCloud, String cancelSessionId, long isCancelBind);

    private native int cloudReqAddMobileNative(String addSessionId, String isBindCloud, String cancelSessionId, long isCancelBind);

    /**
     * The comparison and watch calls take the handle first, then a device id string, a channel and
     * an array of visitor ids. Arrays of visitor ids are passed without a count.
     */
    private native int cloudReqAddVisitorsIntoComparisonNative(long contextPointer, String devId, int chnId, String[] visitorIds, int comparisonType, boolean refresh);

    private native int cloudReqAddWatchedVistorsNative(long contextPointer, String devId, int chnId, String[] visitorIds, boolean refresh);

    private native int cloudReqBindWeChatNative(long index, String tag, String callback);

    private native int cloudReqCancelWatchedVisitorsNative(long contextPointer, String devId, int chnId, String[] visitorIds, boolean refresh);

    private native int cloudReqChangeOfflineMsgButtonNative(long contextPointer, String devId, boolean enabled);

    private native int cloudReqChangeOfflineMsgConfigNative(long data, String name, DeviceOfflineAlarmBean content);

    private native int cloudReqCheckCloudStorageFirmwareNative(long types, long httpClient, int success);

    private native int cloudReqCheckEmailVC4MobileAddNative(String code, String encryptKey, long email);

    private native int cloudReqCheckMobileVC4EmailAddNative(String methodName, String value, long type);

    private native int cloudReqCheckNewestAppVersionNative(String type, int hwid, long appName);

    private native int cloudReqCheckRegisterVerifyCodeNative(String callback, String filename, long httpClient);

    private native int cloudReqCheckResetPasswordVerifyCodeNative(String appName, String hwid, long types);

    private native int cloudReqCheckWifiStrengthNative(int netType, long type);

    private native int cloudReqCleanAllRingHistoryListNative(long propId, String folderName, int value);

    private native int cloudReqDeleteDeviceGroupNative(String groupType, long errorCode);

    /**
     * Passes a long array of ids with no separate length, next to two int parameters.
     */
    private native int cloudReqDeleteRingHistoryListNative(long number, String count, int channelId, int devId, long[] channelIds);

    private native int cloudReqDeleteVisitHistoriesNative(long number, String count, int devId, long[] channelIds);

    private native int cloudReqDeleteVisitorNative(long aliasType, String number, int count, String content);

    private native int cloudReqDeleteVisitorsFromComparisonNative(long contextPointer, String devId, int chnId, String[] visitorIds, int comparisonType, boolean refresh);

    private native int cloudReqDisableTerminalBindNative(String number, String count, long isActive);

    private native int cloudReqEnableTerminalBindNative(String number, String count, long isActive);

    /**
     * A long array and an int follow the string. Only their types and positions tie them to the
     * native side.
     */
    private native int cloudReqGetAIAssistantMsgImgUrlsNative(long typeForMsg, String bufs, int frag, long[] urls, int index);

    private native int cloudReqGetAIAssistantPushMobilephoneNumberNative(long contextPointer, String devId, int chnId);

    private native int cloudReqGetAIAssistantPushOnOffNative(long s, String destName, int size);

    private native int cloudReqGetAccountStatusNative(String destName, long tag);

    private native int cloudReqGetAllVisitHistoriesNative(long number, String count, int devId, long startTime, long endTime, boolean isActive);

    private native int cloudReqGetBindStatusNative(long number, String tag);

    private native int cloudReqGetCloudFaceAlbumComparisonInfoNative(long contextPointer, String devId, long time, int chnId, int type);

    private native int cloudReqGetDeviceAlarmConfigNative(int aliasType, String number, long count);

    private native int cloudReqGetDeviceStatusByQRCodeNative(String codeType, int callback, long tmpPath);

    private native int cloudReqGetEmailVC4EmailAddNative(String session, String destName, String encryptKey, long size);

    private native int cloudReqGetEmailVC4MobileAddNative(String destName, long hdl);

    private native int cloudReqGetHistoryCalenderForSingleNative(long track, String action, int size, String img, String key, String endDate, boolean isZoomed);

    private native int cloudReqGetHistoryCountForSingleAtDateNative(long commandType, String index, int tag, String result, String date);

    private native int cloudReqGetHistoryCountForSingleNative(long track, String number, int number2, String channelId);

    private native int cloudReqGetMobileVC4EmailAddNative(String number, long count);

    private native int cloudReqGetMobileVC4MobileAddNative(String filePath, String num, String account, long contextPointer);

    private native int cloudReqGetMobileVC4TerminalBindDisableNative(String handler, long isScaling);

    private native int cloudReqGetMobileVC4TerminalBindEnableNative(String tag, long flag);

    private native int cloudReqGetMobileVC4TerminalBindNative(String devId, String tag, long flags);

    private native int cloudReqGetMsgPushOnOffNative(long name, String type, int state);

    private native int cloudReqGetOfflineMsgConfigNative(long path, String netType);

    private native int cloudReqGetPlatformInfoNative(long string, String noteType);

    private native int cloudReqGetPublicAccountInfoNative(long name, String devId);

    private native int cloudReqGetQrcodeByDeviceIDNative(long channel, String type);

    private native int cloudReqGetRingAlarmConfigNative(long devId, String type, int value);

    private native int cloudReqGetRingHistoryCountOfDateNative(long index, String isActive, int value, String digits);

    private native int cloudReqGetRingHistoryListNative(long devId, String type, int value, long pd, long endTime);

    private native int cloudReqGetRouterConfigPathNative(long option);

    private native int cloudReqGetSolarControllerMonitorDataNative(long flag, String devId, long startTime, long endTime, int type);

    private native int cloudReqGetTerminalBindFeatureEnableNative(long tag);

    private native int cloudReqGetTerminalInfoListNative(long appName);

    private native int cloudReqGetTerminalInfoNative(long str);

    private native int cloudReqGetTerminalLoginLogsNative(long data);

    /**
     * Takes a java.util.List of strings as well as an int array. The native side receives the List
     * object itself, not a copy made in Java.
     */
    private native int cloudReqGetTransferAvailableTargetDevicesNative(long tag, List<String> str, int[] prefs, int flag, int count, boolean isRequired);

    private native int cloudReqGetUpgradePackageInfoNative(long path, String tag, int version, String index);

    private native int cloudReqGetVisitAlarmConfigNative(long info, String value, int timestamp);

    private native int cloudReqGetVisitHistoriesForSingleNative(long track, String action, int size, String img, long val, long count, boolean isZoomed);

    private native int cloudReqGetVisitorCountAtDateNative(long val, String str, int value, String date, boolean isZoomed);

    private native int cloudReqGetVisitorHistoryCalendarNative(long contextPointer, String annotationId, int chnId, String num, String str, boolean refresh);

    private native int cloudReqGetVisitorHistoryCountAtDateNative(long contextPointer, String devId, int chnId, String date);

    private native int cloudReqGetVisitorInfoNative(long ageType, String fileName, int type, String token, boolean isDownloadVisitor);

    private native int cloudReqGetVisitorListFromHistoryForDateNative(long propName, String devId, int value, String date, boolean isZoomed);

    private native int cloudReqGetVisitorListFromHistoryNative(long contextPointer, String devId, int chnId, boolean refresh);

    private native int cloudReqGetVisitorListNative(long prop, String propName, int chnId, boolean isMature, boolean isZoomed, boolean needAnalysis);

    private native int cloudReqGetVisitorsForComparisonTypeNative(long contextPointer, String devId, int chnId, int comparisonType, boolean refresh);

    private native int cloudReqGetWeChatUserInfoNative(long index, String number, String callback);

    private native int cloudReqGetWifiSettingsNative(long name, String type, String cacheKey);

    private native int cloudReqLoginNative(String devId, String type, String tag, int flags, long jobname);

    private native int cloudReqLogoutNative(long pointer);

    /**
     * Passes an explicit count next to the visitorIds list. Callers must keep that count in line
     * with the list size.
     */
    private native int cloudReqMergeVisitorsNative(long contextPointer, ArrayList<String> visitorIds, int count, String targetId, int chnId);

    /**
     * The handle comes after the three string arguments here. Because all three strings share one
     * type, their order is not checked when binding.
     */
    private native int cloudReqModifyPasswordNative(String account, String oldPassword, String newPassword, long contextPointer);

    private native int cloudReqModifyRingAlarmConfigNative(long phrase, String handlerId, int chnId, boolean isShowRemind);

    private native int cloudReqModifyVisitorCommentNative(long msgSplitAssembler, String str, int fileId, String content, String comment, boolean result);

    /**
     * The device lists are handed to native code as ArrayList<DeviceBean> objects, and the handle
     * comes in the final long slot.
     */
    private native int cloudReqMoveDevicesFromMultiGroupNative(ArrayList<DeviceBean> devList, int methodType, String destinationName, long callback);

    private native int cloudReqMoveDevicesToOtherGroupNative(ArrayList<DeviceBean> deviceList, int type, String deviceGroup, String deviceId, long deviceNum);

    private native int cloudReqPostAppInfoNative(int errorId, String filePath, String from, String tag, long time);

    private native int cloudReqRegisterNative(String device, String type, String parentDir, long size);

    /**
     * An ArrayList of strings is passed with no count, and the handle comes last.
     */
    private native int cloudReqRemoveTerminalsNative(ArrayList<String> str, long loadFrom);

    private native int cloudReqResetPasswordNative(String device, String part, String sourcePath, long codeVerifyToken);

    private native int cloudReqSendAIAssistantMobileVerificationCodeNative(long contextPointer, String devId, int chnId, String phoneNumber);

    private native int cloudReqSendModifyDevPwdVerifyCodeNative(long aliasName);

    private native int cloudReqSendRegisterVerifyCodeNative(String str, long type);

    private native int cloudReqSendResetPasswordVerifyCodeNative(String curContent, long tag);

    private native int cloudReqSetAIAssistantPushMobilephoneNumberNative(long contextPointer, String devId, int chnId, String phoneNumber, String verifyCode);

    private native int cloudReqSetDeviceGroupNameNative(String path, String str1, long str2);

}
