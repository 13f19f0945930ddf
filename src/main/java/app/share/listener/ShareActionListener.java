package app.share.listener;

import app.share.platform.Platform;

/**
 * 分享内容回调
 *
 */
public interface ShareActionListener {
    /**
     * Unlike ShareListener, this carries no action code and no result map.
     */
    void onStart(Platform platform);
    void onResult(Platform platform);
    void onError(Platform platform,Throwable throwable);
    void onCancel(Platform platform);
}
