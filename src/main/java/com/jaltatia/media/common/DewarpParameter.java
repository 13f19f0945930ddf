/*
 * Plain holder for one fish eye dewarp set: the image size, two centers, two focal pairs,
 * coefficients k1 to k4 and the output aspect ratio, all public and set directly.
 */
package com.jaltatia.media.common;

/**
 * Java-side values of one fish eye dewarp parameter set (the same fields as
 * {@link com.jaltatia.media.jni.JNIDewarpParameter}); JNIDewarpParameterList copies them to native.
 */
public class DewarpParameter {
    public int widthPre;
    public int heightPre;
    public float center1X;
    public float center1Y;
    public float center2X;
    public float center2Y;
    public float focal1X;
    public float focal1Y;
    public float focal2X;
    public float focal2Y;
    public float k1;
    public float k2;
    public float k3;
    public float k4;
    public float aspectRatioPost;

    public DewarpParameter() {
    }
}
