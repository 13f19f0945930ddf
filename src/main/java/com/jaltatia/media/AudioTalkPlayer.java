package com.jaltatia.media;

import android.media.AudioFormat;

import app.device.Logger;

import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAudioInfo;
import com.jaltatia.media.jni.TPMediaPlayer;

/**
 * Player for audio talk.
 */
public class AudioTalkPlayer extends TPMediaPlayer {
    public AudioTalkPlayer(String uri) {
        super();
        this.uri = uri;
    }

    public boolean prepare() {
        // Player mode and thread must be set before the data-out and encoder setup that follows.
        setPlayMode (1);
        startThread();

        setDataOutUri(0, uri, 4);
        // Audio info here uses 8000 Hz, mono, 16 bits, matching the recorder made below.
        TPAudioInfo audioInfo = new TPAudioInfo(210, 8000, 1, 16);
        encodeSetMediaInfo (audioInfo, null);

        frameQueue = new JNITPAVFrameQueue();
        // The queue is shared: the recorder fills it and the speech encoder reads from it.
        frameQueue.allocAudioBuffers(1, 1024, 1);
        setEncoderFrameQueue(frameQueue, null);
        encoderConfigSpeech(1, frameQueue);
        procSetNS(0, 0, true);
        procSetEqualizer(0,0, true);
        procSetAGC(0,0, true);

        // Output is started before the recorder exists; if recorder creation fails, output is
        // stopped and the thread joined before returning false.
        encodeDataOutStart();
        try {
            recorder = AudioRecorder.createRecorderWithFormat(frameQueue, 8000,
                    1, AudioFormat.ENCODING_PCM_16BIT);
        } catch (Exception e) {
            Logger.error(TAG, "Failed to create audio recorder");
            encodeDataOutStop();
            joinThread();
            return false;
        }

        return true;
    }

    public void startRecording() {
        // Calling this after prepare returned false fails, because recorder stays null.
        recorder.startRecording();
    }

    @Override
    public void stop() {
        // Encoding stops and its thread is joined before the recorder is stopped and the queue
        // dropped.
        encodeDataOutStop();
        joinThread();
        if (recorder != null) {
            recorder.stopRecording();
        }
        recorder = null;
        frameQueue = null;
    }

    private String uri;
    private JNITPAVFrameQueue frameQueue;
    private AudioRecorder recorder;
}
