/*
 * Builds a multipart/form-data body that uploads one image file. The body has a header part naming
 * the file, then the raw file bytes, then text parts for app id, uin, file extension, the
 * generated file id and a fixed parent id, all sharing one boundary. buildBody is the entry point
 * and returns null if the file cannot be read or a write fails. Each text piece is encoded as
 * UTF-8 and logged.
 */
package com.tencent.blackkey.backend.usecase.upload.pic;

import android.text.TextUtils;

import com.tencent.blackkey.component.logger.L;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PicUploadRequest {

    private final String appId;
    private final String uin;
    private final String filePath;
    /**
     * Fixed at construction as uin, an underscore and the current epoch millis; for example, uin
     * 42 at 1000 ms gives 42_1000.
     */
    private final String fileId;

    public PicUploadRequest(String appId, String filePath, String uin, String extraParams) {
        this.appId = appId;
        this.filePath = filePath;
        this.uin = uin;
        this.fileId = uin + "_" + System.currentTimeMillis();
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Returns null for a null or empty path, a
     * missing file or a read error, and closes the stream in every case once it has been opened.
     */
    private static byte[] readFileBytes(String file) {
        L.i("PicUploadRequest", "file:" + file);
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        BufferedInputStream bis;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            L.e("PicUploadRequest", "FileNotFoundException", e);
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int onceReadCount;
        try {
            while ((onceReadCount = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, onceReadCount);
            }
        } catch (IOException e) {
            L.e("PicUploadRequest", "IOException", e);
            return null;
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                L.e("PicUploadRequest", "IOException", e);
            }
        }

        return baos.toByteArray();
    }

    /**
     * Opening boundary and part headers for the file part. The filename is the last path segment,
     * and the content type is declared as JPEG whatever the file holds.
     */
    private String buildFileHeader() {
        String s = String.format(
                "--7de2e223310dba987654321\r\nContent-Disposition: form-data; name=\"data\"; filename=\"%s\"\r\nContent-Type: image/jpeg\r\n\r\n",
                new File(filePath).getName()
        );
        L.i("PicUploadRequest", s);
        return s;
    }

    public byte[] buildBody() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        String fileHeader = buildFileHeader();
        String formTail = buildFormTail();
        L.i("PicUploadRequest", fileHeader);
        L.i("PicUploadRequest", formTail);
        try {
            baos.write(fileHeader.getBytes("utf-8"));
            byte[] fileBytes = readFileBytes(filePath);
            // The header bytes are already buffered, but a null here abandons the whole body
            // rather than sending a header without data.
            if (fileBytes == null) {
                return null;
            }
            baos.write(fileBytes);
            baos.write(formTail.getBytes("utf-8"));
        } catch (IOException e) {
            L.e("PicUploadRequest", "", e);
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole string
     * comes back: photo.png gives png, and photo gives photo.
     */
    private String getFileExtension(String filename) {
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    /**
     * Text parts that follow the file bytes, ending with the boundary followed by two dashes that
     * closes the form. The parentid value is always a slash.
     */
    private String buildFormTail() {
        return String.format(
                "\r\n--7de2e223310dba987654321\r\n" +
                        "Content-Disposition: form-data; name=\"auth_appid\"\r\n\r\n%s" +
                        "\r\n--7de2e223310dba987654321\r\nContent-Disposition: form-data; name=\"uin\"\r\n\r\n%s" +
                        "\r\n--7de2e223310dba987654321\r\nContent-Disposition: form-data; name=\"image\"\r\n\r\n%s" +
                        "\r\n--7de2e223310dba987654321\r\nContent-Disposition: form-data; name=\"fileid\"\r\n\r\n%s" +
                        "\r\n--7de2e223310dba987654321\r\nContent-Disposition: form-data; name=\"parentid\"\r\n\r\n/" +
                        "\r\n--7de2e223310dba987654321--\r\n",
                appId, uin, getFileExtension(filePath), fileId
        );
    }
}
