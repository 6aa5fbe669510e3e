package com.tencent.qqmusic.download.support.cache.store;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of downloaded files kept by key. When it holds more than its capacity, the oldest
 * files are deleted down to trimTo.
 */
public class Cache {
    private final File dir;
    private final int capacity;
    private final int trimTo;

    public Cache(File dir, int capacity, int trimTo) {
        this.dir = dir;
        this.capacity = capacity;
        this.trimTo = Math.min(trimTo, capacity);
    }

    /** The path to write the key's new entry to, after making room for it. */
    public synchronized String newEntryPath(String key) {
        trim();
        return getEntryPath(key, true);
    }

    /** The key's path in the folder; with create, the folder is made first. */
    public synchronized String getEntryPath(String key, boolean create) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key).getAbsolutePath();
    }

    /** The key's file, or null when it is not cached. */
    public synchronized File getEntry(String key) {
        File file = new File(dir, key);
        return file.isFile() ? file : null;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null || files.length < capacity) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - trimTo + 1; i++) {
            files[i].delete();
        }
    }
}
