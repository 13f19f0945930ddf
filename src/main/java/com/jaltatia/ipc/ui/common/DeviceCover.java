package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.album.ScaledFrameLayout;
import com.jaltatia.ipc.util.IpcUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

/**
 * Base cover view for devices and channels. Subclasses provide the merge layout and default
 * images. Bind methods return true when the offline hint is shown during the share period.
 */
public abstract class DeviceCover extends ScaledFrameLayout {
    protected ImageView coverImage;
    protected GridLayout coverGrid;
    protected TextView hintText;
    protected ImageView playIcon;
    protected ImageView alarmIcon;
    protected ImageView wifiIcon;
    protected ImageView cloudIcon;

    /**
     * This initializer runs before the constructor body, so it can only rely on the Context
     * already passed to the superclass.
     */
    protected final int gridMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.device_cover_grid_margin);

    protected boolean showPlayIcon;
    protected boolean showAlarm;
    protected boolean showWifi;
    protected boolean showCloud;
    protected boolean showHint = true;
    protected boolean gridStyle = false;


    public DeviceCover(Context context) {
        this(context, null);
    }

    public void setAlarmEnabled(boolean showAlarm) {
        this.showAlarm = showAlarm;
    }

    public void setCloudEnabled(boolean showCloud) {
        this.showCloud = showCloud;
    }

    public void showEmpty() {
        resetViews();
        coverImage.setVisibility(VISIBLE);
        coverImage.setImageResource(R.drawable.device_cover_empty);
    }

    public void updateCloud(boolean show) {
        if (!showCloud) {
            cloudIcon.setVisibility(GONE);
            return;
        }
        cloudIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void updateWifi(boolean wifiEnabled, int wifiStrength) {
        if (showWifi && wifiEnabled) {
            wifiIcon.setVisibility(VISIBLE);
            wifiIcon.setImageResource(getWifiIconRes(wifiStrength));
        } else {
            wifiIcon.setVisibility(GONE);
        }
    }

    @DrawableRes
    public int getWifiIconRes(int wifiStrength) {
        // The icon is looked up by name, so a drawable named "device_wifi_" plus the strength must
        // exist; getIdentifier returns 0 when it does not.
        String resourceName = "device_wifi_" + wifiStrength;
        return getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
    }

    protected boolean bindMultiChannel(DeviceBean deviceBean) {
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        boolean isInSharePeriod = false;
        // Grid covers show the plain NVR cover whenever the device is offline, and every cover
        // does so when there are no channels.
        if ((gridStyle && !deviceBean.isOnline()) ||
                deviceBean.getChildCount() == 0) {
            showNvrCover();
            showHintText();
            boolean isDeviceOnline = deviceBean.isOnline();
            boolean isDeviceInSharePeriod = deviceBean.isInSharePeriod();

            Context context = coverImage.getContext();
            if (showHint) {
                hintText.setText(isDeviceOnline ? context.getString(R.string.video_status_fail_device_channel_hidden)
                        : (!isDeviceInSharePeriod ? context.getString(R.string.devicelist_device_status_not_in_share_period)
                        : context.getString(R.string.video_status_fail_device_offline)));
                // Only an offline device returns its share-period flag. An online device with no
                // channels returns false.
                if (!isDeviceOnline) {
                    return isDeviceInSharePeriod;
                }
            } else {
                hintText.setText("");
            }
            return false;
        } else if (deviceBean.getChildCount() == 1) {
            ChannelBean channelBean = deviceBean.getChildren().get(0);
            coverImage.setVisibility(VISIBLE);
            String coverUrl = channelBean.getCoverUri();
            if (!TextUtils.isEmpty(coverUrl) && channelBean.isSupportFishEye()) {
                coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
                coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if (TextUtils.isEmpty(coverUrl)) {
                coverImage.setImageResource(getDefaultIPCCoverResID());
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setCacheInMemory(false);
                options.setCacheOnDisk(false);
                imageLoader.display(
                        IPCApplication.instance,
                        coverUrl,
                        coverImage,
                        options);
            }
        } else {
            // two-channel multi-sensor devices show two tiles, everything else a full 2x2 grid
            int childCoverCount = (deviceBean.isSupportMultiSensor() || deviceBean.getSubType() == 3)
                    && deviceBean.getChildCount() == 2 ? 2 : 4;
            coverGrid.setRowCount(2);
            coverGrid.setColumnCount(2);
            coverGrid.setOrientation(GridLayout.VERTICAL);
            coverGrid.setVisibility(VISIBLE);

            // Tiles are placed row by row in a 2-column grid. For example, i=3 goes to row 1,
            // column 1. Slots beyond the real channel count are filled with empty covers.
            for (int i = 0; i < childCoverCount; i++) {
                GridLayout.Spec rowSpec = GridLayout.spec(i / coverGrid.getColumnCount(), 1f);
                GridLayout.Spec colSpec = GridLayout.spec(i % coverGrid.getRowCount(), 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colSpec);

                // A size of 0 with weight 1 lets the tiles split the grid cells evenly.
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);

                DeviceCover childCover;
                if (i >= deviceBean.getChildCount()) {
                    childCover = createChannelCover(showPlayIcon, false);
                    childCover.setAlarmEnabled(false);
                    childCover.setCloudEnabled(false);
                    childCover.setShowHint(false);
                    childCover.showEmpty();
                } else {
                    ChannelBean channelBean = deviceBean.getChildren().get(i);
                    ChannelCover channelCover = createChannelCover(showPlayIcon, channelBean.isActive() && channelBean.isOnline()
                            && channelBean.isInSharePeriod());
                    channelCover.setAlarmEnabled(false);
                    channelCover.setCloudEnabled(false);
                    channelCover.setShowHint(false);
                    channelCover.bind(channelBean);
                    childCover = channelCover;
                }
                coverGrid.addView(childCover, layoutParams);
            }
        }

        // Runs for both the single-channel and grid branches, so an offline hint is laid over
        // them.
        if (!deviceBean.isOnline()) {
            showHintText();
            boolean isDeviceInSharePeriod = deviceBean.isInSharePeriod();
            Context context = coverImage.getContext();
            if (showHint) {
                hintText.setText(!isDeviceInSharePeriod ? context.getString(R.string.devicelist_device_status_not_in_share_period)
                        : context.getString(R.string.video_status_fail_device_offline));
                isInSharePeriod = isDeviceInSharePeriod;
            } else {
                hintText.setText("");
            }
        }
        return isInSharePeriod;
    }

    protected boolean bindSolarController(DeviceBean deviceBean) {
        boolean isDeviceOnline = deviceBean.isOnline();
        updateAlarm(deviceBean.getMessagePushStatus(), deviceBean.isOthers());
        updateCloud(false);
        coverImage.setVisibility(VISIBLE);
        setBackgroundResource(R.drawable.shape_light_gray_1_with_2dp_corner);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        coverImage.setImageResource(R.drawable.solar_energy_control);
        if (!deviceBean.isOnline()) {
            showHintText();
            if (showHint) {
                // This check is always true at this point, so an offline device with hints enabled
                // always returns true.
                if (!isDeviceOnline) {
                    hintText.setText(coverImage.getContext().getString(R.string.video_status_fail_device_offline));
                    return true;
                } else {
                    return false;
                }
            } else {
                hintText.setText("");
            }
        }
        return false;
    }

    @NonNull
    protected ChannelCover createChannelCover(boolean showPlay, boolean isChannelActive) {
        return new ShrinkChannelCover(getContext(), showPlay, isChannelActive);
    }

    protected void showHintText() {
        this.hintText.setVisibility(VISIBLE);
    }

    protected void showPlayButton() {
        if (showPlayIcon) {
            this.playIcon.setVisibility(VISIBLE);
        }
    }

    public void setShowHint(boolean show) {
        this.showHint = show;
    }

    public void setShowPlayIcon(boolean showPlayIcon) {
        this.showPlayIcon = showPlayIcon;
    }

    public DeviceCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(getMergeLayoutResID(), this);
        coverImage = (ImageView) this.findViewById(R.id.media_cover_iv);
        coverGrid = (GridLayout) this.findViewById(R.id.media_cover_grid_layout);
        hintText = (TextView) this.findViewById(R.id.media_cover_exception_tv);
        alarmIcon = (ImageView) this.findViewById(R.id.media_cover_alarm_iv);
        wifiIcon = (ImageView) this.findViewById(R.id.media_cover_wifi_iv);
        cloudIcon = (ImageView) this.findViewById(R.id.media_cover_cloud_iv);
        playIcon = (ImageView) this.findViewById(R.id.media_cover_play_iv);
    }

    public DeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DeviceCover);
        // Indices 0 to 3 must follow the attribute order in R.styleable.DeviceCover: alarm, cloud,
        // wifi, play. Each defaults to true.
        this.showPlayIcon = styledAttrs.getBoolean(R.styleable.DeviceCover_deviceCover_d_showPlayIcon, true);
        this.showAlarm = styledAttrs.getBoolean(R.styleable.DeviceCover_deviceCover_a_showAlarm, true);
        this.showWifi = styledAttrs.getBoolean(R.styleable.DeviceCover_deviceCover_c_showWifi, true);
        this.showCloud = styledAttrs.getBoolean(R.styleable.DeviceCover_deviceCover_b_showCloud, true);
        styledAttrs.recycle();
        // Must run after the flags are read. Subclasses that override initViews run it before
        // their own constructor bodies.
        initViews();
    }

    protected DeviceListCover createDeviceListCover(boolean showPlayIcon, boolean showCloud) {
        return new ShrinkDeviceCover(getContext(), showPlayIcon, showCloud);
    }

    protected abstract int getDefaultIPCCoverResID();

    protected abstract int getDefaultNVRCoverResID();

    protected abstract int getMergeLayoutResID();

    protected void resetViews() {
        // Grid children are removed so that rebinding a recycled view does not keep adding tiles.
        coverGrid.removeAllViews();
        ViewUtils.setVisibility(GONE, coverGrid, alarmIcon, hintText,
                coverImage, playIcon, wifiIcon, cloudIcon);
    }

    protected boolean bindSingleChannel(DeviceBean deviceBean) {
        boolean isDeviceOnline = deviceBean.isOnline();
        String coverUri = deviceBean.getCoverUri();

        updateAlarm(deviceBean.getMessagePushStatus(), deviceBean.isOthers());

        boolean isCloudServiceRemindNeeded = IpcUtils.isCloudServiceRemindNeeded(deviceBean);
        updateCloud(isCloudServiceRemindNeeded);

        return updateCover(deviceBean.isInSharePeriod(), isDeviceOnline, deviceBean.isIsShareEnable(), coverUri,
                deviceBean.isSupportFishEye());
    }

    public boolean bindDevice(DeviceBean deviceBean) {
        resetViews();
        // NVRs and multi-sensor devices are checked first, so the solar controller layout only
        // applies to single-channel devices.
        if (deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) {
            return bindMultiChannel(deviceBean);
        } else {
            if (deviceBean.isSolarController()) {
                return bindSolarController(deviceBean);
            }
            return bindSingleChannel(deviceBean);
        }
    }

    protected void showNvrCover() {
        coverImage.setVisibility(VISIBLE);
        coverImage.setImageResource(getDefaultNVRCoverResID());
    }

    protected void updateAlarm(int messagePush, boolean isOthers) {
        if (!showAlarm || isOthers) {
            alarmIcon.setVisibility(GONE);
            return;
        }
        // 2 shows the alarm-off icon, 1 the alarm-on icon, and 0 or any other value leaves the
        // icon as it was.
        switch (messagePush) {
            case 2:
                alarmIcon.setVisibility(VISIBLE);
                alarmIcon.setImageResource(R.drawable.device_alarm_off_white);
                break;
            case 1:
                alarmIcon.setVisibility(VISIBLE);
                alarmIcon.setImageResource(R.drawable.device_alarm_on);
                break;
            case 0:
                alarmIcon.setVisibility(GONE);
                break;

        }
    }

    /**
     * update cover image.
     *
     * @return true if the offline hint is shown while the device is in its share period
     * and sharing is enabled; false otherwise.
     */
    protected boolean updateCover(boolean isDeviceInSharePeriod, boolean isDeviceOnline,
                                  boolean shareEnable, String coverUri, boolean supportFishEye) {
        boolean hasCover = true;

        coverImage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(coverUri) && supportFishEye) {
            coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (TextUtils.isEmpty(coverUri)) {
            coverImage.setImageResource(getDefaultIPCCoverResID());
            hasCover = false;
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheInMemory(false);
            options.setCacheOnDisk(false);
            imageLoader.display(
                    IPCApplication.instance,
                    coverUri,
                    coverImage,
                    options);
        }

        // When several conditions hold, the last one set wins: share disabled beats not in share
        // period, which beats offline.
        if (!isDeviceOnline || !isDeviceInSharePeriod || !shareEnable) {
            showHintText();
            if (showHint) {
                boolean isOfflineHint = true;
                if (!isDeviceOnline) {
                    hintText.setText(coverImage.getContext().getString(R.string.video_status_fail_device_offline));
                } else {
                    isOfflineHint = false;
                }
                if (!isDeviceInSharePeriod) {
                    hintText.setText(coverImage.getContext().getString(R.string.devicelist_device_status_not_in_share_period));
                    isOfflineHint = false;
                }
                if (!shareEnable) {
                    hintText.setText(coverImage.getContext().getString(R.string.devicelist_device_status_share_unable));
                    isOfflineHint = false;
                }
                return isOfflineHint;
            } else {
                hintText.setText("");
            }
        } else if (!hasCover) {
            // The play button shows only for a usable device with no cover image.
            showPlayButton();
        }

        return false;
    }
}
