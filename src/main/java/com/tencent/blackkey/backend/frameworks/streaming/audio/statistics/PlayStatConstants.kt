/*
 * Defines the key names for play statistics and registers each one in the upload set inherited
 * from StatConstants. It also holds enums whose integer values are written into those statistics,
 * and a mapping from song quality types to stat values. The properties are initialized in
 * declaration order when the object is first used, so the set is filled on that first access.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics

import android.annotation.SuppressLint

import com.tencent.component.song.definition.SongQualityTypes

/**
 * 播放统计的项目信息
 */
object PlayStatConstants : StatConstants() {
    /**
     * Each property holds exactly the string it registers, so its value can be used directly as
     * the bundle or report key.
     */
    val contentId = register("contentid") //  songId
    val contentSubId = register("contentsubid") //  文件ID
    val contentExactId = register("content_exactid")
    val contentType = register("contenttype") // 内容
    val durationMs = register("duration") //  时长
    val playbackTimeMs = register("playtime") //  播放时长
    val playType = register("playtype") //  播放类型
    val error = register("err") //  错误类型
    val errorCode = register("errcode") //  错误代码
    val bufferType = register("cachetype") //  缓存类型，不存在，部分，全部
    val secondBuffer = register("secondCacheCount") //  二次缓存次数
    val inLimit = register("clipped") //  是否被切断
    val prepareTime = register("firstBufferTime") //  首缓耗时
    val downloadRetryCount = register("retry") //  下载重试次数
    val uri = register("streamurl") //  播放链接
    val host = register("host") //  服务器IP地址
    val filetype = register("filetype") //  文件类型
    val trace = register("trace")
    val tjreport = register("tjreport")
    val topid = register("srcid") //  顶部ID
    val toptype = register("srctype") //  顶部ID类型
    val musicQuality = register("quality") //  音质
    val playmode = register("playmode") //  播放模式
    val vkey = register("vkey")

    val OpenUDID = register("OpenUDID") //  OpenUDID
    /**
     * Registers the same key as OpenUDID, so the set keeps a single entry and both properties hold
     * the same string.
     */
    val OpenUDID2 = register("OpenUDID") //  OpenUDID
    val imei = register("imei") // imei号
    val mcc = register("mcc") // numeric：移动国家码
    val nettype = register("nettype") //  网络类型
    val os = register("os") //  系统
    val model = register("model") // 设备型号
    val version = register("version")
    val cdn = register("cdn")
    val cdnip = register("cdnip")
    val downsize = register("downsize")
    val hijackFlag = register("hijackflag")
    val fromPath = register("from")
    val secondBufferOccuredTime = register("secondBufferTime") // 二次缓冲用时

    enum class PlayType(val statValue: Int) {
        LOCAL(1), DOWNLOAD(2), ONLINE(4)
    }

    enum class Errors(val statValue: Int) {
        OTHER(1),
        NETWORK(2),
        SYSTEM_PLAYER(3),
        QQMUSIC_PLAYER(4),
        VKEY(5),
        MEDIA_MANAGER(6),
        BLOCK(7)
    }

    /**
     * The value property here is named stateValue, unlike statValue in the sibling enums.
     */
    enum class BufferType(val stateValue: Int) {
        PART(1),
        NONE(2),
        TOTAL(3)
    }

    enum class PlayModeType(val statValue: Int) {
        LIST_REPEAT(1), SONG_REPEAT(2), LIST_SHUFFLE(3), OTHER(4)
    }

    /**
     * Maps a song quality type to the quality value used in play statistics, -1 if unknown.
     */
    @SuppressLint("SwitchIntDef")
    fun getSongQualityTypesStat(@SongQualityTypes value: Int): Int {
        // For example, 3 maps to 3 and 26 maps to 13, while 4, 7 or any other type not listed
        // falls through to -1.
        return when (value) {
            0 -> 1
            1 -> 4
            2 -> 5
            3 -> 3
            5 -> 8
            6 -> 6
            8 -> 10
            26 -> 13
            else -> -1
        }
    }
}
