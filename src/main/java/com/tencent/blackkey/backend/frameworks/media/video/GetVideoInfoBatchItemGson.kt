/*
 * Gson model for one item of a video info batch response, with nested types for file sizes, pay
 * info and singers. Gson fills each field from the JSON key named in its SerializedName. Keys
 * missing from the JSON leave the Kotlin defaults, so strings and objects stay null and numbers
 * stay 0. The toString methods build readable dumps: they quote string fields and hand nested
 * objects to their own toString.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.google.gson.annotations.SerializedName

class GetVideoInfoBatchItemGson {

    @SerializedName("vid")
    var vid: String? = null
    @SerializedName("msg")
    var msg: String? = null
    @SerializedName("cover_pic")
    var coverPic: String? = null
    @SerializedName("duration")
    var duration: Int = 0
    @SerializedName("type")
    var type: Int = 0
    @SerializedName("video_switch")
    var videoSwitch: Int = 0
    @SerializedName("uploader_headurl")
    var uploaderHeadUrl: String? = null
    @SerializedName("desc")
    var desc: String? = null
    @SerializedName("uploader_hasfollow")
    var uploaderHasFollow: Int = 0
    @SerializedName("uploader_encuin")
    var uploaderEncUin: String? = null
    /**
     * filesize comes as an object keyed by format rather than a number; see FileSize below.
     */
    @SerializedName("filesize")
    var fileSize: FileSize? = null
    @SerializedName("pay")
    var pay: Int = 0
    @SerializedName("pay_info")
    var payInfo: PayInfoEntity? = null
    @SerializedName("name")
    var name: String? = null
    /**
     * sid is read as an Int, so a non-numeric sid value in the JSON makes the Gson parse fail.
     */
    @SerializedName("sid")
    var sid: Int = 0
    @SerializedName("pubdate")
    var pubDate: Int = 0
    @SerializedName("fileid")
    var fileId: String? = null
    @SerializedName("trace")
    var trace: String? = null
    @SerializedName("playcnt")
    var playCnt: Int = 0
    @SerializedName("isfav")
    var isFav: Int = 0
    @SerializedName("uploader_uin")
    var uploaderUin: String? = null
    @SerializedName("uploader_nick")
    var uploaderNick: String? = null
    @SerializedName("uploader_follower_num")
    var uploaderFollowerNum: Int = 0
    @SerializedName("gmid")
    var globalId: String? = null
    @SerializedName("extern_id")
    var externId: String? = null
    @SerializedName("aspect_state")
    var aspectState: Int = 0
    /**
     * Null when the key is missing, and an empty list when the JSON array is empty.
     */
    @SerializedName("singers")
    var singerList: List<SingerGson>? = null

    /**
     * Per-format size lists: hls and mp4 each map to a JSON array of Longs, and either list stays
     * null if its key is missing.
     */
    class FileSize {
        @SerializedName("hls")
        var hlsSizeList: List<Long>? = null
        @SerializedName("mp4")
        var mp4SizeList: List<Long>? = null

        override fun toString(): String {
            return "FileSize{" +
                "hlsSizeList=" + hlsSizeList +
                ", mp4SizeList=" + mp4SizeList +
                '}'
        }
    }

    /**
     * Pay details: a numeric type plus a list of strings under the list key.
     */
    class PayInfoEntity {
        @SerializedName("list")
        var list: List<String>? = null
        @SerializedName("type")
        var type: Int = 0

        override fun toString(): String {
            return "PayInfoEntity{" +
                "type=" + type +
                ", list=" + list +
                '}'
        }
    }

    class SingerGson {

        /**
         * A Long rather than an Int, so ids beyond Int range still parse; it stays 0 when the key
         * is missing.
         */
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("mid")
        var mid: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("picurl")
        var pic: String? = null

        /**
         * Each String field is wrapped in single quotes, and a null one prints as 'null'; for
         * example, id 0 with everything else null gives SingerGson{id=0, mid='null', name='null',
         * pic='null'}.
         */
        override fun toString(): String {
            return "SingerGson{" +
                "id=" + id +
                ", mid='" + mid + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", pic='" + pic + '\''.toString() +
                '}'.toString()
        }
    }

    /**
     * Lists the fields in its own order rather than declaration order and leaves out externId and
     * aspectState; nested objects print through their own toString, and null ones print as null.
     */
    override fun toString(): String {
        return "GetVideoInfoBatchItemGson{" +
            "vid='" + vid + '\''.toString() +
            ", type=" + type +
            ", sid=" + sid +
            ", coverPic='" + coverPic + '\''.toString() +
            ", duration=" + duration +
            ", fileId='" + fileId + '\''.toString() +
            ", fileSize=" + fileSize +
            ", isFav=" + isFav +
            ", msg='" + msg + '\''.toString() +
            ", videoSwitch=" + videoSwitch +
            ", name='" + name + '\''.toString() +
            ", desc='" + desc + '\''.toString() +
            ", playCnt=" + playCnt +
            ", pubDate=" + pubDate +
            ", uploaderHeadUrl='" + uploaderHeadUrl + '\''.toString() +
            ", uploaderNick='" + uploaderNick + '\''.toString() +
            ", uploaderUin='" + uploaderUin + '\''.toString() +
            ", uploaderEncUin='" + uploaderEncUin + '\''.toString() +
            ", uploaderFollowerNum=" + uploaderFollowerNum +
            ", uploaderHasFollow=" + uploaderHasFollow +
            ", pay=" + pay +
            ", payInfo=" + payInfo +
            ", singerList=" + singerList +
            ", trace='" + trace + '\''.toString() +
            ", globalId='" + globalId + '\''.toString() +
            '}'.toString()
    }
}
