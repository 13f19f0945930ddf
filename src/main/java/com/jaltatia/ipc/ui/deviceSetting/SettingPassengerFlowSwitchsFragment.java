package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Settings screen for one device channel: turns passenger-flow statistics and its on-screen
 * overlay on or off, and shows the counting belt over a preview thumbnail sized to the screen
 * width.
 */
public class SettingPassengerFlowSwitchsFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    private static final String TAG = SettingPassengerFlowSwitchsFragment.class.getSimpleName();

    private AnimationSwitch mStatisticsSwitch;
    private AnimationSwitch mOsdSwitch;
    private RelativeLayout mOsdSwitchLayout;
    private PassengerFlowRangeBelt mRangeBelt;
    private float mStartX, mStartY, mEndX, mEndY;
    private String mThumbPath;
    private PassengerFlowSetting mPassengerFlowSetting;
    private int mEnableRequestId, mOsdRequestId,
                thumbRequestId, mSdInfoRequestId;
    private boolean mPassengerFlowEnabled, mOsdEnabled;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_passenger_flow_statistics_config;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        int id = event.id;
        // Events are shared by every listener, so anything that is not a reply to one of this
        // screen's four requests is ignored before the cached setting is re-read.
        if (id != mEnableRequestId && id != mOsdRequestId
                && id != mSdInfoRequestId && id != thumbRequestId) {
            return;
        }
        // Both flags are refreshed from the device's cached setting on every matching reply, so
        // the switches settle on the device's real state even after a failed toggle.
        mPassengerFlowSetting = appContext.devGetPassengerFlowSetting(
                device.getDeviceID(), listType);
        mPassengerFlowEnabled = mPassengerFlowSetting.isEnabled();
        mOsdEnabled = mPassengerFlowSetting.isOsdEnabled();
        if (event.id == mEnableRequestId) {
            if (event.param0 == 0) {
                dismissLoading();
                mOsdSwitchLayout.setVisibility(View.GONE);
            } else {
                // these two error codes point at an SD card problem, so query the card state
                if (event.lparam == -64101L
                        || event.lparam == -64102L) {
                    mSdInfoRequestId = appContext.devReqGetSDInfos(
                            device.getDeviceID(), listType);
                    // A non-positive id means the storage query was never sent, so no reply will
                    // arrive to clear the loading state; it is cleared here instead.
                    if (mSdInfoRequestId <= 0) {
                        dismissLoading();
                        showToast(getString(R.string.setting_open_passenger_flow_switch_hint_sdcard_abnormal));
                    }
                } else {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
            // Runs on every outcome, including the SD-card branch that keeps loading shown, so the
            // switch always reverts to the cached state when enabling fails.
            mStatisticsSwitch.animateSwitch(mPassengerFlowEnabled);
        } else if (event.id == mOsdRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            mOsdSwitch.animateSwitch(mOsdEnabled);
        } else if (mSdInfoRequestId == event.id) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(getString(R.string.setting_open_passenger_flow_switch_hint_sdcard_abnormal));
            } else {
                ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(
                        device.getDeviceID(), listType, channelId);
                // With no storage entry at index 0 the status switch below cannot run, so the
                // missing card is reported and handling stops here.
                if (!IpcUtils.hasStorageAt(storageInfos, 0)) {
                    showToast(getString(R.string.setting_open_passenger_flow_switch_hint_no_sdcard));
                    return;
                }
                // Status 0, 5 and 8 share the no-card message, 4 and 1 get their own, and any
                // other value falls back to the generic abnormal-card message.
                switch (storageInfos.get(0).getStatus()) {
                    case 0:
                    case 5:
                    case 8:
                        showToast(getString(R.string.setting_open_passenger_flow_switch_hint_no_sdcard));
                        break;
                    case 4:
                        showToast(getString(R.string.setting_open_passenger_flow_switch_hint_sdcard_formatting));
                        break;
                    case 1:
                        showToast(getString(R.string.setting_open_passenger_flow_switch_hint_sdcard_unformatted));
                        break;
                    default:
                        showToast(getString(R.string.setting_open_passenger_flow_switch_hint_sdcard_abnormal));
                        break;
                }
            }
        } else if (event.id == thumbRequestId) {
            switch (event.param0) {
                case 5:
                    dismissLoading();
                    // A successful download keeps the requested path; the snapshot is only a
                    // fallback when no path was set.
                    if (mThumbPath == null || mThumbPath.isEmpty()) {
                        mThumbPath = modifyActivity.getSnapshotUri();
                    }
                    applyThumbnail();
                    break;
                case 6:
                    dismissLoading();
                    // On this result the downloaded path is dropped and the activity snapshot is
                    // shown instead.
                    mThumbPath = modifyActivity.getSnapshotUri();
                    applyThumbnail();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.osd_switch:
                toggleOsd();
                break;
            case R.id.setting_passenger_flow_statistics_switch:
                toggleEnable();
                break;
            case R.id.setting_passenger_flow_belt_entrance_layout:
                SettingRangeBeltActivity.launch(modifyActivity.getModifyFragment(),
                        new long[]{device.getDeviceID()}, listType,
                        new int[]{device.getChannelID()}, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The belt editor may have changed the stored points, so the setting is reloaded and
        // redrawn when any result comes back, whatever its code.
        loadSetting();
        mRangeBelt.setPoints(mStartX, mStartY, mEndX, mEndY);
        // If no thumbnail download was started, the cover image is shown at once instead of
        // waiting for a download event.
        if (!requestPreviewThumb()) {
            mThumbPath = appContext.devGetCoverUri(device.getDeviceID(), channelId);
            applyThumbnail();
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_passenger_flow_statistics_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void toggleOsd() {
        // Optimistic update: the model is changed before sending; the local flag flips only once
        // the request is accepted, and the model is put back if it is rejected.
        mPassengerFlowSetting.setOsdEnable(!mOsdEnabled);
        mOsdRequestId = appContext.devReqSetPassengerFlowSetting(
                mPassengerFlowSetting, device.getDeviceID(), listType);
        if (mOsdRequestId > 0) {
            mOsdEnabled = !mOsdEnabled;
            showLoading("");
        } else {
            mPassengerFlowSetting.setOsdEnable(mOsdEnabled);
            // A rejected request returns a non-positive id, which is passed on as the error code.
            showToast(appContext.getErrorMessage(mOsdRequestId));
        }
        mOsdSwitch.animateSwitch(mOsdEnabled);
    }

    private void toggleEnable() {
        // Same optimistic pattern as the overlay toggle; the final state is corrected again when
        // the device replies.
        mPassengerFlowSetting.setEnable(!mPassengerFlowEnabled);
        mEnableRequestId = appContext.devReqSetPassengerFlowSetting(
                mPassengerFlowSetting, device.getDeviceID(), listType);
        if (mEnableRequestId > 0) {
            mPassengerFlowEnabled = !mPassengerFlowEnabled;
            showLoading("");
        } else {
            mPassengerFlowSetting.setEnable(mPassengerFlowEnabled);
            showToast(appContext.getErrorMessage(mEnableRequestId));
        }
        mStatisticsSwitch.animateSwitch(mPassengerFlowEnabled);
    }

    /**
     * Returns true only when a download was started and a reply event will follow; on false,
     * mThumbPath already holds the fallback path to show.
     */
    private boolean requestPreviewThumb() {
        if (!device.isSupportThumbDownload()) {
            return false;
        }
        if (mThumbPath == null || mThumbPath.isEmpty()) {
            mThumbPath = appContext.devGetSettingCoverUri(device.getDeviceID(), channelId);
            // When no setting cover exists, the snapshot is used and no download is tried.
            if (mThumbPath.isEmpty()) {
                mThumbPath = modifyActivity.getSnapshotUri();
                return false;
            }
        }
        thumbRequestId = appContext.downloadReqPreviewThumb(
                device.getDeviceID(), listType, channelId, mThumbPath);
        // A negative id means the download was not queued; an id of 0 still counts as started
        // here.
        if (thumbRequestId < 0) {
            mThumbPath = modifyActivity.getSnapshotUri();
            return false;
        } else {
            showLoading(null);
            return true;
        }
    }

    private void applyThumbnail() {
        if (mThumbPath != null && !mThumbPath.isEmpty()) {
            LinearLayout.LayoutParams beltLp =
                    (LinearLayout.LayoutParams) mRangeBelt.getLayoutParams();
            // The belt spans the screen width less 32dp of margin and keeps a 16:9 ratio, e.g.
            // 1080px wide at 3x density gives 1080 - 96 = 984px wide and 553px high.
            beltLp.width = DeviceUtils.getScreenSize(getActivity())[0] - DeviceUtils.dpToPx(32, getActivity());
            beltLp.height = (int)(beltLp.width * 9.0 / 16);
            mRangeBelt.setLayoutParams(beltLp);
            Drawable drawable = Drawable.createFromPath(mThumbPath);
            // An unreadable file gives a null drawable; the old background is kept but the new
            // size still applies.
            if (drawable != null) {
                mRangeBelt.setBackground(drawable);
            }
            mRangeBelt.requestLayout();
        }
    }

    private void loadSetting() {
        mPassengerFlowSetting = appContext.devGetPassengerFlowSetting(
                device.getDeviceID(), listType);
        mOsdEnabled = mPassengerFlowSetting.isOsdEnabled();
        mPassengerFlowEnabled = mPassengerFlowSetting.isEnabled();
        mStartX = mPassengerFlowSetting.getStartX();
        mStartY = mPassengerFlowSetting.getStartY();
        mEndX = mPassengerFlowSetting.getEndX();
        mEndY = mPassengerFlowSetting.getEndY();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        // The list type from the activity is used as the channel index for every device request on
        // this screen.
        listType = modifyActivity.getListType();
        loadSetting();
        mThumbPath = modifyActivity.getSnapshotUri();
    }

    private void initView(View parent) {
        initTitleBar();
        ((TextView) parent.findViewById(R.id.passenger_flow_statistics_device_name_tv))
                .setText(device.getAlias());
        mStatisticsSwitch = parent.findViewById(R.id.setting_passenger_flow_statistics_switch);
        mStatisticsSwitch.setOnClickListener(this);
        mStatisticsSwitch.setCheckedDelayed(mPassengerFlowEnabled);
        mOsdSwitchLayout = (RelativeLayout) parent.findViewById(R.id.osd_switch_relativeLayout);
        // The overlay row starts hidden and is hidden again after a successful enable; this screen
        // never shows it.
        mOsdSwitchLayout.setVisibility(View.GONE);
        mOsdSwitch = parent.findViewById(R.id.osd_switch);
        mOsdSwitch.setOnClickListener(this);
        mOsdSwitch.setCheckedDelayed(mOsdEnabled);
        parent.findViewById(R.id.setting_passenger_flow_belt_entrance_layout)
                .setOnClickListener(this);
        mRangeBelt = parent.findViewById(R.id.setting_passenger_flow_belt);
        mRangeBelt.setResponseOnTouch(new PassengerFlowRangeBelt.ResponseListener() {
            @Override
            public void onMeasured() {
                // Points are applied only once the belt has been measured, since they are placed
                // relative to its measured size.
                mRangeBelt.setPoints(mStartX, mStartY, mEndX, mEndY);
                Logger.log(TAG, "on measure finish");
            }

            @Override
            public void onPointTouched() {
            }

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd() {
            }
        });
        if (!requestPreviewThumb()) {
            applyThumbnail();
        }
    }
}
