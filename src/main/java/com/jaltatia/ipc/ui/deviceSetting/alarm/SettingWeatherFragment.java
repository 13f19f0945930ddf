package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 天气播报设置
 */
public class SettingWeatherFragment extends BaseModifyDeviceSettingInfoFragment
    implements View.OnClickListener,
    SettingWeatherAlarmTimeAdapter.OnAlarmTimeActionListener {

    /**
     * Device weather report settings: an on/off switch, a city, and up to four report times.
     */
    private Button mAddBtn;
    private View mTitleLayout;
    private View mContentLayout;
    private View mTipLayout;
    private RecyclerView mAlarmTimeRV;
    private Button mOpenBtn;
    private TextView mTipsTV;

    /**
     * Each request id is matched against incoming events in onAppEvent. deleteRequestId is never
     * assigned in the code here, so it keeps its default value.
     */
    private int switchRequestId;
    private AnimationSwitch mSwitchBtn;
    private GifImageView mTipsIV;
    private int planRequestId;
    private int deleteRequestId;
    private int savePlanRequestId;
    private boolean weatherEnabled;       //播报开关
    private SettingItemView cityItem;

    private SettingWeatherAlarmTimeAdapter alarmTimeAdapter;

    private ArrayList<SettingAlarmTimeBean> alarmTimes;

    private Comparator<SettingAlarmTimeBean> alarmTimeComparator;

    /**
     * Receives message 0 once WeatherCityManager has loaded the cities, and then shows the
     * country. Pending messages are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String country = WeatherCityManager.getInstance().loadCountry();
                cityItem.setRightTextOnly(country);
            }
        }
    };

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_weather;
    }

    private void initTitleBar() {
        titleBar.getRightText().setVisibility(View.GONE);
        titleBar.setLeftBackListener(this);
    }

    /**
     * The switch is flipped before the request so the new value can be sent. If queuing fails, it
     * is flipped back at once. If the device rejects the change, handleSwitchResult reverts it.
     */
    private void toggleWeatherEnable() {
        weatherEnabled = !weatherEnabled;

        switchRequestId = appContext.devReqSetWeatherForecastInfo(modifyActivity.getDeviceBean().getDeviceID(),
            channelId, listType, weatherEnabled, WeatherCityManager.getInstance().getCityId());

        if (switchRequestId > 0) {
            showLoading("");
        } else {
            weatherEnabled = !weatherEnabled;
            showToast(appContext.getErrorMessage(switchRequestId));
        }

        mSwitchBtn.animateSwitch(weatherEnabled);
    }

    /**
     * Sends the whole current alarmTimes list as the plan. It is used after a local delete or
     * toggle, so the list has already changed before the device confirms.
     */
    private void savePlan() {

        savePlanRequestId = appContext.devReqSetWeatherForecastPlan(modifyActivity.getDeviceBean().getDeviceID(),
            channelId, listType, alarmTimes, alarmTimes.size());

        if (savePlanRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(savePlanRequestId));
        }
    }

    private void showNoCityDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.setting_weather_not_chose_city_hint),
            null, true, true);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButtonText(2, getString(R.string.common_confirm), R.color.red);
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int which, TipsDialog instance) {

                tipsDialog.dismiss();

                if (which == 2) {
                    modifyActivity.finish();
                }
            }
        });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    private void updateVisibility() {
        mTitleLayout.setBackground(getResources().getDrawable(weatherEnabled ? R.drawable.layerlist_setting_white_cell_with_bottom_divider : R.color.white));
        cityItem.setVisibility(weatherEnabled ? View.VISIBLE : View.GONE);
        mContentLayout.setVisibility(weatherEnabled ? View.VISIBLE : View.GONE);
        mTipLayout.setVisibility(weatherEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the plan from the app's cached copy, sorts it, and refreshes the add button, the
     * adapter and the list visibility. The adapter holds this same list object, so it is cleared
     * and refilled rather than replaced.
     */
    private void reloadAlarmTimes() {
        alarmTimes.clear();

        ArrayList<SettingAlarmTimeBean> planList = appContext.devGetWeatherForecastPlan(modifyActivity.getDeviceBean().getDeviceID(),
            channelId, listType);

        Collections.sort(planList, alarmTimeComparator);

        alarmTimes.addAll(planList);

        updateAddButtonState();

        alarmTimeAdapter.notifyDataSetChanged();
        ViewUtils.setVisibility(alarmTimeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE, mAlarmTimeRV);
    }

    private void refreshCity() {

        if (WeatherCityManager.getInstance().hasCities()) {
            String country = WeatherCityManager.getInstance().loadCountry();
            cityItem.setRightTextOnly(country);
        } else {
            WeatherCityManager.getInstance().loadCities(handler);
        }

    }

    private void updateAddButtonState() {

        // Four times is the most allowed. At four or more, adding is disabled and the tip is
        // shown.
        if (alarmTimes.size() >= 4) {
            mTipsTV.setVisibility(View.VISIBLE);
            mAddBtn.setEnabled(false);
        } else {
            mTipsTV.setVisibility(View.GONE);
            mAddBtn.setEnabled(true);
        }
    }

    /**
     * Builds the page from the cached device state, then asks the device for a fresh plan, whose
     * reply runs the setup again in handlePlanResult.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
        refreshCity();
        if (weatherEnabled) {
            reloadAlarmTimes();
        }

        requestPlan(true);
    }

    private void initData() {

        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        // Refreshes the device bean so the switch and city reflect the latest state.
        device = modifyActivity.refreshDeviceBean();

        weatherEnabled = device.isWeatherEnable();

        String cityId = device.getWeatherCityId();
        WeatherCityManager.getInstance().setCityId(cityId);

        alarmTimes = new ArrayList<>();

        ArrayList<SettingAlarmTimeBean> planList = appContext.devGetWeatherForecastPlan(modifyActivity.getDeviceBean().getDeviceID(),
            channelId, listType);

        alarmTimeComparator = new Comparator<SettingAlarmTimeBean>() {
            @Override
            public int compare(SettingAlarmTimeBean o1, SettingAlarmTimeBean o2) {
                int hourOrder = o1.getAlarmHour().compareTo(o2.getAlarmHour());
                if (hourOrder != 0) {
                    return hourOrder;
                }
                return o1.getAlarmMinute().compareTo(o2.getAlarmMinute());
            }
        };

        Collections.sort(planList, alarmTimeComparator);

        alarmTimes.addAll(planList);

    }

    private void initView(View view) {
        initTitleBar();
        mTitleLayout = view.findViewById(R.id.setting_weather_title_layout);
        mContentLayout = view.findViewById(R.id.setting_weather_content_layout);

        mTipsIV = view.findViewById(R.id.setting_weather_tip_iv);

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.weather_forecast_audio_command);
            mTipsIV.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mTipLayout = view.findViewById(R.id.setting_weather_tip_layout);
        mAddBtn = view.findViewById(R.id.setting_weather_alarm_add_btn);
        mOpenBtn = view.findViewById(R.id.setting_weather_open_btn);
        mTipsTV = view.findViewById(R.id.setting_weather_tips_tv);

        updateAddButtonState();

        mSwitchBtn = view.findViewById(R.id.setting_weather_switch);
        mSwitchBtn.setCheckedDelayed(weatherEnabled);

        ViewUtils.setOnClickListeners(this, mAddBtn, mOpenBtn, mSwitchBtn);
        initCityItem(view);
        initAlarmList(view);
        updateVisibility();
    }

    private void initAlarmList(View view) {
        mAlarmTimeRV = view.findViewById(R.id.setting_weather_alarm_time_rv);
        mAlarmTimeRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        TPDividerItemDecoration decoration = new TPDividerItemDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.shape_divider));
        decoration.setShowLastDivider(false);
        // initView can run more than once, after a plan reply, so the old divider is removed first
        // to stop them stacking up.
        if (mAlarmTimeRV.getItemDecorationCount() > 0) {
            mAlarmTimeRV.removeItemDecorationAt(0);
        }
        mAlarmTimeRV.addItemDecoration(decoration);

        alarmTimeAdapter = new SettingWeatherAlarmTimeAdapter(getActivity(), R.layout.listitem_setting_alarm_time, this, alarmTimes);
        mAlarmTimeRV.setAdapter(alarmTimeAdapter);
    }

    private void initCityItem(View v) {
        cityItem = v.findViewById(R.id.setting_weather_city_item);
        cityItem.setRightValue(WeatherCityManager.getInstance().getCountry())
            .setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg))
            .setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                @Override
                public void onItemClick(SettingItemView item) {
                    // The new flag is set from whether weather reports are enabled. What the city
                    // picker does with it is not shown here.
                    WeatherCityManager.getInstance().setLoaded(weatherEnabled);
                    Bundle bundle = new Bundle();
                    DeviceSettingModifyActivity.startModifyFromFragment(
                        modifyActivity,
                        SettingWeatherFragment.this,
                        device.getDeviceID(),
                        channelId,
                        listType,
                        40,
                        bundle);
                }

                @Override
                public void onSwitchClick(SettingItemView item) {

                }
            });

        if (weatherEnabled) {
            cityItem.setVisibility(View.VISIBLE);
        } else {
            cityItem.setVisibility(View.GONE);
        }
    }

    /**
     * Position -1 opens the editor in add mode. The whole list is passed along because the editor
     * saves the full plan itself.
     */
    private void openAlarmTimeEditor(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("setting_alarm_time_list", alarmTimes);
        bundle.putInt("setting_alarm_time_position", position);
        bundle.putInt("setting_alarm_type", 0);
        DeviceSettingModifyActivity.startModifyFromFragment(
            modifyActivity,
            SettingWeatherFragment.this,
            device.getDeviceID(),
            channelId,
            listType,
            38,
            bundle);

        modifyActivity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_alpha_keep);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1: child page saved; 38: alarm time editor, 40: city picker
        if (resultCode == 1) {
            if (requestCode == 38) {
                reloadAlarmTimes();
            } else if (requestCode == 40) {
                refreshCity();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:

                // If reports are on but no city is chosen, the dialog asks before leaving.
                // Confirming with button 2 closes the page anyway.
                if (weatherEnabled && TextUtils.isEmpty(WeatherCityManager.getInstance().getCountry())) {
                    showNoCityDialog();
                } else {
                    modifyActivity.finish();
                }
                break;
            case R.id.setting_weather_alarm_add_btn:

                openAlarmTimeEditor(-1);

                break;
            case R.id.setting_weather_open_btn:
            case R.id.setting_weather_switch:
                toggleWeatherEnable();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WeatherCityManager is a singleton, so its city state is cleared when this page goes
        // away.
        WeatherCityManager.getInstance().clearAll();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean hasChanges() {
        if (weatherEnabled && TextUtils.isEmpty(WeatherCityManager.getInstance().getCountry())) {
            showNoCityDialog();
            return true;
        }
        return super.hasChanges();
    }

    private void handleSaveResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            reloadAlarmTimes();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Routing is crossed: delete-request events go to handleSaveResult and save-plan events go to
     * handleDeleteResult. Both reload on success, but only handleDeleteResult also reloads on
     * failure.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (switchRequestId == event.id) {
            handleSwitchResult(event);
        } else if (deleteRequestId == event.id) {
            handleSaveResult(event);
        } else if (savePlanRequestId == event.id) {
            handleDeleteResult(event);
        } else if (planRequestId == event.id) {
            handlePlanResult(event);
        }

    }

    /**
     * On success, data and views are rebuilt from the freshly fetched plan, which resets the
     * switch, the city and the list.
     */
    private void handlePlanResult(IPCAppEvent.AppEvent event) {
        setSaveEnabled(false);
        dismissLoading();

        if (event.param0 == 0) {
            initData();
            initView(rootView);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();

        if (event.param0 == 0) {
            reloadAlarmTimes();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
            reloadAlarmTimes();
        }
    }

    /**
     * On failure, the switch is flipped back to match the device.
     */
    private void handleSwitchResult(IPCAppEvent.AppEvent event) {
        dismissLoading();

        if (event.param0 == 0) {
            updateVisibility();
            reloadAlarmTimes();
        } else {
            weatherEnabled = !weatherEnabled;
            mSwitchBtn.animateSwitch(weatherEnabled);
            showToast(appContext.getErrorMessage(event.param1));
        }

    }

    /**
     * Called as a progress hook; it asks for the plan again without showing the loading spinner.
     */
    @Override
    public void hideProgress() {
        requestPlan(false);
    }

    @Override
    public void onItemDelete(int position) {

        // The entry is removed locally before saving. The position must be valid.
        alarmTimes.remove(position);

        savePlan();
    }

    @Override
    public void onSwitchChanged(int position, boolean isEnabled) {

        alarmTimes.get(position).setIsAlarm(isEnabled);

        savePlan();
    }

    @Override
    public void onItemClick(int position) {
        openAlarmTimeEditor(position);
    }

    private void requestPlan(boolean isShowLoading) {
        planRequestId = appContext.devReqGetWeatherForecastPlan(device.getDeviceID(),
            channelId, listType);

        if (planRequestId > 0) {
            if (isShowLoading) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(planRequestId));
        }
    }
}
