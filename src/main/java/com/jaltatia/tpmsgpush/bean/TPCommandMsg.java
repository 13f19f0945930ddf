/*
 * Carries the outcome of a push-service command and can travel between components as a Parcelable.
 * Instances are made through Builder, whose setters can be chained in any order and whose unset
 * fields stay null or 0, or restored from a Parcel through CREATOR. Once built, the object exposes
 * only getters.
 */
package com.jaltatia.tpmsgpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a command sent to a push service (register, set-alias, subscribe-topic, ...); fields
 * are written and read in one fixed order that both sides must keep.
 */
public class TPCommandMsg implements Parcelable {

    /**
     * Required by Parcelable; the platform uses it to rebuild instances from a Parcel and to
     * create typed arrays.
     */
    public static final Creator<TPCommandMsg> CREATOR = new Creator<TPCommandMsg>() {
        @Override
        public TPCommandMsg createFromParcel(Parcel in) {
            return new TPCommandMsg(in);
        }

        @Override
        public TPCommandMsg[] newArray(int size) {
            return new TPCommandMsg[size];
        }
    };

    private String command; //命令名称

    private long resultCode; //0 成功，-1 失败

    private String argument; //命令参数

    private String reason; //失败原因

    private String pushId; //推送ID

    /**
     * Stored in a Parcel as its ordinal, with -1 standing for null.
     */
    private TPMobilePhoneBrand brand;

    /**
     * Private, so outside parcelling, Builder.build is the only way to create an instance.
     */
    private TPCommandMsg(Builder builder) {
        this.command = builder.command;
        this.resultCode = builder.resultCode;
        this.argument = builder.argument;
        this.reason = builder.reason;
        this.pushId = builder.pushId;
        this.brand = builder.brand;
    }

    protected TPCommandMsg(Parcel in) {
        this.command = in.readString();
        this.resultCode = in.readLong();
        this.argument = in.readString();
        this.reason = in.readString();
        this.pushId = in.readString();
        // The ordinal indexes TPMobilePhoneBrand.values(), so the writing and reading sides need
        // the same enum constant order. For example, a brand at ordinal 2 is written as 2 and read
        // back as values()[2]; -1 restores null.
        int index = in.readInt();
        this.brand = index == -1 ? null : TPMobilePhoneBrand.values()[index];
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getArgument() {
        return argument;
    }

    public String getReason() {
        return reason;
    }

    public String getPushId() {
        return pushId;
    }

    public TPMobilePhoneBrand getBrand() {
        return brand;
    }

    @Override
    public String toString() {
        return "CommandMsg{" +
                "command='" + command + '\'' +
                ", resultCode=" + resultCode +
                ", argument='" + argument + '\'' +
                ", reason='" + reason + '\'' +
                ", pushId='" + pushId + '\'' +
                ", brand=" + brand +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel stores no field names, so this order and these types must match the Parcel
        // constructor exactly; reordering either side shifts every later field.
        parcel.writeString(this.command);
        parcel.writeLong(this.resultCode);
        parcel.writeString(this.argument);
        parcel.writeString(this.reason);
        parcel.writeString(this.pushId);
        parcel.writeInt(brand == null ? -1 : brand.ordinal());
    }

    /**
     * Each setter returns the builder so calls can be chained, for example new
     * Builder().setCommand(c).setResultCode(-1).setReason(r).build().
     */
    public static class Builder {

        private String command;

        /**
         * Stays 0 when setResultCode is never called, so such a message reports code 0.
         */
        private long resultCode;

        private String argument;

        private String reason;

        private String pushId;

        private TPMobilePhoneBrand brand;

        public Builder setCommand(String command) {
            this.command = command;
            return this;
        }

        public Builder setResultCode(long resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setArgument(String argument) {
            this.argument = argument;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setPushId(String pushId) {
            this.pushId = pushId;
            return this;
        }

        public Builder setBrand(TPMobilePhoneBrand brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Copies the builder's current values into a new message, so one builder can produce
         * several messages that differ only in what was set between calls.
         */
        public TPCommandMsg build() {
            return new TPCommandMsg(this);
        }
    }
}
