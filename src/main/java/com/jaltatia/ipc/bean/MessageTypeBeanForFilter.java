package com.jaltatia.ipc.bean;

/**
 * One filter entry: a message type plus one or more subtypes that the entry stands for as a group.
 */
public class MessageTypeBeanForFilter {
    private int messageType;
    private int[] messageSubType;
    private boolean select;

    public MessageTypeBeanForFilter(int messageType, int messageSubType) {
        this.messageType = messageType;
        // A single subtype is wrapped in a one-element array so the wrapper can always read index
        // 0.
        this.messageSubType = new int[1];
        this.messageSubType[0] = messageSubType;
    }

    /**
     * The array is kept, not copied; an empty array makes getSingleSubType throw.
     */
    public MessageTypeBeanForFilter(int messageType, int[] messageSubType) {
        this.messageType = messageType;
        this.messageSubType = messageSubType;
    }

    public int[] getMessageSubType() {
        return messageSubType;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
