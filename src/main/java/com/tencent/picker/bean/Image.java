/*
 * Serializable bean for a picked media file, identified by its path, plus static checks a caller
 * can run on an Image before use. Each check returns false for a null image or an empty path. The
 * decoding checks read only the bitmap header through BitmapFactory with inJustDecodeBounds, and
 * any throwable also yields false. isOversized measures the file by opening a stream on it.
 */
package com.tencent.picker.bean;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Bean for Image
 */
public class Image implements Serializable {
    public String name;
    public String path;
    private String time;
    private int selectedIndex;

    /**
     * file is existing or not
     */
    public static boolean isFileExisting(Image image) {
        if (image == null) {
            return false;
        }
        if (TextUtils.isEmpty(image.path)) {
            return false;
        }
        File file = new File(image.path);
        return file.exists();
    }

    /**
     * 解码是否支持
     */
    public static boolean isDecodable(Image image) {
        if (image == null) {
            return false;
        }
        if (TextUtils.isEmpty(image.path)) {
            return false;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // Only an upper bound is tested: both sides must be at most 0x3fff (16383) pixels, so
            // a 16383x100 image passes and a 16384x100 image fails; non-positive sizes are left to
            // isValidBitmap.
            return !(height > 0x3fff || width > 0x3fff);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNormalAspectRatio(Image image) {
        if (image == null) {
            return false;
        }
        if (TextUtils.isEmpty(image.path)) {
            return false;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // Non-positive sizes are rejected here before they reach the division below.
            if (height <= 0 || width <= 0) {
                return false;
            }

            // Only width over height is tested: 600x100 gives 6.0 and passes, 700x100 gives 7.0
            // and fails, while a tall 100x700 image gives about 0.14 and passes.
            double ar = width * 1.0 / height;
            // 宽高比大于6:1时视为异常
            return !(ar > 6);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * File size check against 20M; returns true when the file is larger than 20M.
     */
    public static boolean isOversized(Image image) {
        if (image == null) {
            return false;
        }
        if (TextUtils.isEmpty(image.path)) {
            return false;
        }
        // The limit is 20 * 1024 * 1024 = 20971520 bytes; a file that cannot be opened measures 0
        // and so is never reported as oversized.
        if (getFileSize(new File(image.path)) > 20 * 1024 * 1024) { // 20M
            return true;
        }
        return false;
    }

    /**
     * is valid bitmap
     */
    public static boolean isValidBitmap(Image image) {
        if (image == null) {
            return false;
        }
        if (TextUtils.isEmpty(image.path)) {
            return false;
        }
        try {
            int width;
            int height;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, options);
            width = options.outWidth;
            height = options.outHeight;

            // Valid means the header yields a positive width and height; the pixels themselves are
            // not decoded.
            if (width <= 0 || height <= 0) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }


    /**
     * 获取文件大小
     */
    private static long getFileSize(File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // On a freshly opened FileInputStream, available() reports the bytes left to read,
            // which is taken here as the file size.
            return stream.available();
        } catch (Exception e) {
            // Any failure to open, such as a missing file, yields 0 rather than an error.
            return 0L;
        } finally {
            // The stream is closed on every path, including after the early return inside try.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private int getSelectedIndex() {
        return selectedIndex;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    private String getTime() {
        return time;
    }

    private void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Image{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
