/*
 * Exception for a failed video playback that also exposes its source URI and URI list through
 * IVideoUriProvider.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

class VideoPlaybackException(override val sourceUri: String?, msg: String, override val uriList: UriList?,
                             cause: Throwable? = null) : RuntimeException(msg, cause), IVideoUriProvider {
}
