package app.share.platform;

/**
 * 平台定义
 *
 * SINA:新浪微博、WEIXIN:微信好友、WEIXIN_CIRCLE:微信朋友圈、DINGTALK: 钉钉
 */
public enum Platform {
    /**
     * The enum order carries no meaning; PlatformMapper maps each value by name.
     */
    SINA,
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    DINGTALK

}
