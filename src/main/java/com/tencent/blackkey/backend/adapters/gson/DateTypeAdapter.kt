/*
 * Parses JSON date strings with a shared DateFormat and returns epoch zero for any failure.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Date

class DateTypeAdapter(private val df: DateFormat) : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext): Date {
        return try {
            // Synchronized on `df` because one DateFormat instance is shared across calls. A null
            // element or a non-string element throws and falls through to Date(0).
            Date(synchronized(df) { df.parse(json?.asString) }.time)
        } catch (e: Exception) {
            Date(0)
        }
    }
}
