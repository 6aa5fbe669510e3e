/*
 * Represents which detail content to load as a serializable numeric id plus type code, with one
 * subclass per kind of content.
 */
package com.tencent.blackkey.backend.usecases.detail

import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchAwardGeneralDetailContentList
import com.tencent.component.song.definition.SongType

import java.io.Serializable

/**
 * The private constructor means only these nested subclasses exist, so a when over them can be
 * exhaustive.
 */
sealed class DetailContentId private constructor(val id: Long, val typeInt: Int) : Serializable {
    /**
     * Music takes its typeInt from the song type's value.
     */
    class Music(id: Long, private val type: SongType) : DetailContentId(id, type.value)

    /**
     * Kinds without a subtype always pass 0 as typeInt.
     */
    class MusicList(id: Long) : DetailContentId(id, 0)

    class Album(id: Long) : DetailContentId(id, 0)

    class Video(id: Long) : DetailContentId(id, 0)

    class VideoList(id: Long) : DetailContentId(id, 0)

    class Artist(id: Long, val type: ArtistContentListTypes) : DetailContentId(id, type.serverValue)

    /**
     * Tag-backed kinds copy both id and code from the TagId, and their type field does not affect
     * typeInt.
     */
    class Tag(val tagId: TagId, val type: DetailContentType) : DetailContentId(tagId.id, tagId.type.serverValue)

    class AwardGeneral(val tagId: TagId, val type: FetchAwardGeneralDetailContentList.Type)
        : DetailContentId(tagId.id, tagId.type.serverValue)

    class AwardSession(val tagId: TagId, val type: DetailContentType) : DetailContentId(tagId.id, tagId.type.serverValue)

    class Label(
        private val tagId: TagId,
        val type: DetailContentType
    ) : DetailContentId(tagId.id, tagId.type.serverValue)

    class OstFilm(val tagId: TagId, val type: OstFilmContentListType) : DetailContentId(tagId.id, tagId.type.serverValue)
}
