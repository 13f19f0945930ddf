package com.jaltatia.ipc.bean;

import androidx.annotation.Nullable;

/**
 * Describes one GIF decode job, keyed by original path.
 */
public class GifDecodeBean {

    public static final int GIF_FRAME_DECODE_MODE = 1;
    public static final int GIF_IMAGE_PATH_MODE = 2;

    private String mOriginalPath;
    private String mResultGifPath;
    private int mPosition;
    private int mDecodeMode;

    public GifDecodeBean(String originalPath, String resultGifPath, int currentPosition, int decodeMode) {
        mOriginalPath = originalPath;
        mResultGifPath = resultGifPath;
        mPosition = currentPosition;
        mDecodeMode = decodeMode;
    }

    /**
     * Equality uses only the original path, and hashCode is not overridden to match. A null
     * original path throws here.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || GifDecodeBean.class != obj.getClass())
            return false;
        GifDecodeBean other = (GifDecodeBean) obj;
        return mOriginalPath.equals(other.mOriginalPath);
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public int getDecodeMode() {
        return mDecodeMode;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getResultGifPath() {
        return mResultGifPath;
    }

    public void setResultGifPath(String resultGifPath) {
        this.mResultGifPath = resultGifPath;
    }
}
