// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves:
// only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
