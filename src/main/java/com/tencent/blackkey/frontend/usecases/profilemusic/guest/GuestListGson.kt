package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * One list of another user's data as the server sends it: song ids with their types (songs),
 * folder rows (folders, albums, video lists) or videos.
 */
open class GuestListGson {
    @SerializedName("idList")
    val songIds: List<Long>? = null

    @SerializedName("exSongTypeList")
    val songTypes: List<Int>? = null

    @SerializedName("list")
    val folders: List<Folder>? = null

    @SerializedName("mvList")
    val mvs: List<MvInfo>? = null

    class Folder {
        @SerializedName("id")
        val id: Long = 0

        @SerializedName("title")
        val title: String? = null

        @SerializedName("picUrl")
        val picture: String? = null

        @SerializedName("desc")
        val desc: String? = null
    }

    /** The song ids; none when the two arrays do not pair up. */
    fun songIdList(): List<SongId> {
        val ids = songIds ?: return emptyList()
        val types = songTypes ?: return emptyList()
        if (ids.size != types.size) return emptyList()
        return ids.indices.map {
            val source = SongSource.of(types[it])
            SongId(SongHandle.keyOf(ids[it], source), ids[it], source)
        }
    }

    companion object {
        /**
         * Asks for one list of the user [uin]: the favourite songs come from the favourite
         * service (as the user's own do), the play history from the history service, and the
         * folders, albums, video lists and videos from the profile service ([type]: a RelateType
         * value; [listId], where the page names one, is that list's id).
         */
        fun query(uin: String, type: GuestProfileDetailType, listId: Long): Single<GuestListGson> = when (type) {
            GuestProfileDetailType.FAVOR_SONG ->
                MusicRequest.simpleModule("moo.mooFav.MooFavService", "ListFavId",
                    JsonRequest().put("bizType", 1).put("uin", uin))
            GuestProfileDetailType.PLAY_SONG ->
                MusicRequest.simpleModule("moo.mooProfile.UserHistorySvr", "QueryHistory",
                    JsonRequest().put("uin", uin).put("id", listId))
            else ->
                MusicRequest.simpleModule("moo.mooProfile.UserDataSvr", "QueryUserData",
                    JsonRequest().put("uin", uin).put("type", type.alternate.value).put("id", listId))
        }.reqArgs().rxItemRequest<GuestListGson>()
    }
}
