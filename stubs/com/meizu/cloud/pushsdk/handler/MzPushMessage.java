// Stand-in for Meizu push SDK's com.meizu.cloud.pushsdk.handler.MzPushMessage (not served by any
// registry): the fields the app reads, with setters to build one.
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {

    private int notifyId;
    private String title;
    private String content;
    private String taskId;
    private String selfDefineContentString;

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{notifyId=" + notifyId + ", title=" + title + ", content=" + content
                + ", taskId=" + taskId + ", selfDefineContentString=" + selfDefineContentString + "}";
    }
}
