/*
 * Reads title, artist and album from the fixed 128-byte block at the end of a file. parse rewinds,
 * skips to the block, reads it in one call, and checks for the TAG marker before slicing out three
 * 30-byte fields. CharsetDetector picks the charset from the whole block and the three fields, and
 * each field is decoded with it and trimmed. Returns null when the marker is absent or on any
 * exception.
 */
package com.tencent.qqmusic.tagparser;

import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.charset.CharsetDetector;
import com.tencent.qqmusic.id3.parser.charset.TextDecoder;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;

public class Id3v1Parser implements TagParser {
    @Override
    public Id3Tag parse(SeekableInput seekableInput) {
        try {
            seekableInput.seek(0L);
            Id3Tag id3Tag = new Id3Tag();
            // the ID3v1 tag takes the last 128 bytes of the file
            byte[] tagBytes = new byte[128];
            seekableInput.skip(seekableInput.getSize() - tagBytes.length);
            // A short read is only logged; parsing goes on, with the unfilled tail of tagBytes
            // left as zeros.
            int readCount = seekableInput.read(tagBytes, 0, tagBytes.length);
            if (readCount != tagBytes.length) {
                Id3Log.LOGGER.error("ID3V1Parser", "[parser] read=%d,want=%d", Integer.valueOf(readCount), Integer.valueOf(tagBytes.length));
            }
            byte[] headerBytes = new byte[3];
            System.arraycopy(tagBytes, 0, headerBytes, 0, headerBytes.length);
            // Fields sit at fixed offsets: title at 3, artist at 33 and album at 63, each 30 bytes
            // long.
            int offset = headerBytes.length + 0;
            // The marker is decoded with the platform default charset.
            String header = new String(headerBytes);
            if (header.equals("TAG")) {
                byte[] titleBytes = new byte[30];
                System.arraycopy(tagBytes, offset, titleBytes, 0, titleBytes.length);
                int artistOffset = offset + 30;
                byte[] artistBytes = new byte[30];
                System.arraycopy(tagBytes, artistOffset, artistBytes, 0, artistBytes.length);
                byte[] albumBytes = new byte[30];
                System.arraycopy(tagBytes, artistOffset + 30, albumBytes, 0, albumBytes.length);
                String charset = CharsetDetector.detect(tagBytes, titleBytes, albumBytes, artistBytes, seekableInput.toString());
                // trim strips leading and trailing characters up to U+0020, so space padding in
                // the fixed-width fields is dropped.
                id3Tag.setTitle(TextDecoder.decode(titleBytes, charset).trim());
                id3Tag.setArtist(TextDecoder.decode(artistBytes, charset).trim());
                id3Tag.setAlbum(TextDecoder.decode(albumBytes, charset).trim());
            } else {
                Id3Log.LOGGER.info("ID3V1Parser", "[parser] doesn't have v1 tag");
                id3Tag = null;
            }
            return id3Tag;
        } catch (Exception e) {
            Id3Log.LOGGER.logThrowable("ID3V1Parser", e);
            return null;
        }
    }
}
