package com.tencent.qqmusic.module.common.file;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers of the common module: quiet closing of streams and files, and a file's MD5.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Closes a stream, reader or file if it is one; null and close failures are ignored.
     */
    public static void closeDataObject(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getMD5EncryptedString(File file) {
        return MD5Util.getMD5EncryptedString(file);
    }
}
