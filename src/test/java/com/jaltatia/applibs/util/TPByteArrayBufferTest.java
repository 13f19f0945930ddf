/*
 * Checks TPByteArrayBuffer's write-then-read cycle and its read bounds. Values are put at a write
 * position, convertToReadBuffer turns the written bytes into the readable content, and the get
 * methods consume them in the order written while length() counts what is left. The second test
 * covers the end cases of getString and getBytes on buffers built over a given array.
 */
package com.jaltatia.applibs.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TPByteArrayBufferTest {

    /**
     * A render message as the app lays it out: the program id first, then from offset 4 the
     * fields (a snapshot's source type and id, a frame queue pointer, a volume), read back the way
     * RenderComponent (flush, program id) and VideoOut/AudioOutThread (seek 4, fields) read them.
     */
    @Test
    public void messageWrittenThenConvertedReadsBackFieldByField() {
        TPByteArrayBuffer buffer = new TPByteArrayBuffer(64);
        assertEquals(4, buffer.putInt(3));
        // putString reports 3 for "jpg", so it writes no terminator; the explicit zero byte on the
        // next line ends the string that getString reads later.
        assertEquals(3, buffer.putString("jpg"));
        assertEquals(1, buffer.putByte((byte) 0));
        buffer.putInt(1);
        assertEquals(8, buffer.putLong(0x1122334455667788L));
        assertEquals(8, buffer.putDouble(0.75));
        // The six puts add up as 4 + 3 + 1 + 4 + 8 + 8 = 28 bytes.
        assertEquals(28, buffer.curPos());

        buffer.convertToReadBuffer();
        assertEquals(28, buffer.length());
        // Capacity stays at the 64 given to the constructor, while length becomes the 28 bytes
        // written.
        assertEquals(64, buffer.spaceAvailable());

        buffer.flush();
        assertEquals(3, buffer.getInt());
        buffer.seek(4);
        // From offset 4 the string takes 4 bytes with its terminator, so the int sits at 8, the
        // long at 12 and the double at 20, and reading them leaves length 0.
        assertEquals("jpg\0", buffer.getString());
        assertEquals(1, buffer.getInt());
        assertEquals(0x1122334455667788L, buffer.getLong());
        assertEquals(0.75, buffer.getDouble(), 0.0);
        assertEquals(0, buffer.length());
    }

    @Test
    public void stringAndBytesReadsKeepTheirBounds() {
        // No terminator left: null, and the position stays where it was.
        TPByteArrayBuffer unterminated = new TPByteArrayBuffer(new byte[]{'a', 'b'});
        assertNull(unterminated.getString());
        assertEquals(0, unterminated.curPos());

        // A string ending at the last byte is read with its terminator and nothing past it.
        TPByteArrayBuffer strings = new TPByteArrayBuffer(new byte[]{'a', 0, 'b', 'c', 0});
        assertEquals("a\0", strings.getString());
        assertEquals(2, strings.curPos());
        assertEquals("bc\0", strings.getString());
        assertEquals(0, strings.length());

        // getBytes copies just length bytes and leaves the rest readable.
        TPByteArrayBuffer bytes = new TPByteArrayBuffer(new byte[]{1, 2, 3, 4, 5, 6});
        bytes.advance(1);
        ByteBuffer dst = ByteBuffer.allocate(8);
        bytes.getBytes(dst, 3);
        assertArrayEquals(new byte[]{2, 3, 4}, java.util.Arrays.copyOf(dst.array(), dst.position()));
        assertEquals(4, bytes.curPos());
        assertEquals(2, bytes.length());
        assertEquals(5, bytes.getByte());
    }
}
