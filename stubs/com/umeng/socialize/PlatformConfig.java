// Stand-in for the Umeng share SDK (com.umeng.*), which no public registry serves: only the
// members this app calls. No share platform is installed here: shares and sign-ins report an
// error through their callbacks and nothing leaves the device.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static Map<SHARE_MEDIA, Platform> configs = new HashMap<>();

    public interface Platform {
        SHARE_MEDIA getName();

        String getAppid();
    }

    public static class APPIDPlatform implements Platform {
        public String appId;
        public String appkey;
        public String redirectUrl;
        private final SHARE_MEDIA media;

        public APPIDPlatform(SHARE_MEDIA media) {
            this.media = media;
        }

        @Override
        public SHARE_MEDIA getName() {
            return media;
        }

        @Override
        public String getAppid() {
            return appId;
        }
    }

    private static void put(SHARE_MEDIA media, String appId, String appKey, String redirectUrl) {
        APPIDPlatform platform = new APPIDPlatform(media);
        platform.appId = appId;
        platform.appkey = appKey;
        platform.redirectUrl = redirectUrl;
        configs.put(media, platform);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey, null);
        put(SHARE_MEDIA.QZONE, appId, appKey, null);
    }

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret, null);
        put(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret, null);
    }

    public static void setDing(String appId) {
        put(SHARE_MEDIA.DINGTALK, appId, null, null);
    }
}
