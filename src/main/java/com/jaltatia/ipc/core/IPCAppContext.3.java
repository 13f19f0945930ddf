package com.jaltatia.ipc.core;

import app.device.DeviceHelper;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.AudioLibAudioFileBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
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

    private WindowController mWindowControllerPreview = null;
    private WindowController mWindowControllerPlayback = null;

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
        Calendar c = DeviceHelper.getDayCalendar(dayTimeInMills);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the query covers exactly
        // the day that contains dayTimeInMills. The list is sorted first so that the LinkedHashMap
        // below creates its groups in event order. That insertion order becomes the order of the
        // groups in the result.
        ArrayList<CloudStorageEvent> dataList = cloudStorageGetEventListByTime(deviceId, channelId, c.getTimeInMillis(), DeviceHelper.getDayEndTimeInMillis(c.get(1), c.get(2), c.get(5)));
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

    public ArrayList<PlanBean> devGetAIAssistantMsgPushPlanList(long sourceID, int channelId, int moduleIndex) {
        return devGetAIAssistantMsgPushPlanListNative(this.mNativeContextPointer, sourceID, channelId, moduleIndex);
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
    public ArrayList<FollowedPersonBean> devGetAllFaceListOrderedByStartTimestamp(long sourceID, int channelID) {
        ArrayList<FollowedPersonBean> res = new ArrayList();
        // The false-flag list is fetched first but appended after the true-flag list, so before
        // sorting the true-flag faces lead. That order only survives among entries that compare
        // equal.
        ArrayList<FollowedPersonBean> unknownResult = devGetFaceList(sourceID, channelID, false);
        res.addAll(devGetFaceList(sourceID, channelID, true));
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

    public ArrayList<AudioAlarmClockPlanBean> devGetAudioAlarmClockPlanList(long sourceID, int channelID, int type) {
        return devGetAudioAlarmClockPlanListNative(this.mNativeContextPointer, sourceID, channelID, type);
    }

    public ArrayList<AudioLibAudioFileBean> devGetAudioLibList(long sourceID, int channelID, int type, int listMaxSize) {
        return devGetAudioLibListNative(this.mNativeContextPointer, sourceID, channelID, type, listMaxSize);
    }

}
