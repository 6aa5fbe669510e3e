/*
 * Holds a lightweight song handle whose real data lives in SongManager. Each accessor fetches the
 * current Song through song(), so a handle stays valid when SongManager swaps the Song it holds.
 * Construction increases a reference count in SongManager, and finalize decreases it. syncOnline
 * and setFile record changed field names in changedFields. Callers read them with snapshot and
 * remove them with clearPending.
 */
package com.tencent.component.song;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.song.definition.Singer;
import com.tencent.component.song.definition.SongFlag;
import com.tencent.component.song.definition.SongQualitySwitch;
import com.tencent.component.song.definition.SongSwitch;
import com.tencent.component.song.definition.SongType;
import com.tencent.component.song.remotesource.entity.SongFileGson;
import com.tencent.component.song.remotesource.entity.SongInfoGson;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

import dordara.paradox.data.store.model.LocalFileInfo;

public class SongInfo implements ID, Serializable {

    private static final String TAG = "SongInfo";

    /**
     * Shared across all instances, so each handle gets a distinct, increasing runtimeId within the
     * process.
     */
    private static final AtomicLong runtimeIdGenerator = new AtomicLong(0);

    /**
     * 512 * 1024 = 524288; isMatchSong treats a non-local handle with a key at or below this as a
     * matched song.
     */
    private static final long MAX_LOCAL_KEY = 512 * 1024;

    public static final long NO_ALBUM_MARK = 8623;

    /**
     * Identity for equals, hashCode and SongManager lookups. syncOnline changes songId and
     * songType but never this key.
     */
    private final long key;
    private long songId;
    private SongType songType;
    private boolean legal = false;
    /**
     * Deserialization does not run this constructor and resets a transient field to false, so
     * finalize on a deserialized copy does not decrease a count it never increased.
     */
    private transient boolean quoted = false;

    public final long runtimeId = runtimeIdGenerator.getAndIncrement();

    public SongInfo(@NonNull Song song) {
        this(song.getSongId(), song.getSongType(), song);
    }


    public SongInfo(final long songId, SongType songType) {
        this(songId, songType, null);
    }

    public SongInfo(@NonNull SongInfoGson songGson) {
        this(SongInfoWrapper.wrap(songGson));
    }

    /**
     * With a ref, the handle reuses that Song's own key, which may differ from key(id, type).
     * quoted is set only after increaseQuote has registered the reference.
     */
    private SongInfo(final long id, SongType songType, Song ref) {
        songId = id;
        this.songType = songType;
        key = ref != null ? ref.getKey() : key(id, songType);
        SongManager.get().increaseQuote(this, ref);
        quoted = true;
        legal = true;
    }

    /**
     * 该实例是否合法
     */
    public boolean legal() {
        return legal;
    }

    public long id() {
        return songId;
    }

    @Override
    public long uniformId() {
        return key;
    }

    public long key() {
        return key;
    }

    /**
     * 本身不要依靠internal做任何保存，因为他本质上相当于Pointer;
     */
    public Song song() {
        // Every accessor goes through this lookup, so values reflect the Song SongManager holds
        // now, including after syncOnline replaces it.
        return SongManager.get().song(this);
    }

    public int songSwitch() {
        return song().getSongSwitch();
    }

    public SongType type() {
        return songType;
    }

    public String name() {
        return song().getName();
    }

    public SongInfo setName(String name) {
        song().setName(name);
        return this;
    }

    public int alertId() {
        return song().getAlert();
    }

    public int blockMessageId() {
        return song().getMsgId();
    }

    public int getTryPlayStartTime() {
        return song().getTryPlayStartTime();
    }

    public int getTryPlayEndTime() {
        return song().getTryPlayEndTime();
    }

    public String singerName() {
        return song().firstSinger().getName();
    }

    public String singerMid() {
        return song().firstSinger().getMid();
    }

    public long singerId() {
        return song().firstSinger().getId();
    }

    public String albumName() {
        return song().getAlbumName();
    }

    /**
     * 同时设置第一位歌手的名字和标题
     */
    public void setSingerName(String displayName) {
        song().firstSinger().setName(displayName);
        song().firstSinger().setTitle(displayName);
    }

    public String albumDisplayName() {
        return song().getAlbumDisplayName();
    }

    public void setAlbumDisplayName(String str) {
        song().setAlbumDisplayName(str);
    }

    public void setAlbumName(String str) {
        song().setAlbumName(str);
    }

    /**
     * 曲风
     */
    public
    @SongGenre
    int genre() {
        return song().getGenre();
    }

    /**
     * 歌曲的时长
     */
    public long duration() {
        return song().getDuration();
    }

    /**
     * 歌曲的媒体MID
     */
    public String mediaMid() {
        return song().getMediaMid();
    }

    public int icon() {
        return song().getActionIcons();
    }

    public void setDuration(long duration) {
        song().setDuration(duration);
    }

    /**
     * Example: a stored album id of 8623 (NO_ALBUM_MARK) is reported as 0.
     */
    public long albumId() {
        long albumId = song().getAlbumId();
        return albumId == NO_ALBUM_MARK ? 0 : albumId;
    }

    public String albumMid() {
        return song().getAlbumMid();
    }

    public void setFlag(int val) {
        song().setSongFlag(val);
    }

    public int flag() {
        return song().getSongFlag();
    }

    public void setTrace(String trace) {
        song().setTrace(trace);
    }

    public String trace() {
        return song().getTrace();
    }

    public void setTjReport(String tjReport) {
        song().setTjReport(tjReport);
    }

    public String tjReport() {
        return song().getTjReport();
    }

    public boolean pay() {
        return song().pay();
    }

    public @NonNull
    List<Singer> singers() {
        return song().getSingers();
    }

    public String mid() {
        return song().getMid();
    }

    public int payTrackPrice() {
        return song().getPayTrackPrice();
    }

    public int mvWatchType() {
        return song().getMvWatchType();
    }

    public long mvWatchId() {
        return song().getMvWatchId();
    }

    public int payAlbumPrice() {
        return song().getPayAlbumPrice();
    }

    public boolean payPlay() {
        return song().getPayPlay() == 1;
    }

    public boolean payDownload() {
        return song().getPayDownload() == 1;
    }

    public boolean payTrackMonth() {
        return song().getPayTrackMonth() == 1;
    }


    // 释放在SongManager中的引用计数
    @Override
    protected void finalize() throws Throwable {
        if (quoted) {
            SongManager.get().decreaseQuote(this);
        }
        super.finalize();
    }

    /**
     * Non-local example: songId 5 with type value 2 gives 5*2^32 + 2*2^20 = 21476933632.
     */
    public static long key(long songId, SongType type) {
        // 本地歌曲直接使用ID
        if (type.isLocal()) {
            return songId;
        }
        return (songId << 32) + ((long) type.getValue() << 20);
    }

    @NotNull
    public String filePath() {
        LocalFileInfo localFileInfo = song().getFilePath();
        // Returns an empty string rather than null when no local file is attached.
        return localFileInfo == null ? "" : localFileInfo.a();
    }

    @Nullable
    public LocalFileInfo file() {
        return song().getFilePath();
    }

    @Nullable
    public String externalUri() {
        // Only types whose getFormal() is false expose the soso URL; formal types return null.
        return !type().getFormal() ? song().getSosoUrl() : null;
    }

    public SongFileGson streamingFileInfo() {
        return song().getFile();
    }

    /**
     * Names recorded in changedFields so consumers can tell which parts of the song changed.
     */
    public static class Fields {
        public static final String ID = "id";
        public static final String CAN_DOWNLOAD = "song_switch";
        public static final String QUALITY_SWITCH = "quality_switch";
        public static final String PAY = "pay";
        public static final String File = "file";
    }

    /**
     * Also serves as the lock shared by syncOnline, setFile, snapshot and clearPending.
     */
    private final Set<String> changedFields = new HashSet<>();

    public void syncOnline(SongInfoGson other) {
        if (other == null) {
            return;
        }
        // The pay flag and local file are captured before the new Song is built, so the server
        // data cannot overwrite them.
        synchronized (changedFields) {
            Song old = song();
            int payStatus = old.getSongFlag();
            LocalFileInfo prevFileInfo = old.getFilePath();
            Song now = SongInfoWrapper.fill(new Song(old.getKey(), other.id, SongType.of(other.type)), other);
            // 对于本地文件，不应该改变其文件状态
            now.setFilePath(prevFileInfo);
            now.setSongFlag(payStatus);
            // The new Song takes this handle's key, so replace keeps it under the same identity
            // even when the server id or type differs.
            now.setKey(key);
            songId = other.id;
            songType = SongType.of(other.type);
            // These comparisons still read the old Song through song() because replace has not run
            // yet, so the replace call must stay after them.
            SongFileGson oldFileGson = streamingFileInfo();
            if (SongQualitySwitch.createStreamingSwitch(oldFileGson, songSwitch())
                    != SongQualitySwitch.createStreamingSwitch(now.getFile(), now.getSongSwitch())) {
                changedFields.add(Fields.QUALITY_SWITCH);
            }
            if (pay() != now.pay()) {
                changedFields.add(Fields.PAY);
            }
            if (SongSwitch.canDownload(songSwitch()) != SongSwitch.canDownload(now.getSongSwitch())) {
                changedFields.add(Fields.CAN_DOWNLOAD);
            }
            SongManager.get().replace(this, now);
            // ID is recorded on every non-null sync, even when no other field changed.
            changedFields.add(Fields.ID);
        }
    }

    public void setFile(@Nullable LocalFileInfo fileInfo) {
        synchronized (changedFields) {
            song().setFilePath(fileInfo);
            changedFields.add(Fields.File);
        }
    }

    /**
     * Returns a copy, so callers can iterate outside the lock and later pass the same set to
     * clearPending. Fields added in between then stay pending.
     */
    public Set<String> snapshot() {
        synchronized (changedFields) {
            return new HashSet<>(changedFields);
        }
    }

    public void clearPending(Set<String> oldeset) {
        synchronized (changedFields) {
            changedFields.removeAll(oldeset);
        }
    }

    /**
     * 匹配歌曲转换为以自身ID和类型生成key的新实例，否则返回自身
     */
    public SongInfo unify() {
        // A copy is rekeyed from its own id and type and wrapped in a new handle; this handle and
        // its Song stay unchanged.
        if (isMatchSong()) {
            Song copy = song().copy();
            copy.setKey(key(copy.getSongId(), copy.getSongType()));
            return new SongInfo(copy);
        } else {
            return this;
        }
    }

    /**
     * @return 是否是匹配的歌
     */
    public boolean isMatchSong() {
        // key() gives any non-local song with nonzero id a key of at least 2^32, so this holds
        // when a small local key was kept while the type changed, as syncOnline does.
        return key <= MAX_LOCAL_KEY && !type().isLocal();
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{key=%d,id=%d,type=%s,name=%s}", key, songId, songType, name());
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the key alone, so handles with the same key are equal whatever their id,
        // type or runtimeId.
        return obj instanceof SongInfo && key == ((SongInfo) obj).key;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the key; equal keys still give equal hashes.
        return (int) key;
    }

    public boolean canMatch(boolean justLocalSong) {
        // Only local songs can be matched; unless justLocalSong is set, songs already flagged as
        // match failures are excluded.
        return type().isLocal() && (justLocalSong || !SongFlag.isMatchFail(this));
    }
}
