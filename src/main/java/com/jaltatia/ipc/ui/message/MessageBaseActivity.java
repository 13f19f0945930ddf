package com.jaltatia.ipc.ui.message;

import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Shared entry points for message screens: opening cloud storage, the AI assistant and SD card
 * settings for a device, and classifying a message by what it can play.
 */
public abstract class MessageBaseActivity extends BaseActivity {
    /**
     * A null bean or device ID -1 means no such device. Type 1 also needs its current channel to
     * resolve. Type 0 passes as is, and any other type is rejected.
     */
    private boolean isDeviceValid(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        if (deviceBean.getDeviceID() == -1) {
            return false;
        }
        if (deviceBean.getType() == 1) {
            return deviceBean.getChannelBeanByID(deviceBean.getChannelID()) != null;
        }
        return deviceBean.getType() == 0;
    }

    public void openCloudStorage(long deviceId) {
        // The second argument is always 0 here, so the lookup is never by another list mode.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, 0);
        if (!isDeviceValid(deviceBean)) {
            showToast(getString(R.string.share_device_not_exist));
            return;
        }
        // The click is recorded only after validation, so missing devices produce a toast and no
        // event.
        recordClickEvent(deviceBean, getString(R.string.operands_cloud_storage_item));
        CloudServiceActivity.startFromDevice(this, deviceBean.getDeviceID(), deviceBean.getChannelID(), false);
    }

    public void openAiAssistant(long deviceId) {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, 0);
        if (!isDeviceValid(deviceBean)) {
            showToast(getString(R.string.share_device_not_exist));
            return;
        }
        recordClickEvent(deviceBean, getString(R.string.operands_ai_assistant));
        CloudAIServiceActivity.startWithProbation(this, deviceBean.getDeviceID(), deviceBean.getChannelID(), false);
    }

    public void openSdcardSetting(long devId, int channelID, boolean sdStatus) {
        // When the SD card status is true, both enable flags are forced true and settings open on
        // page 26. Otherwise they open on page 7 with no bundle.
        if (sdStatus) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("setting_sdcard_enable_status", true);
            bundle.putBoolean("setting_sdcard_record_enable_status", true);
            DeviceSettingModifyActivity.startModifyWithBundle(this, devId, 0,
                    26, channelID, bundle);
        } else {
            DeviceSettingModifyActivity.startModify(this, devId, 0, 7, channelID);
        }
    }

    protected boolean hasPlayableContent(MessageBean data) {
        // The empty string from findTsResource means "no .ts URL", so a message with any non-empty
        // .ts resource counts as playable.
        return data.supportCloudStorage || !findTsResource(data.resources).equals("") || data.isAIAssistantMsg();
    }

    /**
     * Returns the first non-empty URL ending in ".ts", case-insensitive, so "A.TS" matches.
     * Returns "" when none is found, never null.
     */
    protected String findTsResource(List<String> urls) {
        for (String url : urls) {
            if (!url.equals("") && url.toLowerCase().endsWith(".ts")) {
                return url;
            }
        }
        return "";
    }

    /**
     * AI assistant messages are checked first, so they get 3 even when they have playable content.
     */
    protected int getMessageType(MessageBean data) {
        if (data.isAIAssistantMsg()) {
            return 3;
        }
        return hasPlayableContent(data) ? 1 : 2;
    }

    /**
     * The mirror of findTsResource: returns the first non-empty URL not ending in ".ts", or "".
     */
    protected String findNonTsResource(List<String> urls) {
        for (String url : urls) {
            if (!url.equals("") && !url.toLowerCase().endsWith(".ts")) {
                return url;
            }
        }
        return "";
    }

    private void recordClickEvent(DeviceBean deviceBean, String operand) {
        HashMap<String, String> map = new HashMap<>();
        // Every type other than 0 is reported as "nvr".
        map.put("dety", deviceBean.getType() == 0 ? "ipc" : "nvr");
        DataRecordUtils.trackNamedActivityEvent(operand, getString(R.string.action_click), appContext.getUsername(), this, map);
    }
}
