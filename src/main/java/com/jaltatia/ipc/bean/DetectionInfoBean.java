package com.jaltatia.ipc.bean;

import android.content.Context;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Immutable snapshot of per-feature detection settings: every field is set once in the constructor
 * and there are no setters, so a change means building a new instance. Each feature name appears
 * in four boolean groups: push supported, push on, feature supported and feature on.
 */
public class DetectionInfoBean {
    private boolean mIsSupportMdPush;
    private boolean mIsSupportOdPush;
    private boolean mIsSupportIdPush;
    private boolean mIsSupportPeopleDetPush;
    private boolean mIsSupportLcdPush;
    private boolean mIsSupportFdPush;
    private boolean mIsSupportErPush;
    private boolean mIsSupportLrPush;
    private boolean mIsSupportWdPush;
    private boolean mIsSupportPgPush;
    private boolean mIsSupportFmPush;
    private boolean mIsSupportPdPush;
    private boolean mIsSupportCdPush;
    private boolean mIsSupportTltPush;
    private boolean mIsSupportTlPush;
    private boolean mIsSupportTtPush;
    private boolean mIsSupportAePush;
    private boolean mIsSupportWfdPush;
    private boolean mIsSupportScPush;
    private boolean mIsSupportCryDetPush;

    /**
     * Push-on flags are stored exactly as passed. Nothing here forces one to false when the
     * matching push-support flag is false, so callers that care must check both.
     */
    private boolean mMdPushOn;
    private boolean mOdPushOn;
    private boolean mIdPushOn;
    private boolean mPeopleDetPushOn;
    private boolean mLcdPushOn;
    private boolean mFdPushOn;
    private boolean mErPushOn;
    private boolean mLrPushOn;
    private boolean mWdPushOn;
    private boolean mPgPushOn;
    private boolean mFmPushOn;
    private boolean mPdPushOn;
    private boolean mCdPushOn;
    private boolean mTltPushOn;
    private boolean mTlPushOn;
    private boolean mTtPushOn;
    private boolean mAePushOn;
    private boolean mWfdPushOn;
    private boolean mScPushOn;
    private boolean mCryDetPushOn;


    private boolean mIsSupportMd;
    private boolean mIsSupportOd;
    private boolean mIsSupportId;
    private boolean mIsSupportPeopleDet;
    private boolean mIsSupportLcd;
    private boolean mIsSupportFd;
    private boolean mIsSupportEr;
    private boolean mIsSupportLr;
    private boolean mIsSupportWd;
    private boolean mIsSupportPg;
    private boolean mIsSupportFm;
    private boolean mIsSupportPd;
    private boolean mIsSupportCd;
    private boolean mIsSupportTlt;
    private boolean mIsSupportTl;
    private boolean mIsSupportTt;
    private boolean mIsSupportAe;
    private boolean mIsSupportWfd;
    private boolean mIsSupportSc;
    private boolean mIsSupportCryDet;

    private boolean mMdOn;
    private boolean mOdOn;
    private boolean mIdOn;
    private boolean mPeopleDetOn;
    private boolean mLcdOn;
    private boolean mFdOn;
    private boolean mErOn;
    private boolean mLrOn;
    private boolean mWdOn;
    private boolean mPgOn;
    private boolean mFmOn;
    private boolean mPdOn;
    private boolean mCdOn;
    private boolean mTltOn;
    private boolean mTlOn;
    private boolean mTtOn;
    private boolean mAeOn;
    private boolean mWfdOn;
    private boolean mScOn;
    private boolean mCryDetOn;

    /**
     * The four sensibility levels are raw ints. The string getters read 0 as low, 1 as middle and
     * every other value as high.
     */
    private int mMotionDetSensibility;
    /**
     * Passed through unchanged with no range check; zero or negative values reach callers as they
     * are.
     */
    private int mMdMaxRegionNum;
    private int mTamperDetSensibility;
    private int mCryDetSensibility;
    private int mPeopleDetSensibility;


    /**
     * All 85 arguments are positional, and the first 80 are booleans in four blocks of 20 with the
     * same feature order inside each block. Swapping two neighbours still compiles and silently
     * mixes up features, so any caller must follow this order exactly. The last five are ints:
     * motion, max region count, tamper, cry, then people sensibility.
     */
    public DetectionInfoBean(boolean isSupportMdPush, boolean isSupportOdPush, boolean isSupportIdPush, boolean isSupportPeopleDetPush,
                             boolean isSupportLcdPush, boolean isSupportFdPush, boolean isSupportErPush, boolean isSupportLrPush,
                             boolean isSupportWdPush, boolean isSupportPgPush, boolean isSupportFmPush, boolean isSupportPdPush, boolean isSupportCdPush,
                             boolean isSupportTltPush, boolean isSupportTlPush, boolean isSupportTtPush, boolean isSupportAePush, boolean isSupportWfdPush,
                             boolean isSupportScPush, boolean isSupportCryDetPush, boolean isMdPushOn, boolean isOdPushOn, boolean isIdPushOn,
                             boolean isPeopleDetPushOn, boolean isLcdPushOn, boolean isFdPushOn, boolean isErPushOn, boolean isLrPushOn, boolean isWdPushOn,
                             boolean isPgPushOn, boolean isFmPushOn, boolean isPdPushOn, boolean isCdPushOn, boolean isTltPushOn, boolean isTlPushOn, boolean isTtPushOn,
                             boolean isAePushOn, boolean isWfdPushOn, boolean isScPushOn, boolean isCryDetPushOn, boolean isSupportMd, boolean isSupportOd, boolean isSupportId,
                             boolean isSupportPeopleDet, boolean isSupportLcd, boolean isSupportFd, boolean isSupportEr, boolean isSupportLr, boolean isSupportWd,
                             boolean isSupportPg, boolean isSupportFm, boolean isSupportPd, boolean isSupportCd, boolean isSupportTlt, boolean isSupportTl, boolean isSupportTt,
                             boolean isSupportAe, boolean isSupportWfd, boolean isSupportSc, boolean isSupportCryDet, boolean isMdOn, boolean isOdOn, boolean isIdOn,
                             boolean isPeopleDetOn, boolean isLcdOn, boolean isFdOn, boolean isErOn, boolean isLrOn, boolean isWdOn, boolean isPgOn, boolean isFmOn, boolean isPdOn,
                             boolean isCdOn, boolean isTltOn, boolean isTlOn, boolean isTtOn, boolean isAeOn, boolean isWfdOn, boolean isScOn, boolean isCryDetOn, int motionDetSensibility, int mdMaxRegionNum,
                             int tamperDetSensibility, int isCryDetSensibility, int peopleDetSensibility) {

        mIsSupportMdPush = isSupportMdPush;
        mIsSupportOdPush = isSupportOdPush;
        mIsSupportIdPush = isSupportIdPush;
        mIsSupportPeopleDetPush = isSupportPeopleDetPush;
        mIsSupportLcdPush = isSupportLcdPush;
        mIsSupportFdPush = isSupportFdPush;
        mIsSupportErPush = isSupportErPush;
        mIsSupportLrPush = isSupportLrPush;
        mIsSupportWdPush = isSupportWdPush;
        mIsSupportPgPush = isSupportPgPush;
        mIsSupportFmPush = isSupportFmPush;
        mIsSupportPdPush = isSupportPdPush;
        mIsSupportCdPush = isSupportCdPush;
        mIsSupportTltPush = isSupportTltPush;
        mIsSupportTlPush = isSupportTlPush;
        mIsSupportTtPush = isSupportTtPush;
        mIsSupportAePush = isSupportAePush;
        mIsSupportWfdPush = isSupportWfdPush;
        mIsSupportScPush = isSupportScPush;
        mIsSupportCryDetPush = isSupportCryDetPush;

        mMdPushOn = isMdPushOn;
        mOdPushOn = isOdPushOn;
        mIdPushOn = isIdPushOn;
        mPeopleDetPushOn = isPeopleDetPushOn;
        mLcdPushOn = isLcdPushOn;
        mFdPushOn = isFdPushOn;
        mErPushOn = isErPushOn;
        mLrPushOn = isLrPushOn;
        mWdPushOn = isWdPushOn;
        mPgPushOn = isPgPushOn;
        mFmPushOn = isFmPushOn;
        mPdPushOn = isPdPushOn;
        mCdPushOn = isCdPushOn;
        mTltPushOn = isTltPushOn;
        mTlPushOn = isTlPushOn;
        mTtPushOn = isTtPushOn;
        mAePushOn = isAePushOn;
        mWfdPushOn = isWfdPushOn;
        mScPushOn = isScPushOn;
        mCryDetPushOn = isCryDetPushOn;

        mIsSupportMd = isSupportMd;
        mIsSupportOd = isSupportOd;
        mIsSupportId = isSupportId;
        mIsSupportPeopleDet = isSupportPeopleDet;
        mIsSupportLcd = isSupportLcd;
        mIsSupportFd = isSupportFd;
        mIsSupportEr = isSupportEr;
        mIsSupportLr = isSupportLr;
        mIsSupportWd = isSupportWd;
        mIsSupportPg = isSupportPg;
        mIsSupportFm = isSupportFm;
        mIsSupportPd = isSupportPd;
        mIsSupportCd = isSupportCd;
        mIsSupportTlt = isSupportTlt;
        mIsSupportTl = isSupportTl;
        mIsSupportTt = isSupportTt;
        mIsSupportAe = isSupportAe;
        mIsSupportWfd = isSupportWfd;
        mIsSupportSc = isSupportSc;
        mIsSupportCryDet = isSupportCryDet;

        mMdOn = isMdOn;
        mOdOn = isOdOn;
        mIdOn = isIdOn;
        mPeopleDetOn = isPeopleDetOn;
        mLcdOn = isLcdOn;
        mFdOn = isFdOn;
        mErOn = isErOn;
        mLrOn = isLrOn;
        mWdOn = isWdOn;
        mPgOn = isPgOn;
        mFmOn = isFmOn;
        mPdOn = isPdOn;
        mCdOn = isCdOn;
        mTltOn = isTltOn;
        mTlOn = isTlOn;
        mTtOn = isTtOn;
        mAeOn = isAeOn;
        mWfdOn = isWfdOn;
        mScOn = isScOn;
        mCryDetOn = isCryDetOn;

        mMotionDetSensibility = motionDetSensibility;
        mMdMaxRegionNum = mdMaxRegionNum;
        mTamperDetSensibility = tamperDetSensibility;
        // The parameter named isCryDetSensibility is an int level, not a flag; it fills the cry
        // sensibility field.
        mCryDetSensibility = isCryDetSensibility;
        mPeopleDetSensibility = peopleDetSensibility;
    }

    public int getMdMaxRegionNum() {
        return mMdMaxRegionNum;
    }

    /**
     * Maps the stored level to a display string: 0 gives low, 1 gives middle, anything else gives
     * high. For example, 2, 7 and -1 all give high, so an out-of-range value never throws. It
     * reads the context from the static IPCApplication.sInstance, which must already be set, or
     * getString throws a NullPointerException.
     */
    public String getMotionDetSensibility() {
        Context context = IPCApplication.sInstance;
        return mMotionDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) :
                mMotionDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle)
                        : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Same mapping as the motion getter, 0 low, 1 middle, otherwise high, and it uses the same
     * movement-detecting strings. It needs IPCApplication.sInstance to be set.
     */
    public String getPeopleDetSensibility() {
        Context context = IPCApplication.sInstance;
        return mPeopleDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) :
                mPeopleDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle)
                        : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }


    /**
     * Same 0/1/other mapping and shared strings as the motion getter; any level of 2 or more, or
     * below 0, shows as high.
     */
    public String getTamperDetSensibility() {
        Context context = IPCApplication.sInstance;
        return mTamperDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) :
                mTamperDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle)
                        : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Same 0/1/other mapping and shared movement-detecting strings as the other sensibility
     * getters; it also depends on IPCApplication.sInstance.
     */
    public String getCryDetSensibility() {
        Context context = IPCApplication.sInstance;
        return mCryDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) :
                mCryDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle)
                        : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * The push-on getters return the stored flag alone. They do not combine it with the matching
     * push-support or feature-on flag.
     */
    public boolean isMdPushOn() {
        return mMdPushOn;
    }

    public boolean isOdPushOn() {
        return mOdPushOn;
    }

    public boolean isIdPushOn() {
        return mIdPushOn;
    }

    public boolean isPeopleDetPushOn() {
        return mPeopleDetPushOn;
    }

    public boolean isLcdPushOn() {
        return mLcdPushOn;
    }

    public boolean isFdPushOn() {
        return mFdPushOn;
    }

    public boolean isErPushOn() {
        return mErPushOn;
    }

    public boolean isLrPushOn() {
        return mLrPushOn;
    }

    public boolean isWdPushOn() {
        return mWdPushOn;
    }

    public boolean isPgPushOn() {
        return mPgPushOn;
    }

    public boolean isFmPushOn() {
        return mFmPushOn;
    }

    public boolean isPdPushOn() {
        return mPdPushOn;
    }

    public boolean isCdPushOn() {
        return mCdPushOn;
    }

    public boolean isTltPushOn() {
        return mTltPushOn;
    }

    public boolean isTlPushOn() {
        return mTlPushOn;
    }

    public boolean isTtPushOn() {
        return mTtPushOn;
    }

    public boolean isAePushOn() {
        return mAePushOn;
    }

    public boolean isWfdPushOn() {
        return mWfdPushOn;
    }

    public boolean isScPushOn() {
        return mScPushOn;
    }

    public boolean isCryDetPushOn() {
        return mCryDetPushOn;
    }

    /**
     * The support getters report what was passed in at construction; they are independent of the
     * on/off state.
     */
    public boolean isSupportMdPush() {
        return mIsSupportMdPush;
    }

    public boolean isSupportOdPush() {
        return mIsSupportOdPush;
    }

    public boolean isSupportIdPush() {
        return mIsSupportIdPush;
    }

    public boolean isSupportPeopleDetPush() {
        return mIsSupportPeopleDetPush;
    }

    public boolean isSupportLcdPush() {
        return mIsSupportLcdPush;
    }

    public boolean isSupportFdPush() {
        return mIsSupportFdPush;
    }

    public boolean isSupportErPush() {
        return mIsSupportErPush;
    }

    public boolean isSupportLrPush() {
        return mIsSupportLrPush;
    }

    public boolean isSupportWdPush() {
        return mIsSupportWdPush;
    }

    public boolean isSupportPgPush() {
        return mIsSupportPgPush;
    }

    public boolean isSupportFmPush() {
        return mIsSupportFmPush;
    }

    public boolean isSupportPdPush() {
        return mIsSupportPdPush;
    }

    public boolean isSupportCdPush() {
        return mIsSupportCdPush;
    }

    public boolean isSupportTltPush() {
        return mIsSupportTltPush;
    }

    public boolean isSupportTlPush() {
        return mIsSupportTlPush;
    }

    public boolean isSupportTtPush() {
        return mIsSupportTtPush;
    }

    public boolean isSupportAePush() {
        return mIsSupportAePush;
    }

    public boolean isSupportWfdPush() {
        return mIsSupportWfdPush;
    }

    public boolean isSupportScPush() {
        return mIsSupportScPush;
    }

    public boolean isSupportCryDetPush() {
        return mIsSupportCryDetPush;
    }

    /**
     * Feature-support flags are a separate group from push support, so a feature can be supported
     * while its push is not, or the reverse.
     */
    public boolean isSupportMd() {
        return mIsSupportMd;
    }

    public boolean isSupportOd() {
        return mIsSupportOd;
    }

    public boolean isSupportId() {
        return mIsSupportId;
    }

    public boolean isSupportPeopleDet() {
        return mIsSupportPeopleDet;
    }

    public boolean isSupportLcd() {
        return mIsSupportLcd;
    }

    public boolean isSupportFd() {
        return mIsSupportFd;
    }

    public boolean isSupportEr() {
        return mIsSupportEr;
    }

    public boolean isSupportLr() {
        return mIsSupportLr;
    }

    public boolean isSupportWd() {
        return mIsSupportWd;
    }

    public boolean isSupportPg() {
        return mIsSupportPg;
    }

    public boolean isSupportFm() {
        return mIsSupportFm;
    }

    public boolean isSupportPd() {
        return mIsSupportPd;
    }

    public boolean isSupportCd() {
        return mIsSupportCd;
    }

    public boolean isSupportTlt() {
        return mIsSupportTlt;
    }

    public boolean isSupportTl() {
        return mIsSupportTl;
    }

    public boolean isSupportTt() {
        return mIsSupportTt;
    }

    public boolean isSupportAe() {
        return mIsSupportAe;
    }

    public boolean isSupportWfd() {
        return mIsSupportWfd;
    }

    public boolean isSupportSc() {
        return mIsSupportSc;
    }

    public boolean isSupportCryDet() {
        return mIsSupportCryDet;
    }

    /**
     * Feature-on flags are a separate group from push-on flags and are not read by
     * getSelectedEventCount.
     */
    public boolean isMdOn() {
        return mMdOn;
    }

    public boolean isOdOn() {
        return mOdOn;
    }

    public boolean isIdOn() {
        return mIdOn;
    }

    public boolean isPeopleDetOn() {
        return mPeopleDetOn;
    }

    public boolean isLcdOn() {
        return mLcdOn;
    }

    public boolean isFdOn() {
        return mFdOn;
    }

    public boolean isErOn() {
        return mErOn;
    }

    public boolean isLrOn() {
        return mLrOn;
    }

    public boolean isWdOn() {
        return mWdOn;
    }

    public boolean isPgOn() {
        return mPgOn;
    }

    public boolean isFmOn() {
        return mFmOn;
    }

    public boolean isPdOn() {
        return mPdOn;
    }

    public boolean isCdOn() {
        return mCdOn;
    }

    public boolean isTltOn() {
        return mTltOn;
    }

    public boolean isTlOn() {
        return mTlOn;
    }

    public boolean isTtOn() {
        return mTtOn;
    }

    public boolean isAeOn() {
        return mAeOn;
    }

    public boolean isWfdOn() {
        return mWfdOn;
    }

    public boolean isScOn() {
        return mScOn;
    }

    public boolean isCryDetOn() {
        return mCryDetOn;
    }

    /**
     * Counts how many of the 20 push-on flags are true, so the result is always between 0 and 20.
     * Support flags and feature-on flags are ignored. For example, with only the Md, Fd and CryDet
     * push flags on, the count is 3 even if Fd push is unsupported. When adding a feature, add its
     * push-on check here as well, or the count will be low.
     */
    public int getSelectedEventCount() {
        int selectEventCount = 0;
        if (isMdPushOn()) {
            selectEventCount += 1;
        }
        if (isIdPushOn()) {
            selectEventCount += 1;
        }
        if (isLcdPushOn()) {
            selectEventCount += 1;
        }
        if (isPeopleDetPushOn()) {
            selectEventCount += 1;
        }
        if (isFdPushOn()) {
            selectEventCount += 1;
        }
        if (isOdPushOn()) {
            selectEventCount += 1;
        }
        if (isErPushOn()) {
            selectEventCount += 1;
        }
        if (isLrPushOn()) {
            selectEventCount += 1;
        }
        if (isWdPushOn()) {
            selectEventCount += 1;
        }
        if (isPgPushOn()) {
            selectEventCount += 1;
        }
        if (isFmPushOn()) {
            selectEventCount += 1;
        }
        if (isPdPushOn()) {
            selectEventCount += 1;
        }
        if (isCdPushOn()) {
            selectEventCount += 1;
        }
        if (isTltPushOn()) {
            selectEventCount += 1;
        }
        if (isTlPushOn()) {
            selectEventCount += 1;
        }
        if (isTtPushOn()) {
            selectEventCount += 1;
        }
        if (isAePushOn()) {
            selectEventCount += 1;
        }
        if (isWfdPushOn()) {
            selectEventCount += 1;
        }
        if (isScPushOn()) {
            selectEventCount += 1;
        }
        if (isCryDetPushOn()) {
            selectEventCount += 1;
        }
        return selectEventCount;
    }

    /**
     * The fields are listed grouped by kind, not in constructor order, and within each group
     * PeopleDet and Fd come first. Anyone reading logs should match values by label, not by
     * position.
     */
    @Override
    public String toString() {
        return "DetectionInfoBean{" +
                "mIsSupportPeopleDetPush=" + mIsSupportPeopleDetPush +
                ", mIsSupportFdPush=" + mIsSupportFdPush +
                ", mIsSupportMdPush=" + mIsSupportMdPush +
                ", mIsSupportOdPush=" + mIsSupportOdPush +
                ", mIsSupportLcdPush=" + mIsSupportLcdPush +
                ", mIsSupportIdPush=" + mIsSupportIdPush +
                ", mIsSupportErPush=" + mIsSupportErPush +
                ", mIsSupportLrPush=" + mIsSupportLrPush +
                ", mIsSupportWdPush=" + mIsSupportWdPush +
                ", mIsSupportPgPush=" + mIsSupportPgPush +
                ", mIsSupportFmPush=" + mIsSupportFmPush +
                ", mIsSupportPdPush=" + mIsSupportPdPush +
                ", mIsSupportCdPush=" + mIsSupportCdPush +
                ", mIsSupportTltPush=" + mIsSupportTltPush +
                ", mIsSupportTlPush=" + mIsSupportTlPush +
                ", mIsSupportTtPush=" + mIsSupportTtPush +
                ", mIsSupportAePush=" + mIsSupportAePush +
                ", mIsSupportWfdPush=" + mIsSupportWfdPush +
                ", mIsSupportScPush=" + mIsSupportScPush +
                ", mIsSupportCryDetPush=" + mIsSupportCryDetPush +
                ", mPeopleDetPushOn=" + mPeopleDetPushOn +
                ", mFdPushOn=" + mFdPushOn +
                ", mMdPushOn=" + mMdPushOn +
                ", mOdPushOn=" + mOdPushOn +
                ", mLcdPushOn=" + mLcdPushOn +
                ", mIdPushOn=" + mIdPushOn +
                ", mErPushOn=" + mErPushOn +
                ", mLrPushOn=" + mLrPushOn +
                ", mWdPushOn=" + mWdPushOn +
                ", mPgPushOn=" + mPgPushOn +
                ", mFmPushOn=" + mFmPushOn +
                ", mPdPushOn=" + mPdPushOn +
                ", mCdPushOn=" + mCdPushOn +
                ", mTltPushOn=" + mTltPushOn +
                ", mTlPushOn=" + mTlPushOn +
                ", mTtPushOn=" + mTtPushOn +
                ", mAePushOn=" + mAePushOn +
                ", mWfdPushOn=" + mWfdPushOn +
                ", mScPushOn=" + mScPushOn +
                ", mCryDetPushOn=" + mCryDetPushOn +
                ", mIsSupportPeopleDet=" + mIsSupportPeopleDet +
                ", mIsSupportFd=" + mIsSupportFd +
                ", mIsSupportMd=" + mIsSupportMd +
                ", mIsSupportOd=" + mIsSupportOd +
                ", mIsSupportLcd=" + mIsSupportLcd +
                ", mIsSupportId=" + mIsSupportId +
                ", mIsSupportEr=" + mIsSupportEr +
                ", mIsSupportLr=" + mIsSupportLr +
                ", mIsSupportWd=" + mIsSupportWd +
                ", mIsSupportPg=" + mIsSupportPg +
                ", mIsSupportFm=" + mIsSupportFm +
                ", mIsSupportPd=" + mIsSupportPd +
                ", mIsSupportCd=" + mIsSupportCd +
                ", mIsSupportTlt=" + mIsSupportTlt +
                ", mIsSupportTl=" + mIsSupportTl +
                ", mIsSupportTt=" + mIsSupportTt +
                ", mIsSupportAe=" + mIsSupportAe +
                ", mIsSupportWfd=" + mIsSupportWfd +
                ", mIsSupportSc=" + mIsSupportSc +
                ", mIsSupportCryDet=" + mIsSupportCryDet +
                ", mPeopleDetOn=" + mPeopleDetOn +
                ", mFdOn=" + mFdOn +
                ", mMdOn=" + mMdOn +
                ", mOdOn=" + mOdOn +
                ", mLcdOn=" + mLcdOn +
                ", mIdOn=" + mIdOn +
                ", mErOn=" + mErOn +
                ", mLrOn=" + mLrOn +
                ", mWdOn=" + mWdOn +
                ", mPgOn=" + mPgOn +
                ", mFmOn=" + mFmOn +
                ", mPdOn=" + mPdOn +
                ", mCdOn=" + mCdOn +
                ", mTltOn=" + mTltOn +
                ", mTlOn=" + mTlOn +
                ", mTtOn=" + mTtOn +
                ", mAeOn=" + mAeOn +
                ", mWfdOn=" + mWfdOn +
                ", mScOn=" + mScOn +
                ", mCryDetOn=" + mCryDetOn +
                ", mTamperDetSensibility=" + mTamperDetSensibility +
                ", mMotionDetSensibility=" + mMotionDetSensibility +
                ", mMdMaxRegionNum=" + mMdMaxRegionNum +
                '}';
    }
}
