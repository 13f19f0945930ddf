// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves:
// only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
