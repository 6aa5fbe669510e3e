/*
 * Holds share request fields that Gson maps by their serialized names, and turns them into a
 * MOOShareData through toMOOShareData. The destination and mediaType strings become
 * ShareDestination and MediaType values, and an unknown name throws IllegalArgumentException. For
 * Weibo, the first field is left empty and the web page URL goes into the text instead, which
 * getWeiBoShareContent builds. Both branches attach the same placeholder Report, with empty BigId
 * parts and -1.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.share.MediaType
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.share.entity.ShareSongFromInfo
import com.tencent.blackkey.backend.frameworks.share.statistics.Report
import com.tencent.blackkey.backend.frameworks.statistics.content.BigId

data class ShareParam(
    @SerializedName("webPageUrl")
    var webPageUrl: String?,
    @SerializedName("streamingUrl")
    val streamingUrl: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("thumbnailFile")
    val thumbnailFile: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("destination")
    val destination: String,
    @SerializedName("userType")
    val userType: Int,
    @SerializedName("mediaType")
    val mediaType: String
) {
    /**
     * Builds the Weibo text. For user pages the text is the description, and otherwise it is the
     * content, or the title when the content is null or blank. The URL and the tag are added after
     * it. Example: userType 1 passes 0, which is Normal, so the description is used.
     */
    private fun getWeiBoShareContent(): String {
        // userType counts from 1, UserType ordinals from 0
        return if (isUserPage(userType - 1))
            "$description $webPageUrl @MOO音乐"
        else {
            if (this.content.isNullOrBlank())
                "${this.title} $webPageUrl @MOO音乐"
            else
                "${this.content} $webPageUrl @MOO音乐"
        }
    }

    /**
     * The argument is already shifted to zero-based, so any value from 0 through 3 counts as a
     * user page, and any other value does not.
     */
    private fun isUserPage(userType: Int): Boolean = userType == UserType.Normal.ordinal
            || userType == UserType.Media.ordinal
            || userType == UserType.Musician.ordinal
            || userType == UserType.Singer.ordinal

    /**
     * Matching is exact and case-sensitive, so "weibo" throws.
     */
    private fun transformDestinationType(type: String): ShareDestination {
        return when (type) {
            "QQZone" -> ShareDestination.QQZone
            "WechatFriend" -> ShareDestination.WechatFriend
            "WechatMoment" -> ShareDestination.WechatMoment
            "Weibo" -> ShareDestination.Weibo
            "QQFriend" -> ShareDestination.QQFriend
            else -> throw  IllegalArgumentException("no type match")
        }
    }

    private fun transformMediaType(type: String): MediaType {
        return when (type) {
            "WebPage" -> MediaType.WebPage
            "Image" -> MediaType.Image
            "StreamingAudio" -> MediaType.StreamingAudio
            else -> throw IllegalArgumentException("no type match")
        }
    }

    /**
     * This and mediaType() throw IllegalArgumentException on an unrecognised string.
     */
    fun destinationType() = transformDestinationType(destination)

    fun mediaType() = transformMediaType(mediaType)

    fun toMOOShareData(): MOOShareData {
        // The raw string is checked before conversion, so an invalid destination still throws
        // inside either branch.
        return if (this.destination == "Weibo") {
            MOOShareData(
                "", this.streamingUrl, this.description ?: "", this.thumbnail
                    ?: "", this.title, getWeiBoShareContent(),
                transformDestinationType(this.destination),
                transformMediaType(this.mediaType),
                Report(BigId("", "", "", ""), -1, ShareSongFromInfo())
            )
        } else {
            // Missing optional strings become empty strings, except streamingUrl, which stays
            // nullable.
            MOOShareData(
                this.webPageUrl ?: "",
                this.streamingUrl,
                this.description ?: "",
                this.thumbnail ?: "",
                this.title,
                if (this.content.isNullOrBlank()) this.title else this.content,
                transformDestinationType(this.destination),
                transformMediaType(this.mediaType),
                Report(BigId("", "", "", ""), -1, ShareSongFromInfo())
            )
        }
    }
}
