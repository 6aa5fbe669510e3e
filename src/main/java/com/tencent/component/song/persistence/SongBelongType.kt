/*
 * Lists what a song record belongs to, such as a favored song, a user folder or play history, each
 * with a stored integer code and a Chinese display label.
 */
package com.tencent.component.song.persistence

import android.content.Context

enum class SongBelongType(val value: Int) {
    /**
     * 没有任何归属
     */
    NOT_BELONG(-1),

    /**
     * 收藏单曲
     */
    FAVOR_SONG(1),

    /**
     * 自建歌单
     */
    SELF_FOLDER(2),

    /**
     * 收藏歌单
     */
    FAVOR_FOLDER(3),

    /**
     * 收藏专辑
     */
    FAVOR_ALBUM(4),

    /**
     * 单曲播放历史
     */
    PLAY_SONG(5),

    /**
     * 收藏视频
     */
    FAVOR_VIDEO(6),

    /**
     * 自建视频歌单
     */
    SELF_WATCH(7),

    /**
     * 收藏的视频歌单
     */
    FAVOR_WATCH(8);

    /**
     * Returns a fixed label for each constant; the context argument is not read.
     */
    fun getName(context: Context): String {
        return when(this){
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
    }

    companion object {
        @JvmStatic
        fun of(value: Int): SongBelongType {
            return fromValue(value)
        }

        private fun fromValue(value: Int): SongBelongType {
            // Searches every constant in order; a code with no match, such as 0 or 9, yields
            // NOT_BELONG.
            return values().find { it.value == value }?:NOT_BELONG
        }
    }
}
