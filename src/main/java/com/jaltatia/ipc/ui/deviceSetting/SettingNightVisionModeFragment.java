package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user pick a night vision mode. It also shows the lamp status and white light level
 * items based on the channel's LampBean.
 */
public class SettingNightVisionModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    public static final String TAG = SettingNightVisionModeFragment.class.getSimpleName();

    private LampBean lampBean;
    private SparseArray<ImageView> nightVisionIcons = new SparseArray<>();
    private SettingItemView lampItem;

    /**
     * Matches by substring against the current status text, recomputed for each entry. Returns -1
     * when nothing matches.
     */
    private int findCurrentLampStatusIndex() {
        List<String> lampStatusList = getLampStatusList();
        for (String item : lampStatusList) {
            if (item.contains(getCurrentLampStatusText())) {
                return lampStatusList.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * When the infrared lamp is supported, its type is used even if a white lamp is also present.
     * Unsupported lamps give "".
     */
    private String getCurrentLampStatusText() {
        if (lampBean.isSupportInfraredLamp() && (lampBean.isSupportWhiteLamp() || lampBean.isSupportSmartWhiteLamp())) {
            return getLampStatusText(this.lampBean.getInfType());
        } else if (lampBean.isSupportInfraredLamp()) {
            return getLampStatusText(this.lampBean.getInfType());
        } else if (lampBean.isSupportWhiteLamp() || lampBean.isSupportSmartWhiteLamp()) {
            return getLampStatusText(this.lampBean.getWtlType());
        }
        return "";
    }

    /**
     * With both lamp kinds, the name follows the night vision type: 0 gives infrared, 2 gives
     * white, anything else gives supplement. With no lamp support the activity is finished and ""
     * is returned.
     */
    private String getLampTypeName() {
        if (lampBean.isSupportInfraredLamp() && (lampBean.isSupportWhiteLamp() || lampBean.isSupportSmartWhiteLamp())) {
            if (lampBean.getNightVisionType() == 0) {
                return getString(R.string.setting_inf_lamp);
            } else if (lampBean.getNightVisionType() == 2) {
                return getString(R.string.setting_wtl_lamp);
            } else {
                return getString(R.string.setting_supplement_lamp);
            }
        } else if (lampBean.isSupportInfraredLamp()) {
            return getString(R.string.setting_inf_lamp);
        } else if (lampBean.isSupportWhiteLamp() || lampBean.isSupportSmartWhiteLamp()) {
            return getString(R.string.setting_wtl_lamp);
        } else {
            modifyActivity.finish();
            return "";
        }
    }

    private List<String> getLampStatusList() {
        return Arrays.asList(getResources().getStringArray(R.array.lamp_status_string_list));
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_night_vision_mode));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * The icon map is filled only when all three modes are supported; otherwise this loop does
     * nothing.
     */
    private void updateNightVisionSelection() {
        for (int index = 0; index < nightVisionIcons.size(); index++) {
            int key = nightVisionIcons.keyAt(index);
            if (key == lampBean.getNightVisionType()) {
                nightVisionIcons.get(key).setVisibility(View.VISIBLE);
            } else {
                nightVisionIcons.get(key).setVisibility(View.GONE);
            }
        }
    }

    private void showCloseLampDialog() {
        TipsDialog.newInstance(getString(R.string.setting_close_lamp_switch_hint, getLampTypeName()),
                "", false, false)
                .setButtonText(1, getString(R.string.common_think_twice), R.color.black_80)
                .setButtonText(2, getString(R.string.common_confirm_to_close), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener((idx, dialog) -> {
                    if (idx == 2) {
                        // Status 2 is "off" in getLampStatusText.
                        setSupplementLampSwitch(2);
                    }
                    dialog.dismiss();
                })
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * The choice is matched by its display string. "Off" asks for confirmation, "on" sends 3, and
     * anything else (auto) sends 0.
     */
    private void showLampStatusDialog() {
        SettingGreeterMuteTriggersDialog.newInstance("", new ArrayList<>(getLampStatusList()), findCurrentLampStatusIndex())
                .setTriggerSelectListener(new SettingGreeterMuteTriggersDialog.TriggerSelectListener() {
                    @Override
                    public void onTriggerSelected(SettingGreeterMuteTriggersDialog dialog, String selectTrigger) {
                        dialog.dismiss();
                        if (selectTrigger.equals(getString(R.string.setting_lamp_status_off))) {
                            showCloseLampDialog();
                        } else if (selectTrigger.equals(getString(R.string.setting_lamp_status_on))) {
                            setSupplementLampSwitch(3);
                        } else {
                            setSupplementLampSwitch(0);
                        }
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * Hidden when the device is offline or has no white lamp. With a smart white lamp, it is shown
     * only in day-night common mode.
     */
    private boolean isWhiteLightLevelVisible() {
        return device.isOnline()
                && lampBean.isSupportWhiteLamp()
                && (lampBean.isDayNightCommonMode() || !lampBean.isSupportSmartWhiteLamp());
    }

    private void updateLampSwitchHint() {
        View lampSwitchHint = rootView.findViewById(R.id.setting_lamp_switch_description_tv);
        ViewUtils.setViewsVisibility(View.GONE, new View[]{lampSwitchHint});
    }

    private void initData() {
        modifyActivity = ((DeviceSettingModifyActivity) getActivity());
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
    }

    private void initView(View contentView) {
        initTitleBar();
        // The mode selector appears only when infrared, md and white night vision are all
        // supported. Keys 0, 1 and 2 match the types sent in onClick.
        if (lampBean.isSupportInfNightVision() && lampBean.isSupportMdNightVision() && lampBean.isSupportWtlNightVision()) {
            nightVisionIcons.put(0, contentView.findViewById(R.id.night_vision_inf_selected_iv));
            nightVisionIcons.put(1, contentView.findViewById(R.id.night_vision_md_selected_iv));
            nightVisionIcons.put(2, contentView.findViewById(R.id.night_vision_wtl_selected_iv));
            ViewUtils.setClickListeners(this, new View[]{
                    contentView.findViewById(R.id.night_vision_inf_layout),
                    contentView.findViewById(R.id.night_vision_md_layout),
                    contentView.findViewById(R.id.night_vision_wtl_layout)
            });
            ViewUtils.setViewsVisibility(View.VISIBLE, new View[]{
                    contentView.findViewById(R.id.setting_night_vision_mode_title),
                    contentView.findViewById(R.id.setting_night_vision_mode_layout)
            });
            ViewUtils.setViewsVisibility(isWhiteLightLevelVisible() ? View.VISIBLE : View.GONE, new View[]{
                    contentView.findViewById(R.id.setting_lamp_switch_title)
            });
            updateNightVisionSelection();
        } else {
            ViewUtils.setViewsVisibility(View.GONE, new View[]{
                    contentView.findViewById(R.id.setting_night_vision_mode_title),
                    contentView.findViewById(R.id.setting_lamp_switch_title),
                    contentView.findViewById(R.id.setting_night_vision_mode_layout)
            });
            // With the mode section hidden, a 16 dp top padding keeps the items off the title bar.
            rootView.setPadding(0, DeviceUtils.dpToPx(16, modifyActivity), 0, 0);
        }
        bindLampItem(contentView);
        bindWhiteLightLevelItem(contentView);
        updateLampSwitchHint();
    }

    /**
     * lampStatus uses the codes from getLampStatusText. On success the bean is re-read and the
     * lamp text and level visibility are refreshed.
     */
    private void setSupplementLampSwitch(int lampStatus) {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
                lampItem.setRightTextOnly(getCurrentLampStatusText());
                View whiteLightLevelView = rootView.findViewById(R.id.setting_wtl_level_item);
                whiteLightLevelView.setVisibility(isWhiteLightLevelVisible() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        int taskId = appContext.devReqSetSupplementLampSwitch(device.getDeviceID(), listType, channelId, lampStatus);
        requestChain.dispatchTaskId(taskId);
    }

    /**
     * The lamp name and level item depend on the night vision type, so both are rebound after a
     * successful change.
     */
    private void setNightVisionType(int lampType) {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
                updateNightVisionSelection();
                bindLampItem(rootView);
                bindWhiteLightLevelItem(rootView);
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        int taskId = appContext.devReqSetNightVisionType(device.getDeviceID(), lampType, listType, channelId);
        requestChain.dispatchTaskId(taskId);
    }

    /**
     * 0 and 1 both display as auto. Unknown codes give "".
     */
    private String getLampStatusText(int status) {
        switch (status) {
            case 0:
            case 1:
                return getString(R.string.setting_lamp_status_auto);
            case 3:
                return getString(R.string.setting_lamp_status_on);
            case 2:
                return getString(R.string.setting_lamp_status_off);
            default:
                break;
        }
        return "";
    }

    /**
     * 2 means manual and 1 means smart soft. Any other mode shows as smart standard.
     */
    private String getWhiteLightIntensityText(int whiteLampMode) {
        switch (whiteLampMode) {
            case 2:
                return getString(R.string.setting_white_light_intensity_manual);
            case 1:
                return getString(R.string.setting_white_light_intensity_smart_soft);
            default:
                return getString(R.string.setting_white_light_intensity_smart_standard);
        }
    }

    /**
     * The lamp bean is re-read after any returned activity, such as the level editor opened from
     * the level item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
        bindWhiteLightLevelItem(rootView);
    }

    // ========View event========

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.night_vision_inf_layout:
                setNightVisionType(0);
                break;
            case R.id.night_vision_md_layout:
                setNightVisionType(1);
                break;
            case R.id.night_vision_wtl_layout:
                setNightVisionType(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindLampItem(View contentView) {
        lampItem = contentView.findViewById(R.id.setting_lamp_item);
        // getLampTypeName may finish the activity when no lamp is supported. The item itself is
        // always set to GONE here.
        lampItem.setTitleAndRightText(getLampTypeName(), getCurrentLampStatusText(), getResources().getColor(R.color.black_60))
                .setOnItemClickListener(this).setVisibility(View.GONE);
    }

    private void bindWhiteLightLevelItem(View contentView) {
        // A plain numeric level is shown without a smart white lamp or in manual mode (2);
        // otherwise the intensity mode text is shown.
        String rightValue = (!lampBean.isSupportSmartWhiteLamp() || lampBean.getWhiteLampMode() == 2)
                ? String.valueOf(lampBean.getWhiteLampLevel())
                : getWhiteLightIntensityText(lampBean.getWhiteLampMode());
        ((SettingItemView) contentView.findViewById(R.id.setting_wtl_level_item)).setOnItemClickListener(this)
                .setRightValue(rightValue).setVisibility(isWhiteLightLevelVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
    }

    @Override
    public void onItemClick(SettingItemView itemView) {
        switch (itemView.getId()) {
            case R.id.setting_lamp_item:
                showLampStatusDialog();
                break;
            case R.id.setting_wtl_level_item:
                DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(),
                        channelId, listType, 19, null);
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {

    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_night_vision_mode_select;
    }
}
