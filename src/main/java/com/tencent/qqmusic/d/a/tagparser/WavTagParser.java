/*
 * Reads title, artist and album from a RIFF/WAVE file's LIST INFO chunk. parse checks the RIFF and
 * WAVE markers, skips the fmt chunk, then either parses a LIST chunk found right there or skips a
 * fact chunk and expects LIST next. readChunk gathers the chunk body and parseInfo walks its
 * sub-chunks, then decodes the text fields with one detected charset. Any failure or mismatch
 * gives an empty Id3Tag rather than an exception.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.charset.CharsetDetector;
import com.tencent.qqmusic.id3.parser.charset.TextDecoder;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class WavTagParser implements FormatParser {
    private static final String TAG = "WAVParser";

    @Override
    public AudioFormat getFormat() {
        return AudioFormat.WAV;
    }

    @Override
    public Id3Tag parse(SeekableInput $file) throws IOException {
        try {
            byte[] type = new byte[8];
            byte[] fileFormat = new byte[4];

            $file.readFully(type, 0, type.length);
            $file.readFully(fileFormat, 0, fileFormat.length);
            String mHeaderType = new String(type);
            String mType = new String(fileFormat);

            // Only the first four of the eight bytes in type are checked; bytes 4..7 are read to
            // advance the input but never looked at.
            if (!mHeaderType.startsWith("RIFF") || !"WAVE".equals(mType)) {
                Id3Log.LOGGER.warn(TAG, "file not starts with 'RIFF' or not has 'wave' flag!!!");
                return new Id3Tag();
            }

            byte[] formatChunk = new byte[8];
            $file.readFully(formatChunk, 0, formatChunk.length);
            String formatChunkString = new String(formatChunk);

            if (!formatChunkString.startsWith("fmt")) {
                Id3Log.LOGGER.warn(TAG, "file does not have a 'fmt_' tag !!!");
                return new Id3Tag();
            }

            // Little-endian size from bytes 4..7 of the chunk header. Masking the top byte with
            // 0x7f clears the sign bit, so the result stays in 0..2^31-1; bytes 10 00 00 00 give
            // 16.
            int formatChunkLength =
                    ((formatChunk[7] & 0x7f) << 24) + ((formatChunk[6] & 0xff) << 16)
                            + ((formatChunk[5] & 0xff) << 8) + (formatChunk[4] & 0xff);

            $file.skip(formatChunkLength);

            byte[] middleChunk = new byte[8];
            $file.readFully(middleChunk, 0, middleChunk.length);

            String middleChunkString = new String(middleChunk);

            // A fact chunk is skipped by its declared length, and the LIST check at 242 follows. A
            // header that is neither fact nor LIST is passed over without skipping its body, so
            // the next 8 bytes must then start with LIST.
            if (middleChunkString.startsWith("fact")) {
                Id3Log.LOGGER.warn(TAG, "file has a 'fact' tag !!!");

                int middleChunkLength =
                        ((middleChunk[7] & 0x7f) << 24) + ((middleChunk[6] & 0xff) << 16)
                                + ((middleChunk[5] & 0xff) << 8) + (middleChunk[4] & 0xff);

                $file.skip(middleChunkLength);
            } else if (middleChunkString.startsWith("LIST")) {
                int middleChunkLength =
                        ((middleChunk[7] & 0x7f) << 24) + ((middleChunk[6] & 0xff) << 16)
                                + ((middleChunk[5] & 0xff) << 8) + (middleChunk[4] & 0xff);
                // requireAll is false here, so a LIST chunk cut short by end of input is still
                // parsed from whatever bytes arrived.
                byte[] info = readChunk($file, middleChunkLength, false);
                int get = info.length;
                Id3Log.LOGGER.info(TAG, "[getWavID3] want=%d ,get=%d", middleChunkLength, get);
                return parseInfo(info, $file.toString());
            }

            byte[] listChunk = new byte[8];
            $file.readFully(listChunk, 0, listChunk.length);

            String listChunkString = new String(listChunk);

            if (!listChunkString.startsWith("LIST")) {
                Id3Log.LOGGER.warn(TAG, "file does not hav a 'LIST' tag !!!");
                return new Id3Tag();
            }

            int listChunkLength =
                    ((listChunk[7] & 0x7f) << 24) + ((listChunk[6] & 0xff) << 16)
                            + ((listChunk[5] & 0xff) << 8) + (listChunk[4] & 0xff);

            // With requireAll true, a short LIST body throws EOFException, which the catch below
            // turns into an empty tag.
            byte[] content = readChunk($file, listChunkLength, true);
            return parseInfo(content, $file.toString());
        } catch (Throwable e) {
            // Every Throwable lands here, including EOFException from readFully or readChunk, so
            // callers always get a tag back.
            Id3Log.LOGGER.error(TAG, "File Not Found!!!", e);
            return new Id3Tag();
        }
    }

    /**
     * Reads up to length bytes in reads of at most 8192 bytes. It stops early when read returns 0
     * or less. The initial buffer capacity is capped at 8192, so a large declared length does not
     * allocate its full size up front.
     */
    private static byte[] readChunk(SeekableInput $file, int length, boolean requireAll) throws IOException {
        if (length < 0) {
            throw new IOException("negative chunk length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = $file.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n <= 0) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        if (requireAll && remaining > 0) {
            throw new EOFException();
        }
        return out.toByteArray();
    }

    private Id3Tag parseInfo(byte[] info, String $desc) {
        Id3Tag tag = new Id3Tag();

        byte[] type = new byte[4];

        // Bodies shorter than the 4-byte list type yield an empty tag.
        if (info.length < type.length) {
            return tag;
        }
        System.arraycopy(info, 0, type, 0, type.length);

        String detailType = new String(type);
        if (!detailType.equals("INFO")) {
            Id3Log.LOGGER.warn(TAG, "not start with INFO!");
            return tag;
        }

        int infoIndex = type.length;

        byte[] artist = null;
        byte[] album = null;
        byte[] name = null;
        while (infoIndex < info.length) {
            byte[] detailInfoType = new byte[8];

            // Each sub-chunk needs an 8-byte header: a 4-byte id followed by a 4-byte
            // little-endian size, masked as at 213.
            if (info.length - infoIndex < detailInfoType.length) {
                break;
            }
            System.arraycopy(info, infoIndex, detailInfoType, 0, detailInfoType.length);
            infoIndex += detailInfoType.length;
            int dataSize =
                    ((detailInfoType[7] & 0x7f) << 24) + ((detailInfoType[6] & 0xff) << 16)
                            + ((detailInfoType[5] & 0xff) << 8) + (detailInfoType[4] & 0xff);
            // A size larger than what remains is cut to the remaining bytes, so arraycopy cannot
            // read past info. For example, INAM with size 5 copies 5 bytes and then skips 1 pad
            // byte below.
            dataSize = Math.min(dataSize, info.length - infoIndex);
            byte[] detailData = new byte[dataSize];
            System.arraycopy(info, infoIndex, detailData, 0, detailData.length);
            infoIndex += detailData.length;
            String infoName = new String(detailInfoType).substring(0, 4);
            if (infoName.equals("IART")) {
                artist = detailData;
            } else if (infoName.equals("INAM")) {
                name = detailData;
            } else if (infoName.equals("TAPE") || infoName.equals("IPRD")
                    && (album == null || album.length == 0)) {

                album = detailData;
            }
            // chunks are padded to an even size
            if (dataSize % 2 != 0) {
                infoIndex++;
            }
        }
        // Charset detection runs only when at least one field was found.
        if (name == null && artist == null && album == null) {
            return tag;
        }
        // A single charset, chosen from the whole INFO body, the three fields and the input's
        // description string, is applied to every field.
        String charset = CharsetDetector.detect(info, name, album, artist, $desc);

        if (name != null) {
            tag.setTitle(TextDecoder.decode(name, charset).trim());
        }
        if (artist != null) {
            tag.setArtist(TextDecoder.decode(artist, charset).trim());
        }
        if (album != null) {
            tag.setAlbum(TextDecoder.decode(album, charset).trim());
        }

        return tag;
    }

}
