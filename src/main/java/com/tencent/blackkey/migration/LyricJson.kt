package com.tencent.blackkey.migration

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import lyric.core.model.Lyric

/**
 * The lyric as the page reads it: each line as {t, s, d}, plus c holding its words as
 * {b, e, s, d} when it has any.
 */
fun Lyric.toJsonArray(): JsonArray {
    return JsonArray().apply {
        lines.forEach { line ->
            val lineJson = JsonObject()
            lineJson.addProperty("t", line.text)
            lineJson.addProperty("s", line.start)
            lineJson.addProperty("d", line.duration)
            if (line.words.isNotEmpty()) {
                lineJson.add("c", JsonArray().apply {
                    line.words.forEach { word ->
                        add(JsonObject().apply {
                            addProperty("b", word.begin)
                            addProperty("e", word.end)
                            addProperty("s", word.start)
                            addProperty("d", word.duration)
                        })
                    }
                })
            }
            add(lineJson)
        }
    }
}
