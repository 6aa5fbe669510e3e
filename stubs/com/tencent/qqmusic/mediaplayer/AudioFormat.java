// Stand-in for the maker's audio player SDK (com.tencent.qqmusic.mediaplayer): the audio formats
// that its format detector tells apart.
package com.tencent.qqmusic.mediaplayer;

public class AudioFormat {
    public enum AudioType {
        UNSUPPORT, MP3, OGG, M4A, FLAC, APE, WAV, WMA, AAC
    }
}
