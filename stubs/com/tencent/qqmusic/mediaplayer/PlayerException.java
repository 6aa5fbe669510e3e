// Stand-in for the maker's audio player SDK: the player's error codes.
package com.tencent.qqmusic.mediaplayer;

public class PlayerException {
    /** The error code CommonPlayer reports when the audio could not be decoded. */
    static final int ERROR_DECODE = 62;
    /** The error code for any other playback failure. */
    static final int ERROR_PLAY = 63;

    public static boolean isDecodeError(int error) {
        return error == ERROR_DECODE;
    }
}
