package com.tencent.qqmusic.module.common.codec;

import com.tencent.qqmusic.module.common.transcode.Base64;

/**
 * Codes an XML value's bytes; the reader's Response.decodeBase64 undoes it.
 */
public final class Encoder {

    private Encoder() {
    }

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes);
    }
}
