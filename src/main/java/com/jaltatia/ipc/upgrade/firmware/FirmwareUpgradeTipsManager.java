/*
 * Stores one preference flag per device and channel, true once the tip is turned down; a missing
 * flag means the tip should be shown.
 */
package com.jaltatia.ipc.upgrade.firmware;

import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Remembers, for each device channel, that the user turned down the firmware upgrade tip in live
 * view, so the tip is not shown again for that channel.
 */
public class FirmwareUpgradeTipsManager {

    private static FirmwareUpgradeTipsManager instance;

    /**
     * The instance is created lazily on first use; synchronized keeps threads from creating two.
     */
    public static synchronized FirmwareUpgradeTipsManager getInstance() {
        if (instance == null) {
            instance = new FirmwareUpgradeTipsManager();
        }
        return instance;
    }

    public boolean shouldShowTips(long deviceId, int channelId) {
        return !AppPreferences.getBoolean(IPCApplication.instance, key(deviceId, channelId), false);
    }

    /**
     * listType is not part of the key, so a device and channel share one flag whatever the list
     * type.
     */
    public void markTipsIgnored(long deviceId, int listType, int channelId) {
        AppPreferences.putBoolean(IPCApplication.instance, key(deviceId, channelId), true);
    }

    private static String key(long deviceId, int channelId) {
        // For example, device 123 on channel 0 gives "firmware_upgrade_tips_ignored_123_0".
        return "firmware_upgrade_tips_ignored_" + deviceId + "_" + channelId;
    }
}
