package com.tencent.blackkey.backend.adapters.download

import androidx.annotation.VisibleForTesting
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongActionIcon
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongSwitch
import java.util.regex.Pattern

// Key format: QUALITY_IN_CONFIG,SQ_STATUS,HQ_STATUS,NORMAL_STATUS
object SongDownloadStrategy {
    /**
     * Per-tier status: File means a file of that tier exists, Switch means a switch allows
     * downloading it, and Both means both hold.
     */
    object Status {
        const val None = "None"
        const val File = "File"
        const val Switch = "Switch"
        const val Both = "Both"
    }

    sealed class Strategy {
        object Block : Strategy()
        object CantDownload : Strategy()
        data class Download(val quality: SongQuality) : Strategy()
    }

    /**
     * Covers exactly one field, because a field can never contain the comma separator.
     */
    private const val ANY = "[^,]*"

    /**
     * The negative lookahead rejects a field that begins with value. For example, not(Both)
     * accepts "File" or "None" but not "Both".
     */
    private fun not(value: String) = "(?!($value))$ANY"

    private fun or(first: String, second: String) = "($first|$second)"

    private fun getStatus(hasFile: Boolean, hasSwitch: Boolean) =
        if (hasFile && hasSwitch) Status.Both else if (hasFile) Status.File else if (hasSwitch) Status.Switch else Status.None

    /**
     * Rule keys and song keys both go through here. A song key holds no regex metacharacters, so
     * its pattern string is the literal key text that the rule regexes are matched against.
     */
    private fun getKey(qualityInConfig: String, sq: String, hq: String, normal: String): Regex =
        Pattern.compile("$qualityInConfig,$sq,$hq,$normal").toRegex()

    private fun getKey(qualityInConfig: SongQuality, sq: String, hq: String, normal: String) =
        getKey(qualityInConfig.name, sq, hq, normal)

    private fun getKey(
        qualityInConfig: SongQuality,
        hasSqFile: Boolean,
        hasSqSwitch: Boolean,
        hasHqFile: Boolean,
        hasHqSwitch: Boolean,
        hasNormalFile: Boolean,
        hasNormalSwitch: Boolean
    ): Regex = getKey(
        qualityInConfig,
        getStatus(hasSqFile, hasSqSwitch),
        getStatus(hasHqFile, hasHqSwitch),
        getStatus(hasNormalFile, hasNormalSwitch)
    )

    // Entries are matched in order; the first match wins.
    private val actionMap = linkedMapOf(
        getKey(SongQuality.NORMAL, ANY, ANY, Status.Both) to Strategy.Download(SongQuality.NORMAL),
        getKey(SongQuality.HQ, ANY, Status.Both, ANY) to Strategy.Download(SongQuality.HQ),
        getKey(SongQuality.SQ, Status.Both, ANY, ANY) to Strategy.Download(SongQuality.SQ),
        getKey(SongQuality.HQ, ANY, not(Status.Both), Status.Both) to Strategy.Download(SongQuality.NORMAL),
        getKey(SongQuality.SQ, not(Status.Both), Status.Both, ANY) to Strategy.Download(SongQuality.HQ),
        getKey(SongQuality.SQ, not(Status.Both), not(Status.Both), Status.Both) to Strategy.Download(SongQuality.NORMAL),
        getKey(SongQuality.SQ, not(Status.Both), Status.File, ANY) to Strategy.Block,
        getKey(SongQuality.HQ, or(Status.Both, Status.File), not(Status.Both), ANY) to Strategy.Block,
        getKey(SongQuality.NORMAL, ANY, ANY, Status.File) to Strategy.Block,
        getKey(SongQuality.HQ, ANY, Status.File, ANY) to Strategy.Block,
        getKey(SongQuality.SQ, Status.File, ANY, ANY) to Strategy.Block,
        getKey(ANY, Status.None, Status.None, not(Status.Both)) to Strategy.CantDownload,
        getKey(SongQuality.NORMAL, ANY, ANY, not(Status.Both)) to Strategy.CantDownload,
        getKey(SongQuality.HQ, ANY, not(Status.Both), ANY) to Strategy.CantDownload,
        getKey(SongQuality.SQ, not(Status.Both), ANY, ANY) to Strategy.CantDownload
    )

    fun getStrategy(qualityInConfig: SongQuality, songInfo: SongInfo, vip: Boolean): Strategy {
        if (SongActionIcon.hasNoCopyRight(songInfo) || SongActionIcon.hasNotPublish(songInfo)) {
            return Strategy.CantDownload
        }

        // A tier is allowed if its general switch permits it, or if the user is VIP and the VIP
        // switch permits it.
        val canDownloadSQ =
            SongSwitch.canDownloadSQ(songInfo.songSwitch()) or (vip && SongSwitch.canVipDownloadSQ(songInfo.songSwitch()))

        val canDownloadHQ =
            SongSwitch.canDownloadHQ(songInfo.songSwitch()) or (vip && SongSwitch.canVipDownloadHQ(songInfo.songSwitch()))

        val canDownloadNormal =
            SongSwitch.canDownloadNormal(songInfo.songSwitch()) or (vip && SongSwitch.canVipDownloadNormal(songInfo.songSwitch()))

        // A size above zero counts as that tier's file being present.
        val sizeInfo = songInfo.streamingFileInfo()
        val key = getKey(
            qualityInConfig, sizeInfo.sizeFlac > 0, canDownloadSQ,
            sizeInfo.size320mp3 > 0, canDownloadHQ,
            sizeInfo.size128mp3 > 0, canDownloadNormal
        )

        // Example: config HQ, with an HQ file but no HQ permission and a downloadable normal file,
        // gives "HQ,<sq>,File,Both". The HQ-Both rule fails, the next HQ rule matches, and
        // Download(NORMAL) is returned.
        actionMap.forEach { (t, u) ->
            if (t.matches(key.pattern)) {
                return u
            }
        }
        return Strategy.CantDownload
    }

    @VisibleForTesting
    internal fun getStrategy(qualityInConfig: SongQuality, sq: String, hq: String, normal: String): Strategy? {
        actionMap.forEach { (t, u) ->
            if (t.matches(getKey(qualityInConfig, sq, hq, normal).pattern)) {
                return u
            }
        }
        return null
    }
}
