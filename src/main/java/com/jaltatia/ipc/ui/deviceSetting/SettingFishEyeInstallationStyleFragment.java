package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;

import java.util.ArrayList;

/**
 * Settings page that picks how a fish-eye camera is mounted. The choice is saved in local app
 * config per device ID, not sent to the device.
 */
public class SettingFishEyeInstallationStyleFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private RelativeLayout ceilingStyleLayout;
    private RelativeLayout wallStyleLayout;
    private RelativeLayout desktopStyleLayout;
    private int installStyle;
    private ArrayList<ImageView> styleImageViews = new ArrayList<>();

    /**
     * Static and rebuilt on every initData, so all instances share one list. Pairs by style: index
     * 2*s is the active drawable and 2*s+1 the normal one, for s = 0 ceiling, 1 wall, 2 desktop.
     */
    private static ArrayList<Integer> styleImageResIds;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_fish_eye_ipc_install_style));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * styleImageViews uses the same pairing as styleImageResIds: 2*s is the style picture and
     * 2*s+1 the selected marker. For installStyle = 1, wall (indices 2, 3) shows its active image
     * and marker, while ceiling and desktop show normal images with markers hidden. A value
     * outside 0..2 leaves every style unselected.
     */
    private void refreshStyleViews() {
        for (int i = 0; i < 3; i++) {
            if (i == installStyle) {
                styleImageViews.get(i * 2).setImageResource(styleImageResIds.get(i * 2));
                styleImageViews.get(i * 2 + 1).setVisibility(View.VISIBLE);
            } else {
                styleImageViews.get(i * 2).setImageResource(styleImageResIds.get(i * 2 + 1));
                styleImageViews.get(i * 2 + 1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before initView, which reads device, installStyle and styleImageResIds.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        styleImageResIds = new ArrayList<>(6);
        styleImageResIds.add(R.drawable.ceiling_style_active);
        styleImageResIds.add(R.drawable.ceiling_style_normal);
        styleImageResIds.add(R.drawable.wall_style_active);
        styleImageResIds.add(R.drawable.wall_style_normal);
        styleImageResIds.add(R.drawable.desktop_style_active);
        styleImageResIds.add(R.drawable.desktop_style_normal);
        // 0: ceiling, 1: wall, 2: desktop
        installStyle = appContext.AppConfigGetFishEyeIPCInstallStyle(device.getDeviceID());
    }

    /**
     * The layouts are hidden, not removed, so styleImageViews always gets six entries in fixed
     * order and refreshStyleViews can index them.
     */
    private void initView(View root) {
        initTitleBar();
        ceilingStyleLayout = root.findViewById(R.id.ceiling_style_layout);
        ceilingStyleLayout.setVisibility(device.isFishEyeSupportTopMode() ? View.VISIBLE : View.GONE);
        wallStyleLayout = root.findViewById(R.id.wall_style_layout);
        wallStyleLayout.setVisibility(device.isFishEyeSupportWallMode() ? View.VISIBLE : View.GONE);
        desktopStyleLayout = root.findViewById(R.id.desktop_style_layout);
        // Desktop visibility is keyed to isFishEyeSupportWallMode, the same flag as the wall
        // layout.
        desktopStyleLayout.setVisibility(device.isFishEyeSupportWallMode() ? View.VISIBLE : View.GONE);
        ViewUtils.setClickListener(this,
                new View[]{ceilingStyleLayout, wallStyleLayout, desktopStyleLayout});

        // Add order must match styleImageResIds. Each call appends, so running initView twice on
        // one instance would leave stale views at indices 0..5.
        styleImageViews.add((ImageView) root.findViewById(R.id.ceiling_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.ceiling_style_selected_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.wall_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.wall_style_selected_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.desktops_style_iv));
        styleImageViews.add((ImageView) root.findViewById(R.id.desktop_style_selected_iv));
        refreshStyleViews();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_fish_eye_ipc_install_style;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    /**
     * Each tap updates the views and saves to config right away; there is no separate save step. A
     * click from any other view keeps the current style but still refreshes and saves it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ceiling_style_layout:
                installStyle = 0;
                break;
            case R.id.wall_style_layout:
                installStyle = 1;
                break;
            case R.id.desktop_style_layout:
                installStyle = 2;
                break;
        }
        refreshStyleViews();
        appContext.AppConfigUpdateFishEyeIPCInstallStyle(installStyle, device.getDeviceID());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
