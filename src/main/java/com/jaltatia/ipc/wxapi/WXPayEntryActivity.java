package com.jaltatia.ipc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudstorage.order.MealPayResultActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.OrderBaseActivity;

/**
 * Receives payment results from the WeChat SDK and passes them on to the order result screens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private void initTitleBar() {
        TitleBar mTitleBar = (TitleBar)findViewById(R.id.wx_pay_result_titlebar);
        mTitleBar.setLeftBackIcon(0,null);
        mTitleBar.setCenterText(getString(R.string.cloud_buy_order));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		wxApi = IPCApplication.instance.getWxApi();
    	// Hands the launching intent to the SDK, which calls back onReq or onResp on this
    	// activity.
    	wxApi.handleIntent(getIntent(), this);
        initTitleBar();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in line with the intent just handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
    public void onReq(BaseReq req) 
    {
    	switch (req.getType()) 
    	{
		
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Only payment responses are acted on; any other response type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			MealPayResultActivity context = MealPayResultActivity.instance;
			if(context != null) {
			    // An errCode of 0 maps to page type 3; any other code maps to 1.
			    context.setResultPageType(resp.errCode == 0 ? 3 : 1);
			}

			if(resp.errCode != 0) {
			    // OrderBaseActivity.instance is not null-checked here, unlike MealPayResultActivity.instance above.
			    OrderBaseActivity.instance.setResultPageType(1);
            } else {
			    OrderBaseActivity.instance.setResultPageType(3);
            }

			// Closes the activity once the result is passed on, since back presses are ignored.
			finish();
		}
	}
    /**
     * Left empty so back cannot dismiss the screen before a result arrives.
     */
    @Override
    public void onBackPressed() {

    }

}
