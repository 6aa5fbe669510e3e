/*
 * Builds the comment menu entry for a song, MV or other item, pointing at a comment page whose
 * query carries the type's ordinal and the item id.
 */
package com.tencent.blackkey.frontend.widget.actionsheet

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.component.song.SongHandle

class CommentCell(id: Long, type: CommentType, icon: Int = R.drawable.ic_bk_comment_white_30dp) :
        UriCell(
                icon,
                "评论",
                "https://music.example/comment/comment.html?biz_type=${type.ordinal}&biz_id=$id") {

    enum class CommentType {
        /**
         * Order matters: biz_type uses the ordinal, so Song is 1 and Mv is 4.
         */
        Unknown, Song, MusicList, Album, Mv, VideoList
    }

    init {
        if (type == CommentType.Unknown) {
            throw IllegalArgumentException("CommentType.Unknown is not for use!")
        }
    }

    constructor(song: SongHandle) : this(song.id, CommentType.Song)

    constructor(mvInfo: MvInfo) : this(mvInfo.id, CommentType.Mv)
}
