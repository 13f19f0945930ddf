package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share.platform.Platform;
import app.share.platform.ShareConfig;
import app.share.listener.ShareListener;
import app.share.util.PlatformMapper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享、授权的主要管理类
 *
 *  @see ShareConfig 以及 @see Platform 可查看当前支持哪些分享、授权点
 */
public class ShareManager {
    // 单例持久化的对象
    protected volatile static ShareManager instance;
    // 监听回调
    private ShareListener listener;
    // 是否已经初始化，没有初始化时，使用框架提供的默认初始化方法
    private boolean initialized = false;

    // 初始化所需参数
    private Context context;
    private String channel;
    private String appKey;
    // 平台配置
    private Map<Platform, ShareConfig> platformConfigs = new HashMap<>();

    /**
     * Every call enters the synchronized block while instance is null and assigns a new object
     * without re-checking, so two threads racing on the first call can each see a different
     * instance.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                instance = new ShareManager();
            }
        }
        return instance;
    }

    /**
     * The listener is held in one field shared by this method and deleteAuth, so a later call
     * replaces the listener of any request still in flight.
     */
    public void getUserInfo(Activity activity, Platform platform,ShareListener listener){
        applyConfigs();
        this.listener =listener;
        UMShareAPI.get(activity).getPlatformInfo(activity, PlatformMapper.toShareMedia(platform), authListener);
    }

    /**
     * 初始化分享对象
     *
     * @param context
     * @param channel
     * @param appKey
     */
    public ShareManager init(Context context, String appKey, String channel, HashMap<Platform, ShareConfig> platformConfigs) {
        //友盟预初始化
        UMConfigure.preInit(context, appKey, channel);

        // Clearing the flag makes the next applyConfigs run the full Umeng init and register every
        // platform in the map passed here.
        initialized = false;

        this.context = context;
        this.channel = channel;
        this.appKey = appKey;
        // The map is stored by reference, so entries changed by the caller before the first
        // applyConfigs still take effect.
        this.platformConfigs = platformConfigs;

        return this;
    }

    public ShareManager initWithMode(Context context, String appKey, String channel,int mode) {
        //友盟初始化
        UMConfigure.init(context, appKey, channel,mode,"");
        // Once set, applyConfigs does nothing, so platform configs are never registered when
        // initWithMode or initDefault is called directly.
        initialized = true;
        return this;
    }
    public ShareManager initDefault(Context context, String appKey, String channel) {
        return initWithMode(context,appKey,channel,UMConfigure.DEVICE_TYPE_PHONE);
    }
    /**
     * Every entry point calls this first; it does real work only while initialized is false, and
     * after that a repeated call is a no-op.
     */
    public void applyConfigs() {
        if(!initialized) {
            //友盟初始化
            initDefault(context,appKey,channel);

            //友盟设置平台
            for (Platform platform : platformConfigs.keySet()) {
                ShareConfig config = platformConfigs.get(platform);
                // A platform key mapped to null is skipped instead of failing the whole setup.
                if(config == null) continue;
                // WEIXIN_CIRCLE has no case, so a config for it is ignored; it relies on the
                // WEIXIN registration.
                switch (platform) {
                    case SINA:
                        setSina(config.getAppId(), config.getAppSecret(), config.getRedirectUrl());
                        break;
                    case QQ:
                        setQQ(config.getAppId(), config.getAppSecret());
                        break;
                    case WEIXIN:
                        setWeixin(config.getAppId(), config.getAppSecret());
                        break;
                    case DINGTALK:
                        setDingTalk(config.getAppId());
                        break;
                }
            }
        }
    }
    /**
     * 添加并配置 新浪 平台
     *
     * @param appkey
     * @param appsecret
     * @param redirectURL
     * @return
     */
    public ShareManager setSina(String appkey, String appsecret, String redirectURL) {
        PlatformConfig.setSinaWeibo(appkey, appsecret, redirectURL);
        return this;
    }

    /**
     * 添加 QQ 平台
     *
     * @param appId
     * @param appKey
     */
    public ShareManager setQQ(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
        return this;
    }

    /**
     * 添加 微信 平台
     */
    public ShareManager setWeixin(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
        return this;
    }

    /**
     * 添加 钉钉 平台
     *
     * @param appId
     */
    public ShareManager setDingTalk(String appId) {
        PlatformConfig.setDing(appId);
        return this;
    }


    /**
     * 注意：要在实现activity中调用此方法
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Config is applied here as well because the result can reach a freshly created process
        // before any other call.
        applyConfigs();
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断某个平台是否授权过
     * @param activity
     * @param platform
     * @return
     */
    public boolean isAuthorized(Activity activity, Platform platform) {
        applyConfigs();
        return UMShareAPI.get(activity).isAuthorize(activity, PlatformMapper.toShareMedia(platform));
    }

    /**
     * 删除某个授权
     * @param activity
     * @param platform
     */
    public void deleteAuth( Activity activity, Platform platform, ShareListener listener) {
        applyConfigs();
        this.listener = listener;
        // Removal reports through the same authListener as getUserInfo, so the ShareListener sees
        // its outcome as an ordinary completion.
        UMShareAPI.get(activity).deleteOauth(activity, PlatformMapper.toShareMedia(platform), authListener);
    }

    /**
     * 授权监听
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // A null listener silently drops the callback; the same check guards each method
            // below.
            if(listener != null) {
                listener.onStart(PlatformMapper.fromShareMedia(platform));
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if(listener != null) {
                listener.onComplete(PlatformMapper.fromShareMedia(platform), i, map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            if(listener != null) {
                listener.onError(PlatformMapper.fromShareMedia(platform), i, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            if(listener != null) {
                listener.onCancel(PlatformMapper.fromShareMedia(platform), i);
            }
        }
    };
}
