package com.tencent.blackkey.backend.frameworks.streaming.audio.report

import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants

/**
 * The play report under the names the newer player, its sources and the play reporter use: each
 * key is the stat bundle key PlayStatConstants registers for the same field, and each value the
 * one PlayStatConstants gives it, so both report the same bundle.
 */
object PlaybackInfo {
    enum class SourceKind(val statValue: Int) {
        LOCAL(PlayStatConstants.PlayType.LOCAL.statValue),
        DOWNLOAD(PlayStatConstants.PlayType.DOWNLOAD.statValue),
        ONLINE(PlayStatConstants.PlayType.ONLINE.statValue)
    }

    /** The player an error came from. */
    enum class Source(val statValue: Int) {
        SYSTEM_PLAYER(PlayStatConstants.Errors.SYSTEM_PLAYER.statValue),
        QQMUSIC_PLAYER(PlayStatConstants.Errors.QQMUSIC_PLAYER.statValue)
    }

    enum class StatCode(val statValue: Int) {
        BLOCK(PlayStatConstants.Errors.BLOCK.statValue)
    }

    enum class BufferState(val stateValue: Int) {
        PART(PlayStatConstants.BufferType.PART.stateValue),
        NONE(PlayStatConstants.BufferType.NONE.stateValue),
        TOTAL(PlayStatConstants.BufferType.TOTAL.stateValue)
    }

    enum class PlayModeStat(val statValue: Int) {
        LIST_REPEAT(PlayStatConstants.PlayModeType.LIST_REPEAT.statValue),
        SONG_REPEAT(PlayStatConstants.PlayModeType.SONG_REPEAT.statValue),
        LIST_SHUFFLE(PlayStatConstants.PlayModeType.LIST_SHUFFLE.statValue),
        OTHER(PlayStatConstants.PlayModeType.OTHER.statValue)
    }

    enum class PlayMode(val statValue: Int) {
        LIST_REPEAT(PlayStatConstants.PlayModeType.LIST_REPEAT.statValue),
        SONG_REPEAT(PlayStatConstants.PlayModeType.SONG_REPEAT.statValue),
        LIST_SHUFFLE(PlayStatConstants.PlayModeType.LIST_SHUFFLE.statValue)
    }

    // What the player reports of one play: its error kind and code, file type, time to prepare
    // and where the data came from.
    fun playerTypeKey() = PlayStatConstants.error

    fun playTimeKey() = PlayStatConstants.errorCode

    fun audioTypeKey() = PlayStatConstants.filetype

    fun playDurationKey() = PlayStatConstants.prepareTime

    fun sourceKindKey() = PlayStatConstants.playType

    object InfoKeys {
        // Error kind and code, which the bundles start at 0.
        @JvmStatic fun statKey() = PlayStatConstants.error
        @JvmStatic fun firstZeroKey() = PlayStatConstants.error
        @JvmStatic fun secondZeroKey() = PlayStatConstants.errorCode
        @JvmStatic fun initialIntKey() = PlayStatConstants.error
        @JvmStatic fun initialLongKey() = PlayStatConstants.errorCode
        @JvmStatic fun errorCodeKey() = PlayStatConstants.error
        @JvmStatic fun errorDurationKey() = PlayStatConstants.errorCode

        // Buffering and the download limit.
        @JvmStatic fun hasBufferedKey() = PlayStatConstants.secondBuffer
        @JvmStatic fun limitEnabledKey() = PlayStatConstants.inLimit
        @JvmStatic fun bufferStateKey() = PlayStatConstants.bufferType
        @JvmStatic fun firstBufferPositionKey() = PlayStatConstants.secondBufferOccuredTime

        // Quality of the song played.
        @JvmStatic fun audioTypeKey() = PlayStatConstants.musicQuality
        @JvmStatic fun audioTypeValue(songQualityType: Int) = PlayStatConstants.getSongQualityTypesStat(songQualityType)

        // Progress and where the play was started from.
        @JvmStatic fun bufferedPositionKey() = PlayStatConstants.playbackTimeMs
        @JvmStatic fun durationKey() = PlayStatConstants.durationMs
        @JvmStatic fun playModeKey() = PlayStatConstants.playmode
        @JvmStatic fun fromPathKey() = PlayStatConstants.fromPath
        @JvmStatic fun traceKey() = PlayStatConstants.trace
        @JvmStatic fun tjReportKey() = PlayStatConstants.tjreport
        @JvmStatic fun sourceTypeKey() = PlayStatConstants.toptype
        @JvmStatic fun sourceIdKey() = PlayStatConstants.topid

        // The device.
        @JvmStatic fun networkTypeKey() = PlayStatConstants.nettype
        @JvmStatic fun osKey() = PlayStatConstants.os
        @JvmStatic fun modelKey() = PlayStatConstants.model
        @JvmStatic fun uuidKey() = PlayStatConstants.OpenUDID
        @JvmStatic fun openUdid2Key() = PlayStatConstants.OpenUDID2
        @JvmStatic fun imeiKey() = PlayStatConstants.imei
        @JvmStatic fun mccKey() = PlayStatConstants.mcc

        // The download of the stream.
        @JvmStatic fun retryKey() = PlayStatConstants.downloadRetryCount
        @JvmStatic fun hostKey() = PlayStatConstants.host
        @JvmStatic fun vkeyKey() = PlayStatConstants.vkey
        @JvmStatic fun cdnHostKey() = PlayStatConstants.cdn
        @JvmStatic fun cdnIpKey() = PlayStatConstants.cdnip
        @JvmStatic fun writeSizeKey() = PlayStatConstants.downsize
        @JvmStatic fun hijackKey() = PlayStatConstants.hijackFlag
    }
}
