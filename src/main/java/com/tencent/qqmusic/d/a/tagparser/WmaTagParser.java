/*
 * Reads title, artist and album from an ASF/WMA header. parse checks the leading 16 bytes against
 * headerGuid, reads the header size, skips 6 bytes and loads the rest of the header through
 * readBody. parseTags then walks the objects inside it, each a 16-byte GUID plus an 8-byte
 * little-endian size, and pulls title and author from the content-description object and
 * WM/AlbumTitle from the extended-content object. Strings are UTF-16LE bytes, decoded by
 * decodeUtf16 and hexToText. A GUID mismatch returns an empty tag, but any thrown error makes
 * parse return null.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.Utils;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class WmaTagParser implements FormatParser {
    @Override
    public AudioFormat getFormat() {
        return AudioFormat.WMA;
    }

    private static final int[] headerGuid = new int[] {
            0x30, 0x26, 0xb2, 0x75, 0x8e,
            0x66, 0xcf, 0x11, 0xa6, 0xd9,
            0x00, 0xaa, 0x00, 0x62, 0xce, 0x6c
    };

    private static final int[] contentDescGuid = new int[] {
            0x33, 0x26, 0xb2, 0x75, 0x8e,
            0x66, 0xcf, 0x11, 0xa6, 0xd9,
            0x00, 0xaa, 0x00, 0x62, 0xce, 0x6c
    };

    private static final int[] extendedContentGuid = new int[] {
            0x40, 0xa4, 0xd0, 0xd2, 0x07,
            0xe3, 0xd2, 0x11, 0x97, 0xf0,
            0x00, 0xa0, 0xc9, 0x5e, 0xa8, 0x50
    };
    
    private Id3Tag parseTags(byte[] $rawData) {
        Id3Log.LOGGER.info("WMAParser", "parseID3");

        Id3Tag id3Tag = new Id3Tag();
        byte[] title = null;
        byte[] artist = null;
        byte[] album = null;
        
        int index = 0;
        int size = 0;

        int totalSize = $rawData.length;
        // Each pass consumes one object, and index always points at the next object's GUID.
        while (index < totalSize) {
            byte[] GUID = new byte[16]; // size of Object GUID
            byte[] qword = new byte[8]; // size of Object Size

            if (totalSize - index < GUID.length + qword.length) {
                break;
            }
            System.arraycopy($rawData, index, GUID, 0, GUID.length);
            index += GUID.length;

            System.arraycopy($rawData, index, qword, 0, qword.length);
            index += qword.length;

            // Hex digits are built in reverse byte order, which reads the qword as little-endian:
            // bytes 1e 00 00 00 00 00 00 00 give "000000000000001e", which is 30. A value beyond
            // int range makes Integer.valueOf throw, and parse's catch turns that into null.
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < qword.length; k++) {
                String s = Integer.toHexString(qword[k] & 0xff);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.insert(0, s);
            }
            size = Integer.valueOf(sb.toString(), 16);
            // The size must cover its own 24-byte header and the body must fit in the remaining
            // data; otherwise the walk stops and any fields found so far are kept.
            if (size < 24 || size - 24 > totalSize - index) {
                break;
            }

            if (matchesGuid(GUID, contentDescGuid)) {
                int bodySize = size - 24;
                byte checkBody[] = new byte[bodySize];
                System.arraycopy($rawData, index, checkBody, 0, checkBody.length);
                // The first 10 bytes of the body hold 2-byte length fields. The first two give the
                // title and author lengths, and the title bytes start at offset 10 with the author
                // bytes right after them.
                int titleLength = readLittleEndian(checkBody, 0, 2);
                int authorLength = readLittleEndian(checkBody, 2, 2);
                title = new byte[titleLength];
                System.arraycopy(checkBody, 10, title, 0, title.length);
                artist = new byte[authorLength];
                System.arraycopy(checkBody, 10 + titleLength, artist, 0, artist.length);
            } else if (matchesGuid(GUID, extendedContentGuid)) {
                int bodySize = size - 24;
                byte checkBody[] = new byte[bodySize];
                System.arraycopy($rawData, index, checkBody, 0, checkBody.length);
                // The leading 2-byte descriptor count is read but not used. Descriptors are
                // instead walked until the body ends, each one a 2-byte name length, a UTF-16
                // name, a 2-byte type, a 2-byte value length and the value.
                readLittleEndian(checkBody, 0, 2);
                int contentCount = 2;
                while (contentCount < bodySize) {
                    int nameLength = readLittleEndian(checkBody, contentCount, 2);
                    contentCount += 2;
                    byte[] name = new byte[nameLength];
                    System.arraycopy(checkBody, contentCount, name, 0, name.length);
                    contentCount += nameLength;
                    // skip the 2-byte value type
                    contentCount += 2;
                    int valueSize = readLittleEndian(checkBody, contentCount, 2);
                    contentCount += 2;
                    String extendContentName = decodeUtf16(name);
                    // The walk stops at the first WM/AlbumTitle descriptor, so any later
                    // descriptors are not looked at.
                    if(!Utils.isEmpty(extendContentName) && extendContentName.equals("WM/AlbumTitle")) {
                        album = new byte[valueSize];
                        System.arraycopy(checkBody, contentCount, album, 0, album.length);
                        break;
                    }
                    contentCount += valueSize;
                }
            }
            // the object size includes the 24 header bytes already consumed
            size -= 24;
            index += size;
        }

        if(title != null) {
            id3Tag.setTitle(decodeUtf16(title));
        }
        if(artist != null) {
            id3Tag.setArtist(decodeUtf16(artist));
        }
        if(album != null) {
            id3Tag.setAlbum(decodeUtf16(album));
        }
        
        return id3Tag;
    }

    /**
     * Sixteen bytes containing the ASF Header Object GUID.
     * 
     * 8 bytes containing the size of the ASF Header Object.
     * 
     * 6 further bytes are skipped.
     */
    @Override
    public Id3Tag parse(SeekableInput $file) throws IOException {
        try {
            byte[] type = new byte[16];
            $file.readFully(type, 0, type.length);
            int matches = 0;
            for (int i = 0; i < type.length; i++) {
                byte letter = type[i];
                int letterValue = (letter & 0xff);
                if(letterValue == headerGuid[i]) {
                    matches++;
                } else {
                    break;
                }
            }

            // The loop breaks at the first differing byte, so matches reaches 16 only when the
            // whole GUID is equal.
            if(matches != 16) {
                return new Id3Tag();
            }

            byte[] qword = new byte[8];
            $file.readFully(qword, 0, qword.length);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < qword.length; i++) {
                String s = Integer.toHexString(qword[i] & 0xff);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.insert(0, s);
            }
            // The size is decoded little-endian, as in parseTags.
            int size = Integer.valueOf(sb.toString(), 16);
            $file.skip(6);
            // 16 bytes for checking header guid 
            // 8 bytes for reading object size value 
            // 6 skipped bytes
            size -= 30;

            // read data
            byte checkBody[] = readBody($file, size);
            return parseTags(checkBody);
        } catch (Throwable e) {
            Id3Log.LOGGER.error("WMAParser", e);
            return null;
        }
    }

    /**
     * Unlike the WAV chunk reader, a short read throws EOFException, so a truncated header ends in
     * parse returning null.
     */
    private static byte[] readBody(SeekableInput $file, int length) throws IOException {
        if (length < 0) {
            throw new IOException("negative object size: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = $file.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n <= 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /* 
     * Compares a GUID read from the data with an expected one.
     */
    private boolean matchesGuid(byte[] data, int[] ans) {
        // Each data byte is masked to 0..255 before comparing, because the expected table holds
        // unsigned ints.
        if (data.length != ans.length) {
            return false;
        }

        for (int i = 0; i < data.length; i++) {
            if (((data[i]) & 0xff) != ans[i]) {
                return false;
            }
        }
        return true;
    }

    /** Reads a little-endian unsigned value.
     * 
     * @param data the data block
     * @param offset the offset at which the value starts
     * @param length the number of bytes to read
     * @return the value read
     */
    private int readLittleEndian(byte data[], int offset, int length) {
        int value = 0;
        for (int i = offset; i < offset + length; i++) {
            // Byte i - offset is shifted by 8 bits per position, so data {0x34, 0x12} read with
            // length 2 gives 0x1234, which is 4660.
            value += (data[i] & 0xff) << (i - offset) * 8;
        }

        return value;

    }

    public String decodeUtf16(byte[] data) {
        String s = "";

        // Each byte pair is rewritten high byte first as four hex digits; bytes 41 00 become
        // "0041". An odd trailing byte is ignored.
        for (int i = 1; i < data.length; i = i + 2) {
            String c2 = Integer.toHexString((data[i] & 0xff));
            String c1 = Integer.toHexString((data[i - 1] & 0xff));
            if (c2.length() == 1) {
                c2 = "0" + c2;
            }
            if (c1.length() == 1) {
                c1 = "0" + c1;
            }
            s += c2 + c1;
        }
        // When hexToText yields nothing by Utils.isEmpty, for example for fewer than two input
        // bytes, the raw hex string s is returned instead.
        if (Utils.isEmpty(hexToText(s))) {
            return s;
        } else {
            String rs = hexToText(s);
            if (rs == null) {
                return "";
            } else {
                // trim removes leading and trailing characters at or below U+0020, which includes
                // NUL padding.
                return rs.trim();
            }
        }
    }

    public String hexToText(String s) {
        String result = null;
        String detailTitle = null;

        // Every 4 hex digits become one char, so "00410042" gives "AB". A tail shorter than 4
        // digits is dropped, and an input shorter than 4 returns null.
        for (int i = 0; i < s.length(); i++) {
            if (detailTitle == null) {
                detailTitle = String.valueOf(s.charAt(i));
            } else {
                detailTitle += s.charAt(i);
            }
            if (i % 4 == 3) {
                if (detailTitle != null) {
                    if (result == null) {
                        result = String.valueOf((char) Integer.valueOf(detailTitle, 16).intValue());
                    } else {
                        result += String.valueOf((char) Integer.valueOf(detailTitle, 16).intValue());
                    }
                }
                detailTitle = null;
            }
        }

        return result;
    }
}
