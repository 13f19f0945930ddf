// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no
// public registry serves: only the members this app calls.
package com.android.dingtalk.share.ddsharemodule;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();
}
