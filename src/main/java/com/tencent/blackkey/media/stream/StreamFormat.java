/*
 * Stream formats with fixed integer codes: Mp4 is 0, Hls is 1.
 */
package com.tencent.blackkey.media.stream;

@SuppressWarnings("unused")
public enum StreamFormat {
    Mp4(0),
    Hls(1);

    private final int value;

    StreamFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
