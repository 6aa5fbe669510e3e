/*
 * Extracts title, artist and album from an ID3v2 tag at the start of a file. parse reads the
 * 10-byte header, skips any extended header, then walks frames until the tag size runs out,
 * decoding TIT2, TPE1, TPE2 and TALB through decodeText and skipping other frames. decodeText gets
 * the charset and text offset from detectEncoding, and switches to GBK when isNullAlternating,
 * takeAlternateBytes and isValidGbk show the bytes fit it. Returns null when there is no tag or
 * the tag claims more bytes than the file holds. Otherwise it returns the fields found, stopping
 * early once all three are set.
 */
package com.tencent.qqmusic.tagparser;

import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;

import java.io.UnsupportedEncodingException;

public class Id3v2Parser implements TagParser {

    // Charset of a text frame and the offset where its text starts
    private static class EncodingInfo {
        public String charset;
        public int offset;
    }

    /**
     * Sums bytes big-endian with the first byte shifted 24 bits, so it suits arrays of at most
     * four bytes; 00 00 01 00 gives 256. Frame sizes are read this way, as plain rather than
     * synchsafe integers.
     */
    private int readBigEndianInt(byte[] bytes) {
        int result = 0;
        for (int index = 0; index < bytes.length; index++) {
            result += (bytes[index] & 0xff) << (24 - (index * 8));
        }
        return result;
    }

    /**
     * Returns null for empty data or when nothing follows the encoding prefix, and an empty string
     * if the chosen charset is unsupported; otherwise it returns the decoded text, trimmed.
     */
    private String decodeText(byte[] frameData) {
        String text = "";
        if (frameData == null || frameData.length == 0) {
            return null;
        }
        EncodingInfo encodingInfo = detectEncoding(frameData);
        if (encodingInfo == null) {
            return null;
        }
        int offset = encodingInfo.offset;
        String charset = encodingInfo.charset;
        int length = frameData.length - offset;
        if (length <= 0) {
            return null;
        }
        byte[] content = new byte[length];
        System.arraycopy(frameData, offset, content, 0, content.length);
        try {
            // UTF-16 text whose every other byte is zero may really be GBK bytes
            if (charset.equals("UTF-16BE")) {
                // Big-endian text with zeros at the even positions, such as 00 C4 00 E3, keeps the
                // odd bytes C4 E3 and is decoded as GBK if they pass isValidGbk.
                if (isNullAlternating(content, true)) {
                    byte[] narrowed = takeAlternateBytes(content, false);
                    if (isValidGbk(narrowed)) {
                        content = narrowed;
                        charset = "GBK";
                    }
                }
            } else if (charset.equals("UTF-16LE")) {
                // Little-endian text mirrors this: zeros must be at the odd positions, and the
                // even bytes are kept.
                if (isNullAlternating(content, false)) {
                    byte[] narrowed = takeAlternateBytes(content, true);
                    if (isValidGbk(narrowed)) {
                        content = narrowed;
                        charset = "GBK";
                    }
                }
            } else if (charset.equals("ISO-8859-1") && isValidGbk(content)) {
                charset = "GBK";
            }
            String decoded = new String(content, charset);
            Id3Log.LOGGER.debug("ID3V2Parser", "[getContentFromID3V2Frame] encoding=%s, content=%s", charset, decoded);
            text = decoded.trim();
        } catch (UnsupportedEncodingException unused) {
        }
        return text;
    }

    /**
     * Checks GBK byte structure: a byte from 129 to 254 must be followed by one from 64 to 254
     * other than 127, and any other byte stands alone. A lead byte at the very end is still
     * accepted, while null or empty input is rejected.
     */
    private boolean isValidGbk(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return false;
        }
        boolean expectTrail = false;
        for (byte b : bytes) {
            int value = b & 0xff;
            if (expectTrail) {
                if (value >= 64 && value <= 254 && value != 127) {
                    expectTrail = false;
                } else {
                    return false;
                }
            } else if (value >= 129 && value <= 254) {
                expectTrail = true;
            }
        }
        return true;
    }

    /**
     * Keeps every other byte, starting at index 0 when take is true and at index 1 when it is
     * false. For an odd length, starting at 0 keeps one extra byte, so five bytes give three, or
     * two when starting at 1. Returns null for empty input or when nothing would be kept, as with
     * one byte and take false.
     */
    private byte[] takeAlternateBytes(byte[] bytes, boolean take) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        int length = bytes.length >> 1;
        if (bytes.length - (length << 1) > 0 && take) {
            length++;
        }
        if (length > 0) {
            byte[] result = new byte[length];
            int index = 0;
            for (byte b : bytes) {
                if (take) {
                    result[index] = b;
                    take = false;
                    index++;
                } else {
                    take = true;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Checks that every other byte is zero: the even-indexed bytes when expectNull is true, the
     * odd-indexed ones when it is false. The remaining bytes may hold anything, zero included.
     */
    private boolean isNullAlternating(byte[] bytes, boolean expectNull) {
        if (bytes == null || bytes.length <= 0) {
            return false;
        }
        for (byte b : bytes) {
            if (expectNull) {
                if (b != 0) {
                    return false;
                }
                expectNull = false;
            } else {
                expectNull = true;
            }
        }
        return true;
    }

    /**
     * Maps the leading encoding byte to a charset and text offset. A byte of 0 gives ISO-8859-1 at
     * 1, 2 gives UTF-16BE at 1 and 3 gives UTF-8 at 1. Any value above 3 gives UTF-8 at 0, so that
     * byte is decoded as text.
     */
    private EncodingInfo detectEncoding(byte[] frameData) {
        if (frameData == null || frameData.length == 0) {
            return null;
        }
        int offset = 0;
        String charset = "UTF-16BE";
        byte encodingByte = frameData[0];
        if (encodingByte == 0) {
            offset = 1;
            charset = "ISO-8859-1";
        } else {
            if (encodingByte == 1) {
                // For encoding 1, a BOM picks the byte order and the text starts after it at 3: FF
                // FE (compared as -1, -2) means little-endian, FE FF big-endian. Without a BOM,
                // little-endian from offset 1 is assumed, and a frame under three bytes falls back
                // to UTF-8 from offset 0.
                if (frameData.length >= 3) {
                    byte first = frameData[1];
                    byte second = frameData[2];
                    if (first == -1 && second == -2) {
                        offset = 3;
                        charset = "UTF-16LE";
                    } else if (first == -2 && second == -1) {
                        offset = 3;
                    } else {
                        Id3Log.LOGGER.debug("ID3V2Parser", "find a utf16 song without bom:");
                        offset = 1;
                        charset = "UTF-16LE";
                    }
                } else {
                    Id3Log.LOGGER.debug("ID3V2Parser", "find a utf16 song, but frame size less 3:");
                    charset = "UTF-8";
                }
            } else if (encodingByte == 2) {
                offset = 1;
            } else if (encodingByte == 3) {
                offset = 1;
                charset = "UTF-8";
            } else {
                Id3Log.LOGGER.debug("ID3V2Parser", "find a song without charset info:");
                charset = "UTF-8";
            }
        }
        EncodingInfo encodingInfo = new EncodingInfo();
        encodingInfo.charset = charset;
        encodingInfo.offset = offset;
        return encodingInfo;
    }

    /**
     * The header is a 3-byte ID3 marker, 2 version bytes, one flag byte and then a 4-byte
     * synchsafe size that excludes those 10 bytes. Any Throwable is logged, and the fields
     * gathered so far are returned.
     */
    @Override
    public Id3Tag parse(SeekableInput seekableInput) {
        Id3Tag id3Tag = new Id3Tag();
        try {
            seekableInput.seek(0L);
            long size = seekableInput.getSize();
            byte[] identifier = new byte[3];
            seekableInput.readFully(identifier, 0, identifier.length);
            if (!new String(identifier).equals("ID3")) {
                Id3Log.LOGGER.error("ID3V2Parser", "[parseID3v2] no ID3 tag");
                return null;
            }
            seekableInput.skip(2L);   // skip version
            int extended = (seekableInput.readByte() & 64) != 0 ? 1 : 0; // extended header flag
            byte[] sizeBytes = new byte[4];
            seekableInput.readFully(sizeBytes, 0, sizeBytes.length);
            // synchsafe tag size, 7 bits per byte
            int tagSize = ((sizeBytes[0] & Byte.MAX_VALUE) << 21) + 0 + ((sizeBytes[1] & Byte.MAX_VALUE) << 14) + ((sizeBytes[2] & Byte.MAX_VALUE) << 7) + (sizeBytes[3] & Byte.MAX_VALUE);
            // Size bytes 00 00 02 01 give 2 * 128 + 1 = 257, so the file must hold at least 267
            // bytes.
            if (((long) tagSize) + 10 > size) {
                return null;
            }
            // The extended header is skipped by its stated length when that length is
            // non-negative; its bytes are not counted in position.
            if (extended != 0) {
                byte[] extendedSizeBytes = new byte[4];
                seekableInput.readFully(extendedSizeBytes, 0, extendedSizeBytes.length);
                int extendedSize = (extendedSizeBytes[0] << 24) + (extendedSizeBytes[1] << 16) + 0 + (extendedSizeBytes[2] << 8) + extendedSizeBytes[3];
                if (extendedSize >= 0) {
                    seekableInput.skip(extendedSize);
                }
            }

            int frameSize;
            // position counts bytes from the first frame; each pass adds the frame's data size
            // plus its 10-byte header.
            for (int position = 0; position < tagSize; position += frameSize) {
                byte[] frameIdBytes = new byte[4];
                seekableInput.readFully(frameIdBytes, 0, frameIdBytes.length);
                String frameId = new String(frameIdBytes);
                byte[] frameSizeBytes = new byte[4];
                seekableInput.readFully(frameSizeBytes, 0, frameSizeBytes.length);
                frameSize = readBigEndianInt(frameSizeBytes);
                seekableInput.skip(2L); // skip flags
                // A size below 1, as zero-filled padding gives, or a frame running past the tag
                // end ends the walk.
                if (frameSize < 1 || frameSize + position + 10 > tagSize) {
                    break;
                }
                byte[] frameData = new byte[frameSize];
                if (frameId.equals("TIT2")) {
                    seekableInput.readFully(frameData, 0, frameData.length);
                    String title = decodeText(frameData);
                    if (title != null) {
                        id3Tag.setTitle(title.trim());
                    }
                } else if (frameId.equals("TPE1")) {
                    seekableInput.readFully(frameData, 0, frameData.length);
                    String artist = decodeText(frameData);
                    if (artist != null) {
                        id3Tag.setArtist(artist.trim());
                    }
                } else if (frameId.equals("TALB")) {
                    seekableInput.readFully(frameData, 0, frameData.length);
                    String album = decodeText(frameData);
                    if (album != null) {
                        id3Tag.setAlbum(album.trim());
                    }
                } else if (frameId.equals("TPE2")) {
                    seekableInput.readFully(frameData, 0, frameData.length);
                    String albumArtist = decodeText(frameData);
                    if (albumArtist != null) {
                        id3Tag.setArtist(albumArtist.trim());
                    }
                } else {
                    seekableInput.skip(frameSize);
                }
                // Returning here means a TPE2 frame after the three fields are set is never read.
                if (id3Tag.hasTitle() && id3Tag.hasArtist() && id3Tag.hasAlbum()) {
                    return id3Tag;
                }
                // include the 10-byte frame header
                frameSize += 10;
            }
        } catch (Throwable th) {
            Id3Log.LOGGER.logThrowable("ID3V2Parser", th);
        }
        return id3Tag;
    }
}
