package com.tencent.qqmusic.module.common.transcode;

import java.nio.charset.Charset;

/**
 * The charsets the request encoders use.
 */
public final class StandardCharsets {

    public static final Charset UTF_8 = java.nio.charset.StandardCharsets.UTF_8;

    private StandardCharsets() {
    }
}
