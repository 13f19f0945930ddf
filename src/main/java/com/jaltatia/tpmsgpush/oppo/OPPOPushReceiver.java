package com.jaltatia.tpmsgpush.oppo;

import android.content.Context;
import android.util.Log;

import b.e.b.a.c.b_2;

import base.common.msgpush.dispatch.PushDispatcher;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.jaltatia.tpmsgpush.bean.TPMobilePhoneBrand;
import com.jaltatia.tpmsgpush.bean.TPPushMsgInfo;

public class OPPOPushReceiver extends CompatibleDataMessageCallbackService {

    private static final String TAG = OPPOPushReceiver.class.getSimpleName();

    // Called by the push SDK for every incoming data message
    @Override
    public void a(Context context, b_2 dataMessage) {
        super.a(context, dataMessage);
        Log.d(TAG, "processMessage dataMessage=" + dataMessage);

        TPPushMsgInfo.Builder builder = new TPPushMsgInfo.Builder();
        builder.setBrand(TPMobilePhoneBrand.Oppo);
        builder.setTitle(dataMessage.g());
        builder.setContent(dataMessage.c());
        builder.setDescription(dataMessage.d());
        PushDispatcher.dispatchMessageReceived(context, builder.build());
    }

}
