/*
 * Turns a SongInfo parsed from JSON into a Song, either a new one via createSong or an existing
 * one refilled by fillSong, which SongHandle.update uses. fillSong runs one helper per SongInfo
 * section, and no two helpers call the same setter. After filling, the optional static listener is
 * told the Song's key and the Song is stamped with the current time. The static skipPlaceholder
 * switch decides whether a placeholder album section is ignored.
 */
package com.tencent.component.song;

import android.text.TextUtils;

import com.tencent.component.song.model.json.AlbumInfo;
import com.tencent.component.song.model.json.KSongInfo;
import com.tencent.component.song.model.json.PayInfo;
import com.tencent.component.song.model.json.SingerInfo;
import com.tencent.component.song.model.json.SongFiles;
import com.tencent.component.song.model.json.SongInfo;
import com.tencent.component.song.model.json.SongMessageConfig;
import com.tencent.component.song.model.json.VideoInfo;
import com.tencent.component.song.model.json.VolumeInfo;
import com.tencent.component.song.definition.Singer;
import com.tencent.component.song.definition.SongSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and fills Song objects from the SongInfo JSON model. Each Song field takes the JSON field
 * of the Song table column it is stored in (SongDao_Impl): coverUrl is the mid, picUrl the media
 * mid, state the switch, sizeAlt the msgid, knownFlag the pay status, and so on.
 */
public class SongMapper {

    public interface SongCreatedListener {
        void onSongCreated(long key);
    }

    /**
     * When true, an album section whose id is 8623 is skipped and the Song keeps its album fields;
     * when false it is copied like any other.
     */
    public static boolean skipPlaceholder = true;
    /**
     * Static and shared by every fill; when non-null it is called once per fillSong, for new and
     * refilled Songs alike.
     */
    private static SongCreatedListener listener;

    static Song createSong(SongInfo info) {
        // A null SongInfo yields null rather than an empty Song.
        if (info == null) {
            return null;
        }
        long id = info.songId;
        SongSource type = SongSource.of(info.type);
        // Uses the same packing as SongHandle.keyOf, so a handle built from this Song agrees with
        // keyOf for its id and type.
        long key = SongHandle.keyOf(id, type);
        Song song = new Song(key, id, type);
        fillSong(song, info);
        return song;
    }

    private static void applyExtra(Song song, SongInfo info) {
        if (info == null) {
            return;
        }
        song.setWebUrl(info.trace);
        song.setSourceUrl(info.tjReport);
    }

    private static void applyBasic(Song song, SongInfo info) {
        if (info == null) {
            return;
        }
        song.setCoverUrl(info.mid);
        song.setName(info.name);
        // interval is scaled by 1000, e.g. 215 becomes a duration of 215000.
        song.setDuration((long) (1000 * info.interval));
        song.setSizeHigh(info.indexCd);
        // Stored as decimal text, e.g. 3 becomes "3".
        song.setDataVersion(info.indexAlbum + "");
        song.setSampleSize(info.genre);
    }

    /**
     * info must not be null. Each section that is null is skipped, so the Song keeps its earlier
     * values for it.
     */
    public static Song fillSong(Song song, SongInfo info) {
        // applyBasic and applyExtra read info's top-level fields; every other helper gets one
        // section and returns early when it is null.
        applyBasic(song, info);
        applySingers(song, info.singers);
        applyFileInfo(song, info.album);
        applyReserved(song, info.ksong);
        applyMedia(song, info.action);
        applyAlbum(song, info.fileInfo);
        applyLink(song, info.mv);
        applyRights(song, info.pay);
        applyTag(song, info.volume);
        applyExtra(song, info);
        // The listener runs before the timestamp is set, so it sees the Song without its new
        // timestamp.
        if (listener != null) {
            listener.onSongCreated(song.getKey());
        }
        // Set on every fill, so it marks when the Song was last filled from a SongInfo.
        song.setTimestamp(System.currentTimeMillis());
        return song;
    }

    private static void applyReserved(Song song, KSongInfo ksongInfo) {
    }

    private static void applySingers(Song song, List<SingerInfo> array) {
        // A null or empty list leaves the Song's existing singers in place.
        if (array == null || array.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        ArrayList<Singer> singerArrayList = new ArrayList<>();
        // One Singer per entry, in list order, including entries whose name is empty; setSingers
        // gets a new list on each fill.
        for (int i = 0; i < array.size(); ++i) {
            SingerInfo info = array.get(i);
            Singer singer = new Singer();
            singer.setId(info.singerId);
            singer.setMid(info.singerMid);
            singer.setTitle(info.singerTitle);
            singer.setName(info.singerName);
            singer.setType(info.singerType);
            singerArrayList.add(singer);
            if (!TextUtils.isEmpty(info.singerName)) {
                if (i > 0 && sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(info.singerName);
            }

        }
        song.setSingers(singerArrayList);
    }

    private static void applyFileInfo(Song song, AlbumInfo info) {
        if (info == null) {
            return;
        }
        // 8623 marks a placeholder album
        if (info.albumId == 8623 && skipPlaceholder) {
            return;
        }
        // albumTitle goes into singerName, which SongHandle.getCoverUrlOwner returns.
        song.setAlbumId(info.albumId);
        song.setAlbum(info.albumMid);
        song.setAlbumName(info.albumName);
        song.setSingerName(info.albumTitle);
    }

    private static void applyAlbum(Song song, SongFiles info) {
        if (info == null) {
            return;
        }
        // SongHandle.update passes this SongFiles, through getAlbumInfo, to maskOf to detect a
        // quality change.
        song.setFileInfo(info);
        song.setPicUrl(info.mediaMid);
        song.setSizeLow(info.tryBegin);
        song.setSizeNormal(info.tryEnd);
        song.setSizeExt(info.begin30s);
        song.setSizeExtra(info.end30s);
    }

    private static void applyMedia(Song song, SongMessageConfig info) {
        if (info == null) {
            return;
        }
        // switchFlag becomes state, which SongHandle reads as its quality level and tests with
        // maskOf and hasExtendedFlag.
        song.setState(info.switchFlag);
        song.setSizeAlt(info.msgId);
        song.setBitrateDefault(info.alert);
        song.setSizeMin(info.msgShare);
        song.setSqFlag(info.msgFav);
        song.setHqFlag(info.msgDown);
        song.setSizeMax(info.msgPay);
        song.setSizeSq(info.icons);
    }

    private static void applyLink(Song song, VideoInfo info) {
        if (info == null) {
            return;
        }
        song.setLyricUrl(info.getVideoId());
        song.setCreateTime(info.getId());
        song.setQuality(info.getVideoType());
    }

    private static void applyRights(Song song, PayInfo info) {
        if (info == null) {
            return;
        }
        // All six pay fields are overwritten together whenever a pay section is present.
        song.setKnownFlag(info.payStatus);
        song.setLowFlag(info.payPlay);
        song.setNormalFlag(info.payDown);
        song.setKtFlag(info.payMonth);
        song.setLFlag(info.priceTrack);
        song.setRingFlag(info.priceAlbum);
    }

    private static void applyTag(Song song, VolumeInfo info) {
        if (info == null) {
            return;
        }
        song.setGain(info.gain);
        song.setPeak(info.peak);
        song.setLoudness(info.lra);
    }

}
