package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.AudioLibAudioFileBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CloudVoiceBean;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.bean.SolarControllerStatusModel;
import com.jaltatia.ipc.bean.SupplyTimePlanBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;

// Native bridge methods for cloud storage, cloud voice and device queries.
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

    /**
     * Every declaration here is bound to native code by JNI name, so renaming a method or changing
     * any parameter type breaks the binding at call time (UnsatisfiedLinkError), not at compile
     * time. The long contextPtr is a native handle passed through unchanged.
     */
    private native boolean devIsAuthenticationRequiredNative(long contextPtr, long deviceId, int channelId);

    private native CPEInfo devGetCPEInfoNative(long contextPtr, long deviceId, int channelId);

    private native boolean devGetIfNeedUpgradePresetNative(long contextPtr);

    private native ArrayList<IPCPresetParam> devGetAllDBPresetNative(long contextPtr);

    /**
     * sdCard and sdPartId are passed beside channelId, so this lookup takes both a storage
     * selector and a channel.
     */
    private native String devGetPresetFileUrlNative(long contextPtr, long deviceId, int sdCard, int sdPartId, int channelId);

    private native boolean devIsSupportPathTourNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    private native boolean devIsSupportTourPlanNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    private native boolean devIsSupportParkNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    private native DevicePtzConfig devGetPathTourConfigNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

    private native IPCPathTourInfo devGetPathTourInfoNative(long contextPtr, long deviceId, int channelId, int maxSpeed);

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

    /**
     * The first parameter is named devCtx rather than contextPtr, but it has the same long type
     * and position as the other handles.
     */
    private native DeviceBean devGetGroupDeviceNative(long devCtx, String parentDevId, String deviceId);

    private native ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapabilityNative(long contextPtr, long cameraID, int sdCard);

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

    private native IPCMotorCapabilityBean devGetMotorCapabilityNative(long contextPtr, long cameraId, int channelId, int motorType);

    private native int devGetDisplayRemoteEnableStateNative(long contextPtr, long deviceID, int channelID, int msgType);

    private native int devGetDisplayFishEyeTypeNative(long contextPtr, long deviceID, int channelID, int displayFishEyeType);

    private native PlanBean devGetDisplayRemoteTimePlanNative(long contextPtr, long deviceID, int channelID, int displayRemoteType);

    private native ArrayList<PlanBean> devGetAIAssistantMsgPushPlanListNative(long contextPtr, long deviceID, int channelID, int actionType);

    private native ArrayList<RecordPlanBean> devGetAlarmingScheduleBeansNative(long contextPtr, long cameraID, int sdCard, int sdPartId, int type);

    private native ArrayList<RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long contextPtr, long cameraId, int sdCard, int sdPartId);

    private native ArrayList<PlanBean> devGetCloudStorageUploadPlanNative(long contextPtr, long cameraId, int channelId, int sdPart);

    private native int devGetCloudStorageUploadStrategyNative(long contextPtr, long cameraId, int channelId, int sdPart);

    private native String devGetRecordableLengthNative(long contextPtr, long cameraId, int sdCard, int sdPartId);

    private native PassengerFlowSetting devGetPassengerFlowSettingNative(long contextPtr, long cameraId, int sdPart);

    private native PeopleAttrCapabilityBean devGetPeopleGalleryAttrCapabilityNative(long contextPtr);

    private native SupplyTimePlanBean devGetPowerSupplyTimePlanNative(long contextPtr, long cameraId, int sdCard, int sdPart);

    private native IPCScanTour devGetScanTourNative(long contextPtr, long cameraId, int maxSpeedStep);

    private native IPCTourInfo devGetTourInfoNative(long contextPtr, long cameraId, int maxSpeedStep);

    private native LampBean devGetLampBeanNative(long contextPtr, long cameraId, int sdCard, int sdPartId);

    private native GreeterBean devGetGreeterConfigNative(long contextPtr, long cameraId, int sdCard);

    private native AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long contextPtr, long cameraId, int sdCard);

    private native FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long contextPtr, long cameraId, int sdCard);

    private native ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long contextPtr, long cameraId, int sdCard);

    private native String devGetPanoramaUriNative(long contextPtr, long cameraId, int taskType);

    private native ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long contextPtr, long cameraId, int sdCard, int sdPartId, int eventType);

    private native LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long contextPtr, long cameraId, int sdCard);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long contextPtr);

    private native IPCDisplayConfigInfo devGetDisplayConfigNative(long contextPtr, long deviceId, int channelId);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceListNative(long contextPtr);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long contextPtr);

    private native ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(long contextPtr, long cameraID, int channelId);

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

    private native int cloudReqUnbindWeChatNative(long contextPtr, String account, String unbindDevice);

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

    /**
     * unbindDevice is an int here, whereas cloudReqUnbindWeChatNative takes unbindDevice as a
     * String.
     */
    private native int cloudReqSetMsgPushOnOffNative(long contextPtr, String mac, int deviceType, int unbindDevice);

    private native int cloudReqUpdatePushOnOffNative(long contextPtr, String pushNotifyUrl, String notifyServer, int receiverType);

    private native int cloudStorageReqGetLatestServiceInfoNative(long contextPtr, String deviceId, int channelID);

    private native FollowedPersonBean devGetFaceInfoByIdNative(long contextPtr, long cameraID, int sdCard, int sdPartId, int faceId);

    private native ArrayList<FollowedPersonBean> devGetFaceListNative(long contextPtr, long cameraId, int taskType, int channelId);

    private native ArrayList<FollowedPersonBean> devGetFaceListInEventListNative(long contextPtr, long cameraId, int channelId);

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

    private native ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long contextPtr, long cameraId, int sdCard);

    /**
     * Shares its signature with cloudSanityCheckNative but is a separate native entry point.
     */
    private native TPEditTextValidator.SanityCheckResult cloudStorageSanityCheckNative(String checkContent, String mac, String userName, long inputType);

    private native ArrayList<AudioAlarmClockPlanBean> devGetAudioAlarmClockPlanListNative(long contextPtr, long cameraID, int channelId, int type);

    private native boolean devPeopleGalleryHasItemInfoOnDateNative(long contextPtr, String date);

    private native ArrayList<CloudStorageEvent> devGetPeopleGalleryVideoListNative(long contextPtr);

    private native ArrayList<PeopleGalleryBean> devGetPeopleGalleryPeopleListNative(long contextPtr, long cameraId, int taskType, int channelId);

    private native String devGetCoverUriNative(long contextPtr, long cameraId, int sdCard);

    private native String devGetSettingCoverUriNative(long contextPtr, long cameraId, int taskType);

    private native ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(long contextPtr, long cameraId, int maxSpeedStep);

    private native ArrayList<RegionInfo> devGetMotionDetRegionInfosNative(long contextPtr, long cameraId, int maxSpeedStep);

    private native int devDownloadCloudVoiceFileNative(long contextPtr, String voiceId);

    /**
     * tabType is an extra selector on top of the device, task and speed-step arguments shared by
     * several calls.
     */
    private native ArrayList<AudioLibAudioFileBean> devGetAudioLibListNative(long contextPtr, long cameraId, int taskType, int maxSpeedStep, int tabType);

    private native boolean devIsSupportAudioLibNative(long contextPtr, long cameraId, int channelId, int maxSpeedStep);

    private native int devGetHasFWNewNotifyNative(long contextPtr, long deviceId, int channelId);

    private native String devGetAlbumSaveUriNative(long contextPtr, long deviceId, int channelId, int maxSpeedStep);

    private native String devGetNewFirmwareVersionNative(long contextPtr, long deviceID, int channelID);

    private native ArrayList<ParamBean> devGetRingToneListsNative(long contextPtr, long deviceId, int channelId);

    private native ArrayList<ParamBean> devGetSaverPicInfoNative(long contextPtr, long deviceId, int channelId);

    private native SolarControllerStatusModel devGetSolarControllerStatusModelNative(long contextPtr, long deviceId, int channelId, int maxSpeedStep);

    private native ArrayList<SettingAlarmTimeBean> devGetWeatherForecastPlanNative(long contextPtr, long deviceId, int channelId, int maxSpeedStep);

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

}
