package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import android.content.Context
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType
import com.tencent.blackkey.backend.frameworks.lyric.utils.getLyric
import lyric.core.model.Lyric

/**
 * Finds the lyric line (and its translation) shown at a point of a song, from the lyrics that
 * LyricRepo loads for it.
 */
object JukeboxLyrics {

    class Sentence(val lyric: String, val translation: String)

    /**
     * Null when nothing is sung at that time: no lyric, or a pure-music one.
     */
    fun findSentence(lyrics: Map<LyricType, Lyric>, context: Context, timeMs: Long): Sentence? {
        val sentence = lyrics.getLyric(context, timeMs)
        return if (sentence.normal.isEmpty()) null else Sentence(sentence.normal, sentence.translate)
    }
}
