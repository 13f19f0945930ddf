package app.share.action;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import app.share.ShareManager;
import app.share.listener.ShareActionListener;
import app.share.platform.Platform;
import app.share.util.PlatformMapper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * web 视图分享
 */
public class WebShare {
    private AppCompatActivity activity;
    private ShareActionListener listener;

    /**
     * The activity is held for the object's whole lifetime and used for both the thumbnail and the
     * ShareAction.
     */
    public WebShare(AppCompatActivity mActivity) {
        activity = mActivity;
    }

    public WebShare setListener(ShareActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 分享链接
     * @param title
     * @param description
     * @param icon
     * @param platform
     */

    public void shareWeb(String url,String title, String description, @DrawableRes int icon,Platform platform){
        // The thumbnail is built from a drawable resource id, so icon must be a valid id or
        // UMImage has nothing to load.
        ShareManager.getInstance().applyConfigs();
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        umWeb.setThumb(new UMImage(activity, icon));

        // The result goes to whatever listener was last set through setListener, which may be
        // null.
        new ShareAction(activity)
                .setPlatform(PlatformMapper.toShareMedia(platform))
                .withMedia(umWeb)
                .setCallback(umListener)
                .share();
    }
    public void shareWebWithListener(String url,String title, String description, @DrawableRes int icon, Platform platform,ShareActionListener listener  ){
        ShareManager.getInstance().applyConfigs();
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        umWeb.setThumb(new UMImage(activity, icon));

        // This replaces the listener set through setListener for every later share made by this
        // object, not just for this one.
        this.listener = listener;
        new ShareAction(activity)
                .setPlatform(PlatformMapper.toShareMedia(platform))
                .withMedia(umWeb)
                .setCallback(umListener)
                .share();
    }

    /**
     * The outcome of every share made by this object is sent to the one listener current at
     * callback time.
     */
    private UMShareListener umListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(listener != null) {
                listener.onStart(PlatformMapper.fromShareMedia(share_media));
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if(listener != null) {
                listener.onResult(PlatformMapper.fromShareMedia(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if(listener != null) {
                listener.onError(PlatformMapper.fromShareMedia(share_media), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if(listener != null) {
                listener.onCancel(PlatformMapper.fromShareMedia(share_media));
            }
        }
    };
}
