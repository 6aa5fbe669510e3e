/*
 * Runtime exception for failed media requests that records the id and URI string of the related
 * PlayMediaInfo; both are null when no PlayMediaInfo is given.
 */
package com.tencent.blackkey.backend.frameworks.media.exception

import dordara.paradox.data.entity.PlayMediaInfo

class MediaRequestException @JvmOverloads constructor(
    msg: String? = null,
    cause: Throwable? = null,
    playMediaInfo: PlayMediaInfo?
) : RuntimeException(msg, cause) {
    val playMediaId: Long? = playMediaInfo?.id
    val playMediaUri: String? = playMediaInfo?.uri?.toString()
}
