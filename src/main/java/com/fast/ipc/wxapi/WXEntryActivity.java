package com.fast.ipc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Has no body of its own; all callback handling comes from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity{

}
