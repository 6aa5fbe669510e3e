/*
 * Picks a download strategy by building a literal key "quality,sq,hq,normal" and testing it
 * against an ordered table of regex patterns, where the first match wins. Each tier's status comes
 * from whether the song has a file of that size and a download switch, with VIP switches added for
 * VIP users. The public getStrategy falls back to CantDownload when no rule matches, while the
 * test overload returns null instead.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import androidx.annotation.VisibleForTesting
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongSwitch
import java.util.regex.Pattern
import kotlin.text.Regex

object SongDownloadStrategy {

    object Status {
        const val None = "None"
        const val Switch = "Switch"
        const val File = "File"
        const val Both = "Both"
    }

    /**
     * Matches one whole comma-free field, so a rule can ignore that position.
     */
    private const val ANY = "[^,]*"

    sealed class Strategy {
        data class Download(val quality: SongQuality) : Strategy()
        object CantDownload : Strategy()
        object Block : Strategy()
    }

    private fun getKey(qualityInConfig: SongQuality, hasSqFile: Boolean, hasSqSwitch: Boolean, hasHqFile: Boolean, hasHqSwitch: Boolean, hasNormalFile: Boolean, hasNormalSwitch: Boolean): Regex {
        return getKey(qualityInConfig.name, getStatus(hasSqFile, hasSqSwitch), getStatus(hasHqFile, hasHqSwitch), getStatus(hasNormalFile, hasNormalSwitch))
    }

    /**
     * The negative lookahead rejects any field starting with value. Only Both starts with "Both",
     * so not(Both) matches None, Switch and File.
     */
    private fun not(value: String): String {
        return "(?!($value))[^,]*"
    }

    private fun or(value: String, other: String): String {
        return "($value|$other)"
    }

    @Suppress("ComplexMethod")
    fun getStrategy(qualityInConfig: SongQuality, songInfo: SongHandle, vip: Boolean): Strategy {
        var hasSqSwitch = SongSwitch.canDownloadSQ(songInfo.qualityLevel)
        var hasHqSwitch = SongSwitch.canDownloadHQ(songInfo.qualityLevel)
        var hasNormalSwitch = SongSwitch.canDownloadNormal(songInfo.qualityLevel)

        // VIP only adds switches and never clears a non-VIP one.
        if (vip) {
            hasSqSwitch = hasSqSwitch or SongSwitch.canVipDownloadSQ(songInfo.qualityLevel)
            hasHqSwitch = hasHqSwitch or SongSwitch.canVipDownloadHQ(songInfo.qualityLevel)
            hasNormalSwitch = hasNormalSwitch or SongSwitch.canVipDownloadNormal(songInfo.qualityLevel)
        }

        val streamingFileInfo = songInfo.albumInfo
        // A tier counts as having a file only when its size is above zero.
        val hasSqFile = streamingFileInfo.sizeFlac > 0
        val hasHqFile = streamingFileInfo.size320Mp3 > 0
        val hasNormalFile = streamingFileInfo.size128Mp3 > 0

        val regex = getKey(qualityInConfig, hasSqFile, hasSqSwitch, hasHqFile, hasHqSwitch, hasNormalFile, hasNormalSwitch)

        // The concrete key's pattern string is matched whole against each table regex. Status
        // values and enum names hold no regex metacharacters, so the key stays literal text.
        actionMap.entries.forEach {
            // Iteration follows linkedMapOf insertion order, so earlier rules take precedence.
            if (it.key.matches(regex.pattern)) {
                return it.value
            }
        }

        return Strategy.CantDownload
    }

    @VisibleForTesting
    internal fun getStrategy(qualityInConfig: SongQuality, sq: String, hq: String, normal: String): Strategy? {
        val key = getKey(qualityInConfig, sq, hq, normal)
        actionMap.entries.forEach {
            if (it.key.matches(key.pattern)) {
                return it.value
            }
        }
        return null
    }

    private fun getKey(qualityInConfig: SongQuality, sq: String, hq: String, normal: String): Regex {
        return getKey(qualityInConfig.name, sq, hq, normal)
    }

    private fun getKey(qualityInConfig: String, sq: String, hq: String, normal: String): Regex {
        return Pattern.compile("$qualityInConfig,$sq,$hq,$normal").toRegex()
    }

    /**
     * File and switch together give Both, and either one alone gives File or Switch.
     */
    private fun getStatus(hasFile: Boolean, hasSwitch: Boolean): String {
        return if (hasFile && hasSwitch) Status.Both
        else if (hasFile) {
            Status.File
        } else if (hasSwitch) {
            Status.Switch
        } else {
            Status.None
        }
    }

    /**
     * Order matters. The first two rules apply to any quality when sq and hq are both None. With
     * any other config quality nothing else can match, so other statuses end in the fallback.
     * Example: config SQ with key "SQ,File,Both,None": the first two rules fail on sq, the HQ
     * rules fail on quality and "SQ,Both" fails, so the SQ rule with hq Both gives Download(HQ).
     */
    private val actionMap = linkedMapOf(
            getKey(ANY, Status.None, Status.None, Status.Both)
                    to Strategy.Download(SongQuality.NORMAL),
            getKey(ANY, Status.None, Status.None, not(Status.Both))
                    to Strategy.CantDownload,

            getKey(SongQuality.HQ, ANY, Status.Both, ANY)
                    to Strategy.Download(SongQuality.HQ),
            getKey(SongQuality.HQ, or(Status.Both, Status.File), not(Status.Both), ANY)
                    to Strategy.Block,
            getKey(SongQuality.HQ, ANY, not(Status.Both), ANY)
                    to Strategy.CantDownload,

            getKey(SongQuality.SQ, Status.Both, ANY, ANY)
                    to Strategy.Download(SongQuality.SQ),
            getKey(SongQuality.SQ, not(Status.Both), Status.Both, ANY)
                    to Strategy.Download(SongQuality.HQ),
            getKey(SongQuality.SQ, not(Status.Both), Status.File, ANY)
                    to Strategy.Block,
            getKey(SongQuality.SQ, not(Status.Both), ANY, ANY)
                    to Strategy.CantDownload
    )
}
