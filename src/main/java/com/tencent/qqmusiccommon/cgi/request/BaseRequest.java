/*
 * Base64-encodes request values before handing them to the subclass's put, so putEncode stores the
 * encoded text under the given key.
 */
package com.tencent.qqmusiccommon.cgi.request;

import android.text.TextUtils;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

abstract class BaseRequest {
    /**
     * Empty or null input yields ""; otherwise the UTF-8 bytes are encoded without line breaks,
     * e.g. "ab" becomes "YWI=". If that throws, the bytes are taken in the platform default
     * charset instead.
     */
    private static String encodeBase64(String content) {
        String encodeValue = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                encodeValue = new String(Base64.encode(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8);
            } catch (Exception e) {
                encodeValue = new String(Base64.encode(content.getBytes(), Base64.NO_WRAP));
            }
        }
        return encodeValue;
    }

    public BaseRequest putEncode(String key, String value) {
        put(key, encodeBase64(value));
        return this;
    }

    public abstract BaseRequest put(String key, String value);
}
