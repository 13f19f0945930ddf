package com.jaltatia.ipc.core;

import android.Manifest;
import android.text.TextUtils;

import app.device.DeviceUtils;
import app.device.Logger;

import app.event.bus.EventDispatcher;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.AlbumMediaProvider;
import com.jaltatia.ipc.ui.devicelist.DeviceDataSource;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.ArrayList;

public class IPCAppContext implements AlbumMediaProvider, DeviceDataSource {
    /*********************************** Interaction -> Core *****************************************/

    private static final String TAG;

    /**
     * 查询当前服务消息 详细信息
     * @param curIndex 当前服务消息索引
     */
    public ServiceMsgBean serviceMsgGetMsgAtIndex(int curIndex) {
        return serviceMsgGetMsgAtIndexNative(mNativeContextPointer, curIndex);
    }

    /**
     * 服务消息快照
     */
    public int serviceMsgSnapShot() {
        // Single-element arrays are output slots for the native call. Their contents are discarded
        // here, so only the return code reaches the caller.
        int[] totalMsg = new int[1];
        int[] numOfUnReadMsg = new int[1];
        // The final 1 is passed unchanged on every snapshot call.
        return serviceMsgSnapShotNative(mNativeContextPointer, totalMsg, numOfUnReadMsg, 1);
    }

    /**
     * 全选所有服务的消息
     */
    public int serviceMsgSelectAll() {
        return serviceMsgSelectAllNative(mNativeContextPointer);
    }

    /**
     * 取消所有选中的服务消息
     */
    public int serviceMsgDeselectAll() {
        return serviceMsgDeselectAllNative(mNativeContextPointer);
    }

    /**
     * 获取选中的消息数目
     */
    public int serviceMsgGetSelectedCount() {
        return serviceMsgGetSelectedCountNative(mNativeContextPointer);
    }

    /**
     * 请求提交 选中的服务消息 已读
     * @param isRead 是否标记为已读
     */
    public int serviceMsgReqMarkSelectedMsgs(boolean isRead) {
        return serviceMsgReqMarkSelectedMsgsNative(mNativeContextPointer, isRead);
    }

    /**
     * 删除选中的服务消息
     */
    public int serviceMsgReqDeleteSelectedMsg() {
        return serviceMsgReqDeleteSelectedMsgNative(mNativeContextPointer);
    }

    /**
     * 得到服务消息的总数目
     */
    public int serviceMsgGetNumOfMsgInfo() {
        return serviceMsgGetNumOfMessageInfoNative(mNativeContextPointer);
    }

    /**
     * 标记服务消息的 select info
     */
    public int serviceMsgSetSelect(int curPos, boolean isSelected) {
        return serviceMsgSetSelectNative(mNativeContextPointer, curPos, isSelected);
    }

    /**
     * 判断当前所有数据是否被选中
     */
    public int serviceMsgIsAllSelected(){
        return serviceMsgIsAllSelectedNative(mNativeContextPointer);
    }

    /**
     * 获取未读消息数目
     */
    public int serviceMsgGetUnreadCount(){
        // Passes 0, a fresh one-element array and 1 on every call. The array is not read
        // afterwards, so the count comes only from the return value.
        return serviceMsgGetUnreadCountNative(mNativeContextPointer, 0, new int[]{0}, 1);
    }

    /**
     * 获取推送消息
     */
    public PushMsgBean pushGetPushMsg(int offset) {
        // Calls an overload that takes the native pointer and the offset. This method only
        // supplies mNativeContextPointer.
        return this.pushGetPushMsg(mNativeContextPointer, offset);
    }

    /**
     * 设置客户端信息
     */
    public int setAppClientInfo() {
        IPCApplication m_Context = IPCApplication.instance;

        // The uuid is generated once and stored under "record_uuid". Later calls reuse the stored
        // value, so it stays the same across launches even if the READ_PHONE_STATE permission
        // changes afterwards.
        String uuid = AppPreferences.getString(m_Context, "record_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            // Whether READ_PHONE_STATE is granted at this moment is passed in, so the id produced
            // on first run depends on the permission state at that time.
            uuid = DeviceUtils.getDeviceUniqueId(m_Context,PermissionUtils.hasPermissions(m_Context,
                    Manifest.permission.READ_PHONE_STATE));
            AppPreferences.putString(IPCApplication.instance, "record_uuid", uuid);
        }

        // The argument order has to match the native signature. The OS version goes through
        // normalizeVersion, the version code is sent as a string, and mNativeContextPointer comes
        // last, unlike the service-message calls where it comes first.
        return setAppClientInfoNative(DeviceUtils.getDeviceModel(),
                IpcUtils.normalizeVersion(DeviceUtils.getOsVersion()),
                DeviceUtils.getBuildDisplay(),
                m_Context.getResources().getString(R.string.app_name),
                DeviceUtils.getAppVersionName(m_Context),
                String.valueOf(DeviceUtils.getAppVersionCode(m_Context)),
                uuid,
                DeviceUtils.getDeviceId(m_Context),
                mNativeContextPointer);
    }

    /**
     * 设置网络状态信息,例如wifi，2G等
     */
    public int setCurrentNetworkType() {
        // The network type name is read with false as the second argument and mapped to a code by
        // getNetworkTypeByName before it is sent. The subscriber id is sent alongside it.
        return setNetworkTypeNative(this.getNetworkTypeByName(DeviceUtils
                        .getNetworkType(IPCApplication.instance, false)),
                DeviceUtils.getSubscriberId(IPCApplication.instance),
                mNativeContextPointer);
    }

    public int onboardGetOnboardingTypeByQRCode() {
        return onboardGetOnboardingTypeByQRCodeNative(mNativeContextPointer);
    }

    public ParamBean onboardGetQRCode() {
        return onboardGetQRCodeNative(mNativeContextPointer);
    }

    /**
     * The public name says "Scanned" but the native method is spelled "Scaned"; a rename must keep
     * the native name as it is.
     */
    public ArrayList<CPEWifiScanResult> onboardGetScannedWifiList() {
        return onboardGetScanedWifiListNative(mNativeContextPointer);
    }

    public int onboardGetSpeakerTypeByQRCode() {
        return onboardGetSpeakerTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardInit(String ip, int port, int mode) {
        // Writes the target IP address to the log before onboarding starts.
        Logger.log(TAG, "IP : " + ip);
        return onboardInitNative(ip, port, mode, mNativeContextPointer);
    }

    public int[] onboardOnGetDeviceStatus() {
        return onboardOnGetDeviceStatusNative(mNativeContextPointer);
    }

    public String onboardOnGetPwd() {
        return onboardOnGetPwdNative(mNativeContextPointer);
    }

    public int onboardOnSetIPPort(String ip, int port) {
        return onboardOnSetIPPortNative(ip, port, mNativeContextPointer);
    }

    public int onboardReqGetCPEInfo() {
        return onboardReqGetCPEInfoNative(mNativeContextPointer);
    }

    public int onboardReqGetDeviceStatus(int mode) {
        String ipAddress = getIpAddress();
        // 没有可用的IP地址
        if (ipAddress == null) {
            return -15;
        }
        return onboardReqGetDeviceStatusNative(ipAddress, mode, mNativeContextPointer);
    }

    public int onboardReqGetWanStatus() {
        return onboardReqGetWanStatusNative(mNativeContextPointer);
    }

    public int onboardReqLogin(String userName, String password, boolean flag) {
        return onboardReqLoginNative(userName, password, flag, mNativeContextPointer);
    }

    public int onboardReqModifyDevName(String devName) {
        return onboardReqModifyDevNameNative(devName, mNativeContextPointer);
    }

    public int onboardReqModifyDistance(boolean enable, int distance) {
        return onboardReqModifyDistanceNative(enable, distance, mNativeContextPointer);
    }

    public int onboardReqModifyIP(String ip, String mask, boolean enable, long value, int type) {
        return onboardReqModifyIPNative(ip, mask, enable, value, type, mNativeContextPointer);
    }

    public int onboardReqQueryConnectStatus() {
        return onboardReqQueryConnectStatusNative(mNativeContextPointer);
    }

    public int onboardReqScanWifi() {
        return onboardReqScanWifiNative(mNativeContextPointer);
    }

    public int onboardReqSendWifiInfo(TPWifiScanResult result) {
        return onboardReqSendWifiInfoNative(result, mNativeContextPointer);
    }

    public int onboardReqSmartConfig(String ssid, String password, int type, int flags) {
        // getWifiIpAddress is read twice, once for this check and once for the argument, so a
        // Wi-Fi change between the two reads can still pass null to the native call.
        if (DeviceUtils.getWifiIpAddress(IPCApplication.instance) == null) {
            return -15;
        }
        return onboardReqSmartConfigNative(ssid, password, DeviceUtils.getWifiIpAddress(IPCApplication.instance),
                type, flags, mNativeContextPointer);
    }

    public int onboardReqStartAutoScan() {
        return onboardReqStartAutoScanNative(mNativeContextPointer);
    }

    public int onboardReqStopScan() {
        return onboardReqStopScanNative(mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheck(String ssid) {
        return onboardSSIDSanityCheckNative(ssid, mNativeContextPointer);
    }

    public int onboardSetQRCode(String qrCode, boolean flag) {
        // The native side takes the flag as an int: true becomes 1 and false becomes 0.
        // cloudReqLogin and devOnGetAllPreset convert their booleans the same way.
        return onboardSetQRCodeNative(qrCode, flag ? 1 : 0, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheck(String password, int encryption) {
        return onboardWifiPwdSanityCheckNative(password, encryption, mNativeContextPointer);
    }

    public int optimizeAllNetworkPipes() {
        return optimizeAllNetworkPipesNative(mNativeContextPointer);
    }

    public CloudStorageServiceInfo paidShareGetCurServiceInfo(String cloudDeviceId, int channelId) {
        // The value returned by native code is dereferenced without a null check. The service type
        // is forced to 1 to match the trailing 1 that every paidShare call passes to the shared
        // cloudStorage natives.
        CloudStorageServiceInfo info = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
        info.setServiceType(1);
        return info;
    }

    public ArrayList<CloudStorageServiceInfo> paidShareGetServiceInfos(String cloudDeviceId, int channelId) {
        // All paidShare methods reuse the cloudStorage and cloud native entry points with a final
        // argument of 1. Changing that value changes which service those calls address.
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
    }

    public int paidShareReqCreateOrder(CloudStorageOrderBean order) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, order, 1);
    }

    public int paidShareReqGetServiceInfo(String cloudDeviceId, int channelId) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, cloudDeviceId, channelId, 1);
    }

    public int paidShareReqGetServiceList(String cloudDeviceId, int channelId, boolean refresh) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, cloudDeviceId, channelId, refresh, 1);
    }

    public int paidShareReqGetTransferedDevicesByPage(boolean refresh) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, refresh, 1);
    }

    public int paidShareReqOpenProbationService(String cloudDeviceId, int channelId) {
        // The -1 passed ahead of the service-type flag is a fixed argument for the probation
        // request. Callers cannot set it.
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, cloudDeviceId, channelId, -1, 1);
    }

    public int paidShareReqTransferServices(String srcDeviceId, int srcChannelId, String dstDeviceId, int dstChannelId) {
        return cloudReqTransferServicesNative(mNativeContextPointer, srcDeviceId, srcChannelId, dstDeviceId, dstChannelId, 1);
    }

    public int paidShareReqUpgradeService(CloudStorageOrderBean order, String serviceId) {
        return cloudServiceReqUpgradeServiceNative(mNativeContextPointer, order, serviceId, 1);
    }

    public int paidShareTransferSingleService(String serviceId, String srcDeviceId, int srcChannelId,
                                              String dstDeviceId, int dstChannelId) {
        return cloudReqTransferSingleServiceNative(mNativeContextPointer, serviceId, srcDeviceId, srcChannelId,
                dstDeviceId, dstChannelId, 1);
    }

    public int requestFetchAndDiscoverRouters() {
        String ipAddress = getIpAddress();
        // 没有可用的IP地址
        if (ipAddress == null) {
            return -15;
        }
        return requestFetchAndDiscoverRoutersNative(mNativeContextPointer, ipAddress);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumber(String text) {
        return sanityCheckAllPhoneNumberNative(text, mNativeContextPointer);
    }

    /**
     * The public name is spelled "Accont" and the native one "Account"; callers use the public
     * spelling.
     */
    public TPEditTextValidator.SanityCheckResult sanityCheckBankAccont(String text) {
        return sanityCheckBankAccountNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckIP(String text) {
        return sanityCheckIPNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckNetMask(String text) {
        return sanityCheckNetMaskNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumber(String text) {
        return sanityCheckPhoneNumberNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPort(String text) {
        return sanityCheckPortNative(text, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckTaxPayer(String text) {
        return sanityCheckTaxPayerNative(text, mNativeContextPointer);
    }

    public int saveHeatMapToAlbum(long id, long time, int channel, int type, long start, long end) {
        return saveHeatMapToAlbumNative(mNativeContextPointer, id, time, channel, type, start, end);
    }

    public String serviceOnGetTempDevicePassword(int index) {
        return serviceOnGetTempDevicePasswordNative(mNativeContextPointer, index);
    }

    public int serviceReqFindPasswordCheckVerifyCode(String account, String verifyCode) {
        return serviceReqFindPasswordCheckVerifyCodeNative(mNativeContextPointer, account, verifyCode);
    }

    public int serviceReqFindPasswordRegister(String account, String password, String verifyCode,
                                              String info, String extra) {
        return serviceReqFindPasswordRegisterNative(mNativeContextPointer, account, password, verifyCode, info, extra);
    }

    public int serviceReqFindPasswordResetPassword(String account, String password) {
        return serviceReqFindPasswordResetPasswordNative(mNativeContextPointer, account, password);
    }

    public int serviceReqFindPasswordSendVerifyCode(String account) {
        return serviceReqFindPasswordSendVerifyCodeNative(mNativeContextPointer, account);
    }

    public int serviceReqFindPwdRequestReset(String account) {
        return serviceReqFindPwdRequestResetNative(mNativeContextPointer, account);
    }

    public TPEditTextValidator.SanityCheckResult serviceSanityCheck(String account, String password, String confirm) {
        return serviceSanityCheckNative(account, password, confirm, mNativeContextPointer);
    }

    public String shareGenerateSocialShareUrl(String shareId) {
        return shareGenerateSocialShareUrlNative(mNativeContextPointer, shareId);
    }

    public String shareGetAppDownloadUrl() {
        return shareGetAppDownloadUrlNative(mNativeContextPointer);
    }

    public ArrayList<DeviceBean> shareGetDeviceListForShareSelect() {
        return shareGetDeviceListForShareSelectNative(mNativeContextPointer);
    }

    public int shareGetIntimateShareCountByDeviceID(long deviceId, int channelId) {
        return shareGetIntimateShareCountByDeviceIDNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ShareInfoBean> shareGetMyShareInfoList() {
        // The "my" list and the "other" list share one native query and differ only in the isMine
        // flag, true here and false in shareGetOtherShareInfoList.
        return shareGetShareInfoList(true);
    }

    public ArrayList<ShareInfoBean> shareGetOtherShareInfoList() {
        return shareGetShareInfoList(false);
    }

    public ShareDeviceBean shareGetShareDeviceBean(long deviceId, int channelId) {
        return shareGetShareDeviceBeanNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoByDeviceID(long deviceId, int channelId, boolean isMine) {
        return shareGetShareInfoByDeviceIDNative(mNativeContextPointer, deviceId, channelId, isMine);
    }

    public ArrayList<ShareInfoDeviceBean> shareGetShareInfoBySharerID(String sharerId) {
        // A sharer id is passed to a native method whose name says ShareID.
        return shareGetShareInfoByShareIDNative(mNativeContextPointer, sharerId);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoList(boolean isMine) {
        return shareGetShareInfoListNative(mNativeContextPointer, isMine);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoListByDeviceID(long deviceId) {
        ArrayList<ShareInfoBean> list = shareGetShareInfoListByDeviceIDNative(mNativeContextPointer, deviceId);
        // Never returns null; a null result from native code becomes an empty list. The other
        // share list getters return whatever native code gives them.
        return list == null ? new ArrayList<>(0) : list;
    }

    public ArrayList<ShareDeviceBean> shareGetShareListByDevice() {
        return shareGetShareListByDeviceNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetShareListBySharer() {
        return shareGetShareListBySharerNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetSharedIDs() {
        return shareGetSharedIDsNative(mNativeContextPointer);
    }

    public ShareInfoSocialBean shareGetSocialInfoByDeviceID(long deviceId, int channelId) {
        return shareGetSocialInfoByDeviceIDNative(mNativeContextPointer, deviceId, channelId);
    }

    public int shareReqAddDeviceShare(ShareInfoDeviceBean[] shareInfos) {
        return shareReqAddDeviceShareNative(mNativeContextPointer, shareInfos);
    }

    public int shareReqAddSocialShare(ShareInfoSocialBean shareInfo) {
        return shareReqAddSocialShareNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqCancelDeviceShareInfo(boolean isMine, ShareInfoDeviceBean[] shareInfos) {
        return shareReqCancelDeviceShareInfoNative(mNativeContextPointer, isMine, shareInfos);
    }

    public int shareReqCancelShareInfoByDevice(boolean isMine, long deviceId, int channelId) {
        return shareReqCancelShareInfoByDeviceNative(mNativeContextPointer, isMine, deviceId, channelId);
    }

    public int shareReqCancelShareInfoByShareID(boolean isMine, String[] shareIds) {
        return shareReqCancelShareInfoByShareIDNative(mNativeContextPointer, isMine, shareIds);
    }

    public int shareReqCancelSocialShareInfo(ShareInfoSocialBean shareInfo) {
        return shareReqCancelSocialShareInfoNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqChangeShareEnableStatus(String[] shareIds, String[] sharerIds, String cloudDeviceId, int status) {
        return shareReqChangeShareEnableStatusNative(mNativeContextPointer, shareIds, sharerIds, cloudDeviceId, status);
    }

    public int shareReqDeleteFriendAndShareList(String friendId) {
        return shareReqDeleteFriendAndShareListNative(mNativeContextPointer, friendId);
    }

    public int shareReqGetIntimateShareListByDeviceAsOwner(String cloudDeviceId, int channelId) {
        return shareReqGetIntimateShareListByDeviceAsOwnerNative(mNativeContextPointer, cloudDeviceId, channelId);
    }

    public int shareReqGetIntimateShareListBySharerAsOwner(String sharerId) {
        return shareReqGetIntimateShareListBySharerAsOwnerNative(mNativeContextPointer, sharerId);
    }

    public int shareReqGetShareListAndFriendList(boolean refresh) {
        return shareReqGetShareListAndFriendListNative(mNativeContextPointer, refresh);
    }

    public int shareReqHandleInvitation(int invitationId, boolean accept) {
        return shareReqHandleInvitationNative(mNativeContextPointer, invitationId, accept);
    }

    public int shareReqModifyDeviceShareInfo(ShareInfoDeviceBean[] shareInfos, int type) {
        return shareReqModifyDeviceShareInfoNative(mNativeContextPointer, shareInfos, type);
    }

    public int shareReqModifySocialShareInfo(ShareInfoSocialBean shareInfo) {
        return shareReqModifySocialShareInfoNative(mNativeContextPointer, shareInfo);
    }

    public int shareReqQueryMyShareList(boolean refresh) {
        // true selects the caller's own shares; shareReqQueryOtherShareList passes false to the
        // same native call.
        return shareReqQueryListNative(mNativeContextPointer, true, refresh);
    }

    public int shareReqQueryOtherShareList(boolean refresh) {
        return shareReqQueryListNative(mNativeContextPointer, false, refresh);
    }

    public int cloudReqEnableTerminalBind(String account, String terminalId) {
        return cloudReqEnableTerminalBindNative(account, terminalId, mNativeContextPointer);
    }

    public int cloudReqLogin(String account, String password, String extra, boolean flag) {
        return cloudReqLoginNative(account, password, extra, flag ? 1 : 0, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String text, String type, String group, String extra) {
        return cloudSanityCheckWithGroupNative(text, type, group, extra, mNativeContextPointer);
    }

    public DeviceBean devGetDeviceBeanByCloudId(String cloudId, int channelId, int listType) {
        return devGetDeviceBeanByCloudIdNative(mNativeContextPointer, cloudId, channelId, listType);
    }

    /**
     * Argument order here is deviceId, listType, channelId, while devGetDeviceBeanByCloudId takes
     * channelId before listType.
     */
    public DeviceBean devGetDeviceBeanById(long deviceId, int listType, int channelId) {
        return devGetDeviceBeanByIdNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    @Override
    public ArrayList<GroupBean> devGetGroupList() {
        return devGetGroupListNative(mNativeContextPointer);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long deviceId, int channelId, int listType, boolean flag) {
        return devOnGetAllPresetNative(mNativeContextPointer, deviceId, channelId, listType, flag ? 1 : 0);
    }

    /*********************************** Interaction -> Core *****************************************/
    /*********************************** Core -> Interaction *****************************************/

    private EventDispatcher mEventBus = new EventDispatcher();

    public void registerStickyEventListener(Object listener){
        // Sticky registration also delivers the last sticky event already posted, which is the
        // newest app version check when its id has been set.
        mEventBus.registerSticky(listener);
    }

    /*
     * 触发事件回调函数给UI层
     */
    public int mCheckNewestAppVersionID = Integer.MIN_VALUE;

    public void postAppEvent(int id, int subid, int devId, long timeStamp,
                             byte[] info) {

        // The event is built before logging, so toString runs on every post whether or not anyone
        // is listening.
        IPCAppEvent event = new IPCAppEvent.AppEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAppEvent = " + event.toString());
        // Only the event whose id matches mCheckNewestAppVersionID is posted sticky, so a listener
        // registered later through registerStickyEventListener still receives the last one; every
        // other event reaches only listeners registered at the moment of posting. While the field
        // keeps Integer.MIN_VALUE, no event id matches and nothing is posted sticky.
        if (id == mCheckNewestAppVersionID) {
            mEventBus.postSticky(event);
        } else {
            mEventBus.post(event);
        }
    }

    public void postAlbumEvent(int id, int subid, int devId, long timeStamp,
                               byte[] info) {
        IPCAppEvent event = new IPCAppEvent.AlbumEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAlbumEvent = " + event.toString());
        // Album, broadcast and comm events are never sticky; only postAppEvent can post sticky.
        mEventBus.post(event);
    }

    public void postAppBroadcastEvent(int id, int subid, int devId, long timeStamp,
                                      byte[] info) {
        IPCAppEvent event = new IPCAppEvent.AppBroadcastEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postAppBroadcastEvent = " + event.toString());
        mEventBus.post(event);
    }

    public void postCommEvent(int id, int subid, int devId, long timeStamp,
                              byte[] info) {
        IPCAppEvent event = new IPCAppEvent.CommEvent(id, subid, devId, timeStamp, info);
        Logger.log(TAG, "Android postCommEvent = " + event.toString());
        mEventBus.post(event);
    }

    public void postEvent(Object object) {
        // Posts any object unchanged, with no wrapping into IPCAppEvent and no logging.
        mEventBus.post(object);
    }

    @Override
    public void registerEventListener(Object listener) {
        mEventBus.register(listener);
    }

    @Override
    public void unregisterEventListener(Object listener) {
        // Listeners registered through either method should be unregistered here when their owner
        // goes away.
        mEventBus.unregister(listener);
    }

    public void updateMainTab(int tabType) {
        Logger.log(TAG, "updateMainTab " + tabType);
        // Tab updates go out as a plain AppEvent with id -1, the tab type as subid, and zero
        // device id, zero timestamp and null info. Since -1 is not the initial sticky id, the
        // event is delivered only to listeners registered at that time.
        mEventBus.post(new IPCAppEvent.AppEvent(-1, tabType, 0, 0L, null));
    }
    /*********************************** Core -> Interaction *****************************************/
}
