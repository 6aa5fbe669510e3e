package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * The tags a folder can carry, in groups, as the tag service sends them; and its two requests:
 * every group, and the sub-tags of one tag.
 */
class TagGroupGson {
    @SerializedName("groups")
    val groups: List<Group>? = null

    class Group {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("tags")
        val tags: List<Tag>? = null
    }

    class Tag {
        @SerializedName("id")
        val id: Long = 0

        @SerializedName("title")
        val title: String? = null

        @SerializedName("type")
        val type: Int = 0

        @SerializedName("subId")
        val subId: Long = 0

        fun toTag() = MusicListTag(id, title.orEmpty(), type, subId, false)
    }

    companion object {
        private const val MODULE = "mooDetailPage.MooTagDetailSvr"

        /** Every group of tags a folder can carry. */
        fun query(): Single<TagGroupGson> =
            MusicRequest.simpleModule(MODULE, "QueryFolderTagList", JsonRequest())
                .reqArgs()
                .rxItemRequest<TagGroupGson>()

        /** The sub-tags of the tag [id] (of the server type [type]), as one group. */
        fun querySubTags(id: Long, type: Int): Single<TagGroupGson> =
            MusicRequest.simpleModule(MODULE, "QuerySubTagList", JsonRequest().put("tagId", id).put("tagType", type))
                .reqArgs()
                .rxItemRequest<TagGroupGson>()
    }
}
