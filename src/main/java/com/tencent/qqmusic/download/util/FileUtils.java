package com.tencent.qqmusic.download.util;

import com.tencent.qqmusic.download.support.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies and deletes the downloader's files. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies src over dst (making dst's folder); false when src is missing or the copy fails. */
    public static boolean copy(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return true;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            pipe(in, out);
            return dst.length() == src.length();
        } catch (IOException e) {
            dst.delete();
            return false;
        }
    }

    /** Writes the file at path to out; out stays open. */
    public static void copyToStream(String path, OutputStream out) {
        if (path == null || out == null) {
            return;
        }
        try (InputStream in = new FileInputStream(path)) {
            pipe(in, out);
            out.flush();
        } catch (IOException e) {
            Logger.error("FileUtils", "copy " + path + " to stream failed", e);
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
