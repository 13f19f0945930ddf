package com.jaltatia.ipc.bean;

/**
 * Lamp and night vision capabilities plus the current settings of one device.
 */
public class LampBean {

    public static final int LAMP_TYPE_AUTO = 0;
    public static final int LAMP_TYPE_SCHEDULE = 1;
    public static final int LAMP_TYPE_OFF = 2;
    public static final int LAMP_TYPE_ON = 3;
    public static final int SWITCH_MODE_COMMON = 0;
    public static final int SWITCH_MODE_AUTO = 1;
    public static final int SWITCH_MODE_SCHEDULE = 2;
    /**
     * Bit flags combined in mSupportedNightVision. For example, 5 means the INF and WTL bits are
     * set.
     */
    public static final int NIGHT_VISION_MODE_MASK_INF = 1;
    public static final int NIGHT_VISION_MODE_MASK_MD = 2;
    public static final int NIGHT_VISION_MODE_MASK_WTL = 4;
    public static final int NIGHT_VISION_MODE_MASK_AUTO = 8;

    private boolean mIsSupportInfraredLamp;//是否支持红外灯
    private boolean mIsSupportWhiteLamp;// 是否支持白光灯
    private boolean mIsSupportSmartWhiteLamp;
    private int mWhiteLampMode;
    private int mWhiteLampLevel;
    private int mNightVisionType;
    private int mSupportedNightVision;
    private int mInfType;
    private int mWtlType;
    private int mSwitchMode;

    /**
     * The parameter names whiteLampAlarmMode and whiteLampBrightness are stored in mWhiteLampMode
     * and mWhiteLampLevel.
     */
    public LampBean(boolean isSupportInfraredLamp, boolean isSupportWhiteLamp, boolean isSupportSmartWhiteLamp, int whiteLampAlarmMode, int whiteLampBrightness, int nightVisionType, int supportedNightVision, int infType, int wtlType, int switchMode) {
        mIsSupportInfraredLamp = isSupportInfraredLamp;
        mIsSupportWhiteLamp = isSupportWhiteLamp;
        mIsSupportSmartWhiteLamp = isSupportSmartWhiteLamp;
        mWhiteLampMode = whiteLampAlarmMode;
        mWhiteLampLevel = whiteLampBrightness;
        mNightVisionType = nightVisionType;
        mSupportedNightVision = supportedNightVision;
        mInfType = infType;
        mWtlType = wtlType;
        mSwitchMode = switchMode;
    }

    public int getInfType() {
        return mInfType;
    }

    public int getNightVisionType() {
        return mNightVisionType;
    }

    public int getSwitchMode() {
        return mSwitchMode;
    }

    public int getWhiteLampLevel() {
        return mWhiteLampLevel;
    }

    public int getWhiteLampMode() {
        return mWhiteLampMode;
    }

    public int getWtlType() {
        return mWtlType;
    }

    public boolean isDayNightCommonMode() {
        return mSwitchMode == SWITCH_MODE_COMMON;
    }

    /**
     * True for AUTO, SCHEDULE or ON. False for OFF and for any value outside the constants.
     */
    public boolean isInfTypeOn() {
        return mInfType == LAMP_TYPE_AUTO || mInfType == LAMP_TYPE_SCHEDULE || mInfType == LAMP_TYPE_ON;
    }

    public boolean isSupportAutoNightVision() {
        return (mSupportedNightVision & NIGHT_VISION_MODE_MASK_AUTO) != 0;
    }

    /**
     * A zero mask counts as no mask reported, and support then follows the lamp flags. A nonzero
     * mask without the INF bit gives false, even when an infrared lamp is present.
     */
    public boolean isSupportInfNightVision() {
        if ((mSupportedNightVision & NIGHT_VISION_MODE_MASK_INF) != 0) {
            return true;
        } else
            return (mSupportedNightVision == 0 && isSupportInfraredLamp());
    }

    public boolean isSupportInfraredLamp() {
        return mIsSupportInfraredLamp;
    }

    /**
     * The zero-mask fallback needs both the infrared and the white lamp flags.
     */
    public boolean isSupportMdNightVision() {
        if ((mSupportedNightVision & NIGHT_VISION_MODE_MASK_MD) != 0) {
            return true;
        } else
            return (mSupportedNightVision == 0 && isSupportInfraredLamp() && isSupportWhiteLamp());
    }

    public boolean isSupportSmartWhiteLamp() {
        return mIsSupportSmartWhiteLamp;
    }

    public boolean isSupportWhiteLamp() {
        return mIsSupportWhiteLamp;
    }

    /**
     * The zero-mask fallback depends on the white lamp flag alone.
     */
    public boolean isSupportWtlNightVision() {
        if ((mSupportedNightVision & NIGHT_VISION_MODE_MASK_WTL) != 0) {
            return true;
        } else
            return (mSupportedNightVision == 0 && isSupportWhiteLamp());
    }

    public boolean isWtlTypeOn() {
        return mWtlType == LAMP_TYPE_AUTO || mWtlType == LAMP_TYPE_SCHEDULE || mWtlType == LAMP_TYPE_ON;
    }

    public void setNightVisionType(int mNightVisionType) {
        this.mNightVisionType = mNightVisionType;
    }

    public void setWhiteLampLevel(int mWhiteLampLevel) {
        this.mWhiteLampLevel = mWhiteLampLevel;
    }

    @Override
    public String toString() {
        return "LampBean{" +
                "mIsSupportInfraredLamp=" + mIsSupportInfraredLamp +
                ", mIsSupportWhiteLamp=" + mIsSupportWhiteLamp +
                ", mIsSupportSmartWhiteLamp=" + mIsSupportSmartWhiteLamp +
                ", mWhiteLampMode=" + mWhiteLampMode +
                ", mWhiteLampLevel=" + mWhiteLampLevel +
                ", mNightVisionType=" + mNightVisionType +
                ", mSupportedNightVision=" + mSupportedNightVision +
                ", mInfType=" + mInfType +
                ", mWtlType=" + mWtlType +
                ", mSwitchMode=" + mSwitchMode +
                '}';
    }
}
