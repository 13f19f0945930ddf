/*
 * Keeps the WeChat push binding that was loaded for a device so the screen can show the bound
 * user, the public account and the switches. Every value is fixed by the constructor except the
 * union id, which has a setter. A binding that changes its flags is built as a new object.
 */
package com.jaltatia.ipc.bean;

/**
 * The WeChat push binding of a device: the bound WeChat user (union id, nick name, head image),
 * whether it authorised and follows the public account, whether pushes to WeChat are on, and the
 * public account to follow.
 */
public class PushToWeChatBean {
    private String mUnionID;
    private String mWeChatNickName;
    private String mWeChatHeadImgUrl;
    /**
     * Authorisation, following and the push switch are separate flags. Any combination is kept as
     * given, with nothing linking them.
     */
    private boolean mIsAuth;
    private boolean mIsFollower;
    private boolean mIsPushOn;
    private String mPublicAccountName;
    private String mPublicAccountHeadImgUrl;
    private String mPublicAccountUrl;

    public PushToWeChatBean(String unionID, String weChatNickName, String weChatHeadImgUrl, boolean isAuth,
                            boolean isFollower, boolean isPushOn, String publicAccountName,
                            String publicAccountHeadImgUrl, String publicAccountUrl) {
        this.mUnionID = unionID;
        this.mWeChatNickName = weChatNickName;
        this.mWeChatHeadImgUrl = weChatHeadImgUrl;
        this.mIsAuth = isAuth;
        this.mIsFollower = isFollower;
        this.mIsPushOn = isPushOn;
        this.mPublicAccountName = publicAccountName;
        this.mPublicAccountHeadImgUrl = publicAccountHeadImgUrl;
        this.mPublicAccountUrl = publicAccountUrl;
    }

    public String getUnionID() {
        return mUnionID;
    }

    /**
     * The only setter, so a changed union id leaves the nick name and head image of the earlier
     * user in place.
     */
    public void setUnionID(String unionID) {
        this.mUnionID = unionID;
    }

    public String getWeChatNickName() {
        return mWeChatNickName;
    }

    public String getWeChatHeadImgUrl() {
        return mWeChatHeadImgUrl;
    }

    public boolean isAuth() {
        return mIsAuth;
    }

    public boolean isFollower() {
        return mIsFollower;
    }

    public boolean isPushOn() {
        return mIsPushOn;
    }

    public String getPublicAccountName() {
        return mPublicAccountName;
    }

    public String getPublicAccountHeadImgUrl() {
        return mPublicAccountHeadImgUrl;
    }

    public String getPublicAccountUrl() {
        return mPublicAccountUrl;
    }
}
