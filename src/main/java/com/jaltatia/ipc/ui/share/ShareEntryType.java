package com.jaltatia.ipc.ui.share;

/**
 * Tells the share screens which entry point started the flow.
 */
public enum ShareEntryType {
    SHARE_DEVICE_PREVIEW,
    SHARE_DEVICE_LIST_SELECT,
    SHARE_MYSHARE_START_SHARING,

    SHARE_DEVICE_DETAIL_ADD_SHARE,
    SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO,

    SHARE_FRIEND_DETAIL_ADD_SHARE,
    SHARE_FRIEND_DETAIL_SETTING_SHARE_INFO,
}
