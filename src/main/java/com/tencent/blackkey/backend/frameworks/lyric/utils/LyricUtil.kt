/*
 * Looks up lyric lines by playback time. getLyricSentenceIndex finds the index, getSentence turns
 * it into an index and text, and getLyric uses that index to pick the matching translation line.
 */
package com.tencent.blackkey.backend.frameworks.lyric.utils

import android.content.Context

import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType

import lyric.core.model.Lyric

/**
 * Returns the first line that starts at or after time, or null if none does.
 */
fun Lyric.getLyricSentence(time: Long): Lyric.Line? {
    return this.lines.firstOrNull { it.start >= time }
}

/**
 * Line current at time: line times 0, 1000, 2000 with time 1500 give 1.
 */
fun Lyric.getLyricSentenceIndex(time: Long): Int {
    // Time before the first line gives 0. Time past the last start gives lastIndex, so with times
    // 0, 1000, 2000 and time 2500 the result is 2. No lines gives -1.
    return lines.indexOfFirst {
        it.start > time
    }.let {
        when {
            it < 0 -> lines.lastIndex
            it != 0 -> it - 1
            else -> 0
        }
    }
}

fun Map<LyricType, Lyric>.getLyric(context: Context, progress: Long): LyricSentence {
    return this[LyricType.normal].getSentence(context, progress).let { (sentenceIndex, text) ->
        LyricSentence(text ?: "", this[LyricType.translation]?.lines?.getOrNull(sentenceIndex)?.text.orEmpty().removePrefix("//"))
    }
}

fun Lyric?.getSentence(context: Context, time: Long): Pair<Int, String?> {
    if (this == null) {
        return -1 to null
    }
    // Pure-music lyrics are treated like a missing lyric, giving index -1 with no text.
    if (LyricUtils.isPureMusicLyric(context.applicationContext, this)) {
        return -1 to null
    }
    val index = getLyricSentenceIndex(time).coerceAtLeast(-1)
    return index to this.lines.getOrNull(index)?.text
}
