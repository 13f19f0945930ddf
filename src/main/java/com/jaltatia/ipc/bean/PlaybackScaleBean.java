package com.jaltatia.ipc.bean;

/**
 * A playback scale given as a numerator over a denominator. No check is made for a zero
 * denominator.
 */
public class PlaybackScaleBean {
    private int mNumerator;

    private int mDenominator;

    public PlaybackScaleBean(int numerator, int denominator) {
        mNumerator = numerator;
        mDenominator = denominator;
    }

    public int getDenominator() {
        return mDenominator;
    }

    public int getNumerator() {
        return mNumerator;
    }

    public void setDenominator(int denominator) {
        mDenominator = denominator;
    }

    public void setNumerator(int numerator) {
        mNumerator = numerator;
    }
}
