/*
 * Read side of playback state: observable track, playing, loading, state and duration streams,
 * plus direct polls of the position and the playing flag.
 */
package com.tencent.blackkey.frontend.usecases.media.notification;

import androidx.lifecycle.LiveData;

public interface PlaybackViewModel {
    LiveData<PlayMediaSongInfo> getCurrentTrack();

    LiveData<Boolean> getPlayingLive();

    LiveData<Boolean> getLoadingLive();

    LiveData<PlayStateChangedEvent> getStateLive();

    long getPosition();

    LiveData<Long> getDurationLive();

    boolean isPlaying();
}
