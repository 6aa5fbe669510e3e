/*
 * Gson adapter that stores booleans as the JSON numbers 1 and 0, mapping null to false when
 * reading and to 0 when writing.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter : TypeAdapter<Boolean?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Boolean?) {
        out.value((value ?: false).let { if (it) 1 else 0 })
    }

    override fun read(reader: JsonReader): Boolean {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            false
        } else (reader.nextInt() == 1).let {
            it
        }
    }
}
