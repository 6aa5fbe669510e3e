/*
 * Play-finish strategy for the end of a track. In repeat mode 1 it restarts from the first
 * playlist item; in any other mode it queues the item at nextIndex. It returns whether a media was
 * found.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy;

import com.tencent.blackkey.component.logger.L;

import dordara.paradox.data.entity.PlayMediaInfo;
import app.playback.MediaActionRequest;
import app.playlist.control.PlaylistController;

public final class AutoNextOnFinishStrategy implements PlayFinishStrategy {
	private final String tag = "AutoTrackPlayFinishStrategy";

	@Override
	public boolean onTrackEnded(PlaylistController playlistController, MediaActionRequest request, int nextIndex) {
		PlayMediaInfo mediaInfo;
		// In repeat mode 1, item 0 is set directly on the request instead of being inserted into
		// the playlist.
		if (playlistController.getRepeatMode() == 1) {
			mediaInfo = playlistController.get(0);
			if (mediaInfo != null) {
				request.setCurrentMedia(mediaInfo);
				return true;
			}
			return false;
		} else {
			mediaInfo = playlistController.get(nextIndex);
			if (mediaInfo != null) {
				playlistController.insertMedia(mediaInfo, false, true);
				return true;
			}
			// Only the non-repeat path logs a failure; a missing item 0 in repeat mode returns
			// false silently.
			L.Companion.error(tag, "failed to auto next: no media to play.");
			return false;
		}
	}
}
