package com.jaltatia.ipc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.device.Logger;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.media.AudioRecorder;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAudioInfo;
import com.jaltatia.media.jni.TPPlayerDisplayUtils;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.util.List;

/**
 * UI interface for preview and playback window management
 */

public class WindowController implements RenderComponent.OnProgramChangeListener {
    public static final String TAG = WindowController.class.getSimpleName();

    private long mNativePointer;
    private WindowControllerListener mWindowControllerListener;
    private RenderComponent[] mRenderComponents;
    private SparseArray<Integer> mUItoNativeIndexMap;

    //for micro phone
    private Handler mMainHandler;
    private AudioRecorder mMicrophoneRecorder;
    private RenderComponent mRenderComponentForMicrophone;
    private boolean mMicrophoneRecorderCreateFailure;

    public static final int DO_OPERATION_PARAMETER_DEFAULT_VALUE = -1;

    public static final int TPPLAYER_PARAM_PLAYMODE_NONE = 0;
    public static final int TPPLAYER_PARAM_PLAYMODE_PREVIEW = 1;
    public static final int TPPLAYER_PARAM_PLAYMODE_PLAYBACK = 2;

    public static final int AUDIO_DEFAULT_BITS_PER_SAMPLE = 16;
    public static final int AUDIO_SAMPLE_RATE_8K = 8000;
    public static final int AUDIO_SAMPLE_RATE_16K = 16000;
    public static final int AUDIO_DEFAULT_CHANNELS = 1;

    public static class ExtraCode {
        public static final int IPCWINDOW_EXTRA_INFO_DATA_RECV_CHANGED = 1;
    }

    public static class DeviceOrder {
        public static final int IPCWC_PLAY_NEW_DEVICE_ORDER_ASCENDING = 0;
        public static final int IPCWC_PLAY_NEW_DEVICE_ORDER_DESCENDING = 1;
    }

    public static class CallbackReason {
        public static final int IPCWC_CALLBACK_REASON_INQUIRE_CELLULAR = 0;
        public static final int IPCWC_CALLBACK_REASON_CELLULAR_USAGE_REMIND = 1;
    }

    public static class PcmCodec {
        public static final int TP_AVCODEC_PCM_ALAW = 0xD2;
        public static final int TP_AVCODEC_PCM_MULAW = 0xD3;
    }

    public static class VoiceCallMode {
        public static final int HALF_DUPLEX = 0;
        public static final int FULL_DUPLEX = 1;
    }

    public static final int OS_EXTRA_OPER_ID_CREATE_RC = 1;
    public static final int OS_EXTRA_OPER_ID_DELETE_RC = 2;
    public static final int OS_EXTRA_OPER_ID_UPDATE_RC = 3;

    public boolean isLensMaskEnabled(int index) {
        index = getNativeIndexByUIIndex(index);
        return isLensMaskEnableNative(mNativePointer, index);
    }

    public boolean isDeviceSupportSpeaker(int index) {
        return isDeviceSupportSpeakerNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPTZ(int index) {
        return isDeviceSupportPTZNative(mNativePointer, index);
    }

    public boolean isDeviceSupportMotor(int index) {
        return isDeviceSupportMotorNative(mNativePointer, index);
    }

    public boolean isDeviceSupportZoom(int index) {
        return isDeviceSupportZoomNative(mNativePointer, index);
    }

    public boolean isDeviceSinglePanRangeDirect(int index) {
        return isDeviceSinglePanRangeDirectNative(mNativePointer, index);
    }

    public boolean isDeviceSingleTiltRangDirect(int index) {
        return isDeviceSingleTiltRangDirectNative(mNativePointer, index);
    }

    public boolean isDeviceHasPlayBackPermission(int index) {
        return isDeviceHasPlayBackPermissionNative(mNativePointer, index);
    }

    public boolean isSharedDevice(int index) {
        return isSharedDeviceNative(mNativePointer, index);
    }

    public boolean isDeviceSupportMicrophone(int index) {
        return isDeviceSupportMicrophoneNative(mNativePointer, index);
    }

    public boolean isDeviceSupportMultiPointTour(int index) {
        return isDeviceSupportMultiPointTourNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPassengerFlow(int index) {
        return isDeviceSupportPassengerFlowNative(mNativePointer, index);
    }

    public boolean isDeviceSupportHeatMap(int index) {
        return isDeviceSupportHeatMapNative(mNativePointer, index);
    }

    public boolean isDeviceSupportManualAlarm(int index) {
        return isDeviceSupportManualAlarmNative(mNativePointer, index);
    }

    public boolean isDeviceSupportTourPark(int index) {
        return isDeviceSupportTourParkNative(mNativePointer, index);
    }

    public boolean isDeviceSupportGreeter(int index) {
        return isDeviceSupportGreeterNative(mNativePointer, index);
    }

    public boolean isDeviceSupportLensMask(int index) {
        return isDeviceSupportLensMaskNative(mNativePointer, index);
    }

    public int getDeviceVoiceCallMode(int index) {
        return getDeviceVoiceCallModeNative(mNativePointer, index);
    }

    public boolean isDeviceSupportCloudStorage(int index) {
        return isDeviceSupportCloudStorageNative(mNativePointer, index);
    }

    public boolean isDeviceSupportDownloadVideo(int index) {
        return isDeviceSupportDownloadVideoNative(mNativePointer, index);
    }

    public boolean isDeviceSupportManualCalibrate(int index) {
        return isDeviceSupportManualCalibrateNative(mNativePointer, index);
    }

    public boolean isDeviceSupportMediaEncrypt(int index) {
        return isDeviceSupportMediaEncryptNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPlayback(int index) {
        return isDeviceSupportPlaybackNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPlaybackScale(int index) {
        return isDeviceSupportPlaybackScaleNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPreset(int index) {
        return isDeviceSupportPresetNative(mNativePointer, index);
    }

    public boolean isDeviceSupportShare(int index) {
        return isDeviceSupportShareNative(mNativePointer, index);
    }

    public boolean isDeviceSupportPathTour(int index) {
        return isDeviceSupportPathTourNative(mNativePointer, index);
    }

    public boolean isDeviceSupportFisheye(int index) {
        return isDeviceSupportFishEyeNative(mNativePointer, index);
    }

    public boolean isDeviceSupportTourPlan(int index) {
        return isDeviceSupportTourPlanNative(mNativePointer, index);
    }

    public boolean isDeviceSupportScanTour(int index) {
        return isDeviceSupportScanTourNative(mNativePointer, index);
    }

    public int getDeviceType(int index) {
        index = getNativeIndexByUIIndex(index);
        return getDeviceTypeNative(mNativePointer, index);
    }

    public String getDeviceModel(int index) {
        return getDeviceModelNative(mNativePointer, index);
    }

    public long getDeviceId(int index) {
        return getDeviceIdNative(mNativePointer, index);
    }

    public String getDeviceName(int index) {
        return getDeviceNameNative(mNativePointer, index);
    }

    public String getDeviceAlias(int index) {
        return getDeviceAliasNative(mNativePointer, index);
    }

    public String getDeviceFirmwareVersion(int index) {
        return getDeviceFirmwareVersionNative(mNativePointer, index);
    }

    public String getDeviceHardwareVersion(int index) {
        return getDeviceHardwareVersionNative(mNativePointer, index);
    }

    public int getChannelId(int index) {
        return getChannelIdNative(mNativePointer, index);
    }

    public int getMainChannelId(int index) {
        return getMainChannelIdNative(mNativePointer, index);
    }

    public boolean isDeviceSupportSpeech(int index) {
        return isDeviceSupportSpeechNative(mNativePointer, index);
    }

    public int getSelectedWindow() {
        return getSelectedWindowNative(mNativePointer);
    }

    public boolean isWindowOccupied(int index) {
        return isWindowOccupiedNative(mNativePointer, index);
    }

    public int getForegroundWindowIndex() {
        return getForegroundWindowIndexNative(mNativePointer);
    }

    public int getForegroundWindowNum() {
        return getForegroundWindowNumNative(mNativePointer);
    }

    public int getValidDeviceNum() {
        return getValidDeviceNumNative(mNativePointer);
    }

    public int getValidDeviceIndexInDeviceList(int index) {
        return getValidDeviceIndexInDeviceListNative(mNativePointer, index);
    }

    public IPCAppBaseConstants.PlayerAllStatus getPlayerStatus(int index, boolean evenIfNotOccupied, boolean forAudioChannel) {
        index = getNativeIndexByUIIndex(index);
        return getPlayerStatusNative(mNativePointer, index, evenIfNotOccupied, forAudioChannel);
    }

    public boolean isDeviceSupportVAD(int index) {
        return isDeviceSupportVADNative(mNativePointer, index);
    }

    private native long getDataReceivedNative(long nativePointer);

    public long getDataReceived() {
        return getDataReceivedNative(mNativePointer);
    }

    public double getDataReceivedSpeed() {
        return getDataReceivedSpeedNative(mNativePointer);
    }

    public void clearDataReceivedRecord() {
        clearDataReceivedRecordNative(mNativePointer);
    }

    /**
     * The native pointer is stored before initCallbacksNative so native callbacks can be
     * registered against this instance; the main-thread Handler delivers them to the listener.
     */
    public WindowController(long nativePointer) {
        mNativePointer = nativePointer;
        initCallbacksNative(mNativePointer);
        mMainHandler = new Handler(Looper.getMainLooper());
        mMicrophoneRecorder = null;
        mMicrophoneRecorderCreateFailure = false;
        mRenderComponentForMicrophone = null;
        // Fixed at 64 window slots indexed by native window index; the scan in onProgramAdd uses
        // the same bound.
        mRenderComponents = new RenderComponent[64];
    }

    public static IPCAppBaseConstants.FinishReason getFinishReasonArgs(int finishReason, int responseCode) {
        return getFinishReasonArgsNative(finishReason, responseCode);
    }

    /**
     * 播放新设备
     * Plays a new device
     *
     * @param index 窗口编号
     * index window number
     * @param deviceOrder 设备顺序
     * deviceOrder the order of devices
     */
    public void playNewDevice(int index, int deviceOrder) {
        playNewDeviceNative(mNativePointer, index, deviceOrder);
    }

    private native void playNewDeviceNative(long nativePointer, int nativeIndex, int deviceOrder);

    public void setInitialUItoNativeIndexMap(SparseArray<Integer> UItoNativeIndexMap) {
        mUItoNativeIndexMap = UItoNativeIndexMap;
    }

    private native void deInitNative(long nativePointer);

    public void deInit() {
        deInitNative(mNativePointer);
    }

    public void loadPreviewWindowConfigFromDatabase() {
        loadPreviewWindowConfigFromDatabaseNative(mNativePointer);
    }

    /**
     * 窗口交换
     * Swaps two windows
     *
     * @param firstIndex  第一个窗口序号
     *                    firstIndex first window number
     * @param secondIndex 第二个窗口序号
     *                    secondIndex second window number
     */
    public void switchWindow(int firstIndex, int secondIndex) {
        // Without an index map the UI and native indexes are the same, so the Java component slots
        // and the native windows are swapped together to stay aligned.
        if (mUItoNativeIndexMap == null) {
            RenderComponent firstComponent = mRenderComponents[firstIndex];
            RenderComponent secondComponent = mRenderComponents[secondIndex];
            mRenderComponents[secondIndex] = firstComponent;
            mRenderComponents[firstIndex] = secondComponent;
            switchWindowNative(mNativePointer, firstIndex, secondIndex);
        } else {
            // with an index map only the UI-to-native mapping is swapped
            int firstNativeIndex = mUItoNativeIndexMap.get(firstIndex);
            int secondNativeIndex = mUItoNativeIndexMap.get(secondIndex);
            mUItoNativeIndexMap.put(firstIndex, secondNativeIndex);
            mUItoNativeIndexMap.put(secondIndex, firstNativeIndex);
        }
    }

    /**
     * 普通截图
     * Normal screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     */
    public void snapshotNormal(int UIIndex) {
        doOperation(new int[]{UIIndex}, 5);
    }

    /**
     * 普通截图
     * Normal screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     * @param mode 模式
     * mode mode
     */
    public void snapshotNormal(int UIIndex, int mode) {
        doOperation(new int[]{UIIndex}, 5, mode, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    /**
     * 预置点截图
     * Preset screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     */
    public void snapshotPreset(int UIIndex) {
        doOperation(new int[]{UIIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 1L);
    }

    /**
     * 热能图截图
     * Heat map screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     */
    public void snapshotHeatMap(int UIIndex) {
        doOperation(new int[]{UIIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 3L);
    }

    /**
     * 设置截图
     * Settings screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     */
    public void snapshotSetting(int UIIndex) {
        doOperation(new int[]{UIIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 4L);
    }

    /**
     * 鱼眼相机预置点截图
     * Fisheye camera preset screenshot
     *
     * @param UIIndex 窗口序号
     * UIIndex window number
     */
    public void snapshotFishEyePreset(int UIIndex) {
        doOperation(new int[]{UIIndex}, 5, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, 5L);
    }

    /**
     * 双摄像头普通截图
     * Two-camera normal screenshot
     *
     * @param UIIndices 窗口序号
     * UIIndices window number
     */
    public void snapshotDoubleSensorWithFishEye(int[] UIIndices) {
        doOperation(UIIndices, 5, 0, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    /**
     * 双摄像头普通截图
     * Two-camera normal screenshot
     *
     * @param UIIndices 窗口序号
     * UIIndices window number
     */
    public void snapshotDoubleSensorAsc(int[] UIIndices) {
        doOperation(UIIndices, 5, 1, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    /**
     * 双摄像头录像
     * Two-camera video recording
     *
     * @param UIIndices 窗口序号
     * UIIndices window number
     */
    public void recordDoubleSensorWithFisheye(int[] UIIndices) {
        doOperation(UIIndices, 7, 0, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    /**
     * 双摄像头录像
     * Two-camera video recording
     *
     * @param UIIndices 窗口序号
     * UIIndices window number
     */
    public void recordDoubleSensorAsc(int[] UIIndices) {
        doOperation(UIIndices, 7, 1, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    public void setWindowControllerListener(WindowControllerListener windowControllerListener) {
        mWindowControllerListener = windowControllerListener;
    }

    /**
     * 清除WindowControllerListener
     * Clear Window Controller Listener
     *
     * @param windowControllerListener WindowControllerListener listener
     */
    public void clearWindowControllerListener(WindowControllerListener windowControllerListener) {
        // Clears only when the caller still owns the listener, so a stale owner cannot remove one
        // that was set later.
        if (mWindowControllerListener == windowControllerListener) {
            mWindowControllerListener = null;
        }
    }

    public WindowControllerListener getWindowControllerListener() {
        return mWindowControllerListener;
    }

    public void setSelectedWindow(int UIIndex) {
        int nativeIndex = getNativeIndexByUIIndex(UIIndex);
        setSelectedWindowNative(mNativePointer, nativeIndex);
    }

    private native int getRequiredSampleRateForMicrophoneNative(long nativePointer, int index);

    private native long getFrameQueueForMicrophoneNative(long nativePointer);

    private native long getMessageQueueToRenderComponent4RenderEngineNative(long nativePointer, int index, boolean bMicrophone);

    private native long getMessageQueueFromRenderComponent4RenderEngineNative(long nativePointer, int index, boolean bMicrophone);

    private native long getMessageQueueToRenderComponent4PlayerEngineNative(long nativePointer, int index, boolean bMicrophone);

    private native long getMessageQueueFromRenderComponent4PlayerEngineNative(long nativePointer, int index, boolean bMicrophone);

    private native void setRenderAdapterNative(long nativePointer, int index, boolean bMicrophone, long renderAdapterRef);

    private int getRequiredSampleRateForMicrophone(int index) {
        return getRequiredSampleRateForMicrophoneNative(mNativePointer, index);
    }

    private long getFrameQueueForMicrophone() {
        return getFrameQueueForMicrophoneNative(mNativePointer);
    }

    private long getMessageQueueToRenderComponent4RenderEngine(int index, boolean bMicrophone) {
        return getMessageQueueToRenderComponent4RenderEngineNative(mNativePointer, index, bMicrophone);
    }

    private long getMessageQueueFromRenderComponent4RenderEngine(int index, boolean bMicrophone) {
        return getMessageQueueFromRenderComponent4RenderEngineNative(mNativePointer, index, bMicrophone);
    }

    private long getMessageQueueToRenderComponent4PlayerEngine(int index, boolean bMicrophone) {
        return getMessageQueueToRenderComponent4PlayerEngineNative(mNativePointer, index, bMicrophone);
    }

    private long getMessageQueueFromRenderComponent4PlayerEngine(int index, boolean bMicrophone) {
        return getMessageQueueFromRenderComponent4PlayerEngineNative(mNativePointer, index, bMicrophone);
    }

    public boolean isMicrophoneRecorderCreateFailure() {
        return mMicrophoneRecorderCreateFailure;
    }

    /**
     * The codec follows the device's sample rate: 16 kHz uses mu-law and any other rate uses
     * A-law, then rate, one channel and 16 bits follow as four ints.
     */
    public void startMicrophone(int UIIndex) {
        int sampleRate = getRequiredSampleRateForMicrophone(getNativeIndexByUIIndex(UIIndex));
        // 16 bytes hold exactly the four ints written below: codec, sample rate, channels and bits
        // per sample.
        TPByteArrayJNI audioConfig = new TPByteArrayJNI(16);
        if (sampleRate == AUDIO_SAMPLE_RATE_16K) {
            audioConfig.putInt(PcmCodec.TP_AVCODEC_PCM_MULAW);
        } else {
            audioConfig.putInt(PcmCodec.TP_AVCODEC_PCM_ALAW);
        }
        audioConfig.putInt(sampleRate);
        audioConfig.putInt(AUDIO_DEFAULT_CHANNELS);
        audioConfig.putInt(AUDIO_DEFAULT_BITS_PER_SAMPLE);
        doOperation(new int[]{UIIndex}, 138, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, audioConfig);
    }

    /**
     * Called from native code to create, delete or update render components.
     *
     * @param errorNo one of OS_EXTRA_OPER_ID_*
     */
    private void onOsExtraOperation(int[] index, int[] mask, int errorNo, boolean bMicrophoneCallback) {
        WindowControllerListener windowControllerListener = getWindowControllerListener();
        // Native may call back before a listener is set or after it is cleared; without a listener
        // there is no Context to build a RenderComponent with, so the whole operation is dropped.
        if (null == windowControllerListener) {
            Logger.d(TAG, "WindowControllerListener is null when onOsExtraOperation");
            return;
        }

        Logger.d(TAG, "onOsExtraOperation, OperationCode = " + errorNo + ", index.length = " + index.length);

        // An empty index array means nothing to create, delete or update, so the call returns
        // after logging.
        if (0 >= index.length) {
            return;
        }
        //for debug
        for (int i = 0; i < index.length; i++) {
            Logger.d(TAG, "index[" + i + "] = " + index[i]);
        }

        switch (errorNo) {
            case OS_EXTRA_OPER_ID_CREATE_RC: {
                for (int i : index) {

                    long toRenderCompQueue = getMessageQueueToRenderComponent4RenderEngine(i, bMicrophoneCallback);
                    long fromRenderCompQueue = getMessageQueueFromRenderComponent4RenderEngine(i, bMicrophoneCallback);
                    long toPlayerEngineQueue = getMessageQueueToRenderComponent4PlayerEngine(i, bMicrophoneCallback);
                    long fromPlayerEngineQueue = getMessageQueueFromRenderComponent4PlayerEngine(i, bMicrophoneCallback);

                    if ((0 == toRenderCompQueue) || (0 == fromRenderCompQueue) || (0 == toPlayerEngineQueue) || (0 == fromPlayerEngineQueue)) {
                        // All four queue handles must be non-zero before a RenderComponent is
                        // built; a single zero aborts the whole callback, so indexes after the
                        // failing one in the same batch get no component either.
                        Logger.d(TAG, "create RC failed because of invalid queue pointer!");
                        return;
                    }

                    RenderComponent renderComponent;

                    renderComponent = new RenderComponent(
                            new TPMessageQueueJNI(toRenderCompQueue),
                            new TPMessageQueueJNI(fromRenderCompQueue),
                            new TPMessageQueueJNI(toPlayerEngineQueue),
                            new TPMessageQueueJNI(fromPlayerEngineQueue),
                            this, windowControllerListener.onGetContext());

                    // The render adapter is handed to native before startThread so the native side
                    // can reach this component as soon as its thread starts running.
                    setRenderAdapterNative(mNativePointer, i, bMicrophoneCallback, renderComponent.getRenderAdapter());
                    renderComponent.startThread();

                    if (bMicrophoneCallback) {
                        Logger.d(TAG, "microphone: create RC for index: " + i);
                        mRenderComponentForMicrophone = renderComponent;
                    } else if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW) {
                        Logger.d(TAG, "preview: create RC for index: " + i);
                        mRenderComponents[i] = renderComponent;
                    } else {
                        for (int j : index) {
                            Logger.d(TAG, "playback: create RC for index: " + j);
                            mRenderComponents[j] = renderComponent;
                        }
                        return;
                    }
                }
                break;
            }
            case OS_EXTRA_OPER_ID_DELETE_RC: {
                for (int i : index) {
                    if (bMicrophoneCallback) {
                        // The microphone keeps a single component outside the window array, so
                        // every index in a microphone delete refers to that same field and only
                        // the first one releases it.
                        if (null != mRenderComponentForMicrophone) {
                            mRenderComponentForMicrophone.release();
                            Logger.d(TAG, "microphone: release RC for index: " + i);
                            mRenderComponentForMicrophone = null;
                            Logger.d(TAG, "microphone: set RC be null for index: " + i);
                        }
                    } else {
                        if (null != mRenderComponents[i]) {
                            Logger.d(TAG, "release RC");
                            mRenderComponents[i].release();
                        }

                        // In preview the display parameters are read from the component after
                        // release() and persisted before the slot is cleared; a slot that was
                        // never filled has no display parameters to persist.
                        if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW) {
                            int productId = getProgramId(i);
                            TPByteArrayJNI displayParams = (null != mRenderComponents[i]) ? mRenderComponents[i].getDisplayParams(productId) : null;

                            if (null != displayParams) {
                                writeDisplayParamToDatabase(mNativePointer, displayParams.getBufferPointer(), displayParams.size(), i);
                            }

                            Logger.d(TAG, "preview: set RC be null for index: " + i);
                            mRenderComponents[i] = null;
                        } else {
                            //playback: common render component
                            for (int j : index) {
                                Logger.d(TAG, "playback: set RC be null for index: " + j);
                                mRenderComponents[j] = null;
                            }
                            return;
                        }
                    }
                }
                break;
            }
            case OS_EXTRA_OPER_ID_UPDATE_RC: {
                for (int i : index) {
                    // Update only re-sends adapters for slots that already hold a component; empty
                    // slots are skipped rather than created.
                    if (mRenderComponents[i] != null) {
                        setRenderAdapterNative(mNativePointer, i, bMicrophoneCallback, mRenderComponents[i].getRenderAdapter());
                        Logger.i(TAG, "update render adapter, index:" + i);
                    }
                }
                break;
            }
        }
    }

    private TPAudioInfo getAudioInfo(int index) {
        return (TPAudioInfo) getAudioInfoNative(mNativePointer, index);
    }

    private native Object getAudioInfoNative(long nativePointer, int index);

    @Override
    public void onProgramAdd(final TPVideoView videoView, final int productId, final RenderComponent component) {
        Logger.d(TAG, "onProgramAdd");
        // Render components call this from their own threads, so the scan and the listener call
        // are moved to the main thread.
        mMainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        WindowControllerListener windowControllerListener = getWindowControllerListener();
                        if (null != windowControllerListener) {
                            // Scans all 64 slots for the component that raised the event and
                            // notifies at most once, for the first matching slot.
                            for (int i = 0; i < 64; i++) {
                                if (windowControllerListener.onGetIfMultiProgram()) {
                                    if (mRenderComponents[i] == component) {
                                        windowControllerListener.onProgramAddWithProgramId(productId, videoView);
                                        return;
                                    }
                                } else {
                                    if (mRenderComponents[i] == component) {
                                        // In playback a shared component sits in several slots, so
                                        // the program id picks the slot whose program matches; in
                                        // preview the first matching slot is enough.
                                        if (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PREVIEW || (getPlayMode() == TPPLAYER_PARAM_PLAYMODE_PLAYBACK) && getProgramId(i) == productId) {
                                            windowControllerListener.onProgramAdd(getUIIndexByNativeIndex(i), videoView);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            Logger.d(TAG, "WindowControllerListener is null when onProgramAdd");
                        }
                    }
                }
        );
    }

    public void doubleClick(int UIIndex, int x, int y) {
        // 12 bytes hold three ints: x, y and a trailing zero.
        TPByteArrayJNI parameterByteArray = new TPByteArrayJNI(12);

        parameterByteArray.putInt(x);
        parameterByteArray.putInt(y);
        parameterByteArray.putInt(0);

        doOperation(new int[]{UIIndex}, 24, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, parameterByteArray);
    }

    public void doubleTouch(int UIIndex, int touchType, int x1, int y1, int x2, int y2) {
        // 20 bytes hold five ints: the touch type, then x/y of the first and of the second point.
        TPByteArrayJNI parameterByteArray = new TPByteArrayJNI(20);

        parameterByteArray.putInt(touchType);
        parameterByteArray.putInt(x1);
        parameterByteArray.putInt(y1);
        parameterByteArray.putInt(x2);
        parameterByteArray.putInt(y2);

        doOperation(new int[]{UIIndex}, 23, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, parameterByteArray);
    }

    public void singleTouch(int UIIndex, int touchType, int x, int y) {
        // 12 bytes hold three ints: the touch type, x and y.
        TPByteArrayJNI parameterByteArray = new TPByteArrayJNI(12);

        parameterByteArray.putInt(touchType);
        parameterByteArray.putInt(x);
        parameterByteArray.putInt(y);

        doOperation(new int[]{UIIndex}, 22, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, parameterByteArray);
    }

    public void setForeground(int[] indexes, boolean isForeground, long flag) {
        indexes = getNativeIndexByUIIndex(indexes);

        setForegroundNative(mNativePointer, indexes, isForeground, flag);
    }

    /**
     * 执行 doOperation 操作
     *
     * @param indexes              窗口序号
     *                             Window sequence number
     * @param operationCode        操作代码
     *                             Operation code
     * @param mode                 模式
     *                             Mode
     * @param deviceOrder          设备顺序
     *                             Device order
     * @param aiApplicationType    附加参数
     *                             Additional parameter
     * @param operSpecificParamter 剩余处理参数
     *                             Remaining parameters
     */
    public void doOperation(int[] indexes, int operationCode, int mode, int deviceOrder, long aiApplicationType, TPByteArrayJNI operSpecificParamter) {
        // Indexes are translated from UI to native here, so callers of every doOperation overload
        // pass UI indexes.
        indexes = getNativeIndexByUIIndex(indexes);

        // Native receives the raw buffer address, or 0 when there is no operation-specific data;
        // the byte array must stay referenced until the native call returns.
        if (operSpecificParamter != null) {
            doOperationNative(mNativePointer, indexes, operationCode, mode, deviceOrder, aiApplicationType, operSpecificParamter.getBufferPointer());
        } else {
            doOperationNative(mNativePointer, indexes, operationCode, mode, deviceOrder, aiApplicationType, 0);
        }
    }

    /**
     * @param indexes       index of window
     * @param operationCode int
     * @param mode          int
     * @param deviceOrder   int
     * @param aiType        additional parameter
     */
    public void doOperation(int[] indexes, int operationCode, int mode, int deviceOrder, long aiType) {
        doOperation(indexes, operationCode, mode, deviceOrder, aiType, null);
    }

    public void doOperation(int[] indexes, int operationCode) {
        doOperation(indexes, operationCode, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE);
    }

    public boolean[] getPlaybackEventType() {
        return getPlaybackEventTypeNative(mNativePointer);
    }

    public void setPlaybackEventType(boolean bOperational, boolean bVoiceCall) {
        setPlaybackEventTypeNative(mNativePointer, bOperational, bVoiceCall);
    }

    public void setPlaybackType(int playbackType) {
        setPlaybackTypeNative(mNativePointer, playbackType);
    }

    public void setPreviewType(int previewType) {
        setPreviewTypeNative(mNativePointer, previewType);
    }

    public int updateSingleWindowConfig(int iWindowConfigIndex, int iDeviceListIndex, long[] lChannelIds, int[] piPresetIds, int[] piListType, long lStartTime, int iBeginPlayOrder, int iImageScaleType, boolean bIfChange) {
        return updateSingleWindowConfigNative(mNativePointer, iWindowConfigIndex, iDeviceListIndex, lChannelIds, piPresetIds, piListType, lStartTime, iBeginPlayOrder, iImageScaleType, bIfChange);
    }

    public int updateMultiWindowConfig(int iWindowConfigIndex, int iDeviceListIndex, long[] lChannelIds, int[] piPresetIds, int[] piListType, long lStartTime, int iBeginPlayOrder, int iImageScaleType, boolean bIfChange) {
        return updateMultiWindowConfigNative(mNativePointer, iWindowConfigIndex, iDeviceListIndex, lChannelIds, piPresetIds, piListType, lStartTime, iBeginPlayOrder, iImageScaleType, bIfChange);
    }

    public void setCellularUsageRemind(boolean isRemind) {
        setCellularUsageRemindNative(mNativePointer, isRemind);
    }

    public void setAllowCellular(boolean isAllow) {
        // -1 is passed as the reserved value when the caller gives none.
        setAllowCellular(isAllow, -1);
    }

    public void setAllowCellular(boolean isAllow, long lReserved) {
        setAllowCellularNative(mNativePointer, isAllow, lReserved);
    }

    public List<Integer> getFishEyeDeviceTopDisplayMode(int index) {
        return getFishEyeDeviceTopDisplayModeNative(mNativePointer, index);
    }

    public List<Integer> getFishEyeDeviceWallDisplayMode(int index) {
        return getFishEyeDeviceWallDisplayModeNative(mNativePointer, index);
    }

    public boolean isFishEyeDeviceSupportTopMode(int index) {
        return isFishEyeDeviceSupportTopModeNative(mNativePointer, index);
    }

    public boolean isFishEyeDeviceSupportWallMode(int index) {
        return isFishEyeDeviceSupportWallModeNative(mNativePointer, index);
    }

    public void setDisplayMode(int index, int mode) {
        doOperation(new int[]{index}, 32, mode, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, null);
    }

    public void setDisplayParams(int index, int params, TPByteArrayJNI data) {
        // Layout is a 4-byte length prefix followed by the raw data, so the buffer is data.size()
        // plus 4 bytes; for 100 data bytes it is 104.
        TPByteArrayJNI stringByteArray = new TPByteArrayJNI(data.size() + 4);
        stringByteArray.putInt(data.size());
        stringByteArray.putObject(data.getBufferPointer(), data.size());
        doOperation(new int[]{index}, 48, params, DO_OPERATION_PARAMETER_DEFAULT_VALUE,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, stringByteArray);
    }

    public float[] getFishEyeLocatorDevCoordinates(int index, boolean isPortrait, float touchX, float touchY, float fMinRatio) {
        int productId = getProgramId(index);

        // Returns null when there is no component for the window or no display parameters, so
        // callers must handle a missing result.
        if (!(mRenderComponents == null || mRenderComponents[index] == null)) {
            TPByteArrayJNI displayParams = mRenderComponents[index].getDisplayParams(productId);
            if (null != displayParams) {
                //skip the leading int field
                displayParams.getInt();
                double dewarpWidth = displayParams.getDouble();
                double dewarpHeight = displayParams.getDouble();
                double deviceX = displayParams.getDouble();
                double deviceY = displayParams.getDouble();

                float[] deviceCoordinates = TPPlayerDisplayUtils.TPDisplayTransferScreenCoordinatesToDevice(touchX, touchY, 0, (float) dewarpWidth, (float) dewarpHeight, isPortrait, (float) deviceX, (float) deviceY, 1.0f, 0, fMinRatio);
                //transform from range -1 to 1 into range 0 to 10000
                deviceCoordinates[0] = (deviceCoordinates[0] + 1.0f) * 10000.0f / 2.0f;
                deviceCoordinates[1] = (deviceCoordinates[1] + 1.0f) * 10000.0f / 2.0f;
                return deviceCoordinates;
            }
        }
        return null;
    }

    public float[] getFishEyeLocatorScreenCoordinates(int index, float x, float y, float fMinRatio) {
        //The device coordinate range is from 0 to 10000
        //Need to transform to screen coordinates, range is from -1 to 1
        x = (x * 2.0f - 10000.0f) / 10000.0f;
        y = (2.0f * y - 10000.0f) / 10000.0f;

        int productId = getProgramId(index);

        if (!(mRenderComponents == null || mRenderComponents[index] == null)) {
            TPByteArrayJNI displayParams = mRenderComponents[index].getDisplayParams(productId);

            if (null != displayParams) {
                //extract the corresponding parameters from the display parameter JNI byte array, skipping the leading int field
                displayParams.getInt();
                double dewarpWidth = displayParams.getDouble();
                double dewarpHeight = displayParams.getDouble();
                double deviceX = displayParams.getDouble();
                double deviceY = displayParams.getDouble();

                // Portrait is always passed as true here, unlike the screen-to-device direction,
                // which takes it from the caller.
                return TPPlayerDisplayUtils.TPDisplayTransferDeviceCoordinatesToScreen(x, y, 0, (float) dewarpWidth, (float) dewarpHeight, true, (float) deviceX, (float) deviceY, 1.0f, 0, fMinRatio);
            }
        }
        return null;
    }

    private int getProgramId(int index) {
        return getProgramIdNative(mNativePointer, index);
    }

    private int getPlayMode() {
        return getPlayModeNative(mNativePointer);
    }

    private void onStatusChange(int[] nativeIndexes, int[] events, boolean bMicrophoneCallback) {
        for (int i = 0; i < nativeIndexes.length; i++) {
            // The incoming array holds native indexes from native code, and this converts each one
            // to a UI index.
            int uiIndex = getUIIndexByNativeIndex(nativeIndexes[i]);
            int event = events[i];
            // getPlayerStatus maps the index again from UI to native, so it gets the UI index
            // computed above; isWindowOccupied does not map, so it gets the native index.
            IPCAppBaseConstants.PlayerAllStatus playerAllStatus = getPlayerStatus(uiIndex, true, bMicrophoneCallback);
            boolean bIsWindowOccupied = isWindowOccupied(nativeIndexes[i]);

            //for micro phone
            if (bMicrophoneCallback && bIsWindowOccupied) {
                mMicrophoneRecorderCreateFailure = false;
                // Only status changes whose module bits include 2 touch the recorder; any other
                // change leaves the current recorder alone.
                if ((playerAllStatus.statusChangeModule & 2) > 0) {
                    // Any channel status other than 2 stops and drops the recorder; status 2
                    // starts a fresh one.
                    if (playerAllStatus.channelStatus != 2) {
                        Logger.d(TAG, "microphone channel status: " + playerAllStatus.channelStatus);
                        if (null != mMicrophoneRecorder) {
                            mMicrophoneRecorder.stopRecording();
                            mMicrophoneRecorder = null;
                        }
                    } else {
                        Logger.d(TAG, "microphone playing");
                        try {
                            //close any existing recorder before creating a new one
                            if (null != mMicrophoneRecorder) {
                                mMicrophoneRecorder.stopRecording();
                                mMicrophoneRecorder = null;
                            }

                            if (null == mMicrophoneRecorder) {
                                int sampleRate = getRequiredSampleRateForMicrophone(nativeIndexes[i]);

                                mMicrophoneRecorder = AudioRecorder.createRecorder(new JNITPAVFrameQueue(getFrameQueueForMicrophone()), sampleRate);
                                mMicrophoneRecorder.startRecording();
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "Failed to create audio recorder");
                            mMicrophoneRecorder = null;
                            mMicrophoneRecorderCreateFailure = true;
                        }
                    }
                }
            }

            // Values are copied into finals because the Runnable runs later on the main thread and
            // Java requires captured locals to be effectively final.
            final int fUIIndex = uiIndex;
            final int fEvent = event;
            final boolean fbIsWindowOccupied = bIsWindowOccupied;
            final IPCAppBaseConstants.PlayerAllStatus fPlayerAllStatus = playerAllStatus;
            final boolean fBMicrophoneCallback = bMicrophoneCallback;

            // Each index gets its own post, so the listener sees one onStatusChange per entry, in
            // array order, on the main thread.
            mMainHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            WindowControllerListener windowControllerListener = getWindowControllerListener();
                            if (null != windowControllerListener) {
                                windowControllerListener.onStatusChange(fUIIndex, fEvent, fbIsWindowOccupied, fPlayerAllStatus, fBMicrophoneCallback);
                            }
                        }
                    }
            );
        }
    }

    /**
     * The result is cut to the smaller of the map size and the input length, so indexes past the
     * map size are dropped rather than translated.
     */
    private int[] getUIIndexByNativeIndex(int[] index) {
        if (mUItoNativeIndexMap == null) {
            return index;
        }
        int[] UIIndex = new int[Math.min(mUItoNativeIndexMap.size(), index.length)];
        for (int i = 0; i < UIIndex.length; i++) {
            UIIndex[i] = mUItoNativeIndexMap.keyAt(mUItoNativeIndexMap.indexOfValue(index[i]));
        }
        return UIIndex;
    }

    /**
     * Reverse lookup by value: indexOfValue returns -1 when the native index is not mapped, and
     * keyAt(-1) then throws, so every native index reported must appear in the map.
     */
    private int getUIIndexByNativeIndex(int index) {
        if (mUItoNativeIndexMap == null) {
            return index;
        }
        return mUItoNativeIndexMap.keyAt(mUItoNativeIndexMap.indexOfValue(index));
    }

    /**
     * Translates each UI index into a fresh array, leaving the caller's array unchanged; with no
     * map the same array is returned.
     */
    private int[] getNativeIndexByUIIndex(int[] index) {
        if (mUItoNativeIndexMap == null) {
            return index;
        }
        int[] nativeIndex = new int[index.length];
        for (int i = 0; i < index.length; i++) {
            nativeIndex[i] = mUItoNativeIndexMap.get(index[i]);
        }
        return nativeIndex;
    }

    /**
     * Translates a UI window index to the native one; with no map the two are the same. An
     * unmapped index returns null from the map and fails on unboxing.
     */
    private int getNativeIndexByUIIndex(int index) {
        if (mUItoNativeIndexMap == null) {
            return index;
        }
        return mUItoNativeIndexMap.get(index);
    }

    private void onExtraInfo(int extraCode, int lParam, long lParam2, double fParam3) {
        final int fExtraCode = extraCode;
        final int fLParam = lParam;
        final double fFParam3 = fParam3;
        final long fLParam2 = lParam2;

        //deliver on the main thread
        mMainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        WindowControllerListener windowControllerListener = getWindowControllerListener();
                        if (null != windowControllerListener) {
                            windowControllerListener.onExtraInfo(fExtraCode, fLParam, fLParam2, fFParam3);
                        }
                    }
                }
        );
    }

    /**
     * Native indexes are converted to UI indexes on the main thread when the callback is
     * delivered, not when it is received.
     */
    private void onConfirmNetwork(int nCallbackReason, int[] indexes, long lFileSize) {
        final int callbackReason = nCallbackReason;
        final int[] fIndexes = indexes;
        final long fLFileSize = lFileSize;

        //deliver on the main thread
        mMainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        WindowControllerListener windowControllerListener = getWindowControllerListener();
                        if (null != windowControllerListener) {
                            windowControllerListener.onConfirmNetwork(callbackReason, getUIIndexByNativeIndex(fIndexes), fLFileSize);
                        }
                    }
                }
        );
    }

    public List<PlaybackSearchVideoItemInfo> getSearchVideoResult(int index) {
        return getSearchVideoResultNative(mNativePointer, index);
    }

    public interface WindowControllerListener {

        /**
         * 当视频状态改变时执行回调处理
         * Callback processing when video status changes
         *
         * @param index               窗口序号
         *                            window number
         * @param event               事件
         *                            event
         * @param bIsWindowOccupied   窗口是否被占用
         *                            whether the window is occupied
         * @param channelStatus       播放器状态
         *                            player status
         * @param bMicrophoneCallback 是否为麦克风回调
         *                            whether this is a microphone callback
         */
        int onStatusChange(int index, int event, boolean bIsWindowOccupied,
                           IPCAppBaseConstants.PlayerAllStatus channelStatus, boolean bMicrophoneCallback);

        /**
         * @param callbackReason 回调原因，参见 CallbackReason
         *                       callbackReason callback reason, see CallbackReason
         * @param index          窗口序号
         *                       index window numbers
         * @param lFileSize      附加信息
         *                       lFileSize additional information
         */
        void onConfirmNetwork(int callbackReason, int[] index, long lFileSize);

        /**
         * 额外信息回调
         * Extra information callback
         *
         * @param nExtraCode 额外信息 ID，参见 ExtraCode
         *                   nExtraCode ID of extra information, see ExtraCode
         * @param lParam     附加信息
         *                   lParam additional information
         * @param lParam2    附加信息
         *                   lParam2 additional information
         * @param fParam3    附加信息
         *                   fParam3 additional information
         */
        void onExtraInfo(int nExtraCode, int lParam, long lParam2, double fParam3);

        /**
         * @param productId view对应节目id
         *                  productId program ID corresponding to the view
         * @param view      添加通道View
         *                  View to add the channel
         */
        int onProgramAddWithProgramId(int productId, TPVideoView view);

        boolean onGetIfMultiProgram();

        Context onGetContext();

        /**
         * 监听渲染引擎的窗口添加事件以添加窗口
         * Listening to the window add event of the rendering engine to add a window
         *
         * @param UIIndex 窗口序号
         *                UIIndex window number
         * @param view    窗口View
         *                View window view
         */
        int onProgramAdd(int UIIndex, TPVideoView view);
    }

    private native int getDeviceTypeNative(long nativePointer, int index);

    private static native IPCAppBaseConstants.FinishReason getFinishReasonArgsNative(int finishReason, int responseCode);

    private native String getDeviceModelNative(long nativePointer, int index);

    private native long getDeviceIdNative(long nativePointer, int index);

    private native String getDeviceNameNative(long nativePointer, int index);

    private native String getDeviceAliasNative(long nativePointer, int index);

    private native String getDeviceFirmwareVersionNative(long nativePointer, int index);

    private native String getDeviceHardwareVersionNative(long nativePointer, int index);

    private native int getChannelIdNative(long nativePointer, int index);

    private native int getMainChannelIdNative(long nativePointer, int index);

    private native boolean isDeviceHasPlayBackPermissionNative(long nativePointer, int index);

    private native boolean isSharedDeviceNative(long nativePointer, int index);

    private native boolean isDeviceSinglePanRangeDirectNative(long nativePointer, int index);

    private native boolean isDeviceSingleTiltRangDirectNative(long nativePointer, int index);

    private native boolean isDeviceSupportMicrophoneNative(long nativePointer, int index);

    private native boolean isDeviceSupportMultiPointTourNative(long nativePointer, int index);

    private native boolean isDeviceSupportPassengerFlowNative(long nativePointer, int index);

    private native boolean isDeviceSupportHeatMapNative(long nativePointer, int index);

    private native boolean isDeviceSupportManualAlarmNative(long nativePointer, int index);

    private native boolean isDeviceSupportTourParkNative(long nativePointer, int index);

    private native boolean isDeviceSupportGreeterNative(long nativePointer, int index);

    private native boolean isDeviceSupportLensMaskNative(long nativePointer, int index);

    private native int getDeviceVoiceCallModeNative(long nativePointer, int index);

    private native boolean isDeviceSupportCloudStorageNative(long nativePointer, int index);

    private native boolean isDeviceSupportDownloadVideoNative(long nativePointer, int index);

    private native boolean isDeviceSupportManualCalibrateNative(long nativePointer, int index);

    private native boolean isDeviceSupportMediaEncryptNative(long nativePointer, int index);

    private native boolean isDeviceSupportPlaybackNative(long nativePointer, int index);

    private native boolean isDeviceSupportPlaybackScaleNative(long nativePointer, int index);

    private native boolean isDeviceSupportPresetNative(long nativePointer, int index);

    private native boolean isDeviceSupportShareNative(long nativePointer, int index);

    private native boolean isDeviceSupportPathTourNative(long nativePointer, int index);

    private native boolean isDeviceSupportTourPlanNative(long nativePointer, int index);

    private native boolean isDeviceSupportScanTourNative(long nativePointer, int index);

    private native boolean isDeviceSupportSpeechNative(long nativePointer, int index);

    private native boolean isDeviceSupportSpeakerNative(long nativePointer, int index);

    private native boolean isDeviceSupportPTZNative(long nativePointer, int index);

    private native boolean isDeviceSupportMotorNative(long nativePointer, int index);

    private native boolean isDeviceSupportZoomNative(long nativePointer, int index);

    private native boolean isLensMaskEnableNative(long nativePointer, int index);

    private native boolean isDeviceSupportVADNative(long nativePointer, int index);

    private native void setNetworkTypeNative(long nativePointer, int networkType, String carrierType);

    private native void setForegroundNative(long nativePointer, int[] index, boolean ifForeground, long flag);

    private native void doOperationNative(long nativePointer, int[] index, int operationCode, int mode, int deviceOrder, long aiType, long pOperSpecificParamter);

    private native void setPlaybackEventTypeNative(long nativePointer, boolean bOperational, boolean bVoiceCall);

    private native void setPlaybackTypeNative(long nativePointer, int playbackType);

    private native void setPreviewTypeNative(long nativePointer, int playbackType);

    private native boolean[] getPlaybackEventTypeNative(long nativePointer);

    private native int getSelectedWindowNative(long nativePointer);

    private native void setSelectedWindowNative(long nativePointer, int index);

    private native boolean isWindowOccupiedNative(long nativePointer, int index);

    private native int getForegroundWindowIndexNative(long nativePointer);

    private native int getForegroundWindowNumNative(long nativePointer);

    private native int getValidDeviceNumNative(long nativePointer);

    private native int getValidDeviceIndexInDeviceListNative(long nativePointer, int index);

    private native void switchWindowNative(long nativePointer, int firstIndex, int nextIndex);

    private native int updateSingleWindowConfigNative(long nativePointer, int configIndex, int setSize, long[] pDevs, int[] pPresets, int[] pPlaybackType, long nTime, int nPlayIndex, int recPlanIndex, boolean bAutoConnect);

    private native int updateMultiWindowConfigNative(long nativePointer, int configIndex, int setSize, long[] pDevs, int[] pPresets, int[] pPlaybackType, long nTime, int nPlayIndex, int recPlanIndex, boolean bAutoConnect);

    private native int getProgramIdNative(long nativePointer, int nativeIndex);

    private native int getPlayModeNative(long nativePointer);

    private native IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int nativeIndex, boolean evenIfNotOccupied, boolean forAudioChannel);

    private native void loadPreviewWindowConfigFromDatabaseNative(long nativePointer);

    private native void setAllowCellularNative(long nativePointer, boolean bAllow, long lReserved);

    private native boolean isDeviceSupportFishEyeNative(long nativePointer, int index);

    private native List<Integer> getFishEyeDeviceTopDisplayModeNative(long nativePointer, int index);

    private native List<Integer> getFishEyeDeviceWallDisplayModeNative(long nativePointer, int index);

    private native boolean isFishEyeDeviceSupportTopModeNative(long nativePointer, int index);

    private native boolean isFishEyeDeviceSupportWallModeNative(long nativePointer, int index);

    private native void setCellularUsageRemindNative(long nativePointer, boolean bRemindUsage);

    private native void writeDisplayParamToDatabase(long nativePointer, long lStreamHandle, int appendLength, int startIndex);

    private native List<PlaybackSearchVideoItemInfo> getSearchVideoResultNative(long nativePointer, int startIndex);

    private native void initCallbacksNative(long nativePointer);

    private native void clearDataReceivedRecordNative(long nativePointer);

    private native double getDataReceivedSpeedNative(long nativePointer);

    private native int devReqSetPanoramaCloseUpAbsoluteMoveNative(long nativePointer, int channelId, int xPosition, int yPosition);

    public int devReqSetPanoramaCloseUpAbsoluteMove(int channelId, int xPosition, int yPosition) {
        return devReqSetPanoramaCloseUpAbsoluteMoveNative(mNativePointer, channelId, xPosition, yPosition);
    }
}
