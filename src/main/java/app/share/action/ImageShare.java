package app.share.action;

import android.app.Activity;

import app.share.ShareManager;
import app.share.platform.Platform;
import app.share.util.PlatformMapper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 图片分享类
 */
public class ImageShare {
    public static void shareImage(Activity activity, File file, Platform platform){
        // Registering the platform configs must happen before the ShareAction is built, or the
        // target platform is unknown to Umeng.
        ShareManager.getInstance().applyConfigs();
        UMImage image = new UMImage(activity, file);
        // No callback is set, so the caller gets no result for an image share.
        new ShareAction(activity)
                .setPlatform(PlatformMapper.toShareMedia(platform))
                .withMedia(image)
                .share();
    }
}
