/*
 * Registers the statistic keys used in download reports through the inherited register call, and
 * maps numeric quality keys such as 320 to download types whose statValue is reported.
 */
package com.tencent.blackkey.backend.download

import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.StatConstants

object DownloadStatConstants : StatConstants()  {
    val KEY_TIME = register("downloadtime")
    val KEY_DOWNLOAD_SPEED = register("speed")
    val KEY_ERROR = register("err")
    val KEY_ERROR_CODE = register("errcode")
    val KEY_EXCEPTION = register("writeErr2")
    val KEY_ERROR_URL = register("streamurl")

    val KEY_CDN = register("cdn")
    val KEY_CDNIP = register("cdnip")

    val KEY_SONG_ID = register("songid")
    val KEY_SINGER_ID = register("singerid")
    val KEY_ALBUM_ID = register("albumid")
    val KEY_SONG_TYPE = register("songtype")
    val KEY_QUALITY = register("quality")
    val KEY_HIGH = register("high")

    /**
     * Both 24 and 48 map to AAC_48, and an unlisted key such as 64 makes get return null.
     */
    val downloadTypeMap = hashMapOf(
        24 to DownloadType.AAC_48,
        48 to DownloadType.AAC_48,
        96 to DownloadType.AAC_96,
        128 to DownloadType.MP3_128,
        192 to DownloadType.AAC_192,
        320 to DownloadType.MP3_320,
        700 to DownloadType.FLAC
    )

    /**
     * The reported statValue differs from the ordinal, so FLAC reports 10 while its ordinal is 5.
     */
    enum class DownloadType(val statValue: Int) {
        MP3_128(3),
        AAC_48(4),
        AAC_96(5),
        MP3_320(6),
        AAC_192(8),
        FLAC(10)
    }
}
