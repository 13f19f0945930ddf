package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;
import com.jaltatia.media.jni.TPAVFrame;

import java.util.ArrayList;

/**
 * Java facade over a native context: every call forwards mNativeContextPointer to a native method,
 * and the result codes and objects come back unchanged, except where a method below adjusts
 * arguments or results.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

    public int devReqTimingReboot(long id, RebootInfoBean rebootInfoBean, int channelID, int requestID) {
        // The bean is flattened into its enabled, day and time fields, so rebootInfoBean must not
        // be null, and only those three values reach the device.
        return devReqTimingRebootNative(mNativeContextPointer, id, rebootInfoBean.getEnabled(), rebootInfoBean.getDay(), rebootInfoBean.getTime(), channelID, requestID);
    }

    public int devReqUpdateRemoteChannelPwd(long id, int factoryMethod, int requestID, String password) {
        return devReqUpdateRemoteChannelPwdNative(mNativeContextPointer, id, factoryMethod, requestID, password);
    }

    public int devReqUpdateTime(long id, int requestID) {
        return devReqUpdateTimeNative(mNativeContextPointer, id, requestID);
    }

    public int devReqUpgrade(long id, int requestID, int type) {
        return devReqUpgradeNative(mNativeContextPointer, id, requestID, type);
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

    public int downloadReqPreviewThumb(long deviceID, int listType, int objectID, String md5) {
        return downloadReqPreviewThumbNative(mNativeContextPointer, deviceID, listType, objectID, md5);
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

    public String downloaderGetCachedAesFile(String path, long deviceID) {
        return downloaderGetCachedAesFileNative(mNativeContextPointer, path, deviceID);
    }

    public CloudThumbnailInfo downloaderGetCachedCloudThumb(String id, int thumbListType, long deviceID) {
        return downloaderGetCachedCloudThumbNative(mNativeContextPointer, id, thumbListType, deviceID);
    }

    public String downloaderGetCachedFacePhoto(long deviceID, int channelID, long fileID) {
        return downloaderGetCachedFacePhotoNative(mNativeContextPointer, deviceID, channelID, fileID);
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

    public int downloaderReqCancel(int requestID, int channelID, long id, int listType) {
        return downloaderReqCancelNative(mNativeContextPointer, requestID, channelID, id, listType);
    }

    public int downloaderReqFacePhoto(long deviceID, int channelID, long faceID, String md5, int listType) {
        return downloaderReqFacePhotoNative(mNativeContextPointer, deviceID, channelID, faceID, md5, listType);
    }

    public int downloaderReqGetCallLogPhoto(String md5, long imageID) {
        return downloaderReqGetCallLogPhotoNative(mNativeContextPointer, md5, imageID);
    }

    public int downloaderReqLoadCloudThumb(String fileID, int subType, long deviceID, int requestID, int listType) {
        return downloaderReqLoadCloudThumbNative(mNativeContextPointer, fileID, subType, deviceID, requestID, listType);
    }

    public int downloaderReqLoadMessageImage(long deviceID, String fileName, int channelID, long msgID, int[] type, int subType, int listType) {
        return downloaderReqLoadMessageImageNative(mNativeContextPointer, deviceID, fileName, channelID, msgID, type, subType, listType);
    }

    public int downloaderReqLoadThumb(String path, int type) {
        return downloaderReqLoadThumbNative(mNativeContextPointer, path, type);
    }

    public int downloaderReqThumbnailPhoto(long deviceID, int channelID, long faceID, String md5, int listType) {
        return downloaderReqThumbnailPhotoNative(mNativeContextPointer, deviceID, channelID, faceID, md5, listType);
    }

    public ParamBean downloaderReqVideo(long id, int channelID, int startTime, long endTime, long queryTime, int[] type, int width, int height, String md5) {
        // This overload forwards to the full downloaderReqVideo, always passing 0 for the two
        // trailing parameters.
        return downloaderReqVideo(id, channelID, startTime, endTime, queryTime, type, width, height, md5, 0, 0);
    }

    public int[] downloaderReqCloudVideos(ArrayList<CloudStorageDownloadItem> items, int listType) {
        // The count comes from items.size(). The returned array is whatever the native side
        // produces for the submitted items.
        return downloaderReqCloudVideosNative(mNativeContextPointer, items, items.size(), listType);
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

    public int msgCancelDownloadResource(int[] indexArray, int length, long deviceID, int channelID) {
        // The caller's length is passed through unchanged, so it must match the number of indices
        // meant from indexArray.
        return msgCancelDownloadResourceNative(mNativeContextPointer, indexArray, length, deviceID, channelID);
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

    public MessageBean msgGetMessageAtIndex(int deviceIndex) {
        return msgGetMessageAtIndexNative(mNativeContextPointer, deviceIndex);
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

    public int msgSetSelect(String deviceID, int selected, int index, int channelID) {
        return msgSetSelectNative(mNativeContextPointer, deviceID, selected, index, channelID);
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
}
