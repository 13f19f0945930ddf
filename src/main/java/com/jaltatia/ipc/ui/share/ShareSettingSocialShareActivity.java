package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.device.Logger;
import app.share.ShareManager;
import app.share.listener.ShareActionListener;
import app.share.platform.Platform;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ShareSettingSocialShareActivity extends BaseActivity implements SocialShareDialogFragment.ShareChannelListener {
    private static final String TAG = ShareSettingSocialShareActivity.class.getSimpleName();

    private TitleBar titleBar;
    private TextView deviceSharingText;
    private TextView hintText;
    private TextView cancelShareText;
    private TextView timeText;
    private TextView passwordText;
    private LinearLayout passwordLayout;
    private LinearLayout timeLayout;

    private SocialShareDialogFragment shareDialogFragment;
    private ArrayList<String> dateLabels;
    private ShareInfoSocialBean shareInfo;
    private ShareInfoSocialBean existingShareInfo;
    private ShareEntryType entryType;
    private InvitationLauncher sharePlatformHelper;
    private Platform selectedPlatform;
    private boolean isWeixinSharing;
    private IPCAppContext appContext;
    private int mode; // 1代表新建，0代表修改
    private int addShareRequestId;
    private int modifyShareRequestId;
    private int cancelShareRequestId;

    IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Each event is matched to the id returned when its request was issued. param0 equal
            // to 0 means success, and in that case buffer carries the share id. On failure, param1
            // is the error code used for the message.
            if (addShareRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    shareInfo.setShareInfoID(new String(event.buffer));
                    String url = appContext.shareGenerateSocialShareUrl(shareInfo.getShareInfoID());

                    // Loading is already hidden at this point, so a null URL ends the flow without
                    // any message.
                    if (url == null) {
                        return;
                    }
                    // For WEIXIN, success is not reported from onResult or onCancel.
                    // isWeixinSharing is set in onStart instead, and onResume calls
                    // handleShareSuccess once the user comes back from the WeChat app. Other
                    // platforms finish here, and a cancel also counts as success because the share
                    // record was already created on the server.
                    sharePlatformHelper.shareUrlToPlatform(selectedPlatform, url, new ShareActionListener() {
                        @Override
                        public void onStart(Platform platform) {
                            Logger.log(TAG, "platform start" + platform);
                            isWeixinSharing = platform == Platform.WEIXIN;
                        }

                        @Override
                        public void onResult(Platform platform) {
                            Logger.log(TAG, "platform result" + platform);
                            // Only non-WEIXIN platforms complete here. WEIXIN completes through
                            // onResume.
                            if (!isWeixinSharing) {
                                handleShareSuccess();
                            }
                        }

                        @Override
                        public void onCancel(Platform platform) {
                            Logger.log(TAG, "platform cancel" + platform);
                            if (!isWeixinSharing) {
                                handleShareSuccess();
                            }
                        }

                        @Override
                        public void onError(Platform platform, Throwable throwable) {
                            Logger.log(TAG, "platform error" + platform);
                        }
                    });
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }

            } else if (modifyShareRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    shareInfo.setShareInfoID(new String(event.buffer));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (cancelShareRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    // After a successful cancel, "my share" goes back to the refreshed main tab,
                    // and every device entry opens detail mode three.
                    switch (entryType) {
                        case SHARE_MYSHARE_START_SHARING:
                            appContext.updateMainTab(0);
                            ShareMainActivity.startWithRefresh(ShareSettingSocialShareActivity.this);
                            break;
                        case SHARE_DEVICE_LIST_SELECT:
                        case SHARE_DEVICE_PREVIEW:
                        case SHARE_DEVICE_DETAIL_ADD_SHARE:
                        case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                            ShareDeviceDetailActivity.startWithModeThree(ShareSettingSocialShareActivity.this, shareInfo.getShareDevice());
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private boolean isStopped;

    /**
     * Runs after a successful share. It locks the title bar and both setting rows so nothing else
     * can be started while the follow-up screen is pending. The navigation is posted with a 100 ms
     * delay and skipped when the activity has stopped in the meantime. If posting throws, the
     * controls are unlocked again.
     */
    private void handleShareSuccess() {
        setControlsClickable(false);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isStopped is set in onStop and cleared in onStart. This keeps the toast and
                    // the screen change from firing while the activity is in the background.
                    if (!isStopped) {
                        showToast(getString(R.string.share_success));
                        // Where to go after sharing depends on where the flow was entered. A new
                        // share from the device pages opens detail mode one. Editing share info
                        // opens mode two. "My share" returns to the main tab and refreshes it.
                        switch (entryType) {
                            case SHARE_MYSHARE_START_SHARING:
                                appContext.updateMainTab(0);
                                ShareMainActivity.startWithRefresh(ShareSettingSocialShareActivity.this);
                                break;
                            case SHARE_DEVICE_LIST_SELECT:
                            case SHARE_DEVICE_PREVIEW:
                            case SHARE_DEVICE_DETAIL_ADD_SHARE:
                                ShareDeviceDetailActivity.startWithModeOne(ShareSettingSocialShareActivity.this, shareInfo.getShareDevice());
                                break;
                            case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                                ShareDeviceDetailActivity.startWithModeTwo(ShareSettingSocialShareActivity.this, shareInfo.getShareDevice());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, 100);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
            setControlsClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting_social_share);

        initData();
        initViews();
    }

    private void initData() {
        dateLabels = new ArrayList<>();
        dateLabels.add(IPCApplication.instance.getString(R.string.share_setting_social_share_today));
        dateLabels.add(IPCApplication.instance.getString(R.string.share_setting_social_share_tomorrow));

        isWeixinSharing = false;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        int channelId = getIntent().getIntExtra("extra_channel_id", -1);
        // A missing channel extra (-1) is looked up as channel 0.
        existingShareInfo = appContext.shareGetSocialInfoByDeviceID(getIntent().getLongExtra("extra_device_id", -1L), channelId != -1 ? channelId : 0);
        mode = getIntent().getIntExtra("modify_or_construct", 0); // 1新建 0修改
        entryType = (ShareEntryType) getIntent().getSerializableExtra("share_entry_type");
        sharePlatformHelper = new InvitationLauncher(this);

        // mode 1 means new and 0 means modify. A new request for a device that already has a
        // social share becomes a modify of that existing share. That choice decides later whether
        // edits go straight to the server.
        if (mode == 1) {
            if (existingShareInfo != null) {
                shareInfo = existingShareInfo;
                mode = 0;
            } else {
                // 新建
                long deviceId = getIntent().getLongExtra("extra_device_id", -1L);
                int channel = getIntent().getIntExtra("extra_channel_id", -1);
                String deviceName = getIntent().getStringExtra("setting_deviceName");
                // This reads the device bean without a null check, so the device id and channel
                // from the intent have to resolve to a known device.
                DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, 0, channel);
                shareInfo = ShareInfoSocialBean.getNewLocalBean(
                        deviceBean.getType(),
                        deviceId,
                        channel,
                        deviceName,
                        deviceBean.isSupportMultiSensor());
                // A new share starts with no platform bits set. Bits are added as channels are
                // picked.
                shareInfo.setPlatforms(0);
            }
        } else {
            // Modify mode expects the share bean to have been passed in the intent by
            // startWithShareInfo.
            shareInfo = getIntent().getParcelableExtra("share_common_share_info_bean");
        }
    }

    private void updateShareInfoViews() {
        String string = getString(R.string.share_setting_social_share_to_date) + getEndDateText()
                + getString(R.string.share_detail_info_time_string_format, shareInfo.getEndHour(), shareInfo.getEndMinute());
        timeText.setText(string);
        // maskPassword returns an empty string for a null or empty password. In that case a
        // placeholder text is shown instead.
        if (!TextUtils.isEmpty(maskPassword(shareInfo.getPassword()))) {
            passwordText.setText(maskPassword(shareInfo.getPassword()));
        } else {
            passwordText.setText(getString(R.string.share_social_password_empty));
        }
    }

    private String getEndDateText() {
        Calendar calendar = IpcUtils.getChinaCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int i = 0;
        // Counts the days from today until the day of month matches the stored end day, stopping
        // after at most 3 steps. Index 0 uses the "today" label and 1 uses "tomorrow". Since
        // dateLabels holds two entries, any i of 2 or more falls back to the full date with year.
        // Example: today is the 30th and the end day is the 1st, so i becomes 1 and "tomorrow" is
        // shown. Only the day of month is compared, not the month or year.
        while (i <= 2 && day != shareInfo.getEndDay()) {
            i++;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        if (i >= dateLabels.size()) {
            return getString(R.string.share_setting_social_share_date_format_with_year,
                    shareInfo.getEndYear(), shareInfo.getEndMonth(), shareInfo.getEndDay());
        } else {
            return dateLabels.get(i);
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.share_setting_social_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareSettingSocialShareActivity.this.finish();
                    }
                })
                .setCenterTextStyled(getString(R.string.share_tplink_modify_setting), true, 0, null)
                .setRightTextColorAndListener(getString(R.string.share_common_share), ContextCompat.getColor(ShareSettingSocialShareActivity.this, R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });

        deviceSharingText = findViewById(R.id.share_setting_social_share_device_sharing);
        hintText = findViewById(R.id.share_setting_social_share_hint);
        cancelShareText = findViewById(R.id.share_setting_social_cancel_share);

        if (mode == 0) {
            deviceSharingText.setVisibility(View.VISIBLE);
            hintText.setText(getString(R.string.share_social_modify_hint));
            cancelShareText.setVisibility(View.VISIBLE);
            // Only modify mode shows the cancel-share action, since a new share has nothing to
            // cancel on the server yet.
            cancelShareText.setOnClickListener(this);
        } else {
            deviceSharingText.setVisibility(View.GONE);
            hintText.setText(getString(R.string.share_social_share_hint));
            cancelShareText.setVisibility(View.GONE);
        }

        timeText = findViewById(R.id.share_setting_social_item_time_tv);
        passwordText = findViewById(R.id.share_setting_social_item_password_tv);
        passwordLayout = findViewById(R.id.share_setting_social_item_password_layout);
        timeLayout = findViewById(R.id.share_setting_social_item_time_layout);
        passwordLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        updateShareInfoViews();
        shareDialogFragment = new SocialShareDialogFragment();
    }

    private void showCancelShareDialog() {
        TipsDialog.newInstance(getString(R.string.share_social_cancel_share_hint), null, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2,
                        getString(R.string.share_detail_info_cancel),
                        R.color.cancel_share_confirm_text_color
                )
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnNode, TipsDialog dialog) {
                        switch (btnNode) {
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                cancelShareRequestId = appContext.shareReqCancelSocialShareInfo(shareInfo);
                                // The loading indicator only appears when the request was actually
                                // issued. A non-positive id is ignored here without a toast.
                                if (cancelShareRequestId > 0) {
                                    showLoading("");
                                }
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "social_cancel_share_dialog_tag");
    }

    private void showTimePicker() {
        Calendar calendar = IpcUtils.getChinaCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY) % 24;
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(this);
        // Two hidden placeholder columns come first, so hour and minute are values 2 and 3.
        builder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, false, false);
        builder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, false, false);
        builder.addColumn(TimePickerDialog.TYPE_HOUR, hour, false, true);
        builder.addColumn(TimePickerDialog.TYPE_MINUTE, minute, false, true);
        builder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onTimeSelected(String... values) {
                // The hour and minute text are read from positions 2 and 3 of the listener values.
                int selectedHour = Integer.parseInt(values[2]);
                int selectedMinute = Integer.parseInt(values[3]);
                // An end time at or before the current time is taken to mean tomorrow. Example: at
                // 14:30, choosing 14:30 or 09:00 gives tomorrow, while choosing 15:00 gives today.
                // hour and minute are captured when the picker opens, not when a value is
                // selected.
                boolean isTomorrow = selectedHour < hour || (selectedHour == hour && selectedMinute <= minute);

                String string = getString(R.string.share_setting_social_share_to_date)
                        + getString(isTomorrow ? R.string.share_setting_social_share_tomorrow : R.string.share_setting_social_share_today)
                        + values[2] + ":" + values[3];
                timeText.setText(string);

                // 更新shareInfo
                Calendar selectedCalendar = IpcUtils.getChinaCalendar();
                if (isTomorrow) {
                    selectedCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                int year = selectedCalendar.get(Calendar.YEAR);
                int month = selectedCalendar.get(Calendar.MONTH);
                int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                shareInfo.setEndYear(year);
                // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12.
                shareInfo.setEndMonth(month + 1);
                shareInfo.setEndDay(day);
                shareInfo.setEndHour(selectedHour);
                shareInfo.setEndMinute(selectedMinute);

                // 当前是修改页面，需调用修改接口
                if (mode == 0) {
                    modifyShareRequestId = appContext.shareReqModifySocialShareInfo(shareInfo);
                    // A positive id means the request was issued. Any other value is passed to
                    // getErrorMessage as an error code.
                    if (modifyShareRequestId > 0) {
                        showLoading(null);
                    } else {
                        showToast(appContext.getErrorMessage(modifyShareRequestId));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        TimePickerDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(true);
        // The common picker opens on the selected hour and minute given to addColumn above, which
        // is what the former per-column texts showed.
        dialog.show();
    }

    private void showShareDialog() {
        // The fragment is created in initViews, and this check recreates it if it is null.
        if (shareDialogFragment == null) {
            shareDialogFragment = new SocialShareDialogFragment();
        }
        shareDialogFragment.show(getSupportFragmentManager(), "social_share_dialog_tag");
    }

    private void showPasswordDialog() {
        if (mode == 0) {
            showTipsDialog(getString(R.string.share_dialog_content_reset_password));
        } else {
            showTipsDialog(getString(R.string.share_dialog_content_open_need_password));
        }
    }

    @NonNull
    private String maskPassword(String password) {
        StringBuilder input = new StringBuilder("");
        if (password != null && !password.isEmpty()) {
            for (int i = 0; i < password.length(); i++) {
                input.append('*');
            }
        }

        return input.toString();
    }

    private void showTipsDialog(String message) {
        final TipsDialog tipsDialog = TipsDialog.newInstance(message, null, true, true);
        tipsDialog.setButton(1, getString(R.string.common_cancel));
        tipsDialog.setButton(2, getString(R.string.common_confirm));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnNode, TipsDialog dialog) {
                switch (btnNode) {
                    case 1:
                        tipsDialog.dismiss();
                        break;
                    case 2:
                        tipsDialog.dismiss();
                        // Modify mode edits the existing share's password. New mode opens the
                        // password screen without a share bean.
                        if (mode == 0) {
                            ShareSettingSocialPwdActivity.startForModify(ShareSettingSocialShareActivity.this, shareInfo);
                        } else {
                            ShareSettingSocialPwdActivity.startForPassword(ShareSettingSocialShareActivity.this);
                        }
                        break;
                    default:
                        tipsDialog.dismiss();
                        break;
                }
            }
        });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    private void setControlsClickable(boolean clickable) {
        titleBar.setRightTextClickable(clickable);
        titleBar.setLeftImageClickable(clickable);
        passwordLayout.setClickable(clickable);
        timeLayout.setClickable(clickable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to ShareManager before the result code is checked, so platform
        // share results reach it whatever code they return.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Only result code 1 carries data for this screen.
        if (resultCode != 1) {
            return;
        }

        switch (requestCode) {
            // 809 is the result of the password screen. An empty returned password also clears the
            // need-password flag and shows the placeholder text.
            case 809:
                if (!TextUtils.isEmpty(data.getStringExtra("share_modified_password"))) {
                    shareInfo.setPassword(data.getStringExtra("share_modified_password"));
                    passwordText.setText(maskPassword(shareInfo.getPassword()));
                } else {
                    shareInfo.setPassword(data.getStringExtra("share_modified_password"));
                    shareInfo.setNeedPassword(false);
                    passwordText.setText(getString(R.string.share_social_password_empty));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_setting_social_cancel_share:
                showCancelShareDialog();
                break;
            case R.id.share_setting_social_item_time_layout:
                showTimePicker();
                break;
            case R.id.share_setting_social_item_password_layout:
                showPasswordDialog();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered in initData. It is removed here so events stop reaching a
        // destroyed activity.
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the completion point for WEIXIN shares, which the share callback skips. The flag
        // is cleared here, so only the first resume after the share calls handleShareSuccess.
        if (isWeixinSharing) {
            isWeixinSharing = false;
            handleShareSuccess();
        }
    }

    @Override
    protected void onStart() {
        // The flag is cleared before super.onStart, and it is set before super.onStop in onStop.
        isStopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    public void onShareChannelSelected(int channel) {
        shareDialogFragment.dismiss();
        switch (channel) {
            case 1:
                selectedPlatform = Platform.WEIXIN;
                break;
            case 2:
                selectedPlatform = Platform.WEIXIN_CIRCLE;
                break;
            case 4:
                selectedPlatform = Platform.QQ;
                break;
            case 16:
                selectedPlatform = Platform.DINGTALK;
                break;
            default:
                showToast(getString(R.string.share_social_platform_not_exists));
                return;
        }
        // If the platform app is unavailable, the method returns before any server request, so the
        // platforms mask is left unchanged.
        if (!sharePlatformHelper.isPlatformInstalled(selectedPlatform)) {
            return;
        }

        shareInfo.setPlatforms(shareInfo.getPlatforms() | channel);
        // The add request is sent first. The platform share only starts after the add succeeds,
        // using the id the server returns, in the event handler.
        addShareRequestId = appContext.shareReqAddSocialShare(shareInfo);
        if (addShareRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(addShareRequestId));
        }
    }

    /**
     * 跳转的方法
     **/
    public static void startWithShareInfo(BaseActivity activity, ShareInfoSocialBean shareInfo, ShareEntryType entryType) {
        Intent intent = new Intent(activity, ShareSettingSocialShareActivity.class);
        // Opens in modify mode with an existing bean. It is started for a result with request code
        // 807.
        intent.putExtra("share_common_share_info_bean", shareInfo);
        intent.putExtra("modify_or_construct", 0);
        intent.putExtra("share_entry_type", entryType);
        activity.startActivityForResult(intent, 807);
    }

    public static void startForDevice(BaseActivity activity, long deviceId, int channel, String deviceName, ShareEntryType entryType) {
        Intent intent = new Intent(activity, ShareSettingSocialShareActivity.class);
        // Opens in new mode for a device. initData may switch this to modify if a share for the
        // device already exists.
        intent.putExtra("modify_or_construct", 1);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channel);
        intent.putExtra("setting_deviceName", deviceName);
        intent.putExtra("share_entry_type", entryType);
        activity.startActivity(intent);
    }
}
