/*
 * Builds a multipart/form-data request body in memory from text fields, byte arrays and files read
 * from disk. The put overloads add FormItems in call order, and toBytes writes them in that order
 * as boundary-delimited parts, followed by a closing delimiter. boundary should be called before
 * both contentType and toBytes, because the header and the body must name the same boundary. For
 * example, one text item k=v gives --B CRLF, then Content-Disposition: form-data; name="k" CRLF
 * CRLF, then v CRLF, then --B-- CRLF, where B is mBoundary.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.text.TextUtils;

import com.tencent.qqmusic.e.a.io.FileUtils;

import app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 生成一个http post form data
 */
public class FormData {

    private static final String TAG = "FormData";

    // raw格式
    public static final String TYPE_TEXT = "text/plain";    // raw/text
    public static final String TYPE_JPEG = "image/jpeg";    // raw/file

    private static final String BOUNDARY_PREFIX = "--";
    private static final String DEFAULT_BOUNDARY = "Qm91bmRhcnlPZkZyb21EYXRh";

    private static final char QUOTATION = '\"';
    private static final String BR = "\r\n";
    private static final String DIVIDER = "; ";
    private static final String DISPOSITION = "Content-Disposition: form-data";
    private static final String NAME = "name=";
    private static final String FILENAME = "filename=";
    private static final String ITEM_TYPE = "Content-Type: ";

    private String mBoundary = DEFAULT_BOUNDARY;
    private ArrayList<FormItem> mItems = new ArrayList<>();

    // 设置boundary
    public FormData boundary(String boundary) {
        // A null or empty boundary is ignored and the previous one stays, so the boundary can
        // never be empty.
        if (!TextUtils.isEmpty(boundary)) {
            mBoundary = boundary;
        }
        return this;
    }

    // 获取Content-Type类型
    public String contentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    // 添加一个text参数
    public FormData put(String name, String value) {
        mItems.add(new FormItem(name, value));
        return this;
    }

    // 添加一个二进制文件参数
    public FormData put(String name, byte[] data) {
        mItems.add(new FormItem(name, data));
        return this;
    }

    // 添加一个二进制文件参数
    public FormData put(String name, String type, String filename, byte[] data) {
        mItems.add(new FormItem(name, type, filename, data));
        return this;
    }

    // 添加一个文件路径参数
    public FormData put(String name, String type, String filename, String filepath) {
        mItems.add(new FormItem(name, type, filename, filepath));
        return this;
    }

    /**
     * Holds one part. Text and plain byte-array parts are tagged text/plain, which toBytes uses to
     * leave out their Content-Type line. A part may carry value, fileData and filepath together;
     * toBytes writes whichever of them are set, in that order.
     */
    private class FormItem {
        final String name;
        final String type;

        String value;
        byte[] fileData;
        String filename;
        String filepath;


        FormItem(String name, String value) {
            this.name = name;
            this.value = value;
            type = FormData.TYPE_TEXT;
        }

        FormItem(String name, byte[] fileData) {
            this.name = name;
            this.fileData = fileData;
            type = FormData.TYPE_TEXT;
        }

        FormItem(String name, String type, String filename, String filepath) {
            this.name = name;
            this.type = type;
            this.filename = filename;
            this.filepath = filepath;
        }

        FormItem(String name, String type, String filename, byte[] fileData) {
            this.name = name;
            this.type = type;
            this.filename = filename;
            this.fileData = fileData;
        }
    }

    public byte[] toBytes() {
        // Starts empty so that any exception during building, including a failed file read,
        // returns a zero-length array rather than a partial body.
        byte[] bytes = new byte[0];
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            // 写入数据
            Iterator<FormItem> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                FormItem item = iterator.next();
                int start = 0;
                // Clears the builder reused from the previous item; start (0) is also used below
                // as the minimum length of fileData.
                sb.setLength(start);
                // 边界分割符
                sb.append(BOUNDARY_PREFIX)
                        .append(mBoundary)
                        .append(BR);

                //  content disposition里添加 name
                sb.append(DISPOSITION).append(DIVIDER)
                        .append(NAME).append(QUOTATION).append(item.name).append(QUOTATION);

                //  content disposition里添加 filename
                if (item.filename != null) {
                    // The filename branch and the plain branch both end the Content-Disposition
                    // line with CRLF, so the next header starts on its own line.
                    sb.append(DIVIDER)
                            .append(FILENAME).append(QUOTATION).append(item.filename).append(QUOTATION)
                            .append(BR);
                } else {
                    sb.append(BR);
                }

                // Content-Type is written only for non-text types: put(name, "image/jpeg",
                // "a.jpg", bytes) adds Content-Type: image/jpeg, and text items add no such line.
                if (!TextUtils.isEmpty(item.type) && !item.type.equals(TYPE_TEXT)) {
                    sb.append(ITEM_TYPE).append(item.type).append(BR);
                }
                // The blank line separates the part headers from the part body, as multipart
                // requires.
                sb.append(BR);

                if (!TextUtils.isEmpty(item.value)) {
                    sb.append(item.value);
                }
                outputStream.write(sb.toString().getBytes());


                // A null or zero-length byte array adds nothing to the body.
                if (item.fileData != null && item.fileData.length > start) {
                    outputStream.write(item.fileData);
                }

                // readFile logs read errors and rethrows them, so toBytes then returns an
                // empty array.
                if (!TextUtils.isEmpty(item.filepath)) {
                    readFile(item.filepath, outputStream);
                }

                // The CRLF after each body puts the next boundary line at the start of a line.
                outputStream.write(BR.getBytes());
            }

            // 写入boundary后缀
            sb.setLength(0);
            // The closing delimiter is the boundary with -- on both sides, which marks the end of
            // all parts.
            sb.append(BOUNDARY_PREFIX).append(mBoundary).append(BOUNDARY_PREFIX).append(BR);
            outputStream.write(sb.toString().getBytes());

            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            Logger.error(TAG, "[toBytes] %s", e);
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
        return bytes;
    }

    /**
     * Copies the file into bos in 2048-byte chunks until read returns -1, closing the input stream
     * on every path.
     */
    private void readFile(String filepath, ByteArrayOutputStream bos) {

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(filepath));
            byte[] buffer = new byte[2048];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            Logger.error(TAG, "[readFile] %s", e);
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(bis);
        }
    }
}
