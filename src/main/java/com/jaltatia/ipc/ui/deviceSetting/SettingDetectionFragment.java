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
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.AreaView;
import com.jaltatia.ipc.common.LineCrossingView;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;
import com.jaltatia.media.GLVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;

import java.util.ArrayList;

/**
 * Settings page for one detection type, picked by the "setting_detection_type" argument. It shows
 * the on/off switch, sensitivity, alarm schedule, push and alarm items, and, for types that have
 * regions, a preview with the regions or lines drawn over a cover image. Request ids returned by
 * appContext are kept in fields so that onAppEvent can match each async reply to the request that
 * caused it.
 */
public class SettingDetectionFragment extends BaseModifyDeviceSettingInfoFragment implements
        android.view.View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    /**
     * Horizontal space taken from the screen width before the preview is sized. At a density of 3
     * this is 96 px.
     */
    public static final int AREA_MARGIN = DeviceUtils.dpToPx(32, IPCApplication.instance);

    private int detectionType;
    private int detectionRequestId;
    private int switchRequestId;
    private int msgPushRequestId;
    private int peopleEnhanceRequestId;
    private ArrayList<LineCrossingDetectRegionInfo> lineCrossingRegions = new ArrayList<>();
    private DetectionInfoBean detectionInfo;
    private ArrayList<RegionInfo> regionInfos = new ArrayList<>();

    private GLVideoView videoView;
    private int areaWidth;
    private int areaHeight;

    private SettingItemView functionSwitchItem;
    private TextView sensibilityText;
    private RelativeLayout sensibilityLayout;
    private SettingItemView alarmScheduleItem;
    private SettingItemView msgPushItem;
    private SettingItemView msgAlarmItem;
    private SettingItemView peopleEnhanceSwitchItem;
    private LinearLayout pushAlarmLayout;
    private LinearLayout regionEntranceLayout;
    private TextView editHintText;

    private TPAVFrame frame;

    private ArrayList<AreaView> regionViews = new ArrayList<>();
    private ArrayList<LineCrossingView> lineCrossingViews = new ArrayList<>();

    private int maxRegionNum;

    private LinkageCapabilityBean linkageCapability;

    private FrameLayout areaContainer;
    private ImageView coverImage;

    private String coverUri;
    private int thumbRequestId;

    private boolean detectionOn;
    private boolean msgPushOn;
    private boolean alarmSupported;
    private boolean supportMsgPush;
    private boolean supportPeopleEnhance;
    private boolean peopleEnhanceOn;

    /**
     * Height-to-width ratio of the preview. A fisheye device uses the decoded cover frame's own
     * ratio, or 1.0 (square) until a frame exists. Any other device uses a fixed 16:9, so the
     * ratio is 0.5625.
     */
    private double getAspectRatio() {
        if (device.isSupportFishEye()) {
            double ratio = 1.0;
            if (frame != null) {
                ratio = 1.0 * frame.height / frame.width;
            }
            return ratio;
        } else {
            return 9d / 16d;
        }
    }

    /**
     * The frame object is created once and reused. It is only filled when the album read returns
     * 0. On any other result, or when there is no cover URI, it keeps its previous contents, so
     * the aspect ratio may still come from an earlier frame or stay at the square default.
     */
    private void loadCoverFrame() {
        if (frame == null) {
            frame = new TPAVFrame();
        }
        if (coverUri != null && !coverUri.isEmpty()) {
            int res = appContext.localAlbumGetAVFrameAtPath(coverUri, frame);
            if (res == 0) {
                frame.syncFromNative();
            }
        }
    }

    /**
     * Must run before regions or lines are added. Their positions are scaled from areaWidth and
     * areaHeight, which are set here. For example, a 1080 px screen with a 96 px margin gives
     * areaWidth 984. A non-fisheye ratio of 0.5625 then gives areaHeight (int) 553.5 = 553.
     */
    private void updateAreaLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) areaContainer.getLayoutParams();
        areaWidth = DeviceUtils.getScreenSize(getActivity())[0] - AREA_MARGIN;
        areaHeight = (int) (areaWidth * getAspectRatio());
        layoutParams.width = areaWidth;
        layoutParams.height = areaHeight;
        areaContainer.setLayoutParams(layoutParams);
    }

    /**
     * Views are inserted from index 1 so that index 0 stays below them for the cover (the video
     * view is added at 0). Callers must remove the old region views first. Clearing the list here
     * drops the references but leaves the old views in the container.
     */
    private void addMotionRegionViews() {
        regionViews.clear();
        for (int i = 0; i < regionInfos.size(); i++) {
            AreaView areaView = new AreaView(getActivity());
            RegionInfo info = regionInfos.get(i);
            layoutRegionView(areaView, info);
            // Regions are shown read-only here. Editing happens in SettingDetectionRegionActivity.
            areaView.setActive(false);
            areaView.setCanBeEdit(false);
            regionViews.add(areaView);
            areaContainer.addView(areaView, i + 1);
        }
    }

    /**
     * The first call creates and starts the video view for the current frame. Later calls release
     * the existing view from its current parent, so that updateCoverView can add it again at index
     * 0 without it having two parents.
     */
    private void setupVideoView() {
        if (videoView == null) {
            videoView = new GLVideoView(getActivity());
            TPDisplayInfoFishEye fisheyeInfo = new TPDisplayInfoFishEye(device.isFishEyeCircle(),
                    device.isFishEyeCenterCalibration(), device.getFishEyeInvalidPixelRatio(),
                    device.getFishEyeCirlceCenterX(), device.getFishEyeCircleCenterY(), device.getFishEyeRadius());
            videoView.setDisplayInfo(fisheyeInfo);
            videoView.setScaleMode(1);
            videoView.setFrame(frame);
            videoView.setDisplayMode(0);
            videoView.start();
        } else {
            ViewGroup viewGroup = ((ViewGroup) videoView.getParent());
            videoView.release(viewGroup);
        }
    }

    /**
     * Same layering rule as the region views: lines go from index 1 up, above the cover at index
     * 0. Line endpoints are converted using the current areaWidth and areaHeight, so
     * updateAreaLayout must run first.
     */
    private void addLineCrossingViews() {
        lineCrossingViews.clear();
        for (int i = 0; i < lineCrossingRegions.size(); i++) {
            LineCrossingDetectRegionInfo info = lineCrossingRegions.get(i);
            LineCrossingView lineView = new LineCrossingView(getActivity());
            lineView.setLinePosition(info.getPt1X(), info.getPt1Y(), info.getPt2X(), info.getPt2Y(), areaWidth, areaHeight);
            lineView.setEditable(false);
            lineView.setArrowDirection(lineCrossingRegions.get(i).getDirection());
            lineCrossingViews.add(lineView);
            areaContainer.addView(lineView, i + 1);
        }
    }

    /**
     * The request id is 1501 when detectionType is 100 and 1502 otherwise. onActivityResult
     * matches both ids to reload the linkage capability and refresh the warning-mode text.
     */
    private void openAlarmModeSetting() {
        int id = detectionType == 100 ? 1501 : 1502;
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", detectionType);
        bundle.putBoolean("setting_entrance_is_alarm", false);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this,
                device.getDeviceID(), channelId, listType, id, bundle);
    }

    /**
     * Asks for the opposite of the current push state. msgPushOn is only updated when the matching
     * app event reports success. A positive id means the request was queued. Zero or a negative
     * value is an error code, which is shown as a toast.
     */
    private void requestMsgPushSwitch() {
        msgPushRequestId = appContext.devReqSetMsgPushEventTypeSwitch(
                device.getDeviceID(), !msgPushOn, detectionType, listType, channelId);
        if (msgPushRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(msgPushRequestId));
        }
    }

    /**
     * Types with no people-enhance code (see getPeopleEnhanceCode) send nothing and show no
     * feedback. The request asks for the opposite of peopleEnhanceOn. The local flag is flipped in
     * onAppEvent only when the reply reports success.
     */
    private void requestPeopleEnhanceSwitch() {
        int peopleEnhanceCode = getPeopleEnhanceCode(detectionType);
        if (peopleEnhanceCode <= 0) {
            return;
        }
        peopleEnhanceRequestId = appContext.devReqSetAIPeopleEnhance(
                device.getDeviceID(), listType, channelId, !peopleEnhanceOn, peopleEnhanceCode);
        if (peopleEnhanceRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(peopleEnhanceRequestId));
        }
    }

    /**
     * Detaches the views recorded by the last addMotionRegionViews call, without clearing the
     * list. The null checks let this run before the preview container has been looked up.
     */
    private void removeMotionRegionViews() {
        for (AreaView regionView : regionViews) {
            if (regionView != null && areaContainer != null) {
                areaContainer.removeView(regionView);
            }
        }
    }

    /**
     * Counterpart of removeMotionRegionViews for line-crossing views.
     */
    private void removeLineCrossingViews() {
        for (LineCrossingView lineCrossingView : lineCrossingViews) {
            if (lineCrossingView != null && areaContainer != null) {
                areaContainer.removeView(lineCrossingView);
            }
        }
    }

    /**
     * Returns true only when a thumbnail download was queued. The cover is then updated later,
     * from onCoverEvent. On false the caller updates the cover itself. When the device has no
     * cover URI, or the download cannot be queued, coverUri falls back to the activity's snapshot
     * URI.
     */
    private boolean requestCoverThumb() {
        if (device.isSupportThumbDownload()) {
            if (coverUri == null || coverUri.isEmpty()) {
                coverUri = appContext.devGetSettingCoverUri(device.getDeviceID(), channelId);
                // Compared with isEmpty right after the lookup, so this code expects
                // devGetSettingCoverUri to return a non-null string.
                if (coverUri.isEmpty()) {
                    coverUri = modifyActivity.getSnapshotUri();
                    return false;
                }
            }
            thumbRequestId = appContext.downloadReqPreviewThumb(device.getDeviceID(),
                    listType, channelId, coverUri);
            // A download id of zero is accepted here, while the other requests in this class need
            // an id above zero.
            if (thumbRequestId >= 0) {
                return true;
            } else {
                coverUri = modifyActivity.getSnapshotUri();
            }
        }
        return false;
    }

    /**
     * Order matters. The device bean is refreshed first. Detection info and linkage capability
     * must be loaded before updateSwitchStates reads them. The region list loaded at the end must
     * match the type list in setupViews that decides whether the preview is shown.
     */
    private void loadDetectionData() {
        device = modifyActivity.refreshDeviceBean();
        loadLinkageCapability();
        loadDetectionInfo();
        updateSwitchStates();
        updatePeopleEnhanceState();
        supportPeopleEnhance = appContext.isDetectionSupportPeopleEnhance(device.getDeviceID(), listType, channelId, detectionType);
        // Motion detection (0) takes its region limit from the device. Line crossing (4) uses
        // lines. The other region types are capped at 4 regions. Type 3 has regions only when the
        // device supports adding them.
        if (detectionType == 0) {
            loadMotionDetRegions();
        } else if (detectionType == 4) {
            loadLineCrossingRegions();
        } else if (detectionType == 2 ||
                detectionType == 5 || detectionType == 6 ||
                detectionType == 7 || detectionType == 8 ||
                detectionType == 9 || detectionType == 10 ||
                detectionType == 11 || detectionType == 12 ||
                detectionType == 13 ||
                (detectionType == 3 && device.isSupportAddRegionForPPD())) {
            loadDetectionRegions();
        }
    }

    /**
     * Re-reads detection info without a loading dialog. The reply is handled in onAppEvent like
     * any other detection request.
     */
    @Override
    public void hideProgress() {
        requestDetectionInfos(false);
    }

    /**
     * Does nothing until setupViews has found the container, which happens only for types with a
     * preview. With no cover, only a grey background is shown. A fisheye device renders the
     * decoded frame through the GL view at index 0 in place of the image view. Any other device
     * shows the URI in the image view.
     */
    private void updateCoverView() {
        if (areaContainer == null) {
            return;
        }
        if (coverUri == null || coverUri.isEmpty()) {
            areaContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));
        } else {
            if (device.isSupportFishEye()) {
                FrameLayout.LayoutParams params = createCoverLayoutParams(0);
                loadCoverFrame();
                setupVideoView();
                areaContainer.removeView(coverImage);
                areaContainer.addView(videoView, 0, params);
            } else if (coverUri != null && !coverUri.isEmpty()) {
                coverImage.setImageURI(Uri.parse(coverUri));
            } else {
                coverImage.setBackgroundColor( getResources().getColor(R.color.black_40));
            }
        }
    }

    private void loadDetectionInfo() {
        detectionInfo = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId);
    }

    /**
     * Keeps only the last maxRegionNum (4) entries of the device list. For example, 6 regions give
     * start 2, so entries 2 through 5 are kept. With 3 regions, start is 0 and all are kept.
     */
    private void loadDetectionRegions() {
        regionInfos.clear();
        maxRegionNum = 4;
        ArrayList<RegionInfo> regionInfoList = appContext.devGetDetectionRegionInfo(
                device.getDeviceID(), channelId, detectionType);
        int start;
        if (regionInfoList.size() - maxRegionNum >= 0) {
            start = regionInfoList.size() - maxRegionNum;
        } else {
            start = 0;
        }
        for (int index = start; index < regionInfoList.size(); index++) {
            regionInfos.add(regionInfoList.get(index));
        }
    }

    /**
     * Replaces the list reference rather than clearing it, so the line views hold on to nothing
     * from the old list.
     */
    private void loadLineCrossingRegions() {
        lineCrossingRegions = appContext.devGetLineCrossingDetectRegionInfos(device.getDeviceID(), listType);
    }

    /**
     * An empty line list shows a red "not set" hint. Otherwise the normal edit hint is shown.
     */
    private void updateLineCrossingHint() {
        if (lineCrossingRegions.isEmpty()) {
            editHintText.setText(getString(R.string.setting_have_not_been_set));
            editHintText.setTextColor(getResources().getColor(R.color.red));
        } else {
            editHintText.setText(getString(R.string.setting_edit));
            editHintText.setTextColor(getResources().getColor(R.color.black_80));
        }
    }

    private void loadLinkageCapability() {
        linkageCapability = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
    }

    /**
     * The device's motion region limit is used when it is positive. Otherwise the limit is 14. As
     * with the other types, the last maxRegionNum regions are kept: 16 regions with a limit of 14
     * give start 2.
     */
    private void loadMotionDetRegions() {
        regionInfos.clear();
        maxRegionNum = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId).getMdMaxRegionNum();
        this.maxRegionNum = maxRegionNum > 0 ? maxRegionNum : 14;
        ArrayList<? extends RegionInfo> mdRegionInfoList = appContext.devGetMotionDetRegionInfos(device.getDeviceID(), listType);
        int start;
        if (mdRegionInfoList.size() - maxRegionNum >= 0) {
            start = mdRegionInfoList.size() - maxRegionNum;
        } else {
            start = 0;
        }
        for (int index = start; index < mdRegionInfoList.size(); index++) {
            regionInfos.add(mdRegionInfoList.get(index));
        }
    }

    /**
     * For each type, sound and light both enabled shows the combined text, then sound only, then
     * light only, then none. Types outside 0 to 19 give an empty string. linkageCapability must
     * already be loaded.
     */
    private String getWarningModeText() {
        switch (detectionType) {
            case 0:
                if (linkageCapability.isMdSoundAlarmEnable() && linkageCapability.isMdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isMdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isMdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 1:
                if (linkageCapability.isOdSoundAlarmEnable() && linkageCapability.isOdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isOdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isOdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 2:
                if (linkageCapability.isIdSoundAlarmEnable() && linkageCapability.isIdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isIdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isIdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 3:
                if (linkageCapability.isPpdSoundAlarmEnable() && linkageCapability.isPpdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPpdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPpdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 4:
                if (linkageCapability.isLcdSoundAlarmEnable() && linkageCapability.isLcdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isLcdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isLcdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 5:
                if (linkageCapability.isErSoundAlarmEnable() && linkageCapability.isErLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isErSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isErLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 6:
                if (linkageCapability.isLrSoundAlarmEnable() && linkageCapability.isLrLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isLrSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isLrLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 7:
                if (linkageCapability.isWdSoundAlarmEnable() && linkageCapability.isWdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isWdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isWdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 8:
                if (linkageCapability.isPgSoundAlarmEnable() && linkageCapability.isPgLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPgSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPgLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 9:
                if (linkageCapability.isFmSoundAlarmEnable() && linkageCapability.isFmLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isFmSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isFmLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 10:
                if (linkageCapability.isPdSoundAlarmEnable() && linkageCapability.isPdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 11:
                if (linkageCapability.isTlSoundAlarmEnable() && linkageCapability.isTlLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTlSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTlLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 12:
                if (linkageCapability.isTtSoundAlarmEnable() && linkageCapability.isTtLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTtSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTtLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 13:
                if (linkageCapability.isTltSoundAlarmEnable() && linkageCapability.isTltLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTltSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTltLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 14:
                if (linkageCapability.isWfdSoundAlarmEnable() && linkageCapability.isWfdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isWfdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isWfdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 15:
                if (linkageCapability.isScSoundAlarmEnable() && linkageCapability.isScLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isScSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isScLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 16:
                if (linkageCapability.isAeSoundAlarmEnable() && linkageCapability.isAeLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isAeSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isAeLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 17:
                if (linkageCapability.isFdSoundAlarmEnable() && linkageCapability.isFdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isFdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isFdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 18:
                if (linkageCapability.isCdSoundAlarmEnable() && linkageCapability.isCdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isCdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isCdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case 19:
                if (linkageCapability.isCryDetSoundAlarmEnable() && linkageCapability.isCryDetLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isCryDetSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isCryDetLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            default:
                return "";
        }
    }

    /**
     * People enhance counts as on when any region or line of this type has it enabled. An empty
     * list counts as off. The lists are fetched directly from appContext, so this does not depend
     * on the cap applied to regionInfos.
     */
    private void updatePeopleEnhanceState() {
        boolean peopleEnhance = false;
        if (detectionType == 4) {
            ArrayList<LineCrossingDetectRegionInfo> regionInfos = appContext.devGetLineCrossingDetectRegionInfos(device.getDeviceID(), listType);
            for (LineCrossingDetectRegionInfo info : regionInfos) {
                if (info.isPeopleEnhanceEnabled()) {
                    peopleEnhance = true;
                    break;
                }
            }
        } else {
            ArrayList<? extends RegionInfo> regionInfos;
            if (detectionType == 0) {
                regionInfos = appContext.devGetMotionDetRegionInfos(device.getDeviceID(), listType);
            } else {
                regionInfos = appContext.devGetDetectionRegionInfo(device.getDeviceID(), channelId, detectionType);
            }
            for (RegionInfo info : regionInfos) {
                if (info.isPeopleEnhanceEnabled()) {
                    peopleEnhance = true;
                    break;
                }
            }
        }
        peopleEnhanceOn = peopleEnhance;
    }

    /**
     * For each type, the linkage capability's push state is used when it reports push support.
     * Otherwise the detection-info push fields are used. Alarm items are shown when either sound
     * or light alarm is supported. For a type outside 0 to 19, all flags keep their previous
     * values.
     */
    private void updateSwitchStates() {
        switch (detectionType) {
            case 0:
                detectionOn = detectionInfo.isMdOn();
                if (linkageCapability.isSupportMdMsgPush()) {
                    msgPushOn = linkageCapability.isMdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportMdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isMdPushOn();
                    supportMsgPush = detectionInfo.isSupportMdPush();
                }
                alarmSupported = linkageCapability.isSupportMdSoundAlarm() || linkageCapability.isSupportMdLightAlarm();
                break;
            case 1:
                detectionOn = detectionInfo.isOdOn();
                if (linkageCapability.isSupportOdMsgPush()) {
                    msgPushOn = linkageCapability.isOdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportOdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isOdPushOn();
                    supportMsgPush = detectionInfo.isSupportOdPush();
                }
                alarmSupported = linkageCapability.isSupportOdSoundAlarm() || linkageCapability.isSupportOdLightAlarm();
                break;
            case 2:
                detectionOn = detectionInfo.isIdOn();
                if (linkageCapability.isSupportIdMsgPush()) {
                    msgPushOn = linkageCapability.isIdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportIdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isIdPushOn();
                    supportMsgPush = detectionInfo.isSupportIdPush();
                }
                alarmSupported = linkageCapability.isSupportIdSoundAlarm() || linkageCapability.isSupportIdLightAlarm();
                break;
            case 3:
                detectionOn = detectionInfo.isPeopleDetOn();
                if (linkageCapability.isSupportPpdMsgPush()) {
                    msgPushOn = linkageCapability.isPpdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportPpdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isPeopleDetPushOn();
                    supportMsgPush = detectionInfo.isSupportPeopleDetPush();
                }
                alarmSupported = linkageCapability.isSupportPpdSoundAlarm() || linkageCapability.isSupportPpdLightAlarm();
                break;
            case 4:
                detectionOn = detectionInfo.isLcdOn();
                if (linkageCapability.isSupportLcdMsgPush()) {
                    msgPushOn = linkageCapability.isLcdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportLcdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isLcdPushOn();
                    supportMsgPush = detectionInfo.isSupportLcdPush();
                }
                alarmSupported = linkageCapability.isSupportLcdSoundAlarm() || linkageCapability.isSupportLcdLightAlarm();
                break;
            case 5:
                detectionOn = detectionInfo.isErOn();
                if (linkageCapability.isSupportErMsgPush()) {
                    msgPushOn = linkageCapability.isErMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportErMsgPush();
                } else {
                    msgPushOn = detectionInfo.isErPushOn();
                    supportMsgPush = detectionInfo.isSupportErPush();
                }
                alarmSupported = linkageCapability.isSupportErSoundAlarm() || linkageCapability.isSupportErLightAlarm();
                break;
            case 6:
                detectionOn = detectionInfo.isLrOn();
                if (linkageCapability.isSupportLrMsgPush()) {
                    msgPushOn = linkageCapability.isLrMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportLrMsgPush();
                } else {
                    msgPushOn = detectionInfo.isLrPushOn();
                    supportMsgPush = detectionInfo.isSupportLrPush();
                }
                alarmSupported = linkageCapability.isSupportLrSoundAlarm() || linkageCapability.isSupportLrLightAlarm();
                break;
            case 7:
                detectionOn = detectionInfo.isWdOn();
                if (linkageCapability.isSupportWdMsgPush()) {
                    msgPushOn = linkageCapability.isWdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportWdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isWdPushOn();
                    supportMsgPush = detectionInfo.isSupportWdPush();
                }
                alarmSupported = linkageCapability.isSupportWdSoundAlarm() || linkageCapability.isSupportWdLightAlarm();
                break;
            case 8:
                detectionOn = detectionInfo.isPgOn();
                if (linkageCapability.isSupportPgMsgPush()) {
                    msgPushOn = linkageCapability.isPgMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportPgMsgPush();
                } else {
                    msgPushOn = detectionInfo.isPgPushOn();
                    supportMsgPush = detectionInfo.isSupportPgPush();
                }
                alarmSupported = linkageCapability.isSupportPgSoundAlarm() || linkageCapability.isSupportPgLightAlarm();
                break;
            case 9:
                detectionOn = detectionInfo.isFmOn();
                if (linkageCapability.isSupportFmMsgPush()) {
                    msgPushOn = linkageCapability.isFmMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportFmMsgPush();
                } else {
                    msgPushOn = detectionInfo.isFmPushOn();
                    supportMsgPush = detectionInfo.isSupportFmPush();
                }
                alarmSupported = linkageCapability.isSupportFmSoundAlarm() || linkageCapability.isSupportFmLightAlarm();
                break;
            case 10:
                detectionOn = detectionInfo.isPdOn();
                if (linkageCapability.isSupportPdMsgPush()) {
                    msgPushOn = linkageCapability.isPdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportPdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isPdPushOn();
                    supportMsgPush = detectionInfo.isSupportPdPush();
                }
                alarmSupported = linkageCapability.isSupportPdSoundAlarm() || linkageCapability.isSupportPdLightAlarm();
                break;
            case 11:
                detectionOn = detectionInfo.isTlOn();
                if (linkageCapability.isSupportTlMsgPush()) {
                    msgPushOn = linkageCapability.isTlMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportTlMsgPush();
                } else {
                    msgPushOn = detectionInfo.isTlPushOn();
                    supportMsgPush = detectionInfo.isSupportTlPush();
                }
                alarmSupported = linkageCapability.isSupportTlSoundAlarm() || linkageCapability.isSupportTlLightAlarm();
                break;
            case 12:
                detectionOn = detectionInfo.isTtOn();
                if (linkageCapability.isSupportTtMsgPush()) {
                    msgPushOn = linkageCapability.isTtMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportTtMsgPush();
                } else {
                    msgPushOn = detectionInfo.isTtPushOn();
                    supportMsgPush = detectionInfo.isSupportTtPush();
                }
                alarmSupported = linkageCapability.isSupportTtSoundAlarm() || linkageCapability.isSupportTtLightAlarm();
                break;
            case 13:
                detectionOn = detectionInfo.isTltOn();
                if (linkageCapability.isSupportTltMsgPush()) {
                    msgPushOn = linkageCapability.isTltMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportTltMsgPush();
                } else {
                    msgPushOn = detectionInfo.isTltPushOn();
                    supportMsgPush = detectionInfo.isSupportTltPush();
                }
                alarmSupported = linkageCapability.isSupportTltSoundAlarm() || linkageCapability.isSupportTltLightAlarm();
                break;
            case 14:
                detectionOn = detectionInfo.isWfdOn();
                if (linkageCapability.isSupportWfdMsgPush()) {
                    msgPushOn = linkageCapability.isWfdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportWfdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isWfdPushOn();
                    supportMsgPush = detectionInfo.isSupportWfdPush();
                }
                alarmSupported = linkageCapability.isSupportWfdSoundAlarm() || linkageCapability.isSupportWfdLightAlarm();
                break;
            case 15:
                detectionOn = detectionInfo.isScOn();
                if (linkageCapability.isSupportScMsgPush()) {
                    msgPushOn = linkageCapability.isScMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportScMsgPush();
                } else {
                    msgPushOn = detectionInfo.isScPushOn();
                    supportMsgPush = detectionInfo.isSupportScPush();
                }
                alarmSupported = linkageCapability.isSupportScSoundAlarm() || linkageCapability.isSupportScLightAlarm();
                break;
            case 16:
                detectionOn = detectionInfo.isAeOn();
                if (linkageCapability.isSupportAeMsgPush()) {
                    msgPushOn = linkageCapability.isAeMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportAeMsgPush();
                } else {
                    msgPushOn = detectionInfo.isAePushOn();
                    supportMsgPush = detectionInfo.isSupportAePush();
                }
                alarmSupported = linkageCapability.isSupportAeSoundAlarm() || linkageCapability.isSupportAeLightAlarm();
                break;
            case 17:
                detectionOn = detectionInfo.isFdOn();
                if (linkageCapability.isSupportFdMsgPush()) {
                    msgPushOn = linkageCapability.isFdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportFdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isFdPushOn();
                    supportMsgPush = detectionInfo.isSupportFdPush();
                }
                alarmSupported = linkageCapability.isSupportFdSoundAlarm() || linkageCapability.isSupportFdLightAlarm();
                break;
            case 18:
                detectionOn = detectionInfo.isCdOn();
                if (linkageCapability.isSupportCdMsgPush()) {
                    msgPushOn = linkageCapability.isCdMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportCdMsgPush();
                } else {
                    msgPushOn = detectionInfo.isCdPushOn();
                    supportMsgPush = detectionInfo.isSupportCdPush();
                }
                alarmSupported = linkageCapability.isSupportCdSoundAlarm() || linkageCapability.isSupportCdLightAlarm();
                break;
            case 19:
                detectionOn = detectionInfo.isCryDetOn();
                if (linkageCapability.isSupportCryDetMsgPush()) {
                    msgPushOn = linkageCapability.isCryDetMsgPushEnable();
                    supportMsgPush = linkageCapability.isSupportCryDetMsgPush();
                } else {
                    msgPushOn = detectionInfo.isCryDetPushOn();
                    supportMsgPush = detectionInfo.isSupportCryDetPush();
                }
                alarmSupported = linkageCapability.isSupportCryDetSoundAlarm() || linkageCapability.isSupportCryDetLightAlarm();
                break;
            default:
                break;
        }
    }

    /**
     * A positive id means the request is pending, and its reply arrives in onAppEvent. Otherwise
     * the save action is disabled and the error code is shown as a toast.
     */
    private void requestDetectionInfos(boolean showLoading) {
        detectionRequestId = appContext.devReqGetDetectionInfos(
                detectionType, device.getDeviceID(), listType, channelId);
        if (detectionRequestId > 0) {
            if (showLoading) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(detectionRequestId));
        }
    }

    /**
     * Must run before setupViews. It fills the device, channel, type and cover URI that every
     * later step reads. Throws if the fragment was created without arguments.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        Bundle bundle = getArguments();
        detectionType = bundle.getInt("setting_detection_type");
        coverUri = modifyActivity.getSnapshotUri();
        loadDetectionData();
    }

    /**
     * The cover fills the container apart from the given margin.
     */
    private FrameLayout.LayoutParams createCoverLayoutParams(int margin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_intelligent_detection;
    }

    public int getDetectionType() {
        return detectionType;
    }

    /**
     * Rebuilds the whole screen from the current device data and requests fresh detection info
     * with a loading dialog. The reply then redraws the views with isInit set to false.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        setupViews(rootView, true);
        requestDetectionInfos(true);
    }

    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_detection_msg_alarm_item:
                openAlarmModeSetting();
                break;
            case R.id.setting_detection_alarm_schedule_item:
                SettingRecordPlanCustomActivity.launch(getActivity(), this, detectionType,
                        false, device.getDeviceID(), listType, channelId);
                break;
        }
    }

    /**
     * The cover is refreshed after every returning screen, before the result is checked. It uses
     * the device cover URI when no thumbnail download was queued. Region, sensitivity and line
     * reloads happen only when the child screen returned 1 and set "setting_need_refresh".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!requestCoverThumb()) {
            coverUri = appContext.devGetCoverUri(device.getDeviceID(), channelId);
            updateCoverView();
        }
        // Request codes: 404 is the region editor, 406 is the line editor, and 3 is the
        // sensitivity screen. These match the codes used in onClick.
        if (resultCode == 1 && data != null && data.getBooleanExtra("setting_need_refresh", false)){
            if (requestCode == 404){
                if (detectionType == 0) {
                    loadMotionDetRegions();
                } else {
                    loadDetectionRegions();
                }
                // Views are removed before the layout is resized and rebuilt, because
                // addMotionRegionViews inserts new views without removing the old ones.
                removeMotionRegionViews();
                updateAreaLayout();
                addMotionRegionViews();
            } else if (requestCode == 3) {
                loadDetectionInfo();
                if (detectionType == 3) {
                    sensibilityText.setText(detectionInfo.getPeopleDetSensibility());
                } else if (detectionType == 0){
                    sensibilityText.setText(detectionInfo.getMotionDetSensibility());
                } else if (detectionType == 1){
                    sensibilityText.setText(detectionInfo.getTamperDetSensibility());
                } else if (detectionType == 19){
                    sensibilityText.setText(detectionInfo.getCryDetSensibility());
                } else {
                    ViewUtils.setVisibility(View.GONE, sensibilityText);
                }
            } else if (requestCode == 406) {
                loadLineCrossingRegions();
                removeLineCrossingViews();
                updateAreaLayout();
                addLineCrossingViews();
                updateLineCrossingHint();
                updatePeopleEnhanceState();
                peopleEnhanceSwitchItem.setSwitchChecked(peopleEnhanceOn);
            }
        }
        // Handled regardless of resultCode, so the warning-mode text is refreshed even when the
        // alarm screen was closed without saving.
        if (requestCode == 1501 || requestCode == 1502) {
            loadLinkageCapability();
            msgAlarmItem.setRightTextOnly(getWarningModeText());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_md_region_setting_entrance_layout:
                // Line crossing opens the editor with code 406. Every other region type uses 404.
                // onActivityResult uses these codes to decide which views to rebuild.
                if (detectionType == 4) {
                    SettingDetectionRegionActivity.startForResult(this, new long[]{device.getDeviceID()},
                            listType, new int[]{channelId}, detectionType, peopleEnhanceOn,
                            406);
                } else {
                    SettingDetectionRegionActivity.startForResult(this, new long[]{device.getDeviceID()},
                            listType, new int[]{channelId}, detectionType, peopleEnhanceOn,
                            404);
                }
                break;
            case R.id.setting_detection_sensibility_layout:
                Bundle bundle = new Bundle();
                bundle.putInt("setting_detection_type", detectionType);
                DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(),
                        channelId,listType, 3, bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each branch matches one stored request id. For the switch, push and detection requests, a
     * zero param0 means success, and param1 holds the error code on failure.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == switchRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                loadDetectionInfo();
                loadLinkageCapability();
                updateSwitchStates();
                functionSwitchItem.setSwitchChecked(detectionOn);
                // The push and alarm group, and the people-enhance item, are only shown while
                // detection is on. This repeats the visibility rules from setupViews so that a
                // successful toggle does not need a full rebuild.
                pushAlarmLayout.setVisibility((detectionOn && (supportMsgPush || alarmSupported)) ? View.VISIBLE: View.GONE);
                peopleEnhanceSwitchItem.setVisibility(detectionOn && supportPeopleEnhance ? View.VISIBLE : View.GONE);
            }
            return;
        }
        if (event.id == msgPushRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                loadDetectionInfo();
                loadLinkageCapability();
                updateSwitchStates();
                msgPushItem.setSwitchChecked(msgPushOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
            return;
        }
        if (peopleEnhanceRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                // Flipped locally, not re-read from the device, because the request always asked
                // for the opposite of this flag.
                peopleEnhanceOn = !peopleEnhanceOn;
                peopleEnhanceSwitchItem.setSwitchChecked(peopleEnhanceOn);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (thumbRequestId == event.id) {
            onCoverEvent((IPCAppEvent) event);
        } else if (detectionRequestId == event.id) {
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 == 0) {
                if (detectionType == 4) {
                    removeLineCrossingViews();
                } else {
                    removeMotionRegionViews();
                }
                loadDetectionData();
                setupViews(rootView, false);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Unlike the other requests, failure here also dismisses any loading dialog that is showing.
     */
    private void requestDetectionSwitch(int key, boolean enable) {
        switchRequestId = appContext.devReqSetDetectionSwitch(
                device.getDeviceID(), key, enable, channelId, listType);
        if (switchRequestId > 0) {
            showLoading("");
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(switchRequestId));
        }
    }

    /**
     * Looks up and configures every view from the current state fields. It can run more than once.
     * With isInit true, it also starts the cover load. A type outside 0 to 19 gives an empty title
     * and no icon.
     */
    private void setupViews(View parent, boolean isInit) {
        String type = "";
        int drawableId = -1;
        switch (detectionType){
            case 0:
                type = getString(R.string.setting_motion_detection);
                drawableId = R.drawable.message_type_motion_quick;
                break;
            case 1:
                type = getString(R.string.message_type_tamper);
                drawableId = R.drawable.shelter;
                break;
            case 2:
                type = getString(R.string.setting_regional_invasion_detection);
                drawableId = R.drawable.message_type_regional_invasion;
                break;
            case 3:
                type = getString(R.string.setting_human_shape_detection);
                drawableId = R.drawable.message_type_people;
                break;
            case 4:
                type = getString(R.string.setting_line_crossing_detection);
                drawableId = R.drawable.message_type_line_crossing;
                break;
            case 5:
                type = getString(R.string.setting_enter_region);
                drawableId = R.drawable.region_enter;
                break;
            case 6:
                type = getString(R.string.setting_leave_region);
                drawableId = R.drawable.region_exit;
                break;
            case 7:
                type = getString(R.string.setting_wander_detect);
                drawableId = R.drawable.human_hovering;
                break;
            case 8:
                type = getString(R.string.setting_people_gather);
                drawableId = R.drawable.human_crowd;
                break;
            case 9:
                type = getString(R.string.setting_fast_move);
                drawableId = R.drawable.move_quick;
                break;
            case 10:
                type = getString(R.string.setting_park_detect);
                drawableId = R.drawable.car_park;
                break;
            case 11:
                type = getString(R.string.setting_things_leave);
                drawableId = R.drawable.thing_left;
                break;
            case 12:
                type = getString(R.string.setting_things_take);
                drawableId = R.drawable.thing_take;
                break;
            case 13:
                type = getString(R.string.setting_things_leave_take);
                drawableId = R.drawable.thing_lefttake;
                break;
            case 14:
                type = getString(R.string.setting_weak_focus_detect);
                drawableId = R.drawable.lens_blur;
                break;
            case 15:
                type = getString(R.string.setting_scene_change);
                drawableId = R.drawable.scene_change;
                break;
            case 16:
                type = getString(R.string.setting_audio_exception);
                drawableId = R.drawable.sounderror;
                break;
            case 17:
                type = getString(R.string.setting_face_detect);
                drawableId = R.drawable.face_detect;
                break;
            case 18:
                type = getString(R.string.setting_car_detect);
                drawableId = R.drawable.car_detect;
                break;
            case 19:
                type = getString(R.string.setting_cry_detection);
                drawableId = R.drawable.message_type_cry_detection;
                break;
            default:
                break;
        }

        setTitle(type);
        functionSwitchItem = (SettingItemView) parent.findViewById(R.id.setting_detection_function_switch_item);
        functionSwitchItem.setSwitchItem(type, detectionOn)
                .setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_vertical_divider))
                .setOnItemClickListener(this);
        if (drawableId > 0){
            functionSwitchItem.setLeftIcon(drawableId);
        }

        peopleEnhanceSwitchItem = parent.findViewById(R.id.setting_detection_people_enhance_switch_item);
        peopleEnhanceSwitchItem.setSwitchChecked(peopleEnhanceOn)
                .setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_vertical_divider))
                .setOnItemClickListener(this)
                .setVisibility(detectionOn && supportPeopleEnhance ? View.VISIBLE : View.GONE);

        sensibilityLayout = parent.findViewById(R.id.setting_detection_sensibility_layout);
        sensibilityText = parent.findViewById(R.id.setting_detection_sensibility_show_tv);
        // Sensitivity is shown for motion (0), tamper (1) and cry (19) detection when the device
        // supports digital sensitivity, and for people detection (3) when supported. Given this
        // condition, the final else below only handles type 19.
        if ((device.isSupportVideoDetDigitalSensibility() &&
                (detectionType == 0 || detectionType == 1 || detectionType == 19))
                || (detectionType == 3 && device.isSupportPeopleDetectSensibility())) {
            sensibilityLayout.setVisibility(View.VISIBLE);

            if (detectionType == 3) {
                sensibilityText.setText(detectionInfo.getPeopleDetSensibility());
            } else if (detectionType == 0){
                sensibilityText.setText(detectionInfo.getMotionDetSensibility());
            } else if (detectionType == 1){
                sensibilityText.setText(detectionInfo.getTamperDetSensibility());
            } else {
                sensibilityText.setText(detectionInfo.getCryDetSensibility());
            }
        } else {
            sensibilityLayout.setVisibility(View.GONE);
        }

        alarmScheduleItem = parent.findViewById(R.id.setting_detection_alarm_schedule_item);
        alarmScheduleItem.setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg));
        // The alarm schedule is hidden for types 0, 1, 14 and 16.
        if (detectionType == 0 || detectionType == 1
                || detectionType == 14 || detectionType == 16){
            alarmScheduleItem.setVisibility(View.GONE);
        } else {
            alarmScheduleItem.setOnItemClickListener(this)
                    .setVisibility(View.VISIBLE);
        }

        pushAlarmLayout = parent.findViewById(R.id.setting_detection_push_and_alarm_layout);
        pushAlarmLayout.setVisibility((detectionOn && (supportMsgPush || alarmSupported)) ? View.VISIBLE: View.GONE);

        msgPushItem = parent.findViewById(R.id.setting_detection_msg_push_item);
        msgPushItem.setSwitchChecked(msgPushOn)
                .setItemBackground(getResources().getDrawable(R.color.white))
                .setOnItemClickListener(this)
                .setVisibility(supportMsgPush ? View.VISIBLE : View.GONE);

        msgAlarmItem = parent.findViewById(R.id.setting_detection_msg_alarm_item);
        msgAlarmItem.setRightText(getWarningModeText())
                .setOnItemClickListener(this)
                .setVisibility(alarmSupported ? View.VISIBLE : View.GONE);

        ViewUtils.setOnClickListener(this, functionSwitchItem, sensibilityLayout, msgPushItem);

        // This type list must match the one in loadDetectionData. Otherwise the preview would be
        // drawn from region data that was never loaded.
        if (detectionType == 0 || detectionType == 4
                || detectionType == 2
                || detectionType == 5 || detectionType == 6
                || detectionType == 7 || detectionType == 8
                || detectionType == 9 || detectionType == 10
                || detectionType == 13 || detectionType == 12
                || detectionType == 11
                || (detectionType == 3 && device.isSupportAddRegionForPPD())) {
            regionEntranceLayout = parent.findViewById(R.id.setting_md_region_setting_entrance_layout);
            regionEntranceLayout.setVisibility(View.VISIBLE);
            regionEntranceLayout.setOnClickListener(this);

            TextView textView = parent.findViewById(R.id.setting_detection_edit_title_tv);
            editHintText = parent.findViewById(R.id.setting_detection_edit_hint_tv);
            areaContainer = parent.findViewById(R.id.setting_area_container);
            coverImage = parent.findViewById(R.id.setting_cover_iv);
            areaContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));

            updateAreaLayout();

            if (detectionType == 3) {
                addMotionRegionViews();
                textView.setText(getString(R.string.setting_people_detection_area_title));
                editHintText.setText(getString(R.string.setting_edit));
                editHintText.setTextColor(getResources().getColor(R.color.black_80));
            } else if (detectionType == 0) {
                addMotionRegionViews();
                textView.setText(getString(R.string.setting_motion_detection_area_title));
                editHintText.setText(getString(R.string.setting_edit));
                editHintText.setTextColor(getResources().getColor(R.color.black_80));
            } else if (detectionType == 4) {
                addLineCrossingViews();
                textView.setText(getString(R.string.setting_line_crossing_line));
                updateLineCrossingHint();
            } else {
                addMotionRegionViews();
                textView.setText(getString(R.string.setting_regional_invasion_setting_region_title));
                editHintText.setText(getString(R.string.setting_edit));
                editHintText.setTextColor(getResources().getColor(R.color.black_80));
            }

            // The cover is set here directly only when no thumbnail download was queued. Otherwise
            // onCoverEvent sets it when the download reports back.
            if (isInit && !requestCoverThumb()) {
                updateCoverView();
            }
        }
    }

    // Region coordinates are given in 1/10000 of the area size.
    private void layoutRegionView(AreaView areaView, RegionInfo regionInfo) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int)(regionInfo.getXCoor() * 1d / 10000 * areaWidth);
        layoutParams.topMargin = (int)(regionInfo.getYCoor() * 1d / 10000 * areaHeight);
        layoutParams.width = (int)(regionInfo.getWidth() * 1d / 10000 * areaWidth);
        layoutParams.height = (int)(regionInfo.getHeight() * 1d / 10000 * areaHeight);
        areaView.setLayoutParams(layoutParams);
    }

    private void setTitle(String title) {
        titleBar.setCenterText(title);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * Each switch sends a request for the opposite of its current state. The switch itself is
     * updated only when the matching app event reports success.
     */
    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_detection_function_switch_item:
                requestDetectionSwitch(detectionType, !detectionOn);
                break;
            case R.id.setting_detection_msg_push_item:
                requestMsgPushSwitch();
                break;
            case R.id.setting_detection_people_enhance_switch_item:
                requestPeopleEnhanceSwitch();
                break;
            default:
                break;
        }

    }

    /**
     * Event 5 keeps any cover URI already set, falling back to the snapshot URI only when there is
     * none. Event 6 always switches to the snapshot URI. Both then redraw the cover. Other event
     * codes are ignored.
     */
    private void onCoverEvent(IPCAppEvent event) {
        if (event.param0 == 5) {
            if (coverUri == null || coverUri.isEmpty()) {
                coverUri = modifyActivity.getSnapshotUri();
            }
            updateCoverView();
        } else if (event.param0 == 6) {
            coverUri = modifyActivity.getSnapshotUri();
            updateCoverView();
        }
    }

    // Bit flag of the detection type for the people enhance request; 0 if not supported.
    private int getPeopleEnhanceCode(int detectionType) {
        switch (detectionType) {
            case 0:
                return 1;
            case 4:
                return 2;
            case 2:
                return 4;
            case 5:
                return 8;
            case 6:
                return 16;
            default:
                return 0;
        }
    }
}
