// Stand-in for the maker's audio player SDK: the size of one decode read while playing.
package com.tencent.qqmusic.mediaplayer.utils;

import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder;

public final class AudioUtil {

    private AudioUtil() {
    }

    /** The decoder's buffer size: how many PCM bytes one decodeData call is asked for. */
    public static int getDecodeBufferSizeForPlay(NativeDecoder decoder) {
        return (int) decoder.getMinBufferSize();
    }
}
