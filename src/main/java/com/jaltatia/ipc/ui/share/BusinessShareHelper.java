package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;

import java.util.ArrayList;

public class BusinessShareHelper {

    /**
     * A channelID of 0 or more is appended to the key; a negative one uses the uid alone. For
     * example, uid "abc" with channel 2 reads key "show_share_invalid_hint" plus "abc_2". The
     * default is true, meaning the hint is shown until dismissed.
     */
    public static boolean isShareInvalidHintShown(String tpCloudUid, int channelID){
        if (channelID >= 0) {
            tpCloudUid += "_" + channelID;
        }
        return AppPreferences.getBoolean(IPCApplication.instance, "show_share_invalid_hint" + tpCloudUid, true);
    }

    /**
     * Must build the key the same way as isShareInvalidHintShown, or the dismissal would not be
     * seen there.
     */
    public static void dismissShareInvalidHint(String tpCloudUid, int channelID){
        if (channelID >= 0) {
            tpCloudUid += "_" + channelID;
        }
        AppPreferences.putBoolean(IPCApplication.instance, "show_share_invalid_hint" + tpCloudUid, false);
    }

    public static boolean isBusinessInvalidHintShown() {
        return AppPreferences.getBoolean(IPCApplication.instance, "show_share_business_invalid_hint", true);
    }

    public static void setBusinessInvalidHintShown(boolean isShown) {
        AppPreferences.putBoolean(IPCApplication.instance, "show_share_business_invalid_hint", isShown);
    }

    /**
     * 将对应设备通道移至列表首位
     */
    public static void moveDeviceToFront(ArrayList<BusinessShareDeviceBean> res, long devID, int channelID) {
        // devID为0或-1时不进行移动
        if (devID == 0 || devID == -1) {
            return;
        }
        BusinessShareDeviceBean playedDevice = null;
        // Only the first entry that matches both device ID and channel is moved. Removing it and
        // then breaking keeps the index loop valid.
        for (int i = 0; i < res.size(); i++) {
            BusinessShareDeviceBean device = res.get(i);
            if (devID == device.getDeviceID() && channelID == device.getChannelID()) {
                playedDevice = res.remove(i);
                break;
            }
        }
        // 未找到对应设备时不对原始列表进行操作
        if (playedDevice != null) {
            // Moving the entry shifts the others back by one and keeps their relative order.
            res.add(0, playedDevice);
        }
    }
}
