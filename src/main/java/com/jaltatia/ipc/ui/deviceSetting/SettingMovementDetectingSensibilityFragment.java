package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CustomSeekBar;

import java.util.ArrayList;

/**
 * Lets the user pick low, middle or high sensitivity for one kind of detection. The kind is given
 * by the setting_detection_type argument.
 */
public class SettingMovementDetectingSensibilityFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * The label order defines the index sent to the device: 0 low, 1 middle, 2 high. The device's
     * stored value is matched against these localized strings.
     */
    private ArrayList<String> sensibilityLabels = new ArrayList<>(3);

    {
        sensibilityLabels.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_low));
        sensibilityLabels.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_middle));
        sensibilityLabels.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_high));
    }

    private int requestId;
    private CustomSeekBar sensibilitySeekBar;
    private DetectionInfoBean detectionInfo;
    private ImageView iconView;
    private TextView descriptionTitle;
    private TextView descriptionSubTitle;
    private String sensibilityValue;
    private int detectionType;


    private void showRequestState() {
        // A negative id is an error code from the request call. In that case no event will follow,
        // so no loading indicator is shown.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    private void initTitleBar() {
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        String title = "";
        switch (detectionType) {
            case 0:
                title = getString(R.string.message_type_motion);
                break;
            case 1:
                title = getString(R.string.message_type_tamper);
                break;
            // Type 3 adds no prefix, so the title is the sensibility text alone.
            case 3:
                break;
            case 19:
                title = getString(R.string.setting_cry_detection);
                break;
        }

        title += getString(R.string.setting_movement_detecting_sensibility);
        titleBar.setCenterText(title);
    }

    private void loadDetectionInfo() {
        detectionInfo = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId);
        if (detectionType == 3) {
            sensibilityValue = detectionInfo.getPeopleDetSensibility();
        } else if (detectionType == 1) {
            sensibilityValue = detectionInfo.getTamperDetSensibility();
        } else if (detectionType == 19) {
            sensibilityValue = detectionInfo.getCryDetSensibility();
        } else {
            sensibilityValue = detectionInfo.getMotionDetSensibility();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without the argument the type defaults to 1. getArguments() must not be null here.
        detectionType = bundle.getInt("setting_detection_type", 1);
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // The hints must be built before loadDetectionInfo and updateSensibility read hintList.
        buildHintList(detectionType);
        loadDetectionInfo();
    }

    private void initView(View view) {
        initTitleBar();

        int iconResId = -1;
        switch (detectionType) {
            case 0:
                iconResId = R.drawable.message_type_motion_quick;
                break;
            case 1:
                iconResId = R.drawable.shelter;
                break;
            case 3:
                iconResId = R.drawable.smart_detect_human_detect_on;
                break;
            case 19:
                iconResId = R.drawable.message_type_cry_detection;
                break;
        }


        iconView = (ImageView) view.findViewById(R.id.device_setting_record_plan_move_iv);
        ViewUtils.setImageSource(iconView, iconResId);
        descriptionTitle = (TextView) view.findViewById(R.id.movement_detecting_sensibility_description_title_tv);
        descriptionSubTitle = (TextView) view.findViewById(R.id.movement_detecting_sensibility_description_sub_title_tv);
        sensibilitySeekBar = (CustomSeekBar) view.findViewById(R.id.setting_movement_detecting_sensibility_adjust_seekbar);
        sensibilitySeekBar.setItems(sensibilityLabels);
        sensibilitySeekBar.setResponseOnTouch(new CustomSeekBar.OnValueSelectListener() {
            @Override
            public void onValueSelect(int index, String label) {
                updateSensibility(index);
                // The UI is updated before the request. On failure, onAppEvent reloads the stored
                // value and rolls the seekbar back.
                requestId = appContext.devReqSetDetectionSensibility(device.getDeviceID(), detectionType, index, channelId, listType);
                showRequestState();
            }
        });

        // The bean's getters give one of these labels, in the same current language.
        updateSensibility(sensibilityLabels.indexOf(sensibilityValue));
    }

    private ArrayList<String> hintList;

    private void buildHintList(int detectionType) {
        hintList = new ArrayList<>(3);

        switch (detectionType) {
            case 0:
                hintList.add(IPCApplication.instance.getString(R.string.setting_sensibility_low_description));
                hintList.add(IPCApplication.instance.getString(R.string.setting_sensibility_middle_description));
                hintList.add(IPCApplication.instance.getString(R.string.setting_sensibility_high_description));
                break;
            case 1:
                break;
            case 3:
                hintList.add(IPCApplication.instance.getString(R.string.setting_people_detection_low_hint));
                hintList.add(IPCApplication.instance.getString(R.string.setting_people_detection_middle_hint));
                hintList.add(IPCApplication.instance.getString(R.string.setting_people_detection_high_hint));
                break;
            case 19:
                hintList.add(IPCApplication.instance.getString(R.string.setting_cry_sensitivity_level_low_hint));
                hintList.add(IPCApplication.instance.getString(R.string.setting_cry_sensitivity_level_middle_hint));
                hintList.add(IPCApplication.instance.getString(R.string.setting_cry_sensitivity_level_high_hint));
                break;
        }
    }


    private void updateSensibility(int index) {
        sensibilitySeekBar.setChecked(index);
        descriptionTitle.setText(getString(R.string.setting_sensibility).concat(sensibilityLabels.get(index)));
        // Type 1 shows one fixed hint, since its hint list is left empty. Other types without
        // hints leave the subtitle unchanged.
        if (detectionType == 1) {
            descriptionSubTitle.setText(getString(R.string.setting_sensibility_od_hint));
        } else if (hintList != null && hintList.size() > index) {
            descriptionSubTitle.setText(hintList.get(index));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_movement_detecting_sensibility_choose;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Views are bound here, not in onCreate, so rootView must already exist when this runs.
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 != 0) {
                // On failure the value is read again from the device info, so the seekbar shows
                // what is actually stored, not the rejected choice.
                loadDetectionInfo();
                updateSensibility(sensibilityLabels.indexOf(sensibilityValue));
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                setRefreshResult();
            }
        }
    }
}
