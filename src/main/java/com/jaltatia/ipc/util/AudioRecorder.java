package com.jaltatia.ipc.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

public class AudioRecorder {
    private Thread recordThread;
    private boolean recording = false;
    private AudioRecord audioRecord;
    /**
     * Replaced by the minimum buffer size on each start.
     */
    private int bufferSize = 2048;
    private long startTime;
    /**
     * volatile so the recording thread sees stop() clear it.
     */
    private volatile boolean running = false;
    private Callback callback;

    /**
     * Records mono 16-bit PCM from the microphone at 8000 Hz.
     */
    public boolean start() {
        return startRecording(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Waits at most one second for the thread before stopping and releasing the recorder; start
     * again builds a new AudioRecord.
     */
    public void stop() {
        if (!recording) {
            return;
        }
        running = false;
        try {
            recordThread.interrupt();
            recordThread.join(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        audioRecord.release();

        recording = false;
        // Elapsed whole seconds, e.g. 2500 ms gives 2.
        long duration = (System.currentTimeMillis() - startTime) / 1000;
    }

    /**
     * Returns false without changes if a recording is already running.
     */
    public boolean startRecording(int audioSource, int sampleRateInHz,
                                  int channelConfig, int audioFormat) {
        if (recording) {
            return false;
        }
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        audioRecord.startRecording();
        running = true;
        recordThread = new Thread(new RecordingTask());
        recordThread.start();
        recording = true;

        startTime = System.currentTimeMillis();
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private class RecordingTask implements Runnable {
        @Override
        public void run() {
            if (callback != null) {
                callback.onStarted();
            }
            while (running) {
                // A fresh buffer per read, so a callback may keep the array it receives.
                byte[] buffer = new byte[bufferSize];
                int read = audioRecord.read(buffer, 0, bufferSize);
                if (callback != null) {
                    // Zero or negative reads are reported through onError and the loop keeps
                    // going.
                    if (read > 0) {
                        callback.onData(buffer, read);
                    } else {
                        callback.onError(new RuntimeException("Error When Read"));
                    }
                }
            }
            // onStopped runs on the recording thread once running becomes false.
            if (callback != null) {
                callback.onStopped();
            }
        }
    }

    public interface Callback {
        void onStarted();
        void onStopped();
        void onError(Exception e);
        void onData(byte[] data, int len);
    }
}
