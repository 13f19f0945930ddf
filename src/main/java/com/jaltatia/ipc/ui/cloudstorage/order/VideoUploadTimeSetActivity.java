package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

import app.device.ViewUtils;

/**
 * 图像上传策略设置界面
 */
public class VideoUploadTimeSetActivity extends BaseActivity {

    private long mDeviceID;
    private int mChannelID;

    private ImageView mRealTimeSelectIV;
    private ImageView mIdleTimeSelectIV;
    private ConstraintLayout mTimeSetLayout;
    private TextView mTimeSetTv;

    private PlanBean mPlanBean;
    private int mStrategyType;
    private int mSaveStrategyReqID;

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == mSaveStrategyReqID) {
                onSaveResult(event);
            }
        }
    };

    public static void start(Activity activity, long deviceID, int channelID) {
        Intent intent = new Intent(activity, VideoUploadTimeSetActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        activity.startActivityForResult(intent, 1607);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_video_upload_time_set);
        initViews();
    }

    private void initData() {
        mDeviceID = getIntent().getLongExtra("extra_device_id", -1);
        mChannelID = getIntent().getIntExtra("extra_channel_id", -1);
        appContext.registerEventListener(mAppEventHandler);
        mStrategyType = appContext.devGetCloudStorageUploadStrategy(mDeviceID, 0, mChannelID);
        // Only strategy 1 has a stored plan to edit. Any other value starts from a default window
        // of 20:00 to 08:00.
        if (mStrategyType == 1) {
            mPlanBean = appContext.devGetCloudStorageUploadPlan(mDeviceID, 0, mChannelID).get(0);
        } else {
            mPlanBean = new PlanBean(20, 0, 8, 0, 0, 0);
        }
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.video_upload_time_set_titlebar);
        titleBar.setCenterText(getString(R.string.cloud_service_nvr_upload_time));
        titleBar.setLeftBackIcon(0, this);
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), this);
        TextView right = (TextView) findViewById(R.id.title_bar_right_tv);
        right.setText(getString(R.string.common_finish));
        right.setTextColor(getResources().getColor(R.color.selector_blue_press_text_color));
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    private void initViews() {
        initTitleBar();
        mRealTimeSelectIV = (ImageView) findViewById(R.id.real_time_selector_iv);
        mIdleTimeSelectIV = (ImageView) findViewById(R.id.idle_time_select_iv);
        mTimeSetTv = (TextView) findViewById(R.id.time_set_tv);
        mTimeSetLayout = (ConstraintLayout) findViewById(R.id.time_set_layout);
        ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.upload_time_real_layout),
                findViewById(R.id.upload_time_idle_layout),
                mTimeSetLayout});
        updateSelectionView();
        updateTimeText();


    }

    private void updateSelectionView() {
        // Sets only visibility to VISIBLE. It relies on the layout defaults for the views it does
        // not touch.
        if (mStrategyType == 0) {
            mRealTimeSelectIV.setVisibility(View.VISIBLE);
            mTimeSetLayout.setVisibility(View.GONE);

        } else {
            mIdleTimeSelectIV.setVisibility(View.VISIBLE);
            mTimeSetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
            case R.id.upload_time_real_layout:
                // mStrategyType is what is saved. PlanType only drives which views are shown.
                mStrategyType = 0;
                setPlanType(PlanType.REAL_TIME_PLAN);
                break;
            case R.id.upload_time_idle_layout:
                mStrategyType = 1;
                setPlanType(PlanType.IDLE_TIME_PLAN);
                break;
            case R.id.title_bar_right_tv:
                saveUploadStrategy();
                break;
            case R.id.time_set_layout:
                showTimePicker();
                break;


        }
    }

    private void saveUploadStrategy() {
        // Saves for this single channel only.
        int[] channels = new int[]{mChannelID};
        ArrayList<PlanBean> planList = new ArrayList<>();
        // The same PlanBean instance is added for all 7 days, so every day gets one identical
        // window.
        for (int i = 0; i < 7; i++) {
            planList.add(mPlanBean);
        }
        mSaveStrategyReqID = appContext.devReqSetCloudStorageUploadStrategy(mDeviceID, 0, channels, 1, mStrategyType, planList);
        if (mSaveStrategyReqID < 0) {
            showToast(appContext.getErrorMessage(mSaveStrategyReqID));

        } else {
            showLoading(null);
        }
    }

    private void setPlanType(PlanType planType) {
        mRealTimeSelectIV.setVisibility(View.GONE);
        mIdleTimeSelectIV.setVisibility(View.GONE);
        mTimeSetLayout.setVisibility(View.GONE);
        switch (planType) {
            case REAL_TIME_PLAN:
                mRealTimeSelectIV.setVisibility(View.VISIBLE);
                break;
            case IDLE_TIME_PLAN:
                mIdleTimeSelectIV.setVisibility(View.VISIBLE);
                mTimeSetLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showTimePicker() {
        // Four columns, start hour and minute then end hour and minute, each starting at the
        // plan's current value; the listener gets the values in that order.
        TimePickerDialog.TimePickerBuilder timePickerBuilder = new TimePickerDialog.TimePickerBuilder(this);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_HOUR, mPlanBean.getStartHour(), true, true);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_MINUTE, mPlanBean.getStartMin(), true, true);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_HOUR, mPlanBean.getEndHour(), true, true);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_MINUTE, mPlanBean.getEndMin(), true, true);
        timePickerBuilder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onTimeSelected(String... time) {
                // The picker returns strings in the order start hour, start minute, end hour, end
                // minute, and each is parsed with Integer.parseInt. The change is kept in memory
                // until Finish saves it.
                mPlanBean.setStartHour(Integer.parseInt(time[0]));
                mPlanBean.setStartMin(Integer.parseInt(time[1]));
                mPlanBean.setEndHour(Integer.parseInt(time[2]));
                mPlanBean.setEndMin(Integer.parseInt(time[3]));
                updateTimeText();
            }
        });
        TimePickerDialog timePickerDialog = timePickerBuilder.build();
        timePickerDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(mAppEventHandler);
    }

    private void onSaveResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // Result 1 tells VideoUploadSettingActivity to mark the strategy as loaded and redraw.
            setResult(1);
            finish();

        } else {
            showToast(appContext.getErrorMessage(event.param1));

        }
    }

    private void updateTimeText() {
        String timeText = getString(R.string
                        .panorama_scan_tour_time,
                mPlanBean.getStartHour(), mPlanBean.getStartMin(),
                mPlanBean.getEndHour(),
                mPlanBean.getEndMin());
        // Same cross-midnight rule as in VideoUploadSettingActivity. Equal start and end times
        // also get the next-day suffix.
        if (mPlanBean.getStartHour() * 60 + mPlanBean.getStartMin() >= mPlanBean.getEndHour() * 60 + mPlanBean.getEndMin()) {
            timeText = timeText + getString(R.string.cloud_service_nvr_time_next_day_suffix);
        }
        mTimeSetTv.setText(timeText);
    }


    enum PlanType {
        REAL_TIME_PLAN,
        IDLE_TIME_PLAN
    }
}
