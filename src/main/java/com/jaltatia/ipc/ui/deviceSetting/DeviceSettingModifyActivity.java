package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.share.ShareManager;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.ModifyPasswordAndPortDialog;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Hosts the fragment that modifies one device setting, chosen by the modify tag.
 */
public class DeviceSettingModifyActivity extends BaseSettingActivity implements View.OnClickListener {

    private final String tag = DeviceSettingModifyActivity.class.getSimpleName();
    private DeviceBean deviceBean;
    private int settingModifyTag;
    private int listType;
    private int pendingRequestId;
    private boolean isFromBottom;
    private String snapshotUri = null;

    private TitleBar titleBar;
    private ModifyPasswordAndPortDialog modifyDialog;

    @Override
    protected int getSwipeRefreshId() {
        return R.id.setting_detail_page_swipe_refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_device_setting;
    }

    @Override
    protected void initViews() {
        appContext = IPCApplication.instance.getAppContext();
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        isFromBottom = getIntent().getBooleanExtra("is_from_bottom", false);
        // Must run after deviceId, listType and channelId are read, since the lookup uses all
        // three, and before the cover fallback below reads deviceBean.
        refreshDeviceBean();
        snapshotUri = getIntent().getStringExtra("setting_snapshot_uri");
        // A snapshot URI passed directly wins; the bundle copy is consulted only when that is null
        // or empty.
        if (snapshotUri == null || snapshotUri.isEmpty()) {
            Bundle intentBundle = getIntent().getBundleExtra("setting_device_bundle");
            if (intentBundle != null) {
                snapshotUri = intentBundle.getString("setting_snapshot_uri");
            }
        }
        // Fall back to the device or channel cover; a channel missing from the device bean gives
        // an empty URI rather than null.
        if (snapshotUri == null || snapshotUri.isEmpty()) {
            if (channelId == -1) {
                snapshotUri = deviceBean.getCoverUri();
            } else {
                if (null != deviceBean.getChannelBeanByID(channelId)) {
                    snapshotUri = deviceBean.getChannelBeanByID(channelId).getCoverUri();
                } else {
                    snapshotUri = "";
                }
            }
        }
    }

    @Override
    protected void initData() {
        titleBar = (TitleBar) findViewById(R.id.setting_modify_title_bar);
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        titleBar.setRightImage(0, null);
        addModifyFragment();
    }

    private void addModifyFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        settingModifyTag = getIntent().getIntExtra("setting_device_modify_tag", -1);
        // A fragment already registered under this tag (for example after recreation) is kept, so
        // no second copy is stacked.
        if (getModifyFragment() != null) {
            return;
        }
        Bundle intentBundle = (Bundle) getIntent().getParcelableExtra("setting_device_bundle");
        // only these tags have a modify fragment
        switch (settingModifyTag) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 101:
            case 102:
            case 103:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 401:
            case 402:
            case 901:
            case 1301:
            case 1401:
            case 1501:
            case 1502:
            case 1503:
            case 2101:
            case 2102:
            case 2401:
            case 2402:
            case 4701:
            case 4702:
                // replace() with the activity tag is what lets getModifyFragment() find the
                // fragment later by findFragmentByTag(tag).
                fragmentManager.beginTransaction().replace(R.id.modify_device_setting_container,
                        BaseModifyDeviceSettingInfoFragment.createFragment(settingModifyTag, intentBundle), tag).commit();
                break;
            // Unlisted tags, including the -1 default, add no fragment, so getModifyFragment()
            // returns null for them.
            default:
                Logger.log(tag, "I'm afraid this is a bug");
        }
    }

    public void initEventHandler() {
        // Any nonzero tag reports result code 1 with setting_need_refresh, plus one tag-specific
        // flag for 5, 12 and 3.
        if (settingModifyTag != 0) {
            Intent intent = new Intent();
            if (settingModifyTag == 5) {
                intent.putExtra("setting_voice_call_mode_changed", true);
            } else if (settingModifyTag == 12) {
                // For tag 12 the fragment is cast to SettingAboutDeviceFragment, so tag 12 must
                // always create that type; a port result of 0 shows the port re-read from a fresh
                // device bean.
                if (((SettingAboutDeviceFragment) getModifyFragment()).getPortResult() == 0) {
                    ((SettingAboutDeviceFragment) getModifyFragment())
                            .setPortNumberText(String.valueOf(refreshDeviceBean().getHttpPort()));
                }
                // The dialog set by modifyHttpPort is dismissed here, so it must not be null when
                // tag 12 reaches this point.
                getModifyDialog().dismiss();
                intent.putExtra("setting_device_port_changed", true);
            } else if (settingModifyTag == 3) {
                intent.putExtra("setting_movement_detecting_sensibility_changed", true);
            }
            intent.putExtra("setting_need_refresh", true);
            setResult(1, intent);
        }
        // Tags 7, 901, 14, 12 and 5 keep the page open after success; every other tag finishes and
        // returns the result.
        if (settingModifyTag != 7
                && settingModifyTag != 901
                && settingModifyTag != 14
                && settingModifyTag != 12
                && settingModifyTag != 5) {
            finish();
        }
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        BaseModifyDeviceSettingInfoFragment modifyFragment = getModifyFragment();
        if (modifyFragment != null) {
            modifyFragment.hideProgress();
        }
    }

    public void setSwipeRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public BaseModifyDeviceSettingInfoFragment getModifyFragment() {
        BaseModifyDeviceSettingInfoFragment infoFragment =
                (BaseModifyDeviceSettingInfoFragment) getSupportFragmentManager().findFragmentByTag(tag);
        return infoFragment;
    }

    public int getListType() {
        return listType;
    }

    public void setModifyDialog(ModifyPasswordAndPortDialog modifyDialog) {
        this.modifyDialog = modifyDialog;
    }

    public ModifyPasswordAndPortDialog getModifyDialog() {
        return modifyDialog;
    }

    public void modifyHttpPort(long deviceId, int modifyPort, ModifyPasswordAndPortDialog modifyDialog) {
        setModifyDialog(modifyDialog);
        pendingRequestId = IPCApplication.instance.getAppContext()
                .devReqModifyDeviceHttpPort(deviceId, modifyPort, listType);
        // A positive id means the request was queued and its completion arrives through
        // onAppEvent; zero or negative is an error code shown at once.
        if (pendingRequestId > 0) {
            showLoading("");
        } else {
            // On immediate failure the dialog is closed here because no event will come to close
            // it.
            modifyDialog.dismiss();
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    public void modifyAlias(String newAlias) {
        pendingRequestId = IPCApplication.instance.getAppContext()
                .devReqModifyDeviceAlias(deviceId, newAlias, listType, channelId, deviceBean.getType());
        if (pendingRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    public void modifyVoiceCallMode(DeviceBean deviceBean, int mode) {
        pendingRequestId = IPCApplication.instance.getAppContext()
                .devReqSetVoiceCallMode(deviceBean.getDeviceID(), mode, listType);
        if (pendingRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the event matching the last request id is handled; a newer request overwrites
        // pendingRequestId, so an older one's reply is ignored.
        if (pendingRequestId != event.id) {
            return;
        }
        dismissLoading();
        Logger.log(tag, event.toString());
        // param0 of 0 means success; for tag 12 a message for param1 is shown even then.
        if (event.param0 == 0) {
            if (settingModifyTag == 12) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            initEventHandler();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public DeviceBean refreshDeviceBean() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        return deviceBean;
    }

    /**
     * The modify tag doubles as the request code, so the caller tells results apart by tag.
     */
    public static void startModify(Activity activity, long deviceID, int listType, int modifyTag, int channelId) {
        Intent modifyIntent = new Intent(activity, DeviceSettingModifyActivity.class);
        modifyIntent.putExtra("extra_device_id", deviceID);
        modifyIntent.putExtra("extra_list_type", listType);
        modifyIntent.putExtra("setting_device_modify_tag", modifyTag);
        modifyIntent.putExtra("extra_channel_id", channelId);
        activity.startActivityForResult(modifyIntent, modifyTag);
    }

    public static void startModifyWithBundle(Activity activity, long deviceID, int listType, int modifyTag, int channelId,
                                             Bundle bundle) {
        Intent modifyIntent = new Intent(activity, DeviceSettingModifyActivity.class);
        modifyIntent.putExtra("extra_device_id", deviceID);
        modifyIntent.putExtra("extra_list_type", listType);
        modifyIntent.putExtra("setting_device_modify_tag", modifyTag);
        modifyIntent.putExtra("extra_channel_id", channelId);
        modifyIntent.putExtra("setting_device_bundle", bundle);
        activity.startActivityForResult(modifyIntent, modifyTag);
    }

    /**
     * Sets is_from_bottom so finish() plays the matching bottom-out animation.
     */
    public static void startModifyFromBottom(Activity activity, long deviceID, int listType, int modifyTag, int channelId,
                                             Bundle bundle) {
        Intent modifyIntent = new Intent(activity, DeviceSettingModifyActivity.class);
        modifyIntent.putExtra("extra_device_id", deviceID);
        modifyIntent.putExtra("extra_list_type", listType);
        modifyIntent.putExtra("setting_device_modify_tag", modifyTag);
        modifyIntent.putExtra("extra_channel_id", channelId);
        modifyIntent.putExtra("setting_device_bundle", bundle);
        modifyIntent.putExtra("is_from_bottom", true);
        activity.startActivityForResult(modifyIntent, modifyTag);
        activity.overridePendingTransition(R.anim.view_bottom_in, 0);
    }

    public static void startModifyFromFragment(Activity activity, Fragment fragment, long deviceID, int channelId, int listType,
                                               int modifyTag, Bundle bundle) {
        Intent modifyIntent = new Intent(activity, DeviceSettingModifyActivity.class);
        modifyIntent.putExtra("extra_device_id", deviceID);
        modifyIntent.putExtra("extra_list_type", listType);
        modifyIntent.putExtra("setting_device_modify_tag", modifyTag);
        modifyIntent.putExtra("extra_channel_id", channelId);
        modifyIntent.putExtra("setting_device_bundle", bundle);
        fragment.startActivityForResult(modifyIntent, modifyTag);
    }

    public static void startModifyFromBottomFragment(Activity activity, Fragment fragment, long deviceID, int channelId, int listType,
                                                     int modifyTag, Bundle bundle) {
        Intent modifyIntent = new Intent(activity, DeviceSettingModifyActivity.class);
        modifyIntent.putExtra("extra_device_id", deviceID);
        modifyIntent.putExtra("extra_list_type", listType);
        modifyIntent.putExtra("setting_device_modify_tag", modifyTag);
        modifyIntent.putExtra("extra_channel_id", channelId);
        modifyIntent.putExtra("setting_device_bundle", bundle);
        modifyIntent.putExtra("is_from_bottom", true);
        fragment.startActivityForResult(modifyIntent, modifyTag);
        activity.overridePendingTransition(R.anim.view_bottom_in, 0);
    }

    public static void startModifyFromDeviceSetting(Activity activity, Fragment fragment, long deviceID, int listType, int modifyTag,
                                                    int channelId) {
        Intent intent = new Intent(activity, DeviceSettingModifyActivity.class);
        // The activity must be a DeviceSettingActivity or the cast throws; a null snapshot URI is
        // left out so initViews falls back to the cover.
        if (((DeviceSettingActivity) activity).getSnapshotUri() != null) {
            intent.putExtra("setting_snapshot_uri",
                    ((DeviceSettingActivity) activity).getSnapshotUri());
        }
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_device_modify_tag", modifyTag);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, modifyTag);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit animation replaces the default one.
        if (isFromBottom) {
            overridePendingTransition(0, R.anim.view_bottom_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // the fragment may consume the back press
        BaseModifyDeviceSettingInfoFragment modifyFragment = getModifyFragment();
        // Back is passed to the system only when there is no fragment or it reports no changes;
        // otherwise the press ends here.
        if (modifyFragment == null || !modifyFragment.hasChanges()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
