// Stand-in for the maker's audio player SDK: makes a decoder opened on a file.
package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder;

public final class DecoderFactory {
    private DecoderFactory() {
    }

    /** A decoder opened on the file, or null (released) when the file cannot be decoded. */
    public static NativeDecoder createDecoder(String path) {
        NativeDecoder decoder = new NativeDecoder();
        if (decoder.init(path, false) < 0) {
            decoder.release();
            return null;
        }
        return decoder;
    }
}
