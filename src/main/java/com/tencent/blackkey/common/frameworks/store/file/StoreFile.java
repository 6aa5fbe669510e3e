/*
 * Reads, writes, appends and deletes one file per key under a single parent folder fixed at
 * construction, and converts between values and bytes through the supplied ITransform. Public
 * methods route into readImpl, writeImpl and appendImpl, and every public file operation except
 * clear is synchronized on the instance. Each operation first throws AssertionError when called on
 * the main thread. I/O errors are logged rather than thrown, and a failed read yields an empty
 * array.
 */
package com.tencent.blackkey.common.frameworks.store.file;

import android.os.Looper;

import com.tencent.blackkey.common.frameworks.store.file.trans.ITransform;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.component.storage.StoreContext;
import com.tencent.blackkey.component.storage.StoreMode;
import com.tencent.blackkey.component.storage.StoreUtilKtKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
 * 本地文件cache只有一个父目录，该目录在初始化的时候就要确定
 * 该类实现的是读写文件的最底层，有这些方法实现读写文件的功能
 */
public class StoreFile<T> {
    private final ITransform<T> mITransform;
    private final String TAG;
    private final String mFileParentPath;

    public StoreFile(String subFolderName, ITransform<T> transform, StoreContext storeContext) {
        // Resolves the parent folder as the INNER store for subFolderName, which also becomes the
        // log tag suffix.
        this(
                subFolderName,
                storeContext.create(StoreMode.INNER, subFolderName).path(),
                transform
        );
    }

    public StoreFile(String tag, String parentPath, ITransform<T> iTransform) {
        TAG = "LocalFileCache_" + tag;
        this.mFileParentPath = parentPath;
        this.mITransform = iTransform;
    }

    private void appendImpl(String key, byte[] value) {
        checkMainThread();
        // Null or empty input returns early, so the file is neither touched nor created.
        if (value == null || value.length == 0) {
            return;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(getFilePath(key));
            if (!file.exists()) {
                file.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the current length makes the write add to the end: a 10-byte file plus 4
            // bytes becomes 14 bytes.
            randomAccessFile.seek(randomAccessFile.length());
            randomAccessFile.write(value);
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    private void checkMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new AssertionError("should not call int main thread");
        }
    }

    private String getFilePath(String key) {
        return mFileParentPath + key;
    }

    private byte[] readImpl(String key) {
        checkMainThread();
        File dataFile = new File(getFilePath(key));
        // A missing file reads as an empty array, the same result as a failed read, so callers
        // cannot tell the two apart.
        if (!dataFile.exists()) {
            return new byte[0];
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(dataFile);
            byte[] result = new byte[inputStream.available()];
            inputStream.read(result);
            return result;
        } catch (Exception e) {
            L.e(TAG, "write", e);
            return new byte[0];
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    L.e(TAG, "write", e);
                }
            }
        }
    }

    private void writeImpl(String key, byte[] value) {
        checkMainThread();
        File dataFile = new File(getFilePath(key));
        if (!dataFile.exists()) {
            boolean createSuccess = false;
            try {
                createSuccess = dataFile.createNewFile();
            } catch (Exception e) {
                L.e(TAG, e);
            }
            // A failed creation is only logged, and the RandomAccessFile open below still attempts
            // the write.
            if (!createSuccess) {
                L.i(TAG, "writeImpl create file fail");
            }
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(dataFile, "rw");
            // Truncating to zero first makes this a full replace: writing 3 bytes over a 10-byte
            // file leaves exactly 3 bytes.
            randomAccessFile.setLength(0);
            randomAccessFile.write(value);
        } catch (Exception e) {
            L.e(TAG, "write", e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    L.e(TAG, "write", e);
                }
            }
        }
    }

    public synchronized void appendByte(String key, byte[] value) {
        appendImpl(key, value);
    }

    public void clear() {
        checkMainThread();
        // Delegates to clearFolder on the parent folder, which affects every key at once, and
        // takes no instance lock.
        StoreUtilKtKt.clearFolder(mFileParentPath);
    }

    public synchronized void delete(String key) {
        checkMainThread();
        File file = new File(getFilePath(key));
        // A missing file counts as success, and only a failed delete of an existing file is
        // logged.
        if (file.exists() && !file.delete()) {
            L.e(TAG, "delete fail for key=%s,parent=%s", key, mFileParentPath);
        }
    }

    public synchronized T read(String key) {
        // A missing file passes an empty array to the transform, so the result then depends on how
        // that transform handles zero bytes.
        return mITransform.deserialize(readImpl(key));
    }

    public synchronized byte[] readByte(String key) {
        return readImpl(key);
    }

    public synchronized void write(String key, T value) {
        writeImpl(key, mITransform.serialize(value));
    }

    public synchronized void writeByte(String key, byte[] bytes) {
        writeImpl(key, bytes);
    }
}
