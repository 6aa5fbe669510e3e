/*
 * Callback that decides what to play when a track ends; it returns true when a next media was
 * arranged.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy;

import app.playback.MediaActionRequest;
import dordara.paradox.modules.media.list.PlaySessionControl;

public interface PlayFinishStrategy {
	boolean onTrackEnded(PlaySessionControl playlistController, MediaActionRequest request, int nextIndex);
}
