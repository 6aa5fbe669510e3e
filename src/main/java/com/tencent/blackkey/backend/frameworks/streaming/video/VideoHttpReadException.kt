package com.tencent.blackkey.backend.frameworks.streaming.video

import com.tencent.blackkey.media.player.exceptions.HttpReadException

/**
 * Carries an HTTP read failure during video playback together with the failing source Uri and the
 * UriList, and exposes both through IVideoUriProvider.
 */
class VideoHttpReadException(
    override val sourceUri: String?,
    override val uriList: UriList?,
    msg: String?,
    source: String,
    statusCode: Int,
    resultState: Int
) : HttpReadException(msg, source, statusCode, resultState), IVideoUriProvider
