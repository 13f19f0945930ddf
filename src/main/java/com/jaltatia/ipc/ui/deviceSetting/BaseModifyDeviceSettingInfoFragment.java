/*
 * Maps a numeric modify tag to the page that edits one device setting, and gives those pages a
 * shared lifecycle inside DeviceSettingModifyActivity. The host's device, list type, channel and
 * title bar are copied into fields in onCreate and again in onCreateView, so subclasses can use
 * them in onRestoreState. One handler is registered in onCreate and removed in onDestroy, and
 * forwards every app event to onAppEvent for the whole life of the fragment instance. Pages
 * override getLayoutId, onRestoreState, onAppEvent, isSwipeEnabled and hasChanges as they need.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingAlarmDayRepeatFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingAudioAlarmTimeFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingChooseCityFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingDeviceOfflineAlarmFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingDeviceOfflineAlarmTimeListFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingEditDeviceOfflineAlarmTimeFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingVoiceAlarmFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingWeatherAlarmTimeFragment;
import com.jaltatia.ipc.ui.deviceSetting.alarm.SettingWeatherFragment;
import com.jaltatia.ipc.ui.solarcontroller.setting.SolarControllerPowerSupplyTimeFragment;

/**
 * Base of the pages shown by DeviceSettingModifyActivity, one page per modify tag (see
 * createFragment). Before the page builds its views it gets the hosting activity, its device and
 * title bar.
 * The layout of getLayoutId is inflated into rootView, and onRestoreState then builds the page;
 * app events reach onAppEvent while the page lives.
 */
public abstract class BaseModifyDeviceSettingInfoFragment extends BaseFragment {

    /**
     * Evaluated at construction from the runtime class, so it holds the concrete page's simple
     * name, not this base class's.
     */
    protected final String TAG = getClass().getSimpleName();

    protected DeviceSettingModifyActivity modifyActivity;
    protected DeviceBean device;
    /** The list type of the device. */
    protected int listType;
    /** The channel id, -1 for the whole device. */
    protected int channelId;
    protected TitleBar titleBar;
    protected View rootView;

    /**
     * Held in a final field so the very same instance that onCreate registers is the one onDestroy
     * unregisters.
     */
    private final IPCAppEvent.AppEventHandler modifyEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    /** The page of a modify tag; the bundle becomes its arguments. */
    public static BaseModifyDeviceSettingInfoFragment createFragment(int modifyTag, @Nullable Bundle bundle) {
        BaseModifyDeviceSettingInfoFragment fragment;
        // Each listed tag maps to one page class, and every call builds a new instance. Tags not
        // listed, such as 10, 21 or 22, reach default and return null before any arguments are
        // set, so callers have to handle a null page.
        switch (modifyTag) {
            case 1:
                fragment = new SettingDeviceInfoFragment();
                break;
            case 2:
                fragment = new SettingMsgNotificationFragment();
                break;
            case 3:
                fragment = new SettingMovementDetectingSensibilityFragment();
                break;
            case 4:
                fragment = new SettingIPCWarningFragment();
                break;
            case 5:
                fragment = new SettingVoiceCallModeFragment();
                break;
            case 6:
                fragment = new SettingWideDynamicFragment();
                break;
            case 7:
            // Tags 7 and 901 both open the storage card page.
            case 901:
                fragment = new SettingStorageCardInfoFragment();
                break;
            case 8:
                fragment = new SettingDeviceControlFragment();
                break;
            case 9:
                fragment = new SettingHardDiskListFragment();
                break;
            case 11:
                fragment = new SettingDeviceWifiFragment();
                break;
            case 12:
                fragment = new SettingAboutDeviceFragment();
                break;
            case 13:
                fragment = new SettingRebootFragment();
                break;
            case 14:
                fragment = new SettingFirmwareUpgradeFragment();
                break;
            case 15:
                fragment = new SettingDetectionFragment();
                break;
            case 16:
                fragment = new SettingPassengerFlowSwitchsFragment();
                break;
            case 17:
                fragment = new SettingFishEyeInstallationStyleFragment();
                break;
            case 18:
                fragment = new SettingNightVisionModeFragment();
                break;
            case 19:
                fragment = new SettingIlluminationIntensityFragment();
                break;
            case 20:
                fragment = new SettingConnectingClientInfoFragment();
                break;
            case 23:
                fragment = new SettingVideoMsgFragment();
                break;
            case 24:
                fragment = new SettingGreeterFragment();
                break;
            case 25:
                fragment = new SettingDeviceScreenControlFragment();
                break;
            case 26:
                fragment = new SettingSdcardRecordFragment();
                break;
            case 27:
                fragment = new SettingFaceCompareFragment();
                break;
            case 28:
                fragment = new SettingFaceInfoFragment();
                break;
            case 29:
                fragment = new SettingBrightnessDeviceFragment();
                break;
            case 30:
                fragment = new SettingDisplayRingToneFragment();
                break;
            case 31:
                fragment = new SettingDisplayStretchModeFragment();
                break;
            case 32:
                fragment = new SettingDisplayVolumeFragment();
                break;
            case 33:
                fragment = new SettingVoiceControlFragment();
                break;
            case 34:
                fragment = new SettingMultiSensorInteractFragment();
                break;
            case 35:
                fragment = new SettingDisplayPollingFragment();
                break;
            case 36:
                fragment = new SettingTargetTrackFragment();
                break;
            case 37:
                fragment = new SettingWeatherFragment();
                break;
            case 38:
                fragment = new SettingWeatherAlarmTimeFragment();
                break;
            case 39:
                fragment = new SettingAlarmDayRepeatFragment();
                break;
            case 40:
                fragment = new SettingChooseCityFragment();
                break;
            case 41:
                fragment = new SettingVoiceAlarmFragment();
                break;
            case 42:
                fragment = new SettingAlarmRingtoneListFragment();
                break;
            case 43:
                fragment = new SettingTextToRingtoneFragment();
                break;
            case 44:
                fragment = new SettingAudioAlarmTimeFragment();
                break;
            case 45:
                fragment = new SettingAudioCommandFragment();
                break;
            case 46:
                fragment = new SettingSdCardPlanFragment();
                break;
            case 47:
                fragment = new SettingDeviceOfflineAlarmFragment();
                break;
            case 48:
                fragment = new SolarControllerPowerSupplyTimeFragment();
                break;
            case 101:
                fragment = new SettingDeviceNameFragment();
                break;
            case 102:
                fragment = new SettingSaveDeviceQRCodeFragment();
                break;
            case 103:
                fragment = new SettingChangeDeviceGroupCategoryFragment();
                break;
            case 201:
                fragment = new SettingAlarmTimePlanFragment();
                break;
            case 202:
            // Tags 202 and 1301 share the repeat-date page.
            case 1301:
                fragment = new SettingRepeatDateFragment();
                break;
            case 203:
                fragment = new SettingApplyToOtherChannelsFragment();
                break;
            case 204:
                fragment = new SettingChannelMsgPushFragment();
                break;
            case 205:
                fragment = new SettingMsgPushEventTypeSelectionFragment();
                break;
            case 206:
                fragment = new SettingEditPhoneNumberFragment();
                break;
            case 207:
                fragment = new SettingNotificationWayFragment();
                break;
            case 208:
                fragment = new SettingTimePlanListFragment();
                break;
            case 209:
                fragment = new SettingEditTimePlanFragment();
                break;
            case 401:
                fragment = new SettingIPCWarningModeFragment();
                break;
            case 402:
                fragment = new SettingIPCWarningVoiceTypeFragment();
                break;
            case 1401:
                fragment = new SettingFirmwareUpgradeTimeFragment();
                break;
            case 1501:
                fragment = new SettingDetectionMsgAlarmModeFragment();
                break;
            case 1502:
                fragment = new SettingSoundAndLightAlarmConfigFragment();
                break;
            case 1503:
                fragment = new SettingPersonalizedAudioListFragment();
                break;
            case 2101:
                fragment = new SettingSubscribeWeChatPublicAccountFragment();
                break;
            case 2102:
                fragment = new SettingBindWeChatAccountOperationFragment();
                break;
            case 2401:
                fragment = new SettingGreeterIntelligentMuteFragment();
                break;
            case 2402:
                fragment = new SettingRingtoneListFragment();
                break;
            case 4701:
                fragment = new SettingDeviceOfflineAlarmTimeListFragment();
                break;
            case 4702:
                fragment = new SettingEditDeviceOfflineAlarmTimeFragment();
                break;
            default:
                return null;
        }
        // Arguments are always set, to an empty Bundle when none is given, so pages can read
        // getArguments without a null check. Example: createFragment(7, null) returns a new
        // SettingStorageCardInfoFragment whose arguments are an empty Bundle.
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the host's state before subclass onCreate code that runs after super, so device,
        // listType and channelId are usable before any view exists.
        initModifyFields();
        // Registered here and not in onCreateView, so events keep arriving while the page sits on
        // the back stack without a view; rootView may then still point at the previous, detached
        // view.
        appContext.registerEventListener(modifyEventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pages that return 0 inflate nothing here. rootView then keeps whatever it held, which is
        // null on a new instance, unless onRestoreState assigns it, because the value is read only
        // after that call.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Copied again because onCreateView can run without onCreate, for example when the page
        // returns from the back stack; the page then reads the host's current device rather than
        // the one from onCreate.
        initModifyFields();
        // Applied each time a view is created, so the host's pull-to-refresh state follows the
        // page whose view was built last.
        modifyActivity.setSwipeRefreshEnabled(isSwipeEnabled());
        // Runs after the fields and rootView are set, so subclasses can look up views in rootView
        // and read device here; savedInstanceState is null on first creation.
        onRestoreState(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches onAppEvent once teardown of the
        // fragment has begun.
        appContext.unregisterEventListener(modifyEventHandler);
        super.onDestroy();
    }

    /**
     * Throws ClassCastException if the fragment sits in any other activity; getActivity is
     * non-null in both callers, onCreate and onCreateView.
     */
    private void initModifyFields() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        channelId = modifyActivity.getChannelId();
        titleBar = modifyActivity.getTitleBar();
    }

    /** The page's layout, inflated into rootView; 0 for pages that build their own view. */
    protected int getLayoutId() {
        return 0;
    }

    /** Builds the page once rootView is inflated. */
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
    }

    /** Every app event while the page lives; pages match event.id with their requests. */
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }

    /** Whether the page may be pulled down to refresh. */
    protected boolean isSwipeEnabled() {
        // Pages with nothing to reload override this to return false; onCreateView passes the
        // value to the host each time the view is built.
        return true;
    }

    /** The pull to refresh ended: the spinner stops. */
    public void hideProgress() {
        // Only stops the spinner; whether the page may be pulled is left as it is.
        modifyActivity.setSwipeRefreshing(false);
    }

    /**
     * True when the page holds unsaved changes and has handled the back press itself (it asks
     * before leaving); DeviceSettingModifyActivity then does not close.
     */
    public boolean hasChanges() {
        // An override that returns true without prompting leaves the user unable to go back from
        // that page, since the host just stays open.
        return false;
    }

    /** Turns the title bar's save button on or off. */
    protected void setSaveEnabled(boolean enabled) {
        // A host without a title bar leaves titleBar null, and the call then does nothing.
        if (titleBar != null) {
            titleBar.setRightTextEnable(enabled);
        }
    }

    /** Reads the device again from the app context. */
    protected void refreshDevice() {
        // Uses the host's refreshDeviceBean, whereas initModifyFields reads getDeviceBean.
        device = modifyActivity.refreshDeviceBean();
    }

    /** Tells the setting page that opened this one to reload the device when it returns. */
    protected void setRefreshResult() {
        // The result is set on the host activity, so it reaches the opener only when
        // DeviceSettingModifyActivity finishes, not when this page is popped; a later setResult
        // call replaces it.
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        modifyActivity.setResult(1, intent);
    }
}
