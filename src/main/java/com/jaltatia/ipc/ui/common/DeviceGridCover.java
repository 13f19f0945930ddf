package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Large grid cover with a help link and offline-time text. Setting gridStyle makes offline
 * multi-channel devices show the plain NVR cover.
 */
public class DeviceGridCover extends DeviceCover {
    protected TextView helpText;
    protected View exceptionLayout;
    protected TextView offlineTimeText;

    public DeviceGridCover(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set in initViews because that runs from the base constructor, before this class's field
        // initializers.
        gridStyle = true;
        exceptionLayout = this.findViewById(R.id.media_cover_exception_layout);
        helpText = (TextView) this.findViewById(R.id.media_cover_help_tv);
        offlineTimeText = (TextView) this.findViewById(R.id.media_cover_offline_time_tv);
    }

    @Override
    protected void resetViews() {
        super.resetViews();
        ViewUtils.setVisibility(GONE, helpText, exceptionLayout, offlineTimeText);
    }

    @Override
    protected void showHintText() {
        super.showHintText();
        this.exceptionLayout.setVisibility(VISIBLE);
    }

    public void setHelpViewOnClickListener(OnClickListener onClickListener) {
        this.helpText.setOnClickListener(onClickListener);
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_xl_light;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_xl_light;
    }

    public DeviceGridCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceGridCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean bindDevice(DeviceBean deviceBean) {
        boolean isDeviceOnline = deviceBean.isOnline();
        // Offline time is only fetched for offline devices that have sharing enabled.
        boolean isOfflineTimeValid = !isDeviceOnline && deviceBean.isIsShareEnable();
        String offlineTime = "";
        if (isOfflineTimeValid) {
            offlineTime = IPCApplication.instance.getAppContext().devGetDeviceOfflineTime(deviceBean.getDeviceID(), 0);
            this.offlineTimeText.setText(getResources().getString(R.string.devicelist_device_cover_offline_time_text, offlineTime));
        }
        // The help link is shown only when the base returns true (offline during share period) and
        // the device is not someone else's.
        if (super.bindDevice(deviceBean) && !deviceBean.isOthers()) {
            helpText.setVisibility(VISIBLE);
            // resetViews() inside super.bindDevice hides this text, so its visibility must be set
            // again afterwards.
            this.offlineTimeText.setVisibility((offlineTime.isEmpty() || !isOfflineTimeValid) ? GONE : VISIBLE);
            return true;
        }
        helpText.setVisibility(GONE);
        this.offlineTimeText.setVisibility((offlineTime.isEmpty() || !isOfflineTimeValid) ? GONE : VISIBLE);
        return false;
    }

    public boolean bindChannel(ChannelBean channelBean) {
        resetViews();
        boolean isChannelCloudOn = IpcUtils.isChannelCloudEnabled(channelBean);
        updateCloud(isChannelCloudOn);
        if (!channelBean.isActive()) {
            showHintText();
            String coverUrl = channelBean.getCoverUri();
            // Online is passed as true so no offline hint appears; the inactive text set next
            // overrides any share-related hint.
            updateCover(channelBean.isInSharePeriod(), true, channelBean.isShareEnable(), coverUrl, channelBean.isSupportFishEye());
            hintText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
            playIcon.setVisibility(View.GONE);
            return false;
        }
        boolean isDeviceOnline = channelBean.isOnline();
        String coverUrl = channelBean.getCoverUri();
        updateCover(channelBean.isInSharePeriod(), isDeviceOnline, channelBean.isShareEnable(), coverUrl, channelBean.isSupportFishEye());
        updateAlarm(channelBean.getMessagePushStatus(), channelBean.isOthers());
        return false;
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover;
    }
}
