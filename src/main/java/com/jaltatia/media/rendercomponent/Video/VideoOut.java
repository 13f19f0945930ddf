package com.jaltatia.media.rendercomponent.Video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.media.common.MirrorParameter;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.JNIDewarpParameter;
import com.jaltatia.media.jni.JNIGLProgram;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.rendercomponent.RenderComponent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoOut implements GLSurfaceView.Renderer,
        TPVideoView.SurfaceHolderCallback,
        TPVideoView.GetSnapshotListener,
        JNIGLProgram.onWinPlaneParamsUpdateListener,
        TPVideoView.OnVideoAreaListener {
    private int     mSeqNumOfRC;
    private int     mProgramId;
    private int     mRenderMode;

    private TPCondMutexJNI mCondMutex4Data;
    private TPCondMutexJNI mCondMutex4Display;
    private TPAVFrameQueue mFrameQueue;
    private TPMessage mMessageForResponse;
    private TPVideoView mVideoView;
    private boolean         mCurFrameInUse; // coordinate with mFrameQueue using conditional mutex
    private GLProgram       mGLProgram;
    private final Object    mGLLock; // lock the GL objects,like mGLProgram, mCurFrame etc..
    private TPAVFrame       mCurFrame;
    private SnapshotInfo    mSnapshotInfo;
    private SyncInfo        mSyncInfo;

    private int             mCurScreenWidth;
    private int             mCurScreenHeight;
    private int             mCurVideoWidth;
    private int             mCurVideoHeight;
    private int             mCurColorFormat;

    private MirrorParameter             mMirrorParameter;
    private JNIDewarpParameter[]        mDewarpParameterList;

    private boolean                     mNeedUpdateShaderProgram;
    private boolean                     mEnableDewarping;
    private boolean                     mEnableHazerm; // enable high definition anti-rain-mist
    private boolean                     mEnableCruise;
    private int                         mDisplayMode;
    private TPByteArrayJNI              mByteArray4DisplayParams; // pending display params for the next shader build
    private TPByteArrayJNI              mByteArray4DisplayInfo;
    private boolean         mSurfaceDestroyed;
    private boolean         mIsStopped;

    private int             mHasClearColorCount;

    public VideoOut(Context context, TPAVFrameQueue frameQueue, int seqNumOfRC, int programID,
                    int renderMode, int displayMode, TPByteArrayJNI displayParams,
                    TPCondMutexJNI condMutex4Data, TPCondMutexJNI condMutex4Display) {
        mSeqNumOfRC = seqNumOfRC;
        mProgramId = programID;
        mFrameQueue = frameQueue;
        mRenderMode = renderMode;
        mMessageForResponse = new TPMessageJNI();

        mCurFrameInUse = false;
        mGLProgram = null;
        mGLLock = new Object();
        mCurFrame = null;
        mSyncInfo = new SyncInfo(-1L, -1, -1L, -1);
        mCurScreenWidth = 0;
        mCurScreenHeight = 0;
        mMirrorParameter = new MirrorParameter();
        mDewarpParameterList = null;
        mNeedUpdateShaderProgram = false;
        mEnableDewarping = false;
        mEnableHazerm = false;
        mEnableCruise = false;
        mDisplayMode = displayMode;
        mByteArray4DisplayParams = displayParams;
        mSurfaceDestroyed = false;
        mIsStopped = false;

        mVideoView = new TPVideoView(context);
        mVideoView.setSurfaceHolderCallback(this);
        mVideoView.setGetSnapshotListener(this);
        mVideoView.setEGLContextClientVersion(2);
        mVideoView.setOnVideoAreaListener(this);
        mVideoView.setRenderer(this);
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "GLSurfaceView set renderer.");
        // Under RENDERMODE_WHEN_DIRTY, nothing is drawn unless requestRender() is called. Every
        // state change in this class therefore requests a render.
        mVideoView.setRenderMode(TPVideoView.RENDERMODE_WHEN_DIRTY); // must call this after setRenderer
        mSnapshotInfo = new SnapshotInfo();

        mCondMutex4Display = condMutex4Display;
        mCondMutex4Data = condMutex4Data;
        if (mCondMutex4Data != null) {
            // The queue is bound to the data mutex so producers and this consumer coordinate on
            // it. Every later queue swap must repeat this.
            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
        }
    }

    private void buildShaderProgram(GLProgram glProgram) {
        long dewarpCoordinates = 0;
        if (mEnableDewarping) {
            JNIDewarpParameter parameter = mDewarpParameterList == null ? null
                    : getDewarpParameter(mCurVideoWidth, mCurVideoHeight);
            if (parameter != null) {
                dewarpCoordinates = parameter.getNativePointer();
            }
        }

        JNIShaderBuildOption buildOption = new JNIShaderBuildOption(mMirrorParameter.verticalValue,
                mMirrorParameter.horizontalValue,
                mEnableHazerm, mEnableDewarping, dewarpCoordinates, mDisplayMode);
        if (mByteArray4DisplayParams == null) {
            glProgram.buildProgram(buildOption);
        } else {
            glProgram.buildProgram(buildOption, mByteArray4DisplayParams);
            // Pending params are consumed by exactly one build. Later rebuilds fall back to the
            // plain overload, which keeps whatever state the program already holds.
            mByteArray4DisplayParams = null;
        }
        // Cleared here so every path that builds (first creation, format switch, a flag change
        // picked up in onDrawFrame) satisfies pending mirror, dewarp, hazerm or mode changes in
        // one go.
        mNeedUpdateShaderProgram = false;
    }

    private void cancelZoom() {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mGLProgram.cancelZoom();
                mVideoView.requestRender();
            }
        }

    }

    private float changeXCoordinate2Vertices(int xPT) {
        // Maps a screen pixel column to GL normalized x in [-1, 1]: with a width of 1080, pixel 0
        // gives -1, 540 gives 0 and 1080 gives 1. A screen width of 0 (before onSurfaceChanged)
        // divides by zero and yields NaN or infinity.
        return (2.0f * xPT - mCurScreenWidth) / mCurScreenWidth;
    }

    private float changeYCoordinate2Vertices(int yPT) {
        // Maps a screen pixel row to GL normalized y, flipping the axis because screen rows grow
        // downward and GL y grows upward. With a height of 1920, row 0 gives 1, 960 gives 0 and
        // 1920 gives -1.
        return (mCurScreenHeight - 2.0f * yPT)  / mCurScreenHeight;
    }

    private void checkFormat(int currentColorFormat, int widthOfFrame, int heightOfFrame) {
        // Runs on every new frame. A program is created on the first frame. The program is rebuilt
        // only when the color format changes. A size-only change just records the new width and
        // height, which buildShaderProgram uses for the dewarp lookup.
        if (mGLProgram == null || currentColorFormat != mCurColorFormat
                || widthOfFrame != mCurVideoWidth
                || heightOfFrame != mCurVideoHeight) {
            mCurVideoWidth = widthOfFrame;
            mCurVideoHeight = heightOfFrame;

            if (mGLProgram == null) {
                mCurColorFormat = currentColorFormat;
                mGLProgram = createGLProgram();
            } else if (currentColorFormat != mCurColorFormat) {
                mCurColorFormat = currentColorFormat;
                // keep the current display params so the new program is built with them
                mByteArray4DisplayParams =
                        new TPByteArrayJNI(mGLProgram.getDisplayParamsLength());
                mGLProgram.getDisplayParams(mByteArray4DisplayParams);

                // The transition state is read before deInit, because the old program is gone
                // afterwards. A new program that starts in transition is cancelled when the old
                // one was not in one.
                boolean isInTransition = mGLProgram.isInTransition();
                if (mGLProgram instanceof JNIGLProgram) {
                    ((JNIGLProgram)mGLProgram).deInit(true);
                    mGLProgram = null;
                }
                mGLProgram = createGLProgram();
                if (mGLProgram != null) {
                    mGLProgram.setCruise(mEnableCruise ? 1 : 0);
                    if (!isInTransition) {
                        mGLProgram.cancelTransition();
                    }
                }
            }
        }
    }

    private GLProgram createGLProgram() {
        JNIGLProgram glProgram = null;
        switch(mCurColorFormat) {
            case 10: // I420
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "do create a GLProgramI420.");
                try {
                    glProgram = new JNIGLProgram(0);
                } catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLprogram failed." + e);
                }
                break;
            case 11: // NV12
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "do create a GLProgramNV12.");
                try {
                    glProgram = new JNIGLProgram(1);
                } catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLProgram failed." + e);
                }
                break;
            default:
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "VideoGLPlayer unknown color format: "
                        + mCurColorFormat + ", create GLProgramI420 as also.");
                try {
                    glProgram = new JNIGLProgram(0);
                } catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLprogram failed." + e);
                }
                break;
        }
        if (glProgram != null) {
            if (mByteArray4DisplayInfo != null) {
                glProgram.setDisplayInfo(mByteArray4DisplayInfo);
            }
            buildShaderProgram(glProgram);
            glProgram.setBackgroundColor(mVideoView.getVideoBackgroundColor());
            // The vertical offset is passed as a fraction of the screen height. Before the first
            // surface change the height is 0 and the fraction is not finite.
            glProgram.setScaleMode(mVideoView.getScaleMode(), mVideoView.getDisplayRatio(), mVideoView.getVerticalOffset()/(float)mCurScreenHeight);
            glProgram.setScreenRatio(mCurScreenHeight / (float)mCurScreenWidth);
        }

        if (glProgram != null) {
            // The program reports window plane changes back through onWinPlaneParamsUpdate, which
            // forwards them to the view.
            glProgram.setOnWinPlaneParamUpdateListener(this);
        }

        return glProgram;
    }

    private int doubleClick(int type, int x, int y) {
        int result = 0;
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                result =  mGLProgram.doubleClick(changeXCoordinate2Vertices(x),
                        changeYCoordinate2Vertices(y), type);
                mVideoView.requestRender();
            }
        }
        return result;
    }

    private int doubleTouch(int actionType, int x1, int y1, int x2, int y2) {
        int result = 0;
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                result = mGLProgram.doubleTouch(actionType, changeXCoordinate2Vertices(x1),
                        changeYCoordinate2Vertices(y1), changeXCoordinate2Vertices(x2),
                        changeYCoordinate2Vertices(y2));
                mVideoView.requestRender();
            }
        }
        return result;
    }

    private JNIDewarpParameter getDewarpParameter(int videoWidth, int videoHeight) {
        for (int i = 0; i < mDewarpParameterList.length; i++) {
            // The match uses integer division of the video size by each entry's preset size. For
            // example, 2560x1920 against a preset of 1280x960 gives 2 == 2 and matches. The first
            // matching entry wins.
            if (videoWidth / mDewarpParameterList[i].getWidthPre()
                    == videoHeight / mDewarpParameterList[i].getHeightPre()) {
                return mDewarpParameterList[i];
            }
        }
        return null;
    }

    @Override
    public boolean isInVideoArea(float x, float y) {
        // Runs without mGLLock, and mGLProgram must be non-null when called.
        return mGLProgram.isInVideoArea(changeXCoordinate2Vertices((int)x), changeYCoordinate2Vertices((int)y));
    }

    public TPMessage execute(TPMessage message) {
        if (message != null) {
            mMessageForResponse.copyFrom(message);
            mMessageForResponse.setParam0(0);

            TPByteArray dataBuffer = message.array();
            // Skips the first 4 bytes of the payload before reading message fields.
            dataBuffer.seek(4);
            switch (message.getID()) {
                case 1: // snapshot
                    String sourceType = dataBuffer.getString();
                    int sourceId = dataBuffer.getInt();
                    if (sourceId == 1) {
                        reqGetFileOfSnapshot(sourceType, message.getParamL());
                    } else {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "ERROR! need to do snapshot in RE!");
                    }
                    break;
                case 15:
                    if (message.getParam0() != 2) {
                        break;
                    }
                    // falls through
                case 31: // frame queue changed
                    long newFrameQueuePointer = dataBuffer.getLong();
                    // A zero pointer means the queue was removed and stops output. The same
                    // pointer as the current queue is ignored, so a repeated notice does not
                    // create a duplicate wrapper. A new queue must be given the data mutex again,
                    // like in the constructor and restart().
                    if (newFrameQueuePointer != 0 && (mFrameQueue == null || newFrameQueuePointer != mFrameQueue.getNativePointer())) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "videoFrameQueue is changed");
                        mFrameQueue = new JNITPAVFrameQueue(newFrameQueuePointer);
                        if (mCondMutex4Data != null) {
                            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
                        }
                    } else if (newFrameQueuePointer == 0) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "stop video out, because videoFrameQueue is changed to null");
                        stop();
                    }
                    break;
                case 17:
                    mSyncInfo.updateVideoInfo(-1L, -1L, -1);
                    break;
                case 27: // set render mode
                    mRenderMode = dataBuffer.getInt();
                    if (mRenderMode == 2) { // pause
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setRenderMode pause start");
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setRenderMode pause end");
                    } else if (mRenderMode == 4 || mRenderMode == 5) { // stop or completed
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "*** Video: setRenderMode stop start");
                        stop();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "*** Video: setRenderMode stop end");
                    }
                    break;
                case 68026438: // metadata config
                    int metadataValue = dataBuffer.getInt();
                    switch (message.getParam0()) {
                        case 0: // mirror
                            // Bit 0 of the value selects the vertical mirror and bit 1 the
                            // horizontal one. For example, 3 enables both and 2 only horizontal.
                            boolean isVerticalMirror = ((metadataValue >> 0) % 2 == 1);
                            boolean isHorizontalMirror = ((metadataValue >> 1) % 2 == 1);
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "set mirror, vertical = " + isVerticalMirror + ", horizontal = " + isHorizontalMirror);
                            setMirroring(new MirrorParameter(isVerticalMirror, isHorizontalMirror));
                            break;
                        case 1: // dewarp on/off
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "set dewarp: " + (metadataValue != 0));
                            setDewarping(metadataValue != 0);
                            break;
                        case 2: // hazerm on/off
                            setHazerm(metadataValue != 0);
                            break;
                        case 7: // display mode
                            setDisplayMode(metadataValue);
                            break;
                        case 13: // display params
                            int paramsLength = dataBuffer.getInt();
                            // Wraps the bytes that follow the length field in place.
                            // setDisplayParams copies them into its own buffer before the message
                            // buffer can go away.
                            TPByteArrayJNI params = new TPByteArrayJNI(dataBuffer.curBufferPos(), paramsLength);
                            setDisplayParams(metadataValue, paramsLength, params);
                            break;
                        case 5: // dewarp parameter list
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "saveDewarpParameterList, size = " + metadataValue);
                            // The count comes from the message. Each entry is filled by copying
                            // its native object bytes straight from the payload, one after
                            // another.
                            JNIDewarpParameter[] parameterList = new JNIDewarpParameter[metadataValue];
                            for(int i = 0; i < metadataValue; i++) {
                                parameterList[i] = new JNIDewarpParameter();
                                ((TPByteArrayJNI) dataBuffer).getObject(parameterList[i].getNativePointer(),
                                        JNIDewarpParameter.nativeObjectSize());
                            }
                            // The list is swapped in whole after it is filled, so a reader never
                            // sees a partly filled array.
                            mDewarpParameterList = parameterList;
                            break;
                        case 11: // fisheye cruise
                            setFishEyeCruise(metadataValue);
                            break;
                    }
                    break;
                case 34: // display config
                    if (message.getParam0() == 6) {
                        int actionType = dataBuffer.getInt();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Zoom Action: " + actionType);
                        int centerX = dataBuffer.getInt();
                        int centerY = dataBuffer.getInt();
                        int radius = dataBuffer.getInt();
                        int degree = dataBuffer.getInt();

                        int result = doubleTouch(actionType, centerX, centerY, radius, degree);
                        mMessageForResponse.setParam0(result);
                    } else if (message.getParam0() == 5) {
                        int actionType = dataBuffer.getInt();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Shift Action: " + actionType);
                        int x = dataBuffer.getInt();
                        int y = dataBuffer.getInt();
                        long radius = dataBuffer.getLong();

                        int result = singleTouch(actionType, x, y, radius);
                        mMessageForResponse.setParam0(result);
                    } else if (message.getParam0() == 7) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Double Click");
                        int type = dataBuffer.getInt();
                        int x = dataBuffer.getInt();
                        int y = dataBuffer.getInt();
                        int result = doubleClick(type, x, y);
                        mMessageForResponse.setParam0(result);
                    } else if (message.getParam0() == 2) {
                        cancelZoom();
                    } else {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "unknow param0 of config display: " + message.getParam0());
                    }
                    break;
                case 68026444: // get display params
                    TPByteArrayJNI interiorDisplayParams = getDisplayParams();
                    if (interiorDisplayParams != null) {
                        mVideoView.onGetDisplayParams(interiorDisplayParams);
                        // Replaces the echoed response with a fresh message: ID 16, param0 19. The
                        // payload is the program id, then the params size, then the params bytes,
                        // so its length is size + 8.
                        mMessageForResponse = new TPMessageJNI();
                        mMessageForResponse.setID(16);
                        mMessageForResponse.setParam0(19);
                        mMessageForResponse.setDataLength(interiorDisplayParams.size() + 8);
                        TPByteArrayJNI responseBuffer = (TPByteArrayJNI) mMessageForResponse.array();
                        responseBuffer.putInt(mProgramId);
                        responseBuffer.putInt(interiorDisplayParams.size());
                        responseBuffer.putObject(interiorDisplayParams.getBufferPointer(), interiorDisplayParams.size());
                    }
                    break;
            }
        }

        // Frame hand-off: only one frame is in flight at a time. execute() refs the newest ready
        // frame into mCurFrame and sets mCurFrameInUse. The GL thread clears the flag and signals
        // mCondMutex4Display once textures are built. Until then no new frame is taken from the
        // queue.
        if (mRenderMode == 1 || mRenderMode == 3) { // playing
            if (!mCurFrameInUse) {
                if (mFrameQueue != null) {
                    TPAVFrame videoFrame = mFrameQueue.lastReadyFrame();
                    if (videoFrame != null) {
                        // The start time is recorded once, on the first frame received after the
                        // start time was reset to zero.
                        if (mSyncInfo.getAVStartTime(0) == 0) {
                            mSyncInfo.setAVStartTime(TPBasicUtil.tpgettime(), 0);
                        }
                        mSyncInfo.updateVideoInfo(videoFrame.pts, videoFrame.utc, 0);
                        synchronized (mGLLock) {
                            // Only mode 1 hands the frame to the GL thread. In mode 3 the queue is
                            // still drained and sync info updated, but nothing is drawn. After the
                            // surface is destroyed, frames are also skipped so onDrawFrame cannot
                            // be left holding the flag.
                            if (mRenderMode == 1 && !mSurfaceDestroyed) {
                                if (mCurFrame == null) {
                                    mCurFrame = new TPAVFrame();
                                }
                                mCurFrame.RefFrom(videoFrame);
                                mCurFrameInUse = true;
                                mVideoView.requestRender();
                            }
                        }
                        // Advances the queue even when the frame was not handed to the renderer,
                        // so in mode 3 or with a destroyed surface the queue keeps moving instead
                        // of stalling on the same frame.
                        mFrameQueue.advanceAfter(videoFrame);
                    }
                }
            }
        }

        if (message != null) {
            // A null message is a polling call that only pumps frames and gets no response.
            return mMessageForResponse;
        } else {
            return null;
        }
    }

    private void rebuildShaderProgram() {
        mGLProgram.buildProgram();
    }

    private boolean reqGetFileOfSnapshot(String fileName, long send2REId) {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mSnapshotInfo.setSnapshotUri(fileName);
                mSnapshotInfo.setSnapshotExtraInfo(send2REId);
                mVideoView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // should read pixels in GLThread directly
                        boolean readSuccess = mGLProgram.readPixels2JpgFile(0, 0,
                                mCurScreenWidth, mCurScreenHeight, mSnapshotInfo.getSnapshotUri(), true);
                        mSnapshotInfo.setSnapshotResult(readSuccess ? 0 : -1);
                        // The result is stored before the finish flag is set, so a poller that
                        // sees the flag finished reads a final result.
                        mSnapshotInfo.setSnapshotFinish(true);
                    }
                });
                return true;
            } else {
                return false;
            }
        }
    }

    private void setDewarping(boolean enableDewarping) {
        synchronized (mGLLock) {
            if (mEnableDewarping != enableDewarping) {
                mEnableDewarping = enableDewarping;
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    private void setDisplayMode(int mode) {
        setDisplayParams(mode, 0, null);
    }

    private void setDisplayParams(int mode, int paramsLength, TPByteArrayJNI params) {
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setDisplayParams::paramsLength = " + paramsLength);
        synchronized (mGLLock) {
            mDisplayMode = mode;
            // A length of 0 (setDisplayMode) changes only the mode and keeps any params already
            // pending. A positive length replaces them with a private copy.
            if (paramsLength > 0) {
                mByteArray4DisplayParams = new TPByteArrayJNI(paramsLength);
                mByteArray4DisplayParams.putObject(params.getBufferPointer(), paramsLength);
            }
            mNeedUpdateShaderProgram = true;
            mVideoView.requestRender();
        }
    }

    private void setFishEyeCruise(int cruise) {
        synchronized (mGLLock) {
            if (mVideoView == null || mGLProgram == null) {
                return;
            }
            boolean enableCruise = (cruise != 0);
            // The program is told only on a real on/off change. With no program yet the request is
            // dropped, and createGLProgram applies mEnableCruise only on a format switch.
            if (mEnableCruise != enableCruise) {
                mEnableCruise = enableCruise;
                mGLProgram.setCruise(cruise);
                mVideoView.requestRender();
            }
        }
    }

    private void setHazerm(boolean enableHazerm) {
        synchronized (mGLLock) {
            if (mEnableHazerm != enableHazerm) {
                mEnableHazerm = enableHazerm;
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    private void setMirroring(MirrorParameter parameter) {
        synchronized(mGLLock) {
            // A rebuild is requested only when updateParameter reports a change.
            if (mMirrorParameter.updateParameter(parameter)) {
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    private int singleTouch(int actionType, int x, int y, long param) {
        synchronized (mGLLock) {
            int result = 0;
            if (mGLProgram != null) {
                result = mGLProgram.singleTouch(actionType, changeXCoordinate2Vertices(x),
                        changeYCoordinate2Vertices(y), param);
                mVideoView.requestRender();
            }
            return result;
        }
    }

    private void stop() {
        synchronized (mGLLock) {
            mIsStopped = true;
            // Clearing the queue makes the frame pump in execute() a no-op until restart()
            // supplies a new queue.
            mFrameQueue = null;
            mSyncInfo.updateVideoInfo(-1L, -1L, -1);
        }
    }

    private void waitForCurFrameUsed() {
        // Polls every millisecond until the GL thread clears the flag. On interrupt it restores
        // the interrupt status and returns, possibly with the frame still in use.
        while (mCurFrameInUse) {
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Wait for frame being used, While sleep is interrupted." + e);
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public SnapshotInfo getSnapshotInfo() {
        return mSnapshotInfo;
    }

    public SyncInfo getSyncInfo() {
        return mSyncInfo;
    }

    public TPVideoView getView() {
        return mVideoView;
    }

    public boolean isBusy() {
        // Readable from any thread without the lock.
        return mCurFrameInUse; // set to true in execute(), cleared on the GL thread
    }

    public boolean isIdle() {
        boolean result = true;
        if (mRenderMode == 1
        ||  mRenderMode == 3) {
            // Idle unless playing with a free slot and a ready frame waiting, which is the
            // condition under which execute() would take a frame.
            result = !((mFrameQueue != null) && !mCurFrameInUse && (mFrameQueue.lastReadyFrame() != null));
        }
        return result;
    }

    public boolean isQueueIdle() {
        boolean result = true;
        if (mRenderMode == 1
                ||  mRenderMode == 3) {
            // Unlike isIdle(), this ignores whether a frame is in flight and looks only at the
            // queue.
            result = ((mFrameQueue == null) || (mFrameQueue.lastReadyFrame() == null));
        }
        return result;
    }

    public boolean isStopped() {
        return mIsStopped;
    }

    public TPByteArrayJNI getDisplayParams() {
        synchronized (mGLLock) {
            TPByteArrayJNI interiorDisplayParams = null;
            if (mGLProgram != null) {
                interiorDisplayParams = new TPByteArrayJNI(mGLProgram.getDisplayParamsLength());
                mGLProgram.getDisplayParams(interiorDisplayParams);
            }
            return interiorDisplayParams;
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (mGLLock) {
            // Clears with the background color on the first two draws after each surface change.
            // onSurfaceChanged resets the count to 0.
            if (mHasClearColorCount < 2) {
                ++mHasClearColorCount;
                JNIGLProgram.clearColor(mVideoView.getVideoBackgroundColor());
            }
            if (mCurFrame != null && mCurFrameInUse) { // show new consumed mCurFrame
                // May create or replace the program, so it runs before the null check below.
                checkFormat(mCurFrame.format, mCurFrame.width, mCurFrame.height);

                if (mGLProgram == null) {
                    // With no program the frame is still released and the producer signalled, so
                    // the queue side is never left waiting.
                    mCurFrameInUse = false;
                    if (mCondMutex4Display != null) {
                        mCondMutex4Display.condVarSafeSignal();
                    }
                    return;
                }

                if (mNeedUpdateShaderProgram) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "update shader program, fishEyeMode = " + mDisplayMode);
                    buildShaderProgram(mGLProgram);
                }

                mGLProgram.buildTextures(mCurFrame);
                // Released right after the texture upload. The texture now holds the pixels, so
                // the producer may reuse the frame while drawing continues.
                mCurFrameInUse = false;
                if (mCondMutex4Display != null) {
                    mCondMutex4Display.condVarSafeSignal();
                }

                int drawFrame = mGLProgram.drawFrame();
                // Results 1, 2 and 3 ask for another draw, which keeps an animation going under
                // RENDERMODE_WHEN_DIRTY without a new frame.
                if (drawFrame == 2
                        || drawFrame == 1
                        || drawFrame == 3) {
                    mVideoView.requestRender();
                }
                // Called only on the path that consumed a new frame.
                mVideoView.startDisplay();
            } else { // not show new mCurFrame
                if (mGLProgram != null) {
                    if (mNeedUpdateShaderProgram) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "update shader program with no new frame, fishEyeMode = " + mDisplayMode);
                        buildShaderProgram(mGLProgram);
                    }
                    // Without a new frame, drawing happens only once some texture exists, so
                    // nothing is drawn before the first frame arrives.
                    if (mGLProgram.hasTextureBuilt()) {
                        if(mVideoView.isBackgroundColorChanged()) {
                            mVideoView.setIsBackgroundColorChanged(false);
                            mGLProgram.setBackgroundColor(mVideoView.getVideoBackgroundColor());
                        }
                        int drawFrame = mGLProgram.drawFrame();
                        if (drawFrame == 2
                                || drawFrame == 1
                                || drawFrame == 3) {
                            mVideoView.requestRender();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (mGLLock) {
            mCurScreenWidth = width;
            mCurScreenHeight = height;
            // Screen size feeds both the coordinate mapping and the scale and ratio passed to the
            // program. A program created later takes these values from createGLProgram.
            JNIGLProgram.setViewPort(0, 0, mCurScreenWidth, mCurScreenHeight);
            mHasClearColorCount = 0;
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Renderer: onSurfaceChanged, the new width = " + width + ", height = " + height);
            if (mGLProgram != null) {
                mGLProgram.setScaleMode(mVideoView.getScaleMode(), mVideoView.getDisplayRatio(), mVideoView.getVerticalOffset() / (float)mCurScreenHeight);
                mGLProgram.setScreenRatio(mCurScreenHeight / (float)mCurScreenWidth);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface means a new GL context, so shaders are rebuilt and the last consumed frame
        // is re-uploaded. This lets the old picture reappear without waiting for new data.
        synchronized (mGLLock) {
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Renderer: onSurfaceCreated");
            if (mGLProgram != null) {
                rebuildShaderProgram();
                if (mCurFrame != null) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "buildTexture by latestConsumedFrame");
                    mGLProgram.buildTextures(mCurFrame);
                }
            }
        }
    }

    @Override
    public void onWinPlaneParamsUpdate(float relativeViewX, float relativeViewY, float relativeViewW, float relaviveViewH) {
        if (mVideoView != null) {
            mVideoView.onGetDisplayParams(relativeViewX, relativeViewY, relativeViewW, relaviveViewH);
        }
    }

    @Override
    public void surfaceChanged() {
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceChanged");
    }

    @Override
    public void surfaceCreated() {
        synchronized (mGLLock) {
            mSurfaceDestroyed = false;
        }
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceCreated");
    }

    @Override
    public void surfaceDestroyed() {
        synchronized (mGLLock) {
            mSurfaceDestroyed = true;
            // Releases a frame the GL thread will never draw now, and signals the producer so it
            // is not blocked waiting for display.
            if (mCurFrameInUse) {
                mCurFrameInUse = false;
                if (mCondMutex4Display != null) {
                    mCondMutex4Display.condVarSafeSignal();
                }
            }
        }
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceDestroyed");
    }

    public void release() {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                if (mGLProgram instanceof JNIGLProgram) {
                    ((JNIGLProgram)mGLProgram).deInit(false);
                }
                mGLProgram = null;
            }
        }
    }

    @Override
    public boolean reqGetBitmapOfSnapshot() {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mVideoView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmapOfFrame = Bitmap.createBitmap(mCurScreenWidth, mCurScreenHeight,
                                Bitmap.Config.ARGB_8888);
                        Bitmap bitmapOfCanvas = null;
                        if (mGLProgram.readPixelsRGBA8888(0, 0, mCurScreenWidth, mCurScreenHeight, bitmapOfFrame)) {
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "readPixelsRGBA8888 success");
                            Matrix matrix = new Matrix();
                            // glReadPixels returns rows bottom-up. A horizontal flip followed by a
                            // 180 degree rotation amounts to a vertical flip, which puts the image
                            // upright.
                            matrix.postScale(-1f, 1f);
                            matrix.postRotate(180f);
                            bitmapOfCanvas = Bitmap.createBitmap(bitmapOfFrame, 0, 0, mCurScreenWidth,
                                    mCurScreenHeight, matrix,true);
                        }
                        // Only the intermediate bitmap is recycled. When the read fails, the
                        // listener receives null.
                        bitmapOfFrame.recycle();
                        mVideoView.onGetBitmapOfSnapshot(bitmapOfCanvas);
                    }
                });
                return true;
            }
            return false;
        }
    }

    // restart VideoOut's data source
    public void restart(TPAVFrameQueue frameQueue, int renderMode, int displayMode, TPByteArrayJNI displayParams) {
        // Display mode and params are picked up by the next shader build. The caller must pass a
        // non-null queue when a data mutex is set.
        mDisplayMode = displayMode;
        mByteArray4DisplayParams = displayParams;

        mFrameQueue = frameQueue;
        if (mCondMutex4Data != null) {
            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
        }

        mRenderMode = renderMode;
        // Forces the slot free, so a frame from the previous source that was never drawn does not
        // block the new queue.
        mCurFrameInUse = false;
        mIsStopped = false;
    }

    public void setDisplayInfo(TPByteArrayJNI displayInfo) {
        // Used only when a program is created, and applied before its first build.
        mByteArray4DisplayInfo = displayInfo;
    }
}
