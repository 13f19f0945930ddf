// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no
// public registry serves: only the members this app calls. DingTalk is not installed here.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

public class DDShareApiFactory {
    /**
     * The arguments are ignored; the real factory binds the API to appId.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean isDDSupportAPI() {
                return false;
            }
        };
    }
}
