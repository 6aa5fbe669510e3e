/*
 * Unchecked exception for a failed media play that keeps the media's URI as a string; it is null
 * when no media info or no URI is supplied.
 */
package com.tencent.blackkey.backend.frameworks.media.error;

import android.net.Uri;

import kotlin.jvm.JvmOverloads;

import dordara.paradox.data.entity.PlayMediaInfo;

public final class MediaPlayException extends RuntimeException {

	private final String mediaUri;

	@JvmOverloads
	public MediaPlayException(String message, Throwable cause, PlayMediaInfo mediaInfo) {
		super(message, cause);

		if (mediaInfo != null) {
			mediaInfo.getId();
		}

		// A null mediaInfo and a null URI both leave mediaUri null, so callers of getMediaUri must
		// handle null.
		Uri uri = mediaInfo != null ? mediaInfo.getUri() : null;
		mediaUri = uri != null ? uri.toString() : null;
	}

	public final String getMediaUri() {
		return mediaUri;
	}
}
