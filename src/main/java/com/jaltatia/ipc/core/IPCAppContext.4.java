package com.jaltatia.ipc.core;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudVoiceBean;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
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
import com.jaltatia.ipc.bean.PeopleFilterBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.SolarControllerStatusModel;
import com.jaltatia.ipc.bean.SupplyTimePlanBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {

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

    public CPEInfo devGetCPEInfo(long devID, int channelID) {
        return devGetCPEInfoNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfos(long devID, int channelID) {
        ArrayList<DeviceClientConnectionBean> bean = devGetClientConnectionInfosNative(mNativeContextPointer, devID, channelID);
        // Callers always get a fresh mutable list when native returns null or empty, never null.
        return bean == null || bean.isEmpty() ? new ArrayList<DeviceClientConnectionBean>() : bean;
    }

    public ArrayList<PlanBean> devGetCloudStorageUploadPlan(long devID, int channelID, int authType) {
        return devGetCloudStorageUploadPlanNative(mNativeContextPointer, devID, channelID, authType);
    }

    public int devGetCloudStorageUploadStrategy(long devID, int channelID, int authType) {
        return devGetCloudStorageUploadStrategyNative(mNativeContextPointer, devID, channelID, authType);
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

    public DetectionInfoBean devGetDetectionInfo(long devID, int chanelID, int detID) {
        return devGetDetectionInfoNative(mNativeContextPointer, devID, chanelID, detID);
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

    public ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevices(long devID, int channelID) {
        return devGetDisplayDiscoverProbeDevicesNative(mNativeContextPointer, devID, channelID);
    }

    public int devGetDisplayFishEyeType(long devID, int chnID, int viewMode) {
        return devGetDisplayFishEyeTypeNative(mNativeContextPointer, devID, chnID, viewMode);
    }

    public int devGetDisplayRemoteEnableState(long devID, int channelID, int authType) {
        return devGetDisplayRemoteEnableStateNative(mNativeContextPointer, devID, channelID, authType);
    }

    public PlanBean devGetDisplayRemoteTimePlan(long devID, int channelID, int authType) {
        return devGetDisplayRemoteTimePlanNative(mNativeContextPointer, devID, channelID, authType);
    }

    public FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfo(long devID, int channelID) {
        return devGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer, devID, channelID);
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
            long selectTime1 = mSelectedCalendar.getTimeInMillis();
            // events grouped by hour offset from the selected day
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> groupByHourMap = new LinkedHashMap<>();
            for (CloudStorageEvent bean : cloudStorageEventList) {
                long startTime = bean.getStartTimeStamp();
                String dateTime = String.format(Locale.getDefault(),
                        IPCApplication.sInstance.getString(R.string.cloud_storage_list_group_formatter),
                        (startTime - selectTime1) / 1000 / 3600);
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

    public ArrayList<FollowedPersonBean> devGetFaceList(long devID, int channelID, boolean getAllFaceEvents) {
        return devGetFaceListNative(mNativeContextPointer, devID, channelID, getAllFaceEvents ? 1 : 0);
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
                // Subtracting the two start timestamps and casting to int sorts faces newest
                // first, but differences beyond about 24.8 days in milliseconds wrap the int and
                // flip the sign. The method never reads start or end, so every face in the event
                // list is returned regardless of the time window.
                return (int) (o2.getStartTimeStamp() - o1.getStartTimeStamp());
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

    public GreeterBean devGetGreeterConfig(long devID, int channelID) {
        return devGetGreeterConfigNative(mNativeContextPointer, devID, channelID);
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

    public LampBean devGetLampBean(long devID, int channelID, int authType) {
        return devGetLampBeanNative(mNativeContextPointer, devID, channelID, authType);
    }

    public ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfos(long devID, int channelID) {
        return devGetLineCrossingDetectRegionInfosNative(mNativeContextPointer, devID, channelID);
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

    public IPCMotorCapabilityBean devGetMotorCapability(long devID, int channelID, int authType) {
        return devGetMotorCapabilityNative(mNativeContextPointer, devID, channelID, authType);
    }

    public ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanList(long devID, int channelID) {
        ArrayList<PanoramaMultiPointRecordBean> multiPointList = devGetMultiPointPlanListNative(mNativeContextPointer, devID, channelID);
        // An empty or null native result is replaced with a new empty list, so callers never
        // receive null.
        if (multiPointList == null || multiPointList.isEmpty()) {
            return new ArrayList<>();
        }
        return multiPointList;
    }

    public ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanList(long devID, int channelID, int chnID, int type) {
        return devGetMultiSensorLinkageBeanListNative(mNativeContextPointer, devID, channelID, chnID, type);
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

    public PassengerFlowSetting devGetPassengerFlowSetting(long devID, int channelID) {
        return devGetPassengerFlowSettingNative(mNativeContextPointer, devID, channelID);
    }

    public DevicePtzConfig devGetPathTourConfig(long devID, int channelID, int ptzPosition) {
        return devGetPathTourConfigNative(mNativeContextPointer, devID, channelID, ptzPosition);
    }

    public IPCPathTourInfo devGetPathTourInfo(long devID, int channelID, int authType) {
        return devGetPathTourInfoNative(mNativeContextPointer, devID, channelID, authType);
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

    public ArrayList<PeopleGalleryBean> devGetPeopleGalleryPeopleList(long devID, int channelID, int page) {
        return devGetPeopleGalleryPeopleListNative(mNativeContextPointer, devID, channelID, page);
    }

    public ArrayList<CloudStorageEvent> devGetPeopleGalleryVideoList() {
        return devGetPeopleGalleryVideoListNative(mNativeContextPointer);
    }

    public ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapability(long devID, int channelID) {
        return devGetPlaybackScaleCapabilityNative(mNativeContextPointer, devID, channelID);
    }

    public SupplyTimePlanBean devGetPowerSupplyTimePlan(long devID, int channelID, int authType) {
        return devGetPowerSupplyTimePlanNative(mNativeContextPointer, devID, channelID, authType);
    }

    public String devGetPresetFileUrl(long devID, int channelID, int presetID, int authType) {
        return devGetPresetFileUrlNative(mNativeContextPointer, devID, channelID, presetID, authType);
    }

    public ArrayList<RecordPlanBean> devGetRecordCustomPlanBeans(long devID, int channelID, int authType) {
        return devOnGetRecordCustomPlanBeansNative(mNativeContextPointer, devID, channelID, authType);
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

    public IPCScanTour devGetScanTour(long devID, int channelID) {
        return devGetScanTourNative(mNativeContextPointer, devID, channelID);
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

    public SolarControllerStatusModel devGetSolarControllerStatusMode(long devID, int channelID, int authType) {
        return devGetSolarControllerStatusModelNative(mNativeContextPointer, devID, channelID, authType);
    }

    public ArrayList<DeviceStorageInfo> devGetStorageInfos(long devID, int channelID, int sdType) {
        return devGetStorageInfosNative(mNativeContextPointer, devID, channelID, sdType);
    }

    public RebootInfoBean devGetTimingRebootInfo(long devId, int chn, int authType){
        return devGetTimingRebootInfoNative(mNativeContextPointer, devId, chn, authType);
    }

    public IPCTourInfo devGetTourInfo(long devID, int channelID) {
        return devGetTourInfoNative(mNativeContextPointer, devID, channelID);
    }

    public List<UserDefineAudioBean> devGetUserDefAudioAlarmList(long devID, int channelID) {
        return devGetUserDefAudioAlarmListNative(mNativeContextPointer, devID, channelID);
    }
}
