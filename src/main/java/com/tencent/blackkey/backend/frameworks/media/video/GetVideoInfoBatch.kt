/*
 * Holds the field names requested from a video info batch call, both as a ready-made list and as
 * separate constants.
 */
package com.tencent.blackkey.backend.frameworks.media.video

class GetVideoInfoBatch {
    /**
     * As an object, REQUIRED is one shared instance; normalRequired is a mutable ArrayList, so a
     * change made by any caller is seen by every later user.
     */
    object REQUIRED {
        /**
         * Holds the same 27 keys, in the same order, as the constants below, but as separate
         * literals, so a new field must be added in both places; each key matches a SerializedName
         * in GetVideoInfoBatchItemGson.
         */
        val normalRequired = arrayListOf(
            "vid",
            "type",
            "sid",
            "cover_pic",
            "duration",
            "fileid",
            "filesize",
            "isfav",
            "msg",
            "video_switch",
            "name",
            "desc",
            "playcnt",
            "pubdate",
            "singers",
            "uploader_headurl",
            "uploader_nick",
            "uploader_uin",
            "uploader_encuin",
            "uploader_follower_num",
            "uploader_hasfollow",
            "pay",
            "pay_info",
            "trace",
            "gmid",
            "extern_id",
            "aspect_state"
        )

        const val VID = "vid"
        const val TYPE = "type"
        const val SID = "sid"
        const val COVER_PIC = "cover_pic"
        const val DURATION = "duration"
        const val FILE_ID = "fileid"
        const val FILE_SIZE = "filesize"
        const val IS_FAV = "isfav"
        const val MSG = "msg"
        const val VIDEO_SWITCH = "video_switch"
        const val NAME = "name"
        const val DESC = "desc"
        const val PLAY_CNT = "playcnt"
        const val PUB_DATE = "pubdate"
        const val SINGERS = "singers"
        const val UPLOADER_HEAD_URL = "uploader_headurl"
        const val UPLOADER_NICK = "uploader_nick"
        const val UPLOADER_UIN = "uploader_uin"

        const val UPLOADER_ENC_UIN = "uploader_encuin"
        const val UPLOADER_FOLLOWER_NUM = "uploader_follower_num"
        const val UPLOADER_HAS_FOLLOW = "uploader_hasfollow"
        const val PAY = "pay"
        const val PAY_INFO = "pay_info"
        const val TRACE = "trace"
        const val GLOBAL_ID = "gmid"
        const val EXTERN_ID = "extern_id"
        const val ASPECT_STATE = "aspect_state"
    }
}
