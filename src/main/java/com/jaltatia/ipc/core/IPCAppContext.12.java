package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the app to its native layer. Declares the native method bindings for downloads,
 * local album, messages, onboarding, sharing, sanity checks and device settings.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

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

    private native int downloaderReqCancelNative(long pAppContext, int sendRequestID, int failReason, long pMediaData, int channelID);

    /**
     * fileTimeStampCount is the number of entries behind fileTimeStamp. If the two don't match,
     * the native side reads the wrong range.
     */
    private native int downloaderReqThumbnailPhotoNative(long pAppContext, long fileTimeStamp, int fileTimeStampCount, long fileDirectory, String deviceID, int channelID);

    private native int downloaderReqLoadThumbNative(long pAppContext, String filePath, int sendReqID);

    private native int downloaderReqFacePhotoNative(long pAppContext, long fileTime, int fileTimeCount, long fileNames, String deviceID, int faceGroupID);

    private native int downloaderReqGetCallLogPhotoNative(long pAppContext, String deviceID, long photoId);

    /**
     * periodCount must match how many entries of periodList are used. isNeedCancel and cancelNo
     * are plain ints used as flag and id, not booleans. This variant returns a String, while
     * downloaderReqVideoNative returns a ParamBean for the same kind of request.
     */
    private native String downloaderReqCondenseVideoNative(long pAppContext,long videoPath,int videoPathLength,int videoType,long videoName,long videoDevID, int[] periodList, int periodCount, int deviceRequestID, int isNeedCancel, int cancelNo);

    private native ParamBean downloaderReqVideoNative(long pAppContext,long videoPath,int videoPathLength,int videoType,long videoName,long videoDevID, int[] periodList, int periodCount, int deviceRequestID, String cloudViodeChannelID, int isNeedCancel, int cancelNo);

    private native int downloaderReqLoadCloudThumbNative(long pAppContext, String filePath, int sendReqID, long ppTimeStamp, int timeStampCount, int sendMediaType);

    private native ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pAppContext);

    /**
     * The int array return can carry one value per download item, not a single request id.
     */
    private native int[] downloaderReqCloudVideosNative(long pAppContext, ArrayList<CloudStorageDownloadItem> downloadItems, int channelID, int sendReqID);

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

    /**
     * Several onboarding calls take pListener instead of pAppContext, so they act on the
     * listener's state, not the app context. pIsIp is passed as a long.
     */
    private native int onboardOnSetIPPortNative(String clientIP, int port, long pIsIp);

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
    private native int onboardReqLoginNative(String pDeviceMac, String pwd, boolean isCloudPassword, long pListener);

    private native int onboardReqSendWifiInfoNative(Object receiver, long pListener);

    /**
     * timeout is passed through unchanged, so its unit is whatever the native side expects.
     */
    private native int onboardReqSmartConfigNative(String deviceMac, String ssid, String pwd, int type, int timeout, long pListener);

    private native int onboardReqScanWifiNative(long pAppContext);

    private native int onboardReqQueryConnectStatusNative(long pAppContext);

    private native int onboardGetConnectStatusNative(long pAppContext);

    private native int onboardReqConnectWifiNative(long pAppContext, String ssid, String pwd);

    private native int onboardReqGetWanStatusNative(long pAppContext);

    private native int onboardReqStartAutoScanNative(long pAppContext);

    private native int onboardReqStopScanNative(long pAppContext);

    private native int onboardReqModifyDevNameNative(String devName, long pListener);

    private native int onboardReqModifyDistanceNative(boolean isOutdoor, int distance, long pListener);

    private native int onboardReqModifyIPNative(String mac, String ip, boolean isDhcp, long pListener, int type, long netPtr);

    private native int onboardReqGetCPEInfoNative(long pAppContext);

    private native int onboardReqGetDeviceStatusNative(String pDeviceMac, int type, long pListener);

    /**
     * The audio Wi-Fi configuration is returned as raw bytes, not as a string.
     */
    private native byte[] onboardAudioWifiConfigGeneratorNative(int givenServerPort, String ssid, String pwd, String username, int type, long pListener);

    /**
     * The sanity checks return a result object for the validator instead of an error code, and
     * they need no app context, only the listener.
     */
    private native TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheckNative(String ssid, long pListener);

    private native TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheckNative(String pwd, int encryptType, long pListener);

    private native int onboardInitNative(String mac, int ip, int port, long pListener);

    private native int onboardSetQRCodeNative(String pQrcode, int serverPort, long pListener);

    /**************************GROUP***************************************/
    private native TPEditTextValidator.SanityCheckResult groupSanityCheckNative(String groupName, String value, String options, long pListener);

    /**************************SANITY CHECK***************************************/

    private native TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String ip, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String netmask, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String port, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckBankAccountNative(String bankAccount, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String phoneNumber, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumberNative(String phoneNumber, long pListener);

    private native TPEditTextValidator.SanityCheckResult sanityCheckTaxPayerNative(String personID, long pListener);


    /**************************MESSAGE***************************************/
    private native int msgGetUnreadMessageCountNative(long pAppContext, String devID, int channel, int eventFilterTypes[], int mediaType, int filterStatus);

    private native int msgGetMessageDateStateNative(long pAppContext, String devID, long pMessageTime, int messageTimeCount);

    private native int msgGetFirstIndexOfDateNative(long pAppContext, String devID, long pTarget, int type);

    private native int msgGetNumOfMessageInfoNative(long pAppContext, String filePath, int eventFilterType);

    /**
     * filter and filterType together pick the message list that the mark, delete and selection
     * calls act on. Use the same pair for one screen, or the selection state won't match.
     */
    private native int msgReqMarkSelectedMessagesNative(long pAppContext, String filter, boolean isRead, int filterType);

    private native int msgReqDeleteSelectedMessagesNative(long pAppContext, String filter, int filterType);

    private native int msgDeselectAllNative(long pAppContext, String filter, int filterType);

    /**
     * isSelected is an int flag, and itemPosition is a position in the filtered list.
     */
    private native int msgSetSelectNative(long pAppContext, String filter, int itemPosition, int isSelected, int filterType);

    private native int msgGetSelectedCountNative(long pAppContext, String filter, int filterType);

    private native int msgSelectAllNative(long pAppContext, String filter, int filterType);

    private native boolean msgIsAllSelectedNative(long pAppContext, String filter, int filterType);

    private native int msgDownloadResourceNative(long pAppContext, long pResource, int messageType, int channelID, long pDeviceID, int channelIDCount);

    /**
     * ids_count goes with message_ids, so keep it no larger than the array length.
     */
    private native int msgCancelDownloadResourceNative(long pAppContext, int[] message_ids, int ids_count, long pResource, int messageType);

    private native boolean msgIsSyncFinishedNative(long pAppContext);

    private native MessageBean msgGetLatestMessageNative(long pAppContext, String filter, int filterType);

    /**
     * message_ids and message_types are parallel arrays, and ids_count is how many of their
     * entries are valid.
     */
    private native int msgSnapshotNative(long pAppContext, String filter, int[] message_ids, int[] message_types, int ids_count, int filterType);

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

    public native int devReqGetCondenseVideoIntervalNative(long pAppContext, long pDeviceID, int channelID);

    public native DetectionInfoBean devGetDetectionInfoNative(long pAppContext, long pDeviceID, int channelID, int detectionType);

    public native ArrayList<RegionInfo> devGetDetectionRegionInfoNative(long pAppContext, long pDeviceID, int channelID, int detectionType);

    /**
     * Unlike the nearby calls, detectionType comes before the device handle in this signature, so
     * check argument order when calling it.
     */
    public native int devReqGetDetectionInfosNative(long pAppContext, int detectionType, long pDeviceID, int channelID, int sendReqID);

    /**
     * regionType is separate from detectionType, and sendReqID ties the eventual response to this
     * call.
     */
    public native int devReqSetDetectionRegionInfoNative(long pAppContext, long pDeviceID, int channelID, ArrayList<RegionInfo> regionInfos, int detectionType, int regionType, int sendReqID);

    private native boolean isDetectionSupportPeopleEnhanceNative(long pAppContext, long pDeviceID, int channelID, int listType, int detectionType);

    /**
     * width and height describe the image data behind pImageData. startTime and endTime are longs
     * that give the range the heat map covers.
     */
    private native int saveHeatMapToAlbumNative(long pAppContext, long pDeviceID, long pImageData, int width, int height, long startTime, long endTime);

    /**
     * eventTypeCount must match the number of entries used in eventTypes.
     */
    public native int devReqDoAIAssistantControlUploadActionNative(long pAppContext, long pDeviceID, int channelID, int action, int[] eventTypes, int eventTypeCount);

    public native int devReqDoManualAlarmNative(long pAppContext, long pDeviceID, int channelID, int action);

    public native int devReqGetClientConnectionInfosNative(long pAppContext, long pDeviceID, int channelID);

    public native int devReqGetNumOfClientConnectionInfosNative(long pAppContext, long pDeviceID, int channelID);

    public native int devReqGetWifiConnectionInfoNative(long pAppContext, long pDeviceID, int channelID);

    public native int devReqSetNightVisionTypeNative(long pAppContext, long pDeviceID, int channelID, int nightVisionType, int sendReqID);

    /*************************MESSAGE PUSH***************************************/
    public native PlanBean devReqGetMessagePushPlanNative(long pAppContext, long pDeviceID, int channelID);

    public native int devReqGetMsgAlarmPlanAndEventEnablesNative(long pAppContext, long pDeviceID, int channelID, int sendReqID);

    public native int devReqGetMsgPushInfosNative(long pAppContext, long pDeviceID, int channelID, int sendReqID);

    public native int devReqSetMessagePushPlanNative(long pAppContext, PlanBean plan, long pDeviceID, int channelID, int sendReqID);

    /**
     * All the per-channel arrays are parallel, indexed by channel, and channelCount must not
     * exceed any of their lengths. eventTypes and eventEnables form a second parallel pair.
     */
    public native int devReqSetMessagePushPlanForChannelsNative(long pAppContext, long pDeviceID, int[] channelIDs, int[] pushEnables, int[] pushTypes, int[] planEnables, int[] planStartTimes, int[] planEndTimes, int channelCount, int[] eventTypes, int[] eventEnables, int sendReqID);

    public native int devReqSetMsgAlarmSeparateModeNative(long pAppContext, long pDeviceID, int channelID, int msgMode, int alarmMode, int sendReqID);

    public native int devReqSetMsgPushEventTypeSwitchNative(long pAppContext, long pDeviceID, int channelID, int eventType, int enable, int sendReqID);

    /*************************DEVICE ALARM AUDIO***************************************/
    /**
     * @note 查询摄像机中用户自定义的告警音频列表
     */
    public native int devReqGetUserDefAudioAlarmListNative(long pAppContext, long pDeviceID, int channelID, int sendReqID);
    public native List<UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long pAppContext, long pDeviceID, int channelID);

    public native PlanBean devGetDeviceAlarmPlanNative(long pAppContext, long pDeviceID, int channelID);

    public native String devGetDeviceOfflineTimeNative(long pAppContext, long pDeviceID, int channelID);

    /**
     * The new password is sent together with passwordVerifyVersion, pwdHash and pwdSeed, so all
     * four have to describe the same verification scheme.
     */
    public native int devReqSetPasswordNative(long pAppContext, int sendReqID, String pwdNew, int passwordVerifyVersion, String pwdHash, String pwdSeed);

    public native DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long pAppContext, long pDeviceID, int channelID);

    /**
     * devType comes before channelID here, and there is no sendReqID, unlike the other alarm
     * setters.
     */
    public native int devReqSetDeviceAlarmPlanNative(long pAppContext, PlanBean plan, long pDeviceID, int devType, int channelID);

    /**
     * status is the alarm enable value as an int. sendReqID comes before it in this signature.
     */
    public native int devReqSetDeviceAlarmEnabledNative(long pAppContext, long pDeviceID, int sendReqID, int status, int channelID);

    public native int devReqSetDeviceAlarmModeOrSoundTypeNative(long pAppContext, long pDeviceID, int value, int type, int channelID, int sendReqID);

    public native int devReqSetSmartEventAlarmModeNative(long pAppContext, long pDeviceID, int channelID, int smartEventType, int detectionType, int mode, int sendReqID);

    public native int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long pAppContext, long pDeviceID, int channelID, int mode, int detectionType, int audioType, int playTimes, int sendReqID);

    /**
     * @note 请求删除摄像机中的用户自定义告警音频
     */
    public native int devReqDeleteUserDefAudiosNative(long pAppContext, long pDevID, int[] audioIDs, int audioNum, int seq);

    /**
     * @note 请求修改摄像机中指定ID的用户自定义音频名称
     */
    public native int devReqModifyUserDefAudioNameNative(long pAppContext, long pDevID, int channelID, int audioID, String audioName, int seq);

    /**
     * @note 请求播放摄像机中指定ID的用户自定义音频
     */
    public native int devReqTestUserDefAudioAlarmNative(long pAppContext, long pDevID, int channelID, int audioID, int seq);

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

    private native TPEditTextValidator.SanityCheckResult serviceSanityCheckNative(String phone, String password, String options, long pListener);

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
