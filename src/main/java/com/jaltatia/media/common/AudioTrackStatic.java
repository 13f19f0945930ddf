package com.jaltatia.media.common;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import app.device.Logger;

/**
 * Plays a whole PCM clip from memory in MODE_STATIC and reports the end through
 * AudioTrackStaticListener; set params, listener and bytes before start().
 */
public class AudioTrackStatic {
    private static final String TAG = AudioTrackStatic.class.getSimpleName();
    public static final int AUDIO_REDUNDANCE = 300 ;


    private AudioTrack mAudioTrack;
    private int mSampleRate = 16000;
    private int mNumberOfBits = 16;
    private int mChannelCount = 1;
    private byte[] mPCMBytes;
    private AudioTrackStaticListener mListener;

    public  interface AudioTrackStaticListener {
        void onFinish();
    }

    public void pause() {
        if (mAudioTrack != null){
            mAudioTrack.pause();
        }
    }

    public void play() {
        if (mAudioTrack != null){
            mAudioTrack.play();
        }
    }

    public void rePlay() {
        if (mAudioTrack != null) {
            // From API 23 the static buffer is reloaded in place; older levels rebuild the track
            // through release() and start().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioTrack.pause();
                mAudioTrack.reloadStaticData();
                // Marker is in frames: bytes * 8 divided by bits per sample times channel count,
                // e.g. 32000 bytes of 16-bit mono gives 16000 frames.
                mAudioTrack.setNotificationMarkerPosition(
                        mPCMBytes.length * 8 / (mNumberOfBits * mAudioTrack.getChannelCount()));
                mAudioTrack.play();
            }else {
                release();
                start();
            }
        }
    }

    public void release(){
        if (mAudioTrack != null){
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    public AudioTrackStatic setAudioParams(int sampleRate, int numberOfBits, int channelCount){
        mSampleRate = sampleRate;
        mNumberOfBits = numberOfBits;
        mChannelCount = channelCount;

        return this;
    }

    public AudioTrackStatic setListener(AudioTrackStaticListener listener) {
        mListener = listener;
        return this;
    }

    public AudioTrackStatic setPCMBytes(byte[] bytes) {
        mPCMBytes = bytes;

        return this;
    }

    public boolean start(){
        int channel;
        int encoding;

        switch(mChannelCount){
            case 1:
                channel = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channel = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                channel = AudioFormat.CHANNEL_OUT_DEFAULT;
                break;
        }
        switch(mNumberOfBits){
            // Falls through into case 16, so any depth other than 8 or 16 is stored and played as
            // 16-bit.
            default:
                // unsupported bit depth falls back to 16 bits
                mNumberOfBits = 16;
            case 16:
                encoding = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 8:
                encoding = AudioFormat.ENCODING_PCM_8BIT;
                break;
        }

        // The result is discarded; the static track is sized by the clip length instead.
        AudioTrack.getMinBufferSize(mSampleRate, channel, encoding);
        try {
            // Throws NullPointerException if setPCMBytes was never called; only
            // IllegalArgumentException is caught.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channel,encoding,
                    mPCMBytes.length, AudioTrack.MODE_STATIC);
        } catch (IllegalArgumentException e) {
            Log.d(TAG,"" + e);
            mAudioTrack = null;
            return false;
        }
        mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                Logger.log(TAG, "onMarkerReached, position = " +
                        (mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() : 0));
                if (mListener != null){
                    mListener.onFinish();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                Logger.log(TAG, "onPeriodicNotification");
            }
        });
        // In MODE_STATIC the whole clip must be written before play(), and the buffer size passed
        // to the constructor equals the clip length.
        mAudioTrack.write(mPCMBytes, 0, mPCMBytes.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioTrack.setNotificationMarkerPosition(
                    mPCMBytes.length * 8 / (mNumberOfBits * mAudioTrack.getChannelCount()));
        }else {
            // Below API 23 the marker sits AUDIO_REDUNDANCE bytes before the end, e.g. 32000 bytes
            // of 16-bit mono gives (32000-300)*8/16 = 15850 frames; a clip shorter than 300 bytes
            // gives a negative marker.
            mAudioTrack.setNotificationMarkerPosition((mPCMBytes.length-AUDIO_REDUNDANCE) * 8
                    / (mNumberOfBits * mAudioTrack.getChannelCount()));
        }

        mAudioTrack.play();

        return true;
    }
}
