/*
 * Maps a song's source to its numeric quality value and reads its first singer id as text; both
 * are static helpers callable from Java.
 */
package com.tencent.blackkey.song.quality

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource

object SongUtils {

    /**
     * 获取质量参数
     * NORMAL、NORMAL_2、NORMAL_3 返回 1
     * LOW_QUALITY、RING、KSONG 返回其自身的值
     * 其余返回 0
     */
    @JvmStatic
    fun getQualityValue(source: SongSource): Int {
        return when (source) {
            SongSource.RING -> SongSource.RING.value
            SongSource.NORMAL,
            SongSource.NORMAL_2,
            SongSource.NORMAL_3 -> 1
            SongSource.LOW_QUALITY -> SongSource.LOW_QUALITY.value
            SongSource.KSONG -> SongSource.KSONG.value
            else -> 0
        }
    }

    /**
     * 获取第一个演唱者的id，没有演唱者时返回 "0"
     */
    @JvmStatic
    fun getFirstSingerId(songInfo: SongHandle): String {
        val singerId = songInfo.singers.firstOrNull()?.let {
            it.id
        } ?: 0L
        // An empty singers list falls back to 0L here, so it yields "0" just like a singer whose
        // id is 0.
        return singerId.toString()
    }
}
