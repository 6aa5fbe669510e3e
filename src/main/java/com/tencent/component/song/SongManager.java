/*
 * Keeps the one cache of Song objects shared by all SongHandles, keyed by handle key, and counts
 * how many live handles use each key. Handles call updateSong when built, which takes a reference
 * and fills the cache if the key is empty, and decreaseQuote when finalized, which gives one back;
 * the counter's callback removes the key's Song. Writes and reference changes for a key are
 * serialized on one of four lock objects picked from the key.
 */
package com.tencent.component.song;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.cache.ConcurrentCache;
import com.tencent.component.song.cache.ObjectArrays;
import com.tencent.component.song.cache.RefCounter;
import com.tencent.component.song.definition.SongSource;
import com.tencent.component.song.exception.SongException;

public class SongManager {

    private static volatile SongManager instance;

    // Four lock stripes, chosen by the low bits of the key.
    private final ObjectArrays.KeyFactory2<Long> slots = new ObjectArrays.KeyFactory2<Long>() {
        final Object[] buckets = ObjectArrays.newObjectArray(1 << 2);

        @Override
        public Object create(Long key) {
            // Example: key 6 gives 6 & 3 = 2, the third stripe; keys differing only above bit 1
            // share a stripe.
            return buckets[(key.intValue()) & 0x3];
        }
    };

    /**
     * The loader returns null, so an unknown key yields no Song, which requireSong reports as a
     * SongException.
     */
    private final ConcurrentCache<Long, Song> songCache = new ConcurrentCache<>(slots, new ConcurrentCache.ValueLoader<Long, Song>() {

        @Override
        public Song load(Long key) {
            return null;
        }
    });

    private SongManager() {

    }

    private long keyOf(SongHandle songHandle) {
        return songHandle.getKey();
    }

    Song requireSong(SongHandle songHandle) {
        Song song = songCache.get(keyOf(songHandle));
        if (song == null) {
            throw new SongException(String.format("[basic] get basic null = {id=%d, type=%s, key=%d, thread=%d, legal=%b} ",
                    songHandle.getId(), songHandle.getType(), songHandle.getKey(), Thread.currentThread().getId(), songHandle.isInitialized()));
        }

        return song;
    }

    public static SongManager getInstance() {
        // Double-checked locking; instance is volatile so the second check sees a fully built
        // manager.
        if (instance == null) {
            synchronized (SongManager.class) {
                if (instance == null) {
                    instance = new SongManager();
                }
            }
        }
        return instance;
    }

    public void putSong(SongHandle who, Song song) {
        long key = who.getKey();
        // Replaces any cached Song without touching the reference count.
        synchronized (lockFor(key)) {
            songCache.put(key, song);
        }
    }

    private Object lockFor(Long key) {
        return slots.create(key);
    }

    /**
     * Counts references per key; its callback removes that key's Song from the cache.
     */
    private RefCounter<Long> evictionQueue = new RefCounter<>((key) -> songCache.remove(key));

    void decreaseQuote(SongHandle who) {
        long key = keyOf(who);
        synchronized (lockFor(key)) {
            // Deserialized handles never acquired, so releasing for them would unbalance the
            // count; they are only logged.
            if (who.isInitialized()) {
                evictionQueue.release(key);
            } else {
                L.e("SongManager", "[decreaseQuote] shit not legal for id=%d, type=%d", who.getId(), who.getType());
            }
        }
    }

    void updateSong(SongHandle who, Song song) {
        long key = keyOf(who);
        synchronized (lockFor(key)) {
            // The reference is taken before the cache check, under the same lock.
            evictionQueue.acquire(key);
            if (song != null) {
                Song former = songCache.get(key);
                // An already cached Song wins and the passed one is dropped, so all handles for
                // one key share a Song.
                if (former == null) {
                    songCache.put(key, song);
                }
            } else if (!songCache.contains(key)) {
                songCache.put(key, new Song(key, who.getId(), who.getType()));
            }
        }
    }

    public SongHandle obtainByKey(long id, SongSource type) {
        long key = SongHandle.keyOf(id, type);
        Song song = songCache.get(key);
        // Each returned handle is new and takes its own reference through its constructor.
        return song == null ? null : new SongHandle(song);
    }

    public SongHandle obtainById(long songId) {
        // The id itself is used as the key, which matches keyOf only for local sources.
        Song song = songCache.get(songId);
        return song == null ? null : new SongHandle(song);
    }
}
