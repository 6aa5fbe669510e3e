/*
 * Converts server SongInfoGson records into Song objects. wrap derives the key with SongInfo.key
 * and creates a new Song, while fill copies each section of the record into an existing Song. A
 * section that is null leaves its matching Song fields as they were. fill then notifies a single
 * static listener and stamps the last-modified time.
 */
package com.tencent.component.song;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.song.definition.Singer;
import com.tencent.component.song.definition.SongType;
import com.tencent.component.song.remotesource.entity.SongActionGson;
import com.tencent.component.song.remotesource.entity.SongAlbumGson;
import com.tencent.component.song.remotesource.entity.SongFileGson;
import com.tencent.component.song.remotesource.entity.SongInfoGson;
import com.tencent.component.song.remotesource.entity.SongKSongGson;
import com.tencent.component.song.remotesource.entity.SongMvGson;
import com.tencent.component.song.remotesource.entity.SongPayGson;
import com.tencent.component.song.remotesource.entity.SongSingerGson;
import com.tencent.component.song.remotesource.entity.SongVolumeGson;

import java.util.ArrayList;
import java.util.List;

public class SongInfoWrapper {

    private static final String TAG = "SongInfoWrapper";

    /**
     * Public mutable switch; while true, an album whose id equals SongInfo.NO_ALBUM_MARK is
     * skipped and leaves the Song's album fields unchanged.
     */
    public static boolean shouldSkipNoAlbumMarkWhenWrapping = true;

    private static void initSong(@NonNull Song song, @Nullable SongInfoGson songGson) {
        if (songGson == null) {
            return;
        }
        song.setMid(songGson.mid);
        song.setName(songGson.title);
        // interval is multiplied by 1000; e.g. 245 becomes 245000, taken as seconds to
        // milliseconds.
        song.setDuration(songGson.interval * 1000);
        song.setBelongCD(songGson.indexCd);
        // Concatenating with an empty string stores the album index as text.
        song.setCdIndex(songGson.indexAlbum + "");
        song.setGenre(songGson.genre);
    }

    /**
     * Replaces the Song's whole singer list with new Singer objects; a null or empty list leaves
     * the existing singers in place.
     */
    private static void initSinger(@NonNull Song songInfo, @Nullable List<SongSingerGson> singerGsonList) {
        if (singerGsonList == null || singerGsonList.size() == 0) return;
        ArrayList<Singer> singers = new ArrayList<>();
        StringBuilder singersNameBuilder = new StringBuilder();
        for (int i = 0; i < singerGsonList.size(); i++) {
            SongSingerGson singerGson = singerGsonList.get(i);
            Singer singer = new Singer();
            singer.setId(singerGson.id);
            singer.setMid(singerGson.mid);
            singer.setTitle(singerGson.title);
            singer.setName(singerGson.name);
            singer.setType(singerGson.type);
            singers.add(singer);
            if (!TextUtils.isEmpty(singerGson.name)) {
                if (i > 0 && singersNameBuilder.length() > 0) {
                    singersNameBuilder.append("/");
                }
                singersNameBuilder.append(singerGson.name);
            }
        }
        songInfo.setSingers(singers);
    }

    private static void initAlbum(@NonNull Song song, @Nullable SongAlbumGson albumGson) {
        if (albumGson == null) {
            return;
        }
        // Both conditions must hold; with the switch off, the mark id is stored like any other
        // album id.
        if (albumGson.id == SongInfo.NO_ALBUM_MARK && shouldSkipNoAlbumMarkWhenWrapping) {
            return;
        }
        song.setAlbumId(albumGson.id);
        song.setAlbumMid(albumGson.mid);
        song.setAlbumName(albumGson.name);
        song.setAlbumDisplayName(albumGson.title);
    }

    private static void initAccompany(@NonNull Song song, @Nullable SongKSongGson kSongGson) {
    }

    private static void initAction(@NonNull Song song, @Nullable SongActionGson actionGson) {
        if (actionGson == null) {
            return;
        }
        song.setSongSwitch(actionGson.switchValue);
        song.setMsgId(actionGson.msgid);
        song.setAlert(actionGson.alert);
        song.setMsgShare(actionGson.msgshare);
        song.setMsgFav(actionGson.msgfav);
        song.setMsgDownload(actionGson.msgdown);
        song.setMsgPay(actionGson.msgpay);
        song.setActionIcons(actionGson.icons);
    }

    private static void initFile(@NonNull Song song, @Nullable SongFileGson fileGson) {
        if (fileGson == null) {
            return;
        }
        // Stores the whole file record and also copies its media mid and trial-play times into
        // separate Song fields.
        song.setFile(fileGson);
        song.setMediaMid(fileGson.mediaMid);
        song.setTryBegin(fileGson.tryBegin);
        song.setTryEnd(fileGson.tryEnd);
        song.setTryPlayStartTime(fileGson.try2PlayBeginTime);
        song.setTryPlayEndTime(fileGson.try2PlayEndTime);
    }

    private static void initPay(@NonNull Song song, @Nullable SongPayGson payGson) {
        if (payGson == null) {
            return;
        }
        song.setPayStatus(payGson.payStatus);
        song.setPayPlay(payGson.payPlay);
        song.setPayDownload(payGson.payDown);
        song.setPayTrackMonth(payGson.payMonth);
        song.setPayTrackPrice(payGson.priceTrack);
        song.setPayAlbumPrice(payGson.priceAlbum);
    }

    private static void initMv(@NonNull Song song, @Nullable SongMvGson mvGson) {
        if (mvGson == null) {
            return;
        }
        song.setMvid(mvGson.getVid());
        song.setMvWatchId(mvGson.getMvId());
        song.setMvWatchType(mvGson.getMvType());
    }

    private static void initVolume(@NonNull Song song, @Nullable SongVolumeGson volumeGson) {
        if (volumeGson == null) {
            return;
        }
        song.setVolumeGain(volumeGson.gain);
        song.setVolumePeak(volumeGson.peak);
        song.setVolumeLra(volumeGson.lra);
    }

    private static void initExtra(@NonNull Song song, @Nullable SongInfoGson songGson) {
        if (songGson == null) {
            return;
        }
        song.setTrace(songGson.trace);
        song.setTjReport(songGson.tjReport);
    }


    /**
     * Returns null for a null record. The key comes from SongInfo.key, so a wrapped Song matches
     * the key a SongInfo would compute for the same id and type.
     */
    static Song wrap(@Nullable SongInfoGson songGson) {
        if (songGson == null) {
            return null;
        }

        long id = songGson.id;
        SongType type = SongType.of(songGson.type);
        long key = SongInfo.key(id, type);
        return fill(new Song(key, id, type), songGson);
    }

    /**
     * A null record leaves every field untouched. The listener is still notified and lastModified
     * is still updated.
     */
    public static Song fill(Song song, @Nullable SongInfoGson songGson) {
        initSong(song, songGson);
        if (songGson != null) {
            initSinger(song, songGson.singerList);
            initAlbum(song, songGson.album);
            initAccompany(song, songGson.ksong);
            initAction(song, songGson.action);
            initFile(song, songGson.file);
            initMv(song, songGson.mv);
            initPay(song, songGson.pay);
            initVolume(song, songGson.volume);
        }
        initExtra(song, songGson);
        // Reads the static field once, so a setListener call running at the same moment cannot
        // null it between the check and the call.
        SongListener listener = sListener;
        if (listener != null) {
            listener.fromCloud(song.getKey());
        }
        song.setLastModified(System.currentTimeMillis());
        return song;
    }

    public interface SongListener {
        void fromCloud(long songKey);
    }

    /**
     * Only one listener is kept; setListener replaces the previous one, and null turns
     * notification off.
     */
    private static SongListener sListener;

    public static void setListener(SongListener listener) {
        sListener = listener;
    }

}
