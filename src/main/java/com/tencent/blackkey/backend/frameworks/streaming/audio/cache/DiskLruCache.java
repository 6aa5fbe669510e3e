package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The first-piece cache's disk LRU cache, kept by Jake Wharton's DiskLruCache. Its entry names
 * (such as "QQMusicSource.<digest>.<bit rate>.mqcc") are stored under the MD5 of the name, since
 * that cache takes only lower-case letters, digits, '-' and '_' in a key.
 */
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    private static String keyOf(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isClosed() {
        return cache.isClosed();
    }

    public boolean containsKey(String name) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(keyOf(name));
        if (snapshot == null) {
            return false;
        }
        snapshot.close();
        return true;
    }

    /** The entry's snapshot, or null when it is not (or not yet completely) written. */
    public DiskCacheSnapshot get(String name) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(keyOf(name));
        return snapshot == null ? null : new DiskCacheSnapshot(snapshot);
    }

    /** An editor for the entry, or null while another edit of it is in progress. */
    public DiskCacheEditor edit(String name) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(keyOf(name));
        return editor == null ? null : new DiskCacheEditor(editor);
    }

    public boolean remove(String name) throws IOException {
        return cache.remove(keyOf(name));
    }

    /** Closes the cache and deletes all of its files. */
    public void delete() throws IOException {
        cache.delete();
    }

    public static final class DiskCacheSnapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        DiskCacheSnapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    public static final class DiskCacheEditor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        DiskCacheEditor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }
    }
}
