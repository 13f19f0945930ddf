package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GroupCameraBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActionSheetPopupWindow;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

import java.util.LinkedList;
import java.util.List;

/**
 * Action sheet of three switches applied to one or many cameras; results go to the callback on
 * dismiss, with confirmed telling apply from cancel.
 */
public class BatchSettingPopupWindow extends BaseActionSheetPopupWindow implements SettingItemView.OnSettingItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {

    private boolean motionDetectOn;
    private boolean alarmOn;
    private boolean lensMaskOn;
    private boolean pushCapable;
    private boolean alarmCapable;
    private boolean lensMaskCapable;

    private TextView hintView;
    private SettingItemView motionDetectItem;
    private SettingItemView alarmItem;
    private SettingItemView lensMaskItem;

    boolean confirmed;
    private boolean singleCameraMode;
    private List<GroupCameraBean> cameras;
    // item types: 1 = message notification, 2 = alarm, 4 = lens mask
    private List<Integer> itemTypes;
    private int currentItemType;

    private BatchSettingPopupWindow.OnBatchSettingCompleteListener callback;
    private BaseActivity activity;
    private IPCAppContext appContext;
    private int pendingEventId;

    public BatchSettingPopupWindow(BaseActivity activity, List<GroupCameraBean> operateCameras, boolean singleCameraMode,
                                   int itemType, String cameraName) {
        super(LayoutInflater.from(activity).inflate(R.layout.device_group_mode_batch_pop_up_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.cameras = operateCameras;
        this.singleCameraMode = singleCameraMode;
        initState();
        initViews();
    }

    /**
     * A switch starts on only when every online camera supports the feature and has it on; one
     * unsupported or off online camera turns it off. Offline cameras are ignored.
     */
    private void initState() {
        itemTypes = new LinkedList<>();
        confirmed = false;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        pushCapable = false;
        alarmCapable = false;
        lensMaskCapable = false;
        motionDetectOn = true;
        alarmOn = true;
        lensMaskOn = true;
        // Stays true only if no camera is online; then all switches start off even though the loop
        // changed none of them.
        boolean allOff = true;
        for (GroupCameraBean camera : cameras) {
            if (camera.isOnline()) {
                if (camera.isSupportAlarmPush()) {
                    pushCapable = true;
                    if (!camera.isAlarmPush()) {
                        motionDetectOn = false;
                    }
                } else {
                    // 有一台摄像机不支持该功能即当做off处理
                    motionDetectOn = false;
                }

                if (camera.isSupportAlarm()) {
                    alarmCapable = true;
                    if (!camera.isAlarm()) {
                        alarmOn = false;
                    }
                } else {
                    // 有一台摄像机不支持该功能即当做off处理
                    alarmOn = false;
                }

                if (camera.isSupportLensMask()) {
                    lensMaskCapable = true;
                    if (!camera.isLenMask()) {
                        lensMaskOn = false;
                    }
                } else {
                    // 有一台摄像机不支持该功能即当做off处理
                    lensMaskOn = false;
                }

                // Set for any online camera, so one online camera is enough to keep the computed
                // states.
                allOff = false;
            }
        }
        if (allOff) {
            motionDetectOn = false;
            alarmOn = false;
            lensMaskOn = false;
        }
    }

    @NonNull
    @Override
    protected View getSheetView() {
        return getContentView().findViewById(R.id.bat_content_container);
    }

    private void initViews() {
        setOnDismissListener(this);
        getContentView().findViewById(R.id.mask_view).setOnClickListener(this);
        getContentView().findViewById(R.id.batch_complete).setOnClickListener(this);
        hintView = getContentView().findViewById(R.id.batch_hint);
        if (singleCameraMode) {
            // Single mode reads the first entry, so the list must not be empty here.
            hintView.setText(cameras.get(0).getName());
        } else {
            hintView.setText(IPCApplication.instance.getText(R.string.devicegroup_batch_setting_all));
        }
        initMotionDetectItem();
        initAlarmItem();
        initLensMaskItem();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.mask_view:
                // Mask tap is a cancel; the callback still fires, with confirmed false.
                confirmed = false;
                dismiss();
                break;
            case R.id.batch_complete:
                confirmed = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        appContext.unregisterEventListener(eventHandler);
        if (callback != null) {
            // itemTypes lists only the visible items, in the order 1, 2, 4, so the receiver knows
            // which switches were offered.
            callback.onBatchSettingComplete(confirmed, itemTypes, cameras, motionDetectOn, alarmOn, lensMaskOn);
        }
    }

    public void setCallback(BatchSettingPopupWindow.OnBatchSettingCompleteListener callback) {
        this.callback = callback;
    }

    private void initMotionDetectItem() {
        motionDetectItem = (SettingItemView) getContentView().findViewById(R.id.batch_motion_detect_item);
        // In batch mode the item is always shown, even when no camera supports it; in single mode
        // it is hidden unless supported. The same rule holds for the other two items.
        if (pushCapable || !singleCameraMode) {
            itemTypes.add(1);
            motionDetectItem.setLeftIcon(R.drawable.ipc_notification);
            motionDetectItem.setSwitchItem(IPCApplication.instance.getString(R.string.setting_msg_notification), motionDetectOn);
            motionDetectItem.setOnItemClickListener(this);
        } else {
            motionDetectItem.setVisibility(View.GONE);
        }
    }

    private void initAlarmItem() {
        alarmItem = (SettingItemView) getContentView().findViewById(R.id.batch_alarm_item);
        if (alarmCapable || !singleCameraMode) {
            itemTypes.add(2);
            alarmItem.setLeftIcon(R.drawable.ipc_alert);
            alarmItem.setSwitchItem(IPCApplication.instance.getString(R.string.setting_ipc_warning_title), alarmOn);
            alarmItem.setOnItemClickListener(this);
        } else {
            alarmItem.setVisibility(View.GONE);
        }
    }

    private void initLensMaskItem() {
        lensMaskItem = (SettingItemView) getContentView().findViewById(R.id.batch_len_mask_item);
        if (lensMaskCapable || !singleCameraMode) {
            itemTypes.add(4);
            lensMaskItem.setLeftIcon(R.drawable.ipc_shelter);
            lensMaskItem.setSwitchItem(IPCApplication.instance.getString(R.string.preview_feature_cover_off), lensMaskOn);
            lensMaskItem.setOnItemClickListener(this);
        } else {
            lensMaskItem.setVisibility(View.GONE);
        }
    }

    /**
     * currentItemType records the last switch touched so a failed request can undo exactly that
     * one.
     */
    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.batch_motion_detect_item:
                currentItemType = 1;
                motionDetectOn = !motionDetectOn;
                motionDetectItem.setSwitchChecked(motionDetectOn);
                break;
            case R.id.batch_alarm_item:
                currentItemType = 2;
                alarmOn = !alarmOn;
                alarmItem.setSwitchChecked(alarmOn);
                break;
            case R.id.batch_len_mask_item:
                currentItemType = 4;
                lensMaskOn = !lensMaskOn;
                lensMaskItem.setSwitchChecked(lensMaskOn);
                break;
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItem) {

    }

    private void handleEventResult(IPCAppEvent.AppEvent event) {
        activity.dismissLoading();
        // param0 of 0 means success; any other value reverts the last toggled switch and shows the
        // error for param1.
        if (event.param0 == 0) {
            if (activity instanceof GroupProtectModeActivity) {
                ((GroupProtectModeActivity) activity).requestAlarmConfig(false);
            }
        } else {
            // revert the switch that failed to apply
            switch (currentItemType) {
                case 1:
                    motionDetectOn = !motionDetectOn;
                    motionDetectItem.setSwitchChecked(motionDetectOn);
                    break;
                case 2:
                    alarmOn = !alarmOn;
                    alarmItem.setSwitchChecked(alarmOn);
                    break;
                case 4:
                    lensMaskOn = !lensMaskOn;
                    lensMaskItem.setSwitchChecked(lensMaskOn);
                    break;
            }
            activity.showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the event matching the pending request is handled; resetting to -1 stops a
            // second event with that id from running the handler again.
            if (event.id == pendingEventId) {
                pendingEventId = -1;
                handleEventResult(event);
            }
        }
    };


    @Nullable
    @Override
    protected View getMaskView() {
        return getContentView().findViewById(R.id.mask_view);
    }

    interface OnBatchSettingCompleteListener {
        void onBatchSettingComplete(boolean confirmed, List<Integer> operateItems, List<GroupCameraBean> operateList, final boolean pushOn, final boolean alarmOn, final boolean lenOn);
    }
}
