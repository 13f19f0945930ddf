/*
 * Reads the device, channel, list type and belt type from the first entries of the launch extras
 * and shows the chosen line over the cover picture. The stored points are loaded in showPoints
 * after the belt is laid out. Finish calls save, which rounds the belt's points and sends either a
 * whole passenger flow setting or a greeter line, keeping the request id. The event handler
 * matches that id: success closes with result code 1 and the refresh flag, and failure shows the
 * error and keeps the page open. For the passenger flow case, save relies on showPoints having
 * run, since it copies flags from the loaded setting.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Edits a counting line over the device's cover picture: the passenger flow belt (belt type 0)
 * or the greeter's entrance line (belt type 1). Points are in the 0..1000 space of
 * PassengerFlowRangeBelt. On success the result carries "setting_need_refresh".
 */
public class SettingRangeBeltActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Belt type 0; any other value is treated as the greeter line.
     */
    private static final int BELT_TYPE_PASSENGER_FLOW = 0;

    private long deviceId;
    private int listType;
    private int channelId;
    private int beltType;
    /**
     * Id returned by the last save request. A positive value means it was sent and the handler
     * waits for it; anything else is an error code.
     */
    private int saveRequestId;

    private TitleBar titleBar;
    private PassengerFlowRangeBelt rangeBelt;
    private PassengerFlowSetting passengerFlowSetting;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == saveRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    Intent data = new Intent();
                    data.putExtra("setting_need_refresh", true);
                    setResult(1, data);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_range_belt);
        long[] deviceIds = getIntent().getLongArrayExtra("extra_device_id");
        int[] channelIds = getIntent().getIntArrayExtra("extra_channel_id");
        // Only the first device and channel are used; a missing or empty array gives -1.
        deviceId = deviceIds != null && deviceIds.length > 0 ? deviceIds[0] : -1L;
        channelId = channelIds != null && channelIds.length > 0 ? channelIds[0] : -1;
        listType = getIntent().getIntExtra("extra_list_type", 0);
        beltType = getIntent().getIntExtra("setting_range_belt_type", BELT_TYPE_PASSENGER_FLOW);

        titleBar = (TitleBar) findViewById(R.id.range_belt_title_bar);
        titleBar.setCenterText(getString(beltType == BELT_TYPE_PASSENGER_FLOW
                ? R.string.setting_passenger_flow_statistics_edit : R.string.setting_greeter_line_edit_title))
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setRightTextAndListener(getString(R.string.common_finish), this);

        ImageView coverIv = (ImageView) findViewById(R.id.range_belt_cover_iv);
        String coverUri = appContext.devGetCoverUri(deviceId, channelId);
        if (!TextUtils.isEmpty(coverUri)) {
            coverIv.setImageURI(Uri.parse(coverUri));
        }
        rangeBelt = (PassengerFlowRangeBelt) findViewById(R.id.range_belt_view);
        // The points are placed once the belt has its size.
        rangeBelt.post(new Runnable() {
            @Override
            public void run() {
                showPoints();
            }
        });
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void showPoints() {
        if (beltType == BELT_TYPE_PASSENGER_FLOW) {
            // Kept in a field because save copies its enabled and OSD flags, so only the line
            // changes.
            passengerFlowSetting = appContext.devGetPassengerFlowSetting(deviceId, listType);
            rangeBelt.setPoints(passengerFlowSetting.getStartX(), passengerFlowSetting.getStartY(),
                    passengerFlowSetting.getEndX(), passengerFlowSetting.getEndY());
        } else {
            // Only the line is taken from the greeter config, and save sends only the line back.
            GreeterLine line = appContext.devGetGreeterConfig(deviceId, listType).getGreeterLine();
            rangeBelt.setPoints(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getRightText()) {
            save();
        } else {
            finish();
        }
    }

    private void save() {
        // Math.round rounds halves up, so a belt point at 499.5 becomes 500 and one at 499.4
        // becomes 499.
        int startX = Math.round(rangeBelt.getStartX());
        int startY = Math.round(rangeBelt.getStartY());
        int endX = Math.round(rangeBelt.getEndX());
        int endY = Math.round(rangeBelt.getEndY());
        if (beltType == BELT_TYPE_PASSENGER_FLOW) {
            PassengerFlowSetting setting = new PassengerFlowSetting(passengerFlowSetting.isEnabled(),
                    passengerFlowSetting.isOsdEnabled(), startX, startY, endX, endY);
            saveRequestId = appContext.devReqSetPassengerFlowSetting(setting, deviceId, listType);
        } else {
            saveRequestId = appContext.devReqSetGreeterLine(new GreeterLine(startX, startY, endX, endY), deviceId, listType);
        }
        // On a positive id the loading dialog waits for the handler; otherwise the page stays open
        // with the error shown.
        if (saveRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(saveRequestId));
        }
    }

    /**
     * The request code is always 1, the same value the activity uses as its success result code.
     */
    public static void launch(Fragment fragment, long[] deviceIds, int listType, int[] channelIds, int beltType) {
        Intent intent = new Intent(fragment.getActivity(), SettingRangeBeltActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("setting_range_belt_type", beltType);
        fragment.startActivityForResult(intent, 1);
    }
}
