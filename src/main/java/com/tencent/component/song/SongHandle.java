/*
 * A serializable handle to a Song whose data lives in the shared SongManager cache under the
 * handle's key; most accessors read or write through getSong, which throws if that cache entry is
 * gone. Each constructor registers with SongManager.updateSong, which takes a reference on the key
 * and caches a Song if none is there, and finalize gives that reference back. update rebuilds the
 * cached Song from a SongInfo and records what changed as string markers in changeFlags. Callers
 * read those markers with getChangeFlags and remove them with clearChanges, and changeFlags also
 * serves as the lock for these changes.
 */
package com.tencent.component.song;

import com.tencent.component.song.model.json.SongFiles;
import com.tencent.component.song.model.json.SongInfo;
import com.tencent.component.song.definition.DefinitionSelectorKt;
import com.tencent.component.song.definition.Singer;
import com.tencent.component.song.definition.SongFlagHelper;
import com.tencent.component.song.definition.SongQualityFlags;
import com.tencent.component.song.definition.SongSource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import dordara.paradox.data.store.model.LocalFileInfo;

public class SongHandle implements SongMarker, Serializable {

    /**
     * Shared by all handles; gives each new handle a distinct, increasing serial.
     */
    private static final AtomicLong keyCounter = new AtomicLong(0);

    /**
     * Cache key, fixed for the handle's lifetime even when update changes id and type; equals and
     * hashCode use only this.
     */
    private final long key;
    private long id;
    private SongSource type;
    /**
     * Markers added by update and setLocalFile; every access locks on the set itself.
     */
    private final Set<String> changeFlags = new HashSet<>();

    public final long serial;
    /**
     * True once the constructor has registered with SongManager; readObject sets it false, which
     * tells decreaseQuote not to release a reference.
     */
    private boolean initialized = false;

    private SongHandle(long id, SongSource type, Song song) {
        this.serial = keyCounter.getAndIncrement();
        this.id = id;
        this.type = type;
        // A given Song supplies its own key rather than having it recomputed from id and type.
        if (song != null) {
            this.key = song.getKey();
        } else {
            this.key = keyOf(id, type);
        }
        // Runs after key is assigned, since SongManager locks and counts references by key;
        // initialized turns true only after it returns.
        SongManager.getInstance().updateSong(this, song);
        initialized = true;
    }

    // Local songs are keyed by their id; other sources pack the id and the source value together.
    public static long keyOf(long id, SongSource songSource) {
        if (songSource.isLocal()) {
            return id;
        }
        // Example: id 5 with source value 1 gives (5 << 32) + (1 << 20) = 21474836480 + 1048576 =
        // 21475885056, so the id fills the high 32 bits and the source value starts at bit 20.
        return (id << 32) + (((long) songSource.getValue()) << 20);

    }

    public void clearChanges(Set<String> markers) {
        synchronized (changeFlags) {
            // Only the given markers are removed; any others stay for later readers.
            changeFlags.removeAll(markers);
        }
    }

    public String getName() {
        return getSong().getName();
    }

    public boolean isPaid() {
        return getSong().isPlayable();
    }

    public long getAlbumId() {
        return getSong().getFirstSinger().getId();
    }

    public String getAlbumTitle() {
        return getSong().getFirstSinger().getTitle();
    }

    public List<Singer> getSingers() {
        return getSong().getSingers();
    }

    public Set<String> getChangeFlags() {
        synchronized (changeFlags) {
            // Returns a copy taken under the lock, so the caller can iterate it while update keeps
            // adding markers.
            return new HashSet<>(changeFlags);
        }
    }


    public Song getSong() {
        // Throws SongException when SongManager's cache holds no Song for this handle's key.
        return SongManager.getInstance().requireSong(this);
    }

    public int getQualityLevel() {
        return this.getSong().getState();
    }

    public SongFiles getAlbumInfo() {
        return this.getSong().getFileInfo();
    }

    public String getDescription() {
        return this.getSong().getSourceUrl();
    }

    public SongSource getType() {
        return this.type;
    }

    public SongHandle withTag(String tag) {
        // Renames the cached Song and returns this handle for chaining.
        this.getSong().setName(tag);
        return this;
    }

    public void setAlbumTitle(String title) {
        // The first singer gets the same value as both name and title.
        this.getSong().getFirstSinger().setName(title);
        this.getSong().getFirstSinger().setTitle(title);
    }

    public String getTitle() {
        return this.getSong().getAlbumName();
    }

    public int getOrder() {
        return this.getSong().getBitrateDefault();
    }

    @Override
    public boolean equals(Object obj) {
        // Handles are equal when their keys match, whatever their id, type or serial.
        return obj instanceof SongHandle && this.key == ((SongHandle) obj).key;
    }

    public int getBitRate() {
        return getSong().getSizeAlt();
    }

    @Override
    protected void finalize() throws Throwable {
        // Gives back the reference taken by the constructor's updateSong call; SongManager only
        // logs this for deserialized handles.
        SongManager.getInstance().decreaseQuote(this);
        super.finalize();
    }

    // Deserializing skips the constructor, so no reference was taken and finalize must not release one.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initialized = false;
    }

    public long getUpdateTime() {
        return getSong().getDuration();
    }

    public String getPreviewUrl() {
        // Null for formal sources; otherwise the Song's md5 value.
        return getType().getFormal() ? null : getSong().getMd5();

    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the key, and equal keys still give equal hashes, as
        // equals requires.
        return (int) key;
    }

    public LocalFileInfo getLocalFile() {
        return getSong().getLocalFileInfo();
    }

    public String getLocalPath() {
        LocalFileInfo info = getSong().getLocalFileInfo();
        // An empty string, not null, when the Song has no local file info.
        return info == null ? "" : info.getLocalPath();
    }

    public int getVolume() {
        return getSong().getSizeOther();

    }

    public int getGain() {
        return getSong().getSampleSize();

    }

    public int getLyricType() {
        return getSong().getSizeExtra();
    }

    public int getLyricVersion() {
        return getSong().getSizeExt();
    }

    public int getSourceType() {
        return getSong().getSizeSq();
    }

    public long getId() {
        return id;
    }

    public long getKey() {
        return key;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public String toString() {
        // Calls getName, so it throws like getSong if the Song is no longer cached.
        return String.format(Locale.getDefault(), "{key=%d,id=%d,type=%s,name=%s}", key, id, type, getName());
    }

    public String getPicUrl() {
        return getSong().getPicUrl();
    }

    public String getCoverUrl() {
        return getSong().getCoverUrl();
    }

    /**
     * The song's mid, kept in the Song's coverUrl (the Song table's mid column).
     */
    public String getSha1() {
        return getSong().getCoverUrl();
    }

    /**
     * The song's media mid, kept in the Song's picUrl (the Song table's mediaMid column).
     */
    public String getMd5() {
        return getSong().getPicUrl();
    }

    /**
     * The song's block message id, kept in the Song's sizeAlt (the Song table's msgId column).
     */
    public int getFileFormat() {
        return getSong().getSizeAlt();
    }

    public int getSha1Hq() {
        return getSong().getHqFlag();
    }

    public int getBitrateMode() {
        return getSong().getSizeAlt();
    }

    public long getLastModified() {
        return getSong().getCreateTime();
    }

    public int getStatus() {
        return getSong().getSizeOther();
    }

    public long getFileLength() {
        long length = getSong().getAlbumId();
        // The same 8623 value that SongMapper treats as a placeholder album is reported as length
        // 0.
        if (length == 8623L) {
            return 0;
        }
        return length;
    }

    public String getCoverUrlOwner() {
        return getSong().getSingerName();
    }

    public String getArtistName() {
        return getSong().getAlbum();
    }

    public void setOwner(String owner) {
        getSong().setAlbumName(owner);
    }

    public void setFileLength(long length) {
        getSong().setDuration(length);
    }

    public void setLocalFile(LocalFileInfo localFile) {
        // update cannot run between setting the file info and adding the file marker.
        synchronized (changeFlags) {
            getSong().setLocalFileInfo(localFile);
            changeFlags.add("file");
        }
    }

    public void setStatus(int status) {
        getSong().setSizeOther(status);
    }

    public SongHandle(Song song) {
        // The private constructor takes the key from this Song, not from its id and type.
        this(song.getId(), song.getType(), song);
    }

    public boolean isAvailableLocally(boolean trial) {
        // Only local sources can count as available locally.
        if (!getType().isLocal()) {
            return false;
        }

        // For a local song: true in trial mode, otherwise only when SongFlagHelper.isFlagTwo is
        // false.
        return trial || !SongFlagHelper.isFlagTwo(this);
    }

    public SongHandle(SongInfo info) {
        // If a Song is already cached under the new Song's key, updateSong keeps the cached one
        // and drops this one.
        this(SongMapper.createSong(info));
    }

    public SongHandle(long id, SongSource type) {
        // With no Song given, updateSong caches a bare Song holding only key, id and type, unless
        // one is already cached.
        this(id, type, null);
    }

    public void update(SongInfo songInfo) {
        // A null SongInfo leaves the handle and its Song untouched.
        if (songInfo == null) {
            return;
        }
        synchronized (changeFlags) {
            final Song me = getSong();
            // Status and local file info are copied from the current Song into the rebuilt one so
            // the refill does not drop them.
            int oldStatus = me.getSizeOther();
            LocalFileInfo localFileInfo = me.getLocalFileInfo();

            Song song = new Song(me.getKey(), songInfo.songId, SongSource.of(songInfo.type));

            SongMapper.fillSong(song, songInfo);

            song.setLocalFileInfo(localFileInfo);
            song.setSizeOther(oldStatus);

            // The rebuilt Song takes this handle's fixed key, so it replaces the same cache entry
            // even when songId or type changed.
            song.setKey(key);
            this.id = songInfo.songId;
            this.type = SongSource.of(songInfo.type);

            // These checks read the old Song through getSong, so they must run before putSong
            // replaces it; a different quality mask from file info and state adds quality_switch.
            if (DefinitionSelectorKt.maskOf(getAlbumInfo(), getQualityLevel())
                    != DefinitionSelectorKt.maskOf(song.getFileInfo(), song.getState())) {
                this.changeFlags.add("quality_switch");
            }

            // A change in playability adds pay.
            if (isPaid() != song.isPlayable()) {
                changeFlags.add("pay");
            }

            // A flip of the extended flag in state adds song_switch.
            if (SongQualityFlags.hasExtendedFlag(this.getQualityLevel())
                    != SongQualityFlags.hasExtendedFlag(song.getState())) {
                changeFlags.add("song_switch");
            }

            // Replaces the cached Song without taking a new reference; id is added on every
            // non-null update, even when nothing else changed.
            SongManager.getInstance().putSong(this, song);
            changeFlags.add("id");
        }
    }

}
