/*
 * Immutable value handed to album item views; its final fields are package-visible and set once by
 * the constructor, so only classes in this package read them.
 */
package com.jaltatia.ipc.ui.album;

/**
 * How an album item view lays its picture out: the texture's scale mode, the picture's aspect
 * ratio and the vertical offset of the picture (the three values of TPTextureView.setScaleMode).
 */
public class ViewGroupOptions {
    final int scaleMode;
    final float aspectRatio;
    final int scaleOffset;

    public ViewGroupOptions(int scaleMode, float aspectRatio, int scaleOffset) {
        this.scaleMode = scaleMode;
        this.aspectRatio = aspectRatio;
        this.scaleOffset = scaleOffset;
    }
}
