/*
 * Each public method pairs one kind of push event with an action constant and sends it through
 * dispatch. dispatch builds the intent via IntentUtils, with the message under its shared extra
 * key and the app's own package as target. Receivers tell events apart only by action and read the
 * payload with IntentUtils.getPushMessage. sendBroadcast returns at once, so delivery happens
 * later, on the receivers' side.
 */
package base.common.msgpush.dispatch;

import android.content.Context;
import android.os.Parcelable;

import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

/**
 * Hands what a vendor's push SDK delivered to the app: each kind goes out as a broadcast, inside
 * the app's own package, with the action that TPBasePushReceiver sorts on.
 */
public class PushDispatcher {

    public static final String ACTION_RECEIVE_COMMAND_RESULT = "com.jaltatia.tpmsgpush.ACTION_RECEIVE_COMMAND_RESULT";
    public static final String ACTION_RECEIVE_NOTIFICATION = "com.jaltatia.tpmsgpush.ACTION_RECEIVE_NOTIFICATION";
    public static final String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.jaltatia.tpmsgpush.ACTION_RECEIVE_NOTIFICATION_CLICK";
    public static final String ACTION_RECEIVE_MESSAGE = "com.jaltatia.tpmsgpush.ACTION_RECEIVE_MESSAGE";
    public static final String ACTION_RECEIVE_TOKEN = "com.jaltatia.tpmsgpush.ACTION_RECEIVE_TOKEN";

    private static void dispatch(Context context, String action, Parcelable message) {
        // context.getPackageName() names the app itself, so the broadcast is limited to the app's
        // own receivers.
        context.sendBroadcast(IntentUtils.buildIntent(action, context.getPackageName(), message));
    }

    public static void dispatchCommandResult(Context context, TPCommandMsg message) {
        dispatch(context, ACTION_RECEIVE_COMMAND_RESULT, message);
    }

    /** A notification was shown by the vendor's SDK. */
    public static void dispatchNotificationReceived(Context context, TPPushMsgInfo message) {
        dispatch(context, ACTION_RECEIVE_NOTIFICATION, message);
    }

    public static void dispatchNotificationArrived(Context context, TPPushMsgInfo message) {
        // Same action as dispatchNotificationReceived, so receivers cannot tell the two calls
        // apart.
        dispatchNotificationReceived(context, message);
    }

    public static void dispatchNotificationClicked(Context context, TPPushMsgInfo message) {
        dispatch(context, ACTION_RECEIVE_NOTIFICATION_CLICK, message);
    }

    /** A pass-through (data) message. */
    public static void dispatchMessageReceived(Context context, TPPushMsgInfo message) {
        dispatch(context, ACTION_RECEIVE_MESSAGE, message);
    }

    /**
     * The token travels in a TPPushMsgInfo, under the same extra key as messages.
     */
    public static void dispatchTokenReceived(Context context, TPPushMsgInfo message) {
        dispatch(context, ACTION_RECEIVE_TOKEN, message);
    }
}
