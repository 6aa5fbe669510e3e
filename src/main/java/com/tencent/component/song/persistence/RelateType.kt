/*
 * Integer-coded kinds of relation between content and the user, with a Chinese display label for
 * each.
 */
package com.tencent.component.song.persistence

import android.content.Context

/**
 * value is the integer persisted through RelateTypeConverter.
 */
enum class RelateType(val value: Int) {
    NOT_BELONG(-1), // 未知
    FAVOR_SONG(1), // 收藏单曲的
    SELF_FOLDER(2), // 自建歌单
    FAVOR_FOLDER(3), // 收藏的歌单
    FAVOR_ALBUM(4), // 收藏的专辑
    PLAY_SONG(5), // 单曲播放
    // video
    FAVOR_VIDEO(6), // 收藏的视频
    SELF_WATCH(7), // 自建的看单
    FAVOR_WATCH(8); // 自收藏的单

    /**
     * Labels are fixed strings; the context argument is not read.
     */
    fun getName(context: Context): String = when (this) {
        NOT_BELONG -> "未知"
        FAVOR_SONG -> "收藏单曲"
        SELF_FOLDER -> "自建歌单"
        FAVOR_FOLDER -> "收藏歌单"
        FAVOR_ALBUM -> "收藏专辑"
        PLAY_SONG -> "单曲播放历史"
        FAVOR_VIDEO -> "收藏视频"
        SELF_WATCH -> "自建看单"
        FAVOR_WATCH -> "收藏看单"
    }

    companion object {
        @JvmStatic
        fun of(value: Int): RelateType {
            // Unmatched codes such as 0 or 9 map to NOT_BELONG instead of throwing.
            return values().firstOrNull { it.value == value } ?: NOT_BELONG
        }
    }
}
