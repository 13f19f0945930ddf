package com.jaltatia.media.common;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Wraps EGL10 setup with one display, config, context and at most one surface at a time; call
 * initEgl before creating surfaces.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EGLHelper {
    public static final int EGLHELPER_EC_OK = 0;
    public static final int EGLHELPER_EC_CONFIG_NOT_SUPPORT = -1;
    private EGL10                    mEgl;
    private EGLDisplay               mEglDisplay;
    private EGLConfig                mEglConfig;
    private EGLContext               mEglContext;
    private EGLSurface               mEglSurface;

    private int mRedSize   = 8;
    private int mGreenSize = 8;
    private int mBlueSize  = 8;
    private int mAlphaSize = 8;
    private int mDepthSize = 16;
    private int mRenderType = EGL14.EGL_OPENGL_ES2_BIT;

    private static final int EGLHELPER_SURFACE_TYPE_PBUFFER = 1;
    private static final int EGLHELPER_SURFACE_TYPE_PIXMAP = 2;
    private static final int EGLHELPER_SURFACE_TYPE_WINDOW = 3;

    public EGLHelper() {
    }

    private boolean createSurface(int surfaceType, Object nativeWindow, int width, int height) {
        if (null == mEgl) {
            throw new RuntimeException("egl not initialized");
        }
        if (null == mEglDisplay) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (null == mEglConfig) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // Only one surface is kept; the previous one is unbound and destroyed before a new one is
        // created.
        destroySurfaceImp();

        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };

        switch (surfaceType) {
            // Window surfaces take their size from the native window, so width and height are
            // ignored here.
            case EGLHELPER_SURFACE_TYPE_WINDOW:
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, nativeWindow, null);
                break;

            case EGLHELPER_SURFACE_TYPE_PIXMAP:
                mEglSurface = mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig, nativeWindow, surfaceAttribs);
                break;

            case EGLHELPER_SURFACE_TYPE_PBUFFER:
            default:
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttribs);
                break;
        }
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }

        // The new surface is bound for both draw and read; false here leaves mEglSurface set but
        // not current.
        if (!mEgl.eglMakeCurrent(mEglDisplay,
                mEglSurface, mEglSurface, mEglContext)) {
            return false;
        }

        return true;
    }

    private void destroySurfaceImp() {
        if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
            // A surface must be unbound from the context before eglDestroySurface, or destruction
            // is deferred while it is current.
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);

            mEglSurface = null;
        }
    }

    /**
     * Takes effect only on the next initEgl, which reads these values into the config attributes.
     */
    public void config(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
                       int renderType) {
        mRedSize = redSize;
        mGreenSize = greenSize;
        mBlueSize = blueSize;
        mAlphaSize = alphaSize;
        mDepthSize = depthSize;
        mRenderType = renderType;
    }

    public boolean createPbufferSurface(int width, int height) {
        return createSurface(EGLHELPER_SURFACE_TYPE_PBUFFER, null, width, height);
    }

    public boolean createWindowSurface(Object window) {
        return createSurface(EGLHELPER_SURFACE_TYPE_WINDOW, window, -1, -1);
    }

    /**
     * Requires initEgl to have run; mEgl is dereferenced without a check.
     */
    public void deinitEgl() {
        destroySurfaceImp();
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
    }

    public void destroySurface() {
        destroySurfaceImp();
    }

    public int initEgl() {

        mEgl = (EGL10)EGLContext.getEGL();

        // Get an EGL display
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // Initialize EGL
        int[] version = new int[2];
        mEgl.eglInitialize(mEglDisplay, version);

        int[] configAttribs = {
                EGL10.EGL_RED_SIZE,  mRedSize,
                EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize,
                EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize,
                EGL10.EGL_RENDERABLE_TYPE, mRenderType,
                EGL10.EGL_NONE
        };

        int[] numConfigs = new int[1];
        // First call passes no array and only counts matching configs; the second fills an array
        // of exactly that size.
        mEgl.eglChooseConfig(mEglDisplay,  configAttribs, null, 0, numConfigs);
        if (numConfigs[0] == 0)
        {
            return EGLHELPER_EC_CONFIG_NOT_SUPPORT;
        }
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];

        mEgl.eglChooseConfig(mEglDisplay, configAttribs, configs, numConfigs[0], numConfigs);

        // The first matching config is taken without ranking, so the sizes in config() act as
        // minimum requirements rather than exact ones.
        mEglConfig = configs[0];

        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };

        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
        // Clears any surface handle so destroySurfaceImp will not touch a surface from an earlier
        // display.
        mEglSurface = null;

        return EGLHELPER_EC_OK;
    }

    public void swapBuffers() {
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }
}
