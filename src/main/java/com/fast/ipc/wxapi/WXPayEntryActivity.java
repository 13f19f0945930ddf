package com.fast.ipc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudstorage.order.MealPayResultActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.OrderBaseActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String CLASS_NAME = WXPayEntryActivity.class.getName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay_entry);

        // The app id string is passed as written; the API object is used again in onNewIntent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

        initTitleBar();
    }

    private void initTitleBar() {
        TitleBar titlebar = (TitleBar)findViewById(R.id.wx_pay_result_titlebar);
        titlebar.setLeftBackIcon(0, null);
        titlebar.setCenterText(getString(R.string.cloud_buy_order));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls see the latest delivery, not the
        // one that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled. Any other response type leaves the page open, and Back
        // is disabled.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 maps to result 3 and any other code maps to 1. The result page is notified
            // only if an instance exists.
            if (MealPayResultActivity.instance != null) MealPayResultActivity.instance.setResultPageType(baseResp.errCode == 0 ? 3 : 1);
            // Unlike the line above, this has no null check, so OrderBaseActivity.instance must be
            // set before a pay response arrives.
            OrderBaseActivity.instance.setResultPageType(baseResp.errCode == 0 ? 3 : 1);
            WXPayEntryActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this page.
    }
}
