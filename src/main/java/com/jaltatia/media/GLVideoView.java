package com.jaltatia.media;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLVideoView implements the class for GLSurfaceView.
 */
public class GLVideoView extends TPVideoView implements GLSurfaceView.Renderer {
    /**
     * Draws only on request; each new frame or touch calls requestRender.
     */
    public GLVideoView(Context context) {
        super(context);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        pendingFrame = new TPAVFrame();
        frameReady = false;
        lock = new Object();
        renderer = new TPGLRenderer();
    }

    public void setFrame(TPAVFrame frame) {
        synchronized (lock) {
            // References the frame under the lock so onDrawFrame never sees a half-set frame.
            pendingFrame.RefFrom(frame);
            frameReady = true;
            requestRender();
        }
    }

    public int getDisplayMode() {
        return renderer.getDisplayMode();
    }

    public int getDisplayParamsLength() {
        synchronized (lock) {
            return renderer.getDisplayParamsLength();
        }
    }

    @Override
    public float getDisplayRatio() {
        return renderer.getDisplayRatio();
    }

    @Override
    public int getScaleMode() {
        return renderer.getScaleMode();
    }

    @Override
    public int getVerticalOffset() {
        return renderer.getVerticalOffset();
    }

    @Override
    public int getVideoBackgroundColor() {
        return renderer.getVideoBackgroundColor();
    }

    /**
     * Runs on the GL thread; the lock keeps the renderer from running at the same time as
     * UI-thread setters that take it.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lock) {
            // True means the renderer wants another pass, so a further render is queued.
            if (renderer.onDraw(pendingFrame, frameReady)) {
                requestRender();
            }
            if (frameReady) {
                frameReady = false;
            }
            // Called after every draw, not only after the first frame.
            startDisplay();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (lock) {
            renderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (lock) {
            renderer.onSurfaceCreated();
        }
    }

    /**
     * Set display info to the view.
     *
     * @param info the display info
     */
    public void setDisplayInfo(TPDisplayInfo info) {
        renderer.setDisplayInfo(info);
    }

    /**
     * Set display mode.
     */
    public void setDisplayMode(int mode) {
        boolean changed;
        synchronized (lock) {
            changed = renderer.setDisplayMode(mode);
            if (changed) {
                requestRender();
            }
        }
    }

    /**
     * Set display scale mode.
     */
    @Override
    public void setScaleMode(int mode) {
        // Unlike the touch methods, these setters take no lock and request no redraw.
        renderer.setScaleMode(mode);
    }

    /**
     * Set video background color.
     */
    @Override
    public void setVideoBackgroundColor(int c) {
        renderer.setVideoBackgroundColor(c);
    }


    /**
     * Set display scale mode.
     *
     * @param mode
     * @param ratio
     * @param verticalOffset
     */
    @Override
    public void setScaleMode(int mode , float ratio , int verticalOffset) {
        renderer.setScaleMode(mode,ratio,verticalOffset);
    }

    /**
     * Do single touch operation.
     *
     * @return result
     */
    public int singleTouch(int action, int x, int y) {
        synchronized (lock) {
            int ret = renderer.singleTouch(action, x, y);
            requestRender();
            return ret;
        }
    }

    /**
     * Do double touch operation.
     *
     * @return result
     */
    public int doubleTouch(int action, int x1, int y1, int x2, int y2) {
        synchronized (lock) {
            int ret = renderer.doubleTouch(action, x1, y1, x2, y2);
            requestRender();
            return ret;
        }
    }

    /**
     * Cancel zoom operation.
     *
     * @return result
     */
    public int cancelZoom() {
        synchronized (lock) {
            int ret = renderer.cancelZoom();
            requestRender();
            return ret;
        }
    }

    /**
     * Do double click operation.
     *
     * @return result
     */
    public int doubleClick(int x,int y){
        synchronized (lock) {
            int ret = renderer.doubleClick(x, y);
            requestRender();
            return ret;
        }
    }


    private TPAVFrame pendingFrame;
    private boolean frameReady;
    private final Object lock;
    private TPGLRenderer renderer;
}
