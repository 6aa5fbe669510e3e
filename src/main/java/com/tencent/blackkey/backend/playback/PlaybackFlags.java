/*
 * Tests single mask bits of an int flags word, and reports false for any negative word whatever
 * its other bits are.
 */
package com.tencent.blackkey.backend.playback;

public final class PlaybackFlags {
    public static final PlaybackFlags INSTANCE = new PlaybackFlags();

    private PlaybackFlags() {
    }

    public final boolean isFlag27Set(int flags) {
        return (flags >= 0) && ((0x8000000 & flags) > 0);
    }

    public final boolean isFlag20Set(int flags) {
        return (flags >= 0) && ((0x100000 & flags) > 0);
    }
}
