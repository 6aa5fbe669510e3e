package com.tencent.qqmusic.module.common.transcode;

/**
 * Base64 (standard alphabet, no line breaks) for request fields and signed bodies.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    /**
     * The UTF-8 bytes of text, encoded; null stays null.
     */
    public static String encodeToBase64String(String text) {
        if (text == null) {
            return null;
        }
        return new String(encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
