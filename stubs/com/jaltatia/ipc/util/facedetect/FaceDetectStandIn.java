/*
 * Stand-in for the product's native face detector (FaceDetectUtils.facedetect, a native library
 * that is not rebuilt here): a Robolectric shadow, registered in robolectric.properties. It finds
 * the faces of the picture handed in the plain way: a face is a patch of the picture that differs
 * from the picture's background (the colour of its corner); it counts the separate patches and
 * hands back the one face cut out at 100 x 120 pixels (ARGB_8888 bytes).
 */
package com.jaltatia.ipc.util.facedetect;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

@Implements(value = FaceDetectUtils.class, isInAndroidSdk = false)
public class FaceDetectStandIn {

    private static final int GRID = 64;
    private static final int FACE_WIDTH = 100;
    private static final int FACE_HEIGHT = 120;

    @Implementation
    protected static FaceDetectResult facedetect(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new FaceDetectResult(0, new byte[0], 0, 0);
        }
        Bitmap grid = Bitmap.createScaledBitmap(bitmap, GRID, GRID, false);
        int[] pixels = new int[GRID * GRID];
        grid.getPixels(pixels, 0, GRID, 0, 0, GRID, GRID);
        int background = pixels[0];
        int[] patch = new int[pixels.length];
        int faces = 0;
        int[] box = null;
        for (int start = 0; start < pixels.length; start++) {
            if (patch[start] != 0 || !differs(pixels[start], background)) {
                continue;
            }
            faces++;
            int[] found = {GRID, GRID, -1, -1};
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            patch[start] = faces;
            while (!queue.isEmpty()) {
                int cell = queue.poll();
                int x = cell % GRID;
                int y = cell / GRID;
                found[0] = Math.min(found[0], x);
                found[1] = Math.min(found[1], y);
                found[2] = Math.max(found[2], x);
                found[3] = Math.max(found[3], y);
                int[] next = {x > 0 ? cell - 1 : -1, x < GRID - 1 ? cell + 1 : -1, cell - GRID, cell + GRID};
                for (int n : next) {
                    if (n >= 0 && n < pixels.length && patch[n] == 0 && differs(pixels[n], background)) {
                        patch[n] = faces;
                        queue.add(n);
                    }
                }
            }
            box = found;
        }
        if (faces != 1) {
            return new FaceDetectResult(faces, new byte[0], 0, 0);
        }
        float cell = bitmap.getWidth() / (float) GRID;
        float row = bitmap.getHeight() / (float) GRID;
        int left = (int) (box[0] * cell);
        int top = (int) (box[1] * row);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, (int) ((box[2] - box[0] + 1) * cell)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, (int) ((box[3] - box[1] + 1) * row)));
        Bitmap face = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, left, top, width, height),
                FACE_WIDTH, FACE_HEIGHT, true).copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer bytes = ByteBuffer.allocate(FACE_WIDTH * FACE_HEIGHT * 4);
        face.copyPixelsToBuffer(bytes);
        return new FaceDetectResult(1, bytes.array(), FACE_WIDTH, FACE_HEIGHT);
    }

    /** Whether two colours differ by more than a little in any channel. */
    private static boolean differs(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 48) {
                return true;
            }
        }
        return false;
    }
}
