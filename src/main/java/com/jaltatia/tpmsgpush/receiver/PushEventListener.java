package com.jaltatia.tpmsgpush.receiver;

import android.content.Context;

import com.jaltatia.tpmsgpush.bean.TPCommandMsg;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public interface PushEventListener {

    /**
     * The result from send command
     */
    void onCommandResult(Context context, TPCommandMsg message);

    /**
     * The client has received Token
     */
    void onReceiveToken(Context context, TPPushMsgInfo message);

    /**
     * The client has received a notification message from the server.
     */
    void onNotificationMessageArrived(Context context, TPPushMsgInfo message);

    /**
     * A notification has been clicked.
     */
    void onNotificationMessageClicked(Context context, TPPushMsgInfo message);

    /**
     * The client has received a data message from the server.
     */
    void onReceivePassThroughMessage(Context context, TPPushMsgInfo message);
}
