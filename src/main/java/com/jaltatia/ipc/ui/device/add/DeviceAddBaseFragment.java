package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Shared base for add-flow fragments. listType must be set by the subclass before onMyResume,
 * because it selects the recorder.
 */
public abstract class DeviceAddBaseFragment extends BaseFragment {
    protected ImmersionBar statusBarConfig;

    protected DeviceBean deviceBean;
    protected IPCAppContext appContext;
    protected int listType;

    protected boolean isStatusBarEnabled() { return true;}

    protected boolean isLightStatusBar() {
        return false;
    }
    protected int getStatusBarViewVisibility() {
        return View.VISIBLE;
    }

    /**
     * Assumes the host is DeviceAddEntranceActivity.
     */
    protected void updateStatusBarViewVisibility() {
        ((DeviceAddEntranceActivity)getActivity()).getStatusBarView().setVisibility(getStatusBarViewVisibility());
    }

    protected boolean needsStatusBarViewUpdate() { return false; }

    /**
     * Reads the fragment's arguments and shared state; subclasses call it themselves, before
     * initView.
     */
    public void initData() {
    }

    /**
     * Looks up and sets up the views of the inflated layout; subclasses call it themselves.
     */
    public void initView(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar config created in onViewCreated; it stays null when the
        // status bar is disabled.
        if (statusBarConfig != null)
            statusBarConfig.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarEnabled()) {
            // Fragments that update the status bar view attach the bar to the
            // device_add_status_bar view; the others use the plain setup.
            if (needsStatusBarViewUpdate()) {
                initStatusBarWithTarget();
            } else {
                initStatusBar();
            }
        }
    }

    @Override
    protected void onMyResume() {
        if (needsStatusBarViewUpdate()) {
            updateStatusBarViewVisibility();
        }
        // Every resume reports the page to the recorder that matches listType.
        AddRecorderFactory.getAddRecorder(listType).onPageResume();
    }

    protected void initStatusBar() {
        statusBarConfig = ImmersionBar.with(getActivity());
        statusBarConfig.reset();
        statusBarConfig.statusBarColor(R.color.white);
        statusBarConfig.statusBarDarkFont(true, 0.4f);
        statusBarConfig.navigationBarColor(R.color.black);
        if (!isLightStatusBar()) {
            statusBarConfig.keyboardEnable(false, 16);
            statusBarConfig.fullScreen(true);
            statusBarConfig.init();
        } else {
            statusBarConfig.keyboardEnable(true, 16);
            statusBarConfig.init();
        }
    }

    protected void initStatusBarWithTarget() {
        statusBarConfig = ImmersionBar.with(getActivity());
        statusBarConfig.reset();
        statusBarConfig.statusBarColor(R.color.white);
        statusBarConfig.statusBarView(R.id.device_add_status_bar);
        statusBarConfig.statusBarDarkFont(true, 0.4f);
        statusBarConfig.navigationBarColor(R.color.black);
        // Applied only on EMUI 3 devices.
        if (DeviceUtils.isEmui3()) {
            statusBarConfig.fitsSystemWindows(true);
        }
        if (!isLightStatusBar()) {
            statusBarConfig.keyboardEnable(false, 16);
            statusBarConfig.init();
        } else {
            statusBarConfig.keyboardEnable(true, 16);
            statusBarConfig.init();
        }
    }
}
