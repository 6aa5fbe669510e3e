/*
 * Compresses and decompresses byte arrays in gzip format entirely in memory. Both methods copy
 * data in fixed-size chunks, log or print any exception and then return null, and close their
 * streams in finally blocks. Empty input is treated differently: compress returns null for null or
 * empty data, while decompress returns its argument unchanged.
 */
package com.tencent.qqmusic.zip;

import com.tencent.qqmusic.e.a.io.FileUtils;
import app.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {
    public static byte[] compress(final byte[] data) {
        byte[] byteOutput = null;
        if (data != null && data.length > 0) {
            ByteArrayInputStream byteArrayInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            GZIPOutputStream zipOutputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(data);
                byteArrayOutputStream = new ByteArrayOutputStream();
                zipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                // Input is copied in 8192-byte chunks; a 20000-byte array takes reads of 8192,
                // 8192 and 3616 bytes before read returns -1.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = byteArrayInputStream.read(buffer, 0, buffer.length)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                // finish writes the remaining compressed data and the gzip trailer; taking the
                // array before this would give truncated, unreadable output.
                zipOutputStream.finish();
                byteOutput = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
            } catch (Exception ex) {
                Logger.error("ZipUtils", ex);
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closing the gzip stream also releases its compressor; closing the in-memory
                // array streams has no effect.
                if (zipOutputStream != null) {
                    try {
                        zipOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return byteOutput;
    }

    public static byte[] decompress(final byte[] data) {
        byte[] byteOutput = null;
        if (data != null && data.length > 0) {
            InputStream byteArrayInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Constructing GZIPInputStream reads and checks the gzip header, so input that is
                // not gzip fails here and the method returns null.
                byteArrayInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
                byte[] buffer = new byte[1024];
                int offset = -1;
                // read returns -1 at the end of the compressed data; until then each chunk of up
                // to 1024 bytes is appended.
                while ((offset = byteArrayInputStream.read(buffer)) >= 0) {
                    byteArrayOutputStream.write(buffer, 0, offset);
                }
                byteOutput = byteArrayOutputStream.toByteArray();
            } catch (Exception ex) {
                // Partial output is discarded, since byteOutput is set only after the whole stream
                // has been read.
                ex.printStackTrace();
            } finally {
                FileUtils.closeQuietly(byteArrayOutputStream);
                FileUtils.closeQuietly(byteArrayInputStream);
            }
        } else {
            // Null or zero-length input is returned as is, so an empty array comes back as that
            // same empty array.
            byteOutput = data;
        }
        return byteOutput;
    }
}
