package com.jaltatia.ipc.core;

import app.device.Logger;
import com.jaltatia.applibs.TPHeatMapGeneratorJNI;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;

/**
 * Facade over a native context: almost every method passes mNativeContextPointer as the first
 * argument to a matching *Native method and returns its result unchanged, so int results are
 * whatever status or request id the native layer reports.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {
    private static final String TAG;

    /**
     * The boolean is sent to native code as an int, 1 for true and 0 for false, as in the other
     * methods that convert z this way.
     */
    public int devReqGetStrangerFaceById(long j, int i, int i2, boolean z, int i3) {
        return devReqGetStrangerFaceByIdNative(this.mNativeContextPointer, j, i, i2, z ? 1 : 0, i3);
    }

    public ArrayList<SettingAlarmTimeBean> devGetWeatherForecastPlan(long j, int i, int i2) {
        return devGetWeatherForecastPlanNative(this.mNativeContextPointer, j, i, i2);
    }

    public DeviceWifiConnectionInfo devGetWifiConnectionInfo(long j, int i) {
        return devGetWifiConnectionInfoNative(this.mNativeContextPointer, j, i);
    }

    public boolean devIfLoadingAuthorityData() {
        return devIfLoadingAuthorityDataNative(this.mNativeContextPointer);
    }

    public boolean devIsAuthenticationRequired(long j, int i) {
        return devIsAuthenticationRequiredNative(this.mNativeContextPointer, j, i);
    }

    public boolean devIsGroupNameExisted(String str) {
        return devIsGroupNameExistedNative(this.mNativeContextPointer, str);
    }

    public boolean devIsSupportAudioLib(long j, int i, int i2) {
        return devIsSupportAudioLibNative(this.mNativeContextPointer, j, i, i2);
    }

    public boolean devIsSupportPark(long j, int i, int i2) {
        return devIsSupportParkNative(this.mNativeContextPointer, j, i, i2);
    }

    public boolean devIsSupportPathTour(long j, int i, int i2) {
        return devIsSupportPathTourNative(this.mNativeContextPointer, j, i, i2);
    }

    public boolean devIsSupportTourPlan(long j, int i, int i2) {
        return devIsSupportTourPlanNative(this.mNativeContextPointer, j, i, i2);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long j, int i, int i2) {
        // Delegates to the four-argument overload with false as the last argument.
        return devOnGetAllPreset(j, i, i2, false);
    }

    public boolean devPeopleGalleryHasItemInfoOnDate(String str) {
        return devPeopleGalleryHasItemInfoOnDateNative(this.mNativeContextPointer, str);
    }

    public int devReqAddAIAssistantMsgPushPlan(long j, int i, int i2, PlanBean planBean) {
        return devReqAddAIAssistantMsgPushPlanNative(this.mNativeContextPointer, j, i, i2, planBean);
    }

    public int devReqAddAudioAlarmClockPlan(long j, int i, int i2, AudioAlarmClockPlanBean audioAlarmClockPlanBean) {
        return devReqAddAudioAlarmClockPlanNative(this.mNativeContextPointer, j, i, i2, audioAlarmClockPlanBean);
    }

    public int devReqAddChannelDevice(long j, int i, int i2, String str) {
        return devReqAddChannelDeviceNative(this.mNativeContextPointer, j, i, i2, str);
    }

    public int devReqAddComparisonFace(long j, int i, boolean z, String str, String str2, String str3, boolean z2, int[] iArr, int[] iArr2, int i2) {
        // Both flags are converted to 1 or 0 before crossing to native code; the two int arrays
        // are passed without their lengths, unlike the delete calls that pass iArr.length.
        return devReqAddComparisonFaceNative(this.mNativeContextPointer, j, i, z ? 1 : 0, str, str2, str3, z2 ? 1 : 0, iArr, iArr2, i2);
    }

    public int devReqAddDevice(String str, int i, String str2, String str3, long j, int i2, int i3, int i4) {
        // Logs the address, port-like int and both strings before adding; str3 is written to the
        // debug log as given.
        Logger.debug(TAG, String.format("add new device ( %s , %d , %s , %s )", str, Integer.valueOf(i), str2, str3));
        return devReqAddNewDeviceNative(this.mNativeContextPointer, str, i, str2, str3, j, i2, i3, i4);
    }

    public int devReqAddDeviceByNewQRCode(int i, String str, String str2, int i2, int i3) {
        // The native call receives a fixed false between str2 and i2; callers cannot choose that
        // flag.
        return devReqAddDeviceByNewQRCodeNative(this.mNativeContextPointer, i, str, str2, false, i2, i3);
    }

    public int devReqAddDeviceByQRCode(String str, String str2, String str3, int i) {
        // Logs all three strings at debug level before the native add.
        Logger.debug(TAG, String.format("add new device ( %s , %s , %s )", str, str2, str3));
        return devReqAddDeviceByQRCodeNative(this.mNativeContextPointer, str, str2, str3, i);
    }

    public int devReqAddFamilyFacesFromStrangeFaces(long j, int i, int[] iArr, boolean z) {
        // Here z is passed through as a boolean, with no 1 or 0 conversion.
        return devReqAddFamilyFacesFromStrangeFacesNative(this.mNativeContextPointer, j, i, iArr, z);
    }

    public int devReqAddOnboardDevice(String str, int i, String str2, String str3, int i2, int i3) {
        // Onboard add uses devReqAddDeviceNative with the two values fixed at 1, 1 before i2 and
        // i3.
        return devReqAddDeviceNative(this.mNativeContextPointer, str, i, str2, str3, 1, 1, i2, i3);
    }

    public int devReqAddPreset(long j, String str, String str2, int i, int i2) {
        // Delegates to the full overload with defaults -1, 0L, 0 and false for the trailing
        // arguments.
        return devReqAddPreset(j, str, str2, i, i2, -1, 0L, 0, false);
    }

    public int devReqAddPtzTourInfo(long j, int i, int i2, int i3, IPCPathTourInfo iPCPathTourInfo) {
        return devReqAddPtzTourInfoNative(this.mNativeContextPointer, j, i, i2, i3, iPCPathTourInfo);
    }

    public int devReqAddRemoteDev(long j, long j2, String str) {
        return devReqAddRemoteDevNative(this.mNativeContextPointer, j, j2, str);
    }

    public int devReqAuthenticate(long j, int i, String str, String str2) {
        return devReqAuthenticateNative(this.mNativeContextPointer, j, i, str, str2);
    }

    public int devReqCheckFirmwareUpgrade(long j, int i, int i2) {
        return devReqCheckFirmwareUpgradeNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqClearPreset(long j, int i, int i2) {
        return devReqClearPresetNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqDelSaverPicInfo(long j, int i, int[] iArr) {
        // The element count is taken from iArr.length, so iArr must not be null; an empty array
        // sends a count of 0.
        return devReqDelSaverPicInfoNative(this.mNativeContextPointer, j, i, iArr, iArr.length);
    }

    public int devReqDeleteAIAssistantMsgPushPlans(long j, int i, int i2, int[] iArr) {
        // The count passed is iArr.length; a null array throws before the native call.
        return devReqDeleteAIAssistantMsgPushPlansNative(this.mNativeContextPointer, j, i, i2, iArr, iArr.length);
    }

    public int devReqDeleteAudioAlarmClockPlans(long j, int i, int i2, int[] iArr) {
        // The count is derived from iArr.length, so a null array fails here rather than in native
        // code.
        return devReqDeleteAudioAlarmClockPlansNative(this.mNativeContextPointer, j, i, i2, iArr, iArr.length);
    }

    public int devReqDeleteAudioOfAudioLib(long j, int i, int i2, int[] iArr, ArrayList<String> arrayList) {
        // The count passed is iArr.length, not arrayList.size(); the two collections are expected
        // to match in length.
        return devReqDeleteAudioOfAudioLibNative(this.mNativeContextPointer, j, i, i2, iArr, arrayList, iArr.length);
    }

    public int devReqDeleteComparisonFace(long j, int i, boolean z, int[] iArr, int i2) {
        // Here i2 is passed as given rather than derived from iArr.length.
        return devReqDeleteComparisonFaceNative(this.mNativeContextPointer, j, i, z ? 1 : 0, iArr, i2);
    }

    public int devReqDeleteFamilyFaceList(long j, int i, int[] iArr) {
        return devReqDeleteFamilyFaceListNative(this.mNativeContextPointer, j, i, iArr);
    }

    public int devReqDeleteGreeterFile(int i, long j, int i2) {
        return devReqDeleteGreeterFileNative(this.mNativeContextPointer, i, j, i2);
    }

    public int devReqDeleteUserDefAudios(long j, int[] iArr, int i) {
        // The count goes before the trailing int i, in the order (array, length, i).
        return devReqDeleteUserDefAudiosNative(this.mNativeContextPointer, j, iArr, iArr.length, i);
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

    public int devReqDiscoverDisplayDevs(long j, int i) {
        return devReqDiscoverDisplayDevsNative(this.mNativeContextPointer, j, i);
    }

    public int devReqDisplayAddProbeDevs(long j, int i, String str, String str2, boolean z) {
        // The boolean is forwarded unchanged to the native call.
        return devReqDisplayAddProbeDevsNative(this.mNativeContextPointer, j, i, str, str2, z);
    }

    public int devReqDisplayDelChannel(long j, int i, int i2) {
        return devReqDisplayDelChannelNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqDoAIAssistantControlUploadAction(long j, int i, int i2, int[] iArr) {
        // The count is iArr.length, so iArr must be non-null.
        return devReqDoAIAssistantControlUploadActionNative(this.mNativeContextPointer, j, i, i2, iArr, iArr.length);
    }

    public int devReqEnablePtzTour(long j, int i, int i2, int i3) {
        return devReqEnablePtzTourNative(this.mNativeContextPointer, j, i, i2, i3);
    }

    public int devReqExitWiFiDirectMode(long j, int i) {
        return devReqExitWiFiDirectModeNative(this.mNativeContextPointer, j, i);
    }

    public int devReqFormatSD(long j, String str, int i) {
        return devReqFormatSDNative(this.mNativeContextPointer, j, str, i);
    }

    public int devReqGetAIAssistantMsgPushPlanCapability(long j, int i, int i2) {
        return devReqGetAIAssistantMsgPushPlanCapabilityNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetAIAssistantMsgPushPlanList(long j, int i, int i2) {
        return devReqGetAIAssistantMsgPushPlanListNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetAllFaceList(long j, int i) {
        return devReqGetAllFaceListNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetAllPreset(long j, int i, int i2) {
        // The native call gets a trailing 0 that callers cannot set.
        return devReqGetAllPresetNative(this.mNativeContextPointer, j, i, i2, 0);
    }

    public int devReqGetAudioAlarmClockPlanCapability(long j, int i, int i2) {
        return devReqGetAudioAlarmClockPlanCapabilityNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetAudioAlarmClockPlanList(long j, int i, int i2) {
        return devReqGetAudioAlarmClockPlanListNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetAudioConfigVolume(long j, int i) {
        return devReqGetAudioConfigVolumeNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetAudioLibList(long j, int i, int i2, int i3) {
        return devReqGetAudioLibListNative(this.mNativeContextPointer, j, i, i2, i3);
    }

    public int devReqGetCPEInfo(long j, int i) {
        return devReqGetCPEInfoNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetClientConnectionInfos(long j, int i) {
        return devReqGetClientConnectionInfosNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetCloudStorageUploadStrategy(long j, int i) {
        return devReqGetCloudStorageUploadStrategyNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetCondenseVideoInterval(long j, int i) {
        return devReqGetCondenseVideoIntervalNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetDetectionInfos(int i, long j, int i2, int i3) {
        return devReqGetDetectionInfosNative(this.mNativeContextPointer, i, j, i2, i3);
    }

    public int devReqGetFaceComparisonCurrentModeGroupInfo(long j, int i, boolean z) {
        // The flag is sent to native code as 1 or 0.
        return devReqGetFaceComparisonCurrentModeGroupInfoNative(this.mNativeContextPointer, j, i, z ? 1 : 0);
    }

    public int devReqGetFaceComparisonStatus(long j, int i) {
        return devReqGetFaceComparisonStatusNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetFaceEvent(long j, int i, int i2, boolean z, int i3, int i4) {
        // Here z is passed to native code as a boolean, not converted to 1 or 0 as in
        // devReqGetFamilyFaceAtIndex.
        return devReqGetFaceEventNative(this.mNativeContextPointer, j, i, i2, z, i3, i4);
    }

    public int devReqGetFaceEventCalenderDateList(long j, int i, long j2, long j3) {
        return devReqGetFaceEventCalenderDateListNative(this.mNativeContextPointer, j, i, j2, j3);
    }

    public int devReqGetFaceGalleryAnyFaceEvents(long j, long j2, long j3, int i) {
        return devReqGetFaceGalleryAnyFaceEventsNative(this.mNativeContextPointer, j, j2, j3, i);
    }

    public int devReqGetFaceGalleryStatus(long j, int i) {
        return devReqGetFaceGalleryStatusNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetFamilyFaceAtIndex(long j, int i, int i2, boolean z, int i3) {
        // The boolean is sent as 1 or 0 between the index and i3.
        return devReqGetFamilyFaceAtIndexNative(this.mNativeContextPointer, j, i, i2, z ? 1 : 0, i3);
    }

    public int devReqGetFamilyFaceList(long j, int i) {
        return devReqGetFamilyFaceListNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetHardDiskInfo(long j, int i) {
        return devReqGetHardDiskInfoNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetHeatMap(long j, int i, int i2, long j2, long j3, String str, TPHeatMapGeneratorJNI tPHeatMapGeneratorJNI) {
        // The second and third arguments are swapped on the way to the native call: the public
        // order is (j, i, i2) but the native method receives (j, i2, i). Callers and the native
        // signature must keep this crossing in step. The generator's native handle is passed
        // rather than the object, so tPHeatMapGeneratorJNI must not be null.
        return devReqGetHeatMapNative(this.mNativeContextPointer, j, i2, i, j2, j3, str, tPHeatMapGeneratorJNI.getNativeHandle());
    }

    public PlanBean devReqGetMessagePushPlan(long j, int i) {
        return devReqGetMessagePushPlanNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetMsgAlarmPlanAndEventEnables(long j, int i, int i2) {
        return devReqGetMsgAlarmPlanAndEventEnablesNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetMsgPushInfos(long j, int i, int i2) {
        return devReqGetMsgPushInfosNative(this.mNativeContextPointer, j, i, i2);
    }

    public ChannelBean devReqGetNVRChannelAboutInfo(long j, int i, int i2) {
        return devReqGetNVRChannelAboutInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetNumOfClientConnectionInfos(long j, int i) {
        return devReqGetNumOfClientConnectionInfosNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetPathTourInfo(long j, int i, int i2) {
        return devReqGetPathTourInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetPeopleGalleryAttrCapability(long j, int i, int i2) {
        return devReqGetPeopleGalleryAttrCapabilityNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetPeopleGalleryDateByPeopleDetected(long j, int i, int i2, long j2, long j3) {
        return devReqGetPeopleGalleryDateByPeopleDetectedNative(this.mNativeContextPointer, j, i, i2, j2, j3);
    }

    public int devReqGetPeopleGalleryDateByPeopleId(long j, int i, int i2, String str, long j2, long j3) {
        return devReqGetPeopleGalleryDateByPeopleIdNative(this.mNativeContextPointer, j, i, i2, str, j2, j3);
    }

    public int devReqGetPeopleGalleryLatestDay(long j, int i, int i2) {
        return devReqGetPeopleGalleryLatestDayNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetPeopleGalleryPeopleListByAttr(long j, int i, int i2, PeopleAttrCapabilityBean peopleAttrCapabilityBean, long j2, long j3) {
        return devReqGetPeopleGalleryPeopleListByAttrNative(this.mNativeContextPointer, j, i, i2, peopleAttrCapabilityBean, j2, j3);
    }

    public int devReqGetPeopleGalleryStatus(long j, int i, int i2) {
        return devReqGetPeopleGalleryStatusNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetPeopleGalleryVideoListById(long j, int i, int i2, String str, long j2, long j3) {
        return devReqGetPeopleGalleryVideoListByIdNative(this.mNativeContextPointer, j, i, i2, str, j2, j3);
    }

    public int devReqGetPowerSupplyTime(long j, int i, int i2) {
        return devReqGetPowerSupplyTimeNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetRecordPlan(long j, int i, int i2) {
        return devReqGetRecordPlanNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetSDInfos(long j, int i) {
        return devReqGetSDInfosNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetSWVersion(long j, int i, int i2) {
        return devReqGetSWVersionNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetSaverPicInfo(long j, int i) {
        return devReqGetSaverPicInfoNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGetScanTour(long j, int i) {
        // Unlike its neighbours, this call passes no mNativeContextPointer; only j and i reach the
        // native method.
        return devReqGetScanTourNative(j, i);
    }

    public int devReqGetSolarControllerStatus(long j, int i, int i2) {
        return devReqGetSolarControllerStatusNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetSpecificFaceEventCalenderDateList(long j, int i, boolean z, int i2, long j2, long j3) {
        // The boolean is sent as 1 or 0; the two longs follow as the date range bounds.
        return devReqGetSpecificFaceEventCalenderDateListNative(this.mNativeContextPointer, j, i, z ? 1 : 0, i2, j2, j3);
    }

    public int devReqGetStrangeFaceList(long j, int i, int i2, int i3) {
        return devReqGetStrangeFaceListNative(this.mNativeContextPointer, j, i, i2, i3);
    }

    public int devReqGetTimingRebootInfo(long j, int i, int i2) {
        return devReqGetTimingRebootInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetTourInfo(long j, int i) {
        // Like devReqGetScanTour, this call omits mNativeContextPointer and forwards only j and i.
        return devReqGetTourInfoNative(j, i);
    }

    public int devReqGetUserDefAudioAlarmList(long j, int i, boolean z) {
        // The flag is converted to 1 or 0 before the native call.
        return devReqGetUserDefAudioAlarmListNative(this.mNativeContextPointer, j, i, z ? 1 : 0);
    }

    public int devReqGetWeatherForecastCapability(long j, int i, int i2) {
        return devReqGetWeatherForecastCapabilityNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetWeatherForecastInfo(long j, int i, int i2) {
        return devReqGetWeatherForecastInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetWeatherForecastPlan(long j, int i, int i2) {
        return devReqGetWeatherForecastPlanNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqGetWifiConnectionInfo(long j, int i) {
        return devReqGetWifiConnectionInfoNative(this.mNativeContextPointer, j, i);
    }

    public int devReqGotoPreset(long j, int i, int i2, int i3) {
        return devReqGotoPresetNative(this.mNativeContextPointer, j, i, i2, i3);
    }

    public int devReqLoadChannelSettings(long j, int i, int i2) {
        return devReqLoadChannelSettingsNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqLoadDeviceControlInfo(long j, int i, int i2) {
        return devReqLoadDeviceControlInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqLoadGreeterConfig(long j, int i) {
        return devReqLoadGreeterConfigNative(this.mNativeContextPointer, j, i);
    }

    @Override // com.jaltatia.ipc.ui.devicelist.DeviceDataSource
    public int devReqLoadList(int i, boolean z, String str) {
        // Unlike devReqDiscover, a null from getIpAddress() is not checked here and is passed
        // straight to the native call.
        return devReqLoadListNative(this.mNativeContextPointer, getIpAddress(), i, z, str);
    }

    public int devReqLoadSettings(long j, int i, int i2) {
        return devReqLoadSettingsNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqLoadStorageAssistantInfo(long j, int i, int i2) {
        return devReqLoadStorageAssistantInfoNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqLoadTourInfos(long j, int i, int i2) {
        return devReqLoadTourInfosNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqManualCalibrate(long j, int i, int i2) {
        return devReqManualCalibrateNative(this.mNativeContextPointer, j, i, i2);
    }

    public int devReqMergeVisitors(long j, int i, int i2, ArrayList<String> arrayList) {
        // The count is arrayList.size(), so the list must not be null.
        return devReqMergeVisitorsNative(this.mNativeContextPointer, j, i, i2, arrayList, arrayList.size());
    }

    public int devReqModifyAIAssistantMsgPushPlan(long j, int i, int i2, PlanBean planBean) {
        return devReqModifyAIAssistantMsgPushPlanNative(this.mNativeContextPointer, j, i, i2, planBean);
    }

    public int devReqModifyAudioAlarmClockPlan(long j, int i, int i2, AudioAlarmClockPlanBean audioAlarmClockPlanBean) {
        return devReqModifyAudioAlarmClockPlanNative(this.mNativeContextPointer, j, i, i2, audioAlarmClockPlanBean);
    }

    public int devReqModifyAudioOfAudioLib(long j, int i, int i2, ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        // The count is taken from the first list only; arrayList2 is expected to be at least as
        // long.
        return devReqModifyAudioOfAudioLibNative(this.mNativeContextPointer, j, i, i2, arrayList, arrayList2, arrayList.size());
    }
}
