/*
 * Exception for a video whose status is not Valid; it carries the status and id, and gives a
 * status label as its localized message.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.component.song.model.json.SongValidity as MvStatus

class IllegalStateVideoException(private val mvStatus: MvStatus, private val mvId: MvId) :
        RuntimeException("illegal mv status: $mvStatus. id: $mvId") {

    init {
        if (mvStatus == MvStatus.Valid)
            throw IllegalArgumentException("mvStatus is Valid ?!")
    }

    override fun getLocalizedMessage(): String {
        return when (mvStatus) {
            MvStatus.Invalid -> {
                "下架"
            }
            // Only here so the when covers every status; init already rejects Valid.
            MvStatus.Valid -> ""
        }
    }
}
