/*
 * Gson adapter for Long that writes null as 0 and reads null or an empty string as 0. Unlike the
 * Int adapter, it logs malformed numbers and returns 0 instead of throwing.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.tencent.blackkey.component.logger.L
import java.io.IOException

class LongTypeAdapter : TypeAdapter<Long?>() {
    private val tag = "LongTypeAdapter"

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Long?) {
        if (value == null) {
            out.value(0L)
            return
        }
        out.value(value.toLong())
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Long {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        return try {
            val string = reader.nextString()
            // The token is consumed before parsing. A value like "12a" is therefore logged and
            // read as 0, and the rest of the document still parses.
            if ("" == string) 0 else string.toLong()
        } catch (e: NumberFormatException) {
            L.error(tag, e, "failed to read long!")
            0
        }
    }
}
