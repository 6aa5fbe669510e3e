/*
 * Builds share links as strings: each buildShareUrl overload picks a key, looks up its base
 * address through UrlMapper, then appends id, type and extra query parameters, while
 * buildStreamingUrl fills placeholders in a play-link template taken from the remote config or the
 * built-in default. Nothing is kept between calls; each result depends only on the arguments, the
 * mapped base URLs, the current config and the login session.
 */
package com.tencent.blackkey.backend.frameworks.share

import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.TagInfo
import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.tag.TagType
import com.tencent.blackkey.backend.frameworks.urlmapper.UrlMapper
import com.tencent.blackkey.common.frameworks.config.IConfigManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.get
import com.tencent.blackkey.common.usecases.config.UniteConfigGson
import com.tencent.blackkey.common.utils.MD5
import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.persistence.MusicListType

/**
 * 获取分享地址
 */
object ShareUrlMaker {

    /**
     * Picks the extra query parameter added by the first buildShareUrl overload: DEFAULT adds
     * nothing.
     */
    enum class SourceType {
        /**
         * 默认
         */
        DEFAULT,
        /**
         * Adds "&isCreator=1" to the share link.
         */
        CREATOR,
        /**
         * 歌曲故事
         */
        SONG_STORY
    }

    private val TAG = "ShareUrlMaker"
    /**
     * 本地媒体资源分享地址
     */
    private const val WX_SHARE_SONG_CGI_DEFAULT = "http://music.example/rsc/fcgi-bin/fcg_pyq_play.fcg?" +
            "songid={\$songid}&songmid={\$songmid}&songtype={\$songtype}&fromtag={\$fromtag}" +
            "&uin={\$uin}&code={\$code}"

    /**
     * 计算 code 用的盐值
     */
    private const val WX_SHARE_SONG_CGI_KEY = "SHARE_CODE_SALT_PLACEHOLDER"

    /**
     * 获取分享地址
     */
    fun buildShareUrl(@ShareContentType shareType: Int, id: Long, type: Int, sourceType: SourceType = SourceType.DEFAULT): String {
        // Maps the share content code to a UrlMapper key; for code 2 the list type decides between
        // the open and the normal song-list key.
        val key = when (shareType) {
            1 -> "share_song"
            2 -> if (type == MusicListType.Open.serverValue) "share_open_song_list" else "share_song_list"
            3 -> "share_album"
            4 -> "share_video"
            5 -> "share_watch_list"
            // Codes 6, 9 and 10, like any unlisted code, throw instead of producing a link.
            6, 9, 10 -> throw IllegalArgumentException("unsupported shareType: $shareType")
            7 -> "share_tag"
            8 -> "share_singer"
            11 -> "share_moocover"
            13 -> "share_song_list"
            else -> throw IllegalArgumentException("unknown shareType: $shareType")
        }
        // The query is appended without a check for an existing "?", so the mapped base URL is
        // used as given. For example, shareType 3, id 123, type 0 gives the "share_album" base
        // followed by "?id=123&type=0".
        val baseUrl = UrlMapper::class.get()[key]
        val builder = StringBuilder(baseUrl)
        builder.append("?id=")
        builder.append(id)
        builder.append("&type=")
        builder.append(type)
        // At most one suffix is added: SONG_STORY appends "&ADTAG=SongStory" and CREATOR appends
        // "&isCreator=1".
        when (sourceType) {
            SourceType.SONG_STORY -> {
                builder.append("&ADTAG=SongStory")
            }

            SourceType.CREATOR -> {
                builder.append("&isCreator=1")
            }

            else -> {
            }
        }
        return builder.toString()
    }

    /**
     * 获取分享地址
     */
    fun buildShareUrl(singer: Singer): String {
        val key = "share_singer"
        val baseUrl = UrlMapper::class.get()[key]

        val builder = StringBuilder(baseUrl)
        builder.append("?id=")
        builder.append(singer.id)
        builder.append("&type=0")
        builder.append("&isCreator=")
        // isCreator carries the singer's iden value as it stands, not a fixed 1.
        builder.append(singer.iden)
        return builder.toString()
    }

    /**
     * 获取分享地址
     */
    fun buildShareUrl(tagInfo: TagInfo): String {
        // MOO_AWARD tags use the summary key only when hasGeneralInfo is set. Tag types not listed
        // here fall back to the plain "share_tag" key.
        val key = when {
            tagInfo.type == TagType.MOO_AWARD.serverValue -> {
                if (tagInfo.hasGeneralInfo)
                    "share_award_summary"
                else
                    "share_award_sub"
            }

            tagInfo.type == TagType.STARTING.serverValue -> "share_premiere_tag"
            tagInfo.type == TagType.VARIETY_SHOWS.serverValue -> "share_variety_show_tag"
            tagInfo.type == TagType.LABEL.serverValue -> "share_label_tag"
            tagInfo.type == TagType.OST_FILM.serverValue -> "share_ost_tag"
            else -> "share_tag"
        }
        val baseUrl = UrlMapper::class.get()[key]

        val builder = StringBuilder(baseUrl)
        builder.append("?id=")
        builder.append(tagInfo.id)
        builder.append("&type=")
        builder.append(tagInfo.type)
        builder.append("&subid=")
        builder.append(tagInfo.subId)
        return builder.toString()
    }

    /**
     * 根据歌曲对象获取分享地址
     * @param songInfo 需要分享的歌曲
     * @return 歌曲对应的本地媒体资源分享地址
     */
    fun buildStreamingUrl(songInfo: SongInfo, fromTag: Int): String {
        // A missing config object falls back to UniteConfigGson.defaultConfig().
        val config = BaseContext.runtime().getManager(IConfigManager::class.java).getConfig(UniteConfigGson::class.java, "")
                ?: UniteConfigGson.defaultConfig()
        // An empty or null pyqPlay302 falls back to the built-in template.
        val url = if (TextUtils.isEmpty(config.pyqPlay302)) WX_SHARE_SONG_CGI_DEFAULT else config.pyqPlay302!!

        var songId: String
        var shareUrl: String
        val songMid = songInfo.mid()

        // The mid is used only when it is non-empty and the template has a {$songmid} slot. The
        // unused id slot is then blanked; otherwise the numeric id fills {$songid} and {$songmid}
        // is blanked.
        if (!TextUtils.isEmpty(songMid) && url.contains("{\$songmid}")) {
            songId = songInfo.mid()

            shareUrl = url.replace("{\$songmid}", songInfo.mid())
            shareUrl = shareUrl.replace("{\$songid}", "")
        } else {
            songId = songInfo.id().toString()
            shareUrl = url.replace("{\$songmid}", "")
            shareUrl = shareUrl.replace("{\$songid}", songInfo.id().toString())
        }

        // The code is the first five characters of the MD5 of the chosen identifier plus the salt.
        // It is hashed from the same value that went into the URL, whether that is the mid or the
        // numeric id.
        val md5 = MD5.toMD5(songId + WX_SHARE_SONG_CGI_KEY)
        val key = md5.substring(0, 5)
        shareUrl = shareUrl.replace("{\$code}", key)
        shareUrl = shareUrl.replace("{\$fromtag}", fromTag.toString())
        shareUrl = shareUrl.replace("{\$songtype}", songInfo.type().value.toString())

        // 未登录时 uin 为空，此时使用 "0"
        val uin = BaseContext.runtime().getManager(LoginManager::class.java).loginSession?.uin ?: ""
        // With no session the uin is "", so "0" is put into the link.
        shareUrl = shareUrl.replace("{\$uin}", if (TextUtils.isEmpty(uin)) "0" else uin)

        Logger.d(TAG, " [buildStreamingUrl] $shareUrl")
        return shareUrl
    }

}
