package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;

/*
 * Native declarations that send requests to devices and look up cached downloads.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

    /**
     * forceRequest, ip and port go along with the id list. An empty list is still passed through
     * as a list object.
     */
    private native int deviceListReqDiscoverDevNative(long requestPtr, ArrayList<String> deviceIdList, boolean forceRequest, String ip, int port);

    /**
     * The password arrives as a native pointer (ptrPassword), not a Java String, so no Java copy
     * of it is made for this check. The result is a SanityCheckResult object instead of a status
     * int, unlike most declarations here.
     */
    private native TPEditTextValidator.SanityCheckResult devSanityCheckNative(String uid, String ip, String ports, String username, long ptrPassword);
    /**
     * refreshCache is an int flag, while retry is a boolean.
     */
    private native int devReqLoadListNative(long requestPtr, String cloudDeviceID, int refreshCache, boolean retry, String objectName);
    private native int devReqRemoveDeviceNative(long requestPtr, long deviceId, int listType);
    private native int devReqRemoveDevicesNative(long requestPtr, long[] deviceIdList, int deleteDevice);
    private native int devReqDiscoverNative(long requestPtr, String source);
    private native int devReqAuthenticateNative(long requestPtr, long deviceId, int listType,
                                                String nickname, String password);
    private native int devReqAddNewDeviceNative(long requestPtr, String ip, int port, String username, String textPwd,
                                                long id, int deviceType, int channelId, int listType);
    private native int devReqAddRemoteDevNative(long requestPtr, long deviceId, long remoteDeviceId, String password);
    private native int devReqRebootNative(long requestPtr, long deviceId, int listType, int channelId);
    private native int devReqReloadNVRChannelDeviceModelNative(long requestPtr, long deviceId, int listType, int channelId);
    private native int devReqResetNative(long requestPtr, long deviceId, int listType);
    /**
     * deviceId is an int here, unlike the long used by most device requests, so the caller narrows
     * it. PlanBean and the callback handle cross into native code as they are.
     */
    private native int devReqSetRemoteTimeConfigNative(long requestPtr, PlanBean planBean, long callback, int deviceId, int channelId);
    private native int devReqUpdateTimeNative(long requestPtr, long deviceId, int listType);
    private native int devReqCheckFirmwareUpgradeNative(long requestPtr, long deviceId, int listType, int channelId);
    private native int devReqUpgradeNative(long requestPtr, long deviceId, int listType, int channelId);
    private native int devReqGetSWVersionNative(long requestPtr, long deviceId, int listType, int channelId);
    private native int devReqGetHardDiskInfoNative(long requestPtr, long deviceId, int listType);
    /**
     * SDStorage selects the storage target together with folderName.
     */
    private native int devReqFormatSDNative(long requestPtr, long deviceId, String folderName, int SDStorage);
    /**
     * This is a separate request from the format itself, issued to wait for that format to finish.
     * It uses the same folderName and SDStorage as the format request.
     */
    private native int devReqWaitUntilFormatDiskFinishNative(long requestPtr, long deviceId,String folderName,int SDStorage);
    /**
     * The loop switch is an int flag (isLoopOpen), not a boolean.
     */
    private native int devReqSetStorageLoopStatusNative(long requestPtr, long deviceId, int isLoopOpen, int listType);
    private native int devReqSetRecordPlanNative(long requestPtr, long deviceId, int recordPlanType, int channelId, int listType);
    /**
     * deviceId is an int here, while most declarations take a long. A long id must be narrowed
     * before the call, and Java keeps only its low 32 bits. planListSize is passed apart from
     * recordPlanList, so the caller must keep it equal to recordPlanList.size().
     */
    private native int devReqSetRecordCustomPlanBeansNative(long requestPtr, ArrayList<RecordPlanBean> recordPlanList, int deviceId, int planListSize, long callback, int channelId, int customMultiPlanMode);
    /**
     * deviceId is an int and alarmMode is a long, the reverse of most neighbouring declarations.
     * motionAlarmPlanListSize is passed apart from the list and should match
     * motionAlarmPlanList.size().
     */
    private native int devReqSetAlarmingScheduleBeansNative(long requestPtr, ArrayList<RecordPlanBean> motionAlarmPlanList, int deviceId, int channelId, int isOpen, long alarmMode, int motionAlarmPlanListSize, int tempIndex);
    private native int devReqGetSDInfosNative(long requestPtr, long deviceId, int listType);
    private native int devReqSetVoiceControlNative(long requestPtr, long deviceId, int voiceControlState, int listType);
    private native int devReqSetVoiceCallModeNative(long requestPtr, long deviceId, int voiceCallMode, int listType);
    private native int devReqSetSmartAwakeNative(long requestPtr, long deviceId, int isSmartAwakeOpen, int listType);
    private native int devReqAddDeviceNative(long requestPtr, String deviceIp, int port, String username, String textPwd, int deviceType, int flag, int channelId, int listType);
    private native int devReqModifyDeviceAliasNative(long requestPtr, long deviceId, String newAlias, int flag, int isMixEncrypt, int protocolType);
    private native int devReqModifyDevicePasswordNative(long requestPtr, long deviceId, String newPassword, int requestId);
    private native int devReqModifyDeviceHttpPortNative(long requestPtr, long deviceId, int httpPort, int listType);
    /**
     * count should equal indexList.length, or the number of leading entries the caller wants
     * removed.
     */
    private native int devReqRemovePresetNative(long requestPtr, long deviceId, int[] indexList, int count,
                            int nvrSingleChannelId, int isSupperIPC, int listType);
    private native int devReqClearPresetNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqGetAllPresetNative(long requestPtr, long deviceId,
                                                int nvrSingleChannelId, int isSupperIPC, int listType);
    private native int devReqModifyPresetNative(long requestPtr, long deviceId, int index, String nickname,
                    int nvrSingleChannelId, int isSupperIPC, int listType);
    private native int devReqGotoPresetNative(long requestPtr, long deviceId, int index,
                                                int nvrSingleChannelId, int listType);
    private native int devReqManualCalibrateNative(long requestPtr, long deviceId,
                                                    int nvrSingleChannelId, int listType);
    /**
     * The preset is stored with its picture path, coordinates and a long timestamp.
     * isSupportNVRPreset is an int flag.
     */
    private native int devReqAddPresetNative(long requestPtr, long deviceId,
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
    private native int devUpdatePresetOrderNative(long requestPtr, long deviceId, ArrayList<PresetBean> presetList, int nvrSingleChannelId, int listType);
    private native int devReqSetDetectionSensibilityNative(long requestPtr, long deviceId, int detectType, int sensibility, int nvrSingleChannelId, int listType);
    private native int devReqSetDisplayFishEyeConfigNative(long requestPtr, long deviceId, int fishEyeMode, int nvrSingleChannelId, int listType);
    private native int devReqSetDisplayPollingConfigNative(long requestPtr, long deviceId, int pollingInterval, int nvrSingleChannelId, int listType);
    private native int devReqSetDisplayScreenParamNative(long requestPtr, long deviceId, int screenParam, int nvrSingleChannelId, int listType);
    private native int devReqDiscoverDisplayDevsNative(long requestPtr, long deviceId, int listType);
    private native int devReqDisplayAddProbeDevsNative(long requestPtr, long deviceId, int listType, String ip, String password, boolean isAutoAdd);
    private native int devReqDisplayDelChannelNative(long requestPtr, long deviceId, int channelId, int listType);
    private native int devReqSetScreenSaverNative(long requestPtr, long deviceId, int isScreenSaverOpen, int nvrSingleChannelId, int listType);
    private native int devReqSetMessagePushNative(long requestPtr, long deviceId, int isMessagePushOpen, int nvrSingleChannelId, int listType);
    /**
     * channelIdList and messagePushStates are parallel arrays, and channelCount covers both. Entry
     * i of each refers to the same channel.
     */
    private native int devReqSetMessagePushForChannelsNative(long requestPtr, long deviceId, int[] channelIdList, int channelCount, int[] messagePushStates, int listType);
    private native int devReqSetMultiSensorLinkageEnabledNative(long requestPtr, long deviceId, int type, int enable, int flag, int nvrSingleChannelId, int listType);
    private native int devReqSetRingToneNative(long requestPtr, long deviceId, int selectSoundOrder, int nvrSingleChannelId, int listType);
    private native int devReqSetLEDStatusNative(long requestPtr, long deviceId, int isLedTurnOnWhenNight, int nvrSingleChannelId, int listType);
    private native int devReqSetDetectionSwitchNative(long requestPtr, long deviceId, int detectionType, int isOpen, int nvrSingleChannelId, int listType);
    /**
     * This takes both nvrChannelId and nvrSingleChannelId, plus forUpgrade, rather than a
     * listType.
     */
    private native int devReqSetImageSwitchConfigNative(long requestPtr, long deviceId, int imageType, int isOpen, int nvrChannelId, int nvrSingleChannelId, int forUpgrade);
    /**
     * supportWideDynamic is a boolean, while the level is an int.
     */
    private native int devReqSetWideDynamicNative(long requestPtr, long deviceId, boolean supportWideDynamic,
                            int wideDynamicLevel, int nvrSingleChannelId, int listType);
    private native int devReqTestAudioNative(long requestPtr, long deviceId, int testState, int nvrSingleChannelId, int listType);
    private native int devReqTestAudioOfAudioLibNative(long requestPtr, long deviceId, int channelId, int listType, String fileName, int testState, int ledVolume);
	private native int devReqGetAudioLibListNative(long requestPtr, long deviceId, int channelId, int listType, int audioCategory);
    private native int devReqSetAudioCommandInfoNative(long requestPtr, long deviceId, int channelId, int listType, int state);
    /**
     * stateList and fileNameList are paired by index, with count entries taken from each.
     */
    private native int devReqDeleteAudioOfAudioLibNative(long requestPtr, long deviceId,
                                                         int channelId,
                                                         int listType,
                                                         int[] stateList,
                                                         ArrayList<String> fileNameList,
                                                         int count);
    /**
     * oldFileNameList and newFileNameList are paired by index, and each old name maps to the new
     * name at the same position. count must not exceed either size.
     */
    private native int devReqModifyAudioOfAudioLibNative(long requestPtr, long deviceId,
                                                         int channelId,
                                                         int listType,
                                                         ArrayList<String> oldFileNameList,
                                                         ArrayList<String> newFileNameList,
                                                         int count);
    private native int devReqLoadSettingsNative(long requestPtr, long deviceId, int nvrSingleChannelID, int listType);
    private native int devReqLoadChannelSettingsNative(long requestPtr, long deviceId, int channelID, int listType);
    private native int devReqLoadStorageAssistantInfoNative(long requestPtr, long deviceId, int channelID, int listType);
    private native int devReqGetScanTourNative(long requestPtr ,int deviceID);
    private native int devReqLoadTourInfosNative(long requestPtr ,long deviceId,  int nvrSingleChannelId, int listType);
    private native int devReqGetTourInfoNative(long requestPtr , int deviceID);
    private native int devReqLoadDeviceControlInfoNative(long requestPtr ,long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqSetScanTourNative(long requestPtr ,long deviceId, IPCScanTour ipcScanTour, int nvrSingleChannelId, int listType);
    private native int devReqSetTourInfoNative(long requestPtr ,long deviceId, boolean isTour, int parkTime, int nvrSingleChannelId, int listType);
    private native int devReqMotorGetCapabilityNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqMotorGetStatusNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqMotorMoveByNative(long requestPtr, long deviceId, int x, int y, int nvrSingleChannelId, int listType);
    private native int devReqMotorMoveStepNative(long requestPtr, long deviceId, int direction, int step, int nvrSingleChannelId, int listType);
    private native int devReqMotorMoveToNative(long requestPtr, long deviceId, int x, int y, int nvrSingleChannelId, int listType);
    private native int devReqMotorSetConfigNative(long requestPtr, long deviceId, int configType, int speed, int enable, int nvrSingleChannelId, int listType);
    private native int devReqMotorStopNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqMotorZoomNative(long requestPtr, long deviceId, int zoomDirection, int nvrSingleChannelId, int listType);
    private native int devReqGetTimingRebootInfoNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    /**
     * time is passed as a String, and weekDay and state are ints.
     */
    private native int devReqTimingRebootNative(long requestPtr, long deviceId, int state, int weekDay,
                                                String time, int nvrSingleChannelId, int listType);
    /**
     * The start and end are given as separate hour and minute ints. openFlag comes last.
     */
    private native int devReqSetPowerSupplyTimeNative(long requestPtr, long deviceId, int startHour, int startMinute,
                        int endHour, int endMinute, int nvrSingleChannelId, int listType, boolean openFlag);
    private native int devReqGetPowerSupplyTimeNative(long requestPtr, long deviceId, int nvrSingleChannelId, int listType);
    private native int devReqSetWhiteLampLevelNative(long requestPtr, long deviceId, int isWhiteLampTimeEnabled, int level, int nvrSingleChannelId, int listType);
    private native int devReqSetIsHideChannelNative(long requestPtr, long deviceId, int channelID, int listType, boolean isHide);
    private native int devReqSetIsHideInactiveChannelsNative(long requestPtr, long deviceId, int listType, boolean isHide);
    private native int devReqAddDeviceByQRCodeNative(long requestPtr, String uid,  String textPwd, String deviceModel, int inputType);
    /**
     * useSpliter, type and channelID go with the code and text password.
     */
    private native int devReqAddDeviceByNewQRCodeNative(long requestPtr, int listType, String code, String textPwd, boolean useSpliter, int type, int channelID);
    private native int devReqModifyPasswordNative(long requestPtr, long deviceId, int listType, String username, String oldPassword, String newPassword, String nickname, int channelId);
    private native int devReqSetFaceGalleryStatusNative(long requestPtr, long deviceId, int listType, boolean faceGalleryEnable, boolean faceEventNotifyEnable);
    private native int devReqGetFaceGalleryStatusNative(long requestPtr, long deviceId, int listType);
    private native int devReqSetFaceCommentNative(long requestPtr, long deviceId, int listType, String comment, int faceId, int groupId);
    /**
     * forward gives the direction of the event query between startTime and endTime.
     */
    private native int devReqGetFaceEventNative(long requestPtr, long deviceId, int listType, int groupId,boolean forward, long startTime, long endTime);
    private native int devReqGetFaceGalleryAnyFaceEventsNative(long requestPtr, long deviceId, long startTime, long endTime, int listType);
    private native int devReqGetFaceEventCalenderDateListNative(long requestPtr, long deviceId, int listType, long startTime, long endTime);
    /**
     * testNoBusiness is passed with the list of face ids.
     */
    private native int devReqAddFamilyFacesFromStrangeFacesNative(long requestPtr, long deviceId, int listType, int[] faceIDList,boolean testNoBusiness);
    private native int devReqGetFamilyFaceListNative(long requestPtr, long deviceId, int listType);
    private native int devReqGetFamilyFaceAtIndexNative(long requestPtr, long deviceId, int listType, int groupIndex, int faceIndex, int channelId);
    private native int devReqDeleteFamilyFaceListNative(long requestPtr, long deviceId, int listType, int[] familyIDList);
    private native int devReqGetStrangeFaceListNative(long requestPtr, long deviceId, int listType, int startIndex, int count);
    private native int devReqGetStrangerFaceByIdNative(long requestPtr, long deviceId, int listType, int channelId, int faceId, int index);
    /**
     * startTimestamp and endTimestamp bound the date list for one face in one group.
     */
    private native int devReqGetSpecificFaceEventCalenderDateListNative(long requestPtr, long deviceId, int listType, int groupID, int faceId, long startTimestamp, long endTimestamp);
    /**
     * This request takes the business value (bussiness) and a child channel id (nvrSingleChildId).
     */
    private native int devReqSetFaceComparisonStatusNative(long requestPtr, long deviceId, int isEnable, int nvrSingleChildId, int bussiness, int listType);
    private native int devReqGetFaceComparisonStatusNative(long requestPtr, long deviceId, int listType);
    /**
     * illegalTypesArray and groupIndexArray are handed over without lengths, so their array
     * lengths are what the native side can see.
     */
    private native int devReqAddComparisonFaceNative(long requestPtr, long deviceId, int listType, int channelId, String faceName, String faceDataDir, String familyPHotoUrl, int groupType, int[] illegalTypesArray, int[] groupIndexArray, int familySource);
    /**
     * count should match indexList.length.
     */
    private native int devReqDeleteComparisonFaceNative(long requestPtr, long deviceId, int listType, int single, int[] indexList, int count);
    private native int devReqGetAllFaceListNative(long requestPtr, long deviceId, int listType);
    private native int devReqSetFaceComparisonGroupConfigNative(long requestPtr, long deviceId, int listType, int action, int intValue, int sourceFace, int lightIndex, int shootTime);
    private native int devReqSetFaceComparisonAlarmSourceNative(long requestPtr,long deviceId,int listType,int source,int flag);
    private native int devReqGetFaceComparisonCurrentModeGroupInfoNative(long requestPtr,long deviceId, int listType, int source);
    /**
     * This returns a String (a cached photo reference) rather than a status code. Callers must
     * handle the case where nothing is cached, whatever value the native side uses for that.
     */
    private native String downloaderGetCachedFacePhotoNative(long requestPtr, long deviceId, int listType, long faceId);
    /**
     * itemCount is passed separately from itemList and should equal itemList.size() so that both
     * sides read the same range.
     */
    private native int downloaderCancelCloudVideoDownloadNative(long requestPtr, ArrayList<CloudStorageDownloadItem> itemList,  int itemCount);
    /**
     * Like the cancel call, itemCount must match the size of itemList.
     */
    private native int downloaderDeleteCloudVideoDownloadNative(long requestPtr, ArrayList<CloudStorageDownloadItem> itemList,  int itemCount);

    /**
     * This returns a CloudThumbnailInfo object for a cloud device at an int time. The callback is
     * a native handle passed as a long.
     */
    private native CloudThumbnailInfo downloaderGetCachedCloudThumbNative(long requestPtr, String cloudDeviceID, int time, long callback);
    /**
     * This looks up a cached file by url and returns a String, not a status int.
     */
    private native String downloaderGetCachedAesFileNative(long requestPtr, String url, long callback);
    private native int downloadReqPreviewThumbNative(long requestPtr, long deviceId, int channelId, int listType, String nvrUrl);

    /**
     * This is a synchronous cache lookup keyed by the thumbnail name.
     */
    private native String downloaderGetCachedVideoThumbNative(long requestPtr, String cloudThumbName);
    /**
     * From here on the device is identified by nativePtr, a native handle, instead of the numeric
     * deviceId used above. The two are both longs, so mixing them up cannot be caught at compile
     * time.
     */
    private native int devReqGetPeopleGalleryStatusNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqSetPeopleGalleryStatusNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, boolean isOn);
    private native int devReqSetAIPeopleEnhanceNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int isOn, int type);
    private native int devReqGetPeopleGalleryLatestDayNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetPeopleGalleryDateByPeopleDetectedNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, long beginTs, long endTs);
    private native int devReqGetPeopleGalleryDateByPeopleIdNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, String personId, long beginTs, long endTs);
    /**
     * The attribute filter is sent as a PeopleAttrCapabilityBean with begin and end times.
     */
    private native int devReqGetPeopleGalleryPeopleListByAttrNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, PeopleAttrCapabilityBean peopleAttrCapability, long begin,long end);
    private native int devReqGetPeopleGalleryAttrCapabilityNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetPeopleGalleryVideoListByIdNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, String personId, long beginTs, long endTs);
    private native int devReqAddChannelDeviceNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, String deviceName);
    /**
     * This returns a ChannelBean directly instead of a request status.
     */
    private native ChannelBean devReqGetNVRChannelAboutInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetCPEInfoNative(long requestPtr, long nativePtr, int listType);
    /**
     * isQuery is passed to a set request, and the last int is a type, not a listType.
     */
    private native int devReqSetAudioConfigVolumeNative(long requestPtr, long nativePtr, boolean isQuery, int nvrChannelId, int type);
    private native int devReqGetAudioConfigVolumeNative(long requestPtr, long nativePtr, int listType);
    private native int devReqGetAudioAlarmClockPlanCapabilityNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetAudioAlarmClockPlanListNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * count should equal planIds.length.
     */
    private native int devReqDeleteAudioAlarmClockPlansNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int[] planIds, int count);
    private native int devReqAddAudioAlarmClockPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, AudioAlarmClockPlanBean bean);
    private native int devReqModifyAudioAlarmClockPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, AudioAlarmClockPlanBean bean);
    private native int devReqGetAIAssistantMsgPushPlanCapabilityNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetAIAssistantMsgPushPlanListNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * count should equal planIds.length.
     */
    private native int devReqDeleteAIAssistantMsgPushPlansNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int[] planIds, int count);
    private native int devReqAddAIAssistantMsgPushPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, PlanBean bean);
    private native int devReqModifyAIAssistantMsgPushPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, PlanBean bean);
    /**
     * This is a cached playback image lookup keyed by channel, begin timestamp and type. It
     * returns a String.
     */
    private native String downloaderGetCachedPlaybackImageNative(long requestPtr, long nativePtr, int nvrChannelId, long beginTs, int type);
    /**
     * This is a cached message image lookup keyed by picKey and endTs.
     */
    private native String downloaderGetCachedMessageImageNative(long requestPtr, long nativePtr, int nvrChannelId, String picKey, long endTs, int type);
    /**
     * This builds a cache key from channel, dpi and endTs. The key is meant for the cached message
     * image lookup above.
     */
    private native String downloaderGenerateMessageImageCacheKeyNative(long requestPtr, long nativePtr, int nvrChannelId, String dpi, long endTs);
    private native int devReqGetCloudStorageUploadStrategyNative(long requestPtr, long nativePtr, int listType);
    /**
     * enableCount should equal enables.length. planList carries the plans that go with
     * uploadStrategyType.
     */
    private native int devReqSetCloudStorageUploadStrategyNative(long requestPtr, long nativePtr, int listType, int[] enables, int enableCount, int uploadStrategyType, ArrayList<PlanBean> planList);
    private native int devReqGetWeatherForecastCapabilityNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqGetWeatherForecastPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * count should equal list.size().
     */
    private native int devReqSetWeatherForecastPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, ArrayList<SettingAlarmTimeBean> list, int count);
    private native int devReqGetWeatherForecastInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqSetWeatherForecastInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, boolean enabled, String cityId);
    /**
     * count should equal groupBeanList.size().
     */
    private native int devUpdateGroupListOrderNative(long requestPtr, ArrayList<GroupBean> groupBeanList, int count);
    /**
     * The group's device order is sent twice, as the bean list and as devIDListStr. The two should
     * describe the same order.
     */
    private native int devUpdateGroupDeviceListOrderNative(long requestPtr, ArrayList<DeviceBean> deviceBeanList, int groupID, String devIDListStr);
    /**
     * Three int flags control tracking, return to the original PTZ position and closing video.
     */
    private native int devReqSetTargetTrackStatusNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int isOn, int isReturnOriginPtz, int isCloseVideo);
    private native int devReqGetPathTourInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * tourSize is sent alongside pathTourInfo and is not derived from it here.
     */
    private native int devReqSetPtzTourInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int tourSize, IPCPathTourInfo pathTourInfo);
    private native int devReqAddPtzTourInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int index, IPCPathTourInfo pathTourInfo);
    private native int devReqEnablePtzTourNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int index);
    private native int devReqGetSolarControllerStatusNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    private native int devReqSetLensMaskNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int isClose);
    private native int devReqSetSupplementLampSwitchNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int isOn);
    private native int devReqSetRemotePlayEnableNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int isOn);
    private native int devReqSetPtzParkInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, int parkIndex, int parkTime);
    private native int devReqUpdateRemoteChannelPwdNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, String pwd);
    private native int devReqGetRecordPlanNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * count should equal regionList.size().
     */
    private native int devReqSetLineCrossingDetectRegionInfosNative(long requestPtr, long nativePtr, ArrayList<LineCrossingDetectRegionInfo> regionList, int count, int nvrChannelId, int listType);
    /**
     * The heat map type is a String. requestBoxHistoryTimestamp is passed separately from the
     * begin and end range.
     */
    private native int devReqGetHeatMapNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, long beginTs, long endTs, String type, long requestBoxHistoryTimestamp);
    private native int devReqSetHeatMapSwitchStatusNative(long requestPtr, long nativePtr, int nvrChannelId, int listType);
    /**
     * The greeter and video message requests from here on take a requestBoxHistoryTimestamp and a
     * channel, with no device handle.
     */
    private native int devReqSetVideoMsgSwitchNative(long requestPtr, boolean isOn, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqGetSaverPicInfoNative(long requestPtr, long nativePtr, int nvrChannelId);
    /**
     * count should equal idList.length.
     */
    private native int devReqDelSaverPicInfoNative(long requestPtr, long nativePtr, int nvrChannelId, int[] idList, int count);
    private native int devReqLoadGreeterConfigNative(long requestPtr, long nativePtr, int nvrChannelId);
    private native int devReqSetGreeterCtrlNative(long requestPtr, boolean isOn, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqSetGreeterLineNative(long requestPtr, GreeterLine greeterLine, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqSetGreeterPlanNative(long requestPtr, PlanBean greeterPlanBean, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqSetGreeterVolumeNative(long requestPtr, int volume, long requestBoxHistoryTimestamp, int nvrChannelId);
    /**
     * isMute, isOn and volume are all sent in one request.
     */
    private native int devReqSetGreeterMuteNative(long requestPtr, boolean isMute, int isOn, int volume, long requestBoxHistoryTimestamp, int nvrChannelId);
    /**
     * The audio is identified by id, name and path together.
     */
    private native int devReqSetGreeterAudioNative(long requestPtr, int audioId, String audioName, String audioPath, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqTestGreeterAudioNative(long requestPtr, int audioId, int testState, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqDeleteGreeterFileNative(long requestPtr, int audioId, long requestBoxHistoryTimestamp, int nvrChannelId);
    private native int devReqSetPassengerFlowSettingNative(long requestPtr, PassengerFlowSetting passengerFlowSetting, long requestBoxHistoryTimestamp, int nvrChannelId);
    /**
     * count should equal list.size().
     */
    private native int devReqMergeVisitorsNative(long requestPtr, long nativePtr, int nvrChannelId, int listType, ArrayList<String> list, int count);
    private native int devReqPlaybackScaleCapabilityNative(long requestPtr, long nativePtr, int nvrChannelId);
    private native int devReqSetMediaEncryptSwitchNative(long requestPtr, long nativePtr, int nvrChannelId, boolean isOn);
    /**
     * count should equal regions.size().
     */
    private native int devReqSetMotionDetRegionInfosNative(long requestPtr, long nativePtr, ArrayList<RegionInfo> regions, int count, int nvrChannelId, int listType);
    private native int devReqSetApPasswordNative(long requestPtr, long nativePtr, String password, int listType);
    private native int devReqExitWiFiDirectModeNative(long requestPtr, long nativePtr, int listType);
    /**
     * count should equal multiPointPlanList.size().
     */
    private native int devReqSetMultiPointPlanListNative(long requestPtr, ArrayList<PanoramaMultiPointRecordBean> multiPointPlanList, int count, long timeTs, int nvrChannelId);
}
