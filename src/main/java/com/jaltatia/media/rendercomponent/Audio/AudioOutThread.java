package com.jaltatia.media.rendercomponent.Audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.media.common.MyHandlerThread;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.util.LinkedList;
import java.util.Queue;

public class AudioOutThread extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener {

    public AudioOutThread(TPAVFrameQueue audioFrameQueue, int seqNumOfRenderComponent, int programIndex, int renderMode, float volume) {
        mSeqNumOfRC = seqNumOfRenderComponent;
        mProgramIndex = programIndex;
        mAudioFrameQueue = audioFrameQueue;
        mCurVolume = volume;
        mNewVolume = volume;
        mCurRenderMode = renderMode;
        mNewRenderMode = renderMode;
        mCurVolumeCoefficient = 1f;
        mNewVolumeCoefficient = 1f;
        mFlushing = false;
        mPTSQueue = new LinkedList<>();
        mCurrentPTS = -1;
        mSamplesConsumed = 0;
        mAudioStartTime = 0;
        mBufferdSamples = 0;
        mCurTimeScale = 90000;
        mBufferdSamplesLock = new Object();
        mAudioTrackLock = new Object();
        mSyncInfo = new SyncInfo(-1, -1, -1, -1);
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "construct AudioTrackThread");
    }

    private boolean bChangedAudioFormat(int audioFormat, int bitRate, int channelCount) {
        return audioFormat != mCurSampleRate || channelCount != mCurChannelCount || bitRate != mCurNumberOfBits;
    }

    private void clearPTSQueue() {
        synchronized (mBufferdSamplesLock) {
            mPTSQueue.clear();
            mCurrentPTS = -1;
            mSamplesConsumed = 0;
            mBufferdSamples = 0;
        }
    }

    private boolean configure(int audioFormat, int bitRate, int channelCount) {
        int channelConfig;
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
                break;
        }

        int encodingBitrate;
        switch (bitRate) {
            case 8:
                encodingBitrate = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 16:
                encodingBitrate = AudioFormat.ENCODING_PCM_16BIT;
                break;
            default:
                // 不支持的位宽按16bit处理
                encodingBitrate = AudioFormat.ENCODING_PCM_16BIT;
                break;
        }

        // 获取设备最小buffer
        int bufferSize = AudioTrack.getMinBufferSize(mCurSampleRate, channelConfig, encodingBitrate);
        try {
            ///config audiotrack
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mCurSampleRate, channelConfig, encodingBitrate, bufferSize * 4, AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            mAudioTrack = null;
            return false;
        }
        // These fields are committed only after the AudioTrack was built. A failed configure
        // leaves mAudioTrack null, so run() retries on the next frame.
        mCurSampleRate = audioFormat;
        mCurNumberOfBits = bitRate;
        mCurChannelCount = channelCount;
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "CurSampleRate = " + mCurSampleRate + ", CurNumberOfBits = " + mCurNumberOfBits + ", CurChannelCount = " + mCurChannelCount);

        //setPlaybackPositionUpdateListener,主要利用这个函数获取播放音频流的时间戳
        mAudioTrack.setPlaybackPositionUpdateListener(this, mHandler);

        ///设置位置通知的周期（走samplePerNotificationPeriod多少个frame就会收到一次通知）
        mSamplesPerNotificationPeriod = mCurSampleRate / 100;
        mAudioTrack.setPositionNotificationPeriod(mSamplesPerNotificationPeriod);
        // A fresh track starts at playback position zero, so any bookkeeping from the old track
        // must go.
        clearPTSQueue();
        mAudioTrack.play();
        // 3: 静音播放
        if (mCurRenderMode == 3) {
            setVolume(AudioTrack.getMinVolume());
        } else {
            setVolume(mCurVolume);
        }
        return true;
    }

    private void setVolume(float volume) {
        if (mAudioTrack != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAudioTrack.setVolume(volume * mCurVolumeCoefficient);
            } else {
                mAudioTrack.setStereoVolume(volume * mCurVolumeCoefficient, volume * mCurVolumeCoefficient);
            }
        }
    }

    /**
     * Callers only publish the wanted state. run() applies it and copies it into the mCur fields,
     * so this blocks the caller until the writing loop has caught up, polling every millisecond.
     */
    private void waitForStateUnified() {
        // 4: 停止
        if (mNewRenderMode == 4 && mCurRenderMode != mNewRenderMode) {
            synchronized (mAudioTrackLock) {
                if (mAudioTrack != null) {
                    mAudioTrack.pause();
                }
            }
        }

        // If the writing loop has already exited, a pending change is never applied, so this loop
        // stops waiting.
        while (!mLoopEnded && (mCurRenderMode != mNewRenderMode || mCurVolume != mNewVolume || mFlushing || mCurVolumeCoefficient != mNewVolumeCoefficient)) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "Wait for target RenderMode = " + mNewRenderMode + ", and Volume = " + mNewVolume + "While sleep is interrupted." + e);
            }
        }
    }

    public SyncInfo getSyncInfo() {
        mSyncInfo.setAVStartTime(mAudioStartTime, 1);
        // The audio still buffered in the track, in milliseconds: written minus played samples,
        // times 1000, divided by the rate. For example, 4410 samples at 44100 Hz is 100 ms.
        // Skipped while no rate is known, to avoid dividing by zero.
        if (mCurSampleRate != 0)
            mSyncInfo.updateAudioInfo(mCurrentPTS, (mBufferdSamples - mSamplesConsumed) * 1000 / mCurSampleRate);
        return mSyncInfo;
    }

    public TPMessage handleMsg(TPMessage msg) {
        if (msg == null) { return null; }
        TPByteArray byteArray = msg.array();
        // Message payloads start 4 bytes into the array.
        byteArray.seek(4);
        switch (msg.getID()) {
            case 68026434:
                // 设置音量
                if (msg.getParam0() == 2) {
                    mNewVolume = (float) byteArray.getDouble();
                } else if (msg.getParam0() == 5) {
                    mNewVolumeCoefficient = (float) byteArray.getDouble();
                }
                break;
            case 15:
            case 31:
                ///这两种事件都是修改mAudioFrameQueue，方法：1新建、2廻收
                if (msg.getParam0() == 2 || msg.getID() == 31) {
                    // The native queue pointer sits 8 bytes further on.
                    byteArray.advance(8);
                    long audioFrameQueueNativePtr = byteArray.getLong();
                    //JNITPAVFrameQueue用于管理TPAVFrameQueue在JNI层的缓存区地址,所以可以用JNITPAVFrameQueue来实例化
                    if (audioFrameQueueNativePtr != 0 && audioFrameQueueNativePtr != mAudioFrameQueue.getNativePointer()) {
                        ///重新绑定不同的frameQueue时，会先暂停正在render的audioFrameQueue。
                        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "change audioFrameQueue");
                        // The mode in force before rebinding is saved, so it can be restored after
                        // the queue is swapped while paused.
                        int tempMode = mCurRenderMode;
                        if (mCurRenderMode == 1 || mCurRenderMode == 3) {
                            mNewRenderMode = 2;
                            waitForStateUnified(); ///改接之前先暂停
                        }
                        mAudioFrameQueue = new JNITPAVFrameQueue(audioFrameQueueNativePtr);
                        if (tempMode != mCurRenderMode) {
                            mNewRenderMode = tempMode;
                            waitForStateUnified(); ///改接之后再同步成改接前的状态
                        }
                    } else if (audioFrameQueueNativePtr == 0) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "stop audioOutThread");
                        // Pointer 0 means shutdown. The shared waitForStateUnified below waits for
                        // mode 4 to take effect.
                        mNewRenderMode = 4;//该函数最后一并执行
                    }
                }
                break;
            case 17:
                if (!mFlushing) {
                    mFlushing = true;
                }
                break;
            case 27:
                mNewRenderMode = byteArray.getInt();
                break;
            default:
                break;
        }
        waitForStateUnified();
        return null;
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) { }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
        if (mAudioStartTime == 0) {
            mAudioStartTime = TPBasicUtil.tpgettime() - mSamplesPerNotificationPeriod / mCurSampleRate;
        }
        long oldPTS = mCurrentPTS;
        synchronized (mBufferdSamplesLock) {
            mSamplesConsumed += mSamplesPerNotificationPeriod;

            AudioStreamBean audioStreamBean;
            // Whole frames that playback has already passed are popped. The leftover count is
            // carried into the first frame not yet finished, so mSamplesConsumed stays relative to
            // the head of mPTSQueue.
            while ((audioStreamBean = mPTSQueue.peek()) != null) {
                mSamplesConsumed -= audioStreamBean.numberSamples;
                if (mSamplesConsumed < 0) {
                    mSamplesConsumed += audioStreamBean.numberSamples;
                    // The PTS of the sample now playing is the bean's PTS plus the samples
                    // already consumed into it, converted to timescale ticks. For example, at
                    // 44100 Hz with a 90000 timescale, 441 samples into a frame adds
                    // 90000*441/44100 = 900 ticks.
                    mCurrentPTS = (audioStreamBean.pts + mCurTimeScale * mSamplesConsumed / mCurSampleRate);
                    break;
                } else {
                    mPTSQueue.poll();
                    mBufferdSamples -= audioStreamBean.numberSamples;
                }
            }
        }
        // The producer is woken only when the playing position moved to a new PTS.
        if (oldPTS != mCurrentPTS) {
            mAudioFrameQueue.notifyProducer();
        }
    }

    @Override
    public void run() {
        MyHandlerThread mCallbackThread = new MyHandlerThread("audio track callback");
        mCallbackThread.start();
        // mHandler is created on the callback thread itself, so the loop waits for it to appear
        // before any track is configured.
        while (mCallbackThread.mHandler == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "Wait for getting mHandler, while sleep is interrupted." + e);
                mLoopEnded = true;
                mCallbackThread.quit();
                return;
            }
        }
        mHandler = mCallbackThread.mHandler;
        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "handler is got, start audio track writing loop");
        byte[] dataStream = null;
        // The loop applies pending mode, volume and flush requests before touching frames. This
        // keeps every request from another thread handled on this thread only.
        while (!Thread.currentThread().isInterrupted()) {
            ///获取frame、播放、停止
            if (mCurRenderMode != mNewRenderMode) {
                switch (mNewRenderMode) {
                    case 3:
                        if (mAudioTrack != null) { setVolume(mAudioTrack.getMinVolume()); }
                    break;
                    case 1:
                        if (mAudioTrack != null) { mAudioTrack.play(); setVolume(mCurVolume); }
                        break;
                    case 2:
                        if (mAudioTrack != null) { mAudioTrack.pause(); }
                        break;
                    case 5:
                    case 4:
                        // Mode 5 only stops the track, while mode 4 also flushes and releases it.
                        // Both drop the reference, and the lock keeps waitForStateUnified from
                        // using a released track.
                        if (mAudioTrack != null) { synchronized (mAudioTrackLock) {
                                if (mNewRenderMode == 5) {
                                    mAudioTrack.stop();
                                } else {
                                    mAudioTrack.pause(); mAudioTrack.flush(); mAudioTrack.release();
                                } mAudioTrack = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                mCurRenderMode = mNewRenderMode;
            }

            ///变换音量,本质是修改audioTrackVolume
            if (mCurVolume != mNewVolume) { setVolume(mNewVolume); mCurVolume = mNewVolume; }
            if (mCurVolumeCoefficient != mNewVolumeCoefficient) {
                mCurVolumeCoefficient = mNewVolumeCoefficient;
                setVolume(mCurVolume);
            }

            //处理flush请求
            if (mFlushing) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "flush audio track");
                if (mAudioTrack != null) {
                    // After a flush, the notification period is set again and the PTS bookkeeping
                    // is reset, so positions count from the flushed state.
                    mAudioTrack.flush();
                    mAudioTrack.setPositionNotificationPeriod(mSamplesPerNotificationPeriod);
                }
                clearPTSQueue();
                mFlushing = false;
            }

            //获取audioFrame
            TPAVFrame firstReadyFrame;
            // Frames are pulled only in modes 1 and 3. Mode 3 still writes audio, just at minimum
            // volume, so timing keeps advancing.
            if (mCurRenderMode == 1 || mCurRenderMode == 3) {
                firstReadyFrame = mAudioFrameQueue.firstReadyFrame();
                if (firstReadyFrame != null) {
                    if (mCurTimeScale != firstReadyFrame.ptsTimeScale) {
                        mCurTimeScale = firstReadyFrame.ptsTimeScale;
                    }
                    // A change of rate, width or channels cannot be applied to an existing
                    // AudioTrack, so the old track is released and rebuilt below.
                    if (mAudioTrack != null && bChangedAudioFormat(firstReadyFrame.samplingFrequency, firstReadyFrame.numberOfBits, firstReadyFrame.numberOfChannels)) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "need change audio track");
                        synchronized (mAudioTrackLock) { mAudioTrack.release(); mAudioTrack = null; }
                    }
                    if (mAudioTrack == null) {
                        mCurSampleRate = firstReadyFrame.samplingFrequency;
                        mCurNumberOfBits = firstReadyFrame.numberOfBits;
                        mCurChannelCount = firstReadyFrame.numberOfChannels;
                        synchronized (mAudioTrackLock) {
                            if (!configure(firstReadyFrame.samplingFrequency, firstReadyFrame.numberOfBits, firstReadyFrame.numberOfChannels)) {
                                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "configure audio track failed, width = " + mCurSampleRate + ", ChannelCount = " + mCurChannelCount + ", BitRate = " + mCurNumberOfBits);
                            } else {
                                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "configure audio track successfully, width = " + mCurSampleRate + ", ChannelCount = " + mCurChannelCount + ", BitRate = " + mCurNumberOfBits);
                            }
                        }
                    }

                    if (mAudioTrack != null) {
                        //!!!!!!!!  获取并写入buffer, 使用阻塞模式
                        int inputBufferSize = firstReadyFrame.audioStream.remaining();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mAudioTrack.write(firstReadyFrame.audioStream, inputBufferSize, AudioTrack.WRITE_BLOCKING);
                        } else {
                            // Below Lollipop, the bytes are copied into a reused array, which is
                            // reallocated only when the frame size changes.
                            if (dataStream == null || dataStream.length != inputBufferSize) {dataStream = new byte[inputBufferSize];}
                            firstReadyFrame.audioStream.get(dataStream);
                            mAudioTrack.write(dataStream, 0, dataStream.length);
                        }
                        //audioFrame写入到AudioTrack之后会将audioFrame的pts、sampleNum存到bean中，然后将此bean输入到mPTSQueue.
                        AudioStreamBean audioStreamBean = new AudioStreamBean();
                        audioStreamBean.pts = firstReadyFrame.pts;
                        audioStreamBean.numberSamples = firstReadyFrame.numberSamples;
                        synchronized (mBufferdSamplesLock) {
                            mPTSQueue.offer(audioStreamBean);
                            mBufferdSamples += audioStreamBean.numberSamples;
                        }
                    }
                    // The frame is consumed even when no track could be configured, so a bad
                    // format does not stall the queue.
                    mAudioFrameQueue.advance();
                }
            } else if (mCurRenderMode == 4 || mCurRenderMode == 5) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramIndex, "AudioOutThread: jump out while");
                break;
            }
            // An interrupt during the sleep is restored, so the loop condition sees it and ends.
            try { Thread.sleep(1); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        mLoopEnded = true;
        mCallbackThread.quit();
    }
    private class AudioStreamBean {
        public long pts;
        public long numberSamples;
    }

    private TPAVFrameQueue mAudioFrameQueue;
    private float mCurVolume;
    private float mNewVolume;
    private float mCurVolumeCoefficient;
    private float mNewVolumeCoefficient;
    private int mSeqNumOfRC;
    private int mProgramIndex;
    private int mCurRenderMode;
    private int mNewRenderMode;
    private boolean mFlushing;
    private volatile boolean mLoopEnded;

    private AudioTrack mAudioTrack;
    private final Object mAudioTrackLock;
    private int mCurSampleRate;
    private int mCurChannelCount;
    private int mCurNumberOfBits;
    private int mSamplesPerNotificationPeriod;

    private Handler mHandler;
    private final Queue<AudioStreamBean> mPTSQueue;
    private long mCurrentPTS;
    private int mSamplesConsumed;
    private long mAudioStartTime;
    private int mBufferdSamples;
    private long mCurTimeScale;
    private final Object mBufferdSamplesLock;
    private SyncInfo mSyncInfo;
}
