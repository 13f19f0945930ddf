package com.jaltatia.ipc.bean;

import android.content.Context;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Holds one device's linkage settings: three capability bitmasks (message push, sound alarm, light
 * alarm) plus per-detection-type enable flags, sound alarm type and repeat counts. All values are
 * fixed at construction, and no setters exist.
 */
public class LinkageCapabilityBean {
    /**
     * Each constant is one bit. The same bit names a detection type in all three capability masks.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD = 1;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD = 2;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD = 4;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID = 8;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER = 16;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR = 32;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD = 64;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG = 128;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM = 256;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD = 512;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL = 1024;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT = 2048;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT = 4096;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD = 8192;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC = 16384;
    /**
     * This is bit 18, listed out of numeric order. Bits 19 to 24, 27 to 29, and 31 have no
     * constant.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD = 262144;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE = 32768;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD = 65536;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD = 131072;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC = 33554432;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG = 67108864;
    /**
     * This is bit 30. Staying below bit 31 keeps the mask positive as an int, so the "> 0" tests
     * stay valid.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CRY = 1073741824;

    /**
     * Each of the three masks is tested against the TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_* bits.
     */
    private long mMsgPushCapability;
    private long mSoundAlarmCapability;
    private long mLightAlarmCapability;

    private boolean mPpdMsgPushEnable;
    private boolean mFdMsgPushEnable;
    private boolean mMdMsgPushEnable;
    private boolean mOdMsgPushEnable;
    private boolean mLcdMsgPushEnable;
    private boolean mIdMsgPushEnable;
    private boolean mErMsgPushEnable;
    private boolean mLrMsgPushEnable;
    private boolean mWdMsgPushEnable;
    private boolean mPgMsgPushEnable;
    private boolean mFmMsgPushEnable;
    private boolean mPdMsgPushEnable;
    private boolean mCdMsgPushEnable;
    private boolean mTltMsgPushEnable;
    private boolean mTlMsgPushEnable;
    private boolean mTtMsgPushEnable;
    private boolean mAeMsgPushEnable;
    private boolean mWfdMsgPushEnable;
    private boolean mScMsgPushEnable;
    private boolean mCryDetMsgPushEnable;

    private boolean mPpdSoundAlarmEnable;
    private boolean mFdSoundAlarmEnable;
    private boolean mMdSoundAlarmEnable;
    private boolean mOdSoundAlarmEnable;
    private boolean mLcdSoundAlarmEnable;
    private boolean mIdSoundAlarmEnable;
    private boolean mErSoundAlarmEnable;
    private boolean mLrSoundAlarmEnable;
    private boolean mWdSoundAlarmEnable;
    private boolean mPgSoundAlarmEnable;
    private boolean mFmSoundAlarmEnable;
    private boolean mPdSoundAlarmEnable;
    private boolean mCdSoundAlarmEnable;
    private boolean mTltSoundAlarmEnable;
    private boolean mTlSoundAlarmEnable;
    private boolean mTtSoundAlarmEnable;
    private boolean mAeSoundAlarmEnable;
    private boolean mWfdSoundAlarmEnable;
    private boolean mScSoundAlarmEnable;
    private boolean mCryDetSoundAlarmEnable;

    private boolean mPpdLightAlarmEnable;
    private boolean mFdLightAlarmEnable;
    private boolean mMdLightAlarmEnable;
    private boolean mOdLightAlarmEnable;
    private boolean mLcdLightAlarmEnable;
    private boolean mIdLightAlarmEnable;
    private boolean mErLightAlarmEnable;
    private boolean mLrLightAlarmEnable;
    private boolean mWdLightAlarmEnable;
    private boolean mPgLightAlarmEnable;
    private boolean mFmLightAlarmEnable;
    private boolean mPdLightAlarmEnable;
    private boolean mCdLightAlarmEnable;
    private boolean mTltLightAlarmEnable;
    private boolean mTlLightAlarmEnable;
    private boolean mTtLightAlarmEnable;
    private boolean mAeLightAlarmEnable;
    private boolean mWfdLightAlarmEnable;
    private boolean mScLightAlarmEnable;
    private boolean mCryDetLightAlarmEnable;

    /**
     * Sound alarm type values feed getAlarmAudioName, which understands 0 to 11.
     */
    private int mPpdSoundAlarmType;
    private int mFdSoundAlarmType;
    private int mMdSoundAlarmType;
    private int mOdSoundAlarmType;
    private int mLcdSoundAlarmType;
    private int mIdSoundAlarmType;
    private int mErSoundAlarmType;
    private int mLrSoundAlarmType;
    private int mWdSoundAlarmType;
    private int mPgSoundAlarmType;
    private int mFmSoundAlarmType;
    private int mPdSoundAlarmType;
    private int mCdSoundAlarmType;
    private int mTltSoundAlarmType;
    private int mTlSoundAlarmType;
    private int mTtSoundAlarmType;
    private int mAeSoundAlarmType;
    private int mWfdSoundAlarmType;
    private int mScSoundAlarmType;
    private int mCryDetSoundAlarmType;

    /**
     * Stored as given. No range is checked in this class.
     */
    private int mPpdSoundAlarmTimes;
    private int mFdSoundAlarmTimes;
    private int mMdSoundAlarmTimes;
    private int mOdSoundAlarmTimes;
    private int mLcdSoundAlarmTimes;
    private int mIdSoundAlarmTimes;
    private int mErSoundAlarmTimes;
    private int mLrSoundAlarmTimes;
    private int mWdSoundAlarmTimes;
    private int mPgSoundAlarmTimes;
    private int mFmSoundAlarmTimes;
    private int mPdSoundAlarmTimes;
    private int mCdSoundAlarmTimes;
    private int mTltSoundAlarmTimes;
    private int mTlSoundAlarmTimes;
    private int mTtSoundAlarmTimes;
    private int mAeSoundAlarmTimes;
    private int mWfdSoundAlarmTimes;
    private int mScSoundAlarmTimes;
    private int mCryDetSoundAlarmTimes;

    /**
     * Parameter order differs from field declaration order. Within each group the order is md, id,
     * lcd, ppd, od, fd, and so on. Callers must pass arguments in exactly this order, because all
     * parameters of a kind share one type and a swap would compile silently.
     */
    public LinkageCapabilityBean(long msgPushCapability, long soundAlarmCapability, long lightAlarmCapability, boolean mdMsgPushEnable
            , boolean idMsgPushEnable, boolean lcdMsgPushEnable, boolean ppdMsgPushEnable, boolean odMsgPushEnable
            , boolean fdMsgPushEnable, boolean erMsgPushEnable, boolean lrMsgPushEnable, boolean wdMsgPushEnable
            , boolean pgMsgPushEnable, boolean fmMsgPushEnable, boolean pdMsgPushEnable, boolean cdMsgPushEnable
            , boolean tltMsgPushEnable, boolean tlMsgPushEnable, boolean ttMsgPushEnable, boolean aeMsgPushEnable
            , boolean wfdMsgPushEnable, boolean scMsgPushEnable, boolean cryDetMsgPushEnable, boolean mdSoundAlarmEnable, boolean idSoundAlarmEnable
            , boolean lcdSoundAlarmEnable, boolean ppdSoundAlarmEnable, boolean odSoundAlarmEnable
            , boolean fdSoundAlarmEnable, boolean erSoundAlarmEnable, boolean lrSoundAlarmEnable
            , boolean wdSoundAlarmEnable, boolean pgSoundAlarmEnable, boolean fmSoundAlarmEnable
            , boolean pdSoundAlarmEnable, boolean cdSoundAlarmEnable, boolean tltSoundAlarmEnable
            , boolean tlSoundAlarmEnable, boolean ttSoundAlarmEnable, boolean aeSoundAlarmEnable
            , boolean wfdSoundAlarmEnable, boolean scSoundAlarmEnable, boolean cryDetSoundAlarmEnable, boolean mdLightAlarmEnable, boolean idLightAlarmEnable
            , boolean lcdLightAlarmEnable, boolean ppdLightAlarmEnable, boolean odLightAlarmEnable
            , boolean fdLightAlarmEnable, boolean erLightAlarmEnable, boolean lrLightAlarmEnable
            , boolean wdLightAlarmEnable, boolean pgLightAlarmEnable, boolean fmLightAlarmEnable
            , boolean pdLightAlarmEnable, boolean cdLightAlarmEnable, boolean tltLightAlarmEnable
            , boolean tlLightAlarmEnable, boolean ttLightAlarmEnable, boolean aeLightAlarmEnable
            , boolean wfdLightAlarmEnable, boolean scLightAlarmEnable, boolean cryDetLightAlarmEnable, int mdSoundAlarmType, int idSoundAlarmType
            , int lcdSoundAlarmType, int ppdSoundAlarmType, int odSoundAlarmType
            , int fdSoundAlarmType, int erSoundAlarmType, int lrSoundAlarmType
            , int wdSoundAlarmType, int pgSoundAlarmType, int fmSoundAlarmType
            , int pdSoundAlarmType, int cdSoundAlarmType, int tltSoundAlarmType
            , int tlSoundAlarmType, int ttSoundAlarmType, int aeSoundAlarmType
            , int wfdSoundAlarmType, int scSoundAlarmType, int cryDetSoundAlarmType, int mdSoundAlarmTimes, int idSoundAlarmTimes
            , int lcdSoundAlarmTimes, int ppdSoundAlarmTimes, int odSoundAlarmTimes
            , int fdSoundAlarmTimes, int erSoundAlarmTimes, int lrSoundAlarmTimes
            , int wdSoundAlarmTimes, int pgSoundAlarmTimes, int fmSoundAlarmTimes
            , int pdSoundAlarmTimes, int cdSoundAlarmTimes, int tltSoundAlarmTimes
            , int tlSoundAlarmTimes, int ttSoundAlarmTimes, int aeSoundAlarmTimes
            , int wfdSoundAlarmTimes, int scSoundAlarmTimes, int cryDetSoundAlarmTimes) {
        this.mMsgPushCapability = msgPushCapability;
        this.mSoundAlarmCapability = soundAlarmCapability;
        this.mLightAlarmCapability = lightAlarmCapability;

        this.mMdMsgPushEnable = mdMsgPushEnable;
        this.mIdMsgPushEnable = idMsgPushEnable;
        this.mLcdMsgPushEnable = lcdMsgPushEnable;
        this.mPpdMsgPushEnable = ppdMsgPushEnable;
        this.mOdMsgPushEnable = odMsgPushEnable;
        this.mFdMsgPushEnable = fdMsgPushEnable;
        this.mErMsgPushEnable = erMsgPushEnable;
        this.mLrMsgPushEnable = lrMsgPushEnable;
        this.mWdMsgPushEnable = wdMsgPushEnable;
        this.mPgMsgPushEnable = pgMsgPushEnable;
        this.mFmMsgPushEnable = fmMsgPushEnable;
        this.mPdMsgPushEnable = pdMsgPushEnable;
        this.mCdMsgPushEnable = cdMsgPushEnable;
        this.mTltMsgPushEnable = tltMsgPushEnable;
        this.mTlMsgPushEnable = tlMsgPushEnable;
        this.mTtMsgPushEnable = ttMsgPushEnable;
        this.mAeMsgPushEnable = aeMsgPushEnable;
        this.mWfdMsgPushEnable = wfdMsgPushEnable;
        this.mScMsgPushEnable = scMsgPushEnable;
        this.mCryDetMsgPushEnable = cryDetMsgPushEnable;

        this.mMdSoundAlarmEnable = mdSoundAlarmEnable;
        this.mIdSoundAlarmEnable = idSoundAlarmEnable;
        this.mLcdSoundAlarmEnable = lcdSoundAlarmEnable;
        this.mPpdSoundAlarmEnable = ppdSoundAlarmEnable;
        this.mOdSoundAlarmEnable = odSoundAlarmEnable;
        this.mFdSoundAlarmEnable = fdSoundAlarmEnable;
        this.mErSoundAlarmEnable = erSoundAlarmEnable;
        this.mLrSoundAlarmEnable = lrSoundAlarmEnable;
        this.mWdSoundAlarmEnable = wdSoundAlarmEnable;
        this.mPgSoundAlarmEnable = pgSoundAlarmEnable;
        this.mFmSoundAlarmEnable = fmSoundAlarmEnable;
        this.mPdSoundAlarmEnable = pdSoundAlarmEnable;
        this.mCdSoundAlarmEnable = cdSoundAlarmEnable;
        this.mTltSoundAlarmEnable = tltSoundAlarmEnable;
        this.mTlSoundAlarmEnable = tlSoundAlarmEnable;
        this.mTtSoundAlarmEnable = ttSoundAlarmEnable;
        this.mAeSoundAlarmEnable = aeSoundAlarmEnable;
        this.mWfdSoundAlarmEnable = wfdSoundAlarmEnable;
        this.mScSoundAlarmEnable = scSoundAlarmEnable;
        this.mCryDetSoundAlarmEnable = cryDetSoundAlarmEnable;

        this.mMdLightAlarmEnable = mdLightAlarmEnable;
        this.mIdLightAlarmEnable = idLightAlarmEnable;
        this.mLcdLightAlarmEnable = lcdLightAlarmEnable;
        this.mPpdLightAlarmEnable = ppdLightAlarmEnable;
        this.mOdLightAlarmEnable = odLightAlarmEnable;
        this.mFdLightAlarmEnable = fdLightAlarmEnable;
        this.mErLightAlarmEnable = erLightAlarmEnable;
        this.mLrLightAlarmEnable = lrLightAlarmEnable;
        this.mWdLightAlarmEnable = wdLightAlarmEnable;
        this.mPgLightAlarmEnable = pgLightAlarmEnable;
        this.mFmLightAlarmEnable = fmLightAlarmEnable;
        this.mPdLightAlarmEnable = pdLightAlarmEnable;
        this.mCdLightAlarmEnable = cdLightAlarmEnable;
        this.mTltLightAlarmEnable = tltLightAlarmEnable;
        this.mTlLightAlarmEnable = tlLightAlarmEnable;
        this.mTtLightAlarmEnable = ttLightAlarmEnable;
        this.mAeLightAlarmEnable = aeLightAlarmEnable;
        this.mWfdLightAlarmEnable = wfdLightAlarmEnable;
        this.mScLightAlarmEnable = scLightAlarmEnable;
        this.mCryDetLightAlarmEnable = cryDetLightAlarmEnable;

        this.mMdSoundAlarmType = mdSoundAlarmType;
        this.mIdSoundAlarmType = idSoundAlarmType;
        this.mLcdSoundAlarmType = lcdSoundAlarmType;
        this.mPpdSoundAlarmType = ppdSoundAlarmType;
        this.mOdSoundAlarmType = odSoundAlarmType;
        this.mFdSoundAlarmType = fdSoundAlarmType;
        this.mErSoundAlarmType = erSoundAlarmType;
        this.mLrSoundAlarmType = lrSoundAlarmType;
        this.mWdSoundAlarmType = wdSoundAlarmType;
        this.mPgSoundAlarmType = pgSoundAlarmType;
        this.mFmSoundAlarmType = fmSoundAlarmType;
        this.mPdSoundAlarmType = pdSoundAlarmType;
        this.mCdSoundAlarmType = cdSoundAlarmType;
        this.mTltSoundAlarmType = tltSoundAlarmType;
        this.mTlSoundAlarmType = tlSoundAlarmType;
        this.mTtSoundAlarmType = ttSoundAlarmType;
        this.mAeSoundAlarmType = aeSoundAlarmType;
        this.mWfdSoundAlarmType = wfdSoundAlarmType;
        this.mScSoundAlarmType = scSoundAlarmType;
        this.mCryDetSoundAlarmType = cryDetSoundAlarmType;

        this.mMdSoundAlarmTimes = mdSoundAlarmTimes;
        this.mIdSoundAlarmTimes = idSoundAlarmTimes;
        this.mLcdSoundAlarmTimes = lcdSoundAlarmTimes;
        this.mPpdSoundAlarmTimes = ppdSoundAlarmTimes;
        this.mOdSoundAlarmTimes = odSoundAlarmTimes;
        this.mFdSoundAlarmTimes = fdSoundAlarmTimes;
        this.mErSoundAlarmTimes = erSoundAlarmTimes;
        this.mLrSoundAlarmTimes = lrSoundAlarmTimes;
        this.mWdSoundAlarmTimes = wdSoundAlarmTimes;
        this.mPgSoundAlarmTimes = pgSoundAlarmTimes;
        this.mFmSoundAlarmTimes = fmSoundAlarmTimes;
        this.mPdSoundAlarmTimes = pdSoundAlarmTimes;
        this.mCdSoundAlarmTimes = cdSoundAlarmTimes;
        this.mTltSoundAlarmTimes = tltSoundAlarmTimes;
        this.mTlSoundAlarmTimes = tlSoundAlarmTimes;
        this.mTtSoundAlarmTimes = ttSoundAlarmTimes;
        this.mAeSoundAlarmTimes = aeSoundAlarmTimes;
        this.mWfdSoundAlarmTimes = wfdSoundAlarmTimes;
        this.mScSoundAlarmTimes = scSoundAlarmTimes;
        this.mCryDetSoundAlarmTimes = cryDetSoundAlarmTimes;
    }

    public boolean isSupportMdMsgPush() {
        // Masks are single-bit int constants widened to long. A non-zero AND means the bit is set,
        // so "> 0" holds for every mask here, the highest being bit 30. For example, a capability
        // of 5 sets MD (1) and LCD (4).
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    public boolean isSupportOdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportLcdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    public boolean isSupportIdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportLrMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportFdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    public boolean isSupportErMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    public boolean isSupportWdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportPgMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportFmMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportPdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportCdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportTltMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTlMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTtMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportAeMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    public boolean isSupportWfdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    public boolean isSupportScMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    public boolean isSupportPpdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }

    public boolean isSupportFcMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportFgMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }

    public boolean isSupportCryDetMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CRY) > 0;
    }

    public boolean isSupportMdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    public boolean isSupportOdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportLcdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    public boolean isSupportIdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportLrSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportFdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    public boolean isSupportErSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    public boolean isSupportWdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportPgSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportFmSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportPdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportCdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportTltSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTlSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTtSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportAeSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    public boolean isSupportWfdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    public boolean isSupportScSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    public boolean isSupportPpdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }


    public boolean isSupportFgSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }



    public boolean isSupportFcSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportCryDetSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CRY) > 0;
    }

    public boolean isSupportMdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    public boolean isSupportOdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportLcdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    public boolean isSupportIdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportLrLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportFdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    public boolean isSupportErLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    public boolean isSupportWdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportPgLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportFmLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportPdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportCdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportTltLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTlLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTtLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportAeLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    public boolean isSupportWfdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    public boolean isSupportScLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    public boolean isSupportPpdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }

    public boolean isSupportFgLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }

    public boolean isSupportFcLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportCryDetLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CRY) > 0;
    }

    public boolean isPpdMsgPushEnable() {
        return mPpdMsgPushEnable;
    }

    public boolean isFdMsgPushEnable() {
        return mFdMsgPushEnable;
    }

    public boolean isMdMsgPushEnable() {
        return mMdMsgPushEnable;
    }

    public boolean isOdMsgPushEnable() {
        return mOdMsgPushEnable;
    }

    public boolean isLcdMsgPushEnable() {
        return mLcdMsgPushEnable;
    }

    public boolean isIdMsgPushEnable() {
        return mIdMsgPushEnable;
    }

    public boolean isErMsgPushEnable() {
        return mErMsgPushEnable;
    }

    public boolean isLrMsgPushEnable() {
        return mLrMsgPushEnable;
    }

    public boolean isWdMsgPushEnable() {
        return mWdMsgPushEnable;
    }

    public boolean isPgMsgPushEnable() {
        return mPgMsgPushEnable;
    }

    public boolean isFmMsgPushEnable() {
        return mFmMsgPushEnable;
    }

    public boolean isPdMsgPushEnable() {
        return mPdMsgPushEnable;
    }

    public boolean isCdMsgPushEnable() {
        return mCdMsgPushEnable;
    }

    public boolean isTltMsgPushEnable() {
        return mTltMsgPushEnable;
    }

    public boolean isTlMsgPushEnable() {
        return mTlMsgPushEnable;
    }

    public boolean isTtMsgPushEnable() {
        return mTtMsgPushEnable;
    }

    public boolean isAeMsgPushEnable() {
        return mAeMsgPushEnable;
    }

    public boolean isWfdMsgPushEnable() {
        return mWfdMsgPushEnable;
    }

    public boolean isScMsgPushEnable() {
        return mScMsgPushEnable;
    }

    public boolean isCryDetMsgPushEnable() {
        return mCryDetMsgPushEnable;
    }

    public boolean isPpdSoundAlarmEnable() {
        return mPpdSoundAlarmEnable;
    }

    public boolean isFdSoundAlarmEnable() {
        return mFdSoundAlarmEnable;
    }

    public boolean isMdSoundAlarmEnable() {
        return mMdSoundAlarmEnable;
    }

    public boolean isOdSoundAlarmEnable() {
        return mOdSoundAlarmEnable;
    }

    public boolean isLcdSoundAlarmEnable() {
        return mLcdSoundAlarmEnable;
    }

    public boolean isIdSoundAlarmEnable() {
        return mIdSoundAlarmEnable;
    }

    public boolean isErSoundAlarmEnable() {
        return mErSoundAlarmEnable;
    }

    public boolean isLrSoundAlarmEnable() {
        return mLrSoundAlarmEnable;
    }

    public boolean isWdSoundAlarmEnable() {
        return mWdSoundAlarmEnable;
    }

    public boolean isPgSoundAlarmEnable() {
        return mPgSoundAlarmEnable;
    }

    public boolean isFmSoundAlarmEnable() {
        return mFmSoundAlarmEnable;
    }

    public boolean isPdSoundAlarmEnable() {
        return mPdSoundAlarmEnable;
    }

    public boolean isCdSoundAlarmEnable() {
        return mCdSoundAlarmEnable;
    }

    public boolean isTltSoundAlarmEnable() {
        return mTltSoundAlarmEnable;
    }

    public boolean isTlSoundAlarmEnable() {
        return mTlSoundAlarmEnable;
    }

    public boolean isTtSoundAlarmEnable() {
        return mTtSoundAlarmEnable;
    }

    public boolean isAeSoundAlarmEnable() {
        return mAeSoundAlarmEnable;
    }

    public boolean isWfdSoundAlarmEnable() {
        return mWfdSoundAlarmEnable;
    }

    public boolean isScSoundAlarmEnable() {
        return mScSoundAlarmEnable;
    }

    public boolean isCryDetSoundAlarmEnable() {
        return mCryDetSoundAlarmEnable;
    }

    public boolean isPpdLightAlarmEnable() {
        return mPpdLightAlarmEnable;
    }

    public boolean isFdLightAlarmEnable() {
        return mFdLightAlarmEnable;
    }

    public boolean isMdLightAlarmEnable() {
        return mMdLightAlarmEnable;
    }

    public boolean isOdLightAlarmEnable() {
        return mOdLightAlarmEnable;
    }

    public boolean isLcdLightAlarmEnable() {
        return mLcdLightAlarmEnable;
    }

    public boolean isIdLightAlarmEnable() {
        return mIdLightAlarmEnable;
    }

    public boolean isErLightAlarmEnable() {
        return mErLightAlarmEnable;
    }

    public boolean isLrLightAlarmEnable() {
        return mLrLightAlarmEnable;
    }

    public boolean isWdLightAlarmEnable() {
        return mWdLightAlarmEnable;
    }

    public boolean isPgLightAlarmEnable() {
        return mPgLightAlarmEnable;
    }

    public boolean isFmLightAlarmEnable() {
        return mFmLightAlarmEnable;
    }

    public boolean isPdLightAlarmEnable() {
        return mPdLightAlarmEnable;
    }

    public boolean isCdLightAlarmEnable() {
        return mCdLightAlarmEnable;
    }

    public boolean isTltLightAlarmEnable() {
        return mTltLightAlarmEnable;
    }

    public boolean isTlLightAlarmEnable() {
        return mTlLightAlarmEnable;
    }

    public boolean isTtLightAlarmEnable() {
        return mTtLightAlarmEnable;
    }

    public boolean isAeLightAlarmEnable() {
        return mAeLightAlarmEnable;
    }

    public boolean isWfdLightAlarmEnable() {
        return mWfdLightAlarmEnable;
    }

    public boolean isScLightAlarmEnable() {
        return mScLightAlarmEnable;
    }

    public boolean isCryDetLightAlarmEnable() {
        return mCryDetLightAlarmEnable;
    }

    /**
     * True if any of the 20 listed sound bits is set. FC and FG bits are not among those checked,
     * so a mask holding only those bits yields false here.
     */
    public boolean isSupportSoundAlarmCapability() {
        return isSupportMdSoundAlarm() ||  isSupportIdSoundAlarm() || isSupportLcdSoundAlarm()
                || isSupportPpdSoundAlarm() ||  isSupportFdSoundAlarm() || isSupportOdSoundAlarm()
                || isSupportErSoundAlarm() || isSupportLrSoundAlarm() || isSupportWdSoundAlarm()
                || isSupportPgSoundAlarm() || isSupportFmSoundAlarm() || isSupportPdSoundAlarm()
                || isSupportCdSoundAlarm() || isSupportTltSoundAlarm() || isSupportTlSoundAlarm()
                || isSupportTtSoundAlarm() || isSupportAeSoundAlarm() || isSupportWfdSoundAlarm()
                || isSupportScSoundAlarm() || isSupportCryDetSoundAlarm();
    }

    /**
     * True if any of the 20 listed push bits is set. FC and FG bits are not checked, so a mask of
     * just 33554432 still yields false.
     */
    public boolean isSupportMsgPushCapability() {
        return isSupportMdMsgPush() ||  isSupportIdMsgPush() || isSupportLcdMsgPush()
                || isSupportPpdMsgPush() ||  isSupportFdMsgPush() || isSupportOdMsgPush()
                || isSupportErMsgPush() || isSupportLrMsgPush() || isSupportWdMsgPush()
                || isSupportPgMsgPush() || isSupportFmMsgPush() || isSupportPdMsgPush()
                || isSupportCdMsgPush() || isSupportTltMsgPush() || isSupportTlMsgPush()
                || isSupportTtMsgPush() || isSupportAeMsgPush() || isSupportWfdMsgPush()
                || isSupportScMsgPush() || isSupportCryDetMsgPush();
    }

    /**
     * True if any of the 20 listed light bits is set. As with sound and push, FC and FG bits are
     * not checked.
     */
    public boolean isSupportLightAlarmCapability() {
        return isSupportMdLightAlarm() ||  isSupportIdLightAlarm() || isSupportLcdLightAlarm()
                || isSupportPpdLightAlarm() ||  isSupportFdLightAlarm() || isSupportOdLightAlarm()
                || isSupportErLightAlarm() || isSupportLrLightAlarm() || isSupportWdLightAlarm()
                || isSupportPgLightAlarm() || isSupportFmLightAlarm() || isSupportPdLightAlarm()
                || isSupportCdLightAlarm() || isSupportTltLightAlarm() || isSupportTlLightAlarm()
                || isSupportTtLightAlarm() || isSupportAeLightAlarm() || isSupportWfdLightAlarm()
                || isSupportScLightAlarm() || isSupportCryDetLightAlarm();
    }

    /**
     * True when either the sound or the light group reports at least one supported type.
     */
    public boolean isSupportAlarmCapability() {
        return isSupportSoundAlarmCapability() || isSupportLightAlarmCapability();
    }

    /**
     * When both sound and light are supported, the alarm counts as on only if both are enabled.
     * When just one is supported, that one alone decides. When neither is supported, the result is
     * false whatever the enable flags hold.
     */
    public boolean isMdAlarmOn() {
        if (isSupportMdSoundAlarm() && isSupportMdLightAlarm()) {
            return isMdSoundAlarmEnable() && isMdLightAlarmEnable();
        } else if (isSupportMdSoundAlarm()) {
            return isMdSoundAlarmEnable();
        } else if (isSupportMdLightAlarm()) {
            return isMdLightAlarmEnable();
        }
        return false;
    }

    public boolean isIdAlarmOn() {
        if (isSupportIdSoundAlarm() && isSupportIdLightAlarm()) {
            return isIdSoundAlarmEnable() && isIdLightAlarmEnable();
        } else if (isSupportIdSoundAlarm()) {
            return isIdSoundAlarmEnable();
        } else if (isSupportIdLightAlarm()) {
            return isIdLightAlarmEnable();
        }
        return false;
    }

    public boolean isLcdAlarmOn() {
        if (isSupportLcdSoundAlarm() && isSupportLcdLightAlarm()) {
            return isLcdSoundAlarmEnable() && isLcdLightAlarmEnable();
        } else if (isSupportLcdSoundAlarm()) {
            return isLcdSoundAlarmEnable();
        } else if (isSupportLcdLightAlarm()) {
            return isLcdLightAlarmEnable();
        }
        return false;
    }

    public boolean isCdAlarmOn() {
        if (isSupportCdSoundAlarm() && isSupportCdLightAlarm()) {
            return isCdSoundAlarmEnable() && isCdLightAlarmEnable();
        } else if (isSupportCdSoundAlarm()) {
            return isCdSoundAlarmEnable();
        } else if (isSupportCdLightAlarm()) {
            return isCdLightAlarmEnable();
        }
        return false;
    }

    public boolean isOdAlarmOn() {
        if (isSupportOdSoundAlarm() && isSupportOdLightAlarm()) {
            return isOdSoundAlarmEnable() && isOdLightAlarmEnable();
        } else if (isSupportOdSoundAlarm()) {
            return isOdSoundAlarmEnable();
        } else if (isSupportOdLightAlarm()) {
            return isOdLightAlarmEnable();
        }
        return false;
    }

    public boolean isPgAlarmOn() {
        if (isSupportPgSoundAlarm() && isSupportPgLightAlarm()) {
            return isPgSoundAlarmEnable() && isPgLightAlarmEnable();
        } else if (isSupportPgSoundAlarm()) {
            return isPgSoundAlarmEnable();
        } else if (isSupportPgLightAlarm()) {
            return isPgLightAlarmEnable();
        }
        return false;
    }

    public boolean isFdAlarmOn() {
        if (isSupportFdSoundAlarm() && isSupportFdLightAlarm()) {
            return isFdSoundAlarmEnable() && isFdLightAlarmEnable();
        } else if (isSupportFdSoundAlarm()) {
            return isFdSoundAlarmEnable();
        } else if (isSupportFdLightAlarm()) {
            return isFdLightAlarmEnable();
        }
        return false;
    }

    public boolean isFmAlarmOn() {
        if (isSupportFmSoundAlarm() && isSupportFmLightAlarm()) {
            return isFmSoundAlarmEnable() && isFmLightAlarmEnable();
        } else if (isSupportFmSoundAlarm()) {
            return isFmSoundAlarmEnable();
        } else if (isSupportFmLightAlarm()) {
            return isFmLightAlarmEnable();
        }
        return false;
    }

    public boolean isErAlarmOn() {
        if (isSupportErSoundAlarm() && isSupportErLightAlarm()) {
            return isErSoundAlarmEnable() && isErLightAlarmEnable();
        } else if (isSupportErSoundAlarm()) {
            return isErSoundAlarmEnable();
        } else if (isSupportErLightAlarm()) {
            return isErLightAlarmEnable();
        }
        return false;
    }

    public boolean isLrAlarmOn() {
        if (isSupportLrSoundAlarm() && isSupportLrLightAlarm()) {
            return isLrSoundAlarmEnable() && isLrLightAlarmEnable();
        } else if (isSupportLrSoundAlarm()) {
            return isLrSoundAlarmEnable();
        } else if (isSupportLrLightAlarm()) {
            return isLrLightAlarmEnable();
        }
        return false;
    }

    public boolean isPpdAlarmOn() {
        if (isSupportPpdSoundAlarm() && isSupportPpdLightAlarm()) {
            return isPpdSoundAlarmEnable() && isPpdLightAlarmEnable();
        } else if (isSupportPpdSoundAlarm()) {
            return isPpdSoundAlarmEnable();
        } else if (isSupportPpdLightAlarm()) {
            return isPpdLightAlarmEnable();
        }
        return false;
    }

    public boolean isPdAlarmOn() {
        if (isSupportPdSoundAlarm() && isSupportPdLightAlarm()) {
            return isPdSoundAlarmEnable() && isPdLightAlarmEnable();
        } else if (isSupportPdSoundAlarm()) {
            return isPdSoundAlarmEnable();
        } else if (isSupportPdLightAlarm()) {
            return isPdLightAlarmEnable();
        }
        return false;
    }

    public boolean isTltAlarmOn() {
        if (isSupportTltSoundAlarm() && isSupportTltLightAlarm()) {
            return isTltSoundAlarmEnable() && isTltLightAlarmEnable();
        } else if (isSupportTltSoundAlarm()) {
            return isTltSoundAlarmEnable();
        } else if (isSupportTltLightAlarm()) {
            return isTltLightAlarmEnable();
        }
        return false;
    }

    public boolean isWdAlarmOn() {
        if (isSupportWdSoundAlarm() && isSupportWdLightAlarm()) {
            return isWdSoundAlarmEnable() && isWdLightAlarmEnable();
        } else if (isSupportWdSoundAlarm()) {
            return isWdSoundAlarmEnable();
        } else if (isSupportWdLightAlarm()) {
            return isWdLightAlarmEnable();
        }
        return false;
    }

    public boolean isTtAlarmOn() {
        if (isSupportTtSoundAlarm() && isSupportTtLightAlarm()) {
            return isTtSoundAlarmEnable() && isTtLightAlarmEnable();
        } else if (isSupportTtSoundAlarm()) {
            return isTtSoundAlarmEnable();
        } else if (isSupportTtLightAlarm()) {
            return isTtLightAlarmEnable();
        }
        return false;
    }

    public boolean isTlAlarmOn() {
        if (isSupportTlSoundAlarm() && isSupportTlLightAlarm()) {
            return isTlSoundAlarmEnable() && isTlLightAlarmEnable();
        } else if (isSupportTlSoundAlarm()) {
            return isTlSoundAlarmEnable();
        } else if (isSupportTlLightAlarm()) {
            return isTlLightAlarmEnable();
        }
        return false;
    }

    public boolean isAeAlarmOn() {
        if (isSupportAeSoundAlarm() && isSupportAeLightAlarm()) {
            return isAeSoundAlarmEnable() && isAeLightAlarmEnable();
        } else if (isSupportAeSoundAlarm()) {
            return isAeSoundAlarmEnable();
        } else if (isSupportAeLightAlarm()) {
            return isAeLightAlarmEnable();
        }
        return false;
    }

    public boolean isWfdAlarmOn() {
        if (isSupportWfdSoundAlarm() && isSupportWfdLightAlarm()) {
            return isWfdSoundAlarmEnable() && isWfdLightAlarmEnable();
        } else if (isSupportWfdSoundAlarm()) {
            return isWfdSoundAlarmEnable();
        } else if (isSupportWfdLightAlarm()) {
            return isWfdLightAlarmEnable();
        }
        return false;
    }

    public boolean isScAlarmOn() {
        if (isSupportScSoundAlarm() && isSupportScLightAlarm()) {
            return isScSoundAlarmEnable() && isScLightAlarmEnable();
        } else if (isSupportScSoundAlarm()) {
            return isScSoundAlarmEnable();
        } else if (isSupportScLightAlarm()) {
            return isScLightAlarmEnable();
        }
        return false;
    }

    public boolean isCryDetAlarmOn() {
        if (isSupportCryDetSoundAlarm() && isSupportCryDetLightAlarm()) {
            return isCryDetSoundAlarmEnable() && isCryDetLightAlarmEnable();
        } else if (isSupportCryDetSoundAlarm()) {
            return isCryDetSoundAlarmEnable();
        } else if (isSupportCryDetLightAlarm()) {
            return isCryDetLightAlarmEnable();
        }
        return false;
    }

    public int getPpdSoundAlarmType() {
        return mPpdSoundAlarmType;
    }

    public int getFdSoundAlarmType() {
        return mFdSoundAlarmType;
    }

    public int getMdSoundAlarmType() {
        return mMdSoundAlarmType;
    }

    public int getOdSoundAlarmType() {
        return mOdSoundAlarmType;
    }

    public int getLcdSoundAlarmType() {
        return mLcdSoundAlarmType;
    }

    public int getIdSoundAlarmType() {
        return mIdSoundAlarmType;
    }

    public int getErSoundAlarmType() {
        return mErSoundAlarmType;
    }

    public int getLrSoundAlarmType() {
        return mLrSoundAlarmType;
    }

    public int getWdSoundAlarmType() {
        return mWdSoundAlarmType;
    }

    public int getPgSoundAlarmType() {
        return mPgSoundAlarmType;
    }

    public int getFmSoundAlarmType() {
        return mFmSoundAlarmType;
    }

    public int getPdSoundAlarmType() {
        return mPdSoundAlarmType;
    }

    public int getCdSoundAlarmType() {
        return mCdSoundAlarmType;
    }

    public int getTltSoundAlarmType() {
        return mTltSoundAlarmType;
    }

    public int getTlSoundAlarmType() {
        return mTlSoundAlarmType;
    }

    public int getTtSoundAlarmType() {
        return mTtSoundAlarmType;
    }

    public int getAeSoundAlarmType() {
        return mAeSoundAlarmType;
    }

    public int getWfdSoundAlarmType() {
        return mWfdSoundAlarmType;
    }

    public int getScSoundAlarmType() {
        return mScSoundAlarmType;
    }

    public int getCryDetSoundAlarmType() {
        return mCryDetSoundAlarmType;
    }

    public int getPpdSoundAlarmTimes() {
        return mPpdSoundAlarmTimes;
    }

    public int getFdSoundAlarmTimes() {
        return mFdSoundAlarmTimes;
    }

    public int getMdSoundAlarmTimes() {
        return mMdSoundAlarmTimes;
    }

    public int getOdSoundAlarmTimes() {
        return mOdSoundAlarmTimes;
    }

    public int getLcdSoundAlarmTimes() {
        return mLcdSoundAlarmTimes;
    }

    public int getIdSoundAlarmTimes() {
        return mIdSoundAlarmTimes;
    }

    public int getErSoundAlarmTimes() {
        return mErSoundAlarmTimes;
    }

    public int getLrSoundAlarmTimes() {
        return mLrSoundAlarmTimes;
    }

    public int getWdSoundAlarmTimes() {
        return mWdSoundAlarmTimes;
    }

    public int getPgSoundAlarmTimes() {
        return mPgSoundAlarmTimes;
    }

    public int getFmSoundAlarmTimes() {
        return mFmSoundAlarmTimes;
    }

    public int getPdSoundAlarmTimes() {
        return mPdSoundAlarmTimes;
    }

    public int getCdSoundAlarmTimes() {
        return mCdSoundAlarmTimes;
    }

    public int getTltSoundAlarmTimes() {
        return mTltSoundAlarmTimes;
    }

    public int getTlSoundAlarmTimes() {
        return mTlSoundAlarmTimes;
    }

    public int getTtSoundAlarmTimes() {
        return mTtSoundAlarmTimes;
    }

    public int getAeSoundAlarmTimes() {
        return mAeSoundAlarmTimes;
    }

    public int getWfdSoundAlarmTimes() {
        return mWfdSoundAlarmTimes;
    }

    public int getScSoundAlarmTimes() {
        return mScSoundAlarmTimes;
    }

    public int getCryDetSoundAlarmTimes() {
        return mCryDetSoundAlarmTimes;
    }

    /**
     * Counts message-push enable flags that are set, without checking the matching capability
     * bits. A flag can therefore be counted even when the device does not report support for it.
     * The result ranges from 0 to 20.
     */
    public int getSelectedEventCount() {
        int count = 0;
        if (isMdMsgPushEnable()) {
            count++;
        }
        if (isIdMsgPushEnable()) {
            count++;
        }
        if (isLcdMsgPushEnable()) {
            count++;
        }
        if (isPpdMsgPushEnable()) {
            count++;
        }
        if (isFdMsgPushEnable()) {
            count++;
        }
        if (isOdMsgPushEnable()) {
            count++;
        }
        if (isErMsgPushEnable()) {
            count++;
        }
        if (isLrMsgPushEnable()) {
            count++;
        }
        if (isWdMsgPushEnable()) {
            count++;
        }
        if (isPgMsgPushEnable()) {
            count++;
        }
        if (isFmMsgPushEnable()) {
            count++;
        }
        if (isPdMsgPushEnable()) {
            count++;
        }
        if (isCdMsgPushEnable()) {
            count++;
        }
        if (isTltMsgPushEnable()) {
            count++;
        }
        if (isTlMsgPushEnable()) {
            count++;
        }
        if (isTtMsgPushEnable()) {
            count++;
        }
        if (isAeMsgPushEnable()) {
            count++;
        }
        if (isWfdMsgPushEnable()) {
            count++;
        }
        if (isScMsgPushEnable()) {
            count++;
        }
        if (isCryDetMsgPushEnable()) {
            count++;
        }

        return count;
    }

    /**
     * Counts detection types whose alarm is on by the rules of the isXxAlarmOn methods. The result
     * ranges from 0 to 20, one per method checked.
     */
    public int getAlarmEnabledDetectionTypeNum() {
        int num = 0;
        if (isMdAlarmOn()) {
            num++;
        }
        if (isIdAlarmOn()) {
            num++;
        }
        if (isLcdAlarmOn()) {
            num++;
        }
        if (isPpdAlarmOn()) {
            num++;
        }
        if (isFdAlarmOn()) {
            num++;
        }
        if (isOdAlarmOn()) {
            num++;
        }
        if (isErAlarmOn()) {
            num++;
        }
        if (isLrAlarmOn()) {
            num++;
        }
        if (isWdAlarmOn()) {
            num++;
        }
        if (isPgAlarmOn()) {
            num++;
        }
        if (isFmAlarmOn()) {
            num++;
        }
        if (isPdAlarmOn()) {
            num++;
        }
        if (isCdAlarmOn()) {
            num++;
        }
        if (isTltAlarmOn()) {
            num++;
        }
        if (isTlAlarmOn()) {
            num++;
        }
        if (isTtAlarmOn()) {
            num++;
        }
        if (isAeAlarmOn()) {
            num++;
        }
        if (isWfdAlarmOn()) {
            num++;
        }
        if (isScAlarmOn()) {
            num++;
        }
        if (isCryDetAlarmOn()) {
            num++;
        }

        return num;
    }

    public String getAlarmAudioName(int alarmType) {
        // The application-wide context is read here, so this method depends on
        // IPCApplication.instance being set before it is called.
        Context context = IPCApplication.instance;
        // Values 0 to 11 each map to their own string resource. Any other value, including
        // negatives, falls back to the same label as 0, so an unknown type never yields null.
        switch (alarmType) {
            case 0:
                return context.getString(R.string.setting_personalized_audio_alarm);
            case 1:
                return context.getString(R.string.setting_personalized_audio_notice);
            case 2:
                return context.getString(R.string.setting_personalized_audio_alert_area);
            case 3:
                return context.getString(R.string.setting_personalized_audio_dangerous_area);
            case 4:
                return context.getString(R.string.setting_personalized_audio_no_parking);
            case 5:
                return context.getString(R.string.setting_personalized_audio_monitoring_area);
            case 6:
                return context.getString(R.string.setting_personalized_audio_welcome);
            case 7:
                return context.getString(R.string.setting_personalized_audio_no_touching);
            case 8:
                return context.getString(R.string.setting_personalized_audio_no_admittance);
            case 9:
                return context.getString(R.string.setting_personalized_audio_deep_water);
            case 10:
                return context.getString(R.string.setting_personalized_audio_no_climbing);
            case 11:
                return context.getString(R.string.setting_personalized_audio_rubbish_classify);
            default:
                return context.getString(R.string.setting_personalized_audio_alarm);
        }
    }

    /**
     * Lists every field, grouped by kind, for logging.
     */
    @Override
    public String toString() {
        return "LinkageCapabilityBean{" +
                "mMsgPushCapability=" + mMsgPushCapability +
                ", mSoundAlarmCapability=" + mSoundAlarmCapability +
                ", mLightAlarmCapability=" + mLightAlarmCapability +
                ", mPpdMsgPushEnable=" + mPpdMsgPushEnable +
                ", mFdMsgPushEnable=" + mFdMsgPushEnable +
                ", mMdMsgPushEnable=" + mMdMsgPushEnable +
                ", mOdMsgPushEnable=" + mOdMsgPushEnable +
                ", mLcdMsgPushEnable=" + mLcdMsgPushEnable +
                ", mIdMsgPushEnable=" + mIdMsgPushEnable +
                ", mErMsgPushEnable=" + mErMsgPushEnable +
                ", mLrMsgPushEnable=" + mLrMsgPushEnable +
                ", mWdMsgPushEnable=" + mWdMsgPushEnable +
                ", mPgMsgPushEnable=" + mPgMsgPushEnable +
                ", mFmMsgPushEnable=" + mFmMsgPushEnable +
                ", mPdMsgPushEnable=" + mPdMsgPushEnable +
                ", mCdMsgPushEnable=" + mCdMsgPushEnable +
                ", mTltMsgPushEnable=" + mTltMsgPushEnable +
                ", mTlMsgPushEnable=" + mTlMsgPushEnable +
                ", mTtMsgPushEnable=" + mTtMsgPushEnable +
                ", mAeMsgPushEnable=" + mAeMsgPushEnable +
                ", mWfdMsgPushEnable=" + mWfdMsgPushEnable +
                ", mScMsgPushEnable=" + mScMsgPushEnable +
                ", mCryDetMsgPushEnable=" + mCryDetMsgPushEnable +
                ", mPpdSoundAlarmEnable=" + mPpdSoundAlarmEnable +
                ", mFdSoundAlarmEnable=" + mFdSoundAlarmEnable +
                ", mMdSoundAlarmEnable=" + mMdSoundAlarmEnable +
                ", mOdSoundAlarmEnable=" + mOdSoundAlarmEnable +
                ", mLcdSoundAlarmEnable=" + mLcdSoundAlarmEnable +
                ", mIdSoundAlarmEnable=" + mIdSoundAlarmEnable +
                ", mErSoundAlarmEnable=" + mErSoundAlarmEnable +
                ", mLrSoundAlarmEnable=" + mLrSoundAlarmEnable +
                ", mWdSoundAlarmEnable=" + mWdSoundAlarmEnable +
                ", mPgSoundAlarmEnable=" + mPgSoundAlarmEnable +
                ", mFmSoundAlarmEnable=" + mFmSoundAlarmEnable +
                ", mPdSoundAlarmEnable=" + mPdSoundAlarmEnable +
                ", mCdSoundAlarmEnable=" + mCdSoundAlarmEnable +
                ", mTltSoundAlarmEnable=" + mTltSoundAlarmEnable +
                ", mTlSoundAlarmEnable=" + mTlSoundAlarmEnable +
                ", mTtSoundAlarmEnable=" + mTtSoundAlarmEnable +
                ", mAeSoundAlarmEnable=" + mAeSoundAlarmEnable +
                ", mWfdSoundAlarmEnable=" + mWfdSoundAlarmEnable +
                ", mScSoundAlarmEnable=" + mScSoundAlarmEnable +
                ", mCryDetSoundAlarmEnable=" + mCryDetSoundAlarmEnable +
                ", mPpdLightAlarmEnable=" + mPpdLightAlarmEnable +
                ", mFdLightAlarmEnable=" + mFdLightAlarmEnable +
                ", mMdLightAlarmEnable=" + mMdLightAlarmEnable +
                ", mOdLightAlarmEnable=" + mOdLightAlarmEnable +
                ", mLcdLightAlarmEnable=" + mLcdLightAlarmEnable +
                ", mIdLightAlarmEnable=" + mIdLightAlarmEnable +
                ", mErLightAlarmEnable=" + mErLightAlarmEnable +
                ", mLrLightAlarmEnable=" + mLrLightAlarmEnable +
                ", mWdLightAlarmEnable=" + mWdLightAlarmEnable +
                ", mPgLightAlarmEnable=" + mPgLightAlarmEnable +
                ", mFmLightAlarmEnable=" + mFmLightAlarmEnable +
                ", mPdLightAlarmEnable=" + mPdLightAlarmEnable +
                ", mCdLightAlarmEnable=" + mCdLightAlarmEnable +
                ", mTltLightAlarmEnable=" + mTltLightAlarmEnable +
                ", mTlLightAlarmEnable=" + mTlLightAlarmEnable +
                ", mTtLightAlarmEnable=" + mTtLightAlarmEnable +
                ", mAeLightAlarmEnable=" + mAeLightAlarmEnable +
                ", mWfdLightAlarmEnable=" + mWfdLightAlarmEnable +
                ", mScLightAlarmEnable=" + mScLightAlarmEnable +
                ", mCryDetLightAlarmEnable=" + mCryDetLightAlarmEnable +
                ", mPpdSoundAlarmType=" + mPpdSoundAlarmType +
                ", mFdSoundAlarmType=" + mFdSoundAlarmType +
                ", mMdSoundAlarmType=" + mMdSoundAlarmType +
                ", mOdSoundAlarmType=" + mOdSoundAlarmType +
                ", mLcdSoundAlarmType=" + mLcdSoundAlarmType +
                ", mIdSoundAlarmType=" + mIdSoundAlarmType +
                ", mErSoundAlarmType=" + mErSoundAlarmType +
                ", mLrSoundAlarmType=" + mLrSoundAlarmType +
                ", mWdSoundAlarmType=" + mWdSoundAlarmType +
                ", mPgSoundAlarmType=" + mPgSoundAlarmType +
                ", mFmSoundAlarmType=" + mFmSoundAlarmType +
                ", mPdSoundAlarmType=" + mPdSoundAlarmType +
                ", mCdSoundAlarmType=" + mCdSoundAlarmType +
                ", mTltSoundAlarmType=" + mTltSoundAlarmType +
                ", mTlSoundAlarmType=" + mTlSoundAlarmType +
                ", mTtSoundAlarmType=" + mTtSoundAlarmType +
                ", mAeSoundAlarmType=" + mAeSoundAlarmType +
                ", mWfdSoundAlarmType=" + mWfdSoundAlarmType +
                ", mScSoundAlarmType=" + mScSoundAlarmType +
                ", mCryDetSoundAlarmType=" + mCryDetSoundAlarmType +
                ", mPpdSoundAlarmTimes=" + mPpdSoundAlarmTimes +
                ", mFdSoundAlarmTimes=" + mFdSoundAlarmTimes +
                ", mMdSoundAlarmTimes=" + mMdSoundAlarmTimes +
                ", mOdSoundAlarmTimes=" + mOdSoundAlarmTimes +
                ", mLcdSoundAlarmTimes=" + mLcdSoundAlarmTimes +
                ", mIdSoundAlarmTimes=" + mIdSoundAlarmTimes +
                ", mErSoundAlarmTimes=" + mErSoundAlarmTimes +
                ", mLrSoundAlarmTimes=" + mLrSoundAlarmTimes +
                ", mWdSoundAlarmTimes=" + mWdSoundAlarmTimes +
                ", mPgSoundAlarmTimes=" + mPgSoundAlarmTimes +
                ", mFmSoundAlarmTimes=" + mFmSoundAlarmTimes +
                ", mPdSoundAlarmTimes=" + mPdSoundAlarmTimes +
                ", mCdSoundAlarmTimes=" + mCdSoundAlarmTimes +
                ", mTltSoundAlarmTimes=" + mTltSoundAlarmTimes +
                ", mTlSoundAlarmTimes=" + mTlSoundAlarmTimes +
                ", mTtSoundAlarmTimes=" + mTtSoundAlarmTimes +
                ", mAeSoundAlarmTimes=" + mAeSoundAlarmTimes +
                ", mWfdSoundAlarmTimes=" + mWfdSoundAlarmTimes +
                ", mScSoundAlarmTimes=" + mScSoundAlarmTimes +
                ", mCryDetSoundAlarmTimes=" + mCryDetSoundAlarmTimes +
                '}';
    }
}
