package com.jaltatia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import app.device.Logger;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.media.common.MyHandlerThread;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;

/**
 * AudioRecorder implements the {@link android.media.AudioRecord.OnRecordPositionUpdateListener} basing on {@link AudioRecord}
 */
public class AudioRecorder implements AudioRecord.OnRecordPositionUpdateListener {
    static {
        // Loaded in dependency order: the shared C++ runtime before the media library that links
        // to it.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TPMediaKit");
    }

    private static final String TAG = AudioRecorder.class.getSimpleName();
    /**
     * Ascending order matters: the first rate at or above the wanted one is tried first, then
     * higher ones.
     */
    private static final int SAMPLE_RATES[] = {8000, 16000, 44100};

    /**
     * Create a mono 16-bit audio recorder with the wanted sampling rate.
     */
    public static AudioRecorder createRecorder(TPAVFrameQueue frameQueue, int wantedSampleRate) throws Exception {
        return createRecorderWithFormat(frameQueue, wantedSampleRate, 1, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Create audio recorder with the wanted sampling rate, number of channels and encoding.
     * The first supported sampling rate not below the wanted one is used.
     */
    public static AudioRecorder createRecorderWithFormat(TPAVFrameQueue frameQueue, int wantedSampleRate,
                                                         int channels, int encoding) throws Exception {
        AudioRecorder recorder = null;
        int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
        // Any channel count other than 1 or 2 keeps the default input config.
        switch (channels) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
        }

        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            // A wanted rate above 44100 matches none, so this always ends in the exception below.
            if (SAMPLE_RATES[i] >= wantedSampleRate) {
                try {
                    recorder = new AudioRecorder(MediaRecorder.AudioSource.MIC,
                            SAMPLE_RATES[i], channelConfig, encoding, frameQueue);
                    Logger.info(TAG, "Getting recordering instance:" + SAMPLE_RATES[i]);
                    break;
                } catch (Exception e) {
                    Logger.error(TAG, "Failed to get recorder:" + SAMPLE_RATES[i], e);
                }
            }
        }
        if (recorder == null) {
            throw new Exception("Permission denied or no avail recorder");
        }
        return recorder;
    }

    /**
     * Construct an audio recorder with the audio source, sampling rate, channel configuration,
     * encoding and frame queue.
     */
    public AudioRecorder(int audioSource, int sampleRate, int channels, int encoding, TPAVFrameQueue frameQueue) throws Exception {
        mAudioSource = audioSource;
        mSampleRate = sampleRate;
        mChannels = channels;
        mEncoding = encoding;
        // Each buffer holds 10 ms of audio.
        mFrameDuration = 10;
        this.frameQueue = frameQueue;
        mRecording = false;
        configure();
    }

    /**
     * Start recording audio. Position callbacks are delivered on a separate handler thread
     * and {@link AudioRecorder.RecordThread} reads the audio data.
     *
     * @return 0
     */
    public int startRecording() {
        callbackThread = new MyHandlerThread("audio track callback");
        callbackThread.start();
        // Busy-waits until the handler thread has built its handler, which the listener needs.
        while (callbackThread.mHandler == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Logger.debug(TAG,  "Wait for getting mHandler, while sleep is interrupted." + e);
                callbackThread.quit();
                return 0;
            }
        }
        mAudioRecord.setRecordPositionUpdateListener(this, callbackThread.mHandler);
        int periodsPerSecond = 100; // will result in 10ms notification
        // Example: 16000 Hz / 100 = 160 frames per notification; 160*1000/16000 gives 10 ms.
        int notificactionPeriod = mSampleRate / periodsPerSecond;
        mBufferDuration = notificactionPeriod * 1000 / mSampleRate;
        mAudioRecord.setPositionNotificationPeriod(notificactionPeriod);
        mRecording = true;
        // Recording is flagged before the read thread starts, so its loop does not exit at once.
        mAudioRecord.startRecording();
        recordThread.start();
        Logger.debug(TAG, "Audio recorder start");
        return 0;
    }

    /**
     * Stop recording and clean the objects in related to audio recording.
     *
     * @return 0
     */
    public int stopRecording() {
        // Stopping before clearing the flag lets a blocked read return so the thread can be
        // joined.
        mAudioRecord.stop();
        mRecording = false;
        try {
            recordThread.join();
        } catch (InterruptedException ie) {
            Logger.debug(TAG, "", ie);
        }
        // Released only after the read thread has exited, so no read touches a released recorder.
        mAudioRecord.release();
        if (AcousticEchoCanceler.isAvailable()) {
            if (echoCanceler != null)
                echoCanceler.release();
        }
        if (NoiseSuppressor.isAvailable()) {
            if (noiseSuppressor != null)
                noiseSuppressor.release();
        }
        Logger.debug(TAG, "Audio recorder stopped");
        callbackThread.quit();
        return 0;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Only the first notification sets the clock, backdated by one buffer so the first samples
        // get their own capture time.
        if (mStartTimeUs == 0) {
            mStartTimeUs = TPBasicUtil.tpgetmicrosecond() - mBufferDuration * 1000;
            mNextTimestamp = mStartTimeUs;
        }
    }

    private void configure() throws Exception {

        switch (mEncoding) {
            case AudioFormat.ENCODING_PCM_16BIT:
                mBitsPerSample = 16;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                mBitsPerSample = 8;
                break;
            default:
                mBitsPerSample = 8;
                break;
        }
        // mChannels is an AudioFormat channel mask here, not a count.
        switch (mChannels) {
            case AudioFormat.CHANNEL_IN_DEFAULT:
            case AudioFormat.CHANNEL_CONFIGURATION_MONO:
                mNumOfChannels = 1;
                break;
            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
            case AudioFormat.CHANNEL_IN_STEREO:
                mNumOfChannels = 2;
                break;
            case AudioFormat.CHANNEL_IN_MONO:
                mNumOfChannels = 1;
                break;
            case AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK:
                mNumOfChannels = 2;
                break;
            default:
                throw new Exception("Invalid channel config");
        }
        // Example: 10 ms at 8000 Hz = 80 frames; mono 16-bit doubled gives 320 bytes.
        mFramesPerBuffer = mFrameDuration * mSampleRate / 1000;
        mBufferSize = 2 * mFramesPerBuffer * mNumOfChannels * mBitsPerSample / 8;
        if (mBufferSize < AudioRecord.getMinBufferSize(mSampleRate, mChannels, mEncoding)) {
            mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannels, mEncoding);
            Logger.debug(TAG, "Using min buffer size:" + mBufferSize);
            // Frames are recomputed from the larger minimum size, using the same 2x factor.
            mFramesPerBuffer = mBufferSize / (2 * mNumOfChannels * mBitsPerSample / 8);
        }
        mAudioRecord = new AudioRecord(mAudioSource, mSampleRate, mChannels, mEncoding, mBufferSize);
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new Exception("AudioRecord initialization failed:" + mAudioRecord.getState());
        }
        if (AcousticEchoCanceler.isAvailable()) {
            echoCanceler = AcousticEchoCanceler.create(mAudioRecord.getAudioSessionId());
            if (echoCanceler != null)
                echoCanceler.setEnabled(true);
        }
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(mAudioRecord.getAudioSessionId());
            if (noiseSuppressor != null)
                noiseSuppressor.setEnabled(true);
        }
        // Each read takes one buffer's worth of frames, half of the AudioRecord buffer size.
        mReadBuffSize = mFramesPerBuffer * mNumOfChannels * mBitsPerSample / 8;
        recordThread = new RecordThread();
    }

    private class RecordThread extends Thread {
        public RecordThread() {
            super("tp-recorder");
        }

        @Override
        public void run() {
            byte[] dropBuff = new byte[mReadBuffSize];
            Logger.debug(TAG, "Recording...");
            while (mRecording) {
                // Reads start only after the first position callback has set the timestamp, so
                // frames are never stamped 0.
                if (mNextTimestamp > 0) {
                    TPAVFrame inframe = frameQueue.appendPos(0);
                    if (inframe != null) {
                        int read = mAudioRecord.read(inframe.audioStream, mReadBuffSize);
                        if (read > 0) {
                            inframe.samplingFrequency = mSampleRate;
                            inframe.numberOfBits = mBitsPerSample;
                            inframe.numberOfChannels = mNumOfChannels;
                            // Counts samples over all channels, not frames per channel.
                            inframe.numberSamples = read / (mBitsPerSample / 8);
                            inframe.linesize = read;
                            inframe.time = mNextTimestamp;
                            inframe.timeScale = 1000000;
                            inframe.ptsTimeScale = 1000000;
                            inframe.format = 20;
                            // Advances by the bytes' duration in microseconds: 320 bytes, 16-bit
                            // mono at 8000 Hz, gives 20000 us.
                            mNextTimestamp += (8L * read * 1000000 / mBitsPerSample / mNumOfChannels / mSampleRate);
                            inframe.syncToNative();
                            frameQueue.append();
                            frameQueue.notifyConsumer();
                        }
                    } else {
                        // No free frame in the queue: read and discard the data
                        int read = mAudioRecord.read(dropBuff, 0, mReadBuffSize);
                        Logger.debug(TAG, "dropping data: " + read + ", mReadBuffSize = " + mReadBuffSize);
                    }
                }
            }
            Logger.debug(TAG, "Record exited");
        }
    }

    private AudioRecord mAudioRecord = null;
    private AcousticEchoCanceler echoCanceler = null;
    private NoiseSuppressor noiseSuppressor = null;
    private int mBufferSize;
    private int mFrameDuration;
    private int mFramesPerBuffer;
    private long mBufferDuration;
    private int mSampleRate;
    private int mChannels;
    private int mEncoding;
    private int mNumOfChannels;
    private int mBitsPerSample;
    private long mStartTimeUs = 0;
    private int mTimeScale = 1000000;
    private long mNextTimestamp = 0;
    private volatile boolean mRecording;
    private int mAudioSource;
    private int mReadBuffSize;
    private TPAVFrameQueue frameQueue;
    RecordThread recordThread;
    private MyHandlerThread callbackThread;
}
