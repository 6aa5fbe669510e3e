/*
 * Holds a share request read from JSON through Gson's SerializedName keys and turns it into a
 * ShareContent for a share channel. toShareInfo maps destination and mediaType to a ShareChannel
 * and a ShareType, and returns null unless both are known. It then fills ShareContent from the raw
 * fields plus values derived on each call. A streaming link is built for every share type. A
 * playSongList deep link and a value read through SongRightRepository are produced only for
 * StreamingAudio; other types get an empty link and zero. Getters recompute from the fields on
 * every read, so repeated calls repeat the lookups.
 */
package com.tencent.blackkey.event.model

import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.share.ShareType
import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.share.data.ShareRequest
import com.tencent.blackkey.backend.frameworks.statistics.content.BigId
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.urlEncode
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.common.util.io.StringHasher

/**
 * Every string field is nullable, so each consumer below falls back with ?:, isNullOrBlank or a
 * null check before using it.
 */
data class ShareParam(
        @SerializedName("webPageUrl")
        val webPageUrl: String? = null,
        @SerializedName("streamingUrl")
        private val streamingUrl: String? = null,
        @SerializedName("description")
        private val description: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("thumbnail")
        private val thumbnail: String? = null,
        @SerializedName("thumbnailFile")
        private val thumbnailFile: String? = null,
        @SerializedName("content")
        private val content: String? = null,
        @SerializedName("destination")
        val destination: String? = null,
        @SerializedName("userType")
        private val userType: Int = 0,
        @SerializedName("mediaType")
        val mediaType: String? = null,
        @SerializedName("streamMid")
        val streamMid: String? = null,
        @SerializedName("streamId")
        val streamId: String? = null,
        @SerializedName("streamType")
        val streamType: String? = null
) {
    /**
     * Recomputed from mediaType on every read; both buildPlaySongListUrl and durationSeconds gate
     * on it.
     */
    val shareType: ShareType?
        get() = parseShareType(mediaType)

    /**
     * Recomputed from destination on every read; buildStreamingUrl reads it to choose the fromtag
     * value.
     */
    val platform: ShareChannel?
        get() = parsePlatform(destination)

    /**
     * Compares against the ordinals of four UserRole entries; buildShareText passes userType minus
     * one, so a stored userType of n is checked against ordinal n − 1.
     */
    private fun isSharableUserType(userTypeValue: Int): Boolean {
        return userTypeValue == UserRole.Normal.ordinal || userTypeValue == UserRole.Media.ordinal || userTypeValue == UserRole.Musician.ordinal || userTypeValue == UserRole.Singer.ordinal
    }

    /**
     * Example: destination "Weibo" with mediaType "Video" returns null because the media type is
     * unknown. Both branches attach the same placeholder ShareRequest with id -1.
     */
    fun toShareInfo(): ShareContent? {
        val shareChannel = parsePlatform(destination)
        val shareType = parseShareType(mediaType)
        return if (shareChannel != null && shareType != null) {
            // ShareChannel.Weibo gets an empty page URL, and its text comes from buildShareText,
            // which appends webPageUrl to the text instead.
            if (shareChannel === ShareChannel.Weibo) {
                ShareContent(
                        "",
                        buildStreamingUrl(),
                        description ?: "",
                        thumbnail ?: "",
                        title,
                        buildShareText(),
                        shareChannel,
                        shareType,
                        ShareRequest(BigId("", "", "", ""), -1, ShareParams()),
                        durationSeconds,
                        buildPlaySongListUrl()
                )

            } else {
                // Other channels keep webPageUrl and use content as text, falling back to title,
                // then to an empty string when title is null too.
                ShareContent(
                        webPageUrl ?: "",
                        buildStreamingUrl(),
                        description ?: "",
                        thumbnail ?: "",
                        title,
                        if (!content.isNullOrBlank()) content!! else title ?: "",
                        shareChannel,
                        shareType,
                        ShareRequest(BigId("", "", "", ""), -1, ShareParams()),
                        durationSeconds,
                        buildPlaySongListUrl()
                )
            }
        } else {
            null
        }
    }

    /**
     * Packs the single song (streamType plus streamId) into a songs array with showPlayer set to
     * 1. It serialises that JSON as one query parameter on the app scheme's /media/playSongList
     * path, and adds webPageUrl as source only when it is non-null.
     */
    private fun buildPlaySongListUrl(): String {
        if (ShareType.StreamingAudio != shareType) {
            return ""
        }
        val appSonglist = JsonArray()
        val song = JsonObject()
        song.addProperty("type", streamType)
        song.addProperty("", streamId)
        appSonglist.add(song)
        val jsonObject = JsonObject()
        jsonObject.add("songs", appSonglist)
        jsonObject.addProperty("showPlayer", 1)
        val builder = Uri.Builder()
        builder.scheme(BKSchemeUrl.scheme)
        builder.authority("")
        builder.path("/media/playSongList")
        val jsonString = jsonObject.toString()
        builder.appendQueryParameter("", jsonString)
        if (webPageUrl != null) {
            builder.appendQueryParameter("source", urlEncode(webPageUrl))
        }
        return builder.build().toString()
    }

    /**
     * Called for every share type. A non-blank streamMid wins over streamId, and the chosen key is
     * sent both as a parameter and as input to the hash. If both are blank, an error is logged and
     * building continues without a song parameter.
     */
    private fun buildStreamingUrl(): String {
        val builder = Uri.Builder()
        val url = Uri.parse("")
        builder.scheme(url.scheme)
        builder.path(url.path)
        builder.authority(url.authority)
        builder.fragment(url.fragment)
        val songId = when {
            !streamMid.isNullOrBlank() -> {
                builder.appendQueryParameter("songmid", streamMid)
                streamMid
            }
            !streamId.isNullOrBlank() -> {
                builder.appendQueryParameter("songid", streamId)
                streamId
            }
            else -> {
                L.error("ShareBean", "error both songMid and songId are null")
                ""
            }
        }
        builder.appendQueryParameter("songtype", streamType)
        // Example: destination "QQZone" parses to ShareChannel.QQZone and gives fromtag 50, while
        // an unparsed destination gives 0.
        val fromTag = when (platform) {
            ShareChannel.WechatFriend, ShareChannel.WechatMoment -> 46
            ShareChannel.QQFriend, ShareChannel.QQZone -> 50
            ShareChannel.Weibo -> 51
            else -> 0
        }
        val encode = StringHasher.hash(songId.toString() + "")
        // Only the first five characters of the hash are sent as code.
        val code = encode.substring(0, 5)
        builder.appendQueryParameter("fromtag", "$fromTag")
        // With no signed-in user, the parameter is sent empty instead of failing.
        val uin = ModularAdapters.get().getManager(UserManager::class.java).user()?.uin ?: ""
        builder.appendQueryParameter("", uin)
        builder.appendQueryParameter("code", code)
        val urlString = builder.build().toString()
        L.info("ShareBean", " [buildStreamingUrl] $urlString")
        return urlString
    }

    /**
     * For StreamingAudio, streamId and streamType must both parse as numbers. The song is then
     * fetched with blockingGet, which stalls the calling thread, and updateTime / 1000 is returned
     * (1_700_000 gives 1700). A NumberFormatException is logged and yields 0; other exceptions
     * from the lookup propagate.
     */
    private val durationSeconds: Int
        get() {
            if (ShareType.StreamingAudio != shareType) {
                return 0
            }
            if (streamId != null && streamType != null) {
                try {
                    val songId = streamId.toLong()
                    val type = streamType.toInt()
                    val manager = BaseContext.get().getManager(SongRightRepository::class.java)

                    val songHandle = manager
                            .song(SongId(SongHandle.keyOf(songId, SongSource.of(type)), songId, SongSource.of(type)))
                            .blockingGet()

                    return (songHandle.updateTime / 1000).toInt()
                } catch (e: NumberFormatException) {
                    L.error("ShareBean", "id and type transform fail songId: $streamId, songType: $streamType")
                }
            }
            return 0
        }

    /**
     * String templates turn a null description, title or webPageUrl into the text "null". For
     * example, title "Hi" with null content and null webPageUrl gives "Hi null".
     */
    private fun buildShareText(): String {
        return when {
            isSharableUserType(this.userType - 1) -> return this.description + " " + this.webPageUrl + ""
            this.content.isNullOrBlank() -> return this.title + " " + this.webPageUrl + ""
            else -> return this.content + " " + this.webPageUrl + ""
        }
    }

    /**
     * Exact, case-sensitive match; null or any other string gives null, which makes toShareInfo
     * return null.
     */
    private fun parseShareType(mediaType: String?): ShareType? {
        when (mediaType) {
            "WebPage" -> return ShareType.WebPage
            "StreamingAudio" -> return ShareType.StreamingAudio
            "Image" -> return ShareType.Image
            else -> return null
        }
    }

    /**
     * Same rule as parseShareType, applied to the five supported channels.
     */
    private fun parsePlatform(platform: String?): ShareChannel? {
        when (platform) {
            "WechatFriend" -> return ShareChannel.WechatFriend
            "WechatMoment" -> return ShareChannel.WechatMoment
            "QQFriend" -> return ShareChannel.QQFriend
            "QQZone" -> return ShareChannel.QQZone
            "Weibo" -> return ShareChannel.Weibo
            else -> return null
        }
    }
}
