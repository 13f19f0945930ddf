package com.jaltatia.ipc.ui.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Fragment for the PTZ cruise tab. It asks the device for its path tour info, then shows one of
 * three panels: the cruise switch and hint, a guide into preset selection, or a prompt to create
 * presets.
 */
public class PreviewMotorPTZCruiseFragment extends BaseFragment implements View.OnClickListener {

    private IPCAppContext mAppContext;
    private long deviceID;
    private int listType;
    private int channelID;
    private boolean requestPending;
    private int pathTourReqId;
    private int enableTourReqId;
    private AnimationSwitch cruiseSwitch;
    private TextView hintText;
    private TextView toSettingText;
    private ViewGroup contentLayout;
    private View guideLayout;
    private View noPresetLayout;
    private TextView toPresetText;
    private boolean cruiseEnabled;
    private ArrayList<PresetBean> presetList;
    private IPCPathTourInfo pathTourInfo;
    private int parkReqId;

    /**
     * Device replies come back by request id. The enable reply goes through handleParkEvent, which
     * may chain a park request. The tour-info and park replies both end in handleTourEvent.
     */
    private IPCAppEvent.AppEventHandler mEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Ids that were never assigned stay 0, so an event whose id is 0 would match the first
            // branch.
            if (event.id == pathTourReqId) {
                handleTourEvent(event);
            } else if (event.id == enableTourReqId) {
                // A successful enable or disable may send a second request (park info) before the
                // loading indicator is dismissed.
                handleParkEvent(event);
            } else if (event.id == parkReqId) {
                handleTourEvent(event);
            }
        }
    };

    /**
     * Registers the event listener. This must happen before initView, because initView sends the
     * first request and its reply has to find the handler.
     */
    private void initData() {
        mAppContext = IPCApplication.instance.getAppContext();
        mAppContext.registerEventListener(mEventHandler);

        // These keys must match the ones written in newInstance; a missing key reads as 0.
        deviceID = getArguments().getLong("bundle_device_id");
        channelID = getArguments().getInt("bundle_channel_id");
        listType = getArguments().getInt("bundle_list_type");
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.preview_cruise_content_layout);
        cruiseSwitch = view.findViewById(R.id.preview_cruise_switch);
        cruiseSwitch.setOnClickListener(this);
        hintText = view.findViewById(R.id.preview_cruise_text_hint);
        toSettingText = view.findViewById(R.id.preview_cruise_to_setting);
        toSettingText.setOnClickListener(this);
        guideLayout = view.findViewById(R.id.preview_cruise_to_guide);
        guideLayout.setOnClickListener(this);
        noPresetLayout = view.findViewById(R.id.preview_cruise_no_preset_layout);
        toPresetText = view.findViewById(R.id.preview_cruise_to_preset);
        toPresetText.setOnClickListener(this);

        // All three panels start hidden until the tour info reply arrives, so no stale state is
        // shown while loading.
        guideLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        noPresetLayout.setVisibility(View.GONE);

        requestPathTourInfo();
    }

    /**
     * A negative id means the request was not sent: an error toast is shown and no loading state
     * begins. requestPending is set only when a reply is expected.
     */
    private void requestPathTourInfo() {
        pathTourReqId = mAppContext.devReqGetPathTourInfo(deviceID, listType, channelID);
        if (pathTourReqId < 0) {
            showToast(mAppContext.getErrorMessage(pathTourReqId));
        } else {
            showLoading(null);
            requestPending = true;
        }
    }

    /**
     * Rebuilds the panels from the cached preset list and tour info. Exactly one of the three ends
     * up visible.
     */
    private void refreshCruiseUi() {
        guideLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        noPresetLayout.setVisibility(View.GONE);

        presetList = mAppContext.devOnGetAllPreset(deviceID, channelID, listType);
        pathTourInfo = mAppContext.devGetPathTourInfo(deviceID, listType, channelID);
        // With no tour configured, the screen shows the guide if presets exist, or the "no preset"
        // prompt if there are none.
        if (pathTourInfo == null) {
            if (presetList.isEmpty()) {
                noPresetLayout.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.VISIBLE);
            }
        } else {
            cruiseEnabled = pathTourInfo.mEnable;
            if (presetList.isEmpty()) {
                // The hint turns red when the device has no presets, or when none of the tour's
                // presets are active, for example 0 of 3.
                hintText.setTextColor(getResources().getColor(R.color.red));
                hintText.setText(R.string.cruise_preset_empty);
            } else {
                int num = pathTourInfo.getActivePresetCount(presetList);
                hintText.setText(getString(R.string.cruise_preset_num, num));
                if (num == 0) {
                    hintText.setTextColor(getResources().getColor(R.color.red));
                } else {
                    hintText.setTextColor(getResources().getColor(R.color.black_60));
                }
            }
            // The switch follows the device's reported state. This undoes an optimistic toggle
            // made in onClick if the device did not apply it.
            cruiseSwitch.animateSwitch(pathTourInfo.mEnable);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is answered by re-fetching, except result code 2102 when resultCode is not
        // 1; that case only redraws from cached data.
        if (requestCode != 2102 || resultCode == 1) {
            requestPathTourInfo();
        } else {
            refreshCruiseUi();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_cruise_to_setting:
                // Marks playback as pending before opening another activity. This applies only
                // when hosted by VideoActivity.
                if (getActivity() instanceof VideoActivity) {
                    ((VideoActivity) getActivity()).setPendingPlayback(true);
                }
                PreviewCruiseSettingActivity.startFromFragment(this, deviceID, channelID, listType);
                break;
            case R.id.preview_cruise_to_guide:
                if (getActivity() instanceof VideoActivity) {
                    ((VideoActivity) getActivity()).setPendingPlayback(true);
                }
                PreviewCruisePresetSelectActivity.startFromFragment(this, deviceID, channelID, listType, true);
                break;
            case R.id.preview_cruise_to_preset:
                if (getActivity() instanceof VideoActivity) {
                    ((VideoActivity) getActivity()).setActiveTab(0, true);
                }
                break;
            case R.id.preview_cruise_switch:
                // Flips the switch at once, before the device confirms. refreshCruiseUi later
                // resets it to the device's value.
                cruiseEnabled = !cruiseEnabled;
                cruiseSwitch.animateSwitch(cruiseEnabled);
                requestEnableTour(cruiseEnabled);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_motor_ptz_cruise, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAppContext.unregisterEventListener(mEventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading indicator that a reply will no longer clear. The event listener was
        // already unregistered in onDestroyView.
        if (requestPending) {
            dismissLoading();
        }
    }

    private void requestEnableTour(boolean enable) {
        // The device takes 1 or 0 for the enable flag.
        enableTourReqId = mAppContext.devReqEnablePtzTour(deviceID, listType, channelID, enable ? 1 : 0);
        if (enableTourReqId < 0) {
            showToast(mAppContext.getErrorMessage(enableTourReqId));
        } else {
            showLoading(null);
            requestPending = true;
        }
    }

    private void requestSetParkInfo(boolean enable, int parkTime) {
        // Unlike the other requests, this keeps the loading indicator from the enable request
        // open, and only dismisses it if sending fails.
        parkReqId = mAppContext.devReqSetPtzParkInfo(deviceID, listType, channelID, enable ? 1 : 0, parkTime);
        if (parkReqId < 0) {
            showToast(mAppContext.getErrorMessage(parkReqId));
            dismissLoading();
        }
    }

    /**
     * A param0 of 0 means success; otherwise param1 carries the error code. Loading is cleared
     * either way.
     */
    private void handleTourEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            refreshCruiseUi();
        } else {
            showToast(mAppContext.getErrorMessage(event.param1));
        }
        dismissLoading();
        requestPending = false;
    }

    private void handleParkEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // After cruise is disabled on a device that supports park, park is also turned off,
            // keeping the cached park time. pathTourInfo comes from the last refresh.
            if (!cruiseEnabled && mAppContext.devIsSupportPark(deviceID, channelID, listType)) {
                requestSetParkInfo(false, pathTourInfo.mParkTime);
            } else {
                dismissLoading();
                requestPending = false;
                refreshCruiseUi();
            }
        } else {
            // On failure the loading indicator is dismissed and the switch goes back to its
            // previous value.
            showToast(mAppContext.getErrorMessage(event.param1));
            dismissLoading();
            requestPending = false;
            cruiseEnabled = !cruiseEnabled;
            cruiseSwitch.animateSwitch(cruiseEnabled);
        }
    }

    /**
     * Packs the ids into the arguments bundle so they survive when the fragment is recreated.
     */
    public static PreviewMotorPTZCruiseFragment newInstance(long deviceID, int listType, int channelID) {
        PreviewMotorPTZCruiseFragment fragment = new PreviewMotorPTZCruiseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_device_id", deviceID);
        bundle.putInt("bundle_channel_id", channelID);
        bundle.putInt("bundle_list_type", listType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
