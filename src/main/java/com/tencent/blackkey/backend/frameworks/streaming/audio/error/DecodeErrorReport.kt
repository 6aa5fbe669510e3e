/*
 * Holds the extras bundle, the file operations and the player type reported with a decoder error,
 * and compares instances by value over all three nullable fields.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.error

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.streaming.audio.PlayerType
import com.tencent.blackkey.media.player.FileOperation

/**
 * Player 解码错误类
 */
class DecodeErrorReport(
    val extras: Bundle?,
    val files: Set<FileOperation>?,
    val player: PlayerType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecodeErrorReport) return false

        if (extras != other.extras) return false
        if (files != other.files) return false
        if (player != other.player) return false

        return true
    }

    /**
     * Null fields hash as 0, which keeps hashCode consistent with the null-tolerant equals.
     */
    override fun hashCode(): Int {
        var result = extras?.hashCode() ?: 0
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + (player?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The extras field is printed under the label "bundle".
        return "DecodeErrorReport(bundle=$extras, files=$files, player=$player)"
    }
}
