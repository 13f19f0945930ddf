package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.LineCrossingView;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;
import com.jaltatia.media.GLVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;

import java.util.ArrayList;

/**
 * Shows the snapshot of the channel's fisheye-linked sensor with its line-crossing lines drawn on
 * top. It also holds the switch that turns that multi-sensor linkage on or off.
 */
public class SettingMultiSensorInteractFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    public static final String TAG = SettingMultiSensorInteractFragment.class.getSimpleName();
    /**
     * Worked out once, when the class loads. It is taken off the screen width so the preview fits
     * inside the side margins.
     */
    public final static int sideMargin = DeviceUtils.dpToPx(32, IPCApplication.instance);

    private int previewHeight;
    private String coverUri;
    private TPAVFrame coverFrame;
    private AnimationSwitch interactSwitch;
    private ArrayList<LineCrossingDetectRegionInfo> regionInfos = new ArrayList<>();

    private FrameLayout coverContainer;
    private ArrayList<LineCrossingView> regionViews = new ArrayList<>();
    private ImageView coverImageView;

    private int linkageRequestId;
    private int detectionRequestId;
    private int screenWidth;

    private boolean viewInitialized;
    private TextView editHintView;
    private SettingItemView alarmScheduleItem;

    private GLVideoView fishEyePlayer;

    /**
     * Always replaces coverFrame with a new frame, even when the URI is empty. The frame is synced
     * from native only when the album read returns 0; otherwise it stays as created.
     */
    private void loadLocalCoverFrame() {
        coverFrame = new TPAVFrame();
        if (coverUri != null && !coverUri.isEmpty()) {
            if (appContext.localAlbumGetAVFrameAtPath(coverUri, coverFrame) == 0) {
                coverFrame.syncFromNative();
            }
        }
    }

    /**
     * Width is the screen width minus sideMargin. Height follows the aspect ratio. Example: 1080
     * px screen with a 96 px margin gives 984 wide, and 984 * 9/16 = 553.5, truncated to 553.
     */
    private void adjustContainerSize() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverContainer.getLayoutParams();
        screenWidth = DeviceUtils.getScreenSize(getActivity())[0] - sideMargin;
        double ratio = 1.0;
        // A fisheye device takes its ratio from the cover frame. If there is no frame, the ratio
        // stays 1.0 and the preview is square.
        if (device.isSupportFishEye()) {
            if (coverFrame != null) {
                double videoHeight = coverFrame.height;
                double videoWidth = coverFrame.width;
                ratio = 1.0 * videoHeight / videoWidth;
            }
        } else {
            ratio = 9 / 16d;
        }
        previewHeight = (int) (screenWidth * ratio);
        params.width = screenWidth;
        params.height = previewHeight;
        coverContainer.setLayoutParams(params);
    }

    private void startFishEyePlayer() {
        if (fishEyePlayer != null) {
            fishEyePlayer.setFrame(coverFrame);
            return;
        }
        fishEyePlayer = new GLVideoView(getActivity());
        TPDisplayInfoFishEye fishEyeDisplayInfo = new TPDisplayInfoFishEye(device.isFishEyeCircle(),
                device.isFishEyeCenterCalibration(), device.getFishEyeInvalidPixelRatio(), device.getFishEyeCirlceCenterX(),
                device.getFishEyeCircleCenterY(), device.getFishEyeRadius());
        fishEyePlayer.setDisplayInfo(fishEyeDisplayInfo);
        fishEyePlayer.setScaleMode(1);
        fishEyePlayer.setFrame(coverFrame);
        fishEyePlayer.setDisplayMode(0);
        fishEyePlayer.start();
    }

    /**
     * Line coordinates are scaled to screenWidth/previewHeight, so adjustContainerSize must run
     * first. Only the list is cleared here; old views stay in the container unless
     * removeRegionViews ran before.
     */
    private void addRegionViews() {
        regionViews.clear();
        for (int i = 0; i < regionInfos.size(); i++) {
            LineCrossingDetectRegionInfo region = regionInfos.get(i);
            final LineCrossingView regionView = new LineCrossingView(getActivity());
            regionView.setLinePosition(region.getPt1X(), region.getPt1Y(), region.getPt2X(), region.getPt2Y(), screenWidth, previewHeight);
            regionView.setEditable(false);
            regionView.setArrowDirection(regionInfos.get(i).getDirection());
            regionViews.add(regionView);
            // Index i + 1 keeps slot 0 for the cover (image view or fisheye player), so the lines
            // draw above it.
            coverContainer.addView(regionView, i + 1);
        }
    }

    private void initTitleBar() {
        titleBar.setDividerBackground(View.GONE);
        titleBar.setCenterText("");
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * Sensor IDs in the linkage list are 1-based; the returned index is ID - 1 (ID 2 gives index
     * 1). Returns -1 for a null or empty bean, or when no linked sensor supports fisheye.
     */
    private int findFishEyeSensorIndex(MultiSensorLinkageBean linkageBean) {
        if (linkageBean == null || linkageBean.getLinkageSensorIdList() == null || linkageBean.getLinkageSensorIdList().length == 0) {
            return -1;
        }
        for (int i = 0; i < linkageBean.getLinkageSensorIdList().length; i++) {
            int linkageSensorIndex = linkageBean.getLinkageSensorIdList()[i] - 1;
            if (device.getChannelBeanByID(linkageSensorIndex).isSupportFishEye()) {
                return linkageSensorIndex;
            }
        }
        return -1;
    }

    /**
     * Returns the first linkage bean that has at least one fisheye-capable sensor. Returns null
     * for a null or empty list, or when no bean matches.
     */
    private MultiSensorLinkageBean findFishEyeLinkageBean(ArrayList<MultiSensorLinkageBean> beanList) {
        if (beanList != null && !beanList.isEmpty()) {
            for (MultiSensorLinkageBean bean : beanList) {
                for (int i = 0; i < bean.getLinkageSensorIdList().length; i++) {
                    if (device.getChannelBeanByID(bean.getLinkageSensorIdList()[i] - 1).isSupportFishEye()) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turning an enabled linkage off needs confirmation first. Any other state is sent straight
     * away.
     */
    private void toggleLinkage() {
        MultiSensorLinkageBean fishEyeLinkageBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(),
                channelId, listType, 1));
        if (fishEyeLinkageBean != null && fishEyeLinkageBean.isEnabled()) {
            showCloseConfirmDialog(fishEyeLinkageBean);
        } else if (fishEyeLinkageBean != null) {
            setLinkageEnabled(fishEyeLinkageBean);
        }

    }

    /**
     * Detaches the views from the container but leaves the list as is; addRegionViews clears it.
     */
    private void removeRegionViews() {
        for (final LineCrossingView regionView : regionViews) {
            if (regionView != null)
                coverContainer.removeView(regionView);
        }
    }

    /**
     * Does nothing until the view is bound. With no snapshot, the container just gets a gray
     * background.
     */
    private void refreshCover() {
        if (coverContainer == null) {
            return;
        }
        if (coverUri == null || coverUri.isEmpty()) {
            coverContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));
            return;
        }
        // The fisheye player takes the place of the image view at index 0, under the region lines.
        if (device.isSupportFishEye()) {
            loadLocalCoverFrame();
            startFishEyePlayer();
            coverContainer.removeView(coverImageView);
            coverContainer.removeView(fishEyePlayer);
            coverContainer.addView(fishEyePlayer, 0, createRegionLayoutParams(0));
        } else {
            if (coverUri == null || coverUri.isEmpty()) {
                coverImageView.setBackgroundColor(getResources().getColor(R.color.black_40));
            } else {
                coverImageView.setImageURI(Uri.parse(coverUri));
            }
        }
    }

    private RelativeLayout.LayoutParams createRegionLayoutParams(int margin) {
        RelativeLayout.LayoutParams regionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        regionParams.setMargins(margin, margin, margin, margin);
        return regionParams;
    }

    private void loadRegionInfos() {
        regionInfos = appContext.devGetLineCrossingDetectRegionInfos(device.getDeviceID(), listType);
    }

    private void updateEditHint() {
        if (regionInfos.isEmpty()) {
            editHintView.setText(getString(R.string.setting_have_not_been_set));
            editHintView.setTextColor(getResources().getColor(R.color.red));
        } else {
            editHintView.setText(getString(R.string.setting_edit));
            editHintView.setTextColor(getResources().getColor(R.color.black_80));
        }
    }

    /**
     * Asks for the opposite of the bean's current enabled state. A positive ID means the request
     * went out and the result comes in onAppEvent. Otherwise the value is an error code passed to
     * getErrorMessage.
     */
    private void setLinkageEnabled(MultiSensorLinkageBean fishEyeLinkageBean) {
        linkageRequestId = appContext.devReqSetMultiSensorLinkageEnabled(device.getDeviceID(), channelId, listType,
                fishEyeLinkageBean.getID(), !fishEyeLinkageBean.isEnabled(),
                1);
        if (linkageRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(linkageRequestId));
        }
    }

    private void showCloseConfirmDialog(final MultiSensorLinkageBean fishEyeLinkageBean) {
        TipsDialog.newInstance(getString(R.string.setting_multi_sensor_interact_close_tips),
                "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.setting_close_interaction), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener((idx, dialog) -> {
                    // Button 2 is the "close interaction" button; cancel only dismisses.
                    if (idx == 2) {
                        setLinkageEnabled(fishEyeLinkageBean);
                    }
                    dialog.dismiss();
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * The sensor index is -1 when no fisheye linkage is found. If the request cannot be sent,
     * saving is disabled.
     */
    private void requestDetectionInfos(boolean needProgress) {
        MultiSensorLinkageBean linkageBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelId,
                listType, 1));
        detectionRequestId = appContext.devReqGetDetectionInfos(4,
                device.getDeviceID(), listType, findFishEyeSensorIndex(linkageBean));
        if (detectionRequestId > 0) {
            if (needProgress) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(detectionRequestId));
        }
    }

    /**
     * Ran before the view exists. viewInitialized is reset so that the first successful detection
     * event can build the view if initView has not run yet.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        coverUri = modifyActivity.getSnapshotUri();

        if (device.isSupportFishEye() && coverUri != null && !coverUri.isEmpty()) {
            loadLocalCoverFrame();
            startFishEyePlayer();
        }
        requestDetectionInfos(true);
        loadRegionInfos();
        viewInitialized = false;
    }

    /**
     * Order matters. refreshCover loads the frame that adjustContainerSize reads for its ratio.
     * adjustContainerSize sets the sizes that addRegionViews scales the lines to.
     */
    private void initView(View contentView) {
        initTitleBar();
        MultiSensorLinkageBean linkageBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelId,
                listType, 1));
        interactSwitch = contentView.findViewById(R.id.setting_multi_sensor_interact_switch);
        interactSwitch.setCheckedDelayed(linkageBean != null && linkageBean.isEnabled());
        editHintView = contentView.findViewById(R.id.setting_lcd_edit_hint_tv);
        coverContainer = contentView.findViewById(R.id.setting_cover_iv_container);
        coverImageView = contentView.findViewById(R.id.setting_cover_iv);
        refreshCover();
        adjustContainerSize();
        addRegionViews();
        updateEditHint();
        alarmScheduleItem = contentView.findViewById(R.id.setting_lcd_alarm_schedule_item);
        alarmScheduleItem.setOnItemClickListener(this).setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg));
        ViewUtils.setClickListeners(this, new View[]{
                interactSwitch,
                contentView.findViewById(R.id.setting_multi_sensor_lcd_line_setting_entrance_layout)
        });
        viewInitialized = true;
    }

    /**
     * Instead of only hiding progress, this re-requests detection info without showing a loader.
     */
    @Override
    public void hideProgress() {
        requestDetectionInfos(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover is reloaded after any returned activity, whatever the request code.
        coverUri = appContext.devGetCoverUri(device.getDeviceID(), channelId);
        refreshCover();
        if (resultCode == 1) {
            if (data != null && data.getBooleanExtra("setting_need_refresh", false)) {
                // Only the region editor opened with 406, finishing with result 1 and the refresh
                // flag, reloads the lines. Views are removed before being re-added so none are
                // doubled.
                if (requestCode == 406) {
                    loadRegionInfos();
                    removeRegionViews();
                    adjustContainerSize();
                    addRegionViews();
                    updateEditHint();
                }
            }
        }
    }

    // ========View event========

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_multi_sensor_interact_switch:
                toggleLinkage();
                break;
            case R.id.setting_multi_sensor_lcd_line_setting_entrance_layout:
                SettingDetectionRegionActivity.startForResult(this, new long[]{device.getDeviceID()},
                        listType, new int[]{channelId}, 4,
                        false, 406);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    // ========App event========

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events are matched to this fragment's pending requests by ID; others are ignored here.
        if (linkageRequestId == event.id) {
            dismissLoading();
            // param0 of 0 means success; on failure param1 holds the error code.
            if (event.param0 == 0) {
                MultiSensorLinkageBean fishEyeBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelId,
                        listType, 1));
                interactSwitch.animateSwitch(fishEyeBean != null && fishEyeBean.isEnabled());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (detectionRequestId == event.id) {
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 == 0) {
                // reload region infos
                loadRegionInfos();
                // If the view is already built it is refreshed in place; otherwise it is built
                // now.
                if (viewInitialized) {
                    MultiSensorLinkageBean linkageBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelId,
                            listType, 1));
                    interactSwitch.animateSwitch(linkageBean != null && linkageBean.isEnabled());
                    removeRegionViews();
                    addRegionViews();
                    updateEditHint();
                } else {
                    initView(rootView);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onItemClick(SettingItemView itemView) {
        switch (itemView.getId()) {
            case R.id.setting_lcd_alarm_schedule_item:
                SettingRecordPlanCustomActivity.launch(getActivity(), this, 4,
                        false, device.getDeviceID(), listType, channelId);
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_multi_sensor_interact;
    }
}
