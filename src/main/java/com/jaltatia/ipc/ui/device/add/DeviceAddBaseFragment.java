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
    protected int getTitleBarVisibility() {
        return View.VISIBLE;
    }

    /**
     * Assumes the host is DeviceAddEntranceActivity. Despite the name, it changes the status bar
     * view.
     */
    protected void updateTitleBarVisibility() {
        ((DeviceAddEntranceActivity)getActivity()).getStatusBarView().setVisibility(getTitleBarVisibility());
    }

    protected boolean needsTitleBarUpdate() { return false; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar config created in onViewCreated; it stays null when the
        // status bar is disabled.
        if (statusBarConfig != null)
            statusBarConfig.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarEnabled()) {
            // Fragments that update the title bar attach the bar to the device_add_status_bar
            // view; the others use the plain setup.
            if (needsTitleBarUpdate()) {
                initStatusBarWithTarget();
            } else {
                initStatusBar();
            }
        }
    }

    @Override
    protected void onMyResume() {
        if (needsTitleBarUpdate()) {
            updateTitleBarVisibility();
        }
        // Every resume reports the page to the recorder that matches listType.
        AddRecorderFactory.getAddRecorder(listType).onPageResume();
    }

    protected void initStatusBar() {
        statusBarConfig = ImmersionBar.with(getActivity());
        statusBarConfig.d();
        statusBarConfig.b(R.color.white);
        statusBarConfig.a(true, 0.4f);
        statusBarConfig.a(R.color.black);
        if (!isLightStatusBar()) {
            statusBarConfig.a(false, 16);
            statusBarConfig.a(true);
            statusBarConfig.c();
        } else {
            statusBarConfig.a(true, 16);
            statusBarConfig.c();
        }
    }

    protected void initStatusBarWithTarget() {
        statusBarConfig = ImmersionBar.with(getActivity());
        statusBarConfig.d();
        statusBarConfig.b(R.color.white);
        statusBarConfig.d(R.id.device_add_status_bar);
        statusBarConfig.a(true, 0.4f);
        statusBarConfig.a(R.color.black);
        // Applied only on EMUI 3 devices.
        if (DeviceUtils.isEmui3()) {
            statusBarConfig.b(true);
        }
        if (!isLightStatusBar()) {
            statusBarConfig.a(false, 16);
            statusBarConfig.c();
        } else {
            statusBarConfig.a(true, 16);
            statusBarConfig.c();
        }
    }
}
