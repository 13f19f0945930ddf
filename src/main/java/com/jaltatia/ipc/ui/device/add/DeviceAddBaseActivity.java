package com.jaltatia.ipc.ui.device.add;

import android.text.TextUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.ui.deviceSetting.DeviceAddPwdActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineLocalDeviceActivity;

/**
 * Base Activity for device adding activities. Sets up the TitleBar and routes to the next step. */
public class DeviceAddBaseActivity extends BaseActivity {
    /**
     * Also used as the fragment tag for every dialog this class shows.
     */
    private static final String TAG = DeviceAddBaseActivity.class.getSimpleName();
    private TitleBar titleBar;
    protected int addType;


    /**
     * Whether the page shows a title bar of its own; subclasses that do return true.
     */
    protected boolean needsTitleBar() {
        return false;
    }


    /**
     * Resets the icons and texts of the title bar.
     * @param titleBar The titleBar to configure.
     */
    public void setupTitleBar(TitleBar titleBar) {
        // Zero ids and empty strings clear whatever the previous fragment put on the shared title
        // bar.
        titleBar.setRightImage(0, this);
        titleBar.setSecondRightImage(0, this);
        titleBar.setCenterText("");
        titleBar.setLeftText("");
        titleBar.setLeftBackIcon(0,this);
        titleBar.setRightText("");
        titleBar.setLeftBackIcon(0,this);
    }

    /** Returns whether the fisheye installation style still has to be chosen. */
    private Boolean checkFishEyeInstall(long connectDeviceID, int channelCount) {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(connectDeviceID, channelCount);
        boolean isNVRWithFish = false;

        if (deviceBean.isDoorBell()) {
            appContext.AppConfigUpdateFishEyeIPCInstallStyle(1, connectDeviceID);
            return isNVRWithFish;
        }

        if (deviceBean.isSupportMultiSensor()) {
            appContext.AppConfigUpdateFishEyeIPCInstallStyle(0, connectDeviceID);
            return isNVRWithFish;
        }

        // Returns false while already on the install page, so connectDevice cannot reopen it.
        return !(this instanceof DeviceAddFishSetInstallActivity) &&
                deviceBean.isSupportFishEye();
    }

    /** Shows confirmation dialog before "backing out" of device add. */
    public void showBackConfirmDialog() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.onboarding_device_add_three_error_back_tip), "", false, false)
                .setButton(2, getString(R.string.onboarding_device_add_three_error_exit))
                .setButton(1, getString(R.string.common_cancel));
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                if (buttonId == 2) {
                    // Ends the current step before marking exit type 1, and only then leaves for
                    // the device home.
                    AddRecorderFactory.getAddRecorder(addType).finishStep();
                    AddRecorderFactory.getAddRecorder(addType).setExitType(1);
                    goToDeviceHome(null);
                }
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    /** Displays a hotline dialog. */
    public void showHotlineDialog() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.device_add_service_hotline), "", false, false)
                .setButton(2, getString(R.string.device_add_call_service_hotline))
                .setButton(1, getString(R.string.common_cancel));
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                if (buttonId == 2) {
                    // The dial URI reuses the same hotline string that the dialog shows.
                    callPhone("tel:" + getString(R.string.device_add_service_hotline));
                }
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    public int getAddType() { return addType; }
    public TitleBar getTitleBar() {
        return titleBar;
    }


    /** Launches the correct Activity for the add device intent. */
    public void navigateNext(){
        // The step is closed before launching, so the next page's onPageResume starts a new step.
        AddRecorderFactory.getAddRecorder(addType).finishStep();
        int bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        switch (bindState) {
            case 0:
                if (onlineState == 1) {
                    // directAdd is set on the shared bean before launching, because the adding
                    // page relies on it.
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    AddRecorderFactory.getAddRecorder(addType).markDirectAdd();
                    SmartConfigAddingActivity.launch(this, addType);
                } else {
                    AddDeviceBySmartConfigActivity.launch(this, addType);
                }
                break;
            case 1:
                if (onlineState == 0) {
                    AddDeviceBySmartConfigActivity.launch(this, addType);
                } else {
                    DeviceAddAlreadyActivity.launch(this);
                }
                break;
            case -1:
                if (onlineState == 0 && devType != 1) {
                    AddDeviceBySmartConfigActivity.launch(this, addType);
                } else {
                    DeviceAddAlreadyActivity.launch(this);
                }
                break;
            default:
                AddDeviceBySmartConfigActivity.launch(this, addType);
                break;
        }
    }

    @Override
    public boolean handlePushClick(PushMsgBean pushMsgBean) {
        // A push click leaves the flow, so the step is marked interrupted and SmartConfig
        // recording is stopped first.
        AddRecorderFactory.getAddRecorder(addType).onInterrupted();
        AddRecorderFactory.getSmartConfigRecorder(addType).stopRecord();
        return super.handlePushClick(pushMsgBean);
    }


    /** Continues with a connected device. */
    public void connectDevice(long connectDeviceID, int channelCount) {
        // Fisheye install comes first; the password check runs when that page returns through its
        // result.
        if (checkFishEyeInstall(connectDeviceID, channelCount)) {
            DeviceAddFishSetInstallActivity.startForResult(this, channelCount, connectDeviceID, true);
            return;
        }
        if (needsDevicePassword(connectDeviceID, channelCount)) {
            DeviceAddPwdActivity.launch(this, 2, connectDeviceID, channelCount);
        } else {
            DeviceBean deviceBean = appContext.devGetDeviceBeanById(connectDeviceID, channelCount);
            goToDeviceHome(deviceBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AddRecorderFactory.getAddRecorder(addType).onPageResume();
    }

    /**
     * Checks whether a password has to be set for the device.
     *
     * @param connectDeviceId Device ID.
     * @param channelCount Passed on to the device lookup.
     * @return true if the password page should be shown, false otherwise.
     */
    public boolean needsDevicePassword(long connectDeviceId, int channelCount) {
        DeviceBean deviceBean = null;
        // Ids of 0 or below skip the lookup, which makes the method return false.
        if (connectDeviceId > 0) {
            deviceBean = appContext.devGetDeviceBeanById(connectDeviceId, channelCount);
        }
        // Skipped while offline help is open, or while already on the password page, so the
        // password page cannot open over itself.
        return deviceBean != null &&
                (deviceBean.isSupportMediaEncrypt() || deviceBean.getSubType() == 3) &&
                TextUtils.isEmpty(deviceBean.getPassword()) &&
                DeviceAddOfflineHelpActivity.instance == null &&
                !(this instanceof DeviceAddPwdActivity);

    }

    /**
     * Routes user to device home.
     * @param deviceBean The DeviceBean to add.
     */
    public void goToDeviceHome(DeviceBean deviceBean) {
        // An open offline help screen takes priority; control returns there instead of to any home
        // page.
        if (DeviceAddOfflineHelpActivity.instance != null) {
            DeviceAddOfflineHelpActivity.startWithFlags(this);
            return;
        }
        final DeviceAddEntranceActivity deviceAddEntranceActivity = DeviceAddEntranceActivity.instance;
        if (deviceAddEntranceActivity != null && deviceAddEntranceActivity.isStepEnabled) {
            DeviceAddEntranceActivity.start(this);
        } else if (addType == 0) {
            MainActivity.startWithDevice(this, deviceBean);
        } else {
            MineLocalDeviceActivity.startFromActivity(this, true, deviceBean);
        }
    }

    /**
     * Does nothing here; subclasses override it to retry with the entered port.
     */
    public void onPortEntered(int port) {
        return;
    }

    /** Shows device adding error dialog for incorrect port. */
    private void showPortErrorDialog(final DeviceBeanFromOnvif device) {
        String hintText = "";
        if (device.isNVR()) {
            hintText = getString(R.string.device_add_type_nvr2);
        } else if (device.isIPC()) {
            hintText = getString(R.string.device_add_type_ipc2);
        }

        hintText += "\n" + getString(R.string.device_add_ip_address) + ":" + device.getIp();
        hintText += "\n" + this.getString(R.string.device_add_port_error_tips);
        CommonWithPicEditTextDialog dialog = CommonWithPicEditTextDialog.newInstance(hintText, true, false, 1);
        dialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog commonWithPicEditTextDialog) {
                commonWithPicEditTextDialog.dismiss();
                String portStr = commonWithPicEditTextDialog.getEditTextCombine().getClearEditText().getText().toString();
                // An empty field falls back to port 80. Input that is not a valid number is
                // ignored.
                int port = 80;
                if (!portStr.equals("")) {
                    try {
                        port = Integer.valueOf(portStr);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                onPortEntered(port);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /** Shows generic adding failure dialog. */
    public void showAddFailureDialog(final DeviceBeanFromOnvif device) {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.device_add_failure), getString(R.string.device_add_smartconfig_add_error), false, false)
                .setButton(1, getString(R.string.device_add_smartconfig_enter_port))
                .setButton(2, getString(R.string.common_known));
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                // Button 1 opens the port entry; button 2 only closes the dialog.
                if (buttonId == 1) {
                    showPortErrorDialog(device);
                }
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }



}
