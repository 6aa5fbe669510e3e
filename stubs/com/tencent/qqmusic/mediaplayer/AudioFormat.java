// Stand-in for the maker's audio player SDK (com.tencent.qqmusic.mediaplayer): the audio formats
// that its format detector tells apart.
package com.tencent.qqmusic.mediaplayer;

public class AudioFormat {
    public enum AudioType {
        UNSUPPORT(0), MP3(1), OGG(2), M4A(3), FLAC(4), APE(5), WAV(6), WMA(7), AAC(8);

        private final int value;

        AudioType(int value) {
            this.value = value;
        }

        /** The number a play report carries for the format. */
        public int getValue() {
            return value;
        }
    }
}
