package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

/**
 * 图像上传服务设置详情界面
 */
public class VideoUploadSettingActivity extends BaseActivity implements SettingItemView.OnSettingItemClickListener {

    private static final String TAG = VideoUploadSettingActivity.class.getSimpleName();

    private long mDeviceID;
    private int mChannelID;
    private CloudStorageServiceInfo mServiceInfo;
    private DeviceBean mDeviceBean;
    private boolean mServiceEnabled;
    private int mEnableReqId;
    private int mGetStrategyReqId;
    private int mGetFaceGalleryReqId;
    private int mGetServiceInfoReqId;
    private PlanBean mPlanBean;
    private int mPlanType;
    private UploadStrategyState mStrategyState;


    private TextView mServiceSettingTitleTv;
    private TextView mServiceSettingTipTv;
    private AnimationSwitch mAnimationSwitch;
    private LinearLayout mTimeLayout;
    private TextView mTimeTv;
    private TextView mStrategyTv;
    private ImageView mTimeArrow;
    private RoundProgressBar mLoadingPb;

    private LinearLayout mMealPeriodLL;
    private SettingItemView mMealPeriodSiv;

    /**
     * Events are matched by request id. Ids of requests never sent stay 0, so events are routed
     * only to the branch whose request was actually issued.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == mEnableReqId) {
                if (event.param0 != 0) {
                    // On this failure code, the current service info is fetched instead of rolling
                    // back. mEnableRequested stays false, so onEnableServiceResult rolls the
                    // switch back and shows the order-expired toast.
                    if (event.lparam == -82102) {
                        mEnableRequested = false;
                        requestServiceInfo();
                    } else {
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                        // Undoes the optimistic flip made in toggleService so the switch matches
                        // the server again.
                        mServiceEnabled = !mServiceEnabled;
                        mAnimationSwitch.animateSwitch(mServiceEnabled);
                    }

                } else {
                    // Marks a successful enable or disable, so the follow-up service info result
                    // shows the open or close toast rather than rolling back.
                    mEnableRequested = true;
                    requestServiceInfo();
                }

            } else if (event.id == mGetServiceInfoReqId) {
                onEnableServiceResult(event);

            } else if (event.id == mGetStrategyReqId) {
                onStrategyResult(event);

            } else if (event.id == mGetFaceGalleryReqId) {
                if (event.param0 != 0) {
                    showToast(appContext.getErrorMessage(event.param1));

                } else {
                    // The face gallery has been turned off on the device, so the upload service
                    // can now be turned off as the user asked.
                    toggleService();
                }

            }
        }
    };
    /**
     * True only after the enable request succeeded. onEnableServiceResult reads it to tell a
     * confirmed change from a refresh after the failure code above.
     */
    private boolean mEnableRequested;

    /**
     * The info extra must not be null, because initData dereferences it right away.
     */
    public static void start(Activity activity, long deviceID, int channelID, CloudStorageServiceInfo info) {
        Intent intent = new Intent(activity, VideoUploadSettingActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_service_info", info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which reads mServiceInfo, mServiceEnabled and mStrategyState.
        initData();

        setContentView(R.layout.activity_video_upload_setting);

        initViews();

    }

    private void initData() {
        appContext.registerEventListener(mAppEventHandler);
        mDeviceID = getIntent().getLongExtra("extra_device_id", 0);
        mChannelID = getIntent().getIntExtra("extra_channel_id", -1);
        mServiceInfo = getIntent().getParcelableExtra("extra_service_info");
        // Every state except 2 is treated as enabled.
        mServiceEnabled = mServiceInfo.getState() != 2;
        mDeviceBean = appContext.devGetDeviceBeanById(mDeviceID, 0, mChannelID);
        mEnableRequested = false;
        // 初始化上传策略显示状态
        if (mServiceInfo.getServiceType() == 5 || !mDeviceBean.isNVR()) {
            mStrategyState = UploadStrategyState.NO_Strategy;
        } else {
            mStrategyState = UploadStrategyState.Strategy_Loading;
        }

    }

    private void initViews() {

        TitleBar titleBar = (TitleBar) findViewById(R.id.video_upload_setting_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(mServiceInfo.getServiceType() == 5 ? R.string.cloud_ai_service_setting : R.string.service_video_upload_set));
        mServiceSettingTitleTv = (TextView) findViewById(R.id.service_setting_title);
        mServiceSettingTitleTv.setText(mServiceInfo.getServiceType() == 5
                ? R.string.cloud_ai_service_setting_title : R.string.video_upload_service);

        mServiceSettingTipTv = (TextView) findViewById(R.id.service_setting_tip);
        mServiceSettingTipTv.setText(mServiceInfo.getServiceType() == 5
                ? R.string.cloud_ai_service_setting_tip : R.string.video_upload_service_tip);

        mAnimationSwitch = (AnimationSwitch) findViewById(R.id.video_upload_setting_switch);
        mAnimationSwitch.setCheckedDelayed(mServiceEnabled);
        mAnimationSwitch.setOnClickListener(this);

        mTimeLayout = (LinearLayout) findViewById(R.id.upload_time_set_layout);
        mTimeLayout.setOnClickListener(this);
        mTimeTv = (TextView) findViewById(R.id.upload_time_tip_tv);
        mStrategyTv = (TextView) findViewById(R.id.upload_strategy_tv);
        mTimeArrow = (ImageView) findViewById(R.id.next_iv);
        mLoadingPb = (RoundProgressBar) findViewById(R.id.time_loading_round_bar);
        refreshUploadViews();

        if (mStrategyState == UploadStrategyState.Strategy_Loading) {
            requestUploadStrategy();
        }

        // mDeviceBean must already be set by initData, because this reads its cloud device id.
        loadUpgradePackageInfo();
    }

    private void openMealSelect() {
        MealSelectActivity.launch(this, mDeviceID, mChannelID, 6);
    }

    private void toggleService() {
        mServiceEnabled = !mServiceEnabled;
        if (mServiceInfo.getServiceType() == 5) {
            // The enable request differs only in its last argument: 5 for the AI service and 0
            // otherwise. A negative channel id is sent as channel 0.
            mEnableReqId = appContext.cloudStorageReqEnableService(mDeviceBean.getCloudDeviceID(),
                    mChannelID < 0 ? 0 : mChannelID, mServiceInfo.getServiceID(),
                    mServiceEnabled, 5);
        } else {
            mEnableReqId = appContext.cloudStorageReqEnableService(mDeviceBean.getCloudDeviceID(),
                    mChannelID < 0 ? 0 : mChannelID, mServiceInfo.getServiceID(), mServiceEnabled, 0);
        }
        // An id of 0 or below means the request was not sent, so the flip is undone at once and no
        // loading dialog is shown.
        if (mEnableReqId <= 0) {
            mServiceEnabled = !mServiceEnabled;
        } else {
            // Cleared so a stale success from an earlier toggle cannot count for this request.
            mEnableRequested = false;
            showLoading(null);
        }

        // Runs on both paths, so the switch ends up showing the accepted state or the restored
        // one.
        mAnimationSwitch.animateSwitch(mServiceEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.upload_time_set_layout:
                VideoUploadTimeSetActivity.start(this, mDeviceID, mChannelID);
                break;
            case R.id.video_upload_setting_switch:
                // Reloaded on each tap so the face gallery flags reflect the device's current
                // settings.
                mDeviceBean = appContext.devGetDeviceBeanById(mDeviceID, 0, mChannelID);
                // 开启过且支持且有开启才提示
                if (mServiceInfo.getServiceType() != 5 && mServiceEnabled
                        && mDeviceBean.isSupportCloudFaceGallery() && mDeviceBean.isCloudFaceGalleryEnabled()) {
                    // Turning off a non-AI service while the cloud face gallery is on first asks
                    // the user to confirm. The face gallery is then turned off, and only its
                    // success callback toggles the service.
                    showFaceGalleryCloseTips();
                } else {
                    toggleService();
                }
                break;

        }
    }

    private void disableFaceGallery() {
        mGetFaceGalleryReqId = appContext.devReqSetFaceGalleryStatus(mDeviceID, 0, false, true);
        // On a negative id nothing is pending and the switch is left as it was.
        if (mGetFaceGalleryReqId < 0) {
            showToast(appContext.getErrorMessage(mGetFaceGalleryReqId));
        }
    }

    private void loadUpgradePackageInfo() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int i) {
            }

            @Override
            public void onSuccess(BaseEvent event) {
                updateUpgradeView(true);
            }

            @Override
            public void onFailure(BaseEvent event) {
                updateUpgradeView(false);
            }
        });
        requestChain.dispatchTaskId(appContext.cloudReqGetUpgradePackageInfo(mDeviceBean.getCloudDeviceID(), mChannelID, mServiceInfo.getServiceID()));

    }

    private void requestServiceInfo() {
        if (mServiceInfo.getServiceType() == 5) {
            // For type 5 this id is overwritten by the general service info request below, so
            // events are matched only against that second request.
            mGetServiceInfoReqId = appContext.cloudAIReqGetServiceInfo(mDeviceBean.getCloudDeviceID(), mChannelID < 0 ? 0 : mChannelID);
        }
        mGetServiceInfoReqId = appContext.cloudStorageReqGetServiceInfo(mDeviceBean.getCloudDeviceID(), mChannelID < 0 ? 0 : mChannelID);
        // On failure the loading dialog started in toggleService stays up, because only the event
        // path dismisses it.
        if (mGetServiceInfoReqId < 0) {
            showToast(appContext.getErrorMessage(mGetServiceInfoReqId));
        }
    }

    private void requestUploadStrategy() {
        mGetStrategyReqId = appContext.devReqGetCloudStorageUploadStrategy(mDeviceID, 0);
        // A negative id means no event will come, so the row is set to failed at once instead of
        // loading forever.
        if (mGetStrategyReqId < 0) {
            mStrategyState = UploadStrategyState.Strategy_Fail;
        } else {
            mStrategyState = UploadStrategyState.Strategy_Loading;
        }
        refreshUploadViews();
    }

    private void showFaceGalleryCloseTips() {

        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.face_list_cloud_service_upload_close_tips),
                "",
                false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_close), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int type, TipsDialog dialog) {
                        switch (type) {
                            // Only the close button, type 2, acts. Cancel just dismisses the
                            // dialog.
                            case 2:
                                disableFaceGallery();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), TAG);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1607 is the request code used by VideoUploadTimeSetActivity.start, and 1 is the result
        // that activity sets after a successful save.
        if (requestCode == 1607) {
            if (resultCode == 1) {
                mStrategyState = UploadStrategyState.Strategy_Success;
                refreshUploadViews();
            }
        }
    }

    private enum UploadStrategyState {
        NO_Strategy,
        Strategy_Loading,
        Strategy_Success,
        Strategy_Fail
    }

    private void refreshUploadViews() {
        // When the service is off, the time row is hidden whatever the strategy state is.
        if (!mServiceEnabled) {
            mTimeLayout.setVisibility(View.GONE);

        } else {
            mTimeLayout.setVisibility(View.VISIBLE);
            // Resets colour and sub-views first, so each state below only turns on what it needs.
            mTimeTv.setTextColor(getResources().getColor(R.color.black_80));
            mStrategyTv.setVisibility(View.GONE);
            mTimeArrow.setVisibility(View.GONE);
            mLoadingPb.setVisibility(View.GONE);

            switch (mStrategyState) {
                case Strategy_Loading:
                    mLoadingPb.setVisibility(View.VISIBLE);
                    mTimeLayout.setEnabled(false);
                    break;
                case Strategy_Fail:
                    mTimeLayout.setEnabled(false);
                    mTimeTv.setTextColor(getResources().getColor(R.color.text_black_54));
                    break;
                case Strategy_Success:
                    mTimeArrow.setVisibility(View.VISIBLE);
                    mStrategyTv.setVisibility(View.VISIBLE);
                    mTimeLayout.setEnabled(true);
                    updateStrategyText();
                    break;
                default:
                    // NO_Strategy hides the row even while the service is on.
                    mTimeLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void updateStrategyText() {
        // Reads the strategy the device has cached, so it relies on a successful fetch or save
        // first. 0 means real-time upload.
        mPlanType = appContext.devGetCloudStorageUploadStrategy(mDeviceID, 0, mChannelID);
        if (mPlanType == 0) {
            mStrategyTv.setText(getString(R.string.cloud_service_nvr_real_upload));

        } else {
            // Only the first plan is shown. The time set screen saves the same plan for all 7
            // days.
            mPlanBean = appContext.devGetCloudStorageUploadPlan(mDeviceID, 0, mChannelID).get(0);
            String timeText = getString(R.string
                            .panorama_scan_tour_time,
                    mPlanBean.getStartHour(), mPlanBean.getStartMin(),
                    mPlanBean.getEndHour(),
                    mPlanBean.getEndMin());
            // A start time at or after the end time means the window crosses midnight. For
            // example, 20:00 to 08:00 is 1200 ≥ 480 minutes, so the next-day suffix is added.
            if (mPlanBean.getStartHour() * 60 + mPlanBean.getStartMin() >= mPlanBean.getEndHour() * 60 + mPlanBean.getEndMin()) {
                timeText = timeText + getString(R.string.cloud_service_nvr_time_next_day_suffix);
            }
            mStrategyTv.setText(timeText);
        }
    }

    // 仅在 fast 品牌且升级包信息获取成功时显示套餐升级入口
    private void updateUpgradeView(boolean success) {
        mMealPeriodLL = (LinearLayout) findViewById(R.id.cloud_service_setting_upgrade_period_layout);
        mMealPeriodSiv = (SettingItemView) findViewById(R.id.cloud_service_setting_upgrade_item);

        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink)) && success) {
            mMealPeriodLL.setVisibility(View.VISIBLE);
            mMealPeriodSiv.setTitleSubtitleRight(mServiceInfo.getProductName(),
                    getString(R.string.preview_cloud_storage_remind_n_days,
                            mServiceInfo.getCurrentMealRemainDays()),
                    getString(R.string.cloud_service_upgrade_file_duration),
                    getResources().getColor(R.color.text_blue_dark));
            mMealPeriodSiv.setOnItemClickListener(this);
        } else {
            mMealPeriodLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItem) {
    }

    @Override
    public void onItemClick(SettingItemView settingItem) {
        switch (settingItem.getId()) {
            case R.id.cloud_service_setting_upgrade_item:
                openMealSelect();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(mAppEventHandler);
    }

    /**
     * 上传策略获取返回
     */
    private void onStrategyResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            mStrategyState = UploadStrategyState.Strategy_Success;
        } else {
            mStrategyState = UploadStrategyState.Strategy_Fail;
        }
        refreshUploadViews();

    }

    /**
     * 开启/关闭服务后的服务信息获取返回
     */
    private void onEnableServiceResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 != 0) {
            mServiceEnabled = !mServiceEnabled;
            mAnimationSwitch.animateSwitch(mServiceEnabled);

        } else {
            // When false, the follow-up came from the failure code path, so the order is taken as
            // expired and the switch is reverted.
            if (mEnableRequested) {
                if (mServiceInfo.getServiceType() == 5) {
                    showToast(mServiceEnabled ? getString(R.string.cloud_ai_service_open) : getString(R.string.cloud_ai_service_close));

                } else {
                    showToast(mServiceEnabled ? getString(R.string.video_upload_service_open) : getString(R.string.video_upload_service_close));

                }
                if (!mServiceEnabled) {
                    mTimeLayout.setVisibility(View.GONE);

                } else {
                    refreshUploadViews();
                }

            } else {
                // Reverts the optimistic flip made in toggleService.
                mServiceEnabled = !mServiceEnabled;
                mAnimationSwitch.animateSwitch(mServiceEnabled);
                showToast(getString(R.string.video_upload_order_expired));

            }


        }
    }
}
