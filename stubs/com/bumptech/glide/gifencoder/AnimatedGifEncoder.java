// Stands in for Glide's animated GIF encoder (com.bumptech.glide.gifencoder.AnimatedGifEncoder,
// shipped in com.github.bumptech.glide:gifencoder-integration), which the registry does not serve
// here. Own code with the members TPGlideImageLoader calls: it writes a real looping GIF89a with a
// fixed 252-colour palette (6 red x 7 green x 6 blue levels) and LZW-compressed frames.
package com.bumptech.glide.gifencoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AnimatedGifEncoder {

    private static final int MAX_CODES = 4096;

    private OutputStream out;
    private boolean started;
    private boolean firstFrame = true;
    private int width;
    private int height;
    /** Frame delay in hundredths of a second. */
    private int delay;
    /** Loop count for the NETSCAPE2.0 extension; -1 writes none (play once). */
    private int repeat = -1;

    /** Delay between frames, in milliseconds. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    /** How often the animation plays; 0 loops forever. Must be set before the first frame. */
    public void setRepeat(int iterations) {
        if (iterations >= 0) {
            repeat = iterations;
        }
    }

    /** Begins a GIF on the stream, which is not closed at the end. */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeAscii("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** Adds a frame; the first frame fixes the size, later ones are scaled to it. */
    public boolean addFrame(Bitmap image) {
        if (image == null || !started) {
            return false;
        }
        if (firstFrame) {
            width = image.getWidth();
            height = image.getHeight();
        } else if (image.getWidth() != width || image.getHeight() != height) {
            image = Bitmap.createScaledBitmap(image, width, height, true);
        }
        int[] argb = new int[width * height];
        image.getPixels(argb, 0, width, 0, 0, width, height);
        try {
            writeFrame(argb);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes; the encoder can then start again. */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
            firstFrame = true;
        }
    }

    void writeFrame(int[] argb) throws IOException {
        if (firstFrame) {
            writeScreenDescriptor();
            firstFrame = false;
        }
        // Graphic control extension: no disposal, no transparency, the frame delay.
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
        // Image descriptor: the whole screen, global colour table.
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            indexed[i] = (byte) paletteIndex(argb[i]);
        }
        writeLzw(indexed);
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries, 8 bits of colour resolution.
        out.write(0xf7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                out.write((i / 42) * 255 / 5);
                out.write(((i / 6) % 7) * 255 / 6);
                out.write((i % 6) * 255 / 5);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xff);
            out.write(11);
            writeAscii("NETSCAPE2.0");
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    /**
     * Each pixel goes to the nearest of the fixed 6, 7 and 6 levels; Glide's encoder instead
     * builds a palette for each frame with NeuQuant and gives later frames local colour tables.
     */
    private static int paletteIndex(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return ((r * 5 + 127) / 255) * 42 + ((g * 6 + 127) / 255) * 6 + (b * 5 + 127) / 255;
    }

    /**
     * LZW with 8-bit pixels: codes start at 9 bits and grow to 12; a clear code restarts the table
     * when it is full. The decoder adds each table entry one code later than the encoder, so the
     * width of a code follows the encoder's next free code minus one.
     */
    private void writeLzw(byte[] pixels) throws IOException {
        final int clear = 256;
        final int end = 257;
        out.write(8);
        BlockWriter writer = new BlockWriter(out);
        Map<Integer, Integer> table = new HashMap<>();
        int next = 258;
        writer.write(clear, 9);
        if (pixels.length == 0) {
            writer.write(end, 9);
            writer.close();
            return;
        }
        int prefix = pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writer.write(prefix, codeWidth(next));
            if (next < MAX_CODES) {
                table.put(key, next++);
            } else {
                writer.write(clear, codeWidth(next));
                table.clear();
                next = 258;
            }
            prefix = k;
        }
        writer.write(prefix, codeWidth(next));
        if (next < MAX_CODES) {
            next++;
        }
        writer.write(end, codeWidth(next));
        writer.close();
    }

    private static int codeWidth(int nextCode) {
        int width = 9;
        while (width < 12 && nextCode - 1 >= (1 << width)) {
            width++;
        }
        return width;
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeAscii(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }

    /** Packs codes LSB first into data sub-blocks of at most 255 bytes, then a terminator. */
    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bits;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int width) throws IOException {
            bits |= code << bitCount;
            bitCount += width;
            while (bitCount >= 8) {
                put(bits & 0xff);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        void close() throws IOException {
            if (bitCount > 0) {
                put(bits & 0xff);
                bits = 0;
                bitCount = 0;
            }
            flushBlock();
            out.write(0);
        }
    }
}
