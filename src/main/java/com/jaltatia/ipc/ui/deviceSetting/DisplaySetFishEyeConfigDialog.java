package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.DownloadStatus;
import com.jaltatia.ipc.common.TabViewStyler;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.FeatureController;

public class DisplaySetFishEyeConfigDialog extends CustomLayoutDialog implements View.OnClickListener, FeatureController.FeatureClickListener {

    private FishEyeConfigListener listener;

    // 当前正在展示的设置模式
    private int tabIndex;
    private int selectedMode;//正在展示的某一个子模式

    protected FeatureController featureController;
    private TabViewStyler[] tabs;

    private ImageView topUnderline;
    private ImageView wallUnderline;

    // 所有的模式选想
    private DownloadStatus[] topOptions = new DownloadStatus[4];
    private DownloadStatus[] wallOptions = new DownloadStatus[2];

    public interface FishEyeConfigListener {
        void onCancel();

        void onConfirm(int displayMode);
    }

    // maps the selected feature back to the display mode reported on confirm
    private int getSelectedMode() {
        switch (tabIndex) {
            case 0:
                switch (selectedMode) {
                    case 9:
                        return 2;
                    case 7:
                        return 3;
                    case 8:
                        return 1;
                    default:
                        return 0;
                }
            case 1:
                switch (selectedMode) {
                    case 6:
                        return 0;
                    case 10:
                        return 4;
                    default:
                        return 0;
                }
        }
        return 0;
    }

    private void switchTab(int index, boolean needInit) {
        // needInit forces a redraw of the current tab, used on first layout when tabIndex already
        // equals index.
        if (tabIndex == index && !needInit) {
            return;
        }
        // Old tab is deselected before tabIndex is overwritten; refreshFeatures reads the new
        // index from its argument.
        tabs[tabIndex].applyTabState(false, (BaseActivity) getActivity());
        tabs[index].applyTabState(true, (BaseActivity) getActivity());

        refreshFeatures(index);
        tabIndex = index;

        switch (index) {
            case 0:
                topUnderline.setVisibility(View.VISIBLE);
                wallUnderline.setVisibility(View.GONE);
                break;
            case 1:
                topUnderline.setVisibility(View.GONE);
                wallUnderline.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initData() {
        // applyFishEyeType sets tabIndex and selectedMode; unknown types keep both at 0.
        int initType = getArguments().getInt("key_fish_eye_type_mode");
        applyFishEyeType(initType);
        // tabs is allocated here but filled in initView, so initData must run first.
        tabs = new TabViewStyler[2];
    }


    private void initView(View dialogView) {
        tabs[0] = new TabViewStyler((TextView) dialogView.findViewById(R.id.fish_tab_top_tv), (ImageView) dialogView.findViewById(R.id.fish_tab_top_underline_iv));
        tabs[1] = new TabViewStyler((TextView) dialogView.findViewById(R.id.fish_tab_wall_tv), (ImageView) dialogView.findViewById(R.id.fish_tab_wall_underline_iv));

        ViewUtils.setClickListener(this, new View[]{
                dialogView.findViewById(R.id.cancel_tv),
                dialogView.findViewById(R.id.confirm_tv),
                dialogView.findViewById(R.id.fish_tab_top_tv),
                dialogView.findViewById(R.id.fish_tab_wall_tv)
        });

        featureController = (FeatureController) dialogView.findViewById(R.id.fish_eye_feature_controller);
        featureController.setOnFeatureClickListener(this)
                .setTextColorRes(DeviceUtils.isLandscape(getActivity()) ? R.color.white_87 : R.color.text_black_28)
                .setDarkTheme(DeviceUtils.isLandscape(getActivity()));

        topUnderline = (ImageView) dialogView.findViewById(R.id.fish_tab_top_underline_iv);
        wallUnderline = (ImageView) dialogView.findViewById(R.id.fish_tab_wall_underline_iv);

        initOptions();
        // Initial tab comes from applyFishEyeType, with needInit true so the first draw happens
        // even for tab 0.
        switchTab(tabIndex, true);
    }

    private void refreshFeatures(int tabIndex) {
        DownloadStatus[] optionList = null;
        switch (tabIndex) {
            case 0:
                optionList = topOptions;
                break;
            case 1:
                optionList = wallOptions;
                break;
        }

        // Options are re-added on every tab switch; only cancelable options produce a feature.
        featureController.clearFeatures();
        // each option adds the feature shown for it
        for (DownloadStatus option : optionList) {
            switch (option.getStatus()) {
                case 1:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{9});
                    }
                    break;
                case 2:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{8});
                    }
                    break;
                case 3:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{17});
                    }
                    break;
                case 4:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{10});
                    }
                    break;
                case 6:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{7});
                    }
                    break;
                case 7:
                case 8:
                    if (option.isCancelable()) {
                        featureController.addFeatures(new int[]{6});
                    }
                    break;
            }
        }
        // Keeps the current selectedMode checked across tab switches even if that tab does not
        // list it.
        featureController.setFeatureChecked(selectedMode, true).refreshFeatures();
    }

    /**
     * Types 4 and 5 both open the wall tab with feature 10, so confirming either reports mode 4.
     */
    private void applyFishEyeType(int type) {
        switch (type) {
            case 0:
                tabIndex = 0;
                selectedMode = 6;
                break;
            case 1:
                tabIndex = 0;
                selectedMode = 8;
                break;
            case 2:
                tabIndex = 0;
                selectedMode = 9;
                break;
            case 3:
                tabIndex = 0;
                selectedMode = 7;
                break;
            case 4:
            case 5:
                tabIndex = 1;
                selectedMode = 10;
                break;
            default:
                break;
        }
    }

    public static DisplaySetFishEyeConfigDialog newInstance(int type) {
        DisplaySetFishEyeConfigDialog fragment = new DisplaySetFishEyeConfigDialog();
        Bundle args = new Bundle();
        args.putInt("key_fish_eye_type_mode", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFeatureClick(FeatureController.FeatureData feature) {
        // The old feature is unchecked before selectedMode is replaced, so only one stays checked.
        featureController.setFeatureChecked(selectedMode, false).setFeatureChecked(feature.featureId, true).refreshFeatures();
        selectedMode = feature.featureId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    int displayMode = getSelectedMode();
                    listener.onConfirm(displayMode);
                }
                break;
            case R.id.fish_tab_top_tv:
                switchTab(0, false);
                break;
            case R.id.fish_tab_wall_tv:
                switchTab(1, false);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initView(dialogView);
        return dialogView;
    }

    /**
     * Top tab statuses 7, 6, 2, 1 give features 6, 7, 8, 9; wall statuses 8, 4 give features 6 and
     * 10.
     */
    protected void initOptions() {
        topOptions[0] = new DownloadStatus(7, true);
        topOptions[1] = new DownloadStatus(6, true);
        topOptions[2] = new DownloadStatus(2, true);
        topOptions[3] = new DownloadStatus(1, true);

        wallOptions[0] = new DownloadStatus(8, true);
        wallOptions[1] = new DownloadStatus(4, true);
    }

    public DisplaySetFishEyeConfigDialog setListener(FishEyeConfigListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_set_fisheye_layout;
    }
}
