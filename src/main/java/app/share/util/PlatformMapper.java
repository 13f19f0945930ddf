package app.share.util;

import android.content.Context;

import app.share.platform.Platform;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 框架内自定义的平台类，与友盟内部的平台类 SHARE_MEDIA mapping。
 *
 */
public class PlatformMapper {
    public static SHARE_MEDIA toShareMedia(Platform platform) {
        if (Platform.SINA == platform) {
            return SHARE_MEDIA.SINA;
        } else if (Platform.QQ == platform) {
            return SHARE_MEDIA.QQ;
        } else if (Platform.WEIXIN == platform) {
            return SHARE_MEDIA.WEIXIN;
        } else if (Platform.WEIXIN_CIRCLE == platform) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (Platform.DINGTALK == platform) {
            return SHARE_MEDIA.DINGTALK;
        }
        // A null platform yields null, which is then passed on into the Umeng calls.
        return null;
    }

    public static Platform fromShareMedia(SHARE_MEDIA media) {
        if (SHARE_MEDIA.SINA == media) {
            return Platform.SINA;
        } else if (SHARE_MEDIA.QQ == media) {
            return Platform.QQ;
        } else if (SHARE_MEDIA.WEIXIN == media) {
            return Platform.WEIXIN;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == media) {
            return Platform.WEIXIN_CIRCLE;
        } else if (SHARE_MEDIA.DINGTALK == media) {
            return Platform.DINGTALK;
        }
        // Any SHARE_MEDIA with no enum counterpart maps to null, so listeners may receive a null
        // platform.
        return null;
    }

    public static  boolean isDingTalkSupported (Context context){
        String appId;

        // DingTalk has to be registered first, through applyConfigs or setDingTalk; otherwise the
        // map lookup returns null and getAppid throws.
        appId = PlatformConfig.configs.get(SHARE_MEDIA.DINGTALK).getAppid();
        return  DDShareApiFactory.createDDShareApi(context, appId, true).isDDSupportAPI();
    }
}
