package com.jaltatia.ipc.wxapi;

import com.umeng.socialize.i.c.a_2;

/**
 * 微信回调Activity
 */

public class WXEntryActivity extends a_2 {
}
