/*
 * Turns an encoded lyric string into text in three steps. The hex string becomes bytes,
 * QRCDesDecrypt.desDecrypt processes them, and the result is zlib-inflated and built into a
 * String. Results go into a static four-entry LRU cache shared by every instance and keyed on the
 * input's hashCode. A non-empty cached value is returned without redoing the work.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.decrypt;

import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.blackkey.common.utils.IoUtils;
import com.tencent.blackkey.bytepool.ByteBuffers;
import com.tencent.qqmusic.business.lyricnew.QRCDesDecrypt;

import com.bribetro.base.LyricDecryptImpl;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class LyricDecryptor implements LyricDecryptImpl {

    /**
     * When true, lookups are skipped, but results are still stored in the cache.
     */
    static boolean skipCache = false;
    private static LruCache<String, String> cache = new LruCache<>(4);

    /**
     * Reads two characters per byte, high nibble first. With an odd length the last character is
     * dropped, and any non-hex character counts as 0. Example: "1A" gives (1 << 4) | 10 = 26.
     */
    private byte[] hexToBytes(String hex) {
        int len = (hex.toUpperCase().length() / 2);
        char[] hexChars = hex.toUpperCase().toCharArray();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }
        return result;
    }

    @Override
    public String doDecryptionLyric(String lyric) {
        String key = "key_" + lyric.hashCode();
        if (!skipCache) {
            String cachedResult = cache.get(key);
            // An empty cached string counts as a miss, so an empty result is worked out again on
            // each call.
            if (!TextUtils.isEmpty(cachedResult)) {
                return cachedResult;
            }
        }
        byte[] bytes = hexToBytes(lyric);
        if (bytes == null) {
            throw new RuntimeException("failed to get bytes");
        }
        // Its return value is ignored; the same bytes array is what gets inflated next.
        QRCDesDecrypt.desDecrypt(bytes, bytes.length);
        try {
            bytes = inflate(bytes);
        } catch (DataFormatException e) {
            throw new RuntimeException("failed to unzip", e);
        }
        // Decoded with the platform default charset.
        String result = new String(bytes);
        cache.put(key, result);
        return result;
    }

    private byte[] inflate(byte[] data) throws DataFormatException {
        Inflater decompresser = null;
        ByteArrayOutputStream bos = null;
        try {
            decompresser = new Inflater();
            decompresser.setInput(data);
            bos = new ByteArrayOutputStream(1);

            byte[] temp = ByteBuffers.getInstance().getPool().take(1024);
            // Stops when the stream ends or when inflate returns 0, which happens when it needs
            // more input or a dictionary. The output gathered so far is returned, so a truncated
            // stream gives partial text, not an error.
            while (!decompresser.finished()) {
                int i = decompresser.inflate(temp);
                if (i <= 0) {
                    break;
                }
                bos.write(temp, 0, i);
            }
            return bos.toByteArray();
        } finally {
            IoUtils.closeQuietly(bos);
            if (decompresser != null) {
                decompresser.end();
            }
        }
    }

    private byte hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        }

        if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        }

        if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        }

        return 0;
    }

}
