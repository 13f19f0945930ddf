// Stand-in for Meizu push SDK's com.meizu.cloud.pushsdk.platform.message.SubTagsStatus (not served by any
// registry).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {

    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
