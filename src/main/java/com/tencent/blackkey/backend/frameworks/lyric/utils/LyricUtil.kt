package com.tencent.blackkey.backend.frameworks.lyric.utils

import android.content.Context

import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType

import lyric.model.entity.LyricContent
import lyric.model.entity.LyricLine

/**
 * First line starting at or after time, so the upcoming line; null once time is past every line.
 */
fun LyricContent.getLyricSentence(time: Long): LyricLine? {
    return this.sentences.firstOrNull { it.time >= time }
}

/**
 * Line current at time: line times 0, 1000, 2000 with time 1500 give 1; mode 1 always gives the
 * last.
 */
fun LyricContent.getLyricSentenceIndex(time: Long): Int {
    return when {
        this.mode() == 1 -> {
            this.sentences.lastIndex
        }
        else -> {
            sentences.indexOfFirst {
                it.time >= time
            }.let {
                when {
                    it < 0 -> sentences.lastIndex
                    it != 0 -> it - 1
                    else -> 0
                }
            }
        }
    }
}

fun Map<LyricType, LyricContent>.getLyric(context: Context, progress: Long): LyricSentence {
    return this[LyricType.normal].getSentence(context, progress).let { (sentenceIndex, text) ->
        LyricSentence(text ?: "", this[LyricType.translation]?.sentences?.getOrNull(sentenceIndex)?.text.orEmpty().removePrefix("//"))
    }
}

fun LyricContent?.getSentence(context: Context, time: Long): Pair<Int, String?> {
    if (this == null) {
        return -1 to null
    }
    if (LyricUtils.isPureMusicLyric(context.applicationContext, this)) {
        return -1 to null
    }
    val index = getLyricSentenceIndex(time).coerceAtLeast(-1)
    return index to this.sentences.getOrNull(index)?.text
}
