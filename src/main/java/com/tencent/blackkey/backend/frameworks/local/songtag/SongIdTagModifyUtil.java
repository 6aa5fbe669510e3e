/*
 * Routes song-id tag writes and reads to the MP3 or M4A handler according to the detected audio
 * format; other formats are skipped on write and give null on read. Writing detects the format
 * from the path, while reading opens a data source and detects it from the data.
 */
package com.tencent.blackkey.backend.frameworks.local.songtag;

import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.DecryptDataSource;
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.qqmusic.mediaplayer.AudioFormat.AudioType;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

/**
 * 用于修改、读取音频文件中的歌曲id信息
 */
public final class SongIdTagModifyUtil {

    public static final SongIdTagModifyUtil INSTANCE = new SongIdTagModifyUtil();

    private SongIdTagModifyUtil() {

    }

    /**
     * Quality reaches only the MP3 writer; the M4A trailer stores id and type alone.
     */
    public void writeSongIdTag(String fileName, SongHandle songHandle, int quality) {
        AudioType audioType = FormatDetector.getAudioType(fileName);
        L.Companion.info("SongIdTagModifyUtil", "addSongIdInfo:" + fileName + " format:" + audioType);
        if (AudioType.MP3 == audioType) {
            Mp3IdTagUtil.modifyMp3Id3(fileName, songHandle, quality);
        } else if (AudioType.M4A == audioType) {
            SongIdTagM4aModifier.writeM4aTag(fileName, songHandle);
        }
    }

    public SongIdTag readSongIdTag(String fileName) {
        IDataSource dataSource;
        if (BkcFileNames.hasBkcExtension(fileName)) {
            // Files with the bkc extension are wrapped in DecryptDataSource before any read.
            dataSource = new DecryptDataSource(new FileDataSource(fileName));
        } else {
            dataSource = new FileDataSource(fileName);
        }
        try {
            // The source is opened before detection because both the detector and the tag readers
            // read through it.
            dataSource.open();
            AudioType audioType = FormatDetector.getAudioType(dataSource);
            if (AudioType.MP3 == audioType) {
                return Mp3IdTagUtil.readSongTagInfo(dataSource, fileName);
            } else if (AudioType.M4A == audioType) {
                return SongIdTagM4aModifier.readM4aTag(dataSource, fileName);
            }
        } catch (Exception e) {
            L.Companion.error("SongIdTagModifyUtil", "getSongIdTag", e);
        } finally {
            // Closing in finally runs on every path, including the early returns above.
            try {
                dataSource.close();
            } catch (Exception e) {
                L.Companion.error("SongIdTagModifyUtil", "getSongIdTag", e);
            }
        }
        return null;
    }
}
