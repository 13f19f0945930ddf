package com.jaltatia.tpmsgpush.oppo;

import android.content.Context;
import android.util.Log;

import base.common.msgpush.dispatch.PushDispatcher;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public class OPPOPushReceiver extends CompatibleDataMessageCallbackService {

    private static final String TAG = OPPOPushReceiver.class.getSimpleName();

    // Called by the push SDK for every incoming data message
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        Log.d(TAG, "processMessage dataMessage=" + dataMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setBrand(TPMobilePhoneBrand.Oppo);
        builder.setTitle(dataMessage.getTitle());
        builder.setContent(dataMessage.getContent());
        builder.setDescription(dataMessage.getDescription());
        PushDispatcher.dispatchMessageReceived(context, builder.build());
    }

}
