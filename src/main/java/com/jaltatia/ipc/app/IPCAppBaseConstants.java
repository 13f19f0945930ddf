package com.jaltatia.ipc.app;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.bean.PlayerDetectionRegionInfo;

/**
 * IPC APP 常量
 */
public class IPCAppBaseConstants {

    // 两个共享的锁对象
    public static final Object syncLockA = new Object();
    /**
     * Both locks are public static final, so every synchronized block in the app that names them
     * contends on the same two monitors. Code that takes both should always take them in one
     * consistent order to avoid deadlock.
     */
    public static final Object syncLockB = new Object();

    /**
     * This is a mutable holder with public fields. Its integer constants are separate from the
     * instance fields and belong to the same class only for grouping.
     */
    public static class FinishReason {
        public boolean showRetryImage;
        public boolean showErrorCode;
        public String reason;

        /**
         * The two booleans sit next to each other and have the same type, so swapping
         * showRetryImage and showErrorCode at a call site still compiles but flips the UI
         * behaviour. Note that the parameter order differs from the field assignment order.
         */
        public FinishReason(boolean showRetryImage, boolean showErrorCode, String reason) {
            this.showRetryImage = showRetryImage;
            this.reason = reason;
            this.showErrorCode = showErrorCode;
        }

        @Override
        public String toString() {
            // String concatenation turns a null reason into the text "null", so this method never
            // throws for a missing reason.
            return "FinishReason{" +
                    "showRetryImage=" + showRetryImage +
                    ", showErrorCode=" + showErrorCode +
                    ", reason='" + reason + '\'' +
                    '}';
        }

        /**
         * The reason codes are plain ints, not an enum, so callers match them by value. The values
         * are not contiguous (0, 2 to 35, 42, 53, 54), so range checks like "code > X" would
         * wrongly take in the gaps. Each value must stay unique, or two reasons become
         * indistinguishable.
         */
        public static final int IPCMP_FINISH_REASON_TIME_OUT = 0;
        public static final int IPCMP_FINISH_REASON_ERROR = 2;
        public static final int IPCMP_FINISH_REASON_DEVICE_INTER_ERROR = 3;
        public static final int IPCMP_FINISH_REASON_UNSUPPORT_FORMAT = 4; // 不支持的媒体格式
        public static final int IPCMP_FINISH_REASON_TOO_MANY_REQUESTS = 5; // 请求过多
        public static final int IPCMP_FINISH_REASON_SERVICE_UNAVAILABLE = 6; // 服务不可用
        public static final int IPCMP_FINISH_REASON_PAUSED = 7; // 暂停
        public static final int IPCMP_FINISH_REASON_TOO_MANY_CLIENTS = 8; // 客户端请求过多
        public static final int IPCMP_FINISH_REASON_INSUFFICIENT_BANDWIDTH = 9; // 带宽不足
        public static final int IPCMP_FINISH_REASON_STORAGE_ERRORS = 10; // 存储错误
        public static final int IPCMP_FINISH_REASON_RANGE_EXCEEDED = 11; // 超出限定范围
        public static final int IPCMP_FINISH_REASON_NORMAL = 12; // 正常结束
        public static final int IPCMP_FINISH_REASON_SEARCHVIDEO_STORAGEERROR = 13; // 搜索录像时存储错误
        public static final int IPCMP_FINISH_REASON_DEVICE_OFFLINE = 14; // 设备离线
        public static final int IPCMP_FINISH_REASON_DEVICE_UNBIND = 15; // 设备已解绑
        public static final int IPCMP_FINISH_REASON_NO_INTERNET_CONNECTION = 16; // 没有互联网接入
        public static final int IPCMP_FINISH_REASON_NOT_ALLOW_CELLUAR = 17; // 不允许使用蜂窝网
        public static final int IPCMP_FINISH_REASON_CELLULAR_USAGE_REMIND = 18; // 使用蜂窝网提醒
        public static final int IPCMP_FINISH_REASON_OVER_TIME_LIMIT = 19; // 超出时间限制
        public static final int IPCMP_FINISH_REASON_SYSLOCKED = 20; // 系统锁停
        public static final int IPCMP_FINISH_REASON_INVALID_CHANNEL = 21; // 视频通道无效
        public static final int IPCMP_FINISH_REASON_UNSUPPORT_VIDEO_CODEC_TYPE = 22; // 不支持的视频编码类型
        public static final int IPCMP_FINISH_REASON_PARAMETER_ERROR = 23; // 参数错误
        public static final int IPCMP_FINISH_REASON_FREQUENT_REQUEST = 24; // 频繁请求
        public static final int IPCMP_FINISH_REASON_SERVER_INTERNAL_ERROR = 25; // 服务端内部错误
        public static final int IPCMP_FINISH_REASON_SERVER_PERMISSION_DENIED = 26; // 服务端权限不足
        public static final int IPCMP_FINISH_REASON_REQUEST_TIMEOUT = 27; // 请求超时
        public static final int IPCMP_FINISH_REASON_DEVICE_PERMISSION_DENIED = 28; // 设备权限不足
        public static final int IPCMP_FINISH_REASON_TOKEN_EXPIRED = 29; // token过期
        public static final int IPCMP_FINISH_REASON_DEVICE_ID_NOT_EXIST = 30; // 设备id不存在
        public static final int IPCMP_FINISH_REASON_SHARE_EXPIRED = 31; // 设备分享过期
        public static final int IPCMP_FINISH_REASON_DEIVCE_EXCEPTION = 32; // 设备异常
        public static final int IPCMP_FINISH_REASON_SESSION_UNAVAILABLE = 33; // 会话不可用
        public static final int IPCMP_FINISH_REASON_GREETER_FILE_ID_FULL = 34; // 迎宾文件个数达到上限
        public static final int IPCMP_FINISH_REASON_AUTHENTICATION = 35; // 认证失败 IPCMP_FINISH_REASON_AUTHENTICATION
        public static final int IPCMP_FINISH_REASON_CS_NO_STREAM = 42; // CS模式无码流
        public static final int IPCMP_FINISH_REASON_WRONG_FILE_SIZE = 53; // 文件大小错误
        public static final int IPCMP_FINISH_REASON_NO_STORAGE_MEDIA = 54; // 设备无存储介质
        /**
         * The value 1 is declared last, out of order, so scan the whole list for a free number
         * before adding a new code.
         */
        public static final int IPCMP_FINISH_REASON_AUTH_FAILED = 1; // 鉴权失败
    }

    /**
     * 播放器状态实体类
     */
    public static class PlayerAllStatus {
        /**
         * Every field is public and has no default beyond Java's zero, false or null. A freshly
         * created instance therefore reports 0 for every status and reason, which is the same as
         * IPCMP_FINISH_REASON_TIME_OUT for the finish-reason fields.
         */
        public int statusChangeModule;

        public int playerStatus;
        public int channelStatus;
        public int channelFinishReason;
        public int channelFinishCode;  // 错误码
        public int snapshotStatus; //截图
        public int snapshotFinishReason;//截图
        public long snapshotExtraInfo;
        public int recordStatus; //录像
        public int recordFinishReason;
        public int quality;
        public long playTime;//播放时间
        public long recordDuration;//录像时间
        public int searchVideoStatus;
        public int searchVideoFinishReason;
        public int playSpeed;
        public int playVolume;
        public int recordVolume;//录像时的音量值
        public int zoomStatus;
        public String snapshotUrl;
        public String recordUrl;
        /**
         * This holds a JNI-backed byte array. toString prints only that object's own toString, not
         * the bytes.
         */
        public TPByteArrayJNI displayParams;
        public boolean isVoiceActive;
        public boolean isLowerSpeaker;

        //预览
        public float loadingProgress;//加载进度
        public boolean lensMaskEnabled;//镜头遮蔽是否开启
        public long intervalDataReceived;//收到数据时间间隔
        public int fishEyeMode;//当前显示的形状
        public boolean isCruising;//是否正在巡航
        public int cruiseType;//巡航类型
        /**
         * This may be null when no passenger-flow data was filled in. Read it with a null check.
         */
        public PlayerPassengerFlowInfo passengerFlowInfo;//passengerFlow信息
        public int greeterFileID;
        public int motorStatus;
        public int displaySaverPicID;//屏保显示图片id
        public PlayerDetectionRegionInfo playerDetectionRegionInfo;
        public int p2pType;

        @Override
        public String toString() {
            // Fields are listed by hand, so a new field must also be added here or it will be
            // missing from log output. Null references such as the URLs, passengerFlowInfo and
            // playerDetectionRegionInfo are printed as "null" without throwing.
            return "PlayerAllStatus{" +
                    "statusChangeModule=" + statusChangeModule +
                    ", playerStatus=" + playerStatus +
                    ", channelStatus=" + channelStatus +
                    ", channelFinishReason=" + channelFinishReason +
                    ", channelFinishCode=" + channelFinishCode +
                    ", snapshotStatus=" + snapshotStatus +
                    ", snapshotFinishReason=" + snapshotFinishReason +
                    ", snapshotExtraInfo=" + snapshotExtraInfo +
                    ", recordStatus=" + recordStatus +
                    ", recordFinishReason=" + recordFinishReason +
                    ", quality=" + quality +
                    ", playTime=" + playTime +
                    ", recordDuration=" + recordDuration +
                    ", searchVideoStatus=" + searchVideoStatus +
                    ", searchVideoFinishReason=" + searchVideoFinishReason +
                    ", playSpeed=" + playSpeed +
                    ", playVolume=" + playVolume +
                    ", recordVolume=" + recordVolume +
                    ", zoomStatus=" + zoomStatus +
                    ", snapshotUrl='" + snapshotUrl + '\'' +
                    ", recordUrl='" + recordUrl + '\'' +
                    ", displayParams=" + displayParams +
                    ", isVoiceActive=" + isVoiceActive +
                    ", isLowerSpeaker=" + isLowerSpeaker +
                    ", loadingProgress=" + loadingProgress +
                    ", lensMaskEnabled=" + lensMaskEnabled +
                    ", intervalDataReceived=" + intervalDataReceived +
                    ", fishEyeMode=" + fishEyeMode +
                    ", isCruising=" + isCruising +
                    ", cruiseType=" + cruiseType +
                    ", passengerFlowInfo=" + passengerFlowInfo +
                    ", greeterFileID=" + greeterFileID +
                    ", motorStatus=" + motorStatus +
                    ", displaySaverPicID=" + displaySaverPicID +
                    ", playerDetectionRegionInfo=" + playerDetectionRegionInfo +
                    ", p2pType=" + p2pType +
                    '}';
        }

        /**
         * in and out are longs, so counts never overflow an int range.
         */
        public static class PlayerPassengerFlowInfo {
            public long in;
            public long out;
            public long timeStamp;

            @Override
            public String toString() {
                return "PlayerPassengerFlowInfo{" +
                        "in=" + in +
                        ", out=" + out +
                        ", timeStamp=" + timeStamp +
                        '}';
            }
        }

    }
}
