/*
 * Chooses whether a song may be downloaded, and at which quality, by turning its state into a text
 * key and testing that key against an ordered pattern table. resolve blocks songs that
 * SongFlagUtil rejects. It then gives each tier (flac, 320, 128) a status word from its album size
 * and quality flags, and joins these after the given quality's name. The first table entry whose
 * pattern matches the whole key decides, so the order of the put calls sets rule priority.
 */
package com.tencent.blackkey.backend.adapters.download

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongFlagUtil
import com.tencent.component.song.definition.SongQualityFlags
import java.util.regex.Pattern

object DownloadActionMatcher {

    /**
     * Only Download carries data; Ignore and Block are singletons.
     */
    sealed class DownloadAction {
        // 不做任何处理
        object Ignore : DownloadAction()

        // 不允许下载
        object Block : DownloadAction()

        // 下载
        data class Download(val quality: QualityLevel) : DownloadAction()
    }

    // 配置:本地音质,是否有Flac文件,是否有Flac8位标志,是否有320文件,是否有320 8位标志,是否有128文件,是否有128 8位标志
    // 结果:下载的音质
    private val actionMap = LinkedHashMap<Regex, DownloadAction>().apply {

        // 本地没有音质,服务器支持普通品质下载
        put(buildRegex(QualityLevel.NORMAL, ANY, ANY, BOTH), DownloadAction.Download(QualityLevel.NORMAL))
        // 本地没有音质,服务器支持高品质下载
        put(buildRegex(QualityLevel.HQ, ANY, BOTH, ANY), DownloadAction.Download(QualityLevel.HQ))
        // 本地没有音质,服务器支持无损品质下载
        put(buildRegex(QualityLevel.SQ, BOTH, ANY, ANY), DownloadAction.Download(QualityLevel.SQ))

        // 本地的音质为高品质
        // 服务器支持下载普通品质
        put(buildRegex(QualityLevel.HQ, ANY, !BOTH, BOTH), DownloadAction.Download(QualityLevel.NORMAL))

        // 本地的音质为无损
        // 服务器支持下载高品质
        put(buildRegex(QualityLevel.SQ, !BOTH, BOTH, ANY), DownloadAction.Download(QualityLevel.HQ))
        // 服务器支持下载普通品质
        put(buildRegex(QualityLevel.SQ, !BOTH, !BOTH, BOTH), DownloadAction.Download(QualityLevel.NORMAL))

        // 本地的音质为无损,对应的音质存在文件但本地文件无标示
        // 服务器如果支持无损下载, 不用下载
        put(buildRegex(QualityLevel.SQ, !BOTH, FILE, ANY), DownloadAction.Ignore)
        // 本地的音质为高品质,对应的音质存在文件但本地文件无标示
        // 服务器如果支持无损下载或者高品质下载, 不用下载
        put(buildRegex(QualityLevel.HQ, withConsideration(BOTH, FILE), !BOTH, ANY), DownloadAction.Ignore)

        // 本地的音质为普通品质,对应的音质存在文件但本地文件无标示
        // 服务器如果支持无损下载或者高品质下载或者普通品质下载, 不用下载
        put(buildRegex(QualityLevel.NORMAL, ANY, ANY, FILE), DownloadAction.Ignore)
        // Earlier entries win. For example, HQ,None,File,Both hits the HQ rule that downloads
        // NORMAL before it reaches this one.
        put(buildRegex(QualityLevel.HQ, ANY, FILE, ANY), DownloadAction.Ignore)
        put(buildRegex(QualityLevel.SQ, FILE, ANY, ANY), DownloadAction.Ignore)

        // 服务器音质都不能下载,禁止下载
        put(compileRegex(ANY, NONE, NONE, !BOTH), DownloadAction.Block)
        // 本地为普通品质,无法继续提高,禁止下载
        put(buildRegex(QualityLevel.NORMAL, ANY, ANY, !BOTH), DownloadAction.Block)
        // 本地为高品质,服务器不能下载无损和普通品质,禁止下载
        put(buildRegex(QualityLevel.HQ, ANY, !BOTH, ANY), DownloadAction.Block)
        // 本地为无损品质,服务器不能下载无损,禁止下载
        put(buildRegex(QualityLevel.SQ, !BOTH, ANY, ANY), DownloadAction.Block)
    }

    /**
     * ANY matches one whole field because it cannot cross a comma; the other three are the exact
     * words toFlag returns.
     */
    private const val ANY = "[^,]*"
    private const val BOTH = "Both"
    private const val FILE = "File"
    private const val NONE = "None"

    // 匹配除给定值以外的任意字段
    private operator fun String.not() = "(?!($this))[^,]*"

    /**
     * Lets one field accept either of two status words.
     */
    private fun withConsideration(desired: String, other: String) = "($desired|$other)"

    fun resolve(quality: QualityLevel, song: SongHandle, includeExtended: Boolean): DownloadAction {
        if (SongFlagUtil.isValidFlag(song) || SongFlagUtil.hasHighFlag(song)) {
            return DownloadAction.Block
        }

        // With includeExtended set, a tier also counts as flagged when its extended flag is set.
        val has64 = SongQualityFlags.hasFlag64(song.qualityLevel).let {
            if (includeExtended) it || SongQualityFlags.hasFlag4194304(song.qualityLevel) else it
        }
        val has32 = SongQualityFlags.hasFlag32(song.qualityLevel).let {
            if (includeExtended) it || SongQualityFlags.hasFlag2097152(song.qualityLevel) else it
        }
        val has16 = SongQualityFlags.hasFlag16(song.qualityLevel).let {
            if (includeExtended) it || SongQualityFlags.hasFlag1048576(song.qualityLevel) else it
        }

        val configRegex = buildConfigRegex(
                quality
                , song.albumInfo.sizeFlac > 0
                , has64
                , song.albumInfo.size320Mp3 > 0
                , has32
                , song.albumInfo.size128Mp3 > 0
                , has16)

        // Each table pattern is tested against the key text, and matches needs the whole string to
        // fit. For HQ with flac Both, 320 File and 128 None, the key HQ,Both,File,None fails the
        // HQ download rules and first matches HQ,(Both|File),!Both,ANY, which gives Ignore.
        for ((key, value) in actionMap) {
            if (key.matches(configRegex.pattern)) {
                return value
            }
        }
        // Keys that no pattern matches are blocked.
        return DownloadAction.Block
    }

    private fun buildConfigRegex(quality: QualityLevel,
                                 hasSizeFlac: Boolean,
                                 hasFlag64: Boolean,
                                 hasSize320: Boolean,
                                 hasFlag32: Boolean,
                                 hasSize128: Boolean,
                                 hasFlag16: Boolean
    ) = compileRegex(quality.name, toFlag(hasSizeFlac, hasFlag64), toFlag(hasSize320, hasFlag32), toFlag(hasSize128, hasFlag16))

    private fun buildRegex(quality: QualityLevel,
                           qualitySize: String,
                           qualityFlag: String,
                           above: String
    ) = compileRegex(quality.name, qualitySize, qualityFlag, above)

    private fun compileRegex(quality: String,
                             qualitySize: String,
                             qualityFlag: String,
                             above: String
    ): Regex {
        // The field order is quality, flac, 320, 128, and it is the same for the table patterns
        // and the config key.
        val pattern = Pattern.compile("$quality,$qualitySize,$qualityFlag,$above")
        return pattern.toRegex()
    }

    /**
     * Both means size and flag, File means size only, Switch means flag only, and None means
     * neither.
     */
    private fun toFlag(hasFile: Boolean, hasSwitch: Boolean) = when {
        hasFile && hasSwitch -> BOTH
        hasFile -> FILE
        hasSwitch -> "Switch"
        else -> "None"
    }


}
