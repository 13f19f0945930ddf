// Stand-in for Meizu push SDK's com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus (not served by any
// registry).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
}
