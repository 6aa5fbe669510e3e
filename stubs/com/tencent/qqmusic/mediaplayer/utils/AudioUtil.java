// Stand-in for the maker's audio player SDK: audio helpers. A decode buffer for play is the
// decoder's minimum buffer size.
package com.tencent.qqmusic.mediaplayer.utils;

import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder;

public class AudioUtil {

    public static int getDecodeBufferSizeForPlay(NativeDecoder decoder) {
        return (int) decoder.getMinBufferSize();
    }
}
