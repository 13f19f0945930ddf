package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

public class AddDeviceBySmartConfigActivity extends DeviceAddBaseActivity {

    private long deviceId;

    private int deviceType;

    private MediaPlayer mediaPlayer;

    private int onboardingState;

    public static void launch(Activity activity, int listType) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    public int getAddType() {
        return addType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getAddDeviceId() {
        return deviceId;
    }

    public int getOnboardingState() {
        return onboardingState;
    }

    protected void initDeviceAddState() {
        addType = getIntent().getIntExtra("list_type", 1);
        deviceId = getIntent().getLongExtra("device_add_device_id", -1L);
        // No player is created here. The onPause release only acts if a player is assigned
        // elsewhere.
        mediaPlayer = null;
        // The recorder is told that adding has started before any fragment is shown. It is picked
        // by the same addType that onBackPressed and onDestroy use.
        AddRecorderFactory.getAddRecorder(addType).onAddStart();
        // -1 is the default when no device id extra was passed, meaning this is a fresh add rather
        // than re-onboarding a known device.
        if (deviceId == -1L) {
            onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
            deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            // Onboarding state decides between the wireless and the wired flow
            switch (onboardingState) {
                case 1:
                    showStepOneFragment();
                    break;
                case 2:
                    showWiredStepOneFragment();
                    break;
                case 4:
                    showStepOneFragment();
                    break;
                case 7:
                    showStepOneFragment();
                    break;
                case 6:
                    showWiredStepOneFragment();
                    break;
                case 9:
                    showWiredStepOneFragment();
                    break;
                case 8:
                case 1000:
                    showStepOneFragment();
                    break;
                default:
                    showChooseNetworkFragment();
                    break;
            }
        } else {
            // Re-onboarding rebuilds the add bean from the stored device's QR code. It then forces
            // state 1000, so the wireless step one opens as the root screen.
            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(appContext.devGetDeviceBeanById(deviceId, addType).getQRCode(), false, addType);
            onboardingState = 1000;
            deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            BaseAddDeviceProducer.getInstance().setDeviceType(deviceType);
            // The reonboard flag is set on the bean only after setDeviceBeanForAdd, because that
            // call replaces the bean.
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().reonboard = true;
            showStepOneFragment();
        }
    }

    public void initTitleBar() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_smartconfig_titlebar));
        getTitleBar().setDividerBackground(4);
    }

    public void showChooseNetworkFragment() {
        DeviceAddChooseNetworkFragment fragment = DeviceAddChooseNetworkFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment)
                .commit();
    }

    public void showTipFragment() {
        DeviceAddTipFragment fragment = DeviceAddTipFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showResetFragment() {
        DeviceResetFragment fragment = DeviceResetFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment, DeviceResetFragment.TAG)
                .addToBackStack(DeviceResetFragment.TAG)
                .commit();
    }

    public void showStepOneFragment() {
        AddDeviceBySmartConfigStepOneFragment fragment = AddDeviceBySmartConfigStepOneFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment, AddDeviceBySmartConfigStepOneFragment.TAG);
        // When step one is the first screen for this state, it is not put on the back stack. That
        // way, back leaves the activity instead of returning to an empty container.
        if (!(onboardingState == 1
                || onboardingState == 4
                || onboardingState == 1000
                || onboardingState == 8
                || onboardingState == 7)) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void showStepTwoFragment() {
        // An existing step-two fragment found by tag is reused rather than recreated.
        AddDeviceBySmartConfigStepTwoFragment fragment = (AddDeviceBySmartConfigStepTwoFragment) getSupportFragmentManager().findFragmentByTag(AddDeviceBySmartConfigStepTwoFragment.TAG);
        if (fragment == null) {
            fragment = AddDeviceBySmartConfigStepTwoFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment, AddDeviceBySmartConfigStepTwoFragment.TAG)
                .addToBackStack(AddDeviceBySmartConfigStepTwoFragment.TAG)
                .commit();
    }

    public void showWiredNetFailureFragment() {
        DeviceAddWiredNetFailureFragment fragment = DeviceAddWiredNetFailureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showWiredStepOneFragment() {
        DeviceAddWiredStepOneFragment fragment = DeviceAddWiredStepOneFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment);
        // The same rule applies for the wired states that open directly on wired step one.
        if (!(onboardingState == 2
                || onboardingState == 6
                || onboardingState == 9)) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void showWiredStepTwoFragment() {
        DeviceAddWiredStepTwoFragment fragment = DeviceAddWiredStepTwoFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Any back press counts as a cancel: the shared recorder result is set to 1 with an empty
        // message before the recorder is notified. This runs even when back only pops a fragment.
        AddRecorderFactory.resultCode = 1;
        AddRecorderFactory.resultMessage = "";
        AddRecorderFactory.getAddRecorder(addType).onAddCancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_by_smart_config);
        // The content view must be set before this, because showing fragments needs the frame
        // layout container.
        initDeviceAddState();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is released on destroy, pairing with onAddStart in initDeviceAddState.
        AddRecorderFactory.getSmartConfigRecorder(addType).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void startForResult(Activity activity, int listType, long deviceId) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceId);
        // Both result launchers use request code 509, so the caller's onActivityResult must check
        // 509.
        activity.startActivityForResult(intent, 509);
    }

    public static void startFromFragment(Fragment fragment, int listType, long deviceId) {
        Intent intent = new Intent(fragment.getActivity(), AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceId);
        fragment.startActivityForResult(intent, 509);
    }

    public static void startNewTask(Activity activity) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance from the stack. No list_type extra
        // is passed, so a new instance would default to type 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
