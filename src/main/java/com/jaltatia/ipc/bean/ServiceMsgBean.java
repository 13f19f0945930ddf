package com.jaltatia.ipc.bean;

import java.io.Serializable;

/**
 * Serializable message record with public mutable fields; renaming or retyping a field changes the
 * serialized form.
 */
public class ServiceMsgBean implements Serializable {
    public String msgId;
    public int msgType;
    public String title;
    public String content;
    public long time;
    public boolean read;
    public String actionType;
    public String miconUrl;
    /**
     * The 20-slot default array is replaced by whatever the constructor receives, including null.
     */
    public int[] subType = new int[20];
    public String webPageUrl;
    public long deviceId;
    public int channelId;
    public boolean mIsAIAssistantMsg;
    public boolean mHumanDetectedByAIAssistant;

    public ServiceMsgBean(String msgId, int msgType, String title, String content, long time, boolean read, String actionType, String miconUrl, int[] subType, String webPageUrl, long deviceId, int channelId, boolean isAIAssistanceMsg, boolean humanDetectedByAIAssistant) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.content = content;
        this.time = time;
        this.read = read;
        this.actionType = actionType;
        this.miconUrl = miconUrl;
        // Keeps the caller's array reference, so later changes to that array show through this
        // bean.
        this.subType = subType;
        this.webPageUrl = webPageUrl;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.mIsAIAssistantMsg = isAIAssistanceMsg;
        this.mHumanDetectedByAIAssistant = humanDetectedByAIAssistant;
    }
}
