/*
 * Writes and reads a song-id trailer appended to the end of M4A files. The trailer is laid out as
 * an MP4 "free" box holding the text "id,type", followed by "qmi" and a copy of the box's size
 * byte, so the reader can find it from the last four bytes of the file. Failures are logged, and
 * reading returns null.
 */
package com.tencent.blackkey.backend.frameworks.local.songtag;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.File;
import java.io.RandomAccessFile;

public class SongIdTagM4aModifier {
    /**
     * 向文件写入歌曲id
     *
     * @param fileName 文件路径
     * @param songHandle 歌曲id
     */
    public static void writeM4aTag(String fileName, SongHandle songHandle) {
        String songTag = songHandle.getId() + "," + songHandle.getType().getValue();
        try {
            L.i("SongIdTagModifyUtilForM4a", "[modify] " + fileName + " " + songTag);

            // Size covers the 4-byte length, the 4-byte type, the payload and the 4-byte trailer;
            // for the tag "123,1" it is 4 + 4 + 5 + 4 = 17.
            int size = 4 + 4 + songTag.getBytes().length + 4;
            byte[] tagBuf = new byte[size];


            /**
             *  四字节的size，此处填充整个自定义结构体的长度
             */
            tagBuf[0] = 0;
            tagBuf[1] = 0;
            tagBuf[2] = 0;
            // Only the low byte of the big-endian length is filled; the upper three stay zero.
            tagBuf[3] = (byte) size;
            /**
             *  接下来四个字节固定是free，
             */
            tagBuf[4] = 'f';
            tagBuf[5] = 'r';
            tagBuf[6] = 'e';
            tagBuf[7] = 'e';

            byte[] tag = songTag.getBytes();
            System.arraycopy(tag, 0, tagBuf, 8, tag.length);

            /**
             *  后四字节固定是qmi＋标签分隔符，这种char型的byte后一位是byte型的size
             */
            tagBuf[size - 4] = 'q';
            tagBuf[size - 3] = 'm';
            tagBuf[size - 2] = 'i';
            // Repeating the size byte as the last byte lets the reader locate the start of the
            // payload.
            tagBuf[size - 1] = tagBuf[3];

            // 最后将总体的内容写进去
            appendBytes(fileName, tagBuf);
            String finishInfo = "[modify] finish:" + size;
        } catch (Exception e) {
            L.e("SongIdTagModifyUtilForM4a", "[modify] ", e);
        }
    }

    /**
     * 追加字节到文件中
     *
     * @param fileName 文件路径
     * @param bytes    追加的字节数组
     */
    public static void appendBytes(String fileName, byte[] bytes) {
        RandomAccessFile raf = null;
        try {
            File file = new File(fileName);
            raf = new RandomAccessFile(file, "rw");
            // 跳到文件末尾
            raf.seek(file.length());
            raf.write(bytes);
            String successInfo = "[append] success:" + fileName;
        } catch (Exception e) {
            L.e("SongIdTagModifyUtilForM4a", "[append] ", e);
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (Exception e) {
                    L.e("SongIdTagModifyUtilForM4a", "[append] ", e);
                }
            }
        }
    }

    /**
     * 读取m4a文件的歌曲id信息
     * @param dataSource 该文件的dataSource
     * @param fileName 该文件路径
     */
    public static SongIdTag readM4aTag(IDataSource dataSource, String fileName) {
        try {
            int size = (int) dataSource.getSize();
            byte[] head = new byte[4];
            // The last four bytes must be the "qmi" marker plus the size byte written by
            // writeM4aTag.
            dataSource.readAt(size - head.length, head, 0, head.length);
            if (head[0] != 'q' || head[1] != 'm' || head[2] != 'i') {
                //非本格式标签
                return null;
            }

            int totalSize = head[3];
            if (totalSize <= 4 + 4 + 4) {
                //内容非法
                return null;
            }

            byte[] tag = new byte[totalSize - 4 - 4 - 4];
            // The payload starts totalSize - 8 bytes before the end; for totalSize 17 in a
            // 1000-byte file it reads 5 bytes from offset 991.
            dataSource.readAt(size - (totalSize - 4 - 4), tag, 0, tag.length);


            String tagInfo = "[getTag] tag:" + new String(tag);
            String content = new String(tag);
            String[] tempAr = content.split(",");
            // A payload without exactly one comma yields null; quality is left at its default of
            // 0.
            if (tempAr.length == 2) {
                SongIdTag songIdTag = new SongIdTag();
                songIdTag.songId = Long.parseLong(tempAr[0]);
                songIdTag.songType = Integer.parseInt(tempAr[1]);
                songIdTag.fileName = fileName;

                String result = "[getTag] " + songIdTag.toString();
                return songIdTag;
            }
        } catch (Exception e) {
            L.e("SongIdTagModifyUtilForM4a", "[getTag] ", e);
        }
        return null;
    }
}
