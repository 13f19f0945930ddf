// Stand-in for the Umeng share SDK (com.umeng.*), which no public registry serves: only the
// members this app calls. No share platform is installed here: shares and sign-ins report an
// error through their callbacks and nothing leaves the device.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
