// Stand-in for the maker's audio player SDK: a listener to a player's audio.
package com.tencent.qqmusic.mediaplayer.audiofx;

import com.tencent.qqmusic.mediaplayer.BufferInfo;
import com.tencent.qqmusic.mediaplayer.FloatBufferInfo;

public interface IAudioListener {
    long onPlayerReady(long bitsPerSample, int sampleRate, int channels);

    void onPlayerSeekComplete(long position);

    void onPlayerStopped();

    boolean onPcm(BufferInfo first, BufferInfo second);

    boolean onPcm(FloatBufferInfo first, FloatBufferInfo second);

    boolean isTerminal();

    boolean isEnabled();
}
