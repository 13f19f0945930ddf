// Stand-in for Meizu push SDK's com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus (not served by any
// registry).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
