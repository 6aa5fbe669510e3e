/*
 * Maps the integer type codes passed in fragment arguments to guest list kinds, and pairs each
 * with the RelateType of the same name.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import com.tencent.component.song.persistence.RelateType

enum class GuestProfileDetailType(val value: Int, val alternate: RelateType) {
    // 收藏歌单
    FAVOR_FOLDER(1, RelateType.FAVOR_FOLDER),
    // 创建歌单
    SELF_FOLDER(2, RelateType.SELF_FOLDER),
    // 关注列表
    FAVOR_WATCH(3, RelateType.FAVOR_WATCH),
    // 粉丝列表
    SELF_WATCH(4, RelateType.SELF_WATCH),
    // 收藏专辑
    FAVOR_ALBUM(5, RelateType.FAVOR_ALBUM),
    // 收藏单曲
    FAVOR_SONG(-1, RelateType.FAVOR_SONG),
    // 收藏/点赞视频
    FAVOR_VIDEO(-2, RelateType.FAVOR_VIDEO),
    // 播放单曲
    PLAY_SONG(-3, RelateType.PLAY_SONG);

    companion object {
        /**
         * Searches values() in order, and throws NoSuchElementException for a code that no entry
         * uses, such as 0.
         */
        inline fun from(value: Int): GuestProfileDetailType {
            return values().first { it.value == value }
        }
    }

}
