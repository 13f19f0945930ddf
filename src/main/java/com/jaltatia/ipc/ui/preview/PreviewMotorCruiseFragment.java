package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaMultiPointActivity;

import java.util.ArrayList;

/**
 * Cruise settings panel. On a fisheye device, changes go to PreviewActivity as playback speed and
 * display mode. On other devices they are sent to the device through IPCAppContext, and the UI
 * updates only when the device confirms.
 */
public class PreviewMotorCruiseFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PreviewMotorCruiseFragment.class.getSimpleName();

    private AnimationSwitch mCruiseSwitch;
    private ImageView mScanCruiseIcon;
    private ImageView mMultiCruiseIcon;
    private TextView mMultiCruiseUnsetText;
    private View mMultiCruiseLayout;

    private long mDeviceId;
    private int mChannelId;
    private int mListType;
    private boolean mSupportFisheye;

    private boolean mCruiseEnabled;
    private int mCruiseType;
    private int mTargetCruiseType;

    private IPCTourInfo mTourInfo;
    private ArrayList<PanoramaMultiPointRecordBean> mPresetPlans;

    private boolean mPendingPresetCruise;

    IPCAppContext mAppContext;

    /**
     * Holds the id of the request in flight; events with any other id are ignored.
     */
    private int mRequestId;
    /**
     * Uses the same values as the type argument of sendCruiseRequest: 1 means the switch was
     * toggled, 0 means the cruise type was changed.
     */
    private int mPendingAction;

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (mRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) { // 成功
                    if (mPendingAction == 1) {
                        // The switch flips only after success, so the UI never shows a state the
                        // device refused.
                        mCruiseEnabled = !mCruiseEnabled;
                        mCruiseSwitch.animateSwitch(mCruiseEnabled);
                    } else {
                        mCruiseType = mTargetCruiseType;
                        updateCruiseViews(mCruiseType);
                    }
                } else { // 失败
                    showToast(mAppContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Cruise state passed in here is read only for fisheye devices; other devices read it from the
     * app context.
     */
    public static PreviewMotorCruiseFragment newInstance(long devId, int listType, int channelId, boolean supportFishEye, boolean cruiseEnabled, int cruiseType) {

        PreviewMotorCruiseFragment previewMotorCruiseFragment = new PreviewMotorCruiseFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("bundle_device_id", devId);
        bundle.putInt("bundle_channel_id", channelId);
        bundle.putInt("bundle_list_type", listType);
        bundle.putBoolean("bundle_is_support_fisheye", supportFishEye);
        bundle.putBoolean("bundle_cruise_switch_status", cruiseEnabled);
        bundle.putInt("bundle_cruise_type", cruiseType);
        previewMotorCruiseFragment.setArguments(bundle);
        return previewMotorCruiseFragment;
    }

    private void initData() {
        mAppContext = IPCApplication.instance.getAppContext();
        // Registers with the app context so device replies reach mAppEventHandler.
        mAppContext.registerEventListener(mAppEventHandler);
        mDeviceId = (long) getArguments().get("bundle_device_id");
        mChannelId = (int) getArguments().get("bundle_channel_id");
        mListType = (int) getArguments().get("bundle_list_type");
        mSupportFisheye = (boolean) getArguments().get("bundle_is_support_fisheye");

        mPendingPresetCruise = false;

        // A fisheye device gets an empty plan list, so the "no preset plans" branches in
        // updateCruiseViews never run for it.
        if (mSupportFisheye) {
            mCruiseEnabled = getArguments().getBoolean("bundle_cruise_switch_status");
            mCruiseType = getArguments().getInt("bundle_cruise_type");
            mTourInfo = new IPCTourInfo(mCruiseEnabled, mCruiseType);
            mPresetPlans = new ArrayList<>();
        } else {
            mPresetPlans = mAppContext.devGetMultiPointPlanList(mDeviceId, mListType);
            mTourInfo = mAppContext.devGetTourInfo(mDeviceId, mListType);
            mCruiseEnabled= mTourInfo.mEnabled;
            mCruiseType = mTourInfo.mTourType;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_preview_panorama, container, false);
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAppContext.unregisterEventListener(mAppEventHandler);
    }

    private void initView(View root) {
        mCruiseSwitch = (AnimationSwitch) root.findViewById(R.id.preview_panorama_switch);
        mScanCruiseIcon = (ImageView) root.findViewById(R.id.preview_panorama_scan_cruise_iv);
        mMultiCruiseIcon = (ImageView) root.findViewById(R.id.preview_panorama_multi_cruise_iv);
        mMultiCruiseUnsetText = (TextView) root.findViewById(R.id.preview_panorama_multi_cruise_unset_tv);
        mMultiCruiseLayout = root.findViewById(R.id.preview_panorama_multi_cruise_tv_layout);
        if (mSupportFisheye) {
            ViewUtils.setViewsVisibility(View.GONE, root.findViewById(R.id.preview_panorama_scan_cruise_tv_layout),
                    root.findViewById(R.id.preview_panorama_multi_cruise_tv_layout));
            ViewUtils.setText((TextView) root.findViewById(R.id.preview_panorama_scan_cruise_notice_tv),
                    this.getResources().getString(R.string.panorama_scan_cruise_tip_for_fish_eye));
            ViewUtils.setText((TextView) root.findViewById(R.id.preview_panorama_multi_cruise_title_tv),
                    this.getResources().getString(R.string.panorama_preset_cruise));
            ViewUtils.setText((TextView) root.findViewById(R.id.preview_panorama_multi_cruise_notice_tv),
                    this.getResources().getString(R.string.panorama_preset_cruise_tip));
        }

        ViewUtils.setClickListener(this, mCruiseSwitch, root.findViewById(R.id.preview_panorama_scan_cruise_tv),
                root.findViewById(R.id.preview_panorama_multi_cruise_tv),
                root.findViewById(R.id.preview_panorama_scan_cruise_choose_layout),
                root.findViewById(R.id.preview_panorama_multi_cruise_choose_layout));

        // The switch is set without animation at startup; later changes animate.
        mCruiseSwitch.setCheckedDelayed(mCruiseEnabled);
        updateCruiseViews(mTourInfo.mTourType);
    }

    private void switchCruiseType(int cruiseType) {
        // Choosing the current type sends nothing.
        if (cruiseType == mCruiseType) {
            return;
        }
        mTargetCruiseType = cruiseType;

        // Type 0 keeps the current enabled state and changes only the cruise type.
        sendCruiseRequest(0, mCruiseEnabled, mTargetCruiseType);
    }

    /**
     * Takes the type to show as an argument. When a preset cruise was pending and plans now exist,
     * this also starts the switch to type 2.
     */
    private void updateCruiseViews(int cruiseType) {
        // 设置巡航开关上边的tips及巡航按钮选中状态
        if (mPresetPlans.size() == 0 && !mSupportFisheye) {
            mMultiCruiseLayout.setVisibility(View.GONE);
            mMultiCruiseUnsetText.setVisibility(View.VISIBLE);
            mScanCruiseIcon.setVisibility(View.GONE);
            mMultiCruiseIcon.setVisibility(View.GONE);
        } else if (!mSupportFisheye) {
            mMultiCruiseLayout.setVisibility(View.VISIBLE);
            mMultiCruiseUnsetText.setVisibility(View.GONE);
            mScanCruiseIcon.setVisibility(View.GONE);
            mMultiCruiseIcon.setVisibility(View.GONE);

            if (mPendingPresetCruise) {
                switchCruiseType(2);
            }
        }

        // The pending request is cleared after a single pass, even when no plans exist yet, so it
        // never fires later on its own.
        mPendingPresetCruise = false;

        // 0 和 1 为扫描巡航, 2 为预置点巡航
        switch (cruiseType) {
            case 2:
                // Without plans on a non-fisheye device, type 2 shows nothing selected, and the
                // "unset" text set above stays visible.
                if (mPresetPlans.size() == 0 && !mSupportFisheye) {
                    break;
                }
                if (!mSupportFisheye) {
                    mMultiCruiseLayout.setVisibility(View.VISIBLE);
                }
                mMultiCruiseUnsetText.setVisibility(View.GONE);
                mScanCruiseIcon.setVisibility(View.GONE);
                mMultiCruiseIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                mScanCruiseIcon.setVisibility(View.VISIBLE);
                mMultiCruiseIcon.setVisibility(View.GONE);
                break;
            case 0:
                mScanCruiseIcon.setVisibility(View.VISIBLE);
                mMultiCruiseIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private boolean shouldShowFisheyeNotice() {
        // The notice shows only inside PreviewActivity, when fewer than 2 presets exist, and only
        // until the user has dismissed it with the cancel button.
        return getActivity() instanceof PreviewActivity
                && ((PreviewActivity)getActivity()).getPresetList().size() < 2
                && !AppPreferences.getBoolean(getActivity(), "spk_fish_eye_preset_cruise_notice", false);
    }

    private void openPresetCruiseSetting() {
        // With no presets at all there is nothing to build a plan from, so a tip is shown instead
        // of opening the setting screen.
        if (mAppContext.devOnGetAllPreset(mDeviceId, mChannelId, mListType).size() == 0) {
            TipsDialog.newInstance(getString(R.string.panorama_multi_preset_no_preset_title),
                    getString(R.string.panorama_multi_preset_no_preset_content),
                    false, false).setButton(2, getString(R.string.common_confirm)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int which, TipsDialog dialog) {
                    dialog.dismiss();
                }
            }).show(getParentFragmentManager(), TipsDialog.TAG);
        } else {
            if (getActivity() instanceof PreviewActivity) {
                ((PreviewActivity)getActivity()).setPendingPlayback(true);
            }
            PanoramaMultiPointActivity.start(getActivity(), mDeviceId, mChannelId, mListType);
        }
    }

    private void showFisheyePresetDialog() {
        TipsDialog.newInstance(getString(R.string.panorama_multi_preset_no_preset_title),
                getString(R.string.dialog_fish_eye_preset_cruise_dialog_content),
                false, false)
                .setButton(2, getString(R.string.dialog_fish_eye_preset_cruise_dialog_confirm_button))
                .setButton(1, getString(R.string.dialog_fish_eye_preset_cruise_dialog_cancel_button))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            // The confirm button opens tab 1 of PreviewActivity.
                            case 2:
                                dialog.dismiss();
                                if (getActivity() instanceof PreviewActivity) {
                                    ((PreviewActivity)getActivity()).setActiveTab(1, true);
                                }
                                break;
                            case 1:
                                dialog.dismiss();
                                // The cancel button stores the flag, so the notice is not shown
                                // again.
                                AppPreferences.putBoolean(getActivity(), "spk_fish_eye_preset_cruise_notice", true);
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), TipsDialog.TAG);
    }

    /**
     * For state changes reported from outside; this sends no request.
     */
    public void setCruiseEnabled(boolean enabled) {
        mCruiseEnabled = enabled;
        mCruiseSwitch.animateSwitch(enabled);
    }

    public void onCruiseTypeChanged(int cruiseType) {
        mCruiseType = cruiseType;
        updateCruiseViews(mCruiseType);
    }

    private void sendCruiseRequest(int type, boolean enabled, int cruiseType) {
        // type 0 为选择巡航方式 type 1 为切换自定义巡航开关
        if (mSupportFisheye) {
            if (type == 0) {
                // On a fisheye device the cruise type is handed to PreviewActivity as the playback
                // speed value. The switch state becomes display mode: 0 when enabled, 1 when
                // disabled.
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).setPlaybackSpeed(cruiseType);
                }
            } else if (type == 1) {
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).setDisplayMode(enabled ? 0 : 1);
                }
            }
        } else {
            mPendingAction = type;
            mRequestId = mAppContext.devReqSetTourInfo(mDeviceId, enabled, cruiseType, mListType, mChannelId);
            // A negative id means the request could not be sent; the id itself is the error code.
            if (mRequestId < 0) {
                showToast(mAppContext.getErrorMessage(mRequestId));
            } else {
                showLoading(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_panorama_switch:
                // Turning cruise on with type 0 sends type 1 instead, so type 0 is never sent with
                // the switch.
                sendCruiseRequest(1, !mCruiseEnabled, mCruiseType == 0 ? 1 : mCruiseType);
                break;
            case R.id.preview_panorama_scan_cruise_tv:
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity)getActivity()).setPendingPlayback(true);
                }
                PanoramaCruiseActivity.launch(getActivity(), mDeviceId, mListType);
                break;
            case R.id.preview_panorama_multi_cruise_tv:
                openPresetCruiseSetting();
                break;
            case R.id.preview_panorama_scan_cruise_choose_layout:
                switchCruiseType(1);
                break;
            case R.id.preview_panorama_multi_cruise_choose_layout:
                if (mSupportFisheye ) {
                    if (shouldShowFisheyeNotice()) {
                        showFisheyePresetDialog();
                    }
                    // On a fisheye device the type is switched whether or not the notice dialog
                    // shows.
                    switchCruiseType(2);
                } else {
                    if (mPresetPlans.size() != 0) {
                        switchCruiseType(2);
                    } else {
                        openPresetCruiseSetting();

                        // Sets a pending preset cruise only when presets exist, that is, when the
                        // setting screen was opened; updateCruiseViews then switches to type 2
                        // after plans appear.
                        if (mAppContext.devOnGetAllPreset(mDeviceId, mChannelId, mListType).size() != 0) {
                            mPendingPresetCruise = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
