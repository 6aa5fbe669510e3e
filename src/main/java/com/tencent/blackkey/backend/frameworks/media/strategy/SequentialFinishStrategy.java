/*
 * When a track ends, it plays the item at nextIndex if there is one. When nextIndex is -1 it wraps
 * to index 0, and in repeat mode 1 it keeps the current media. It returns false when none of these
 * applies.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy;

import dordara.paradox.data.entity.PlayMediaInfo;
import app.playback.MediaActionRequest;
import app.playlist.control.PlaylistController;

public class SequentialFinishStrategy
		implements PlayFinishStrategy {
	@Override
	public boolean onTrackEnded(PlaylistController playlistController,
	                            MediaActionRequest request,
	                            int nextIndex) {

		PlayMediaInfo nextMedia = playlistController.get(nextIndex);
		if (nextMedia != null) {
			playlistController.insertMedia(nextMedia, true, true);
			return true;
		} else if (nextIndex == -1) {
			nextMedia = playlistController.get(0);
			if (nextMedia != null) {
				playlistController.insertMedia(nextMedia, true, true);
				return true;
			}
		} else if (request.getRepeatMode() == 1) {
			// If the request is already playing, nothing changes and true is returned; otherwise
			// the current media is set on the request again.
			if (!request.isPlaying()) {
				nextMedia = request.getCurrentMedia();
				if (nextMedia == null) {
					return false;
				}
				request.setCurrentMedia(nextMedia);
			}
			return true;
		}
		return false;
	}
}
