// Stand-in for Meizu push SDK's com.meizu.cloud.pushsdk.MzPushMessageReceiver (not served by any
// registry): the callbacks the app overrides. onReceive hands the broadcast to them by its
// "method" extra: "notification_arrived" / "notification_clicked" carry an MzPushMessage under
// "push_message", "register_status" / "sub_alias_status" / "sub_tags_status" / "unregister_status" /
// "push_status" carry the status under "status".
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("notification_arrived".equals(method)) {
            onNotificationArrived(context, (MzPushMessage) intent.getSerializableExtra("push_message"));
        } else if ("notification_clicked".equals(method)) {
            onNotificationClicked(context, (MzPushMessage) intent.getSerializableExtra("push_message"));
        } else if ("register_status".equals(method)) {
            onRegisterStatus(context, (RegisterStatus) intent.getSerializableExtra("status"));
        } else if ("unregister_status".equals(method)) {
            onUnRegisterStatus(context, (UnRegisterStatus) intent.getSerializableExtra("status"));
        } else if ("sub_alias_status".equals(method)) {
            onSubAliasStatus(context, (SubAliasStatus) intent.getSerializableExtra("status"));
        } else if ("sub_tags_status".equals(method)) {
            onSubTagsStatus(context, (SubTagsStatus) intent.getSerializableExtra("status"));
        } else if ("push_status".equals(method)) {
            onPushStatus(context, (PushSwitchStatus) intent.getSerializableExtra("status"));
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    @Deprecated
    public abstract void onRegister(Context context, String pushId);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
