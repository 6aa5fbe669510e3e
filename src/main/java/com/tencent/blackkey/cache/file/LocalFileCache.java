/*
 * Stores one value per string key as a file under a base directory, using the supplied Transform
 * to turn values into bytes and back. put serializes and then overwrites the file. get reads the
 * file whole and deserializes it, so a missing or unreadable file arrives as an empty array. Both
 * public methods lock the instance and throw on the main thread, while I/O errors are only logged.
 */
package com.tencent.blackkey.cache.file;

import android.os.Looper;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.cache.file.transform.Transform;
import com.tencent.blackkey.storage.StoragePaths;
import com.tencent.blackkey.storage.StorageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class LocalFileCache<T> {
    private final String tag;
    private final String basePath;

    private final Transform<T> transform;

    /**
     * The directory comes from the inner storage that paths creates for the raw tag, before the
     * log prefix is added.
     */
    public LocalFileCache(String tag, Transform<T> transform, StoragePaths paths) {
        this(tag, paths.createStorage(StorageType.INNER, tag).getPath(), transform);
    }

    public LocalFileCache(String tag, String basePath, Transform<T> transform) {
        this.tag = "LocalFileCache_" + tag;
        this.basePath = basePath;
        this.transform = transform;
    }

    public synchronized void put(String key, T data) {
        writeBytes(key, transform.serialize(data));
    }

    public synchronized T get(String key) {
        return transform.deserialize(readBytes(key));
    }

    private String resolvePath(String key) {
        // The key is appended as is, with no separator inserted between the two strings.
        return basePath + key;
    }

    private byte[] readBytes(String key) {
        checkNotMainThread();
        File file = new File(resolvePath(key));
        if (!file.exists()) {
            return new byte[0];
        }
        FileInputStream fis = null;
        int size;
        byte[] result = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read; any exception
            // replaces the result with an empty array.
            size = fis.available();
            result = new byte[size];
            fis.read(result);
        } catch (Exception e) {
            L.e(tag, "write", e);
            result = new byte[0];
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    L.e(tag, "write", e);
                }
            }
        }
        return result;
    }

    private void writeBytes(String key, byte[] bytes) {
        checkNotMainThread();
        File file = new File(resolvePath(key));
        if (!file.exists()) {
            boolean success;
            try {
                success = file.createNewFile();
            } catch (Exception e) {
                L.e(tag, e);
                success = false;
            }
            if (!success) {
                L.i(tag, "writeImpl create file fail");
            }
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            // Truncating first leaves no tail of longer old content: 10 old bytes overwritten by 4
            // new ones leave a 4-byte file.
            raf.setLength(0);
            raf.write(bytes);
        } catch (Exception e) {
            L.e(tag, "write", e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    L.e(tag, "write", e);
                }
            }
        }
    }

    private void checkNotMainThread() {
        // Called outside the try blocks, so the AssertionError reaches the caller of put or get.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new AssertionError("should not call int main thread");
        }
    }
}
