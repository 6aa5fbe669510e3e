/*
 * Gson adapter for Int that writes null as 0 and reads null or an empty string as 0.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntegerTypeAdapter : TypeAdapter<Int?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            // A null value is written as the number 0 rather than as JSON null.
            out.value(0L)
            return
        }
        out.value(value.toInt())
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Int {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        return try {
            // nextString accepts both number and string tokens, so 42 and "42" both read as 42. An
            // input such as "4.5" fails toInt and is rethrown as JsonSyntaxException.
            val string = reader.nextString()
            if ("" == string) 0 else string.toInt()
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
