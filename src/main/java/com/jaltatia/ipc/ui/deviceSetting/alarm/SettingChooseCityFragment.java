package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.bean.CityGroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.WeatherCityBean;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPSearchEditTextCombine;
import com.jaltatia.ipc.ui.cloudstorage.IndexBar;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the weather city for a device. Three panels share one screen (loading,
 * grouped city list, search), and showPanel keeps exactly one of them visible at a time.
 */
public class SettingChooseCityFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    private View loadingLayout;
    private RecyclerView cityRecyclerView;
    private View contentLayout;
    private SettingCityListAdapter cityListAdapter;
    private LinearLayoutManager cityLayoutManager;
    private View searchEntryView;
    private RecyclerView searchResultRecyclerView;
    private SettingCitySearchAdapter searchAdapter;
    private View searchLayout;
    private TPSearchEditTextCombine searchEditText;
    private TextView searchCancelText;

    private ImageView reloadImage;
    private TextView failTipText;
    private TextView searchHintText;

    private List<WeatherCityBean> searchResult;

    private PopupWindow indexWindow;
    private IndexBar indexBar;

    private int jumpOffset;
    private String selectCity;
    private int requestId;

    /**
     * The handler is tied to the main thread's looper, so WeatherCityManager can post its
     * load-complete message here. A message with what == 0 triggers showCityList; every other code
     * is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showCityList();
            }
        }
    };

    @Override
    protected
    @LayoutRes
    int getLayoutId() {
        return R.layout.fragment_setting_choose_city;
    }

    /**
     * The order matters: initData sets modifyActivity and searchResult before the views and
     * adapters are built from them, and loadCityGroups must run after initView because
     * showCityList touches cityListAdapter and indexBar.
     */
    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        initData();
        initView(rootView);
        loadCityGroups();
    }

    /**
     * If the manager already holds cities, the list is shown at once. Otherwise the loading panel
     * stays up until messageHandler receives the result.
     */
    private void loadCityGroups() {
        if (WeatherCityManager.getInstance().hasCities()) {
            showCityList();
        } else {
            WeatherCityManager.getInstance().loadCities(messageHandler);
        }
    }

    /**
     * Only the event matching the last selectCity request is handled. On success the chosen id is
     * stored in WeatherCityManager and the activity finishes with result 1. On failure the loading
     * ends and param1 is shown as the error.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (requestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                WeatherCityManager.getInstance().setCityId(selectCity);
                modifyActivity.setResult(1);
                modifyActivity.finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_weather_choose_city)).setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        searchResult = WeatherCityManager.getInstance().getRecentCities();
    }


    /**
     * Called both directly and from the handler once data is ready. The adapter and the index bar
     * both read the manager's current group list, so both are refreshed together.
     */
    private void showCityList() {
        showPanel(2);
        cityListAdapter.notifyDataSetChanged();
        updateIndexList();
    }

    /**
     * Builds one index entry per group, in group order. Each entry is added even if it repeats, so
     * the bar mirrors the list sections one to one.
     */
    private void updateIndexList() {
        ArrayList<String> indexSet = new ArrayList<>();
        for (CityGroupBean group : WeatherCityManager.getInstance().getCityGroups()) {
            indexSet.add(group.getIndex());
        }
        indexBar.setIndexList(indexSet);
    }

    /**
     * Views start on the loading panel (1) until loadCityGroups or the handler switches to the
     * list.
     */
    private void initView(View v) {
        initTitleBar();
        initLoadingViews(v);
        initContentViews(v);
        initSearchViews(v);
        showPanel(1);
    }

    /**
     * 1: loading, 2: city list, 3: search
     */
    public void showPanel(int type) {
        loadingLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    private void initLoadingViews(View v) {
        loadingLayout = v.findViewById(R.id.choose_city_loading_layout);
        RoundProgressBar mRoundProgressBar = (RoundProgressBar) loadingLayout.findViewById(R.id.loading_round_progress);
        reloadImage = loadingLayout.findViewById(R.id.reload_iv);
        failTipText = loadingLayout.findViewById(R.id.fail_click_reload_tv);
        failTipText.setText(R.string.setting_weather_choose_city_error_tip);
        reloadImage.setOnClickListener(this);
    }

    /**
     * initIndexBar must run before initCityList is used by the index callbacks. The callbacks only
     * read cityRecyclerView and cityListAdapter later, at touch time, and they null-check the
     * recycler view.
     */
    private void initContentViews(View v) {
        contentLayout = v.findViewById(R.id.choose_city_content_layout);
        searchEntryView = v.findViewById(R.id.choose_city_search_view);
        searchHintText = v.findViewById(R.id.search_view_hint_tv);
        searchHintText.setHint(R.string.setting_weather_choose_city_search_hint);
        searchEntryView.setOnClickListener(this);
        // init index bar
        initIndexBar(v);
        // init city list
        initCityList(v);
    }

    private void initCityList(View v) {
        cityRecyclerView = (RecyclerView) v.findViewById(R.id.choose_city_rv);
        jumpOffset = 0;
        cityLayoutManager = new LinearLayoutManager(modifyActivity);
        cityRecyclerView.setLayoutManager(cityLayoutManager);
        TPDividerItemDecoration divider =
                new TPDividerItemDecoration(modifyActivity,
                        RecyclerView.VERTICAL, getResources().getDrawable(R.drawable.shape_divider_setting_group));
        divider.setShowLastDivider(false);
        cityRecyclerView.addItemDecoration(divider);
        // The adapter holds the manager's group list directly rather than a copy, so
        // notifyDataSetChanged in showCityList picks up newly loaded groups.
        cityListAdapter = new SettingCityListAdapter(WeatherCityManager.getInstance().getCityGroups(), new SettingCityListAdapter.CityListClickListener() {
            @Override
            public void onCitySelected(String cityId) {
                selectCity(cityId);
            }
        });
        cityRecyclerView.setAdapter(cityListAdapter);

    }

    private void initIndexBar(View v) {
        indexBar = v.findViewById(R.id.choose_city_index_bar);
        indexBar.setOnIndexChangeListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public void onIndexPressed(String index, int y) {
                // A new popup is created on every press and is only released in onIndexTouchEnd.
                indexWindow = new PopupWindow(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_bar_indicator_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                indexWindow.setBackgroundDrawable(new BitmapDrawable());
                indexWindow.setTouchable(true);
                indexWindow.setOutsideTouchable(true);
                showIndexIndicator(index, y, true);
            }

            @Override
            public void onIndexMoved(String index, int y) {
                if (indexWindow != null && indexWindow.isShowing()) {
                    showIndexIndicator(index, y, false);
                }
                // 滚动recycleView到第一个包含当前索引的位置
                List<CityGroupBean> indexList = WeatherCityManager.getInstance().getCityGroups();
                if (null != cityRecyclerView) {
                    if (!indexList.isEmpty()) {
                        for (CityGroupBean cityGroupBean : indexList) {
                            if (cityGroupBean.getIndex().equals(index)) {
                                // The flat position of a section title equals the number of cities
                                // in all earlier sections plus the section index, because each
                                // earlier section contributes one title row. For example, with
                                // sections of 3 and 2 cities, the third section's title sits at 3
                                // + 2 + 2 = 7.
                                int adapterPos = cityListAdapter.countBeforeSection(indexList.indexOf(cityGroupBean),0) + indexList.indexOf(cityGroupBean);
                                cityRecyclerView.scrollToPosition(cityListAdapter.toAdapterPosition(adapterPos));
                                // The loop does not break after a match. If several groups share
                                // the index, the last match decides the final scroll position.
                                // jumpOffset is 0, so the title lands at the top edge.
                                cityLayoutManager.scrollToPositionWithOffset(cityListAdapter.toAdapterPosition(adapterPos), jumpOffset);
                            }
                        }
                    }
                }

            }

            @Override
            public void onIndexTouchEnd() {

                // Clearing the reference makes later onIndexMoved calls skip the indicator until a
                // new press creates another popup.
                if (indexWindow != null && indexWindow.isShowing()) {
                    indexWindow.dismiss();
                    indexWindow = null;
                }
            }
        });

    }

    private void initSearchViews(View v) {
        searchLayout = v.findViewById(R.id.choose_city_search_layout);
        searchEditText = (TPSearchEditTextCombine) v.findViewById(R.id.choose_city_search_et);
        searchCancelText = (TextView) v.findViewById(R.id.choose_city_search_cancel_tv);
        searchEditText.setHintText(R.string.setting_weather_choose_city_search_hint);
        searchEditText.setLeftHintIv(R.drawable.search_min_act);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                DeviceUtils.hideSoftInput(modifyActivity);
            }
        });
        searchEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                filterCities(s.toString());
            }
        });
        searchCancelText.setOnClickListener(this);
        // init searchList
        initSearchList(v);
    }

    private void initSearchList(View v) {
        searchResultRecyclerView = (RecyclerView) v.findViewById(R.id.choose_city_search_rv);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(modifyActivity));
        TPDividerItemDecoration divider =
                new TPDividerItemDecoration(modifyActivity,
                        RecyclerView.VERTICAL, getResources().getDrawable(R.drawable.shape_divider_setting_group));
        divider.setShowLastDivider(false);
        searchResultRecyclerView.addItemDecoration(divider);
        // The search adapter starts with the recent-cities list. filterCities later swaps in a
        // fresh result list through updateResults.
        searchAdapter = new SettingCitySearchAdapter(modifyActivity, R.layout.listitem_setting_city_content_item, searchResult);
        searchAdapter.setClickListener(new SettingCitySearchAdapter.CitySearchClickListener() {
            @Override
            public void onCitySelected(String cityId) {
                selectCity(cityId);
            }
        });
        searchResultRecyclerView.setAdapter(searchAdapter);
        searchResultRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DeviceUtils.focusAndHideKeyboard(searchResultRecyclerView, modifyActivity);
                return false;
            }
        });
    }

    public void selectCity(String cityId) {
        selectCity = cityId;
        // A positive requestId means the request was queued, and its completion arrives in
        // onAppEvent. Zero or a negative value is itself the error code passed to getErrorMessage.
        requestId = appContext.devReqSetWeatherForecastInfo(modifyActivity.getDeviceBean().getDeviceID(), channelId, listType, WeatherCityManager.getInstance().isLoaded(), cityId);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.reload_iv:// 重新加载
                WeatherCityManager.getInstance().loadCities(messageHandler);
                break;
            case R.id.choose_city_search_view:// 跳到搜索页面
                // Opening search clears the shared result list in place before showing panel 3, so
                // stale results never flash while the keyboard opens.
                if (searchResult != null) {
                    searchResult.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                searchEditText.setText("");
                searchEditText.setFocusable(true);
                searchEditText.requestFocus();
                DeviceUtils.toggleSoftInput(getActivity());
                showPanel(3);
                break;
            case R.id.choose_city_search_cancel_tv:// 关闭搜索页面
                DeviceUtils.focusAndHideKeyboard(searchResultRecyclerView, modifyActivity);
                showPanel(2);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every text change, including the setText("") call when search opens, so an empty
     * keyword also produces a search.
     */
    private void filterCities(String keyword) {
        searchResult = WeatherCityManager.getInstance().searchCities(keyword);
        searchAdapter.updateResults(searchResult, keyword);
    }

    private void showIndexIndicator(String indexValue, int y, boolean isShow) {
        int x[] = new int[2];
        int offsetX, offsetY;
        indexBar.getLocationOnScreen(x);

        // 根据Index Bar的位置确定其在屏幕中的位置;
        offsetX = x[0] - DeviceUtils.dpToPx(84, getActivity());
        offsetY = y + x[1] - DeviceUtils.dpToPx(48, getActivity()) / 2;

        TextView indicatorText = indexWindow.getContentView().findViewById(R.id.index_bar_indicator_tv);
        indicatorText.setText(indexValue);

        if (isShow) {
            indexWindow.showAtLocation(indexBar,
                    Gravity.TOP | Gravity.START, offsetX, offsetY);
        } else {
            // Passing -1 for width and height keeps the popup's current size while it moves.
            indexWindow.update(offsetX, offsetY, -1, -1);
        }
    }
}
