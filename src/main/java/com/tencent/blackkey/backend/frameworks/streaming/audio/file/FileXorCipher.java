/*
 * Copies one file to another and XORs the bytes on the way. Only about the first 5 MiB are
 * changed, and inside that span the key is applied to every other key-length block. Because XOR
 * undoes itself, running it again with the same key restores the data. The source file is deleted
 * once the copy ends, whether it succeeded or threw.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.file;

import android.text.TextUtils;

import com.tencent.blackkey.common.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileXorCipher {

    /**
     * Returns false without opening anything if either path is empty, the source is missing or the
     * key has no bytes. It returns true once the whole source has been copied. Read and write
     * failures come out as IOException.
     */
    public static boolean xorFile(String old, String write, byte[] key) throws IOException {
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(write)) {
            return false;
        }
        File oldFile = new File(old);
        if (!oldFile.exists()) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("decryptFile old path:").append(old).append("\r\n");
        builder.append("new path:").append(write).append("\r\n");
        builder.append("KEY:").append(new String(key));
        int keyLen = key.length;
        int decryptBytes = 0;
        if (keyLen == 0) {
            return false;
        }
        // keyIndex and keyValid are kept outside the read loop, so the on/off block pattern
        // carries on across buffer boundaries.
        int keyIndex = 0;
        FileInputStream is = new FileInputStream(oldFile);
        File newFile = new File(write);
        FileOutputStream os;
        try {
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            os = new FileOutputStream(newFile);
        } catch (IOException e) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        byte[] buffer = new byte[204800];
        try {
            // For key length 4, bytes 0-3 are XORed, bytes 4-7 are copied as they are, bytes 8-11
            // are XORed, and so on. keyValid flips each time keyIndex wraps.
            int keyValid = 0;
            while (true) {
                try {
                    int len = is.read(buffer);
                    if (len != -1) {
                        // XOR roughly the first 5 MiB, alternating one key-length block on and one off
                        if (decryptBytes < 5242880) {
                            for (int i = 0; i < len; i++) {
                                if (keyValid == 0) {
                                    buffer[i] ^= key[keyIndex];
                                }
                                keyIndex++;
                                if (keyIndex == keyLen) {
                                    keyValid = (keyValid + 1) % 2;
                                    keyIndex = 0;
                                }
                            }
                            os.write(buffer, 0, len);
                            decryptBytes += len;
                        } else {
                            os.write(buffer, 0, len);
                        }
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    throw new IOException("failed to encrypt", e);
                }
            }
        } finally {
            IoUtils.closeQuietly(is, os);
            // This runs on success and on failure alike, so the source is gone whether or not the
            // copy finished.
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
    }
}
