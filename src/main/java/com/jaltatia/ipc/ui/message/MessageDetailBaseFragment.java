package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import app.device.Logger;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;

/**
 * 消息详情界面的Fragment基类
 */
public abstract class MessageDetailBaseFragment extends Fragment {

    /**
     * Only set when type is 1. messageBean is only set otherwise, so code that reads one must
     * check type first.
     */
    protected CallRecordBean callRecord;
    protected MessageBean messageBean;
    protected int type = 0;
    protected boolean isVideo;
    protected int position;
    protected int channelId;
    protected long deviceId;
    protected DeviceBean device;
    @LayoutRes
    protected int layoutId;
    protected IPCAppContext appContext;
    protected MessageDetailCallback callback;
    protected IPCAppEvent.AppEventHandler eventHandler;
    /**
     * Nothing shown here sets this to true; subclasses own the transition.
     */
    protected boolean ready = false;
    protected boolean cloudStorage;
    /**
     * Uses the runtime subclass name, so log lines identify the concrete fragment.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * 获取Fragment布局的ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutResId();

    /**
     * 判断当前是否处于放大状态
     *
     * @return 是否放大
     */
    public abstract boolean isZoomedIn();

    /**
     * 判断当前是否处于缩小状态
     *
     * @return 是否缩小
     */
    public abstract boolean isZoomedOut();

    /**
     * 判断当前缩放是否重置
     *
     * @return 是否重置
     */
    public abstract boolean isZoomReset();

    /**
     * 进入全屏模式
     */
    public abstract void enterFullScreen();

    /**
     * 退出全屏模式
     */
    public abstract void exitFullScreen();

    /**
     * 更新背景
     */
    public abstract void updateBackground();

    /**
     * 绑定视图控件
     *
     * @param view 当前视图
     */
    public abstract void bindViews(View view);

    /**
     * 设置播放或暂停状态
     *
     * @param play 是否播放
     */
    public abstract void setPlaybackState(boolean play);

    /**
     * 获取视图类型
     *
     * @return 当前 fragment 视图的类型
     */
    public abstract int getViewType();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 获取媒体源URL（如视频或云存储资源）
     *
     * @return 资源URL字符串
     */
    protected String getResourceUrl() {
        // Returns "" when no resource qualifies, for example for a video message that has no .ts
        // URL.
        String ret = "";
        for (String url : messageBean.getResources()) {
            // With cloud storage the first URL is taken whatever its extension, so order in the
            // list matters.
            if (messageBean.supportCloudStorage) {
                ret = url;
                break;
            }
            // 是.ts 直接返回
            if (url.toLowerCase().endsWith(".ts")) {
                ret = url;
                break;
            }
            // For a non-video message the first URL is always accepted, since the .ts branch above
            // already took .ts ones.
            if (!isVideo && !url.toLowerCase().endsWith(".ts")) {
                ret = url;
                break;
            }
        }
        return ret;
    }

    protected int getMessageType() {
        if (messageBean.isAIAssistantMsg()) {
            return 3;
        }
        // Unlike the activity version, playability here comes only from the is_video argument, not
        // from the resources.
        return isVideo ? 1 : 2;
    }

    protected void readArguments() {
        if (getArguments() != null) {
            // getInt defaults to 0 when absent, so arguments from buildArguments (type 0) always
            // take the message branch.
            type = getArguments().getInt("type");
            if (type == 1) {//语音来电
                callRecord = getArguments().getParcelable("event");
            } else {
                messageBean = (MessageBean) getArguments().getSerializable("event");
                boolean isOnLine = getArguments().getBoolean("deviceIsOnline");
                cloudStorage = getArguments().getBoolean("cloud_storage");
            }
            deviceId = getArguments().getLong("deviceIdLong");
            String devId = getArguments().getString("deviceId");
            channelId = getArguments().getInt("channelId");
            // The device is resolved after channelId is read, because the lookup needs it.
            device = DeviceStorageServiceHolder.getInstance().getDeviceBeanById(deviceId, 0, channelId);
            isVideo = getArguments().getBoolean("is_video");
            position = getArguments().getInt("position");
        }
    }

    protected boolean shouldReportLifecycle() {
        // Only the page the detail activity reports as foreground reacts to start and stop. Pages
        // kept alive off-screen stay silent.
        if (getActivity() instanceof MessageDetailActivity) {
            MessageDetailActivity activity = (MessageDetailActivity) getActivity();
            return activity.isForegroundFragment(this);
        } else {
            return false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setCallback(MessageDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID and appContext are set before initData, because subclasses' initData may rely
        // on them.
        layoutId = getLayoutResId();
        appContext = IPCApplication.instance.getAppContext();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldReportLifecycle()) {
            logEvent(MessageDetailBaseFragment.this + "onStart");
            // Playback starts automatically on start and stops on stop, but only for the
            // foreground page.
            setPlaybackState(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shouldReportLifecycle()) {
            logEvent(MessageDetailBaseFragment.this + "onStop");
            setPlaybackState(false);
        }
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public interface MessageDetailCallback {
        void onEnterFullScreen();

        void onExitFullScreen(boolean b);

        void onFullScreenChanged(boolean isFullScreen);
    }

    public void setVideoRotation(int rotation) {

    }

    protected static Bundle buildArguments(long deviceIdLong, String deviceId, int channelId, boolean isVideo, boolean isOnLine,
                                           MessageBean messageBean, int position, boolean cloudDeviceID) {
        Bundle bundle = new Bundle();
        bundle.putLong("deviceIdLong", deviceIdLong);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("channelId", channelId);
        bundle.putBoolean("is_video", isVideo);
        bundle.putBoolean("deviceIsOnline", isOnLine);
        bundle.putSerializable("event", messageBean);
        bundle.putInt("position", position);
        bundle.putBoolean("cloud_storage", cloudDeviceID);
        // Always 0: fragments built here are message details, never voice call records.
        bundle.putInt("type", 0);
        return bundle;
    }

    protected void logEvent(String log) {
        if (type == 1) {
            // The field dereferenced depends on type, matching which bean readArguments filled.
            Logger.d(logTag, log + "; callIndex = " + callRecord.getTimeStamp());
        } else {
            Logger.d(logTag, log + "; messageIndex = " + messageBean.getMessageIndex());
        }
    }

}
