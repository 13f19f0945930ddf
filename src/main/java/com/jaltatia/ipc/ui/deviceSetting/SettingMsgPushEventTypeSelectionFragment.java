package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;

/**
 * Lists the device's event types as selectable rows. Each tap turns message push for that event on
 * or off, or in alarm mode turns its sound and light alarm on or off. The mode is fixed by the
 * setting_is_msg_push argument.
 */
public class SettingMsgPushEventTypeSelectionFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    /**
     * Id of the last request sent. It is compared with incoming app events to find this fragment's
     * reply.
     */
    private int requestId;

    private DetectionInfoBean detectionInfo;

    private LinkageCapabilityBean linkageCapability;

    private SettingEventChooseItemView ppdItemView, fdItemView, mdItemView, odItemView, lcdItemView,
            idItemView, erItemView, lrItemView, wdItemView, pgItemView, fmItemView, pdItemView, cdItemView,
            tltItemView, tlItemView, ttItemView, aeItemView, wfdItemView, scItemView, cryDetItemView;

    private View ppdDividerView, mdDividerView, idDividerView, cryDetDividerView, pdDividerView,
            tltDividerView, aeDividerView;

    /**
     * True when the screen edits message push. False when it edits the linkage sound and light
     * alarms.
     */
    private boolean isMsgPushMode;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_event_type));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the hosting activity, not just this fragment.
                modifyActivity.finish();
            }
        });
    }

    /**
     * Detection info is fetched only in push mode. The linkage capability is needed in both modes,
     * since alarm mode reads only from it.
     */
    private void loadDeviceInfo() {
        if (isMsgPushMode) {
            loadDetectionInfo();
        }
        loadLinkageCapability();
    }

    private void loadDetectionInfo() {
        detectionInfo = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId);
    }

    private void loadLinkageCapability() {
        linkageCapability = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
    }

    /**
     * Shows only the event rows the device supports for the current mode. Push mode accepts
     * support from either the detection info or the linkage capability. Alarm mode needs sound or
     * light alarm support from the linkage capability.
     */
    private void updateItemVisibility() {
        // detectionInfo is loaded only in push mode, so only this branch may read it.
        if (isMsgPushMode) {
            ppdItemView.setItemVisibility(detectionInfo.isSupportPeopleDetPush() || linkageCapability.isSupportPpdMsgPush());
            fdItemView.setItemVisibility(detectionInfo.isSupportFdPush() || linkageCapability.isSupportFdMsgPush());
            mdItemView.setItemVisibility(detectionInfo.isSupportMdPush() || linkageCapability.isSupportMdMsgPush());
            odItemView.setItemVisibility(detectionInfo.isSupportOdPush() || linkageCapability.isSupportOdMsgPush());
            lcdItemView.setItemVisibility(detectionInfo.isSupportLcdPush() || linkageCapability.isSupportLcdMsgPush());
            idItemView.setItemVisibility(detectionInfo.isSupportIdPush() || linkageCapability.isSupportIdMsgPush());
            erItemView.setItemVisibility(detectionInfo.isSupportErPush() || linkageCapability.isSupportErMsgPush());
            lrItemView.setItemVisibility(detectionInfo.isSupportLrPush() || linkageCapability.isSupportLrMsgPush());
            wdItemView.setItemVisibility(detectionInfo.isSupportWdPush() || linkageCapability.isSupportWdMsgPush());
            pgItemView.setItemVisibility(detectionInfo.isSupportPgPush() || linkageCapability.isSupportPgMsgPush());
            fmItemView.setItemVisibility(detectionInfo.isSupportFmPush() || linkageCapability.isSupportFmMsgPush());
            pdItemView.setItemVisibility(detectionInfo.isSupportPdPush() || linkageCapability.isSupportPdMsgPush());
            cdItemView.setItemVisibility(detectionInfo.isSupportCdPush() || linkageCapability.isSupportCdMsgPush());
            tltItemView.setItemVisibility(detectionInfo.isSupportTltPush() || linkageCapability.isSupportTltMsgPush());
            tlItemView.setItemVisibility(detectionInfo.isSupportTlPush() || linkageCapability.isSupportTlMsgPush());
            ttItemView.setItemVisibility(detectionInfo.isSupportTtPush() || linkageCapability.isSupportTtMsgPush());
            aeItemView.setItemVisibility(detectionInfo.isSupportAePush() || linkageCapability.isSupportAeMsgPush());
            wfdItemView.setItemVisibility(detectionInfo.isSupportWfdPush() || linkageCapability.isSupportWfdMsgPush());
            scItemView.setItemVisibility(detectionInfo.isSupportScPush() || linkageCapability.isSupportScMsgPush());
            cryDetItemView.setItemVisibility(detectionInfo.isSupportCryDetPush() || linkageCapability.isSupportCryDetMsgPush());
        } else {
            ppdItemView.setItemVisibility(linkageCapability.isSupportPpdSoundAlarm() || linkageCapability.isSupportPpdLightAlarm());
            fdItemView.setItemVisibility(linkageCapability.isSupportFdSoundAlarm() || linkageCapability.isSupportFdLightAlarm());
            mdItemView.setItemVisibility(linkageCapability.isSupportMdSoundAlarm() || linkageCapability.isSupportMdLightAlarm());
            odItemView.setItemVisibility(linkageCapability.isSupportOdSoundAlarm() || linkageCapability.isSupportOdLightAlarm());
            lcdItemView.setItemVisibility(linkageCapability.isSupportLcdSoundAlarm() || linkageCapability.isSupportLcdLightAlarm());
            idItemView.setItemVisibility(linkageCapability.isSupportIdSoundAlarm() || linkageCapability.isSupportIdLightAlarm());
            erItemView.setItemVisibility(linkageCapability.isSupportErSoundAlarm() || linkageCapability.isSupportErLightAlarm());
            lrItemView.setItemVisibility(linkageCapability.isSupportLrSoundAlarm() || linkageCapability.isSupportLrLightAlarm());
            wdItemView.setItemVisibility(linkageCapability.isSupportWdSoundAlarm() || linkageCapability.isSupportWdLightAlarm());
            pgItemView.setItemVisibility(linkageCapability.isSupportPgSoundAlarm() || linkageCapability.isSupportPgLightAlarm());
            fmItemView.setItemVisibility(linkageCapability.isSupportFmSoundAlarm() || linkageCapability.isSupportFmLightAlarm());
            pdItemView.setItemVisibility(linkageCapability.isSupportPdSoundAlarm() || linkageCapability.isSupportPdLightAlarm());
            cdItemView.setItemVisibility(linkageCapability.isSupportCdSoundAlarm() || linkageCapability.isSupportCdLightAlarm());
            tltItemView.setItemVisibility(linkageCapability.isSupportTltSoundAlarm() || linkageCapability.isSupportTltLightAlarm());
            tlItemView.setItemVisibility(linkageCapability.isSupportTlSoundAlarm() || linkageCapability.isSupportTlLightAlarm());
            ttItemView.setItemVisibility(linkageCapability.isSupportTtSoundAlarm() || linkageCapability.isSupportTtLightAlarm());
            aeItemView.setItemVisibility(linkageCapability.isSupportAeSoundAlarm() || linkageCapability.isSupportAeLightAlarm());
            wfdItemView.setItemVisibility(linkageCapability.isSupportWfdSoundAlarm() || linkageCapability.isSupportWfdLightAlarm());
            scItemView.setItemVisibility(linkageCapability.isSupportScSoundAlarm() || linkageCapability.isSupportScLightAlarm());
            cryDetItemView.setItemVisibility(linkageCapability.isSupportCryDetSoundAlarm() || linkageCapability.isSupportCryDetLightAlarm());
        }

        // Each group divider is shown once any item of its group is visible
        if (ppdItemView.isItemVisible() || fdItemView.isItemVisible()) {
            ppdDividerView.setVisibility(View.VISIBLE);
        }
        if (mdItemView.isItemVisible() || odItemView.isItemVisible() || lcdItemView.isItemVisible()) {
            mdDividerView.setVisibility(View.VISIBLE);
        }
        if (idItemView.isItemVisible() || erItemView.isItemVisible() || lrItemView.isItemVisible()) {
            idDividerView.setVisibility(View.VISIBLE);
        }
        if (cryDetItemView.isItemVisible() || wdItemView.isItemVisible() || pgItemView.isItemVisible() || fmItemView.isItemVisible()) {
            cryDetDividerView.setVisibility(View.VISIBLE);
        }
        if (pdItemView.isItemVisible() || cdItemView.isItemVisible()) {
            pdDividerView.setVisibility(View.VISIBLE);
        }
        if (tltItemView.isItemVisible() || tlItemView.isItemVisible() || ttItemView.isItemVisible()) {
            tltDividerView.setVisibility(View.VISIBLE);
        }
        if (aeItemView.isItemVisible() || wfdItemView.isItemVisible() || scItemView.isItemVisible()) {
            aeDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the checkmark on each row from the loaded beans. In push mode a row reads the same
     * source a tap reads: the linkage capability when the device supports it, otherwise the
     * detection info.
     */
    private void updateItemSelectedState() {
        if (isMsgPushMode) {
            boolean linkageSupported = device.isSupportLinkageCapability();
            ppdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isPpdMsgPushEnable() : detectionInfo.isPeopleDetPushOn());
            fdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isFdMsgPushEnable() : detectionInfo.isFdPushOn());
            mdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isMdMsgPushEnable() : detectionInfo.isMdPushOn());
            odItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isOdMsgPushEnable() : detectionInfo.isOdPushOn());
            lcdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isLcdMsgPushEnable() : detectionInfo.isLcdPushOn());
            idItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isIdMsgPushEnable() : detectionInfo.isIdPushOn());
            erItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isErMsgPushEnable() : detectionInfo.isErPushOn());
            lrItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isLrMsgPushEnable() : detectionInfo.isLrPushOn());
            wdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isWdMsgPushEnable() : detectionInfo.isWdPushOn());
            pgItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isPgMsgPushEnable() : detectionInfo.isPgPushOn());
            fmItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isFmMsgPushEnable() : detectionInfo.isFmPushOn());
            pdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isPdMsgPushEnable() : detectionInfo.isPdPushOn());
            cdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isCdMsgPushEnable() : detectionInfo.isCdPushOn());
            tltItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isTltMsgPushEnable() : detectionInfo.isTltPushOn());
            tlItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isTlMsgPushEnable() : detectionInfo.isTlPushOn());
            ttItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isTtMsgPushEnable() : detectionInfo.isTtPushOn());
            aeItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isAeMsgPushEnable() : detectionInfo.isAePushOn());
            wfdItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isWfdMsgPushEnable() : detectionInfo.isWfdPushOn());
            scItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isScMsgPushEnable() : detectionInfo.isScPushOn());
            cryDetItemView.setItemSelectedIvVisibility(linkageSupported ? linkageCapability.isCryDetMsgPushEnable() : detectionInfo.isCryDetPushOn());
        } else {
            ppdItemView.setItemSelectedIvVisibility(linkageCapability.isPpdAlarmOn());
            fdItemView.setItemSelectedIvVisibility(linkageCapability.isFdAlarmOn());
            mdItemView.setItemSelectedIvVisibility(linkageCapability.isMdAlarmOn());
            odItemView.setItemSelectedIvVisibility(linkageCapability.isOdAlarmOn());
            lcdItemView.setItemSelectedIvVisibility(linkageCapability.isLcdAlarmOn());
            idItemView.setItemSelectedIvVisibility(linkageCapability.isIdAlarmOn());
            erItemView.setItemSelectedIvVisibility(linkageCapability.isErAlarmOn());
            lrItemView.setItemSelectedIvVisibility(linkageCapability.isLrAlarmOn());
            wdItemView.setItemSelectedIvVisibility(linkageCapability.isWdAlarmOn());
            pgItemView.setItemSelectedIvVisibility(linkageCapability.isPgAlarmOn());
            fmItemView.setItemSelectedIvVisibility(linkageCapability.isFmAlarmOn());
            pdItemView.setItemSelectedIvVisibility(linkageCapability.isPdAlarmOn());
            cdItemView.setItemSelectedIvVisibility(linkageCapability.isCdAlarmOn());
            tltItemView.setItemSelectedIvVisibility(linkageCapability.isTltAlarmOn());
            tlItemView.setItemSelectedIvVisibility(linkageCapability.isTlAlarmOn());
            ttItemView.setItemSelectedIvVisibility(linkageCapability.isTtAlarmOn());
            aeItemView.setItemSelectedIvVisibility(linkageCapability.isAeAlarmOn());
            wfdItemView.setItemSelectedIvVisibility(linkageCapability.isWfdAlarmOn());
            scItemView.setItemSelectedIvVisibility(linkageCapability.isScAlarmOn());
            cryDetItemView.setItemSelectedIvVisibility(linkageCapability.isCryDetAlarmOn());
        }
    }

    /**
     * Sends a request that turns one event type on or off. Push mode and alarm mode use different
     * device requests, but both store the id that onAppEvent matches against.
     */
    private void requestSetEventSwitch(int eventType, boolean isOn) {
        if (isMsgPushMode) {
            requestId = appContext.devReqSetMsgPushEventTypeSwitch(device.getDeviceID(), isOn, eventType, listType, channelId);
        } else {
            // In alarm mode the same value is passed for both switch arguments, so one tap turns
            // the event's sound and light alarm on or off together.
            requestId = appContext.devReqSetSmartEventAlarmMode(device.getDeviceID(), eventType, isOn, isOn, listType, channelId);
        }
        // A positive id means the request was queued and its result will arrive in onAppEvent.
        // Zero or a negative value is an error code that is shown at once, and no loading
        // indicator is started.
        if (requestId > 0) {
            // An empty message shows the loading indicator without text. It stays until the
            // matching app event arrives.
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * State restore rebuilds data and views in one pass. initData runs first because initView
     * reads the beans it loads.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_msg_push_event_type_selection;
    }

    /**
     * The activity supplies the device and channel. The mode comes from the fragment arguments and
     * defaults to message push when the key is absent. The beans are loaded last because they need
     * the device and channel.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        isMsgPushMode = getArguments().getBoolean("setting_is_msg_push", true);
        loadDeviceInfo();
    }

    /**
     * Binds every row and divider, then sets visibility before the checkmarks, since both read
     * beans that initData has already loaded.
     */
    private void initView(View rootView) {
        initTitleBar();
        ppdItemView = rootView.findViewById(R.id.setting_ppd_item_layout);
        fdItemView = rootView.findViewById(R.id.setting_fd_item_layout);
        mdItemView = rootView.findViewById(R.id.setting_md_item_layout);
        odItemView = rootView.findViewById(R.id.setting_od_item_layout);
        lcdItemView = rootView.findViewById(R.id.setting_lcd_item_layout);
        idItemView = rootView.findViewById(R.id.setting_id_item_layout);
        erItemView = rootView.findViewById(R.id.setting_er_item_layout);
        lrItemView = rootView.findViewById(R.id.setting_lr_item_layout);
        wdItemView = rootView.findViewById(R.id.setting_wd_item_layout);
        pgItemView = rootView.findViewById(R.id.setting_pg_item_layout);
        fmItemView = rootView.findViewById(R.id.setting_fm_item_layout);
        pdItemView = rootView.findViewById(R.id.setting_pd_item_layout);
        cdItemView = rootView.findViewById(R.id.setting_cd_item_layout);
        tltItemView = rootView.findViewById(R.id.setting_tlt_item_layout);
        tlItemView = rootView.findViewById(R.id.setting_tl_item_layout);
        ttItemView = rootView.findViewById(R.id.setting_tt_item_layout);
        aeItemView = rootView.findViewById(R.id.setting_ae_item_layout);
        wfdItemView = rootView.findViewById(R.id.setting_wfd_item_layout);
        scItemView = rootView.findViewById(R.id.setting_sc_item_layout);
        cryDetItemView = rootView.findViewById(R.id.setting_cry_det_item_layout);
        ppdDividerView = rootView.findViewById(R.id.setting_divide_ppd_view);
        mdDividerView = rootView.findViewById(R.id.setting_divide_md_view);
        idDividerView = rootView.findViewById(R.id.setting_divide_id_view);
        cryDetDividerView = rootView.findViewById(R.id.setting_divide_cry_det_view);
        pdDividerView = rootView.findViewById(R.id.setting_divide_pd_view);
        tltDividerView = rootView.findViewById(R.id.setting_divide_tlt_view);
        aeDividerView = rootView.findViewById(R.id.setting_divide_ae_view);

        // Every event row shares this fragment as its click handler, and onClick tells the rows
        // apart by view id.
        ViewUtils.setOnClickListener(this, new View[]{ppdItemView, fdItemView, mdItemView, odItemView, lcdItemView, idItemView,
                erItemView, lrItemView, wdItemView, pgItemView, fmItemView, pdItemView, cdItemView,
                tltItemView, tlItemView, ttItemView, aeItemView, wfdItemView, scItemView, cryDetItemView});
        updateItemVisibility();
        updateItemSelectedState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Requests the opposite of the tapped event type's current state
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_ppd_item_layout:
                // The number passed is the event type code sent to the device for this row. In
                // push mode the current state comes from the linkage capability when the device
                // supports it, otherwise from the detection info. In alarm mode it always comes
                // from the linkage alarm flag. The negation turns the current state into the
                // requested one.
                requestSetEventSwitch(3, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isPpdMsgPushEnable() : detectionInfo.isPeopleDetPushOn()) : linkageCapability.isPpdAlarmOn()));
                break;
            case R.id.setting_fd_item_layout:
                requestSetEventSwitch(17, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isFdMsgPushEnable() : detectionInfo.isFdPushOn()) : linkageCapability.isFdAlarmOn()));
                break;
            case R.id.setting_md_item_layout:
                requestSetEventSwitch(0, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isMdMsgPushEnable() : detectionInfo.isMdPushOn()) : linkageCapability.isMdAlarmOn()));
                break;
            case R.id.setting_od_item_layout:
                // The negation sits inside each branch here instead of around the whole
                // expression, but the value is the same as in the other rows: the opposite of the
                // current state.
                requestSetEventSwitch(1, (isMsgPushMode ? (device.isSupportLinkageCapability() ? !linkageCapability.isOdMsgPushEnable() : !detectionInfo.isOdPushOn()) : !linkageCapability.isOdAlarmOn()));
                break;
            case R.id.setting_lcd_item_layout:
                requestSetEventSwitch(4, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isLcdMsgPushEnable() : detectionInfo.isLcdPushOn()) : linkageCapability.isLcdAlarmOn()));
                break;
            case R.id.setting_id_item_layout:
                requestSetEventSwitch(2, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isIdMsgPushEnable() : detectionInfo.isIdPushOn()) : linkageCapability.isIdAlarmOn()));
                break;
            case R.id.setting_er_item_layout:
                requestSetEventSwitch(5, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isErMsgPushEnable() : detectionInfo.isErPushOn()) : linkageCapability.isErAlarmOn()));
                break;
            case R.id.setting_lr_item_layout:
                requestSetEventSwitch(6, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isLrMsgPushEnable() : detectionInfo.isLrPushOn()) : linkageCapability.isLrAlarmOn()));
                break;
            case R.id.setting_wd_item_layout:
                requestSetEventSwitch(7, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isWdMsgPushEnable() : detectionInfo.isWdPushOn()) : linkageCapability.isWdAlarmOn()));
                break;
            case R.id.setting_pg_item_layout:
                requestSetEventSwitch(8, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isPgMsgPushEnable() : detectionInfo.isPgPushOn()) : linkageCapability.isPgAlarmOn()));
                break;
            case R.id.setting_fm_item_layout:
                requestSetEventSwitch(9, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isFmMsgPushEnable() : detectionInfo.isFmPushOn()) : linkageCapability.isFmAlarmOn()));
                break;
            case R.id.setting_pd_item_layout:
                requestSetEventSwitch(10, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isPdMsgPushEnable() : detectionInfo.isPdPushOn()) : linkageCapability.isPdAlarmOn()));
                break;
            case R.id.setting_cd_item_layout:
                requestSetEventSwitch(18, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isCdMsgPushEnable() : detectionInfo.isCdPushOn()) : linkageCapability.isCdAlarmOn()));
                break;
            case R.id.setting_tlt_item_layout:
                requestSetEventSwitch(13, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isTltMsgPushEnable() : detectionInfo.isTltPushOn()) : linkageCapability.isTltAlarmOn()));
                break;
            case R.id.setting_tl_item_layout:
                requestSetEventSwitch(11, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isTlMsgPushEnable() : detectionInfo.isTlPushOn()) : linkageCapability.isTlAlarmOn()));
                break;
            case R.id.setting_tt_item_layout:
                requestSetEventSwitch(12, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isTtMsgPushEnable() : detectionInfo.isTtPushOn()) : linkageCapability.isTtAlarmOn()));
                break;
            case R.id.setting_ae_item_layout:
                requestSetEventSwitch(16, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isAeMsgPushEnable() : detectionInfo.isAePushOn()) : linkageCapability.isAeAlarmOn()));
                break;
            case R.id.setting_wfd_item_layout:
                requestSetEventSwitch(14, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isWfdMsgPushEnable() : detectionInfo.isWfdPushOn()) : linkageCapability.isWfdAlarmOn()));
                break;
            case R.id.setting_sc_item_layout:
                requestSetEventSwitch(15, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isScMsgPushEnable() : detectionInfo.isScPushOn()) : linkageCapability.isScAlarmOn()));
                break;
            case R.id.setting_cry_det_item_layout:
                requestSetEventSwitch(19, !(isMsgPushMode ? (device.isSupportLinkageCapability() ? linkageCapability.isCryDetMsgPushEnable() : detectionInfo.isCryDetPushOn()) : linkageCapability.isCryDetAlarmOn()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the event carrying the id of the last request is handled. A newer tap overwrites
        // requestId, so a reply to an earlier request is then ignored and its loading state is
        // left to the newer one.
        if (event.id == requestId) {
            dismissLoading();
            // A nonzero param0 means the request failed, and param1 holds the code used for the
            // error message. On success both beans are fetched again before the checkmarks are
            // redrawn, so the next tap toggles against the device's updated state.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                // The beans are reloaded instead of flipping local flags, so the checkmarks follow
                // what the device reports after the change.
                loadDeviceInfo();
                updateItemSelectedState();
            }
        }
    }
}
