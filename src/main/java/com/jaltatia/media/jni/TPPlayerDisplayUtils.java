package com.jaltatia.media.jni;

/**
 * Coordinate transfers of the native renderer between the screen (the dewarped fish eye image,
 * GL range -1..1) and the device's original image, for a fish eye display mode.
 */
public class TPPlayerDisplayUtils {

    /**
     * Screen point (x, y) to device coordinates {x, y}, both in -1..1.
     */
    public static native float[] TPDisplayTransferScreenCoordinatesToDevice(float x, float y, int mode, float dewarpWidth,
                                                                            float dewarpHeight, boolean isPortrait,
                                                                            float deviceX, float deviceY, float scale,
                                                                            int flag, float minRatio);

    /**
     * Device point (x, y) to screen coordinates {x, y}, both in -1..1.
     */
    public static native float[] TPDisplayTransferDeviceCoordinatesToScreen(float x, float y, int mode, float dewarpWidth,
                                                                            float dewarpHeight, boolean isPortrait,
                                                                            float deviceX, float deviceY, float scale,
                                                                            int flag, float minRatio);
}
