package com.jaltatia.ipc.bean;

/**
 * One search result row. mType tells which bean is filled; the other two stay null unless their
 * setters are called.
 */
public class DeviceSearchBean {
    private DeviceBean mDeviceBean;
    private ChannelBean mChannelBean;
    private GroupBean mGroupBean;
    private Type mType;

    /**
     * False until setIsShowTitle is called.
     */
    private boolean mIsShowTitle;

    /**
     * Unlike the other constructors, the type here comes from the caller, and only the device bean
     * is set.
     */
    public DeviceSearchBean(DeviceBean deviceBean, Type type) {
        mType = type;
        mDeviceBean = deviceBean;
    }

    public DeviceSearchBean(ChannelBean channelBean) {
        mType = Type.CHANNEL;
        mChannelBean = channelBean;
    }

    public DeviceSearchBean(GroupBean groupBean) {
        mType = Type.GROUP;
        mGroupBean = groupBean;
    }

    public ChannelBean getChannelBean() {
        return mChannelBean;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public GroupBean getGroupBean() {
        return mGroupBean;
    }

    public Type getType() {
        return mType;
    }

    public boolean isShowTitle() {
        return mIsShowTitle;
    }

    public void setChannelBean(ChannelBean channelBean) {
        mChannelBean = channelBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        mGroupBean = groupBean;
    }

    public void setIsShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public enum Type {
        IPC, CHANNEL, GROUP, NVRONLY, CONTROLLER
    }
}
