/*
 * Builds the XML body of a song-matching request: the constructor sets a numeric field and appends
 * one "item" element per song, each filled with the child elements from buildParams. A null list
 * yields a request with no items.
 */
package com.tencent.blackkey.backend.adapters.match;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.qqmusiccommon.util.parser.XmlWriter;

import org.apache.commons.io.FilenameUtils;

import java.util.List;

/**
 * 歌曲匹配请求的 XML 构造
 */

public class MatchRequest extends XmlWriter {
    public MatchRequest(List<SongHandle> songs) {
        setNumeric(205361338);
        if (songs != null) {
            for (SongHandle song : songs) {
                appendString("item", buildParams(song).getXml(), false);
            }
        }
    }

    private XmlWriter buildParams(SongHandle song) {
        XmlWriter itemparms = new XmlWriter();
        // A null song still produces an empty item element.
        if (song != null) {
            // The value from getDuration is divided by 1000, e.g. 215000 becomes 215.
            itemparms.appendLong("duration", getDuration(song) / 1000);
            itemparms.appendLong("keyid", song.getKey());
            itemparms.appendString("song", song.getName(), true);
            itemparms.appendString("singer", song.getAlbumTitle(), true);
            itemparms.appendString("album", song.getTitle(), true);
            // For "/sdcard/music/a.mp3" the base name is "a" and the filepath below is
            // "/sdcard/music".
            itemparms.appendString("filename", FilenameUtils.getBaseName(song.getLocalPath()), true);
            itemparms.appendString("filepath", FilenameUtils.getFullPathNoEndSeparator(song.getLocalPath()), true);
        }
        return itemparms;
    }

    public long getDuration(SongHandle song) {
        long duration = song.getUpdateTime();
        // A non-positive value is only logged and still returned, so the item may carry 0 or a
        // negative duration.
        if (duration <= 0) {
            L.e("MatchRequest", "[getDuration] duration error for song=%s", song);
        }
        return duration;
    }
}
