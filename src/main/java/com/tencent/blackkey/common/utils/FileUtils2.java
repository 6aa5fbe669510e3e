/*
 * Copies files or directory trees while skipping targets that look unchanged, streams a file into
 * an OutputStream, deletes files or directory contents recursively, and sums folder sizes. Copy
 * and write catch their errors, log them and return false, while deletion ignores each delete
 * result.
 */
package com.tencent.blackkey.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.blackkey.component.logger.L;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils2 {

    /**
     * Treats the target as unchanged when both its length and its last-modified time equal the
     * source's.
     */
    public static final FileChecker unchangedChecker = (file, dest) ->
            file.length() == dest.length() && file.lastModified() == dest.lastModified();

    static {
        new FileCallback() {};
    }

    public interface FileCallback {
    }

    public interface FileChecker {
        boolean isUnchanged(File src, File dest);
    }

    public static boolean copyFile(File src, File dest) {
        return copyFileFiltered(src, dest, null);
    }

    /**
     * 将一个文件拷贝到另外一个位置，如果目标位置存在文件且未变化则直接返回，否则先删除这个文件，再进行拷贝
     *
     * @param src  源文件/文件夹（如果src是文件夹之的话，提供的dest路径我们会认为是一个文件夹，然后对src的所有的文件在dest下复制）
     * @param dest 拷贝目标文件路径
     * @return 如果拷贝成功，返回true, 如果失败，则返回 false
     */
    public static boolean copyFileFiltered(File src, File dest, FileFilter fileFilter) {
        return copyRecursive(src, dest, fileFilter, unchangedChecker);
    }

    /**
     * Returns false for null arguments or a missing source; a directory source is copied child by
     * child into dest under the same names.
     */
    public static boolean copyRecursive(File src, File dest, FileFilter filter, FileChecker checker) {
        if (src == null || dest == null) {
            return false;
        }

        if (!src.exists()) {
            return false;
        }

        if (src.isFile()) {
            return copySingleFile(src, dest, filter, checker);
        } else {
            File[] srcs = src.listFiles();
            if (srcs == null) {
                return false;
            }

            boolean result = true;
            for (File inner : srcs) {
                // Each child goes through copyFileFiltered with the same filter, so nested
                // directories recurse; one failed child makes the result false but the rest are
                // still copied. An empty directory returns true without creating dest.
                if (!copyFileFiltered(inner, new File(dest, inner.getName()), filter)) {
                    result = false;
                }
            }
            return result;
        }
    }

    private static boolean copySingleFile(File src, File dest, FileFilter fileFilter, FileChecker checker) {

        if (src == null || dest == null) {
            return false;
        }

        // A file the filter rejects counts as a failure, so a filtered directory copy reports
        // false.
        if (fileFilter != null && !fileFilter.accept(src)) {
            return false;
        }

        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            if (!src.exists() || !src.isFile()) {
                return false;
            }

            // An unchanged target counts as success and is left as it is.
            if (dest.exists() && checker != null && checker.isUnchanged(src, dest)) {
                return true;
            }
            if (dest.exists()) {
                deleteFile(dest);
            }

            File destParent = dest.getParentFile();
            // A parent that exists as a regular file is removed so the directory can be created in
            // its place.
            if (destParent.isFile()) {
                deleteFile(destParent);
            }
            if (destParent.exists() || destParent.mkdirs()) {
                srcChannel = new FileInputStream(src).getChannel();
                destChannel = new FileOutputStream(dest).getChannel();
                // Transfers from position 0 for the source's size at the time of the call.
                destChannel.transferFrom(srcChannel, 0, srcChannel.size());
                return true;
            }
            return false;
        } catch (Throwable e) {
            L.e("FileUtils", "fail to copy file", e);

            // A half-written target is removed so a failed copy leaves no partial file.
            deleteFile(dest);

            return false;
        } finally {
            // Closing each channel also closes the stream it came from.
            closeQuietly(srcChannel);
            closeQuietly(destChannel);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // IGNORE
            }
        }
    }

    /**
     * 将一个指定的文件内容写入到一个输出流中
     *
     * @param filePath 指定的文件路径
     * @param os       输出流
     * @return 写入成功，返回true，否则false
     */
    public static boolean writeFileTo(String filePath, OutputStream os) {
        // False for an empty path, a null stream, a missing or non-regular file, or any read or
        // write error.
        if (TextUtils.isEmpty(filePath) || os == null) {
            return false;
        }

        byte[] buf = new byte[8192];
        int len;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                return false;
            }

            fileInputStream = new FileInputStream(file);
            // read returns -1 at end of file, ending the loop; os is written but never closed
            // here, so the caller keeps ownership of it.
            while ((len = fileInputStream.read(buf, 0, buf.length)) > 0) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (Throwable e) {
            Log.e("FileUtils", "exception when copy file!", e);
            return false;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
    }


    /**
     * 删除一个文件或者文件夹
     *
     * @param filePath 文件或者文件夹路径
     */
    public static void deletePath(String filePath) {
        deletePathContents(filePath, false);
    }

    /**
     * 删除一个文件或者文件夹的内容
     *
     * @param filePath         文件或者文件夹路径
     * @param preserveMainFile 操作完成后是否保留filePath的目录
     */
    public static void deletePathContents(String filePath, boolean preserveMainFile) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File dataFile = new File(filePath);
        deleteFileContents(dataFile, preserveMainFile);
    }


    /**
     * 删除一个文件
     *
     * @param file 文件路径
     */
    public static void deleteFile(File file) {
        deleteFileContents(file, false);
    }


    /**
     * 删除一个文件或目录内容
     *
     * @param file             文件或目录
     * @param preserveMainFile 是否保留目录
     */
    public static void deleteFileContents(File file, boolean preserveMainFile) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        // listFiles gives null when the directory cannot be read, leaving it untouched.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // The flag is passed down, so with preserveMainFile true subdirectories are kept too:
            // for a/b/c.txt only c.txt is deleted, while a and a/b remain.
            deleteFileContents(child, preserveMainFile);
        }
        if (!preserveMainFile) {
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively: a 100-byte file plus a subfolder holding a 50-byte file gives
     * 150. A non-directory or unreadable dir gives 0; a null dir throws NullPointerException.
     */
    public static long getFolderSize(File dir) {
        long size = 0, total = 0;

        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            if (file.isFile()) {
                size = file.length();
            } else {
                size = getFolderSize(file);
            }
            total += size;
        }

        return total;
    }
}
