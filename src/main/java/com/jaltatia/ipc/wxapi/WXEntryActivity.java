package com.jaltatia.ipc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调Activity
 */

public class WXEntryActivity extends WXCallbackActivity {
}
