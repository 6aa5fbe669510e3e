package com.tencent.blackkey.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON object into a HashMap (nested objects and arrays too) keeping whole numbers whole:
 * Gson's own map reading makes every number a Double, so 1 would come back as 1.0. A whole number
 * that fits an Int is an Int, else a Long; other numbers are Doubles. Writing is Gson's own.
 */
class HashMapTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!Map::class.java.isAssignableFrom(type.rawType) || !type.rawType.isAssignableFrom(HashMap::class.java)) {
            return null
        }
        val delegate = gson.getDelegateAdapter(this, type)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T = readValue(reader) as T
        }
    }

    private fun readValue(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> HashMap<String, Any?>().also { map ->
            reader.beginObject()
            while (reader.hasNext()) {
                map[reader.nextName()] = readValue(reader)
            }
            reader.endObject()
        }
        JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().also { list ->
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(readValue(reader))
            }
            reader.endArray()
        }
        JsonToken.NUMBER -> {
            val text = reader.nextString()
            text.toIntOrNull() ?: text.toLongOrNull() ?: text.toDouble()
        }
        JsonToken.STRING -> reader.nextString()
        JsonToken.BOOLEAN -> reader.nextBoolean()
        else -> reader.nextNull().let { null }
    }
}
