// Stand-in for Huawei HMS Push Kit's com.huawei.hms.aaid.HmsInstanceId (not served by any
// registry): the calls the app makes. Without HMS Core on this host no token or AAID is issued.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public Task<AAIDResult> getAAID() {
        return Task.failed(new ApiException("HMS Core is not available"));
    }

    public void deleteAAID() throws ApiException {
        throw new ApiException("HMS Core is not available");
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available");
    }
}
