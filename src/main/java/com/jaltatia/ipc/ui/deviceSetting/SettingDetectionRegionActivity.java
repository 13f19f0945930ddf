/*
 * Edits one detection's area over the channel's cover picture. Device, channel, list type,
 * detection type and the people-enhance flag come from the intent, and the stored infos for that
 * detection come from the app context. The views are placed in posted runnables, so that the
 * laid-out size of areaLayout is known. That size is passed to the views to convert between stored
 * coordinates and pixels. Finish turns the view back into a single info and sends the set request
 * that matches the type. The kept request id lets the event handler finish with the result when
 * that request succeeds.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.LineCrossingView;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Edits where a detection watches, over the device's cover picture: the rectangle of a region
 * detection (detection type 0 motion, the others through the generic region call) or, for
 * line crossing (type 4), the line and its direction. Coordinates are in the device's 0..10000
 * space. On success the result carries "setting_need_refresh", so the detection page reloads.
 */
public class SettingDetectionRegionActivity extends BaseActivity implements View.OnClickListener {

    private static final int DETECTION_TYPE_MOTION = 0;
    private static final int DETECTION_TYPE_LINE_CROSSING = 4;

    private long deviceId;
    /**
     * Passed unchanged to every get and set call; the default is 0.
     */
    private int listType;
    private int channelId;
    private int detectionType;
    private boolean peopleEnhanceOn;
    /**
     * The id returned by the last set request; the event handler reacts only to this id.
     */
    private int saveRequestId;

    private TitleBar titleBar;
    private FrameLayout areaLayout;
    private LimitedRectangularRegionView regionView;
    private LineCrossingView lineView;
    /**
     * Only the first entry is shown and edited, and save sends a list of one.
     */
    private ArrayList<LineCrossingDetectRegionInfo> lineInfos;
    /**
     * As with the lines, only the first region is used.
     */
    private ArrayList<RegionInfo> regionInfos;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy. param0 0 sets the refresh
     * result and closes; any other value shows the message for the error code in param1 and leaves
     * the editor open.
     */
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
        setContentView(R.layout.activity_setting_detection_region);
        long[] deviceIds = getIntent().getLongArrayExtra("extra_device_id");
        int[] channelIds = getIntent().getIntArrayExtra("extra_channel_id");
        // An absent or empty array gives an id of -1 rather than failing.
        deviceId = deviceIds != null && deviceIds.length > 0 ? deviceIds[0] : -1L;
        channelId = channelIds != null && channelIds.length > 0 ? channelIds[0] : -1;
        listType = getIntent().getIntExtra("extra_list_type", 0);
        // Without the extra the screen edits the motion region.
        detectionType = getIntent().getIntExtra("setting_detection_type", DETECTION_TYPE_MOTION);
        peopleEnhanceOn = getIntent().getBooleanExtra("setting_people_enhance", false);

        titleBar = (TitleBar) findViewById(R.id.detection_region_title_bar);
        titleBar.setCenterText(getString(detectionType == DETECTION_TYPE_LINE_CROSSING
                ? R.string.setting_detection_line_edit_title : R.string.setting_detection_region_edit_title))
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setRightTextAndListener(getString(R.string.common_finish), this);

        ImageView coverIv = (ImageView) findViewById(R.id.detection_region_cover_iv);
        String coverUri = appContext.devGetCoverUri(deviceId, channelId);
        // The picture is set only when a cover URI is stored; otherwise the ImageView keeps what
        // the layout gives it.
        if (!TextUtils.isEmpty(coverUri)) {
            coverIv.setImageURI(Uri.parse(coverUri));
        }
        areaLayout = (FrameLayout) findViewById(R.id.detection_region_area_layout);
        regionView = (LimitedRectangularRegionView) findViewById(R.id.detection_region_view);
        lineView = (LineCrossingView) findViewById(R.id.detection_line_view);
        if (detectionType == DETECTION_TYPE_LINE_CROSSING) {
            regionView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            lineView.setEditable(true);
            lineInfos = appContext.devGetLineCrossingDetectRegionInfos(deviceId, listType);
            // Posted so that it runs after the layout pass. Called directly in onCreate,
            // areaLayout would still report a width and height of 0.
            areaLayout.post(new Runnable() {
                @Override
                public void run() {
                    showLine();
                }
            });
        } else {
            regionView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            // Motion uses its own getter keyed by list type; the other types use the generic one
            // keyed by channel and type.
            regionInfos = detectionType == DETECTION_TYPE_MOTION
                    ? appContext.devGetMotionDetRegionInfos(deviceId, listType)
                    : appContext.devGetDetectionRegionInfo(deviceId, channelId, detectionType);
            areaLayout.post(new Runnable() {
                @Override
                public void run() {
                    showRegion();
                }
            });
        }
        // Unregistered in onDestroy before super.onDestroy.
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void showLine() {
        if (lineInfos == null || lineInfos.isEmpty()) {
            // no line yet: a horizontal line across the middle
            lineView.setLinePosition(2000, 5000, 8000, 5000, areaLayout.getWidth(), areaLayout.getHeight());
            lineView.setArrowDirection(LineCrossingView.DIRECTION_BOTH);
            return;
        }
        LineCrossingDetectRegionInfo info = lineInfos.get(0);
        // The stored points are passed with the area's pixel size, and the view places the line
        // from them.
        lineView.setLinePosition(info.getPt1X(), info.getPt1Y(), info.getPt2X(), info.getPt2Y(),
                areaLayout.getWidth(), areaLayout.getHeight());
        lineView.setArrowDirection(info.getDirection());
    }

    private void showRegion() {
        if (regionInfos == null || regionInfos.isEmpty()) {
            // no region yet: the whole picture
            regionView.setRegion(0, 0, 10000, 10000);
            return;
        }
        RegionInfo info = regionInfos.get(0);
        // RegionInfo keeps a corner and a size, while the view takes two corners: x 1000, y 2000,
        // width 3000, height 4000 becomes (1000, 2000, 4000, 6000).
        regionView.setRegion(info.getXCoor(), info.getYCoor(), info.getXCoor() + info.getWidth(),
                info.getYCoor() + info.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Any other click, that is the left Cancel, closes without setting a result.
        if (v == titleBar.getRightText()) {
            save();
        } else {
            finish();
        }
    }

    private void save() {
        if (detectionType == DETECTION_TYPE_LINE_CROSSING) {
            // Converted back with the current area size, the same size used when the line was
            // placed.
            int[] position = lineView.getLinePosition(areaLayout.getWidth(), areaLayout.getHeight());
            // With no stored line, the new info uses sensitivity 50, empty pan, tilt and zoom
            // strings, and vehicle enhance off. People enhance always comes from the intent.
            LineCrossingDetectRegionInfo old = lineInfos == null || lineInfos.isEmpty() ? null : lineInfos.get(0);
            ArrayList<LineCrossingDetectRegionInfo> infos = new ArrayList<>();
            infos.add(new LineCrossingDetectRegionInfo(position[0], position[1], position[2], position[3],
                    old != null ? old.getSensitivity() : 50, lineView.getArrowDirection(),
                    old != null ? old.getPositionPan() : "", old != null ? old.getPositionTilt() : "",
                    old != null ? old.getPositionZoom() : "", peopleEnhanceOn,
                    old != null && old.isVehicleEnhanceEnabled()));
            saveRequestId = appContext.devReqSetLineCrossingDetectRegionInfos(deviceId, infos, channelId, listType);
        } else {
            // The corners are rounded first and the size is taken from the rounded values: ltX
            // 999.6 and rbX 4000.4 give x 1000 and width 3000.
            int x = Math.round(regionView.getLtX());
            int y = Math.round(regionView.getLtY());
            ArrayList<RegionInfo> regions = new ArrayList<>();
            regions.add(new RegionInfo(x, y, Math.round(regionView.getRbX()) - x, Math.round(regionView.getRbY()) - y,
                    peopleEnhanceOn));
            if (detectionType == DETECTION_TYPE_MOTION) {
                // The motion and generic set calls take the channel and list type in different
                // argument orders.
                saveRequestId = appContext.devReqSetMotionDetRegionInfos(deviceId, regions, channelId, listType);
            } else {
                saveRequestId = appContext.devReqSetDetectionRegionInfo(deviceId, channelId, regions, detectionType, listType);
            }
        }
        // A positive id waits under the loading view for the event handler; 0 or a negative value
        // is looked up as an error message at once.
        if (saveRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(saveRequestId));
        }
    }

    /**
     * Puts the extras that onCreate reads; only the first element of each array is used. The
     * result reaches the fragment under requestCode.
     */
    public static void startForResult(Fragment fragment, long[] deviceIds, int listType, int[] channelIds,
                                      int detectionType, boolean peopleEnhanceOn, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SettingDetectionRegionActivity.class);
        intent.putExtra("extra_device_id", deviceIds);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelIds);
        intent.putExtra("setting_detection_type", detectionType);
        intent.putExtra("setting_people_enhance", peopleEnhanceOn);
        fragment.startActivityForResult(intent, requestCode);
    }
}
