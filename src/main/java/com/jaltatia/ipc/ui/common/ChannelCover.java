package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Cover for a single channel. An inactive channel gets a fixed hint and no play icon.
 */
public class ChannelCover extends DeviceCover {

    public ChannelCover(Context context) {
        super(context);
    }

    public void bind(ChannelBean channelBean) {
        resetViews();

        boolean isChannelCloudOn = IpcUtils.isChannelCloudEnabled(channelBean);
        updateCloud(isChannelCloudOn);

        // An inactive channel skips the online, share and alarm checks, so the alarm icon stays
        // hidden after resetViews().
        if (!channelBean.isActive()) {
            showCover(channelBean.getCoverUri());
            return;
        }

        boolean isChannelOnline = channelBean.isOnline();
        String coverUri = channelBean.getCoverUri();
        updateCover(channelBean.isInSharePeriod(), isChannelOnline, channelBean.isShareEnable(), coverUri, channelBean.isSupportFishEye());

        updateAlarm(channelBean.getMessagePushStatus(), channelBean.isOthers());
    }

    public void setHintSize(int dipSize){
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dipSize);
    }

    public ChannelCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void showCover(String thumbnail) {
        showHintText();
        // All flags are passed as true so updateCover shows no status hint, leaving the
        // inactive-channel hint below as the only text.
        updateCover(true, true, true, thumbnail, false);
        hintText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
        playIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_channel;
    }
}
