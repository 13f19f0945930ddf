package com.jaltatia.ipc.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.TPSourceInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.MealSelectActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.OrderDetailActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.VideoUploadSettingActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingBindWeChatAccountOperationFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingDetectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingDeviceControlFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingFirmwareUpgradeFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingFishEyeInstallationStyleFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingGreeterFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingIPCWarningFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingIPCWarningModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingIPCWarningVoiceTypeFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingIlluminationIntensityFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingMsgNotificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingMsgPushEventTypeSelectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingNightVisionModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingRebootFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingStorageCardInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingSubscribeWeChatPublicAccountFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingVideoMsgFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingVoiceCallModeFragment;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageDetailActivity;
import com.jaltatia.ipc.ui.message.MessageEventListActivity;
import com.jaltatia.ipc.ui.message.MessageFragment;
import com.jaltatia.ipc.ui.message.MessageServiceListActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.PlaybackListBaseActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewCruiseSettingActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.ipc.ui.share.ShareMainActivity;
import com.jaltatia.ipc.ui.share.ShareSelectDeviceActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.ui.share.ShareToFriendsActivity;

import app.device.DeviceUtils;
import app.device.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DataRecordUtils {

    private static final String LOG_TAG = DataRecordUtils.class.getSimpleName();

    private static List<String> cloudStorageEventIds = new ArrayList<>();

    private static List<String> shareEventIds = new ArrayList<>();

    private static List<String> detyEventIds = new ArrayList<>();

    private static List<String> aiAssistantEventIds = new ArrayList<>();

    private static native void flushCacheNative();

    public static void flushCache() {
        flushCacheNative();
    }

    private static native void cancelTrackEventsNative(int eid);

    public static void cancelTrackEvents(int eid) {
        cancelTrackEventsNative(eid);
    }

    private static native int beginTrackEventNative(String eventName, String eventId);

    public static int beginTrackEvent(String eventName, String eventId) {
        return beginTrackEventNative(eventName, eventId);
    }

    private static native void trackEventPhaseNative(int type, int errorCode, String extra, long start, int phase, String options, Map<String, String> extraDimension);

    public static void trackEventPhase(int eid, boolean ret, String extra, long start, int phase, String options, Map<String, String> extraDimension) {
        int errorCode = 0;
        // Here errorCode is 1 when ret is true and 0 otherwise. That is the reverse of the usual
        // zero-means-success convention, so callers pass success as true.
        if (ret) {
            errorCode = 1;
        }
        trackEventPhaseNative(eid, errorCode, extra, start, phase, options, extraDimension);
    }

    private static native void endTrackEventNative(int eid, int errorCode, Map<String, String> result);

    public static void endTrackEvent(int eid, int errorCode, Map<String, String> result) {
        endTrackEventNative(eid, errorCode, result);
    }

    private static native void endTrackEventWithDurationNative(int eid, int errorCode, Map<String, String> result, long duration);

    private static native void trackPageShowNative(String eventId, String event, String activityPath, Map<String, String> extraDimension);

    private static native void startWithParamsNative(TPSourceInfo tpSourceInfo, String userId, String dataPath, int uploadInterval, boolean wifi3G, String imei, String tcapVersion, Set<String> eids);

    private static native void commonTrackEventNative(String eventId, String event, String activityPath, Map<String, String> extraDimension, int isCritical);

    public static void startTracking(TPSourceInfo tpSourceInfo, String userId, String dataPath, int uploadInterval, boolean wifi3G, String imei, String tcapVersion, Set<String> slowEids) {
        // The data directory is created before the native start, which gets the path to keep its
        // data. The result of mkdirs is not checked.
        File file = new File(dataPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        startWithParamsNative(tpSourceInfo, userId, dataPath, uploadInterval, wifi3G, imei, tcapVersion, slowEids);
        loadEventConfig(IPCApplication.INSTANCE);
    }

    public static void loadEventConfig(Context context) {
        // These lists replace the empty defaults only after loadEventConfig runs. Until then,
        // trackViewClick adds no enid or dety dimensions. Arrays.asList gives fixed-size lists, so
        // nothing may add to them.
        cloudStorageEventIds = Arrays.asList(context.getResources().getStringArray(R.array.events_need_cloud_storage_enid));
        shareEventIds = Arrays.asList(context.getResources().getStringArray(R.array.events_need_share_enid));
        detyEventIds = Arrays.asList(context.getResources().getStringArray(R.array.events_need_dety));
        aiAssistantEventIds = Arrays.asList(context.getResources().getStringArray(R.array.events_need_ai_assistant_enid));
    }


    public static StringBuilder getActivityPath(@NonNull Activity activity) {
        StringBuilder activityPath = new StringBuilder();
        LinkedList<Activity> stack = IPCApplication.INSTANCE.getActivityStack();
        if (stack != null && stack.size() > 0) {
            // This walks the activity stack from its first element and writes "/" before each
            // entry. MainActivity, DeviceSettingActivity and DeviceSettingModifyActivity
            // contribute the simple class name of their current fragment, which may be none,
            // leaving an empty segment. Every other activity contributes its own class name.
            for (int i = 0; i <= stack.size() - 1; i++) {
                activityPath.append("/");
                if (stack.get(i) instanceof MainActivity) {
                    if (((MainActivity) stack.get(i)).getCurrentFragment() != null) {
                        activityPath.append(((MainActivity) stack.get(i)).getCurrentFragment().getClass().getSimpleName());
                    }
                } else if (stack.get(i) instanceof DeviceSettingActivity) {
                    if (((DeviceSettingActivity) stack.get(i)).getSettingFragment() != null) {
                        activityPath.append(((DeviceSettingActivity) stack.get(i)).getSettingFragment().getClass().getSimpleName());
                    }
                } else if (stack.get(i) instanceof DeviceSettingModifyActivity) {
                    if (((DeviceSettingModifyActivity) stack.get(i)).getModifyFragment() != null) {
                        activityPath.append(((DeviceSettingModifyActivity) stack.get(i)).getModifyFragment().getClass().getSimpleName());
                    }
                } else {
                    activityPath.append(stack.get(i).getClass().getSimpleName());
                }
                // The walk stops early only when the given activity is the second-to-last entry,
                // which keeps the topmost entry out of the path. Otherwise the whole stack is
                // listed, whether or not the activity is on it. An empty stack gives an empty
                // path.
                if (i == stack.size() - 2 && stack.get(i) == activity) {
                    break;
                }
            }
            Logger.log(LOG_TAG, activityPath.toString());
            return activityPath;
        } else {
            return activityPath;
        }
    }


    public static void trackPage(String eid, String eventName, String path, Map<String, String> extraDimension) {
        fillCommonParams(eid, extraDimension);
        trackPageShowNative(eid, eventName, path, extraDimension);
    }

    public static void trackPayClick(@NonNull Activity activity, String eventId, String payType, int operand, HashMap<String, String> extraDimension) {
        if (!canTrack(activity)) {
            return;
        }
        if (eventId == null || eventId.isEmpty() || payType == null || payType.isEmpty()) {
            return;
        }
        String operands = "";
        // Operand 10 maps to the WeChat Pay label and 20 to the Alipay label. Any other value
        // leaves operands empty and nothing is tracked.
        if (operand == 10) {
            operands = activity.getString(R.string.operands_wechat_pay);
        } else if (operand == 20) {
            operands = activity.getString(R.string.operands_alipay);
        }
        if (operands.isEmpty()) {
            return;
        }
        // The id is built as "<eventId>.<payment label>.<click label>", with payType sent as the
        // event name.
        eventId = eventId.concat(".").concat(operands).concat(".").concat(activity.getString(R.string.action_click));
        Logger.log(LOG_TAG, eventId);
        trackEvent(eventId, payType, getActivityPath(activity).toString(), extraDimension);
    }

    public static void trackPageShow(String currentPageName, @NonNull Activity activity, String eid, HashMap<String, String> extraDimension) {
        if (!canTrack(activity)) {
            return;
        }
        if (currentPageName == null || currentPageName.isEmpty() || eid == null || eid.isEmpty()) {
            return;
        }
        String eventId = currentPageName + "." + activity.getString(R.string.action_show);
        Logger.log(LOG_TAG, eventId);
        trackPage(eventId, eid, getActivityPath(activity).toString(), extraDimension);
    }

    public static void trackActivityEvent(String eid, String event, @NonNull Activity activity, HashMap<String, String> extraDimension) {
        if (!canTrack(activity)) {
            return;
        }
        if (eid == null || eid.isEmpty() || event == null || event.isEmpty()) {
            return;
        }
        Logger.log(LOG_TAG, eid);
        trackEntranceEvent(eid, activity);
        trackEvent(eid, event, getActivityPath(activity).toString(), extraDimension);
    }

    public static void trackNamedActivityEvent(String pageName, String eventName, String event, @NonNull Activity activity, HashMap<String, String> extraDimension) {
        if (!canTrack(activity)) {
            return;
        }

        // The page name is null for activities that getPageName does not map, and those activities
        // record no named event.
        String pageNameId = getPageName(activity);

        if (pageNameId == null || pageNameId.isEmpty() || pageName == null || pageName.isEmpty() || eventName == null || eventName.isEmpty() || event == null || event.isEmpty()) {
            return;
        }
        // The id is built as "<page>.<pageName>.<eventName>". In landscape the page part carries
        // the "L" prefix.
        String enid = pageNameId.concat(".").concat(pageName).concat(".").concat(eventName);
        Logger.log(LOG_TAG, pageNameId.concat(".").concat(pageName).concat(".").concat(eventName));
        trackEntranceEvent(enid, activity);
        trackEvent(enid, event, getActivityPath(activity).toString(), extraDimension);
    }

    public static void trackEntranceEvent(String eid, @NonNull Activity activity) {
        if (!canTrack(activity)) {
            return;
        }
        // If eid is listed as an entrance for cloud storage, AI assistant or paid sharing, it is
        // saved so later click events on that flow can report it as their "enid". A later entrance
        // overwrites the stored one.
        List<String> cloudStoragePageTag = Arrays.asList(activity.getResources().getStringArray(R.array.cloud_storage_enid));
        List<String> cloudAIPageTag = Arrays.asList(activity.getResources().getStringArray(R.array.ai_assistant_enid));
        List<String> sharePageTag = Arrays.asList(activity.getResources().getStringArray(R.array.paid_share_service_enid));
        if (cloudStoragePageTag != null && (cloudStoragePageTag.contains(eid))) {
            AppPreferences.putString(activity, "cloud_storage_entrance_event", eid);
        }
        if (cloudAIPageTag != null && (cloudAIPageTag.contains(eid))) {
            AppPreferences.putString(activity, "cloud_ai_entrance_event", eid);
        }
        if (sharePageTag != null && (sharePageTag.contains(eid))) {
            AppPreferences.putString(activity, "share_pay_entrance_event", eid);
        }
    }

    /**
     * Whether the activity is a BaseActivity with event tracking enabled.
     */
    public static boolean canTrack(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isTrackEnabled();
        }
        return false;
    }

    public static void trackViewClick(@NonNull Activity activity, View rootView, String event, long delay, float diffX, float diffY, int x, int y, String dety) {
        if (!canTrack(activity)) {
            return;
        }

        View vs = findClickableViewAt(rootView, x, y);
        // Only an enabled, tagged, clickable or long-clickable view is tracked. Its tag string
        // becomes the second part of the event id.
        if (vs != null && vs.getTag() != null
                && vs.isEnabled() && (vs.isClickable() || vs.isLongClickable())) {
            String pageName = DataRecordUtils.getPageName(activity);
            if (pageName == null || pageName.isEmpty() || vs.getTag().toString().isEmpty()) {
                return;
            }
            String action = pageName.concat(".").concat(vs.getTag().toString());
            int mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            String eventId = "";

            // A touch that moved more than the touch slop on either axis is taken as a drag and
            // produces no event.
            if (Math.abs(diffX) <= mTouchSlop && Math.abs(diffY) <= mTouchSlop) {
                // A press held at least the long-press timeout on a view with a long-click
                // listener is recorded as a long click.
                if (hasListener(vs, "mOnLongClickListener")) {
                    if (delay >= ViewConfiguration.getLongPressTimeout()) {
                        eventId = action.concat(".").concat(activity.getString(R.string.action_long_click));
                    }
                }
                // This check comes after the long-click check and wins when it applies. So a view
                // with a click listener records a click if it has no long-click listener or the
                // press was shorter than the timeout.
                if (vs.hasOnClickListeners()) {
                    if (!hasListener(vs, "mOnLongClickListener")
                            || delay < ViewConfiguration.getLongPressTimeout()) {
                        eventId = action.concat(".").concat(activity.getString(R.string.action_click));
                    }
                }
            }

            if (eventId.isEmpty()) {
                return;
            }

            Logger.log(LOG_TAG, eventId);
            trackEntranceEvent(eventId, activity);
            HashMap<String, String> extra = new HashMap<>();
            // When an event id is in more than one of these lists, the later put of "enid" wins:
            // the AI-assistant entrance over the share entrance, and the share entrance over the
            // cloud-storage entrance.
            if (!cloudStorageEventIds.isEmpty() && cloudStorageEventIds.contains(eventId)) {
                extra.put("enid", AppPreferences.getString(activity, "cloud_storage_entrance_event", ""));
            }
            if (!shareEventIds.isEmpty() && shareEventIds.contains(eventId)) {
                extra.put("enid", AppPreferences.getString(activity, "share_pay_entrance_event", ""));
            }
            if (!detyEventIds.isEmpty() && detyEventIds.contains(eventId)) {
                extra.put("dety", dety);
            }
            if (!aiAssistantEventIds.isEmpty() && aiAssistantEventIds.contains(eventId)) {
                extra.put("enid", AppPreferences.getString(activity, "cloud_ai_entrance_event", ""));
            }
            trackEvent(eventId, event, getActivityPath(activity).toString(), extra);
        }
    }

    public static boolean hasListener(View view, String listenerName) {
        boolean hasListener = false;
        if (view == null) {
            return false;
        }
        try {
            // This reads the framework's private View.mListenerInfo and then the named field
            // inside it. Any missing class or field is logged and counts as no listener. A view
            // whose listener info was never created also counts as no listener.
            Class viewClass = Class.forName("android.view.View");
            Field listenerInfo = null;
            if (viewClass != null) {
                listenerInfo = viewClass.getDeclaredField("mListenerInfo");
            }
            Object object = null;
            if (listenerInfo != null) {
                listenerInfo.setAccessible(true);
                object = listenerInfo.get(view);
            }
            Class listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field field = null;
            if (listenerInfoClass != null) {
                field = listenerInfoClass.getDeclaredField(listenerName);
            }
            if (field != null && object != null) {
                field.setAccessible(true);
                hasListener = field.get(object) != null;
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }
        return hasListener;
    }

    public static boolean isPointInView(View view, int x, int y) {
        boolean ret = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // The bounds are strict, so a point exactly on the view's edge is outside it.
            // Coordinates are screen coordinates, the same frame getLocationOnScreen uses.
            if (x > left && x < right && y > top && y < bottom) {
                ret = true;
            }
        }
        return ret;
    }

    public static View findClickableViewAt(View parent, int x, int y) {
        View v = null;
        if (isPointInView(parent, x, y) && parent.getVisibility() == View.VISIBLE) {
            if (parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent;
                // Children are searched from last to first, the topmost child first, and the first
                // hit that is enabled and tagged or has a listener is used. With no such child,
                // the visible parent itself is returned even if it is not clickable, and callers
                // check that.
                for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                    View tmp = vp.getChildAt(i);
                    tmp = findClickableViewAt(tmp, x, y);
                    if (tmp == null) {
                        continue;
                    } else if (tmp.isEnabled() &&
                            (tmp.getTag() != null || (tmp.isClickable() && tmp.hasOnClickListeners()) || tmp.isLongClickable() && hasListener(tmp, "mOnLongClickListener"))) {
                        v = tmp;
                        break;
                    }
                }
            }
            if (v == null) {
                v = parent;
            }
        }
        return v;
    }

    public static void setViewTag(Context context, @StringRes int StringId, View view) {
        if (view != null) {
            view.setTag(context.getString(StringId));
        }
    }

    public static String getPageName(@NonNull Activity activity) {
        boolean landscape = DeviceUtils.isLandscape(activity);
        String pageName = "";
        // Landscape pages get an "L" prefix so they are counted apart from portrait ones. For
        // example, a landscape preview page is "L" plus the preview page name.
        String prefix = landscape ? "L" : "";
        if (activity instanceof MainActivity) {
            Fragment fragment = ((MainActivity) activity).getCurrentFragment();
            if (fragment instanceof DeviceListFragment) /* 设备列表页 */ {
                pageName = activity.getString(R.string.online_device_list_fragment);
            } else if (fragment instanceof MessageFragment) /* 消息页 */ {
                pageName = activity.getString(R.string.message_fragment);
            } else if (fragment instanceof MineFragment) /* 我页 */ {
                pageName = activity.getString(R.string.mine_fragment);
            }
        } else if (activity instanceof ShareMainActivity) /* 我分享 */ {
            pageName = activity.getString(R.string.my_share_page);
        } else if (activity instanceof ShareDeviceDetailActivity) /* 分享详情 */ {
            pageName = activity.getString(R.string.share_detail_page);
        } else if (activity instanceof ShareServiceActivity) /* 分享服务 */ {
            pageName = activity.getString(R.string.share_service_page);
        } else if (activity instanceof ShareToFriendsActivity) /* 分享给好友 */ {
            pageName = ((ShareToFriendsActivity) activity).getSelectFriendPageTitle();
        } else if (activity instanceof ShareSelectDeviceActivity) /* 选择分享设备 */ {
            pageName = ((ShareSelectDeviceActivity) activity).getPageTitle();
        } else if (activity instanceof DeviceSettingActivity) /* 设置页 */ {
            pageName = activity.getString(R.string.setting_page);
        } else if (activity instanceof PlaybackListBaseActivity) /* 云视频列表页 */ {
            pageName = activity.getString(R.string.cloud_video_list_page);
        } else if (activity instanceof PreviewActivity) /* 预览页 */ {
            pageName = activity.getString(R.string.preview_activity);
        } else if (activity instanceof PlaybackActivity) /* 播放页 */ {
            pageName = activity.getString(R.string.playback_activity);
        } else if (activity instanceof CloudServiceActivity) /* 云服务页 */ {
            pageName = activity.getString(R.string.service_state);
        } else if (activity instanceof OrderDetailActivity) /* 订单详情 */ {
            pageName = ((OrderDetailActivity) activity).getDetailPageTitle();
        } else if (activity instanceof MealSelectActivity) /* 选套餐 */ {
            MealSelectActivity mealSelectActivity = (MealSelectActivity) activity;
            int serviceType = mealSelectActivity.getServiceType();
            // Service types 0 and 6 select the service page and 5 the AI products page. Every
            // other type falls through to the share meal page.
            if (serviceType == 0 || serviceType == 6) {
                pageName = activity.getString(R.string.service_selection);
            } else if (mealSelectActivity.getServiceType() == 5) {
                pageName = activity.getString(R.string.ai_products_page);
            } else {
                pageName = activity.getString(R.string.share_meal_select_page);
            }
        } else if (activity instanceof MessageServiceListActivity) /* 消息服务列表 */ {
            pageName = activity.getString(R.string.message_service_page);
        } else if (activity instanceof MessageEventListActivity) /* 设备消息列表 */ {
            pageName = activity.getString(R.string.message_device_msg_list_page);
        } else if (activity instanceof MessageDetailActivity) /* 设备消息详情 */ {
            pageName = activity.getString(R.string.message_device_msg_detail_page);
        } else if (activity instanceof VideoUploadSettingActivity) /* 视频上传设置 */ {
            pageName = activity.getString(R.string.video_upload_setting_page);
        } else if (activity instanceof DeviceAddEntranceActivity) /* 设备入网 */ {
            pageName = activity.getString(R.string.add_device);
        } else if (activity instanceof PreviewCruiseSettingActivity) /* 预览巡航规则页 */ {
            pageName = activity.getString(R.string.tour_rule_activity);
        } else if (activity instanceof DeviceSettingModifyActivity) /* 设置 */ {
            BaseModifyDeviceSettingInfoFragment fragment = ((DeviceSettingModifyActivity) activity).getModifyFragment();
            if (fragment instanceof SettingMsgNotificationFragment) /* 消息通知设置 */ {
                pageName = activity.getString(R.string.notification_page);
            } else if (fragment instanceof SettingMsgPushEventTypeSelectionFragment) /* 消息事件类型选择 */ {
                pageName = activity.getString(R.string.notification_type_page);
            } else if (fragment instanceof SettingBindWeChatAccountOperationFragment) /* 绑定微信 */ {
                pageName = activity.getString(R.string.notification_wechat_page);
            } else if (fragment instanceof SettingSubscribeWeChatPublicAccountFragment) /* 关注公众号 */ {
                pageName = activity.getString(R.string.notification_wechat_subscription_page);
            } else if (fragment instanceof SettingIPCWarningFragment) /* 提示音/灯设置 */ {
                pageName = activity.getString(R.string.ipc_alarm_page);
            } else if (fragment instanceof SettingIPCWarningModeFragment) /* 提示音/灯设置 */ {
                pageName = activity.getString(R.string.ipc_alarm_mode_page);
            } else if (fragment instanceof SettingIPCWarningVoiceTypeFragment) /* 报警声音设置 */ {
                pageName = activity.getString(R.string.ipc_alarm_sound_page);
            } else if (fragment instanceof SettingDetectionFragment) /* 对应报警事件设置 */ {
                int detectionType = ((SettingDetectionFragment) fragment).getDetectionType();
                // detection type codes; 100 is face comparison
                switch (detectionType) {
                    case 0:
                        pageName = activity.getString(R.string.motion_detection_page);
                        break;
                    case 1:
                        pageName = activity.getString(R.string.occlusion_detection_page);
                        break;
                    case 2:
                        pageName = activity.getString(R.string.region_intrusion_page);
                        break;
                    case 3:
                        pageName = activity.getString(R.string.human_recognition_page);
                        break;
                    case 4:
                        pageName = activity.getString(R.string.line_crossing_detection_page);
                        break;
                    case 5:
                        pageName = activity.getString(R.string.enter_region_page);
                        break;
                    case 6:
                        pageName = activity.getString(R.string.leave_region_page);
                        break;
                    case 7:
                        pageName = activity.getString(R.string.wander_detection_page);
                        break;
                    case 8:
                        pageName = activity.getString(R.string.people_gathering_page);
                        break;
                    case 9:
                        pageName = activity.getString(R.string.fast_moving_page);
                        break;
                    case 10:
                        pageName = activity.getString(R.string.park_detection_page);
                        break;
                    case 11:
                        pageName = activity.getString(R.string.things_leave_page);
                        break;
                    case 12:
                        pageName = activity.getString(R.string.things_take_page);
                        break;
                    case 13:
                        pageName = activity.getString(R.string.things_leave_take_page);
                        break;
                    case 14:
                        pageName = activity.getString(R.string.weak_focus_detection_page);
                        break;
                    case 15:
                        pageName = activity.getString(R.string.scene_change_page);
                        break;
                    case 16:
                        pageName = activity.getString(R.string.audio_exception_page);
                        break;
                    case 17:
                        pageName = activity.getString(R.string.face_detection_page);
                        break;
                    case 18:
                        pageName = activity.getString(R.string.car_detection_page);
                        break;
                    case 100:
                        pageName = activity.getString(R.string.face_comparison_page);
                        break;
                }
            } else if (fragment instanceof SettingDeviceControlFragment) /* 设备视角调整 */ {
                pageName = activity.getString(R.string.device_control_page);
            } else if (fragment instanceof SettingVoiceCallModeFragment) /* 对讲模式设置 */ {
                pageName = activity.getString(R.string.talk_mode_page);
            } else if (fragment instanceof SettingFishEyeInstallationStyleFragment) /* 鱼眼安装模式设置 */ {
                pageName = activity.getString(R.string.installation_page);
            } else if (fragment instanceof SettingNightVisionModeFragment) /* 灯光照明设置 */ {
                pageName = activity.getString(R.string.lighting_mode_page);
            } else if (fragment instanceof SettingIlluminationIntensityFragment) /* 有光照补光设置 */ {
                pageName = activity.getString(R.string.light_intensity_page);
            } else if (fragment instanceof SettingStorageCardInfoFragment) /* 存储卡信息设置 */ {
                pageName = activity.getString(R.string.local_storage_page);
            } else if (fragment instanceof SettingVideoMsgFragment) /* 视频信息 */ {
                pageName = activity.getString(R.string.video_msg_page);
            } else if (fragment instanceof SettingGreeterFragment) /* 迎宾 */ {
                pageName = activity.getString(R.string.greeter_page);
            } else if (fragment instanceof SettingFirmwareUpgradeFragment) /* 固件信息 */ {
                pageName = activity.getString(R.string.firmware_update_page);
            } else if (fragment instanceof SettingRebootFragment) /* 重启 */ {
                pageName = activity.getString(R.string.device_reboot_page);
            }
        } else if (activity instanceof CloudAIServiceActivity) /* ai 服务 */ {
            pageName = activity.getString(R.string.ai_service_page);
        }

        // Pages that are not mapped, including a detection type without a case, yield null rather
        // than an empty string, and callers check for that.
        if (pageName.isEmpty()) {
            return null;
        }
        return prefix.concat(pageName);
    }


    public static void trackEvent(String eid, String event, String path, Map<String, String> extraDimension) {
        fillCommonParams(eid, extraDimension);
        commonTrackEventNative(eid, event, path, extraDimension, 0);
    }

    public static void trackCriticalEvent(String eid, String event, String path, Map<String, String> extraDimension) {
        fillCommonParams(eid, extraDimension);
        // The last argument marks the event as critical (1), whereas trackEvent passes 0.
        commonTrackEventNative(eid, event, path, extraDimension, 1);
    }

    public static void trackAppOpen(@NonNull Context context, String eid) {
        if (eid == null || eid.isEmpty()) {
            return;
        }
        Logger.log(LOG_TAG, context.getString(R.string.application).concat(".").concat(context.getString(R.string.action_open)));
        // The app-open event is recorded as a page show with the root path "/".
        trackPage(context.getString(R.string.application).concat(".").concat(context.getString(R.string.action_open)), eid, "/", new HashMap<>());
    }

    private static void fillCommonParams(String eid, Map<String, String> extraDimension) {
        Map<String, String> params = RouterConfigCache.getInstance().getTrackInjectParams();
        // Nothing is injected without configured params. With no id list, the params go into every
        // event. With a list, they go only into events whose eid matches. The caller's map is
        // modified in place, so it must not be null or immutable.
        if (params == null || params.size() == 0) {
            return;
        }
        List<String> trackInjectEids = RouterConfigCache.getInstance().getTrackInjectIds();

        if (trackInjectEids != null && trackInjectEids.size() != 0) {
            for (String tmp : trackInjectEids) {
                if (TextUtils.equals(eid, tmp)) {
                    extraDimension.putAll(params); // same eid
                }
            }
        } else {
            extraDimension.putAll(params); // empty is same to all eid
        }
    }


    static public class TrackEvent {

        private int eventId;
        private int eventType;
        private TrackEvent parentEvent;
        private Date startDate;
        private String cloudIp;
        private Date stopRotateDate;
        private Date startRotateDate;
        private int state;
        private String rotateMode;
        private Timer timer;
        private String direction;
        private Date actionUpDate;
        private Map<String, String> params;
        private String deviceModel;

        public TrackEvent() {
            // reset() runs first because it sets eventId to -1. The id from the native begin call
            // must be assigned after it, or it would be overwritten.
            reset();
            eventId = DataRecordUtils.beginTrackEvent("Kernel.Motor", IPCApplication.INSTANCE.getAppContext().getUsername());
        }

        private void reset() {
            this.eventId = -1;
            this.cloudIp = "";
            this.rotateMode = "unknown";
            this.state = 5;
            parentEvent = null;
            startRotateDate = null;
            stopRotateDate = null;
            startDate = IpcUtils.getChinaCalendar().getTime();
            actionUpDate = null;
            params = new HashMap<>();
        }

        public boolean isActive() {
            // Native begin ids are treated as valid only when positive. The -1 set by reset() and
            // any non-positive value returned by begin count as inactive.
            return eventId > 0;
        }

        public void setCloudIp(String cloudIp) {
            this.cloudIp = cloudIp;
        }

        public void setRotateMode(String rotateMode) {
            this.rotateMode = rotateMode;
        }


        public void setState(int state) {
            // Every state, repeated or not, is passed on to the parent event, which applies it as
            // a real transition if its own state differs.
            if (parentEvent != null) {
                parentEvent.setState(state);
            }
            // Repeating the current state changes no timestamps and schedules no report here.
            if (state == this.state) {
                return;
            }

            // 4: rotation started, 5: rotation stopped
            switch (state) {
                case 4:
                    startRotateDate = IpcUtils.getChinaCalendar().getTime();
                    break;
                case 5:
                    stopRotateDate = IpcUtils.getChinaCalendar().getTime();
                    scheduleReport(0);
                    break;
            }

            this.state = state;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void markActionUp(String event) {
            // A second release before the earlier report fires cancels that pending timer, so only
            // the latest release's report goes out. Timer.cancel() also ends the timer's thread.
            if (actionUpDate != null) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            actionUpDate = IpcUtils.getChinaCalendar().getTime();
            this.rotateMode = event;
            // A release schedules the report 3 seconds out, which leaves time for the
            // stop-rotation state (5) to arrive. If state 5 comes first, setState reports at once
            // and reset() drops the event id, so this delayed report() finds the event inactive
            // and returns.
            scheduleReport(3);
        }

        public void scheduleReport(final int currentRotateDateSeconds) {
            if (currentRotateDateSeconds > 0) {
                // Only a positive delay goes through the Timer, which fires once after
                // currentRotateDateSeconds * 1000 ms on its own background thread, so report()
                // then runs off the caller's thread. Zero or a negative value reports at once on
                // the calling thread.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        report();
                    }
                }, currentRotateDateSeconds * 1000);
            } else {
                report();
            }
        }

        public void report() {
            // After reset() the id is -1, so a report that comes after the event was already ended
            // or cancelled does nothing. The same holds when the native begin call returned 0 or
            // less.
            if (!isActive()) return;
            params.clear();
            if (!cloudIp.isEmpty()) {
                params.put("cloudIP", cloudIp);
            }

            if (eventType == 0) {
                // A motor event is ended with a duration only when start, rotation start, rotation
                // stop and release were all seen. If any is missing, the native event is cancelled
                // rather than reported with partial timing.
                if (startRotateDate != null && stopRotateDate != null && startDate != null && actionUpDate != null) {
                    params.put("deviceModel", deviceModel);
                    params.put("rotateMode", rotateMode);
                    // Times are offsets in milliseconds from startDate, the moment of construction
                    // or of the last reset. For example, start at t, rotation at t+120 ms and
                    // release at t+900 ms give startRotateTime "120" and actionUpTime "900".
                    params.put("startRotateTime", String.valueOf(startRotateDate.getTime() - startDate.getTime()));
                    params.put("actionUpTime", String.valueOf(actionUpDate.getTime() - startDate.getTime()));
                    params.put("direction", direction);
                    DataRecordUtils.endTrackEventWithDurationNative(eventId, eventType, params, stopRotateDate.getTime() - startDate.getTime());
                } else {
                    DataRecordUtils.cancelTrackEvents(eventId);
                }

            } else {
                DataRecordUtils.endTrackEvent(eventId, eventType, params);
            }
            // reset() sets eventId to -1 and does not begin a new native event, so this object
            // stays inactive after its first report and a new TrackEvent is needed for the next
            // one.
            reset();
        }

    }

    /**
     * The parent receives every state change passed to this event, so the two stay in step while
     * this one's state changes. The constructor has already begun a native event.
     */
    public static TrackEvent createTrackEvent(String deviceModel, TrackEvent parentEvent) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.deviceModel = deviceModel;
        trackEvent.parentEvent = parentEvent;
        return trackEvent;
    }
}
