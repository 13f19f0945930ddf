// Stand-in for Huawei HMS Push Kit's com.huawei.hms.aaid.entity.AAIDResult (not served by any
// registry).
package com.huawei.hms.aaid.entity;

public class AAIDResult {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
