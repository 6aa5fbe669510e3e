/*
 * Fills a PlayerInfoCollector with playback statistics: source-path fields from PlayExtraInfo,
 * play time and duration from the MediaPlayer, and, in the overload that also takes an
 * IMediaPlayManager, a play-mode value worked out from its shift and repeat modes. The two public
 * collect methods are the entry points. The five-argument one writes the play mode first and then
 * hands off to the four-argument one, which runs the private steps in a fixed order. The class
 * holds no state, so one instance can serve any number of calls.
 */
package com.tencent.blackkey.backend.frameworks.media.statistics

import com.tencent.blackkey.backend.frameworks.media.IMediaPlayManager
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.media.player.PlayerInfoCollector
import dordara.wave.MediaPlayer

class MediaPlayManagerCollector {

    private fun collectAppInfo(context: ModularContext, collector: PlayerInfoCollector) {
    }

    /**
     * A null extraInfo writes nothing, so fromPath, trace, tjreport, toptype and topid are left
     * absent rather than set to defaults.
     */
    private fun collectExtraInfo(extraInfo: PlayExtraInfo?, collector: PlayerInfoCollector) {
        if (extraInfo != null) {
            collector.putString(PlayStatConstants.fromPath, extraInfo.getFromPath())
            collector.putString(PlayStatConstants.trace, extraInfo.getTrace())
            collector.putString(PlayStatConstants.tjreport, extraInfo.getTjReport())
            collector.putInt(PlayStatConstants.toptype, extraInfo.getSourceType())
            collector.putLong(PlayStatConstants.topid, extraInfo.getSourceId())
        }
    }

    private fun collectPlaybackInfo(collector: PlayerInfoCollector, mediaPlayer: MediaPlayer) {
        collector.putLong(PlayStatConstants.playbackTimeMs, mediaPlayer.playTime)
        collector.putLong(PlayStatConstants.durationMs, mediaPlayer.playDuration)
    }

    /**
     * Only three combinations map to a named type: shift 2 with repeat 2 gives LIST_REPEAT, shift
     * 2 with repeat 1 gives SONG_REPEAT, and shift 3 with repeat 2 gives LIST_SHUFFLE. For
     * example, shift 3 with repeat 1 falls to OTHER. The stored int is the chosen type's
     * statValue.
     */
    private fun collectPlayMode(manager: IMediaPlayManager, collector: PlayerInfoCollector) {
        collector.putInt(
            PlayStatConstants.playmode,
            when (manager.shiftMode) {
                2 -> {
                    when (manager.repeatMode) {
                        2 -> PlayStatConstants.PlayModeType.LIST_REPEAT
                        1 -> PlayStatConstants.PlayModeType.SONG_REPEAT
                        else -> PlayStatConstants.PlayModeType.OTHER
                    }
                }
                3 -> {
                    when (manager.repeatMode) {
                        2 -> PlayStatConstants.PlayModeType.LIST_SHUFFLE
                        else -> PlayStatConstants.PlayModeType.OTHER
                    }
                }
                else -> PlayStatConstants.PlayModeType.OTHER
            }.statValue

        )
    }

    fun collect(
        context: ModularContext,
        mediaPlayer: MediaPlayer,
        info: PlayExtraInfo?,
        collector: PlayerInfoCollector
    ) {
        collectAppInfo(context, collector)
        collectExtraInfo(info, collector)
        collectPlaybackInfo(collector, mediaPlayer)
    }

    fun collect(
        context: ModularContext,
        manager: IMediaPlayManager,
        mediaPlayer: MediaPlayer,
        info: PlayExtraInfo?,
        collector: PlayerInfoCollector
    ) {
        collectPlayMode(manager, collector)
        collect(context, mediaPlayer, info, collector)
    }
}
