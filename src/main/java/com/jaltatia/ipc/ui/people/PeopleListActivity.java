package com.jaltatia.ipc.ui.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import base.lib.util.AnimationHelper;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleFilterBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.PlaybackListLandscapeDialog;
import com.jaltatia.ipc.ui.playback.playbacklist.SinglePeopleAlbumPlaybackActivity;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Lists people seen by one device channel for one GMT+8 day and lets the user step days, pick a
 * date, and filter by attributes. The list only loads once the storage check in checkStorageStatus
 * passes.
 */
public class PeopleListActivity extends BaseActivity implements TPDatePickerDialog.DateSelectListener, TPDatePickerDialog.MonthScrollListener {
    private static final String TAG = PeopleListActivity.class.getSimpleName();
    private static final String DATE_PICKER_TAG = TPDatePickerDialog.class.getSimpleName();

    private TitleBar mTitleBar;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mAlbumRv;
    private ImageView mFormerDayIv;
    private ImageView mNextDayIv;
    private TextView mDateTv;
    private RecyclerView mFilterRv;
    private TextView mFilterResetBtn;
    private TextView mFilterConfirmBtn;
    private View mEmptyLayout;
    private View mFilterEmptyLayout;
    private Button mCancelFilterBtn;

    private DeviceBean mDeviceBean;
    private int mChannelID;
    private int mListType;
    private long mLatestTime;
    private ArrayList<PeopleGalleryBean> mPeopleGalleryBeans;
    private PeopleAlbumAdapter mPeopleAlbumAdapter;
    private ArrayList<PeopleFilterBean> mPeopleFilterBeans;
    private PeopleListFilterAdapter mFilterAdapter;
    private PeopleGalleryBean mSelectedPeopleGalleryBean;

    private PeopleAttrCapabilityBean mAttrCapabilityBean;

    private Calendar mCurDate = IpcUtils.getChinaCalendar(); // not null
    private Calendar mCurMonthStart = IpcUtils.getChinaCalendar(); // not null
    private Calendar mCurMonthEnd = IpcUtils.getChinaCalendar(); // not null
    private View mDatePickShader;
    private View mDatePickContainer;
    private TPDatePickerDialog mDatePickerDialog;

    private int mReqGetAttrCapabilityID;
    private int mReqGetListID;
    private int mReqInquireDateID;
    private int mReqFormatSDCard;
    private int mReqSDInfo;
    private FormatSDCardProgressDialog mFormatDialog;

    /*loading 布局*/
    private RelativeLayout mLoadingLayout;
    private RoundProgressBar mLoadingProgressBar;
    private LinearLayout mRlLoadingFail;

    /*sdcard 提示*/
    private View mIntroduceLayout;
    private TextView mSdcardStatusHintTv;
    private TextView mNormalActionTv;

    private boolean mIsShowDatePicker = false;

    private boolean mIsCapabilityInitialized = false;
    private boolean mIsFocusCurrentDay = false;
    private boolean mIsHasFilter = false;

    /**
     * All replies from the app context arrive here on the main thread. They are routed by
     * comparing event.id with the request ids this activity stored. Any event that matches none of
     * them is treated as a possible face photo download.
     */
    private IPCAppEvent.AppEventHandler mEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == mReqGetAttrCapabilityID) {
                if (event.param0 == 0) {
                    // The filter list is only known after this reply. That is why the filter
                    // button stays disabled until mIsCapabilityInitialized is set.
                    mPeopleFilterBeans = appContext.devGetPeopleGalleryAttrCapability();
                    mFilterAdapter.setItems(mPeopleFilterBeans);
                    mIsCapabilityInitialized = true;
                    mTitleBar.getSecondRightImage().setEnabled(true);
                    mIsHasFilter = false;
                    // The first list request is chained here, so the list is never asked for
                    // before the filter capability is known.
                    requestPeopleList();
                } else {
                    showLoadFailed();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == mReqGetListID) {
                // The drawer is closed on both success and failure, so a confirmed or reset filter
                // always returns the user to the results.
                mDrawerLayout.closeDrawer(Gravity.END);
                if (event.param0 == 0) {
                    // A filtered request shows a modal loading dialog instead of the full loading
                    // layout, so the matching dismissal differs too.
                    if (mIsHasFilter) {
                        dismissLoading();
                    } else {
                        showAlbumList();
                    }
                    // The list is read back from the app context rather than taken from the event.
                    mPeopleGalleryBeans = appContext.devGetPeopleGalleryPeopleList(mDeviceBean.getDeviceID(), mChannelID, mListType);
                    mTitleBar.setSecondRightImage(mFilterAdapter.hasFilters()? R.drawable.selector_message_type_filter_checked: R.drawable.selector_message_type_filter_unchecked, PeopleListActivity.this);

                    // An empty result shows a different empty view depending on whether filters
                    // are active. The filter empty view offers a cancel-filter button.
                    if (mPeopleGalleryBeans.isEmpty()) {
                        mFilterEmptyLayout.setVisibility(mFilterAdapter.hasFilters()? View.VISIBLE: View.GONE);
                        mEmptyLayout.setVisibility(mFilterAdapter.hasFilters()? View.GONE: View.VISIBLE);
                        mAlbumRv.setVisibility(View.GONE);
                    } else {
                        mFilterEmptyLayout.setVisibility(View.GONE);
                        mAlbumRv.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mPeopleAlbumAdapter.setItems(mPeopleGalleryBeans);
                    }
                } else {
                    // On failure, a filtered request keeps the previous results visible and only
                    // shows a toast. An unfiltered one replaces the list with the failure layout.
                    if (mIsHasFilter) {
                        dismissLoading();
                    } else {
                        showLoadFailed();
                    }

                    showToast(appContext.getErrorMessage(event.param1));
                }
            }  else if (event.id == mReqInquireDateID) {
                // The id is cleared first, so a later event can never match this stale request.
                mReqInquireDateID = Integer.MIN_VALUE;

                if (event.param0 == 0) {
                    mDatePickerDialog.refreshDayMessages();
                    Logger.debug(TAG, "### mReqInquireDateID: ok");
                } else {
                    Logger.debug(TAG, "### mReqInquireDateID: failure: " + event.param1);
                }
            } else {
                // The ids of format, SD info and photo downloads share this branch. Events for
                // photo downloads fall through to updateVisibleFaces.
                if (mReqFormatSDCard == event.id) {
                    // 162: format finished, 161: formatting progress, 163: format failed
                    switch (event.param0) {
                        case 162:
                            onFormatResult(true);
                            break;
                        case 161:
                            mFormatDialog.updateProgressWithText(getString(R.string.setting_format_sdcard_dialog_title_formatting), String.valueOf(event.param1) + "%", event.param1);
                            break;
                        case 163:
                            onFormatResult(false);
                            break;
                        default:
                            // Any negative param0 is also taken as a format failure.
                            if (event.param0 < 0) {
                                onFormatResult(false);
                            }
                            break;
                    }
                } else if (event.id == mReqSDInfo) {
                    if (event.param0 == 0) {
                        // Fresh storage info triggers the check again. A success returns without a
                        // toast.
                        checkStorageStatus();
                        return;
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                } else {
                    PeopleListActivity.this.updateVisibleFaces(mAlbumRv, event);
                }
            }
        }
    };

    /**
     * Feeds the date picker's per-day markers from what the app context says it holds for each
     * GMT+8 day. That data is filled in by requestDateHasData.
     */
    private AbstractDayMessageHandler mDayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        public int getDayMessageType(int year, int month, int day) {
            Calendar calendar = createCalendar(year, month, day);
            // 2 marks a day with people records, 1 a day without
            return appContext.devPeopleGalleryHasItemInfoOnDate(formatDate(calendar.getTime()))? 2: 1;
        }

        @Override
        protected int getNormalColor() {
            return 0;
        }

        @Override
        protected int getHighlightColor() {
            return getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }
    };


    /**
     * Asks for one GMT+8 day of people with the current filter bean. Nothing is requested while
     * the storage introduce layout is shown.
     */
    private void requestPeopleList() {
        if (mIntroduceLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Any request still in flight is cancelled first, so a reply for an older day or filter
        // cannot overwrite the newer one.
        appContext.appCancelTask(mReqGetListID);
        long mDayTime = DeviceUtils.toGmt8DayCalendar(mCurDate.getTimeInMillis()).getTimeInMillis();
        // The range is the whole day in seconds, inclusive. For example, a day starting at
        // 1600000000000 ms runs from 1600000000 to (1600000000000 + 86399999) / 1000 = 1600086399.
        mReqGetListID = appContext.devReqGetPeopleGalleryPeopleListByAttr(mDeviceBean.getDeviceID(), mChannelID, mListType, mAttrCapabilityBean, mDayTime / 1000, (mDayTime + 86400000L - 1) / 1000);

        // A non-positive id means the request was not issued, and the id doubles as the error code
        // for the toast.
        if (mReqGetListID > 0) {
            if (mIsHasFilter) {
                showLoading("");
            } else {
                showLoading();
            }
        } else {
            if (!mIsHasFilter) {
                showLoadFailed();
            }
            showToast(appContext.getErrorMessage(mReqGetListID));
        }
    }

    private PlaybackListLandscapeDialog findPlaybackListDialog() {
        FragmentManager fm = getSupportFragmentManager();
        return (PlaybackListLandscapeDialog) fm.findFragmentByTag(PlaybackListLandscapeDialog.TAG);
    }

    private void openSdcardRecordSetting() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_sdcard_enable_status", true);
        bundle.putBoolean("setting_sdcard_record_enable_status", true);
        // 26 is the settings page code that onActivityResult accepts on return.
        DeviceSettingModifyActivity.startModifyWithBundle(this, mDeviceBean.getDeviceID(), mListType, 26, mChannelID, bundle);
    }

    private void initData() {
        appContext.registerEventListener(mEventHandler);

        // Missing extras default to device 0 and to -1 for channel and list type. A missing latest
        // time defaults to now in the China calendar.
        long deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        mChannelID = getIntent().getIntExtra("extra_channel_id", -1);
        mListType = getIntent().getIntExtra("extra_list_type", -1);
        mDeviceBean = appContext.devGetDeviceBeanById(deviceId, mListType);
        mLatestTime = getIntent().getLongExtra("extra_latest_time", IpcUtils.getChinaCalendar().getTimeInMillis());
        // The page opens on the day of the latest record rather than on today.
        mCurDate.setTimeInMillis(mLatestTime);
        mPeopleGalleryBeans = appContext.devGetPeopleGalleryPeopleList(deviceId, mChannelID, mListType);
        mAttrCapabilityBean = new PeopleAttrCapabilityBean();
        mIsFocusCurrentDay = false;
        // When the latest record is not from today, a hint toast is shown once, the first time the
        // storage check passes.
        if (DeviceUtils.toGmt8DayCalendar(mLatestTime).getTimeInMillis() != DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis()) {
            mIsFocusCurrentDay = true;
        }
        AppPreferences.setFaceAlbumType(this,
                DeviceUtils.joinPath("preview_saved_face_album_type", mDeviceBean.getCloudDeviceID(), mChannelID), 2);
    }

    /**
     * Replaces any picker fragment left over under the same tag, for example after recreation, so
     * only one instance is attached.
     */
    private void initDatePicker() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(DATE_PICKER_TAG) != null) {
            transaction.remove(fragmentManager.findFragmentByTag(DATE_PICKER_TAG));
        }
        TPDatePickerDialog.DatePickerBuilder builder = new TPDatePickerDialog.DatePickerBuilder();
        builder.setDateSelectListener(this);
        builder.setMonthScrollListener(this);
        builder.setDayMessageHandler(mDayMessageHandler);
        mDatePickerDialog = builder.build();
        // Dates can be chosen from 2000-01-01 through the day of the latest record.
        mDatePickerDialog.setMinDate(createCalendar(2000, Calendar.JANUARY, 1));
        Calendar calendar = IpcUtils.getChinaCalendar();
        calendar.setTimeInMillis(mLatestTime);
        mDatePickerDialog.setMaxDate(calendar);
        // The picker runs in GMT+8 to match the GMT+8 day boundaries used for requests.
        mDatePickerDialog.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        mDatePickerDialog.setSelectedDate(mCurDate);
        transaction.add(R.id.people_list_date_pick_container, mDatePickerDialog, DATE_PICKER_TAG);
        // Commit is allowed after state loss, so this call cannot throw if the activity is already
        // saving state.
        transaction.commitAllowingStateLoss();

        mDatePickShader = findViewById(R.id.people_list_date_pick_shader);
        mDatePickContainer = findViewById(R.id.people_list_date_pick_container);
        ViewUtils.setOnClickListener(this, mDatePickShader);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                //open face album setting
                PeopleAlbumSettingActivity.start(this, mDeviceBean.getDeviceID(), mChannelID, mListType);
                break;
            case R.id.title_bar_second_right_iv:
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.former_day_iv:
                // Steps exactly 24 hours. mCurDate is a GMT+8 calendar, and GMT+8 has no daylight
                // saving, so this lands on the adjacent day.
                mCurDate.setTimeInMillis(mCurDate.getTimeInMillis() - 86400000L);
                updateDateText();
                updateNextDayButton();
                resetFilter();
                // Changing the day clears the filter and reloads in full-screen loading mode.
                mIsHasFilter = false;
                requestPeopleList();
                break;
            case R.id.next_day_iv:
                // There is no upper bound here. The next-day button is hidden by
                // updateNextDayButton when stepping further is not allowed.
                mCurDate.setTimeInMillis(mCurDate.getTimeInMillis() + 86400000L);
                updateDateText();
                updateNextDayButton();
                resetFilter();
                mIsHasFilter = false;
                requestPeopleList();
                break;
            case R.id.current_date_tv:
                toggleDatePicker();
                break;
            case R.id.people_list_date_pick_shader:
                toggleDatePicker();
                break;
            case R.id.cloud_storage_list_loading_fail_layout:
                showLoading();
                // Retrying restarts from the capability request, because a failure may have
                // happened at either step.
                requestAttrCapability();
                break;
            case R.id.people_list_filter_confirm_btn:
                mAttrCapabilityBean = mFilterAdapter.buildAttrCapability();
                // Filter requests use the loading dialog, so the current results stay visible if
                // the request fails.
                mIsHasFilter = true;
                requestPeopleList();
                break;
            case R.id.people_list_filter_reset_btn:
            case R.id.people_list_cancel_filter_btn:
                resetFilter();
                mIsHasFilter = true;
                requestPeopleList();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        mTitleBar = (TitleBar) findViewById(R.id.people_list_title_bar);
        mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setRightImage(R.drawable.selector_titlebar_setting_icon_light, this)
                .setDividerBackground(View.GONE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.people_list_drawer_layout);

        mFormerDayIv = (ImageView) findViewById(R.id.former_day_iv);
        mNextDayIv = (ImageView) findViewById(R.id.next_day_iv);
        mDateTv = (TextView) findViewById(R.id.current_date_tv);
        mFilterResetBtn = (TextView) findViewById(R.id.people_list_filter_reset_btn);
        mFilterConfirmBtn = (TextView) findViewById(R.id.people_list_filter_confirm_btn);

        mAlbumRv = (RecyclerView) findViewById(R.id.people_list_rv);
        mFilterRv = (RecyclerView) findViewById(R.id.people_list_filter_rv);
        mEmptyLayout = findViewById(R.id.people_list_empty_layout);
        mFilterEmptyLayout = findViewById(R.id.people_list_filter_empty_layout);
        mCancelFilterBtn = (Button) findViewById(R.id.people_list_cancel_filter_btn);

        mLoadingLayout = (RelativeLayout) findViewById(R.id.cloud_storage_list_loading_layout);
        mLoadingProgressBar = (RoundProgressBar) findViewById(R.id.cloud_storage_list_loading_progress_bar);
        mRlLoadingFail = (LinearLayout) findViewById(R.id.cloud_storage_list_loading_fail_layout);
        ViewUtils.setOnClickListener(this, mFormerDayIv, mNextDayIv, mDateTv, mCancelFilterBtn, mFilterResetBtn, mFilterConfirmBtn, mRlLoadingFail);

        initDatePicker();
        initAlbumList();
        initFilterList();
        updateDateText();

        initLoadingView();

        checkStorageStatus();
    }

    private void initLoadingView() {
        ImageView loadingFailRefreshIV = (ImageView) findViewById(R.id.cloud_storage_list_loading_refresh_iv);
        TextView loadingFailRefreshTV = (TextView) findViewById(R.id.cloud_storage_list_loading_refresh_tv);
        mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mLoadingProgressBar.setProgressColor(getResources().getColor(R.color.playback_time_axis_background_land));
        loadingFailRefreshIV.setImageResource(R.drawable.drop_refresh);
        loadingFailRefreshTV.setTextColor(getResources().getColor(R.color.black_40));
        showAlbumList();
        ViewUtils.setOnClickListener(this, mRlLoadingFail);
    }

    private void initFilterList() {
        mFilterRv.setLayoutManager(new LinearLayoutManager(this));
        mFilterAdapter = new PeopleListFilterAdapter(this, R.layout.listitem_people_list_filter);
        mFilterAdapter.setItems(mPeopleFilterBeans);
        mFilterRv.setAdapter(mFilterAdapter);
    }

    private void initAlbumList() {
        // Five columns, to match the five-per-row item layout.
        mAlbumRv.setLayoutManager(new GridLayoutManager(this, 5));
        mPeopleAlbumAdapter = new PeopleAlbumAdapter(this, R.layout.listitem_people_album_5_raw, new PeopleAlbumAdapter.ItemBindCallback() {
            @Override
            public void onBindDefault(RecyclerView.ViewHolder holder, int position) {
                // Guards against binding before the list is loaded. Binding then does nothing.
                if (null != mPeopleGalleryBeans && !mPeopleGalleryBeans.isEmpty()) {
                    loadFacePhoto((BaseRecyclerViewHolder) holder, position, mPeopleGalleryBeans);
                }
            }
        });
        mPeopleAlbumAdapter.setOnItemClickListener(new PeopleAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mSelectedPeopleGalleryBean = mPeopleAlbumAdapter.getItem(position);
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                videoConfigureBean.setSupportSwitchWindowNum(false);
                videoConfigureBean.setSupportSetting(false);
                videoConfigureBean.setSupportShare(false);
                videoConfigureBean.setLockInSinglePage(true);
                // The clicked person opens in playback starting from the selected day's time,
                // locked to a single page, with window switching, settings and sharing turned off.
                SinglePeopleAlbumPlaybackActivity.launch(PeopleListActivity.this, new long[]{mDeviceBean.getDeviceID()}, new int[]{mChannelID}, mCurDate.getTimeInMillis(), 0L, mListType, false, true, mSelectedPeopleGalleryBean, videoConfigureBean);
            }
        });
        mPeopleAlbumAdapter.setItems(mPeopleGalleryBeans);
        mAlbumRv.setAdapter(mPeopleAlbumAdapter);
        if (mPeopleGalleryBeans == null || mPeopleGalleryBeans.isEmpty()) {
            mAlbumRv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mAlbumRv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats only the first storage entry. If there is none, -1 is used so that the error toast
     * path runs.
     */
    private void formatSdcard() {
        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(mDeviceBean.getDeviceID(), mListType, mChannelID);

        if (!IpcUtils.hasStorageAt(storageInfos, 0)) {
            mReqFormatSDCard = -1;
        } else {
            mReqFormatSDCard = appContext.devReqFormatSD(mDeviceBean.getDeviceID(), storageInfos.get(0).getDiskName(), mListType);
        }

        if (mReqFormatSDCard <= 0) {
            showToast(appContext.getErrorMessage(mReqFormatSDCard));
        } else {
            mFormatDialog = FormatSDCardProgressDialog.newInstance();
            mFormatDialog.show(getSupportFragmentManager(), TAG);
            // Lets onFormatResult act once for this format run.
            mIsFormatHandled = false;
        }
    }

    private void requestStorageInfo() {
        mReqSDInfo = appContext.devReqGetSDInfos(mDeviceBean.getDeviceID(), mListType);
        if (mReqSDInfo <= 0) {
            showToast(appContext.getErrorMessage(mReqSDInfo));
        }
    }

    private void requestAttrCapability() {
        mReqGetAttrCapabilityID = appContext.devReqGetPeopleGalleryAttrCapability(mDeviceBean.getDeviceID(), mChannelID, mListType);
        if (mReqGetAttrCapabilityID > 0) {
            showLoading();
        } else {
            showLoadFailed();
            showToast(appContext.getErrorMessage(mReqGetAttrCapabilityID));
        }
    }

    private void resetFilter() {
        mAttrCapabilityBean = new PeopleAttrCapabilityBean();
        mFilterAdapter.clearFilters();
    }

    /**
     * Shows the introduce layout and hides the list controls until the storage and feature checks
     * all pass. Missing storage info triggers a fetch, and the check runs again when the reply
     * arrives.
     */
    public void checkStorageStatus() {
        mIntroduceLayout = findViewById(R.id.people_gallery_function_introduce_layout);
        mSdcardStatusHintTv = (TextView) findViewById(R.id.people_gallery_sdcard_status_hint_tv);
        mNormalActionTv = (TextView) findViewById(R.id.people_gallery_do_action_btn);

        ViewUtils.setVisibility(View.GONE, mSdcardStatusHintTv, mNormalActionTv);
        ViewUtils.setVisibility(View.VISIBLE, mIntroduceLayout);

        mTitleBar.setCenterText("")
                .setSecondRightImage(0, PeopleListActivity.this)
                .setDividerBackground(View.GONE);

        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(mDeviceBean.getDeviceID(), mListType, mChannelID);
        boolean isFunctionNormal = storageInfos != null && !storageInfos.isEmpty();

        if (isFunctionNormal) {
            int status = storageInfos.get(0).getStatus();
            // Status codes 2, 3, 4, 7 and 10 pass. 0, 5 and 8 ask for a card to be inserted. 1
            // offers formatting. Any other code shows the abnormal hint.
            switch(status) {
                case 2:
                case 3:
                case 4:
                case 7:
                case 10:
                    break;
                case 0:
                case 5:
                case 8:
                    isFunctionNormal = false;
                    ViewUtils.setVisibility(View.VISIBLE, mSdcardStatusHintTv);
                    ViewUtils.setText(mSdcardStatusHintTv, getString(R.string.face_list_please_install_sdcard));
                    break;
                case 1:
                    isFunctionNormal = false;
                    ViewUtils.setVisibility(View.VISIBLE, mSdcardStatusHintTv, mNormalActionTv);
                    ViewUtils.setText(mSdcardStatusHintTv, getString(R.string.face_list_please_format_sdcard_tips));
                    ViewUtils.setText(mNormalActionTv, getString(R.string.face_list_confirm_to_format_sdcard));
                    ViewUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formatSdcard();
                        }
                    }, mNormalActionTv);
                    break;
                default:
                    isFunctionNormal = false;
                    showSdcardAbnormal();
                    break;
            }

            // The abnormal check is skipped when status is 1, so the format offer is not replaced.
            if (status != 1 && IpcUtils.isStorageAbnormal(storageInfos.get(0))) {
                isFunctionNormal = false;
                showSdcardAbnormal();
            }

            if (isFunctionNormal) {
                // Re-reads the device bean with the channel, so the record plan and people gallery
                // flags are current.
                DeviceBean newBean = appContext.devGetDeviceBeanById(mDeviceBean.getDeviceID(), mListType, mChannelID);
                if (!newBean.isRecordPlanEnable()) {
                    ViewUtils.setVisibility(View.VISIBLE, mSdcardStatusHintTv, mNormalActionTv);
                    ViewUtils.setText(mSdcardStatusHintTv, getString(R.string.people_album_sdcard_record_not_function_hint));
                    ViewUtils.setText(mNormalActionTv, getString(R.string.common_to_open));
                    ViewUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openSdcardRecordSetting();
                        }
                    }, mNormalActionTv);
                } else if (!newBean.isPeopleGalleryEnabled()) {
                    ViewUtils.setVisibility(View.VISIBLE, mSdcardStatusHintTv, mNormalActionTv);
                    ViewUtils.setText(mSdcardStatusHintTv, getString(R.string.people_album_function_has_closed));
                    ViewUtils.setText(mNormalActionTv, getString(R.string.common_to_open));
                    ViewUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PeopleAlbumSettingActivity.start(PeopleListActivity.this, mDeviceBean.getDeviceID(), mChannelID, mListType);
                        }
                    }, mNormalActionTv);
                } else {
                    ViewUtils.setVisibility(View.GONE, mIntroduceLayout);
                    mTitleBar.setCenterText(getString(R.string.people_album))
                            .setSecondRightImage(R.drawable.selector_message_type_filter_unchecked, PeopleListActivity.this)
                            .setDividerBackground(View.VISIBLE);
                    // The filter stays disabled until the capability reply has filled the filter
                    // list.
                    mTitleBar.getSecondRightImage().setEnabled(mIsCapabilityInitialized);

                    if (mIsFocusCurrentDay) {
                        // Cleared so the hint shows only once per activity.
                        mIsFocusCurrentDay = false;
                        showToast(getString(R.string.people_album_position_to_date_with_events_hint));
                    }
                }
            }
        } else {
            requestStorageInfo();
        }
    }

    public void toggleDatePicker() {
		if (!mIsShowDatePicker) {
			// Asks for day markers for the shown month only when the picker is opening.
			requestDateHasData(mCurDate.get(Calendar.YEAR), mCurDate.get(Calendar.MONTH));
		}
        setDatePickerVisible(!mIsShowDatePicker);
    }

    public void showLoadFailed() {
        ViewUtils.setVisibility(View.VISIBLE, mLoadingLayout, mRlLoadingFail);
        ViewUtils.setVisibility(View.GONE, mLoadingProgressBar);
        // INVISIBLE rather than GONE keeps the list area's space while loading.
        ViewUtils.setVisibility(View.INVISIBLE, mFilterEmptyLayout, mAlbumRv, mEmptyLayout);
    }

    public void showLoading() {
        ViewUtils.setVisibility(View.VISIBLE, mLoadingLayout, mLoadingProgressBar);
        ViewUtils.setVisibility(View.GONE, mRlLoadingFail);
        ViewUtils.setVisibility(View.INVISIBLE, mFilterEmptyLayout, mAlbumRv, mEmptyLayout);
    }

    private void updateDateText() {
        if (DeviceUtils.toGmt8DayCalendar(mCurDate.getTimeInMillis()).getTimeInMillis() == DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis()) {
            ViewUtils.setText(mDateTv, getString(R.string.chart_date_text_today));
        } else {
            ViewUtils.setText(mDateTv, TimeFormatUtils.formatDate(mCurDate.getTimeInMillis()));
        }
        updateNextDayButton();
        // The listener is set again each time, even though updateNextDayButton may have hidden the
        // button.
        ViewUtils.setOnClickListener(this, mNextDayIv);
    }

    private void showSdcardAbnormal() {
        ViewUtils.setVisibility(View.VISIBLE, mSdcardStatusHintTv, mNormalActionTv);
        ViewUtils.setText(mSdcardStatusHintTv, getString(R.string.people_album_sdcard_abnormal_tips));
        ViewUtils.setText(mNormalActionTv, getString(R.string.face_list_check_sdcard_status_tips));
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSettingModifyActivity.startModifyWithBundle(PeopleListActivity.this, mDeviceBean.getDeviceID(), mListType, 7, mChannelID, null);
            }
        }, mNormalActionTv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        initData();
        initViews();
        requestAttrCapability();

    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(mEventHandler);
        super.onDestroy();
    }

    /**
     * Returns the last day of the month containing the given time, keeping the time of day.
     */
    private Calendar getMonthEndCalendar(long gmt8TimeMillis) {
        Calendar monthEnd = IpcUtils.getChinaCalendar();
        monthEnd.setTimeInMillis(gmt8TimeMillis);
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));

        return monthEnd;
    }

    @Override
    public boolean shouldProcessDay(int year, int month, int day) {
        return true;
    }

    private void requestDateHasData(int year, int month) {
        mCurMonthStart.set(year, month, 1);
        // The month end comes from the start calendar's actual maximum, so February and 30-day
        // months end on the right day.
        mCurMonthEnd.set(year, month, mCurMonthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Dates are sent as yyyyMMdd numbers. For example, March 2021 is sent as 20210301 to
        // 20210331.
        mReqInquireDateID = appContext.devReqGetPeopleGalleryDateByPeopleDetected(mDeviceBean.getDeviceID(), mChannelID, mListType, dateToLong(mCurMonthStart.getTime()), dateToLong(mCurMonthEnd.getTime()));
        Logger.debug(TAG, "### mReqInquireDateID: startTime = " + mCurMonthStart.getTimeInMillis() + "; endTime = " + mCurMonthEnd.getTimeInMillis());
        if (mReqInquireDateID < 0) {
            Logger.debug(TAG, "### mReqInquireDateID: fail: " + mReqInquireDateID);
        }
    }

    private void onFormatResult(boolean success) {
        // Several final events can arrive for one format run. Only the first one closes the dialog
        // and shows the result.
        if (mIsFormatHandled) {
            return;
        }
        mIsFormatHandled = true;

        mFormatDialog.dismiss();
        String title;
        String content;
        if (success) {
            title = getString(R.string.face_list_format_sdcard_successfully);
            content = "";
        } else {
            title = getString(R.string.setting_format_sdcard_dialog_title_failed);
            content = getString(R.string.face_list_format_sdcard_failed_hint_content);
        }
        TipsDialog tipsDialog = TipsDialog.newInstance(title, content, false, false)
                .setButton(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), TAG);

        // Storage is fetched again after the result, so the SD info reply can check the status
        // again.
        requestStorageInfo();
    }

    // Process for show/hide date picker ---------------- S ----------------
    protected void setDatePickerVisible(boolean isVisible) {
        if (isVisible) {
            mDatePickContainer.startAnimation(AnimationHelper.createSlideInAnimation(this));
            mDatePickerDialog.setSelectedDate(mCurDate);
            ViewUtils.setVisibility(View.VISIBLE, mDatePickShader, mDatePickContainer);
        } else {
            mDatePickContainer.startAnimation(AnimationHelper.createSlideOutAnimation(this));
            ViewUtils.setVisibility(View.GONE, mDatePickShader, mDatePickContainer);
        }
        mIsShowDatePicker = isVisible;
    }

    protected Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = IpcUtils.getChinaCalendar();
        calendar.set(year, month, day);
        return calendar;
    }
    // Process for show/hide date picker ---------------- E ----------------

    private long dateToLong(Date date) {
        return Long.parseLong(IpcUtils.createChinaDateFormat("yyyyMMdd").format(date));
    }

    private void loadFacePhoto(BaseRecyclerViewHolder holder, int position, List<PeopleGalleryBean> peopleGalleryBeans) {
        // the view tag keeps the id of the pending face photo request
        holder.itemView.setTag(67108863, null);
        String path = appContext.downloaderGetCachedFacePhoto(mDeviceBean.getDeviceID(), mChannelID, peopleGalleryBeans.get(position).getCacheKey());
        if (path != null && !path.isEmpty()) {//loadCoverImageFromLocalCache
            mPeopleAlbumAdapter.loadAvatar(holder, path);
        } else {
            int reqID = appContext.downloaderReqFacePhoto(mDeviceBean.getDeviceID(), mChannelID, peopleGalleryBeans.get(position).getCacheKey(), peopleGalleryBeans.get(position).getPath(), mListType);
            // The download id is stored on the view, so updateVisibleFaces can match the finished
            // event to this cell.
            holder.itemView.setTag(67108863, reqID);
        }
    }

    private String formatDate(Date dateInChina) {
        return IpcUtils.createChinaDateFormat("yyyyMMdd").format(dateInChina);
    }

    private void updateVisibleFaces(RecyclerView rvFaceList, IPCAppEvent.AppEvent event) {
        RecyclerView.LayoutManager layoutManager = rvFaceList.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int last = gridLayoutManager.findLastVisibleItemPosition();
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        // Walks the attached children by visible count. Children that are not attached are
        // skipped.
        for (int i = 0; i <= last - first; i++) {
            View childAt = rvFaceList.getChildAt(i);
            if (childAt == null) {
                continue;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) rvFaceList.getChildViewHolder(childAt);
            // A view with no tag maps to id 0.
            int reqId = (int) (holder.itemView.getTag(67108863) != null ? holder.itemView.getTag(67108863) : 0);

            if (event.id == reqId) {
                // param0 5 carries the downloaded photo path in the buffer
                if (event.param0 == 5) {
                    String photoAbsolutePath = new String(event.buffer);
                    if (this.mPeopleAlbumAdapter != null) {
                        mPeopleAlbumAdapter.loadAvatar(holder, photoAbsolutePath);
                    }
                }
            }
        }
    }

    private boolean mIsFormatHandled;

    public void showAlbumList() {
        ViewUtils.setVisibility(View.GONE, mLoadingLayout, mFilterEmptyLayout, mEmptyLayout);
        ViewUtils.setVisibility(View.VISIBLE, mAlbumRv);
    }

    public void updateNextDayButton() {
        // The next-day step is allowed up to the end of the month of the latest record, not only
        // up to the record's day.
        boolean enabled = DeviceUtils.toGmt8DayCalendar(mCurDate.getTimeInMillis()).getTimeInMillis() < getMonthEndCalendar(DeviceUtils.toGmt8DayCalendar(mLatestTime).getTimeInMillis()).getTimeInMillis();
        if (isImmersiveMode()) {
            if (findPlaybackListDialog() != null) {
                findPlaybackListDialog().setNextDayVisible(enabled);
            }
        } else {
            ViewUtils.setVisible(enabled, mNextDayIv);
        }
    }

    @Override
    public void onDateSet(TPDatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        // The calendar is only changed when the date differs, so an unchanged pick keeps the time
        // of day.
        if (mCurDate.get(Calendar.YEAR) != year || mCurDate.get(Calendar.MONTH) != month ||
                mCurDate.get(Calendar.DAY_OF_MONTH) != dayOfMonth){
            mCurDate.set(year, month, dayOfMonth);
        }
        setDatePickerVisible(false);
        updateDateText();

        resetFilter();
        // Picking a date reloads in loading-dialog mode, so a failure leaves the current list in
        // place.
        mIsHasFilter = true;
        requestPeopleList();
    }

    @Override
    public void onScrollChanged(int year, int month) {
    }

    @Override
    public void onScrollStop(int year, int month) {
        Log.v(TAG, "onScrollStop # year = " + year + "; month = " + month);
        requestDateHasData(year, month);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 7 and 26 match the settings pages opened from here. A result code of 1 triggers a
        // new storage check and reload.
        if ((requestCode == 7
                || requestCode == 26
                || requestCode == 1902)
                && resultCode == 1) {
            checkStorageStatus();
            requestPeopleList();
        }
    }

    public static void launch(Activity activity, long deviceID, int channelID, int listType, long latestTime) {
        Intent intent = new Intent(activity, PeopleListActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_latest_time", latestTime);
        // Started for a result with code 1901.
        activity.startActivityForResult(intent, 1901);
    }
}
