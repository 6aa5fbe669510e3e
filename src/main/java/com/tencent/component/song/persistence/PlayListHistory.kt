/*
 * Immutable record of a user's play-list history entry, with an optional binary payload.
 */
package com.tencent.component.song.persistence

import java.util.Arrays

class PlayListHistory {
    val userId: String

    val uri: String

    val payload: ByteArray?

    val title: String

    val sourceType: Int

    val subtitle: String

    val playTime: Long

    val extra: String

    constructor(
        userId: String,
        uri: String,
        payload: ByteArray?,
        title: String,
        sourceType: Int,
        subtitle: String,
        playTime: Long,
        extra: String
    ) {
        this.userId = userId
        this.uri = uri
        this.payload = payload
        this.title = title
        this.sourceType = sourceType
        this.subtitle = subtitle
        this.playTime = playTime
        this.extra = extra
    }

    /**
     * Identity covers only userId, uri and the payload contents. Title, sourceType, subtitle,
     * playTime and extra are ignored, so two entries that differ only in playTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayListHistory

        if (userId != other.userId) return false
        if (uri != other.uri) return false
        // Arrays.equals compares the bytes one by one, and two null payloads count as equal.
        if (!Arrays.equals(payload, other.payload))
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + uri.hashCode()
        // Arrays.hashCode matches the byte-wise comparison in equals and gives 0 for a null
        // payload.
        result = 31 * result + (Arrays.hashCode(payload))
        return result
    }

    override fun toString(): String {
        return "{userId=$userId,uri=$uri,title=$title,playTime=$playTime}"
    }
}
