/*
 * Maps file names to paths on disk for one named cache directory, keeping one cache for external
 * and one for internal storage. On construction a pool thread fills both caches from the files
 * already on disk. Afterwards, hasFile registers files it finds at their built path, while getFile
 * answers only from the caches, preferring external storage when CacheStorage reports it
 * available. Registrations feed a throttled free-space check that reports low storage to an
 * optional StorageHandler, which may call trimCache back. clear, trimCache and restoreCache lock
 * the instance; lookups, hasFile and removeFile do not.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.cache.file;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.qznetwork.module.cache.CacheStorage;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.FileUtils;
import com.tencent.blackkey.common.frameworks.thread.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileCacheService {
    /**
     * External-storage entries; the limit is Integer.MAX_VALUE when a non-positive external
     * maximum is passed.
     */
    private final LruCache<String> external;
    /**
     * Internal-storage entries; the limit is 0 unless a positive internal maximum is given, which
     * neither shorter constructor does.
     */
    private final LruCache<String> internal;
    private final String mName;
    /**
     * Only forwarded to CacheStorage when resolving directories; the cache each call uses is
     * chosen per call.
     */
    private final boolean mExternal;
    public StorageHandler storageHandler;
    /**
     * Shared by both storages, so the free-space check runs on every fourth successful hasFile
     * registration overall.
     */
    private AtomicInteger storageCheckCounter = new AtomicInteger(0);

    /**
     * Always the application context; FileStorageHandler reads this field directly.
     */
    final Context mContext;

    private static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public FileCacheService(Context context, String name, int max) {
        this(context, name, max, false);
    }

    public FileCacheService(Context context, String name, int max, boolean isExternal) {
        this(context, name, max, 0, isExternal);
    }

    /**
     * Rejects an empty name, turns a negative internal limit into 0 and a non-positive external
     * limit into Integer.MAX_VALUE. For example, name "img" with limits 0 and -5 gives directory
     * name "file/img", external limit 2147483647 and internal limit 0.
     */
    public FileCacheService(
            Context context,
            String name,
            final int maxExternal,
            final int maxInternal,
            final boolean isExternal
    ) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("file cache: name can NOT be empty!");
        }
        mContext = context.getApplicationContext();
        mName = FILE_DIR_NAME + File.separator + name;
        mExternal = isExternal;
        final int max_internal = maxInternal < 0 ? 0 : maxInternal;
        int max_external = maxExternal <= 0 ? Integer.MAX_VALUE : maxExternal;

        external = new LruCache<String>(max_external);
        internal = new LruCache<String>(max_internal);

        // The restore runs asynchronously, so both caches can still be empty when the constructor
        // returns.
        init();
    }

    /**
     * Restores internal storage, then external storage, in one pool task.
     */
    private void init() {
        ThreadPools.pool().execute(new Runnable() {
            @Override
            public final void run() {
                restoreCache(false);
                restoreCache(true);
            }
        });
    }

    /**
     * Lists the directory, sorts the entries by last-modified time, oldest first, and puts each
     * regular file into the matching cache under its bare name, so the newest files are inserted
     * last. Other entries, such as subdirectories, are deleted. A null or empty directory, or an
     * empty listing, leaves the cache unchanged.
     */
    synchronized void restoreCache(boolean isExternal) {
        String dir = getDirectory(isExternal);
        LruCache<String> cache = getCache(isExternal);

        if (TextUtils.isEmpty(dir)) {
            return;
        }

        String[] files = new File(dir).list();
        if (files == null || files.length == 0) {
            return;
        }

        FileEntry[] fileEntries = new FileEntry[files.length];
        for (int i = 0; i < fileEntries.length; ++i) {
            // Each FileEntry reads its time and validity once, so the sort compares fixed values
            // even if files change meanwhile.
            fileEntries[i] = new FileEntry(dir, files[i]);
        }

        Arrays.sort(fileEntries, LAST_MODIFIED_COMPARATOR);

        for (FileEntry entry : fileEntries) {
            if (entry == null) {
                continue;
            }
            if (!entry.valid) {
                FileUtils.delete(entry.path);
                continue;
            }

            cache.put(entry.name, entry.path);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized void clear() {
        getCache(false).evictAll();
        getCache(true).evictAll();
    }

    private synchronized void clear(boolean isExternal) {
        getCache(isExternal).evictAll();
    }

    /**
     * FileStorageHandler calls this with a target count derived from getMaxSize.
     */
    public synchronized void trimCache(boolean isExternal, int size) {
        getCache(isExternal).trimToSize(size);
    }

    /**
     * The storage is chosen from availability at call time, so the same name can give different
     * paths over time.
     */
    public String getPath(String filename) {
        return buildPath(filename, CacheStorage.isExternalAvailable());
    }

    /**
     * Builds the path without touching the disk. For example, directory "/x/file/img" and name
     * "a.jpg" give "/x/file/img/a.jpg".
     */
    public final String buildPath(String name, boolean isExternal) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        final String dir = getDirectory(isExternal);
        if (dir == null) {
            return null;
        }
        return dir + File.separator + name;
    }

    /**
     * 从缓存中获取文件：外置存储可用时先读外置存储，若不存在则尝试读内置存储。
     * 请注意：
     * 1. 只有文件存在的时候才返回文件对象，其他情况返回：null；
     * 2. 只读。无法通过该方法写文件。
     *
     * @param filename 文件名。
     * @return 文件对象。
     * @throws IOException
     * @see {@link #getFile(String, boolean)}
     */
    public File getFile(String filename) throws IOException {
        return getFile(filename, false);
    }

    /**
     * 从缓存中获取文件：外置存储可用时先读外置存储，若不存在则尝试读内置存储。
     * 参数 isExternal 不影响查找。
     * 请注意:
     * 1. 只有文件存在的时候才返回文件对象，其他情况返回：null；
     * 2. 只读。无法通过该方法写入内置或外置文件；
     *
     * @param filename   文件名；
     * @param isExternal 未使用；
     * @return 文件对象，不存在时为 null。
     * @throws IOException
     * @see {@link #getFile(String)}
     */
    public File getFile(String filename, boolean isExternal) throws IOException {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        // Prefer external storage when available, then fall back to internal storage.
        final boolean _isExternal = CacheStorage.isExternalAvailable();
        // When external storage is unavailable this is the internal cache and the fallback below
        // is skipped.
        LruCache<String> cache = getCache(_isExternal);

        String path = cache.get(filename);
        File file = path == null ? null : new File(path);

        boolean getOnExternal = isValidFile(file) && _isExternal;
        // Falls back to the internal cache only when the external lookup found no existing regular
        // file, for example because a stale path was cached.
        if (!getOnExternal && _isExternal) {
            cache = getCache(false);
            path = cache.get(filename);
            file = path == null ? null : new File(path);
        }

        // A cached path may name a file deleted since, so it is checked again here.
        if (isValidFile(file)) {
            return file;
        }
        return null;
    }

    /**
     * Unlike getFile, this checks the disk at the built path and records any regular file found
     * there in the cache.
     */
    public boolean hasFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        // Prefer external storage when available, then fall back to internal storage.
        final boolean _isExternal = CacheStorage.isExternalAvailable();
        boolean has = addFile(filename, _isExternal);
        if (!has && _isExternal) {
            has = addFile(filename, false);
        }
        return has;
    }

    /**
     * A directory at the built path is deleted first and then fails the check, so the call returns
     * false.
     */
    private boolean addFile(String filename, boolean _isExternal) {
        LruCache<String> cache = getCache(_isExternal);
        String path = buildPath(filename, _isExternal);
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            FileUtils.delete(file);
        }
        // check
        if (!isValidFile(file)) {
            return false;
        }

        cache.put(filename, file.getAbsolutePath());
        // Runs only after a successful registration, measuring the storage that just gained an
        // entry.
        checkStorage(_isExternal);
        return true;
    }

    /**
     * Clears the name from both caches and deletes the file at both built paths, whichever storage
     * is available.
     */
    public void removeFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        LruCache<String> internal = getCache(false);
        LruCache<String> external = getCache(true);
        internal.remove(filename);
        external.remove(filename);

        String path1 = buildPath(filename, false);
        String path2 = buildPath(filename, true);

        FileUtils.delete(path1);
        FileUtils.delete(path2);
    }

    public int getSize(boolean isExternal) {
        final LruCache<String> cache = isExternal ? external : internal;
        return cache.size();
    }

    public int getMaxSize(boolean isExternal) {
        final LruCache<String> cache = isExternal ? external : internal;
        return cache.maxSize();
    }

    private boolean isExternal() {
        return mExternal;
    }

    public interface StorageHandler {
        void onLowStorage(FileCacheService fileCache, long totalBytes, long availableBytes, boolean external);
    }

    public final void setStorageHandler(StorageHandler handler) {
        this.storageHandler = handler;
    }

    private LruCache<String> getCache(boolean isExternal) {
        return isExternal ? external : internal;
    }

    /**
     * A null directory from CacheStorage makes buildPath return null and restoreCache give up.
     */
    private String getDirectory(boolean external) {
        return external ?
                CacheStorage.getExternalDir(mContext, mName, isExternal()) :
                CacheStorage.getInternalDir(mContext, mName, isExternal());
    }

    private File createFile(String filename, boolean external) throws IOException {
        String path = buildPath(filename, external);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!isValidFile(file)) {
            FileUtils.delete(file);
        }
        file.createNewFile();
        return file;
    }

    /**
     * The first three calls see counter values 0 to 2 and return. The fourth call sees 3, resets
     * the counter and measures.
     */
    private void checkStorage(boolean external) {
        int counter = storageCheckCounter.getAndIncrement();
        if (counter < STORAGE_CHECK_INTERVAL) {
            return;
        }
        storageCheckCounter.set(0);

        final String path = getDirectory(external);
        File dir = new File(path);
        File _dir;
        // Walks up to the nearest existing ancestor, since StatFs needs an existing path and the
        // cache directory may not exist yet.
        for (_dir = dir; !_dir.exists(); _dir = _dir.getParentFile()) ;
        StatFs fs = new StatFs(_dir.getAbsolutePath());
        // The cast keeps the product in long: 1,000,000 blocks of 4096 bytes is 4,096,000,000
        // bytes, beyond the int range.
        long total = (long) fs.getBlockCount() * fs.getBlockSize();
        long available = (long) fs.getAvailableBlocks() * fs.getBlockSize();

        // handle low storage
        StorageHandler handler = storageHandler;
        // The threshold is 10 MiB (10,485,760 bytes) of free space.
        if (available < LOW_STORAGE_THRESHOLD && handler != null) {
            handler.onLowStorage(this, total, available, external);
        }
    }

    @Override
    public final String toString() {
        // Gives, for example, "AlbumUtil#file/img#capacity=2147483647,0#size=12,0", listing
        // external values before internal ones.
        return "AlbumUtil#" +
                mName +
                "#capacity=" +
                getMaxSize(true) +
                "," +
                getMaxSize(false) +
                "#size=" +
                getSize(true) +
                "," +
                getSize(false);
    }

    private static final long ONE_MEGABYTE = 1024 * 1024;
    private static final long LOW_STORAGE_THRESHOLD = ONE_MEGABYTE * 10;
    private static final String FILE_DIR_NAME = "file";
    private static final int STORAGE_CHECK_INTERVAL = 3;

    /**
     * A snapshot taken at construction: valid is false for anything that is not an existing
     * regular file, and lastModified is 0 for a file that no longer exists.
     */
    static final class FileEntry {
        public final String path;
        public final String name;
        public final long lastModified;
        public final boolean valid;

        public FileEntry(String dir, String name) {
            File file = new File(dir, name);

            this.path = file.getPath();
            this.name = name;
            this.lastModified = file.lastModified();
            this.valid = isValidFile(file);
        }

    }

    private static Comparator<FileEntry> LAST_MODIFIED_COMPARATOR = new Comparator<FileEntry>() {
        private final int compareByModified(FileEntry lhs, FileEntry rhs) {
            // Compares explicitly instead of subtracting, so long differences never overflow an
            // int result.
            return lhs.lastModified < rhs.lastModified ? -1 : (lhs.lastModified == rhs.lastModified ? 0 : 1);
        }

        @Override
        public int compare(FileEntry lhs, FileEntry rhs) {
            return compareByModified(lhs, rhs);
        }
    };


}
