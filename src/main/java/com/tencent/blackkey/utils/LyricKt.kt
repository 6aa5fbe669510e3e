/*
 * Serialises lyric lines into a compact JsonArray. Each line becomes an object with text t, start
 * s and duration d, plus a word array c whose entries hold begin b, end e, start s and duration d.
 * A null lines or words list is skipped.
 */
package com.tencent.blackkey.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import lyric.model.entity.LyricContent
import lyric.model.entity.LyricLine
import lyric.model.entity.LyricWord

fun LyricContent.toJsonArray(): JsonArray {
    return JsonArray().apply {
        lines?.forEach { line: LyricLine ->
            val lineJson = JsonObject()
            lineJson.addProperty("t", line.text)
            lineJson.addProperty("s", line.start)
            lineJson.addProperty("d", line.duration)

            val words = JsonArray()
            line.words?.forEach { word: LyricWord ->
                val wordJson = JsonObject()
                wordJson.addProperty("b", word.begin)
                wordJson.addProperty("e", word.end)
                wordJson.addProperty("s", word.start)
                wordJson.addProperty("d", word.duration)
                words.add(wordJson)
            }
            // A line with no words leaves out c entirely instead of carrying an empty array.
            if (words.size() > 0) {
                lineJson.add("c", words)
            }
            add(lineJson)
        }
    }
}
