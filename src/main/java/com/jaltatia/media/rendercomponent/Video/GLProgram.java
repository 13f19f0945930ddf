/*
 * Declares what a video shader program must provide to its renderer. It is built from a
 * JNIShaderBuildOption, optionally restoring saved display params, receives a TPAVFrame through
 * buildTextures, and then draws with drawFrame. Touch, click, zoom and transition calls change the
 * view between draws. The read-pixel methods copy a region of the drawn output into a JPEG file or
 * an RGBA_8888 Bitmap.
 */
package com.jaltatia.media.rendercomponent.Video;

import android.graphics.Bitmap;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

/**
 * A GL shader program that draws video frames of one color format. Coordinates are GL normalized
 * ([-1, 1], y up). Draw and touch calls answer a status; drawFrame answers 1, 2 or 3 while an
 * animation wants further frames.
 */
public abstract class GLProgram {

    /**
     * Rebuilds the program with the option it was last built with (after the surface is
     * recreated).
     */
    public abstract void buildProgram();

    public abstract void buildProgram(JNIShaderBuildOption option);

    /**
     * Builds with the option and restores the given display params (zoom, view angle...).
     */
    public abstract void buildProgram(JNIShaderBuildOption option, TPByteArray displayParams);

    public abstract void buildTextures(TPAVFrame frame);

    public abstract boolean hasTextureBuilt();

    /**
     * A result outside 1 to 3 means no animation is pending, so the caller can stop asking for
     * frames.
     */
    public abstract int drawFrame();

    public abstract int cancelZoom();

    public abstract void cancelTransition();

    public abstract boolean isInTransition();

    public abstract boolean isInVideoArea(float x, float y);

    public abstract int doubleClick(float x, float y);

    public abstract int doubleClick(float x, float y, int param);

    public abstract int doubleTouch(int order, float x1, float y1, float x2, float y2);

    public abstract int singleTouch(int order, float x, float y);

    public abstract int singleTouch(int order, float x, float y, long param);

    public abstract void getDisplayParams(TPByteArray params);

    public abstract int getDisplayParamsLength();

    public abstract void setDisplayInfo(TPDisplayInfo displayInfo);

    public abstract void setBackgroundColor(int color);

    public abstract void setCruise(int cruise);

    public abstract void setScaleMode(int scaleMode, float displayRatio, float verticalOffsetRatio);

    public abstract void setScreenRatio(float ratio);

    public abstract boolean readPixels2JpgFile(int x, int y, int width, int height, String path, boolean flip);

    public abstract boolean readPixelsRGBA8888(int x, int y, int width, int height, Bitmap bitmap);
}
