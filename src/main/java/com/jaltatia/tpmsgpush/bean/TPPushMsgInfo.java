package com.jaltatia.tpmsgpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Push message that can be sent in a Parcel; fields are written and read in one fixed order that
 * both sides must keep.
 */
public class TPPushMsgInfo implements Parcelable {

    public static final Creator<TPPushMsgInfo> CREATOR = new Creator<TPPushMsgInfo>() {
        @Override
        public TPPushMsgInfo createFromParcel(Parcel in) {
            return new TPPushMsgInfo(in);
        }

        @Override
        public TPPushMsgInfo[] newArray(int size) {
            return new TPPushMsgInfo[size];
        }
    };

    private long notifyId;  //notify_id

    private String title; //通知标题

    private String content; //通知内容

    private String extraMsg; //消息扩展

    private Map<String, String> keyValue;

    private TPMobilePhoneBrand brand;

    private String messageId; //消息ID

    private String description; //消息描述

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A token message carries the token as its content.
     */
    public String getToken() {
        return content;
    }

    public TPMobilePhoneBrand getBrand() {
        return brand;
    }

    public TPMobilePhoneBrand getPhoneBrand() {
        return brand;
    }

    @Override
    public String toString() {
        return "PushMsg{" +
                "notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", extraMsg='" + extraMsg + '\'' +
                ", keyValue=" + keyValue +
                ", brand=" + brand +
                ", messageId='" + messageId + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.notifyId);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.extraMsg);

        // The enum is sent as its ordinal, with -1 for null; reordering TPMobilePhoneBrand breaks
        // parcels made under the old order.
        int index = brand == null ? -1 : brand.ordinal();
        parcel.writeInt(index);
        // Writing replaces a null map with an empty one, so a reader always gets a count, possibly
        // 0.
        keyValue = keyValue == null ? new HashMap<String, String>() : keyValue;
        // The count goes first so the reader can size the map and know how many key/value pairs
        // follow.
        parcel.writeInt(keyValue.size());
        for (Map.Entry<String, String> entry : keyValue.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
        parcel.writeString(this.messageId);
        parcel.writeString(this.description);
    }

    private TPPushMsgInfo(Builder builder) {
        this.notifyId = builder.notifyId;
        this.title = builder.title;
        this.content = builder.content;
        this.extraMsg = builder.extraMsg;
        this.brand = builder.brand;
        this.keyValue = builder.keyValue;
        this.messageId = builder.messageId;
        this.description = builder.description;

        // Objects made with the Builder never hold a null map, even when setKeyValue was never
        // called.
        this.keyValue = this.keyValue == null ? new HashMap<String, String>() : this.keyValue;
    }

    protected TPPushMsgInfo(Parcel in) {
        this.notifyId = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.extraMsg = in.readString();

        int index = in.readInt();
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.brand = index == -1 ? null : TPMobilePhoneBrand.values()[index];
        int count = in.readInt();
        keyValue = new HashMap<>(count);
        for (int i = 0; i < count; ++i) {
            String key = in.readString();
            String value = in.readString();
            keyValue.put(key, value);
        }
        this.messageId = in.readString();
        this.description = in.readString();
    }

    /**
     * Fluent builder; any field left unset stays null, or 0 for notifyId.
     */
    public static class Builder {

        private long notifyId;  //notify_id

        private String title; //通知标题

        private String content; //通知内容

        private String extraMsg; //消息扩展

        private Map<String, String> keyValue;

        private TPMobilePhoneBrand brand;

        private String messageId; //消息ID

        private String description; //消息描述

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNotifyId(long notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setExtraMsg(String extraMsg) {
            this.extraMsg = extraMsg;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBrand(TPMobilePhoneBrand brand) {
            this.brand = brand;
            return this;
        }

        public Builder setKeyValue(Map<String, String> keyValue) {
            // The map is stored as passed, so later changes made through the caller's reference
            // show up in the built message.
            this.keyValue = keyValue;
            return this;
        }

        public TPPushMsgInfo build () {
            return new TPPushMsgInfo(this);
        }

    }
}
