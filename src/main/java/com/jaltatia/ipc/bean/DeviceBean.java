package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One device or one channel view of a device, shown as an expandable group whose children are its
 * ChannelBeans and passed between components as a Parcelable. Most fields are capability or switch
 * values filled in by the setBaseInfo and setting-info methods.
 */
public class DeviceBean implements ExpandableRecyclerViewAdapter.ExpandableGroup, CheckableExpandableRecyclerViewAdapter.ExpandableGroup<ChannelBean>, Parcelable {
    /**
     * Values of mDeviceStatus. setBaseInfo derives the value from the isOthers and isSharing
     * flags.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SHARING = 1;
    public static final int STATUS_SHARED_FROM_OTHERS = 2;

    private long mDeviceID;
    private String mCloudDeviceID;
    private int mType;
    private int mSubType;
    private String mIP;
    private String mAlias;
    private String mSSID;
    private String mQRCode;
    private boolean mIsOnline;
    private boolean mIsSupportOnline;
    private boolean mIsNeedInputPassword;
    private boolean mIsSupportModuleSpecProtocol;
    private boolean mIsSupportShare;
    private boolean mIsSupportPlayback;
    private boolean mIsSupportEvent;
    private boolean mIsSupportAudio;
    private boolean mIsSupportMicrophoneVolume;
    private boolean mIsSupportSpeakerVolume;
    private boolean mIsSupportMotor;
    private boolean mIsSupportPtz;
    private boolean mIsSupportPassengerStatistics;// 是否支持客流计数功能
    private boolean mIsSupportHeatMap;
    private boolean mIsHideInactiveChannels;// 是否隐藏密钥码不对的通道
    private boolean mIsAlarmPushOnAtHome;    //是否开启在家情况下消息设置
    private boolean mIsAlarmPushOnOutDoor;    //是否开启不在家情况下消息设置
    private boolean mIsAlarmOnAtHome;//在家情况下是否开启移动侦测动能
    private boolean mIsAlarmOnOutDoor;//不在家情况下是否开启移动侦测动能
    private boolean mIsLenMaskAtHome;//在家情况下镜头遮蔽是否开启
    private boolean mIsLenMaskOutDoor;//不在家情况下镜头遮蔽是否开启
    private int mDeviceShare;//设备是否有分享权限
    private int mMicrophoneVolume;//麦克风音量
    private int mSpeakerVolume;//喇叭音量
    private boolean mIsHeatMapOpenEnabled;//是否打开热力图
    private ArrayList<ChannelBean> mChannelList;
    private ShareContactsBean mOwner;
    private boolean mIsShareEnable;
    private boolean mIsUnFormatSD;
    private int mDeviceStatus;
    private boolean mIsBind;
    /**
     * Defaults to true, so NVR and multi-sensor devices start out expandable until
     * setExpandable(false) is called.
     */
    private boolean mExpandable = true;
    /**
     * -1 means the bean stands for the whole device rather than one channel.
     */
    private int mChannelID = -1;//默认-1

    private String mUserName;
    private String mPassword;
    private int mHttpPort;
    private String mMac;
    private int mFWNewNotify; // 是否有新固件
    private String mFirmwareVersion;
    private String mReleaseLog;
    private String mNewVersion;
    private String mModelWithHWVersion;

    private boolean mMessagePushStatus;
    private boolean mSupportLED;
    private boolean mSupportTargetTrack;
    private boolean mSupportLocalStorage;
    private boolean mIsSupportDeviceAlarm;// 设备声光报警
    private boolean mIsSupportSoundAlarm;
    private boolean mIsSupportLightAlarm;

    private boolean mIsSupportVideoDetDigitalSensibility; // 设备是否支持sdk移动侦测灵敏度
    private boolean mLEDStatus;
    private boolean mTargetTrackStatus;
    private boolean mIsSupportTargetTrackPeopleEnhance;  // 是否支持人形跟踪增强功能
    private boolean mTargetTrackPeopleEnhanceEnabled;  // 人形跟踪增强功能是否开启
    private boolean mDeviceAlarmStatus;
    private int mImageSwitchFlipType; // 镜像翻转
    private int mImageSwitchRotateType; // 画面旋转
    private boolean mSupportMessagePush;  //设备是否支持消息推送
    private int mRecordPlan;
    private int mRecordPlanMaxSection;
    private boolean mIsRecordPlanEnable;
    private boolean mIsSupportRecordPlan; // 是否支持录像计划
    private boolean mIsSupportRecordTiming; // 是否支持定时录像
    private boolean mIsSupportRecordMotion; // 是否支持移动侦测录像
    private boolean mIsSupportTimingReboot; // 是否支持设备定时重启
    private boolean mIsSupportVoiceCallMode;// 是否支持通话模式
    private boolean mIsSupportFishEye; // 是否支持鱼眼
    private boolean mIsSupportSmartMsgPushCapability; // 是否支持消息推送的能力
    private boolean mIsFishEyeSupportTopMode; // 鱼眼是否支持吊顶模式
    private boolean mIsFishEyeSupportWallMode; // 鱼眼是否支持壁装模式
    private boolean mIsFishEyeCircle; // 鱼眼画面是否是圆形
    private boolean mIsFishEyeCenterCalibration; // 鱼眼主界面是否进行中心点的校正
    private float mFishEyeInvalidPixelRatio; // 鱼眼画面有效像素与总像素面积的比例值
    private float mFishEyeCirlceCenterX; // 鱼眼圆心点在总鱼眼画面的位置，X坐标（左上角为原点，0~1）
    private float mFishEyeCircleCenterY; // 鱼眼圆心点在总鱼眼画面的位置，Y坐标（左上角为原点，0~1）
    private float mFishEyeRadius; // 鱼眼圆形画面的半径

    private boolean mIsSupportClientConnectionInfo; // 是否支持客户端连接信息
    private boolean mIsSupportConnectWifi; // 是否支持连接WiFi
    private boolean mIsSupportCondenseVideo; // 是否支持倍速回放录像
    private boolean mIsSupportSeparateSoundAlarm; // 是否支持独立出声音报警
    private boolean mIsSupportSeparateLightAlarm; // 是否支持独立出灯光报警
    private boolean mIsSupportLinkageCapability; // 是否支持回放联动能力

    private boolean mIsSoundAlarmOn; // 声音报警是否开启;
    private boolean mIsLightAlarmOn; // 灯光报警是否开启;

    private int mMaxScheduleNum; // 支持的最大时间表数量
    private int mSensitivity;    //该设备移动侦测灵敏度
    private int mVoiceCallMode;  //对讲的模式
    private int mDeviceAlarmVoiceType;
    private int mDeviceAlarmMode;//设备声光报警模式0报警超时结束模式；1报警区间模式。报警模式为区间模式时，DeviceAlarmEndTime字段无效。
    private int mWDGain;
    private boolean mIsWideDynamicOn;
    private boolean mIsSupportWirelessHotspot;
    private boolean mIsEnableWirelessHotspot;
    private boolean mHasConfigWifiPassword;
    /**
     * Defaults to true so a bean that never received share info behaves as being inside its share
     * period.
     */
    private boolean mInSharePeriod = true;  //在分享设备的可分享时间段内
    private boolean mMediaEncryptStatus; // 媒体文件加密状态，比如flv封装文件
    private boolean mIsSupportMediaEncrypt;
    private String mSerialNumber;	//序列号，提供给第三方云管理平台的关键字段
    private boolean mIsSupportVideoMsg;// 是否支持视频留言功能
    private boolean mVideoMsgEnable;// 视频留言功能是否开启
    private boolean mIsSupportGreeter; // 是否支持迎宾
    private boolean mGreeterEnable; // 迎宾是否开启
    private boolean mIsSupportCloudStorage; // 是否支持云存储
    private boolean mIsSupportLensMask; // 是否支持隐私遮蔽
    private boolean mIsSupportReonboarding; // 是否支持网络等异常的三次补录
    private boolean mIsSupportAICapability; // 是否支持拉取云端分析结果功能（人和车拉取trigger）
    private boolean mIsSupportFaceGallery; // 是否支持用户人脸库
    private boolean mIsSupportCloudFaceGallery; // 是否支持大数据人脸库
    private boolean mIsSupportFaceGalleryUpload; // 是否支持大数据人脸库上传
    private boolean mIsSupportFaceCombine; // 是否支持人脸比对结果叠加
    private boolean mIsSupportPeopleGallery; // 是否支持人体库
    private boolean mIsSupportFaceComparison; // 是否支持人脸比对报警
    private boolean mIsFaceComparisonEnabled; // 人脸比对报警是否开启
    private boolean mIsFaceComparisonWhiteMode; // 人脸比对是否是白名单模式
    private boolean mFaceGalleryEnabled; // 设备上第三方陌生人/疑似客户/vip人脸库是否开启
    private boolean mCloudFaceGalleryEnabled; // 云陌生人/疑似客户/vip人脸库是否开启
    private boolean mPeopleGalleryEnabled;  // 设备上第三方/客户/员工/陌生人人体库是否开启
    private boolean mIsSupportVerificationChangePwd;// 是否支持二次验证修改密码
    private boolean mIsSupportCorridor;// 是否支持走廊模式
    private boolean mIsSupportPersonalizedAudio; // 是否支持个性化语音
    private boolean mIsSupportMultiSensor; // 是否支持枪球联动
    private int mMultiSensorDeviceType; // 多传感器设备类型 ：变焦双目或广角特写类型
    private int mFaceComparisonAlarmSource; //人脸比对报警源
    private int mFaceGalleryMaxFamilyFaceNum;// 设备上第三方陌生人库/客户/vip可注册人脸库上限
    private boolean mIsSupportWeather;// 是否支持天气
    private boolean mWeatherEnable; // 天气小助手是否开启;
    private String mWeatherCityId;// 天气获取城市id
    private int mAIAssistantMsgPushPlanMaxNum;// 支持的ai消息推送计划上限数量
    private boolean mIsCloudMsgPushOn; // 云推送是否开启
    private boolean mIsShortMsgPushOn; // 短信推送是否开启
    private String mPhoneNumber; // 短信推送手机号
    private boolean mIsSupportAudioAlarmClock; // 是否支持语音闹钟
    private int mAudioAlarmClockNum; // 已创建的语音闹钟个数
    private boolean mIsSupportThumbDownload; // 是否支持md5或thumb_name下载,ssl补叫使用
    private boolean mIsSupportSoundTargetTrack;// 是否支持声音跟踪
    private boolean mSoundTrackEnabled;// 声音跟踪是否开启(ai主页使用)
    private boolean mIsSupportAudioCommand; // 是否支持语音命令
    private boolean mAudioCommandEnable;// 语音命令是否开启
    private boolean mIsMobileAccess; // 是否移动联网
    private boolean mIsSupportRemotePlay;// 是否支持手机遥控
    private boolean mIsSupportSetFishEyeConfig;// 是否支持异形安装类型
    private boolean mIsSupportPeopleDetectSensibility;// 是否支持移动侦测或人形侦测灵敏度设置
    private boolean mIsSupportAddRegionForPPD;// 是否支持不规则区域人形侦测
    private boolean mIsSupportSpeech; // 是否支持语音助手

    private boolean mIsSupportAIAssistant = false; //是否支持ai助手（智能录像）

    private int mSelectedMask;//当前选择在设置遮蔽个数

    private String mBelongedGroupId;//归属以设备为组的组id（对非isolation设备无意义）

    /**
     * Sets the same -1 whole-device channel id as the field initialiser.
     */
    public DeviceBean() {
        mChannelID = -1;
    }

    /**
     * Copies the full settings snapshot field by field. The parameter order is positional, so
     * adding a value means updating every caller in the same order.
     */
    private void setIPCSettingInfo(boolean messagePushStatus, boolean isSupportLED,
                                   boolean isSupportLocalStorage, boolean LEDStatus,
                                   boolean targetTrackStatus, int imageSwitchFlipType,
                                   int imageSwitchRotateType, boolean deviceAlarmStatus, boolean isSupportRecordPlan,
                                   boolean isSupportRecordTiming, boolean isSupportRecordMotion, int recordPlan,
                                   boolean recordPlanEnable, int recordPlanMaxSection,
                                   boolean supportMessagePush, boolean isSupportVoiceCallMode,
                                   int sensitivity, int voiceCallModel,
                                   int DeviceAlarmVoiceType, boolean isSupportTimingReboot,
                                   boolean isWideDynamicOn, int WDGain,
                                   boolean isSupportWirelessHotspot,
                                   boolean isEnableWirelessHotspot, boolean isSupportTargetTrack
            , boolean isSupportDeviceAlarm, boolean isSupportVideoDetDigitalSensibility, String serialNumber,
                                   boolean isSupportFishEye, boolean isFishEyeSupportTopMode, boolean isFishEyeSupportWallMode,
                                   boolean isFishEyeCircle, boolean isFishEyeCenterCalibration, float fishEyeInvalidPixelRatio,
                                   float fishEyeCirlceCenterX, float fishEyeCircleCenterY, float fishEyeRadius,
                                   boolean isSupportMicrophoneVolume, boolean isSupportSpeakerVolume, int microphoneVolume, int speakerVolume,
                                   boolean isHeatMapEnabled, boolean isSupportSoundAlarm, boolean isSupportLightAlarm,
                                   int deviceAlarmMode, boolean isSupportClientConnectionInfo, boolean isSupportConnectWifi,
                                   boolean isSupportSmartMsgPushCapability, boolean isSupportCondenseVideo, boolean isSupportVideoMsg,
                                   boolean videoMsgEnable, boolean isSupportGreeter, boolean greeterEnable,
                                   boolean mediaEncryptStatus, boolean isSupportMediaEncrypt,
                                   boolean isSupportLensMask, boolean isSupportVerificationChangePwd, boolean isSupportSeparateSoundAlarm,
                                   boolean isSupportSeparateLightAlarm, int maxScheduleNum, boolean isSupportLinkageCapability,
                                   boolean isSoundAlarmOn, boolean isLightAlarmOn, boolean isSupportFaceComparison,
                                   boolean isFaceComparisonEnabled, boolean isFaceComparisonWhiteMode, boolean isSupportPersonalizedAudio,
                                   boolean isSupportFaceGalleryUpload, boolean isSupportTargetTrackPeopleEnhance, boolean targetTrackPeopleEnhanceEnabled,
                                   boolean isSupportCloudFaceGallery, boolean cloudFaceGalleryEnabled, int faceComparisonAlarmSource,
                                   int faceGalleryMaxFamilyFaceNum, boolean weatherEnable, String weatherCityId,
                                   int audioAlarmClockNum, boolean isSupportSoundTargetTrack, boolean soundTrackEnabled,
                                   boolean isSupportPeopleDetectSensibility, boolean isSupportAddRegionForPPD,
                                   boolean isSupportAudioCommand, boolean audioCommandEnable, boolean isSupportAI,
                                   int aiAssistantMsgPushPlanMaxNum, boolean isCloudMsgPushOn, boolean isShortMsgPushOn,
                                   String phoneNumber, boolean isSupportFaceCombine) {

        this.mMessagePushStatus = messagePushStatus;
        this.mSupportLED = isSupportLED;
        this.mSupportLocalStorage = isSupportLocalStorage;
        this.mLEDStatus = LEDStatus;
        this.mTargetTrackStatus = targetTrackStatus;
        this.mDeviceAlarmStatus = deviceAlarmStatus;
        this.mImageSwitchFlipType = imageSwitchFlipType;
        this.mImageSwitchRotateType = imageSwitchRotateType;
        this.mSupportMessagePush = supportMessagePush;

        this.mRecordPlan = recordPlan;
        this.mIsRecordPlanEnable = recordPlanEnable;
        this.mRecordPlanMaxSection = recordPlanMaxSection;
        this.mIsSupportRecordPlan = isSupportRecordPlan;
        this.mIsSupportRecordTiming = isSupportRecordTiming;
        this.mIsSupportRecordMotion = isSupportRecordMotion;
        this.mIsSupportVoiceCallMode = isSupportVoiceCallMode;
        this.mSensitivity = sensitivity;
        this.mVoiceCallMode = voiceCallModel;
        this.mDeviceAlarmVoiceType = DeviceAlarmVoiceType;
        this.mIsSupportTimingReboot = isSupportTimingReboot;
        this.mIsWideDynamicOn = isWideDynamicOn;
        this.mWDGain = WDGain;
        this.mIsSupportWirelessHotspot = isSupportWirelessHotspot;
        this.mIsEnableWirelessHotspot = isEnableWirelessHotspot;
        this.mSerialNumber = serialNumber;
        this.mSupportTargetTrack = isSupportTargetTrack;
        this.mIsSupportDeviceAlarm = isSupportDeviceAlarm;

        this.mIsSupportVideoDetDigitalSensibility = isSupportVideoDetDigitalSensibility;
        this.mIsSupportFishEye = isSupportFishEye;
        this.mIsFishEyeSupportTopMode = isFishEyeSupportTopMode;
        this.mIsFishEyeSupportWallMode = isFishEyeSupportWallMode;
        this.mIsFishEyeCircle = isFishEyeCircle;
        this.mIsFishEyeCenterCalibration = isFishEyeCenterCalibration;
        this.mFishEyeInvalidPixelRatio = fishEyeInvalidPixelRatio;
        this.mFishEyeCirlceCenterX = fishEyeCirlceCenterX;
        this.mFishEyeCircleCenterY = fishEyeCircleCenterY;
        this.mFishEyeRadius = fishEyeRadius;

        this.mIsSupportMicrophoneVolume = isSupportMicrophoneVolume;
        this.mIsSupportSpeakerVolume = isSupportSpeakerVolume;
        this.mMicrophoneVolume = microphoneVolume;
        this.mSpeakerVolume = speakerVolume;

        this.mIsHeatMapOpenEnabled = isHeatMapEnabled;
        this.mIsSupportSoundAlarm = isSupportSoundAlarm;
        this.mIsSupportLightAlarm = isSupportLightAlarm;
        this.mDeviceAlarmMode = deviceAlarmMode;
        this.mIsSupportClientConnectionInfo = isSupportClientConnectionInfo;
        this.mIsSupportConnectWifi = isSupportConnectWifi;
        this.mIsSupportSmartMsgPushCapability = isSupportSmartMsgPushCapability;
        this.mIsSupportCondenseVideo = isSupportCondenseVideo;
        this.mIsSupportVideoMsg = isSupportVideoMsg;
        this.mVideoMsgEnable = videoMsgEnable;
        this.mIsSupportGreeter = isSupportGreeter;
        this.mGreeterEnable = greeterEnable;
        this.mMediaEncryptStatus = mediaEncryptStatus;
        this.mIsSupportMediaEncrypt = isSupportMediaEncrypt;
        this.mIsSupportLensMask = isSupportLensMask;
        this.mIsSupportVerificationChangePwd = isSupportVerificationChangePwd;
        this.mIsSupportSeparateSoundAlarm = isSupportSeparateSoundAlarm;
        this.mIsSupportSeparateLightAlarm = isSupportSeparateLightAlarm;
        this.mMaxScheduleNum = maxScheduleNum;
        this.mIsSupportLinkageCapability = isSupportLinkageCapability;
        this.mIsSoundAlarmOn = isSoundAlarmOn;
        this.mIsLightAlarmOn = isLightAlarmOn;
        this.mIsSupportFaceComparison = isSupportFaceComparison;
        this.mIsFaceComparisonEnabled = isFaceComparisonEnabled;
        this.mIsFaceComparisonWhiteMode = isFaceComparisonWhiteMode;
        this.mIsSupportPersonalizedAudio = isSupportPersonalizedAudio;
        this.mIsSupportFaceGalleryUpload = isSupportFaceGalleryUpload;
        this.mIsSupportTargetTrackPeopleEnhance = isSupportTargetTrackPeopleEnhance;
        this.mTargetTrackPeopleEnhanceEnabled = targetTrackPeopleEnhanceEnabled;
        this.mIsSupportCloudFaceGallery = isSupportCloudFaceGallery;
        this.mIsSupportFaceCombine = isSupportFaceCombine;
        this.mCloudFaceGalleryEnabled = cloudFaceGalleryEnabled;
        this.mFaceComparisonAlarmSource = faceComparisonAlarmSource;
        this.mFaceGalleryMaxFamilyFaceNum = faceGalleryMaxFamilyFaceNum;
        this.mWeatherEnable = weatherEnable;
        this.mWeatherCityId = weatherCityId;
        this.mIsSupportAIAssistant = isSupportAI;
        this.mAIAssistantMsgPushPlanMaxNum = aiAssistantMsgPushPlanMaxNum;
        this.mIsCloudMsgPushOn = isCloudMsgPushOn;
        this.mIsShortMsgPushOn = isShortMsgPushOn;
        this.mPhoneNumber = phoneNumber;
        this.mAudioAlarmClockNum = audioAlarmClockNum;
        this.mIsSupportSoundTargetTrack = isSupportSoundTargetTrack;
        this.mSoundTrackEnabled = soundTrackEnabled;
        this.mIsSupportAudioCommand = isSupportAudioCommand;
        this.mAudioCommandEnable = audioCommandEnable;
        this.mIsSupportPeopleDetectSensibility = isSupportPeopleDetectSensibility;
        this.mIsSupportAddRegionForPPD = isSupportAddRegionForPPD;
    }

    /**
     * Stores the login, port, MAC and firmware details that needUpgrade and the credential getters
     * read.
     */
    private void setSettingInfo(String username, String password, int httpPort, String mac, int FWNewNotify, String newVersion, String firmwareVersion, String releaseLog) {
        this.mUserName = username;
        this.mPassword = password;
        this.mHttpPort = httpPort;
        this.mMac = mac;
        this.mFWNewNotify = FWNewNotify;
        this.mNewVersion = newVersion;
        this.mFirmwareVersion = firmwareVersion;
        this.mReleaseLog = releaseLog;
    }


    /**
     * Folds three states into one int. It returns 0 when the device is offline or does not support
     * push, 1 when push is on and 2 when it is off. For example, online, supported and off gives
     * 2. Compare isMessagePushOn, which ignores the online state.
     */
    public int getMessagePushStatus() {
        int messagePushStatus = 0;

        if (mIsOnline) {
            if (mSupportMessagePush) {
                messagePushStatus = mMessagePushStatus ? 1 : 2;
            }
        }

        return messagePushStatus;
    }

    /**
     * Scene 1 selects the at-home value. Any other scene value, not just 2, selects the
     * out-of-home value.
     */
    public boolean getAlarmPushConfig(int scene) {
        if (scene == 1) {
            return mIsAlarmPushOnAtHome;
        } else {
            return mIsAlarmPushOnOutDoor;
        }
    }

    /**
     * Same scene rule as getAlarmPushConfig: 1 means at home and everything else means out of
     * home.
     */
    public boolean getLenMaskConfig(int scene) {
        if (scene == 1) {
            return mIsLenMaskAtHome;
        } else {
            return mIsLenMaskOutDoor;
        }

    }

    /**
     * Same scene rule: 1 reads the at-home detection switch, and every other value reads the
     * out-of-home one.
     */
    public boolean getAlarmConfig(int scene) {
        if (scene == 1) {
            return mIsAlarmOnAtHome;
        } else {
            return mIsAlarmOnOutDoor;
        }
    }

    public boolean isSoundTrackEnable() {
        return mSoundTrackEnabled;
    }

    /**
     * 判断设备是否可选择：需在线，且未登录或支持在线
     */
    public boolean isSelectable() {
        // Requires the device to be online. It also needs either that no user is logged into the
        // app or that the device supports online mode, so a logged-out user can select any online
        // device.
        return isOnline() && (!IPCApplication.instance.getAppContext().appIsLogin() || isSupportOnline());
    }

    /**
     * Identified purely by the numeric type and subtype pair, here 5 and 5.
     */
    public boolean isSolarController() {
        return mType == 5
                && mSubType == 5;
    }

    /**
     * Type 0 with subtype 4. isCameraDisplay below uses type 1, which isNVR also matches, so that
     * device also counts as an NVR.
     */
    public boolean isDoorBell() {
        return mType == 0
                && mSubType == 4;
    }


    /**
     * Type 1 with subtype 3. Because isNVR checks only mType == 1, such a device also passes
     * isNVR.
     */
    public boolean isCameraDisplay() {
        return mType == 1
                && mSubType == 3;
    }

    /**
     * Call records apply only to a doorbell in scene 0 that this account owns. Devices shared from
     * others are excluded.
     */
    public boolean isSupportCallRecord(int scene) {
        return isDoorBell() && scene == 0 && !isOthers();
    }

    public void SetSubType(int mSubType) {
        this.mSubType = mSubType;
    }

    public int getSubType() {
        return mSubType;
    }

    public int getType() {
        return mType;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public int getHttpPort() {
        return mHttpPort;
    }

    public boolean isHideInactiveChannels() {
        return mIsHideInactiveChannels;
    }

    public boolean isSupportPlayback() {
        return mIsSupportPlayback;
    }

    public boolean isSupportMicrophoneVolume() {
        return mIsSupportMicrophoneVolume;
    }

    public boolean isSupportSpeakerVolume() {
        return mIsSupportSpeakerVolume;
    }


    public boolean hasConfigWifiPassword() {
        return mHasConfigWifiPassword;
    }

    /**
     * The per-share time window only applies to devices shared from others (status 2). Normal and
     * sharing devices always report true here, whatever mInSharePeriod holds.
     */
    public boolean isInSharePeriod() {
        return 2 != mDeviceStatus || mInSharePeriod;
    }

    /**
     * Same rule as isInSharePeriod. The share-enable flag is consulted only for status 2, and all
     * other statuses return true.
     */
    public boolean isIsShareEnable() {
        return 2 != mDeviceStatus || mIsShareEnable;
    }

    /**
     * Built from the same two fields equals compares, device id and type, so equal beans always
     * hash alike. The 64-bit id is folded to 32 bits by XOR-ing its high half into its low half,
     * as Long.hashCode does.
     */
    @Override
    public int hashCode() {
        int result = (int) (getDeviceID() ^ (getDeviceID() >>> 32));
        result = 31 * result + getType();
        return result;
    }

    /**
     * Two beans are equal when device id and type match, regardless of channel, alias or any other
     * state. A device bean and a channel view of it with a different type are therefore distinct
     * in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Uses an exact class comparison instead of instanceof, so a subclass instance never
        // equals a DeviceBean, which keeps equals symmetric.
        if (o == null || DeviceBean.class != o.getClass()) {
            return false;
        }
        DeviceBean input = (DeviceBean) o;
        return (this.getDeviceID() == input.getDeviceID() && this.getType() == input.getType());
    }

    public boolean isSupportModuleSpecProtocol() {
        return mIsSupportModuleSpecProtocol;
    }

    public boolean isNotSupportModuleSpecProtocol() {
        return !mIsSupportModuleSpecProtocol;
    }

    /**
     * Checks the type alone and ignores the subtype, so every type-1 subtype is treated as an NVR.
     */
    public boolean isNVR() {
        return mType == 1;
    }

    public boolean isSharing() {
        return mDeviceStatus == STATUS_SHARING;
    }

    public boolean isOthers() {
        return mDeviceStatus == STATUS_SHARED_FROM_OTHERS;
    }

    public boolean isSupportOnline() {
        return mIsSupportOnline;
    }

    public boolean isSupportMessagePush() {
        return mSupportMessagePush;
    }

    /**
     * Returns entry 0 of the channel list without checking any channel state. Returns null when
     * the list is null or empty.
     */
    public ChannelBean getFirstActiveChannel() {
        return getChannelNum() != 0 ? mChannelList.get(0) : null;
    }

    /**
     * Linear search by channel id. It returns the first match, so with duplicate ids later entries
     * are never returned, and it returns null when no channel matches.
     */
    public ChannelBean getChannelBeanByID(int channelID) {
        for (ChannelBean channelBean : mChannelList) {
            if (channelBean.getChannelID() == channelID) {
                return channelBean;
            }
        }
        return null;
    }

    public int getDeviceShare() {
        return mDeviceShare;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getReleaseLog() {
        return mReleaseLog;
    }

    public String getNewFirmwareVersion() {
        return mNewVersion;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * 获取型号（MODEL）
     */
    public String getModel() {
        String model;
        int index = mModelWithHWVersion.indexOf(" ");
        if (index > 0) {
            model = mModelWithHWVersion.substring(0, index);
        } else {
            model = mModelWithHWVersion;
        }
        return model;
    }

    /**
     * 获取型号（MODEL）+硬件版本号（HW）
     */
    public String getModelWithHWVersion() {
        return mModelWithHWVersion;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public int getMicrophoneVolume() {
        return mMicrophoneVolume;
    }

    public int getSpeakerVolume() {
        return mSpeakerVolume;
    }

    public ArrayList<ChannelBean> getChannelList() {
        return mChannelList;
    }

    /**
     * Indexes the list directly, so position must lie within 0 and getChannelListSize() - 1.
     */
    public ChannelBean getChannelItem(int position) {
        return mChannelList.get(position);
    }

    /**
     * Null-tolerant size, like getChannelNum: a list that was never set counts as 0.
     */
    public int getChannelListSize() {
        if (mChannelList == null) {
            return 0;
        }

        return mChannelList.size();
    }

    /**
     * Unlike getMessagePushStatus, this does not look at mIsOnline. An offline device with push
     * supported and on still returns true.
     */
    public boolean isMessagePushOn() {
        return isSupportMessagePush() && mMessagePushStatus;
    }

    public boolean isSupportLED() {
        return mSupportLED;
    }

    public boolean getLEDStatus() {
        return mLEDStatus;
    }

    public boolean getTargetTrackStatus() {
        return mTargetTrackStatus;
    }

    public boolean isSupportAudio() {
        return mIsSupportAudio;
    }

    public boolean isSupportMotor() {
        return mIsSupportMotor;
    }

    public boolean isSupportPtz() {
        return mIsSupportPtz;
    }

    public boolean isSupportPassengerStatistics() {
        return mIsSupportPassengerStatistics;
    }

    public boolean isSupportHeatMap() {
        return mIsSupportHeatMap;
    }

    public boolean isUnFormatSD() {
        return this.mIsUnFormatSD;
    }

    /**
     * Hands out the live channel list, not a copy, and may return null before setChannelList has
     * been called.
     */
    @Override
    public List<ChannelBean> getChildren() {
        return this.mChannelList;
    }

    /**
     * Only NVRs and multi-sensor devices can expand into channel rows, and only while mExpandable
     * is true. mExpandable defaults to true and is changed by setExpandable.
     */
    @Override
    public boolean isExpandable() {
        return (isNVR() || isSupportMultiSensor()) && this.mExpandable;
    }

    /**
     * Counts children only when a channel list exists. A multi-sensor device reports all its
     * channels even when mExpandable is false and isExpandable therefore returns false. With no
     * list, the count is 0.
     */
    @Override
    public int getChildCount() {
        if (mChannelList != null && (this.isExpandable() || this.isSupportMultiSensor())) {
            return mChannelList.size();
        } else {
            return 0;
        }

    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Links every channel back to this device before storing the list, so any channel reached
     * through this bean can find its parent. The list itself is kept by reference, not copied.
     */
    public void setChannelList(ArrayList<ChannelBean> channelList) {
        for (ChannelBean bean : channelList) {
            bean.setRelatedDevice(this);
        }
        this.mChannelList = channelList;
    }

    public void setExpandable(boolean expandable) {
        this.mExpandable = expandable;
    }

    public void setBaseInfo(long deviceID, int type, int subType, String alias, String ip, String qrCode,
                            String cloudDeviceId, boolean isOnline, boolean isSupportOnline, boolean isNeedInputPassword,
                            boolean isSupportPlayback, boolean isSupportModuleSpecProtocol, boolean isSupportShare,
                            boolean isSupportEvent, boolean isSupportAudio, boolean isSupportMotor, boolean isSupportPtz,
                            boolean isSupportPassengerStatistics, boolean isSupportHeatMap, String wifiSSID,
                            boolean hasConfigWifiPassword, boolean isUnFormatSD, boolean isOthers,
                            boolean isSharing, boolean inSharePeriod, boolean isShareEnable,
                            boolean isBind, boolean isHideInactiveChannels, boolean alarmPushHomeMode, boolean alarmPushOutdoor,
                            boolean alarmOnHomeMode, boolean alarmOnOutdoor, boolean isLenMaskHomeMode, boolean isLenMaskOutdoor,
                            int deviceShare, String modelWithHWVersion,
                            boolean isSupportCloudStorage, boolean isSupportReonboarding, boolean isSupportAICapability,
                            boolean isSupportFaceGallery, boolean isSupportPeopleGallery,
                            boolean faceGalleryEnabled, boolean supportCorridor, boolean isSupportMultiSensor,
                            int multiSensorDeviceType, boolean peopleGalleryEnabled, boolean isSupportWeather,
                            boolean isSupportThumbDownload, boolean isSupportAudioAlarmClock,
                            boolean isMobileAccess, boolean remotePlay, boolean isSupportSetFishEyeConfig, boolean supportSpeech) {
        this.mDeviceID = deviceID;
        this.mType = type;
        this.mSubType = subType;
        this.mAlias = alias;
        this.mIP = ip;
        this.mQRCode = qrCode;
        this.mCloudDeviceID = cloudDeviceId;
        this.mIsOnline = isOnline;
        this.mIsSupportOnline = isSupportOnline;
        this.mIsNeedInputPassword = isNeedInputPassword;
        this.mIsSupportPlayback = isSupportPlayback;
        this.mIsSupportModuleSpecProtocol = isSupportModuleSpecProtocol;
        this.mIsSupportShare = isSupportShare;
        this.mIsSupportEvent = isSupportEvent;
        this.mIsSupportAudio = isSupportAudio;
        this.mIsSupportMotor = isSupportMotor;
        this.mIsSupportPtz = isSupportPtz;
        this.mIsSupportPassengerStatistics = isSupportPassengerStatistics;
        this.mIsSupportHeatMap = isSupportHeatMap;
        this.mSSID = wifiSSID;
        this.mIsUnFormatSD = isUnFormatSD;
        // Collapses the two flags into one status. isOthers wins when both are true, so
        // isOthers=true, isSharing=true gives 2 (STATUS_SHARED_FROM_OTHERS), and neither flag
        // gives 0 (STATUS_NORMAL).
        this.mDeviceStatus = isOthers ? 2 : (isSharing ? 1 : 0);
        this.mHasConfigWifiPassword = hasConfigWifiPassword;
        this.mInSharePeriod = inSharePeriod;
        this.mIsShareEnable = isShareEnable;
        this.mIsBind = isBind;
        this.mIsHideInactiveChannels = isHideInactiveChannels;
        // Every call of setBaseInfo resets the channel id to -1, the whole-device default. Callers
        // that need a specific channel must set it afterwards.
        this.mChannelID = -1;//默认-1
        this.mIsAlarmPushOnAtHome = alarmPushHomeMode;    //是否开启在家情况下消息设置
        this.mIsAlarmPushOnOutDoor = alarmPushOutdoor;    //是否开启不在家情况下消息设置
        this.mIsAlarmOnAtHome = alarmOnHomeMode;//在家情况下是否开启移动侦测动能
        this.mIsAlarmOnOutDoor = alarmOnOutdoor;//不在家情况下是否开启移动侦测动能
        this.mIsLenMaskAtHome = isLenMaskHomeMode;//在家情况下是否开启镜头遮蔽
        this.mIsLenMaskOutDoor = isLenMaskOutdoor;// 不在家情况下是否开启镜头遮蔽
        this.mDeviceShare = deviceShare;
        this.mModelWithHWVersion = modelWithHWVersion;
        this.mIsSupportCloudStorage = isSupportCloudStorage;
        this.mIsSupportReonboarding = isSupportReonboarding;
        this.mIsSupportAICapability = isSupportAICapability;
        this.mIsSupportFaceGallery = isSupportFaceGallery;
        this.mIsSupportPeopleGallery = isSupportPeopleGallery;
        this.mIsSupportCorridor = supportCorridor;
        this.mFaceGalleryEnabled = faceGalleryEnabled;
        this.mPeopleGalleryEnabled = peopleGalleryEnabled;
        this.mIsSupportMultiSensor = isSupportMultiSensor;
        this.mMultiSensorDeviceType = multiSensorDeviceType;
        this.mIsSupportWeather = isSupportWeather;
        this.mIsSupportThumbDownload = isSupportThumbDownload;
        this.mIsSupportAudioAlarmClock = isSupportAudioAlarmClock;
        this.mIsMobileAccess = isMobileAccess;
        this.mIsSupportRemotePlay = remotePlay;
        this.mIsSupportSetFishEyeConfig = isSupportSetFishEyeConfig;
        this.mIsSupportSpeech = supportSpeech;
    }

    /**
     * Turns this bean into a view of one channel of the same device. Device-wide values such as
     * id, IP, QR code and capabilities are kept, and the per-channel values come from channelBean.
     * Type and subtype become 0, and isOthers is passed as true, so the status becomes
     * STATUS_SHARED_FROM_OTHERS and the share-period and share-enable flags become meaningful.
     * Most remaining capabilities are forced to false or 0.
     */
    public void setBaseInfo(ChannelBean channelBean) {
        // The device-share value is looked up with getChannelID() before mChannelID is reassigned
        // below. The lookup therefore uses whatever channel id the bean held on entry, not
        // channelBean's id.
        setBaseInfo(getDeviceID(), 0, 0, channelBean.getAlias(), getIP(), getQRCode(), getCloudDeviceID(),
                channelBean.isOnline(), isSupportOnline(), false, isSupportPlayback(), isSupportModuleSpecProtocol(),
                false, isSupportEvent(), isSupportAudio(), isSupportMotor(), isSupportPtz(),
                isSupportPassengerStatistics(), isSupportHeatMap(), getSSID(), hasConfigWifiPassword(), false,
                true, false, channelBean.isInSharePeriod(), channelBean.isShareEnable(),
                isBind(), false, channelBean.getAlarmPushConfig(1),
                channelBean.getAlarmPushConfig(2), channelBean.getAlarmConfig(1),
                channelBean.getAlarmConfig(2), channelBean.getLenMaksConfig(1)
                , channelBean.getLenMaksConfig(2), IPCApplication.instance.getAppContext().devGetDeviceBeanById(getDeviceID(), 0, getChannelID()).getDeviceShare(),
                getModelWithHWVersion(), isSupportCloudStorage(), false, false, false, false, false, false, false, 0, false, false, false, false, false, false, false, false);
        // Must come after the setBaseInfo call, because that call always resets mChannelID to -1.
        // Swapping the two lines would leave the bean pointing at no channel.
        this.mChannelID = channelBean.getChannelID();
    }

    // 设备的宽动态增益换算为界面滚动条的值
    public int getWDGainForUI() {
        return mWDGain / 25 + 1;
    }

    public boolean isWideDynamicOn() {
        return this.mIsWideDynamicOn;
    }

    /**
     * @param gainForUI scroll bar of ui
     */
    public static int getWDGain(int gainForUI) {
        return (gainForUI - 1) * 25;
    }

    public int getDeviceAlarmVoiceType() {
        return mDeviceAlarmVoiceType;
    }

    public boolean isSupportWirelessHotspot() {
        return mIsSupportWirelessHotspot;
    }

    public boolean isEnableWirelessHotspot() {
        return mIsEnableWirelessHotspot;
    }

    public int getMaxScheduleNum() {
        return mMaxScheduleNum;
    }

    public int getChannelNum() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    public boolean isSupportShare() {
        return mIsSupportShare;
    }

    public String getIP() {
        return mIP;
    }

    public boolean getDeviceAlarmStatus() {
        return mDeviceAlarmStatus;
    }

    public int getDeviceAlarmMode() {
        return mDeviceAlarmMode;
    }

    public boolean isHeatMapEnabled() {
        return mIsHeatMapOpenEnabled;
    }

    public void setOwner(ShareContactsBean sc) {
        this.mOwner = sc;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public String getQRCode() {
        return mQRCode;
    }

    public String getMac() {
        return mMac;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public boolean isNeedInputPassword() {
        return mIsNeedInputPassword;
    }

    public String getSSID() {
        return mSSID;
    }

    public int getImageSwitchFlipType() {
        return mImageSwitchFlipType;
    }

    public int getImageSwitchRotateType() {
        return mImageSwitchRotateType;
    }

    public boolean isSupportLocalStorage() {
        return mSupportLocalStorage;
    }

    public boolean isSupportDeviceAlarm() {
        return mIsSupportDeviceAlarm;
    }

    /**
     * True if any of the five alarm capabilities is supported: combined device alarm, separate
     * sound, separate light, sound or light.
     */
    public boolean isSupportAllPatternDeviceAlarm() {
        return isSupportDeviceAlarm() || isSupportSeparateSoundAlarm() || isSupportSeparateLightAlarm() || isSupportSoundAlarm() || isSupportLightAlarm();
    }

    /**
     * 设备是否支持sdk移动侦测灵敏度
     */
    public boolean isSupportVideoDetDigitalSensibility() {
        return mIsSupportVideoDetDigitalSensibility;
    }

    public int getRecordPlan() {
        return mRecordPlan;
    }

    public boolean isRecordPlanEnable() {
        return mIsRecordPlanEnable;
    }

    public int getRecordPlanMaxSection() {
        return mRecordPlanMaxSection;
    }

    public boolean isSupportRecordPlan() {
        return mIsSupportRecordPlan;
    }

    public boolean isSupportRecordTiming() {
        return mIsSupportRecordTiming;
    }

    public boolean isSupportRecordMotion() {
        return mIsSupportRecordMotion;
    }

    public boolean isSupportTimingReboot() {
        return mIsSupportTimingReboot;
    }

    public boolean isSupportVoiceCallMode() {
        return mIsSupportVoiceCallMode;
    }

    public boolean isBind() {
        return mIsBind;
    }

    public boolean isSupportEvent() {
        return mIsSupportEvent;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public int getVoiceCallMode() {
        return mVoiceCallMode;
    }

    public boolean isSupportTargetTrack() {
        return mSupportTargetTrack;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }

    public boolean isFishEyeSupportTopMode() {
        return mIsFishEyeSupportTopMode;
    }

    public boolean isFishEyeSupportWallMode() {
        return mIsFishEyeSupportWallMode;
    }

    public boolean isFishEyeCircle() {
        return mIsFishEyeCircle;
    }

    public boolean isFishEyeCenterCalibration() {
        return mIsFishEyeCenterCalibration;
    }

    public float getFishEyeInvalidPixelRatio() {
        return mFishEyeInvalidPixelRatio;
    }

    public float getFishEyeCirlceCenterX() {
        return mFishEyeCirlceCenterX;
    }

    public float getFishEyeCircleCenterY() {
        return mFishEyeCircleCenterY;
    }

    public float getFishEyeRadius() {
        return mFishEyeRadius;
    }

    /**
     * 获取消息推送开关按钮（声音报警）状态
     */
    public boolean isSoundAlarmEnable() {
        return mIsSoundAlarmOn;
    }

    /**
     * 获取消息推送开关按钮（灯光报警）状态
     */
    public boolean isLightAlarmEnable() {
        return mIsLightAlarmOn;
    }

    public boolean isSupportConnectWifi() {
        return mIsSupportConnectWifi;
    }

    public boolean isSupportClientConnectionInfo() {
        return mIsSupportClientConnectionInfo;
    }

    public boolean isSupportSmartMsgPushCapability() {
        return mIsSupportSmartMsgPushCapability;
    }

    public boolean isSupportCondenseVideo() {
        return mIsSupportCondenseVideo;
    }

    public boolean isGreeterEnable() {
        return mGreeterEnable;
    }

    public boolean isSupportGreeter() {
        return mIsSupportGreeter;
    }

    public boolean isVideoMsgEnable() {
        return mVideoMsgEnable;
    }

    public boolean isSupportVideoMsg() {
        return mIsSupportVideoMsg;
    }

    public boolean getMediaEncryptStatus() {
        return mMediaEncryptStatus;
    }

    public boolean isSupportMediaEncrypt() {
        return mIsSupportMediaEncrypt;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * 是否支持隐私遮蔽
     */
    public boolean isSupportLensMask() {
        return mIsSupportLensMask;
    }

    /**
     * 是否支持离线后三次上线补录功能
     */
    public boolean isSupportReonboarding() {
        return mIsSupportReonboarding;
    }

    public boolean isSupportCloudStorage() {
        return mIsSupportCloudStorage;
    }

    public boolean isSupportSeparateSoundAlarm() {
        return mIsSupportSeparateSoundAlarm;
    }

    public boolean isSupportSeparateLightAlarm() {
        return mIsSupportSeparateLightAlarm;
    }

    public boolean isSupportLinkageCapability() {
        return mIsSupportLinkageCapability;
    }

    //ai是否支持拉取云端分析结果功能（人和车拉取trigger），此开关支持不代表ai能力支持，还需判断其他能力是否支持
    public boolean isSupportAICapability() {
        return mIsSupportAICapability;
    }

    public boolean isSupportPeopleGallery() {
        return mIsSupportPeopleGallery;
    }

    public boolean isPeopleGalleryEnabled() {
        return mPeopleGalleryEnabled;
    }

    public boolean isSupportFaceGallery() {
        return mIsSupportFaceGallery;
    }

    public boolean isFaceGalleryEnabled() {
        return mFaceGalleryEnabled;
    }

    public boolean isSupportCloudFaceGallery() {
        return mIsSupportCloudFaceGallery;
    }

    public boolean isSupportFaceGalleryUpload() {
        return mIsSupportFaceGalleryUpload;
    }

    public boolean isSupportFaceCombine() {
        return mIsSupportFaceCombine;
    }

    public boolean isCloudFaceGalleryEnabled() {
        return mCloudFaceGalleryEnabled;
    }

    public boolean isSupportFaceComparison() {
        return mIsSupportFaceComparison;
    }

    public boolean isFaceComparisonEnabled() {
        return mIsFaceComparisonEnabled;
    }

    public boolean isFaceComparisonWhiteMode () {
        return mIsFaceComparisonWhiteMode;
    }

    public boolean isSupportVerificationChangePwd() {
        return mIsSupportVerificationChangePwd;
    }

    /**
     * Support flag only. Whether the feature is currently on is reported by
     * isTargetTrackPeopleEnhanceEnabled.
     */
    public boolean isSupportTargetTrackPeopleEnhance() {return mIsSupportTargetTrackPeopleEnhance; }

    public boolean isTargetTrackPeopleEnhanceEnabled() { return mTargetTrackPeopleEnhanceEnabled; }

    public boolean isSupportCorridor() {
        return mIsSupportCorridor;
    }

    public boolean isSupportPersonalizedAudio() {
        return mIsSupportPersonalizedAudio;
    }

    public boolean isSupportMultiSensor() {
        return mIsSupportMultiSensor;
    }

    /**
     * @return true 表示变焦双目设备
     */
    public boolean isZoomDualDevice() {
        return mMultiSensorDeviceType == 1;
    }

    /**
     * 是否是广角特写设备
     * @return true 表示广角特写设备
     */
    public boolean isPanoramaCloseupDevice() {
        return mMultiSensorDeviceType == 0;
    }

    public int getFaceComparisonAlarmSource() {
        return mFaceComparisonAlarmSource;
    }

    public int getFaceGalleryMaxFamilyFaceNum() {
        return mFaceGalleryMaxFamilyFaceNum;
    }

    //ai主页是否展示天气模块
    public boolean isSupportWeather() {
        return mIsSupportWeather;
    }

    //天气小助手是否开启
    public boolean isWeatherEnable() {
        return mWeatherEnable;
    }

    //天气卡片城市码
    public String getWeatherCityId() {
        return mWeatherCityId;
    }

    public boolean isSupportAIAssistant() {
        return mIsSupportAIAssistant;
    }

    public int getAIAssistantMsgPushPlanMaxNum() {
        return mAIAssistantMsgPushPlanMaxNum;
    }

    public boolean isCloudMsgPushOn() {
        return mIsCloudMsgPushOn;
    }

    public boolean isShortMsgPushOn() {
        return mIsShortMsgPushOn;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /*是否支持语音闹钟功能*/
    public boolean isSupportVoiceAlarm() {
        return mIsSupportAudioAlarmClock;
    }

    /*返回已建立的语音闹钟个数*/
    public int getAudioAlarmClockNum() {
        return mAudioAlarmClockNum;
    }

    /*异常情况下立即补录请求需要具备md5或者thumb_name*/
    public boolean isSupportThumbDownload() {
        return mIsSupportThumbDownload;
    }

    public boolean isSupportSoundTrack() {
        return mIsSupportSoundTargetTrack;
    }

    public boolean isAudioCommandEnable() {
        return mAudioCommandEnable;
    }

    public boolean isSupportAudioCommand() {
        return mIsSupportAudioCommand;
    }

    public boolean isMobileAccess() {
        return mIsMobileAccess;
    }

    public boolean isSupportRemotePlay() {
        return mIsSupportRemotePlay;
    }

    public boolean isSupportSetFishEyeConfig() {
        return this.mIsSupportSetFishEyeConfig;
    }

    public boolean isSupportPeopleDetectSensibility() {
        return this.mIsSupportPeopleDetectSensibility;
    }

    public boolean isSupportAddRegionForPPD() {
        return this.mIsSupportAddRegionForPPD;
    }


    public boolean isSupportSpeech() {
        return this.mIsSupportSpeech;
    }

    public int getSelectedMask() {
        return mSelectedMask;
    }

    /**
     * Writes only the three switches of the given scene, using the same rule as the getters (1 is
     * at home, anything else is out of home). The other scene's values are left untouched, while
     * the cloud id and type are always overwritten.
     */
    public void setGroupCameraAlarmInfo(String cloudDeviceId, int type, boolean isAlarmPushOn, boolean isAlarmOn, boolean isLenMaskOn, int scene) {
        this.mCloudDeviceID = cloudDeviceId;
        this.mType = type;

        if (scene == 1) {
            this.mIsAlarmPushOnAtHome = isAlarmPushOn;    //是否开启在家情况下消息设置
            this.mIsAlarmOnAtHome = isAlarmOn;//在家情况下是否开启移动侦测动能
            this.mIsLenMaskAtHome = isLenMaskOn;//在家情况下是否开启镜头遮蔽
        } else {
            this.mIsAlarmPushOnOutDoor = isAlarmPushOn;    //是否开启不在家情况下消息设置
            this.mIsAlarmOnOutDoor = isAlarmOn;//不在家情况下是否开启移动侦测动能
            this.mIsLenMaskOutDoor = isLenMaskOn;// 不在家情况下是否开启镜头遮蔽
        }

    }


    /**
     * Overwrites only the cloud id and type and leaves every other field as it was.
     */
    public void setGroupCameraInfo(String cloudDeviceID, int type) {
        this.mCloudDeviceID = cloudDeviceID;
        this.mType = type;


    }

    public void setIsBind(boolean isBind) {
        this.mIsBind = isBind;
    }

    public void setSelectedMask(int selectedMask) {
        this.mSelectedMask = selectedMask;
    }

    /**
     * Changes only the stored switch. getMessagePushStatus and isMessagePushOn still also depend
     * on push support, and the former on the online state.
     */
    public void setMessagePushOn(boolean messagePushOn) {
        mMessagePushStatus = messagePushOn;
    }

    public void setShareEnable(boolean shareEnable) {
        this.mIsShareEnable = shareEnable;
    }

    public void setDeviceID(long deviceID) {
        this.mDeviceID = deviceID;
    }

    public void setFwNewNotify(int fwNewNotify) {
        this.mFWNewNotify = fwNewNotify;
    }

    /**
     * An upgrade is offered only when the notify flag equals 1 and the installed version string
     * differs from the new one. Equal strings suppress it even when the flag is set.
     */
    public boolean needUpgrade() {
        return this.mFWNewNotify == 1 && !this.mFirmwareVersion.equals(this.mNewVersion);
    }

    public void setAudioCommandEnable(boolean enable) {
        mAudioCommandEnable = enable;
    }

    public String getAlias() {
        return mAlias;
    }

    public boolean isSupportSoundAlarm() {
        return mIsSupportSoundAlarm;
    }

    public boolean isSupportLightAlarm() {
        return mIsSupportLightAlarm;
    }

    public void setBelongGroupId(String id) {
        this.mBelongedGroupId = id;
    }

    public String getBelongedGroupId() {
        return mBelongedGroupId;
    }


    // 分享状态的显示文本
    public String getShareStatusString() {
        return getShareStatusString(false);
    }

    String getShareStatusString(boolean ignoreNvr) {
        if (!ignoreNvr && isNVR()) {
            // The shared-from-others text needs the owner's name, so with no owner set this branch
            // is skipped and null is returned instead.
            if (mOwner != null && isNVR() && isOthers()) {
                return IPCApplication.instance.getString(R.string.devicelist_device_status_shared_from_others, mOwner.getNameString());
            } else if (isNVR() && isSharing()) {
                return IPCApplication.instance.getString(R.string.devicelist_device_status_sharing);
            } else {
                return null;
            }
        } else {
            switch (mDeviceStatus) {
                case STATUS_NORMAL:
                    return null;
                case STATUS_SHARING:
                    return IPCApplication.instance.getString(R.string.devicelist_device_status_sharing);
                case STATUS_SHARED_FROM_OTHERS:
                    // Without an owner, a shared-from-others device shows no status text rather
                    // than a sentence with a missing name.
                    return mOwner != null ? IPCApplication.instance.getString(R.string.devicelist_device_status_shared_from_others, mOwner.getNameString()) : null;
                default:
                    return null;
            }
        }
    }


    /**
     * The cover is keyed by device id and the current channel id. The channel id is -1 for a
     * whole-device bean and a real id after setBaseInfo(ChannelBean).
     */
    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID, mChannelID);
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format read back by DeviceBean(Parcel). Each boolean is written
     * as one byte, 1 or 0, and each new field must be appended at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mDeviceID);
        dest.writeInt(this.mType);
        dest.writeInt(this.mSubType);
        dest.writeString(this.mIP);
        dest.writeString(this.mAlias);
        dest.writeString(this.mSSID);
        dest.writeString(this.mQRCode);
        dest.writeString(this.mCloudDeviceID);
        dest.writeByte(this.mIsOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsNeedInputPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportModuleSpecProtocol ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportPlayback ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportMicrophoneVolume ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSpeakerVolume ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportMotor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportPtz ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportPassengerStatistics ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportHeatMap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsHideInactiveChannels ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmPushOnAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmPushOnOutDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmOnAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmOnOutDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLenMaskAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLenMaskOutDoor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mDeviceShare);
        dest.writeInt(this.mMicrophoneVolume);
        dest.writeInt(this.mSpeakerVolume);
        dest.writeByte(this.mIsHeatMapOpenEnabled ? (byte) 1 : (byte) 0);
        // Writes the channels as a typed list. The reader rebuilds them with ChannelBean.CREATOR,
        // so ChannelBean's own parcel layout must stay stable too.
        dest.writeTypedList(this.mChannelList);
        // The owner is written with its class name and read back with ShareContactsBean's class
        // loader. A null owner survives the round trip as null.
        dest.writeParcelable(this.mOwner, flags);
        dest.writeByte(this.mIsShareEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsUnFormatSD ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mDeviceStatus);
        dest.writeByte(this.mIsBind ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUserName);
        dest.writeString(this.mPassword);
        dest.writeInt(this.mHttpPort);
        dest.writeString(this.mMac);
        dest.writeInt(this.mFWNewNotify);
        dest.writeString(this.mFirmwareVersion);
        dest.writeString(this.mReleaseLog);
        dest.writeString(this.mNewVersion);
        dest.writeString(this.mModelWithHWVersion);

        dest.writeByte(this.mMessagePushStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportLED ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportTargetTrack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportLocalStorage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportDeviceAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSoundAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportLightAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportVideoDetDigitalSensibility ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLEDStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTargetTrackStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportTargetTrackPeopleEnhance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTargetTrackPeopleEnhanceEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mDeviceAlarmStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mImageSwitchFlipType);
        dest.writeInt(this.mImageSwitchRotateType);
        dest.writeByte(this.mSupportMessagePush ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRecordPlan);
        dest.writeInt(this.mRecordPlanMaxSection);
        dest.writeByte(this.mIsRecordPlanEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportRecordPlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportRecordTiming ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportRecordMotion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportTimingReboot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportVoiceCallMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportFishEye ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSmartMsgPushCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFishEyeSupportTopMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFishEyeSupportWallMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFishEyeCircle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFishEyeCenterCalibration ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.mFishEyeInvalidPixelRatio);
        dest.writeFloat(this.mFishEyeCirlceCenterX);
        dest.writeFloat(this.mFishEyeCircleCenterY);
        dest.writeFloat(this.mFishEyeRadius);

        dest.writeByte(this.mIsSupportClientConnectionInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportConnectWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportCondenseVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSeparateSoundAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSeparateLightAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportLinkageCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSoundAlarmOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLightAlarmOn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMaxScheduleNum);
        dest.writeInt(this.mSensitivity);
        dest.writeInt(this.mVoiceCallMode);
        dest.writeInt(this.mDeviceAlarmVoiceType);
        dest.writeInt(this.mDeviceAlarmMode);
        dest.writeInt(this.mWDGain);
        dest.writeByte(this.mIsWideDynamicOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportWirelessHotspot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsEnableWirelessHotspot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasConfigWifiPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mInSharePeriod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMediaEncryptStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportMediaEncrypt ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSerialNumber);
        // The channel id is parcelled, so a bean narrowed to one channel by
        // setBaseInfo(ChannelBean) keeps that id after being passed between components.
        dest.writeInt(this.mChannelID);

        dest.writeByte(this.mIsSupportVideoMsg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mVideoMsgEnable ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportGreeter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mGreeterEnable ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportCloudStorage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportLensMask ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportReonboarding ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportAICapability ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportFaceGallery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportCloudFaceGallery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportFaceGalleryUpload ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportFaceCombine ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportPeopleGallery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportFaceComparison ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFaceComparisonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsFaceComparisonWhiteMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFaceGalleryEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mCloudFaceGalleryEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPeopleGalleryEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportVerificationChangePwd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportCorridor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportPersonalizedAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportMultiSensor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMultiSensorDeviceType);
        dest.writeInt(this.mFaceComparisonAlarmSource);
        dest.writeInt(this.mFaceGalleryMaxFamilyFaceNum);
        dest.writeByte(this.mIsSupportWeather ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mWeatherEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mWeatherCityId);
        dest.writeByte(this.mIsSupportAIAssistant ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mAIAssistantMsgPushPlanMaxNum);
        dest.writeByte(this.mIsCloudMsgPushOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsShortMsgPushOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPhoneNumber);
        dest.writeByte(this.mIsSupportAudioAlarmClock ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mAudioAlarmClockNum);
        dest.writeByte(this.mIsSupportThumbDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSoundTargetTrack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSoundTrackEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportAudioCommand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAudioCommandEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsMobileAccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportRemotePlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportSetFishEyeConfig ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportPeopleDetectSensibility ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportAddRegionForPPD ? (byte) 1 : (byte) 0);

        dest.writeByte(this.mIsSupportSpeech ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSelectedMask);
        dest.writeString(this.mBelongedGroupId);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and silently corrupts the
     * restored bean.
     */
    protected DeviceBean(Parcel in) {
        this.mDeviceID = in.readLong();
        this.mType = in.readInt();
        this.mSubType = in.readInt();
        this.mIP = in.readString();
        this.mAlias = in.readString();
        this.mSSID = in.readString();
        this.mQRCode = in.readString();
        this.mCloudDeviceID = in.readString();
        this.mIsOnline = in.readByte() != 0;
        this.mIsSupportOnline = in.readByte() != 0;
        this.mIsNeedInputPassword = in.readByte() != 0;
        this.mIsSupportModuleSpecProtocol = in.readByte() != 0;
        this.mIsSupportShare = in.readByte() != 0;
        this.mIsSupportPlayback = in.readByte() != 0;
        this.mIsSupportEvent = in.readByte() != 0;
        this.mIsSupportAudio = in.readByte() != 0;
        this.mIsSupportMicrophoneVolume = in.readByte() != 0;
        this.mIsSupportSpeakerVolume = in.readByte() != 0;
        this.mIsSupportMotor = in.readByte() != 0;
        this.mIsSupportPtz = in.readByte() != 0;
        this.mIsSupportPassengerStatistics = in.readByte() != 0;
        this.mIsSupportHeatMap = in.readByte() != 0;
        this.mIsHideInactiveChannels = in.readByte() != 0;
        this.mIsAlarmPushOnAtHome = in.readByte() != 0;
        this.mIsAlarmPushOnOutDoor = in.readByte() != 0;
        this.mIsAlarmOnAtHome = in.readByte() != 0;
        this.mIsAlarmOnOutDoor = in.readByte() != 0;
        this.mIsLenMaskAtHome = in.readByte() != 0;
        this.mIsLenMaskOutDoor = in.readByte() != 0;
        this.mDeviceShare = in.readInt();
        this.mMicrophoneVolume = in.readInt();
        this.mSpeakerVolume = in.readInt();
        this.mIsHeatMapOpenEnabled = in.readByte() != 0;
        // Goes through setChannelList rather than assigning the field, so every restored
        // ChannelBean gets its related device pointed back at this new instance instead of being
        // left unset.
        ArrayList<ChannelBean> channelList = in.createTypedArrayList(ChannelBean.CREATOR);
        if (channelList != null) {
            this.setChannelList(channelList);
        }
        this.mOwner = in.readParcelable(ShareContactsBean.class.getClassLoader());
        this.mIsShareEnable = in.readByte() != 0;
        this.mIsUnFormatSD = in.readByte() != 0;
        this.mDeviceStatus = in.readInt();
        this.mIsBind = in.readByte() != 0;
        this.mUserName = in.readString();
        this.mPassword = in.readString();
        this.mHttpPort = in.readInt();
        this.mMac = in.readString();
        this.mFWNewNotify = in.readInt();
        this.mFirmwareVersion = in.readString();
        this.mReleaseLog = in.readString();
        this.mNewVersion = in.readString();
        this.mModelWithHWVersion = in.readString();

        this.mMessagePushStatus = in.readByte() != 0;
        this.mSupportLED = in.readByte() != 0;
        this.mSupportTargetTrack = in.readByte() != 0;
        this.mSupportLocalStorage = in.readByte() != 0;
        this.mIsSupportDeviceAlarm = in.readByte() != 0;
        this.mIsSupportSoundAlarm = in.readByte() != 0;
        this.mIsSupportLightAlarm = in.readByte() != 0;
        this.mIsSupportVideoDetDigitalSensibility = in.readByte() != 0;
        this.mLEDStatus = in.readByte() != 0;
        this.mTargetTrackStatus = in.readByte() != 0;
        this.mIsSupportTargetTrackPeopleEnhance = in.readByte() != 0;
        this.mTargetTrackPeopleEnhanceEnabled = in.readByte() != 0;
        this.mDeviceAlarmStatus = in.readByte() != 0;
        this.mImageSwitchFlipType = in.readInt();
        this.mImageSwitchRotateType = in.readInt();
        this.mSupportMessagePush = in.readByte() != 0;
        this.mRecordPlan = in.readInt();
        this.mRecordPlanMaxSection = in.readInt();
        this.mIsRecordPlanEnable = in.readByte() != 0;
        this.mIsSupportRecordPlan = in.readByte() != 0;
        this.mIsSupportRecordTiming = in.readByte() != 0;
        this.mIsSupportRecordMotion = in.readByte() != 0;
        this.mIsSupportTimingReboot = in.readByte() != 0;
        this.mIsSupportVoiceCallMode = in.readByte() != 0;
        this.mIsSupportFishEye = in.readByte() != 0;
        this.mIsSupportSmartMsgPushCapability = in.readByte() != 0;
        this.mIsFishEyeSupportTopMode = in.readByte() != 0;
        this.mIsFishEyeSupportWallMode = in.readByte() != 0;
        this.mIsFishEyeCircle = in.readByte() != 0;
        this.mIsFishEyeCenterCalibration = in.readByte() != 0;
        this.mFishEyeInvalidPixelRatio = in.readFloat();
        this.mFishEyeCirlceCenterX = in.readFloat();
        this.mFishEyeCircleCenterY = in.readFloat();
        this.mFishEyeRadius = in.readFloat();

        this.mIsSupportClientConnectionInfo = in.readByte() != 0;
        this.mIsSupportConnectWifi = in.readByte() != 0;
        this.mIsSupportCondenseVideo = in.readByte() != 0;
        this.mIsSupportSeparateSoundAlarm = in.readByte() != 0;
        this.mIsSupportSeparateLightAlarm = in.readByte() != 0;
        this.mIsSupportLinkageCapability = in.readByte() != 0;
        this.mIsSoundAlarmOn = in.readByte() != 0;
        this.mIsLightAlarmOn = in.readByte() != 0;
        this.mMaxScheduleNum = in.readInt();
        this.mSensitivity = in.readInt();
        this.mVoiceCallMode = in.readInt();
        this.mDeviceAlarmVoiceType = in.readInt();
        this.mDeviceAlarmMode = in.readInt();
        this.mWDGain = in.readInt();
        this.mIsWideDynamicOn = in.readByte() != 0;
        this.mIsSupportWirelessHotspot = in.readByte() != 0;
        this.mIsEnableWirelessHotspot = in.readByte() != 0;
        this.mHasConfigWifiPassword = in.readByte() != 0;
        this.mInSharePeriod = in.readByte() != 0;
        this.mMediaEncryptStatus = in.readByte() != 0;
        this.mIsSupportMediaEncrypt = in.readByte() != 0;
        this.mSerialNumber = in.readString();
        this.mChannelID = in.readInt();

        this.mIsSupportVideoMsg = in.readByte() != 0;
        this.mVideoMsgEnable = in.readByte() != 0;

        this.mIsSupportGreeter = in.readByte() != 0;
        this.mGreeterEnable = in.readByte() != 0;
        this.mIsSupportCloudStorage = in.readByte() != 0;
        this.mIsSupportLensMask = in.readByte() != 0;

        this.mIsSupportReonboarding = in.readByte() != 0;


        this.mIsSupportAICapability = in.readByte() != 0;
        this.mIsSupportFaceGallery = in.readByte() != 0;
        this.mIsSupportCloudFaceGallery = in.readByte() != 0;
        this.mIsSupportFaceGalleryUpload = in.readByte() != 0;
        this.mIsSupportFaceCombine = in.readByte() != 0;
        this.mIsSupportPeopleGallery = in.readByte() != 0;
        this.mIsSupportFaceComparison = in.readByte() != 0;
        this.mIsFaceComparisonEnabled = in.readByte() != 0;
        this.mIsFaceComparisonWhiteMode = in.readByte() != 0;
        this.mFaceGalleryEnabled = in.readByte() != 0;
        this.mCloudFaceGalleryEnabled = in.readByte() != 0;
        this.mPeopleGalleryEnabled = in.readByte() != 0;
        this.mIsSupportVerificationChangePwd = in.readByte() != 0;
        this.mIsSupportCorridor = in.readByte() != 0;
        this.mIsSupportPersonalizedAudio = in.readByte() != 0;
        this.mIsSupportMultiSensor = in.readByte() != 0;
        this.mMultiSensorDeviceType = in.readInt();
        this.mFaceComparisonAlarmSource = in.readInt();
        this.mFaceGalleryMaxFamilyFaceNum = in.readInt();
        this.mIsSupportWeather = in.readByte() != 0;
        this.mWeatherEnable = in.readByte() != 0;
        this.mWeatherCityId = in.readString();
        this.mIsSupportAIAssistant = in.readByte() != 0;
        this.mAIAssistantMsgPushPlanMaxNum = in.readInt();
        this.mIsCloudMsgPushOn = in.readByte() != 0;
        this.mIsShortMsgPushOn = in.readByte() != 0;
        this.mPhoneNumber = in.readString();
        this.mIsSupportAudioAlarmClock = in.readByte() != 0;
        this.mAudioAlarmClockNum = in.readInt();
        this.mIsSupportThumbDownload = in.readByte() != 0;
        this.mIsSupportSoundTargetTrack = in.readByte() != 0;
        this.mSoundTrackEnabled = in.readByte() != 0;
        this.mIsSupportAudioCommand = in.readByte() != 0;
        this.mAudioCommandEnable = in.readByte() != 0;
        this.mIsMobileAccess = in.readByte() != 0;
        this.mIsSupportRemotePlay = in.readByte() != 0;
        this.mIsSupportSetFishEyeConfig = in.readByte() != 0;
        this.mIsSupportPeopleDetectSensibility = in.readByte() != 0;
        this.mIsSupportAddRegionForPPD = in.readByte() != 0;
        this.mIsSupportSpeech = in.readByte() != 0;
        this.mSelectedMask = in.readInt();
        this.mBelongedGroupId = in.readString();
    }

    /**
     * Parcelable factory. newArray only allocates the array, with every element null.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
