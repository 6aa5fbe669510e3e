package com.tencent.blackkey.backend.frameworks.media.strategy;

import app.playback.MediaActionRequest;
import app.playlist.control.PlaylistController;

/**
 * Implementations return true after setting or inserting media to play, and false when none is
 * found.
 */
public interface PlayFinishStrategy {
	boolean onTrackEnded(PlaylistController playlistController, MediaActionRequest request, int nextIndex);
}
