package app.share.listener;

import app.share.platform.Platform;

import java.util.Map;

/**
 * 监听基本内容回调
 *
 */
public interface ShareListener {
    void onStart(Platform platform);
    /**
     * action is the integer passed straight through from the Umeng callback.
     */
    void onCancel(Platform platform, int action);
    void onError(Platform platform, int action, Throwable throwable);
    void onComplete(Platform platform, int action, Map<String, String> map);
}
