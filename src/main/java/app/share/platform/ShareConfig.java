package app.share.platform;

/**
 * 分享配置管理类
 */
public class ShareConfig {
    String appId;
    String appSecret;
    String redirectUrl;

    public ShareConfig(String appId, String appSecret) {
        this.appSecret = appSecret;
        this.appId = appId;
        // An empty string rather than null is passed to setSinaWeibo when no redirect is given.
        redirectUrl = "";
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }



    public ShareConfig(String appId, String appSecret, String redirectUrl) {
        this.appSecret = appSecret;
        this.appId = appId;
        this.redirectUrl = redirectUrl;
    }
}
