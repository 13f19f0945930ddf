package com.jaltatia.ipc.core;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Thin Java front for the native context. Almost every method forwards its arguments, plus
 * mNativeContextPointer, to a matching native method and returns its result unchanged. The
 * position of the pointer differs between natives: some take it first, others last. Keep each
 * call's argument order exactly as written when editing.
 */
public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource{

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

    public int cloudReqAddVisitorsIntoComparison(String deviceId,int comparisonType,String[] visitorIds,int count,boolean forceSync){
        // The count is supplied by the caller rather than derived from visitorIds, so the two must
        // agree.
        return cloudReqAddVisitorsIntoComparisonNative(mNativeContextPointer, deviceId, comparisonType, visitorIds, count, forceSync);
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

    public int cloudReqDeleteVisitorsFromComparison(String deviceId,int comparisonType,String[] visitorIds,int count,boolean forceSync){
        // The count is supplied by the caller, not taken from the array length.
        return cloudReqDeleteVisitorsFromComparisonNative(mNativeContextPointer, deviceId, comparisonType, visitorIds, count, forceSync);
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

    public int cloudReqGetUpgradePackageInfo(String deviceId, int ref1, String force) {
        return cloudReqGetUpgradePackageInfoNative(mNativeContextPointer, deviceId, ref1, force);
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

    public int cloudReqGetWifiSettings(String ref1,String ref2){
        return cloudReqGetWifiSettingsNative(mNativeContextPointer, ref1, ref2);
    }

    public int cloudReqLogin(String userName, String pwd, boolean rememberMe){
        // The native login takes an int flag, so rememberMe maps to 1 or 0. The third argument is
        // always passed as null from here.
        return cloudReqLoginNative(userName, pwd, null, rememberMe ? 1 : 0, mNativeContextPointer);
    }

    public int cloudReqLogout() {
        return cloudReqLogoutNative(mNativeContextPointer);
    }

    public int cloudReqMergeVisitors(ArrayList<String> visitorsIds, String deviceId, int ref1) {
        // The list size is sent as the count, so visitorsIds must not be null.
        return cloudReqMergeVisitorsNative(mNativeContextPointer, visitorsIds, visitorsIds.size(), deviceId, ref1);
    }

    public int cloudReqModifyPassword(String userName,String oldPwd,String newPwd) {
        return cloudReqModifyPasswordNative(userName,oldPwd,newPwd,mNativeContextPointer);
    }

    public int cloudReqModifyRingAlarmConfig(String deviceId, int ref1, boolean enable){
        // The boolean is passed through directly, without being mapped to 1 or 0.
        return cloudReqModifyRingAlarmConfigNative(mNativeContextPointer, deviceId, ref1, enable);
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

    public int cloudReqUnbindWeChat(String ref1,String ref2){
        return cloudReqUnbindWeChatNative(mNativeContextPointer, ref1, ref2);
    }

    public int cloudReqUpdateAIAssistantPushOnOff(String deviceId,int channelId,boolean enable){
        // The native side takes an int, so enable maps to 1 or 0.
        return cloudReqUpdateAIAssistantPushOnOffNative(mNativeContextPointer, deviceId, channelId, enable?1:0);
    }

}
