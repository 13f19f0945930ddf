package com.jaltatia.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.device.Logger;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.common.EGLHelper;
import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

/**
 * TPTextureView implement a display surface to show the video.
 */
public class TPTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Constructor of {@link TPTextureView}.
     */
    public TPTextureView(Context context) {
        this(context, null);
    }

    /**
     * Constructor of {@link TPTextureView}.
     */
    public TPTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The render thread starts here, before any surface exists; it waits until a surface
        // message arrives.
        startRenderThread();
        setSurfaceTextureListener(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // Posts a terminate message so the render thread releases EGL and exits.
        stopRendering();
        super.finalize();
    }

    public int getDisplayMode() {
        return renderer.getDisplayMode();
    }

    public int getDisplayParamsLength() {
        int l;
        synchronized (lock) {
            l = renderer.getDisplayParamsLength();
        }
        return l;
    }

    public float getDisplayRatio() {
        return renderer.getDisplayRatio();
    }

    public int getScaleMode() {
        return renderer.getScaleMode();
    }

    public int getVerticalOffset() {
        return renderer.getVerticalOffset();
    }

    public int getVideoBackgroundColor() {
        return renderer.getVideoBackgroundColor();
    }

    /**
     * Called on the UI thread; the render thread creates the EGL window surface for this texture.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderThread != null) {
            renderThread.setSurface(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            // A null surface makes the render thread destroy its EGL surface; -1 sizes mark "no
            // surface".
            renderThread.setSurface(null, -1, -1);
            backgroundView = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderThread != null) {
            // Resizing keeps the existing EGL surface and only updates the renderer viewport.
            renderThread.sendMessage(RenderThread.MSG_SURFACE_RESIZED, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Set the background view. The background view will be hidden when receiving the first frame.
     *
     * @param background the background view
     */
    public void setBackground(@NonNull View background) {
        this.backgroundView = background;
        if (this.backgroundView != null) {
            this.backgroundView.setVisibility(VISIBLE);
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
        synchronized (lock) {
            boolean changed = renderer.setDisplayMode(mode);
            if (changed) {
                requestDraw();
            }
        }
    }

    /**
     * Set scale mode.
     */
    public void setScaleMode(int mode) {
        renderer.setScaleMode(mode);
    }

    /**
     * Set video background color.
     */
    public void setVideoBackgroundColor(int color) {
        renderer.setVideoBackgroundColor(color);
    }

    /**
     * Runs on the background view's UI thread, because views must not be touched from the render
     * thread.
     */
    private void hideBackground() {
        if (this.backgroundView != null) {
            this.backgroundView.post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked inside the runnable because the field may be cleared between
                    // posting and running.
                    if (backgroundView != null && backgroundView.getVisibility() == VISIBLE) {
                        backgroundView.setVisibility(GONE);
                        backgroundView = null;
                    }
                }
            });
        }
    }

    private void requestDraw() {
        // Redraws are only requested while a surface is set, because drawing needs an EGL surface.
        if (renderThread != null && renderThread.surface != null) {
            renderThread.post(RenderThread.MSG_REDRAW);
        }
    }

    private void startRenderThread() {
        if (renderThread != null && !renderThread.isInterrupted()) {
            return;
        }
        // The constructed thread starts itself in its own constructor.
        renderThread = new RenderThread(getSurfaceTexture());
    }

    /**
     * Stop rendering.
     */
    public void stopRendering() {
        if (renderThread != null) {
            renderThread.post(RenderThread.MSG_TERM);
            backgroundView = null;
        }
    }

    /**
     * Set a video frame to the view.
     *
     * @param frame the video frame
     * @return always true
     */
    public boolean setFrame(TPAVFrame frame) {
        synchronized (lock) {
            if (pendingFrame == null) {
                pendingFrame = new TPAVFrame();
            }
            // The incoming frame is referenced into a reused holder instead of a new frame being
            // made per call.
            pendingFrame.RefFrom(frame);
            // Set under the same lock the render thread holds while drawing, so a frame is never
            // swapped in mid-draw.
            frameReady = true;
            requestDraw();
            return true;
        }
    }

    /**
     * Do single touch operation.
     *
     * @return result
     */
    public int singleTouch(int action, int x, int y) {
        synchronized (lock) {
            int ret = renderer.singleTouch(action, x, y);
            requestDraw();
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
            requestDraw();
            return ret;
        }
    }

    /**
     * Do double click operation.
     *
     * @return result
     */
    public int doubleClick(int x, int y) {
        synchronized (lock) {
            int ret = renderer.doubleClick(x, y);
            requestDraw();
            return ret;
        }
    }

    /**
     * Set display Params.
     *
     * @param mode          mode
     * @param ratio          ratio
     * @param verticalOffset          verticalOffset
     */
    public void setScaleMode(int mode, float ratio, int verticalOffset){
        renderer.setScaleMode(mode,ratio,verticalOffset);
    }


    public void getDisplayParams(TPByteArray buf){
        synchronized (lock) {
            renderer.getDisplayParams(buf);
        }
    }

    /**
     * A single-slot message loop: one pending message at most, and a lower-priority message never
     * overwrites a higher one.
     */
    private class RenderThread extends Thread {
        public RenderThread(SurfaceTexture surface) {
            this.surface = surface;
            this.start();
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void run() {
            try {
                while (!interrupted()) {
                    boolean rep = false;
                    synchronized (lock) {
                        // Runs under the view lock so renderer calls from the UI thread cannot
                        // overlap with drawing.
                        rep = processMessage(renderMessage);
                    }
                    // A true result means the renderer wants another frame, so the loop spins with
                    // a 1 ms pause instead of waiting.
                    if (rep) {
                        sleep(1);
                        continue;
                    }

                    synchronized (msgLock) {
                        // A terminate message must never be waited past, or the thread would block
                        // forever.
                        if (renderMessage.state == MSG_TERM) {
                            rep = processMessage(renderMessage);
                        } else if (renderMessage.state == MSG_NONE) {
                            msgLock.wait();
                        }
                    }
                }
            } catch (InterruptedException ex) {
                Log.e(tag, "Interrupted!");
            } finally {
                synchronized (msgLock) {
                    // Clearing the field lets a later startRenderThread create a fresh thread.
                    renderThread = null;
                    msgLock.notifyAll();
                }
            }
        }

        public void setSurface(SurfaceTexture surface, int width, int height) {
            synchronized (lock) {
                this.surface = surface;
                sendMessage(MSG_SURFACE_CHANGED, width, height);
            }
        }

        public void post(int msg) {
            sendMessage(msg, -1, -1);
        }

        public void sendMessage(int msg, int width, int height) {
            synchronized (msgLock) {
                // Priorities rise none, redraw, resize, surface change, terminate. For example, a
                // pending surface change (3) drops a redraw (1).
                if (renderMessage.priority > renderMessage.priorityOf(msg)) {
                    Logger.error(tag, "exec:: current msg priority higher, ignore next msg: " + renderMessage.state + "; " + msg);
                    return;
                }

                renderMessage.setState(msg);
                renderMessage.width = width;
                renderMessage.height = height;
                msgLock.notifyAll();
            }
        }

        private boolean processMessage(MessageState message) throws InterruptedException {
            boolean rep = true;
            int processed = message.state;
            switch (message.state) {
                case MSG_SURFACE_CHANGED:
                    if (surface != null) {
                        if (eglHelper == null) {
                            eglHelper = new EGLHelper();
                            eglHelper.initEgl();
                        }
                        // Every surface change builds a new window surface and re-runs renderer
                        // setup for it.
                        eglHelper.createWindowSurface(surface);
                        renderer.onSurfaceCreated();
                        renderer.onSurfaceChanged(message.width, message.height);
                    } else {
                        if (null != eglHelper) {
                            eglHelper.destroySurface();
                        }
                        // With no surface there is nothing to draw, so no follow-up redraw is
                        // posted.
                        rep = false;
                    }
                    break;

                case MSG_REDRAW:
                    rep = renderer.onDraw(pendingFrame, frameReady);
                    if (frameReady) {
                        hideBackground();
                        frameReady = false;
                    }
                    // Assumes an EGL helper already exists, meaning a surface change has been
                    // processed before any redraw.
                    eglHelper.swapBuffers();
                    break;

                case MSG_SURFACE_RESIZED:
                    renderer.onSurfaceChanged(message.width, message.height);
                    break;

                case MSG_TERM:
                    if (null != eglHelper) {
                        eglHelper.deinitEgl();
                    }
                    // Thrown to leave the run loop; the finally block there clears renderThread.
                    throw new InterruptedException();

                default:
                    rep = false;
            }
            synchronized (msgLock) {
                if (message.state != MSG_TERM && message.state == processed) {
                    // Terminate is kept pending so nothing of lower priority can replace it.
                    message.setState(MSG_NONE);
                }
            }
            if (rep) {
                // Follow-up redraw posted after reset, so it is not blocked by the message just
                // finished.
                post(MSG_REDRAW);
            }
            return rep;
        }

        // Message codes handled by the render thread
        static final int MSG_NONE = -1;
        static final int MSG_REDRAW = 0;
        static final int MSG_SURFACE_RESIZED = 1;
        static final int MSG_SURFACE_CHANGED = 2;
        static final int MSG_TERM = 3;

        private final String tag = TPTextureView.class.getSimpleName();
        private EGLHelper eglHelper;
        private SurfaceTexture surface;
        private Object msgLock = new Object();
    }

    private View backgroundView;
    private TPAVFrame pendingFrame;
    private boolean frameReady;
    private TPGLRenderer renderer = new TPGLRenderer();
    private RenderThread renderThread;
    private final Object lock = new Object();

    /**
     * The single pending render message; state and priority change together only through setState.
     */
    class MessageState {
        public MessageState(int initState) {
            state = initState;
            priority = priorityOf(state);
        }
        public void setState(int s) {
            state = s;
            priority = priorityOf(state);
        }
        /**
         * Unknown codes get priority 0, the same as no message.
         */
        public int priorityOf(int msg) {
            int p = 0;
            switch (msg) {
                case RenderThread.MSG_REDRAW:
                    p = 1;
                    break;
                case RenderThread.MSG_SURFACE_RESIZED:
                    p = 2;
                    break;
                case RenderThread.MSG_SURFACE_CHANGED:
                    p = 3;
                    break;
                case RenderThread.MSG_TERM:
                    p = 4;
                    break;
                case RenderThread.MSG_NONE:
                    p = 0;
                    break;
            }
            return p;
        }
        public int state;
        public int priority;
        public int width, height;
    }
    private MessageState renderMessage = new MessageState(RenderThread.MSG_NONE);
}
