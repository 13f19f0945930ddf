package com.jaltatia.ipc.bean;

/**
 * Immutable record of one login; loginAt is kept as the string it was given, unparsed.
 */
public class TerminalLoginLogBean {
    private String mAppType;
    private String mLocation;
    private String mLoginAt;
    private String mLoginIP;
    private String mModel;
    private String mTerminalUUID;

    public TerminalLoginLogBean(String loginIP, String loginAt, String location, String model, String appType, String terminalUUID) {
        this.mLoginIP = loginIP;
        this.mLoginAt = loginAt;
        this.mLocation = location;
        this.mModel = model;
        this.mAppType = appType;
        this.mTerminalUUID = terminalUUID;
    }

    public String getLoginIP() {
        return this.mLoginIP;
    }

    public String getLoginAt() {
        return this.mLoginAt;
    }

    public String getLocation() {
        return this.mLocation;
    }

    public String getModel() {
        return this.mModel;
    }

    public String getAppType() {
        return this.mAppType;
    }

    public String getTerminalUUID() {
        return this.mTerminalUUID;
    }

    /**
     * Values are quoted in the output, but a null field prints as the text null inside the quotes.
     */
    public String toString() {
        return "TerminalLoginLogBean {mLoginIP='" + this.mLoginIP + '\'' + ", mLoginAt='" + this.mLoginAt + '\'' + ", mLocation='" + this.mLocation + '\'' + ", mModel='" + this.mModel + '\'' + ", mAppType='" + this.mAppType + '\'' + ", mTerminalUUID='" + this.mTerminalUUID + '\'' + '}';
    }
}
