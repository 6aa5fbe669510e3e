/*
 * XORs the start of a file with a repeating key into a new file and deletes the source once the
 * copy completes. Only passes over the key where odd is 0 are XORed, so the key is used on
 * alternate runs of key-length bytes. XORing stops after the chunk that first reaches the size
 * limit, and later bytes are copied unchanged.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.crypto;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.blackkey.common.utils.ClosableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class EfeCrypto {

    public static final int BUFFERLEN = 204800;
    /**
     * Checked before each chunk, so the last XORed chunk can cross the limit: with full
     * 204,800-byte reads, the 26th chunk starts at 5,120,000 and is XORed up to 5,324,800.
     */
    public static final int MAX_ENCRYPT_LEN = 5 * 1024 * 1024;

    /**
     * Returns false without writing anything for empty paths, a missing source or an empty key;
     * failures while copying become IOException.
     */
    public static boolean encryptFile(@NonNull String path, @NonNull String newPath, @NonNull byte[] key) throws IOException {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String message = "decryptFile old path:" + path + "\r\nnew path:" + newPath + "\r\nKEY:" + new String(key);


        int keyLength = key.length;
        if (keyLength == 0) {
            return false;
        }
        FileInputStream fileInputStream = new FileInputStream(file);

        FileOutputStream fileOutputStream;
        try {
            File out = new File(newPath);
            if (!out.exists()) {
                out.createNewFile();
            }
            fileOutputStream = new FileOutputStream(out);
        } catch (IOException | RuntimeException e) {
            fileInputStream.close();
            throw e;
        }

        byte[] fileBuffer = new byte[BUFFERLEN];
        int counter = 0;
        int odd = 0;
        int keyIndex = 0;
        int length;
        boolean success = false;
        try {
            while ((length = fileInputStream.read(fileBuffer)) != -1) {
                if (counter < MAX_ENCRYPT_LEN) {
                    // every other pass over the key is left unencrypted
                    for (int i = 0; i < length; i++) {
                        // odd flips after each full pass over the key, and keyIndex and odd carry
                        // across chunks; with a 4-byte key, bytes 0–3 are XORed, 4–7 copied, and
                        // 8–11 XORed again.
                        if (odd == 0) {
                            fileBuffer[i] = (byte) (fileBuffer[i] ^ key[keyIndex]);
                        }
                        keyIndex++;
                        if (keyIndex == keyLength) {
                            keyIndex = 0;
                            odd++;
                            odd = odd % 2;
                        }
                    }
                    fileOutputStream.write(fileBuffer, 0, length);
                    counter += length;
                } else {
                    fileOutputStream.write(fileBuffer, 0, length);
                }
            }
            success = true;
            return true;
        } catch (Exception e) {
            throw new IOException("failed to encrypt", e);
        } finally {
            ClosableUtils.safeClose(fileInputStream, fileOutputStream);
            // The source is deleted only after a full copy; on failure both files stay, and the
            // output may be partial.
            if (success && file.exists()) {
                file.delete();
            }
        }
    }
}
