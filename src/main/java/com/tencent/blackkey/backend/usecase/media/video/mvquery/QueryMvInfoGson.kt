/*
 * Maps one MV query response, a failure count plus a list of MV entries, between JSON and the
 * player's SongItem model. Gson fills MvInfo from the snake_case names, and mediaItem turns an
 * entry into a SongItem. toJson goes the other way: it builds an MvInfo from a SongItem,
 * serializes it with GsonHelper, and then patches the singers and status fields by hand.
 */
package com.tencent.blackkey.backend.usecase.media.video.mvquery

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.media.video.SongItem
import com.tencent.blackkey.backend.frameworks.media.video.SongSource
import com.tencent.blackkey.migration.singerToJson
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.model.json.SongValidity
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import java.io.Serializable

/**
 * When the response has no mv_list, data is null rather than an empty list, so callers need to
 * handle both cases.
 */
data class QueryMvInfoGson(
        @SerializedName(value = "failed_cnt") private val failedCount: Int,
        @SerializedName(value = "mv_list") val data: List<MvInfo>?
) {
    /**
     * The id is read from watch_id, or from id when only that name is present. String and list
     * fields stay null when they are missing from the JSON.
     */
    data class MvInfo(@SerializedName(value = "watch_id", alternate = ["id"]) private val mvId: Long,
                      @SerializedName(value = "watch_type") private val mvType: Int,
                      @Expose @SerializedName(value = "mv_vid") private val vid: String?,
                      @SerializedName(value = "file_id") private val fileId: String?,
                      @SerializedName(value = "cover") private val picture: String?,
                      @SerializedName(value = "duration") private val duration: Long,
                      @SerializedName(value = "title") private val title: String?,
                      @SerializedName(value = "create_time") private val createDate: Long,
                      @SerializedName(value = "content") private val description: String?,
                      @SerializedName(value = "singer_ids") private val singerId: List<Long>?,
                      @SerializedName(value = "singers") private val singers: List<Singer>?,
                      @SerializedName(value = "status") private val status: Int,
                      @SerializedName(value = "switch") private val switch: Int) : Serializable {

        /**
         * This is a getter, so each access builds a new SongItem. Null strings become empty and
         * null singers become an empty list. Only status 0 counts as invalid, so 1, 2 or -1 all
         * give Valid.
         */
        val mediaItem: SongItem
            get() = SongItem(
                    mvId,
                    SongSource.of(mvType),
                    vid.orEmpty(),
                    title.orEmpty(),
                    singers.orEmpty(),
                    0,
                    fileId.orEmpty(),
                    description.orEmpty(),
                    picture.orEmpty(),
                    if (status == 0) SongValidity.Invalid else SongValidity.Valid,
                    duration
            )

        override fun toString(): String {
            return "{id=$mvId,name=$title}"
        }

        companion object {

            /**
             * Every SongItem property read below must stay paired with the constructor slot that
             * mediaItem fills from the same MvInfo field, so reordering either side breaks the
             * round trip.
             */
            fun toJson(song: SongItem): JsonObject {
                val src = MvInfo(
                        mvId = song.songId,
                        mvType = song.source.value,
                        // read back where mediaItem puts them
                        title = song.album,
                        vid = song.title,
                        fileId = song.mediaId,
                        duration = song.fileSize,
                        description = song.cover,
                        picture = song.lyric,
                        singerId = song.singers.map { it.id },
                        singers = song.singers,
                        status = if (song.validity == SongValidity.Invalid) 0 else 1,
                        switch = song.quality,
                        createDate = 0
                )
                // If GsonHelper yields null, the result starts empty. The status check below then
                // finds nothing, and only the singers, when there are any, end up in the output.
                val jsonElement = GsonHelper.toJsonObject(src) ?: JsonObject()
                // Singers are rewritten through singerToJson instead of Gson's default
                // form. An empty list keeps the default output.
                if (song.singers.isNotEmpty()) {
                    jsonElement.remove("singers")
                    val singerJsonArray = JsonArray()
                    song.singers.forEach {
                        val singer = singerToJson(it)
                        singerJsonArray.add(singer)
                    }
                    jsonElement.add("singers", singerJsonArray)
                }
                // The 0/1 written into the model is swapped for the validity enum's ordinal, so
                // the number emitted follows SongValidity's declaration order.
                if (jsonElement.has("status")) {
                    jsonElement.remove("status")
                    jsonElement.addProperty("status", song.validity.ordinal)
                }
                return jsonElement
            }
        }
    }
}
