package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;

// Device requests that hand their arguments to the native layer through mNativeContextPointer.
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

    public int devReqModifyDeviceAlias(long requestID, String alias, int devId, int channelId, int channelType) {
        return devReqModifyDeviceAliasNative(mNativeContextPointer, requestID, alias, devId, channelId, channelType);
    }

    public int devReqModifyDeviceHttpPort(long requestID, int newPort, int timeout) {
        return devReqModifyDeviceHttpPortNative(mNativeContextPointer, requestID, newPort, timeout);
    }

    public int devReqModifyDevicePassword(long requestID, String username, int timeout) {
        return devReqModifyDevicePasswordNative(mNativeContextPointer, requestID, username, timeout);
    }

    public int devReqModifyPassword(long requestID, int verifyType, String oldPassword, String newPassword, String username, String issuedId, boolean saveToDB) {
        // saveToDB is sent as 1 or 0. The native signature takes an int flag, not a boolean.
        return devReqModifyPasswordNative(mNativeContextPointer, requestID, verifyType, oldPassword, newPassword, username, issuedId, saveToDB ? 1 : 0);
    }

    public int devReqModifyPreset(long requestID, int channelId, String newName, int presetId, int index) {
        // This delegates to the six-argument overload with a trailing false, so this form always
        // uses that overload's false case.
        return devReqModifyPreset(requestID, channelId, newName, presetId, index, false);
    }

    public int devReqModifyUserDefAudioName(long requestId, boolean userDef, int channelId, String name, int timeout) {
        // userDef is sent as 1 or 0.
        return devReqModifyUserDefAudioNameNative(mNativeContextPointer, requestId, userDef ? 1 : 0, channelId, name, timeout);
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

    public int devReqMotorMoveStep(long requestID, int channelID, int direction, int degree, int timeout) {
        return devReqMotorMoveStepNative(mNativeContextPointer, requestID, channelID, direction, degree, timeout);
    }

    public int devReqMotorMoveTo(long requestID, int channelID, int degreeX, int degreeY, int timeout) {
        return devReqMotorMoveToNative(mNativeContextPointer, requestID, channelID, degreeX, degreeY, timeout);
    }

    public int devReqMotorSetConfig(long requestID, int channelID, int filp, int mode, int canMove, int encryptType) {
        return devReqMotorSetConfigNative(mNativeContextPointer, requestID, channelID, filp, mode, canMove, encryptType);
    }

    public int devReqMotorStop(long requestID, int channelID, int timeout) {
        return devReqMotorStopNative(mNativeContextPointer, requestID, channelID, timeout);
    }

    public int devReqMotorZoom(long requestID, int channelID, int mode, int timeout) {
        return devReqMotorZoomNative(mNativeContextPointer, requestID, channelID, mode, timeout);
    }

    public int devReqPlaybackScaleCapability(long requestID, int timeout) {
        return devReqPlaybackScaleCapabilityNative(mNativeContextPointer, requestID, timeout);
    }

    public int devReqReboot(long requestID, int channelID, int timeout) {
        return devReqRebootNative(mNativeContextPointer, requestID, channelID, timeout);
    }

    public int devReqReloadNVRChannelDeviceModel(long requestId, int channelId, int timeout) {
        return devReqReloadNVRChannelDeviceModelNative(mNativeContextPointer, requestId, channelId, timeout);
    }

    public int devReqRemoveDevice(long uniqueCloudId, int channelId) {
        // This takes a uniqueCloudId in place of a request ID and has no timeout parameter. The id
        // goes through in the request ID position.
        return devReqRemoveDeviceNative(mNativeContextPointer, uniqueCloudId, channelId);
    }

    public int devReqRemoveDevices(long[] uniqueCloudId, int timeOut) {
        // The whole array of cloud ids goes through as is; nothing checks it for null or empty
        // here.
        return devReqRemoveDevicesNative(mNativeContextPointer, uniqueCloudId, timeOut);
    }

    public int devReqRemovePreset(long requestID, int[] presetIds, int channelId, int index, int type) {
        // This delegates to the six-argument overload with a trailing false, like
        // devReqModifyPreset.
        return devReqRemovePreset(requestID, presetIds, channelId, index, type, false);
    }

    public int devReqReset(long requestID, int timeout) {
        return devReqResetNative(mNativeContextPointer, requestID, timeout);
    }

    public int devReqSetAIPeopleEnhance(long requestID, int channelID, int enhanceSwitch, boolean help, int timeout) {
        // help is sent as 1 or 0.
        return devReqSetAIPeopleEnhanceNative(mNativeContextPointer, requestID, channelID, enhanceSwitch, help ? 1 : 0, timeout);
    }

    public int devReqSetAlarmingScheduleBeans(ArrayList<RecordPlanBean> beans, boolean enable, int alarmType, long uniqueCloudId, int channelId, int index) {
        // The bean count is taken from beans.size(), so it always matches the list passed. A null
        // list throws NullPointerException before the native call, and an empty list sends a count
        // of 0.
        return devReqSetAlarmingScheduleBeansNative(mNativeContextPointer, beans, enable ? 1 : 0, beans.size(), alarmType, uniqueCloudId, channelId, index);
    }

    public int devReqSetApPassword(long requestId, String ipcPassword, int timeOut) {
        return devReqSetApPasswordNative(mNativeContextPointer, requestId, ipcPassword, timeOut);
    }

    public int devReqSetAudioCommandInfo(long requestId, int channelId, int type, boolean enable) {
        return devReqSetAudioCommandInfoNative(mNativeContextPointer, requestId, channelId, type, enable ? 1 : 0);
    }

    public int devReqSetCloudStorageUploadStrategy(long requestId, int timeout, int alarmEventTypeArray[], int channelID, int timeCapacity, ArrayList<PlanBean> planBeans) {
        // The event type array and planBeans go through as given; no length is passed or checked
        // on this side.
        return devReqSetCloudStorageUploadStrategyNative(mNativeContextPointer, requestId, timeout, alarmEventTypeArray, channelID, timeCapacity, planBeans);
    }

    public int devReqSetDetectionRegionInfo(long uniqueCloudId, int timeout, ArrayList<RegionInfo> motionRegionInfo, int motionDetType, int motionRegionInfoNum) {
        // Two counts go to the native layer. motionRegionInfo.size() is always taken from the
        // list, but motionRegionInfoNum is the caller's own value and is never checked against it.
        // A null list throws NullPointerException here before any native call.
        return devReqSetDetectionRegionInfoNative(mNativeContextPointer, uniqueCloudId, timeout, motionRegionInfo, motionDetType, motionRegionInfo.size(), motionRegionInfoNum);
    }

    public int devReqSetDetectionSensibility(long requestID, int sensibility, int motionDetType, int eventType, int timeout) {
        return devReqSetDetectionSensibilityNative(mNativeContextPointer, requestID, sensibility, motionDetType, eventType, timeout);
    }

    public int devReqSetDetectionSwitch(long requestID, int motionDetType, boolean enable, int eventType, int timeout) {
        return devReqSetDetectionSwitchNative(mNativeContextPointer, requestID, motionDetType, enable ? 1 : 0, eventType, timeout);
    }

    public int devReqSetDeviceAlarmEnabled(long requestId, boolean enable, int channelId, int timeout) {
        return devReqSetDeviceAlarmEnabledNative(mNativeContextPointer, requestId, enable ? 1 : 0, channelId, timeout);
    }

    /**
     * @param requestId     请求ID
     * @param enable        是否打开
     * @param channelId     通道ID
     * @param alarmType     告警类型
     * @param timeout       超时时间
     */
    public int devReqSetDeviceAlarmModeOrSoundType(long requestId, boolean enable, int channelId, int alarmType, int timeout) {
        return devReqSetDeviceAlarmModeOrSoundTypeNative(mNativeContextPointer, requestId, enable ? 1 : 0, channelId, alarmType, timeout);
    }

    public int devReqSetDeviceAlarmPlan(PlanBean bean, long requestId, int channelId, int timeout) {
        return devReqSetDeviceAlarmPlanNative(mNativeContextPointer, bean, requestId, channelId, timeout);
    }

    public int devReqSetDisplayFishEyeConfig(long requestID, int displayType, int displayMode, int timeout) {
        return devReqSetDisplayFishEyeConfigNative(mNativeContextPointer, requestID, displayType, displayMode, timeout);
    }

    public int devReqSetDisplayPollingConfig(long requestID, int id, boolean enable, int timeout) {
        return devReqSetDisplayPollingConfigNative(mNativeContextPointer, requestID, id, enable ? 1 : 0, timeout);
    }

    public int devReqSetDisplayScreenParam(long requestID, int displayType, int param, int timeout) {
        return devReqSetDisplayScreenParamNative(mNativeContextPointer, requestID, displayType, param, timeout);
    }

    public int devReqSetFaceComment(long requestID, int humanFaceId, String noteName, int channelId, boolean enable) {
        return devReqSetFaceCommentNative(mNativeContextPointer, requestID, humanFaceId, noteName, channelId, enable ? 1 : 0);
    }

    public int devReqSetFaceComparisonAlarmSource(long requestId, int type, int timeout, int channelId) {
        return devReqSetFaceComparisonAlarmSourceNative(mNativeContextPointer, requestId, type, timeout, channelId);
    }

    /**
     * @param requestId         请求ID
     * @param channelId         通道ID
     * @param blSnapshot        开启快照报警特征
     * @param blVehicle         开启车辆特征
     * @param blPeople          开启人员特征
     * @param blCrowdDist       开启拥挤度检测算法
     * @param blMotorVehicle    开启机动车特征
     */
    public int devReqSetFaceComparisonGroupConfig(long requestId, int channelId, boolean blSnapshot, boolean blVehicle, boolean blPeople, boolean blCrowdDist, boolean blMotorVehicle) {
        // Each feature switch becomes 1 or 0, in the same order as the parameters. Reordering them
        // on either side would silently swap features.
        return devReqSetFaceComparisonGroupConfigNative(mNativeContextPointer, requestId, channelId, blSnapshot ? 1 : 0, blVehicle ? 1 : 0, blPeople ? 1 : 0, blCrowdDist ? 1 : 0, blMotorVehicle ? 1 : 0);
    }

    public int devReqSetFaceComparisonStatus(long requestId, int channelId, boolean enable, boolean headcountSwitch, boolean enablePeopleAnalyse) {
        // The three switches are each sent as 1 or 0, in parameter order.
        return devReqSetFaceComparisonStatusNative(mNativeContextPointer, requestId, channelId, enable ? 1 : 0, headcountSwitch ? 1 : 0, enablePeopleAnalyse ? 1 : 0);
    }

    public int devReqSetFaceGalleryStatus(long requestID, int channelID, boolean blEnable, boolean blAlertWhite) {
        // The booleans go through as booleans, not as 1 or 0. The native signature for this call
        // takes them that way.
        return devReqSetFaceGalleryStatusNative(mNativeContextPointer, requestID, channelID, blEnable, blAlertWhite);
    }

    public int devReqSetGreeterAudio(int id, String path, String name, long requestId, int timeout) {
        return devReqSetGreeterAudioNative(mNativeContextPointer, id, path, name, requestId, timeout);
    }

    public int devReqSetGreeterCtrl(boolean enable, long requestId, int timeout) {
        // Payload arguments come before requestId in all the greeter calls. Keep that order when
        // adding parameters.
        return devReqSetGreeterCtrlNative(mNativeContextPointer, enable, requestId, timeout);
    }

    public int devReqSetGreeterLine(GreeterLine line, long requestId, int timeout) {
        return devReqSetGreeterLineNative(mNativeContextPointer, line, requestId, timeout);
    }

    public int devReqSetGreeterMute(boolean enable, int sectionIndex, int sectionNum, long requestId, int timeout) {
        // enable is passed as a boolean. sectionIndex and sectionNum go through unchecked.
        return devReqSetGreeterMuteNative(mNativeContextPointer, enable, sectionIndex, sectionNum, requestId, timeout);
    }

    public int devReqSetGreeterPlan(PlanBean bean, long requestId, int timeout) {
        return devReqSetGreeterPlanNative(mNativeContextPointer, bean, requestId, timeout);
    }

    public int devReqSetGreeterVolume(int volume, long requestId, int timeout) {
        return devReqSetGreeterVolumeNative(mNativeContextPointer, volume, requestId, timeout);
    }

    public int devReqSetHeatMapSwitchStatus(long requestID, int channelID, boolean enable) {
        return devReqSetHeatMapSwitchStatusNative(mNativeContextPointer, requestID, channelID, enable ? 1 : 0);
    }

    public int devReqSetImageSwitchConfig(long requestID, int imageSwitchType, int switchValue, int timeout, int encryptType, int channelID) {
        return devReqSetImageSwitchConfigNative(mNativeContextPointer, requestID, imageSwitchType, switchValue, timeout, encryptType, channelID);
    }

    public int devReqSetIsHideChannel(long requestId, int channelId, int deviceId, boolean hide) {
        // hide is passed as a boolean here, not converted to 1 or 0.
        return devReqSetIsHideChannelNative(mNativeContextPointer, requestId, channelId, deviceId, hide);
    }

    public int devReqSetIsHideInactiveChannels(long requestId, int deviceId, boolean hide) {
        return devReqSetIsHideInactiveChannelsNative(mNativeContextPointer, requestId, deviceId, hide);
    }

    public int devReqSetLEDStatus(long requestID, boolean ledStatus, int channelID, int encryptType) {
        return devReqSetLEDStatusNative(mNativeContextPointer, requestID, ledStatus ? 1 : 0, channelID, encryptType);
    }

    public int devReqSetLensMask(long requestID, int channelID, int encryptType, boolean enable) {
        return devReqSetLensMaskNative(mNativeContextPointer, requestID, channelID, encryptType, enable ? 1 : 0);
    }

    public int devReqSetLineCrossingDetectRegionInfos(long requestID, ArrayList<LineCrossingDetectRegionInfo> infos, int channelID, int encryptType) {
        // The entry count is taken from infos.size(), so native code gets a count that matches the
        // list. A null list fails here with NullPointerException.
        return devReqSetLineCrossingDetectRegionInfosNative(mNativeContextPointer, requestID, infos, infos.size(), channelID, encryptType);
    }

    public int devReqSetMediaEncryptSwitch(long requestID, int channelID, boolean enabled) {
        // enabled is passed as a boolean, unlike the 1/0 ints most switches here use.
        return devReqSetMediaEncryptSwitchNative(mNativeContextPointer, requestID, channelID, enabled);
    }

    public int devReqSetMessagePush(long requestID, boolean enable, int channelID, int timeout) {
        return devReqSetMessagePushNative(mNativeContextPointer, requestID, enable ? 1 : 0, channelID, timeout);
    }

    public int devReqSetMessagePushForChannels(long requestId, int[] channelIDs, int channelCount, int[] switches, int timeout) {
        // channelCount is passed as given and is never derived from channelIDs.length or
        // switches.length. The caller must keep all three consistent, since nothing is checked on
        // this side.
        return devReqSetMessagePushForChannelsNative(mNativeContextPointer, requestId, channelIDs, channelCount, switches, timeout);
    }

    public int devReqSetMessagePushPlan(PlanBean planBean, long requestId, int timeout, int channelId) {
        return devReqSetMessagePushPlanNative(mNativeContextPointer, planBean, requestId, timeout, channelId);
    }

    public int devReqSetMessagePushPlanForChannels(long requestID,
                                                   int[] channelList, int[] streamTypeList,
                                                   int[] motionDetParam, int[] regionDetParam,
                                                   int[] lineCrossingDetectParam,
                                                   int[] msgPushParam, int msgPushType,
                                                   int[] tamperproofParam,
                                                   int[] vehicleImpactParam,
                                                   int alarmEventTypeNum) {
        // Every array goes through unchanged, and alarmEventTypeNum is not derived from any array
        // length. The caller must keep the counts consistent.
        return devReqSetMessagePushPlanForChannelsNative(mNativeContextPointer, requestID,
                channelList, streamTypeList,
                motionDetParam, regionDetParam,
                lineCrossingDetectParam,
                msgPushParam, msgPushType,
                tamperproofParam,
                vehicleImpactParam,
                alarmEventTypeNum);
    }

    public int devReqSetMicrophoneVolume(long requestID, int actualMicrophoneVolume, int encryptType) {
        // Microphone and speaker volume share one native call. The boolean flag picks the target:
        // true means microphone here, and devReqSetSpeakerVolume passes false for the same volume
        // and encryptType.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, requestID, true, actualMicrophoneVolume, encryptType);
    }

    public int devReqSetMotionDetRegionInfos(long requestID, ArrayList<RegionInfo> motionDetRegionBeans, int motionDetType, int timeout) {
        // The region count comes from the list itself. A null list throws NullPointerException
        // before reaching native code.
        return devReqSetMotionDetRegionInfosNative(mNativeContextPointer, requestID, motionDetRegionBeans, motionDetRegionBeans.size(), motionDetType, timeout);
    }

    public int devReqSetMsgAlarmSeparateMode(long requestId, boolean msgAlarmEnable, boolean msgAlarmTypeMerge, int channelId, int timeout) {
        return devReqSetMsgAlarmSeparateModeNative(mNativeContextPointer, requestId, msgAlarmEnable ? 1 : 0, msgAlarmTypeMerge ? 1 : 0, channelId, timeout);
    }

    public int devReqSetMsgPushEventTypeSwitch(long requestId, boolean enable, int eventType, int channelId, int timeout) {
        return devReqSetMsgPushEventTypeSwitchNative(mNativeContextPointer, requestId, enable ? 1 : 0, eventType, channelId, timeout);
    }

    public int devReqSetMultiPointPlanList(ArrayList<PanoramaMultiPointRecordBean> multiPointSettingList, long requestId, int timeout) {
        // The list size is passed as the count, and a null list throws NullPointerException here.
        // The list comes before requestId in this call, unlike most request methods.
        return devReqSetMultiPointPlanListNative(mNativeContextPointer, multiPointSettingList, multiPointSettingList.size(), requestId, timeout);
    }

    public int devReqSetMultiSensorLinkageEnabled(long uniqueCloudId, int timeOut, int channelID, int linkageType, boolean enabled, int encryptType) {
        return devReqSetMultiSensorLinkageEnabledNative(mNativeContextPointer, uniqueCloudId, timeOut, channelID, linkageType, enabled ? 1 : 0, encryptType);
    }

    public int devReqSetNightVisionType(long requestID, int type, int channelID, int encryptType) {
        return devReqSetNightVisionTypeNative(mNativeContextPointer, requestID, type, channelID, encryptType);
    }

    public int devReqSetPassengerFlowSetting(PassengerFlowSetting setting, long requestId, int timeout) {
        return devReqSetPassengerFlowSettingNative(mNativeContextPointer, setting, requestId, timeout);
    }

    public int devReqSetPassword(int userId, String username, int verifyType, String oldPassword, String newPassword) {
        // Unlike most calls here, this one takes a userId and no request ID or timeout.
        return devReqSetPasswordNative(mNativeContextPointer, userId, username, verifyType, oldPassword, newPassword);
    }

    public int devReqSetPeopleGalleryStatus(long requestID, int channelId, int timeout, boolean bForcePinned) {
        return devReqSetPeopleGalleryStatusNative(mNativeContextPointer, requestID, channelId, timeout, bForcePinned);
    }

    public int devReqSetPowerSupplyTime(long uniqueCloudId, int timeout, int channnelId, int hr, int min, int sec, int powerSource, boolean defaultInfo) {
        // defaultInfo stays a boolean. The time parts hr, min and sec go through unvalidated, so
        // ranges are left to native code.
        return devReqSetPowerSupplyTimeNative(mNativeContextPointer, uniqueCloudId, timeout, channnelId, hr, min, sec, powerSource, defaultInfo);
    }

    public int devReqSetPtzParkInfo(long requestId, int channelId, int isPark, int parkId, int timeOut) {
        return devReqSetPtzParkInfoNative(mNativeContextPointer, requestId, channelId, isPark, parkId, timeOut);
    }

    public int devReqSetPtzTourInfo(long requestId, int channelID, int encryptType, int enableTour, IPCPathTourInfo tourInfo) {
        return devReqSetPtzTourInfoNative(mNativeContextPointer, requestId, channelID, encryptType, enableTour, tourInfo);
    }

    public int devReqSetRecordCustomPlanBeans(ArrayList<RecordPlanBean> beans, boolean enable, long requestId, int timeout, int channelId) {
        // The count is beans.size(), and enable becomes 1 or 0. A null list throws
        // NullPointerException before the native call.
        return devReqSetRecordCustomPlanBeansNative(mNativeContextPointer, beans, beans.size(), enable ? 1 : 0, requestId, timeout, channelId);
    }

    public int devReqSetRecordPlan(long requestId, int fullTime, int fullDayRecord, int deviceId) {
        return devReqSetRecordPlanNative(mNativeContextPointer, requestId, fullTime, fullDayRecord, deviceId);
    }

    public int devReqSetRemotePlayEnable(long requestId, int channelId, int enable, int timeOut) {
        // enable is an int on this method and goes through unconverted.
        return devReqSetRemotePlayEnableNative(mNativeContextPointer, requestId, channelId, enable, timeOut);
    }

    public int devReqSetRemoteTimeConfig(PlanBean planBean, long requestId, int timeout, int channelId) {
        return devReqSetRemoteTimeConfigNative(mNativeContextPointer, planBean, requestId, timeout, channelId);
    }

    public int devReqSetRingTone(long requestId, int channelId, int volume, int type) {
        return devReqSetRingToneNative(mNativeContextPointer, requestId, channelId, volume, type);
    }

    public int devReqSetScanTour(long requestId, IPCScanTour tourInfo, int channelId, int timeout) {
        return devReqSetScanTourNative(mNativeContextPointer, requestId, tourInfo, channelId, timeout);
    }

    public int devReqSetScreenSaver(long requestId, int channelId, int sleepTime, int enableSoundRecognition) {
        return devReqSetScreenSaverNative(mNativeContextPointer, requestId, channelId, sleepTime, enableSoundRecognition);
    }

    public int devReqSetSmartAwake(long requestId, int channelId, int sensitivity) {
        return devReqSetSmartAwakeNative(mNativeContextPointer, requestId, channelId, sensitivity);
    }

    public int devReqSetSmartEventAlarmAudioTypeOrPlayTimes(long requestID, int audioTypeId, boolean setExtra, int playAlarmAudioType,
                                                            int playType,
                                                            int channelID, int timeout) {
        // setExtra becomes 1 or 0. The other ids go through in the order listed, with channelID
        // and timeout last.
        return devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(mNativeContextPointer, requestID, audioTypeId, setExtra ? 1 : 0, playAlarmAudioType, playType, channelID, timeout);
    }

    public int devReqSetSmartEventAlarmMode(long requestID, int alarmMode, boolean helpSet, boolean isRemote, int channelID, int timeout) {
        // helpSet and isRemote are each sent as 1 or 0.
        return devReqSetSmartEventAlarmModeNative(mNativeContextPointer, requestID, alarmMode, helpSet ? 1 : 0, isRemote ? 1 : 0, channelID, timeout);
    }

    public int devReqSetSpeakerVolume(long requestID, int speakerVolume, int encryptType) {
        // The speaker setting uses the same native call as devReqSetMicrophoneVolume, with the
        // flag set to false. Keep both flags in step if either changes.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, requestID, false, speakerVolume, encryptType);
    }

    public int devReqSetStorageLoopStatus(long requestID, boolean storageLoop, int channelID) {
        return devReqSetStorageLoopStatusNative(mNativeContextPointer, requestID, storageLoop ? 1 : 0, channelID);
    }

    public int devReqSetSupplementLampSwitch(long requestID, int channelID, int value, int timeOut) {
        return devReqSetSupplementLampSwitchNative(mNativeContextPointer, requestID, channelID, value, timeOut);
    }

    public int devReqSetTargetTrackStatus(long requestId, boolean enable, int channelId, int timeout, boolean targetTrackFlagF, boolean motorCapabilityF) {
        // All three booleans become 1 or 0: enable, then the two capability flags after timeout.
        return devReqSetTargetTrackStatusNative(mNativeContextPointer, requestId, enable ? 1 : 0, channelId, timeout, targetTrackFlagF ? 1 : 0, motorCapabilityF ? 1 : 0);
    }

    public int devReqSetTourInfo(long requestID, boolean tour, int specificPointTime, int lineType, int timeout) {
        // tour is passed as a boolean directly.
        return devReqSetTourInfoNative(mNativeContextPointer, requestID, tour, specificPointTime, lineType, timeout);
    }

    public int devReqSetVideoMsgSwitch(boolean on, long requestId, int channelId) {
        // on comes before requestId and is passed as a boolean.
        return devReqSetVideoMsgSwitchNative(mNativeContextPointer, on, requestId, channelId);
    }

    public int devReqSetVoiceCallMode(long requestId, int channelId, int receptMode) {
        return devReqSetVoiceCallModeNative(mNativeContextPointer, requestId, channelId, receptMode);
    }

    public int devReqSetVoiceControl(long requestId, int enable, int channelId) {
        // enable is already an int here and is passed unchanged, unlike the boolean-based
        // switches.
        return devReqSetVoiceControlNative(mNativeContextPointer, requestId, enable, channelId);
    }

    public int devReqSetWeatherForecastInfo(long requestID, int channelID, int priorTime, boolean enable, String englishCityName) {
        // The city name and enable go through unchanged; enable stays a boolean.
        return devReqSetWeatherForecastInfoNative(mNativeContextPointer, requestID, channelID, priorTime, enable, englishCityName);
    }

    public int devReqSetWeatherForecastPlan(long requestID, int channelID, int planEnable, ArrayList<SettingAlarmTimeBean> settingAlarmTimeBeanArrayList, int timeout) {
        // No count is passed with the list, unlike the region and plan-bean calls; the list is
        // handed over as is.
        return devReqSetWeatherForecastPlanNative(mNativeContextPointer, requestID, channelID, planEnable, settingAlarmTimeBeanArrayList, timeout);
    }

    public int devReqSetWhiteLampLevel(long requestID, int channelID, int value, int timeOut, int byManual) {
        return devReqSetWhiteLampLevelNative(mNativeContextPointer, requestID, channelID, value, timeOut, byManual);
    }

    public int devReqSetWideDynamic(long requestID, boolean enable, int gain, int channelID, int timeout) {
        // The gain is not sent as given. It first goes through DeviceBean.getWDGain, so callers
        // pass the UI-level value and the native layer receives the converted one.
        return devReqSetWideDynamicNative(mNativeContextPointer, requestID, enable, DeviceBean.getWDGain(gain), channelID, timeout);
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

    public int devReqTestAudio(long requestID, int testSpeaker, int audioId, int timeout) {
        return devReqTestAudioNative(mNativeContextPointer, requestID, testSpeaker, audioId, timeout);
    }

    public int devReqTestAudioOfAudioLib(long requestID, int testSpeaker, int audioId, String audioName, int timeout, boolean isAudioCommand) {
        // isAudioCommand becomes 1 or 0, while testSpeaker is already an int and passes unchanged.
        return devReqTestAudioOfAudioLibNative(mNativeContextPointer, requestID, testSpeaker, audioId, audioName, timeout, isAudioCommand ? 1 : 0);
    }

    public int devReqTestGreeterAudio(int fileIndex, boolean blClick, long requestId, int timeout) {
        // blClick is sent as 1 or 0. fileIndex comes first, before requestId.
        return devReqTestGreeterAudioNative(mNativeContextPointer, fileIndex, blClick ? 1 : 0, requestId, timeout);
    }

    public int devReqTestUserDefAudioAlarm(long requestId, int channelId, boolean enable, int timeout) {
        return devReqTestUserDefAudioAlarmNative(mNativeContextPointer, requestId, channelId, enable ? 1 : 0, timeout);
    }
}
