/*
 * BitReader wraps a 10-byte block and reads a 32-bit little-endian length of 5, then five bytes as
 * text, then the last byte as two 4-bit reads.
 */
package com.tencent.qqmusic.id3.parser;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Reading a FLAC vorbis comment block's little-endian length and its bytes, as FlacParser does. */
public class BitReaderTest {

    @Test
    public void readsALengthAndTheBytesAfterIt() {
        byte[] block = {5, 0, 0, 0, 'L', 'a', 'v', 'f', '5', (byte) 0xA5};
        BitReader reader = new BitReader();
        reader.wrap(block, block.length);

        assertEquals(5, reader.readBits(32));
        byte[] vendor = new byte[5];
        reader.readBytes(vendor, vendor.length);
        assertEquals("Lavf5", new String(vendor, StandardCharsets.UTF_8));
        // For 0xA5 the first 4-bit read gives the low nibble 5 and the next gives A.
        assertEquals(0x5, reader.readBits(4));
        assertEquals(0xA, reader.readBits(4));
    }
}
