// Stand-in for the Umeng share SDK (com.umeng.*), which no public registry serves: only the
// members this app calls. No share platform is installed here: shares and sign-ins report an
// error through their callbacks and nothing leaves the device.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
