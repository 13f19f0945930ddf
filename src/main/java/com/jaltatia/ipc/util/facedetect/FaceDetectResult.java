package com.jaltatia.ipc.util.facedetect;

/**
 * Holds the outcome of one face detection: the face count and an image buffer with its width and
 * height.
 */
public class FaceDetectResult {
    private int mFaceNum;
    private byte[] mFaceImg;
    private int mFaceImgHeight;
    private int mFaceImgWidth;

    /**
     * Width comes before height here, while the fields are assigned height first.
     */
    public FaceDetectResult(int faceNum, byte[] faceImg, int faceImgWidth, int faceImgHeight) {
        mFaceNum = faceNum;
        mFaceImg = faceImg;
        mFaceImgHeight = faceImgHeight;
        mFaceImgWidth = faceImgWidth;
    }

    public byte[] getFaceImg() {
        return mFaceImg;
    }

    public int getFaceImgHeight() {
        return mFaceImgHeight;
    }

    public int getFaceImgWidth() {
        return mFaceImgWidth;
    }

    public int getFaceNum() {
        return mFaceNum;
    }
}
