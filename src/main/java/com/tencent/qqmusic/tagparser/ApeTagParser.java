/*
 * Reads title, album and artist from an APE tag at the end of a file. parse moves the input to the
 * 32-byte footer, checks its preamble and version, and takes the tag size and item count from it.
 * readApeItems then jumps back by the tag size and walks the items in order, decoding the three
 * wanted values as UTF-8. Both methods rewind with seek(0) before skipping, so neither depends on
 * where the input was left. Any mismatch or exception yields an empty Id3Tag, never null.
 */
package com.tencent.qqmusic.tagparser;

import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;

import java.io.ByteArrayOutputStream;

public class ApeTagParser implements TagParser {
    @Override
    public Id3Tag parse(SeekableInput seekableInput) {
        Id3Tag id3Tag = new Id3Tag();
        String preamble;
        try {
            seekableInput.seek(0L);
            // the APE tag footer takes the last 32 bytes of the file
            seekableInput.skip(seekableInput.getSize() - 32);
            byte[] preambleBytes = new byte[8];
            seekableInput.readFully(preambleBytes, 0, preambleBytes.length);
            preamble = new String(preambleBytes, "UTF-8");
            byte[] versionBytes = new byte[4];
            seekableInput.readFully(versionBytes, 0, versionBytes.length);
            // Versions up to 2000 are accepted; the little-endian bytes D0 07 00 00 read as 2000.
            int version = readLittleEndianInt(versionBytes);
            if (preamble.equals("APETAGEX") && version <= 2000) {
                byte[] tagSizeBytes = new byte[4];
                seekableInput.readFully(tagSizeBytes, 0, tagSizeBytes.length);
                // Tag size and item count are both little-endian; only 20 of the 32 footer bytes
                // are read.
                int tagSize = readLittleEndianInt(tagSizeBytes);
                byte[] itemCountBytes = new byte[4];
                seekableInput.readFully(itemCountBytes, 0, itemCountBytes.length);

                return readApeItems(seekableInput, tagSize, readLittleEndianInt(itemCountBytes));
            }
            Id3Log.LOGGER.error("APETagParser", "APE Tag Error: [preamble: " + preamble + ", versionNumber: " + version + "]");
            return id3Tag;
        } catch (Exception e) {
            Id3Log.LOGGER.logException("APETagParser", "getID3FromRealAPE", e);
            return id3Tag;
        }
    }

    /**
     * Builds a little-endian int, masking each shifted byte so that sign extension cannot spill
     * into higher bytes; 20 00 00 00 gives 32, and a last byte of 0x80 or more gives a negative
     * result.
     */
    private int readLittleEndianInt(byte[] bytes) {
        return (((bytes[0] & 255) | ((bytes[1] << 8) & 65280)) | ((bytes[2] << 16) & 16711680)) | ((bytes[3] << 24) & -16777216);
    }

    /**
     * Walks itemCount items starting at getSize() - tagSize, so tagSize must count the bytes from
     * the first item to the end of the file. Each item is a 4-byte value size, 4 flag bytes, a key
     * ended by a zero byte, and then the value. Fields are set as items come, so a later item with
     * the same key replaces an earlier one.
     */
    private Id3Tag readApeItems(SeekableInput seekableInput, int tagSize, int itemCount) {
        Id3Tag id3Tag = new Id3Tag();
        try {
            seekableInput.seek(0L);
            seekableInput.skip(seekableInput.getSize() - ((long) tagSize));
            int index = 0;
            while (index < itemCount) {
                byte[] sizeBytes = new byte[4];
                seekableInput.readFully(sizeBytes, 0, sizeBytes.length);
                int valueSize = readLittleEndianInt(sizeBytes);
                // A size with its top bit set reads as negative; parsing stops and keeps the
                // fields found so far.
                if (valueSize < 0) {
                    Id3Log.LOGGER.debug("APETagParser", "[getID3FromApeTag] return for unknown size:" + valueSize);
                    return id3Tag;
                }
                // at most 255 bytes of a value are read
                int readSize = 255;
                // With a valueSize of 300, readSize is 255 and the other 45 bytes are skipped
                // after the read; with 10, all 10 bytes are read and nothing is skipped.
                if (valueSize <= 255) {
                    readSize = valueSize;
                }
                seekableInput.skip(4); // skip item flags
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Key bytes are collected until a zero byte or a 0xFF byte, which compares equal
                // to -1; the terminator is not kept.
                while (true) {
                    byte value = seekableInput.readByte();
                    if (value == -1 || value == (byte) 0) {
                        break;
                    }
                    byteArrayOutputStream.write(value);
                }
                String key = byteArrayOutputStream.toString();
                // Keys match regardless of case, so TITLE and Title both count; any other key,
                // including an empty one, has its whole value skipped.
                if (key == null || "".equals(key) || !(key.toLowerCase().equals("title") || key.toLowerCase().equals("album") || key.toLowerCase().equals("artist"))) {
                    seekableInput.skip((long) valueSize);
                    Id3Log.LOGGER.debug("APETagParser", "[getID3FromApeTag] skip for item=%s,size=%d", key, Integer.valueOf(valueSize));
                } else {
                    byte[] valueBytes = new byte[readSize];
                    seekableInput.readFully(valueBytes, 0, valueBytes.length);
                    String value = new String(valueBytes, "UTF-8");
                    if (key.toLowerCase().equals("title")) {
                        id3Tag.setTitle(value);
                    } else if (key.toLowerCase().equals("album")) {
                        id3Tag.setAlbum(value);
                    } else if (key.toLowerCase().equals("artist")) {
                        id3Tag.setArtist(value);
                    }
                    seekableInput.skip(valueSize - readSize);
                }
                index++;
            }
        } catch (OutOfMemoryError unused) {
            Id3Log.LOGGER.error("APETagParser", "getID3FromApeTag oom!");
        } catch (Exception e) {
            Id3Log.LOGGER.logException("APETagParser", "getID3FromApeTag", e);
        }
        return id3Tag;
    }
}
