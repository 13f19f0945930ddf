package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

/**
 * Audio parameters for a cloud voice file. All fields stay mutable after construction.
 */
public class CloudVoiceConfigBean {
    public static final String DEFAULT_FORMAT = "alaw";
    public static final int DEFAULT_SAMPLE_RATE = 8000;
    public static final int DEFAULT_BIT_WIDTH = 16;
    public static final int DEFAULT_CHANNEL = 0;

    private String mFormat;
    private int mSampleRate;
    private int mBitWidth;
    private int mChannel;


    public CloudVoiceConfigBean(String format, int sampleRate, int bitWidth, int channel) {
        mFormat = format;
        mSampleRate = sampleRate;
        mBitWidth = bitWidth;
        mChannel = channel;
    }

    /**
     * Returns a new instance on every call, so callers can modify the result without affecting the
     * defaults or other callers. Defaults are format "alaw", 8000 sample rate, bit width 16 and
     * channel 0.
     */
    public static CloudVoiceConfigBean getDefault() {
        return new CloudVoiceConfigBean(DEFAULT_FORMAT, DEFAULT_SAMPLE_RATE, DEFAULT_BIT_WIDTH, DEFAULT_CHANNEL);
    }

    public int getBitWidth() {
        return mBitWidth;
    }

    public int getChannel() {
        return mChannel;
    }

    public String getFormat() {
        return mFormat;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public void setBitWidth(int bitWidth) {
        mBitWidth = bitWidth;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "mFormat:" + mFormat +
                ", mSampleRate:" + mSampleRate +
                ", mBitWidth:" + mBitWidth +
                ", mChannel:" + mChannel +
                '}';
    }
}
