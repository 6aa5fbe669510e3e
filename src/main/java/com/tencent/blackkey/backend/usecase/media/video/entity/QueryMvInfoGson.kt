/*
 * Maps a server MV query response and converts its entries in both directions. Each MvInfoGson
 * entry becomes a domain MvInfo through toMvInfo, or a reduced SongMvGson through toSongMvGson.
 * The companion toJson goes the other way. It builds a temporary MvInfoGson from an MvInfo,
 * serializes it with GsonHelper, and then rewrites the singers and status fields by hand.
 */
package com.tencent.blackkey.backend.usecase.media.video.entity

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.blackkey.utils.toJsonObject
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.remotesource.entity.MvStatus
import com.tencent.component.song.remotesource.entity.SongMvGson
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import java.io.Serializable

data class QueryMvInfoGson(@SerializedName("failed_cnt") val failedCount: Int,
                           @SerializedName("mv_list") val data: List<MvInfoGson>) {
    /**
     * The id is read from "watch_id", or from "id" when the payload uses that key.
     */
    data class MvInfoGson(@SerializedName(value = "watch_id", alternate = ["id"]) val mvId: Long,
                          @SerializedName("watch_type") val mvType: Int,
                          @SerializedName("mv_vid") @Expose val vid: String,
                          @SerializedName("file_id") val fileId: String,
                          @SerializedName("cover") val picture: String,
                          @SerializedName("duration") val duration: Long,
                          @SerializedName("title") val title: String,
                          @SerializedName("create_time") val createDate: Long,
                          @SerializedName("content") val description: String,
                          @SerializedName("singer_ids") val singerId: List<Long>,
                          @SerializedName("singers") val singers: List<Singer>,
                          @SerializedName("status") val status: Int,
                          @SerializedName("switch") val switch: Int) : Serializable {
        /**
         * A status of 0 maps to Invalid and any other value maps to Valid; createDate, singerId
         * and switch are not passed on.
         */
        fun toMvInfo(): MvInfo {
            return MvInfo(mvId,
                    MvType.of(mvType),
                    vid,
                    title, singers, 0, fileId, description, picture,
                    if (status == 0) MvStatus.Invalid else MvStatus.Valid, duration)
        }

        /**
         * Keeps only the id, the raw integer type and the vid.
         */
        fun toSongMvGson(): SongMvGson {
            return SongMvGson(mvId, mvType, vid)
        }

        /**
         * Short form with only the id and the title.
         */
        override fun toString(): String {
            return "{id=$mvId,name=$title}"
        }

        companion object {
            fun toJson(mvInfo: MvInfo): JsonObject {
                // createDate is written as 0, and status as 0 for Invalid or 1 otherwise. If
                // GsonHelper returns null, an empty JsonObject is used, so the later steps still
                // run.
                var jsonObject = GsonHelper.toJsonObj(MvInfoGson(mvInfo.id, mvInfo.type.value, mvInfo.vid, mvInfo.fileId,
                        mvInfo.picture, mvInfo.duration, mvInfo.title, 0,
                        mvInfo.description, mvInfo.singers.map { it.getId() }, mvInfo.singers,
                        if (mvInfo.status == MvStatus.Invalid) 0 else 1, mvInfo.switch)) ?: JsonObject()

                // Replaces Gson's own singer serialization with each Singer's toJsonObject output;
                // an empty list keeps what Gson wrote.
                if (mvInfo.singers.isNotEmpty()) {
                    jsonObject.remove("singers")
                    val array = JsonArray()
                    mvInfo.singers.forEach {
                        array.add(it.toJsonObject())
                    }
                    jsonObject.add("singers", array)
                }

                // Overwrites the 0/1 value from above with the enum ordinal. For example, a status
                // whose ordinal is 2 is written as 2, not 1. This happens only when Gson emitted
                // the key.
                if (jsonObject.has("status")) {
                    jsonObject.remove("status")
                    jsonObject.addProperty("status", mvInfo.status.ordinal)
                }

                return jsonObject
            }
        }
    }
}
