/*
 * Adds and reads a song identity marker in an MP3's ID3v2 tag. modifyMp3Id3 appends a UFID frame
 * holding "id,quality,type" to the end of the existing tag and rewrites the tag's size field. It
 * rewrites the file in place, parking the audio that follows the tag in a temp file first.
 * readSongTagInfo reads the tag through an IDataSource, finds the last UFID in it and hands the
 * text after that frame's header to parseSongTagInfo. Because the frame sits at the tag's end,
 * reading only searches the tag's tail.
 */
package com.tencent.blackkey.backend.frameworks.local.songtag;

import android.text.TextUtils;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class Mp3IdTagUtil {

    public Mp3IdTagUtil() {
    }

    /**
     * Reports nothing to the caller: every failure is logged and swallowed, and a file without an
     * "ID3" start or with an out-of-range tag size is left untouched.
     */
    public static void modifyMp3Id3(String musicFilePath, SongHandle songHandle, int quality) {
        String filePath = musicFilePath;
        InputStream inputStream = null;
        RandomAccessFile file = null;
        OutputStream outputStream = null;
        File tempFile = null;
        // For id 123, quality 2 and a type value of 1, the payload is "123,2,1"; parseSongTagInfo
        // expects the fields in this same order.
        String idInfo = songHandle.getId() + "," + quality + "," + songHandle.getType().getValue();
        L.i("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] " + filePath + " " + idInfo);
        try {
            tempFile = File.createTempFile("temp", null);
            file = new RandomAccessFile(filePath, "rw");
            byte[] header = new byte[10];
            // The 10-byte header holds "ID3", version and flags bytes, and four size bytes at
            // indices 6 to 9; a short read is only logged and processing goes on.
            int hasRead = file.read(header, 0, header.length);
            if (hasRead != header.length) {
                L.e("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] hasRead=%d, length=%d", hasRead, header.length);
            }
            byte[] tagArr = new byte[3];
            System.arraycopy(header, 0, tagArr, 0, tagArr.length);
            String tagStr = new String(tagArr, "UTF-8");
            if (TextUtils.isEmpty(tagStr) || !tagStr.equals("ID3")) {
                L.e("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] tag not match:" + tagStr + " " + filePath);
                return;
            }
            // Both streams point at the same temp file: the output stream fills it with the audio,
            // and the input stream later reads it back.
            inputStream = new FileInputStream(tempFile);
            outputStream = new FileOutputStream(tempFile);
            // ID3v2 tag size is stored as a syncsafe integer (7 bits per byte)
            int v2headerSize = header[9] + (header[6] << 21) + (header[7] << 14) + (header[8] << 7);
            if (v2headerSize <= 0) {
                L.e("SongIdTagModifyUtilForMp3", "ID3 Wrong Length!");
            } else if (v2headerSize >= 200000) {
                L.e("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] tag too large" + filePath);
            } else {
                String sizeLog = "\u83b7\u53d6ID3\u5934\u6587\u4ef6\u7684\u5927\u5c0f\u4e3a\uff1a" + v2headerSize;
                byte[] data = new byte[v2headerSize];
                // The file pointer sits at offset 10 after the header read, so this reads the tag
                // body and leaves the pointer at the first audio byte.
                hasRead = file.read(data, 0, data.length);
                if (hasRead != data.length) {
                    L.e("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] 2:hasRead=%d, length=%d", hasRead, data.length);
                }
                // copy the audio data that follows the tag into the temp file
                byte[] tmp = new byte[6144];
                while (true) {
                    int len = file.read(tmp);
                    if (len <= 0) {
                        break;
                    }
                    outputStream.write(tmp, 0, len);
                }
                // UFID frame: 4-byte id, 4-byte size, 2-byte flags, then the payload
                byte[] tagNewArr = new byte[idInfo.getBytes().length + 10];
                System.arraycopy("UFID".getBytes(), 0, tagNewArr, 0, "UFID".getBytes().length);
                System.arraycopy(idInfo.getBytes(), 0, tagNewArr, 10, idInfo.getBytes().length);
                tagNewArr[4] = (byte) (idInfo.getBytes().length >> 24);
                tagNewArr[5] = (byte) (idInfo.getBytes().length >> 16);
                tagNewArr[6] = (byte) (idInfo.getBytes().length >> 8);
                tagNewArr[7] = (byte) idInfo.getBytes().length;
                // The limit is checked again because adding the frame can push a tag that passed
                // the first check over 200000.
                v2headerSize += tagNewArr.length;
                String newSizeLog = "\u4fee\u6539\u540eID3\u5934\u6587\u4ef6\u7684\u5927\u5c0f\u4e3a\uff1a" + v2headerSize;
                if (v2headerSize >= 200000) {
                    L.e("SongIdTagModifyUtilForMp3", "[modifyMP3ID3] tag too large2:" + filePath);
                } else {
                    // Splits the new size back into 7-bit groups by subtracting the higher parts
                    // already stored. Example: 257 + 17 = 274 gives 0, 0, 2 and 274 - 256 = 18.
                    header[6] = (byte) (v2headerSize >> 21);
                    header[7] = (byte) ((v2headerSize - (header[6] << 21)) >> 14);
                    header[8] = (byte) (((v2headerSize - (header[7] << 14)) - (header[6] << 21)) >> 7);
                    header[9] = (byte) (((v2headerSize - (header[8] << 7)) - (header[7] << 14)) - (header[6] << 21));
                    // Overwriting from offset 0 is possible only because the audio was already
                    // copied to the temp file; the file grows by the frame's length.
                    file.seek(0);
                    file.write(header);
                    file.write(data);
                    file.write(tagNewArr);
                    while (true) {
                        int len = inputStream.read(tmp);
                        if (len <= 0) {
                            break;
                        }
                        file.write(tmp, 0, len);
                    }
                    String successLog = "[modifyMP3ID3] success:" + filePath;
                    // These are closed here and closed again in the finally block.
                    outputStream.close();
                    inputStream.close();
                    file.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("SongIdTagModifyUtilForMp3", filePath);
            L.e("SongIdTagModifyUtilForMp3", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }

    /**
     * Returns null when the data does not start with "ID3", when the size is not between 1 and
     * 199999, when no UFID is found, or on any exception. The payload is the text from 10 bytes
     * past the last "UFID" to the end of the searched bytes.
     */
    public static SongIdTag readSongTagInfo(IDataSource f, String fileName) {
        try {
            byte[] header = new byte[10];
            f.readAt(0, header, 0, header.length);
            byte[] tagArr = new byte[3];
            System.arraycopy(header, 0, tagArr, 0, tagArr.length);
            String tagStr = new String(tagArr);
            if (TextUtils.isEmpty(tagStr) || !tagStr.equals("ID3")) {
                return null;
            }
            int v2headerSize = header[9] + (header[6] << 21) + (header[7] << 14) + (header[8] << 7);
            if (v2headerSize <= 0) {
                L.e("SongIdTagModifyUtilForMp3", "ID3 Wrong Length!");
                return null;
            } else if (v2headerSize >= 200000) {
                return null;
            } else {
                byte[] data = new byte[v2headerSize];
                f.readAt((long) header.length, data, 0, data.length);
                // A tag body under 25 bytes is searched whole instead of by its tail.
                if (data.length < 25) {
                    String ID3v2Info = new String(data);
                    if (ID3v2Info.lastIndexOf("UFID") == -1) {
                        return null;
                    }
                    String UFIDInfo = ID3v2Info.substring(ID3v2Info.lastIndexOf("UFID") + 10);
                    String smallTagLog = "\u6587\u4ef6" + fileName + "v2size < MAX_UFID_SIZE,UFID\u6570\u636e\u4e3a\uff1a" + UFIDInfo;
                    return parseSongTagInfo(UFIDInfo, fileName);
                }
                // the UFID frame is appended at the end of the tag, so only the last 25 bytes are searched
                byte[] lastData = new byte[25];
                // With 25 bytes searched and a 10-byte frame header, at most 15 payload characters
                // can be recovered, for example "123,2,1" when the frame ends the tag.
                System.arraycopy(data, data.length - 25, lastData, 0, lastData.length);
                String ID3v2Info2 = new String(lastData);
                if (ID3v2Info2.lastIndexOf("UFID") == -1) {
                    return null;
                }
                String UFIDInfo2 = ID3v2Info2.substring(ID3v2Info2.lastIndexOf("UFID") + 10);
                String tagLog = "\u6587\u4ef6" + fileName + "\u7684UFID\u6570\u636e\u4e3a\uff1a" + UFIDInfo2;
                return parseSongTagInfo(UFIDInfo2, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("SongIdTagModifyUtilForMp3", fileName);
            L.e("SongIdTagModifyUtilForMp3", e);
            return null;
        }
    }

    /**
     * Two fields give id and quality with the NORMAL source type, as in "123,2"; three fields also
     * set the type; any other count, empty content or a number that fails to parse gives null.
     */
    public static SongIdTag parseSongTagInfo(String content, String fileName) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            String contentLog = "[get] content:" + content;
            String[] ss = content.split(",");
            SongIdTag ret = new SongIdTag();
            ret.fileName = fileName;
            if (ss.length == 2) {
                String versionLog = "[get] old ver:" + content;
                ret.songId = Long.parseLong(ss[0]);
                ret.quality = Integer.parseInt(ss[1]);
                ret.songType = SongSource.NORMAL.getValue();
            } else if (ss.length != 3) {
                return null;
            } else {
                String versionLog = "[get] new ver:" + content;
                ret.songId = Long.parseLong(ss[0]);
                ret.quality = Integer.parseInt(ss[1]);
                ret.songType = Integer.parseInt(ss[2]);
            }
            L.i("SongIdTagModifyUtilForMp3", "[get] " + ret.toString());
            return ret;
        } catch (Exception e) {
            L.e("SongIdTagModifyUtilForMp3", "get", e);
            return null;
        }
    }
}
