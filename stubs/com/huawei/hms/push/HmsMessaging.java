// Stand-in for Huawei HMS Push Kit's com.huawei.hms.push.HmsMessaging (not served by any
// registry): the calls the app makes. Without HMS Core on this host each task fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {

    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public void setAutoInitEnabled(boolean enable) {
        // The flag is only stored in this stub. In HMS Push Kit, turning auto init on also makes
        // the SDK apply for a token by itself.
        autoInitEnabled = enable;
    }

    public Task<Void> turnOnPush() {
        return Task.failed(new ApiException("HMS Core is not available"));
    }

    public Task<Void> turnOffPush() {
        return Task.failed(new ApiException("HMS Core is not available"));
    }

    public Task<Void> subscribe(String topic) {
        return Task.failed(new ApiException("HMS Core is not available"));
    }

    public Task<Void> unsubscribe(String topic) {
        return Task.failed(new ApiException("HMS Core is not available"));
    }
}
