/*
 * Gson factory that wraps Gson's built-in collection adapter so a JSON null collection reads as an
 * empty list and a null collection writes as []. The inner CollectionTypeAdapterFactory is built
 * once, from the ConstructorConstructor of the first Gson instance seen, read by reflection. It is
 * reused for later Gson instances. Types the collection factory declines get null, so Gson moves
 * on to its other factories.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.bind.CollectionTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class NullSafeListAdapter(private val delegate: TypeAdapter<Any?>) : TypeAdapter<Any?>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        if (value == null) {
            // Writes an empty array instead of JSON null.
            out.beginArray()
            out.endArray()
        } else {
            delegate.write(out, value)
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            // Returns a read-only empty List, whatever collection type was declared.
            return emptyList<Any>()
        }
        return delegate.read(reader)
    }

    companion object {
        private val lock = Any()
        // Gson's private field holding its ConstructorConstructor
        private val constructorsField = Gson::class.java.getDeclaredField("constructorConstructor").apply {
            isAccessible = true
        }

        private var cachedFactory: CollectionTypeAdapterFactory? = null

        val factory: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
                synchronized(lock) {
                    // The lock makes sure only one factory is built. Later Gson instances reuse
                    // the one built for the first.
                    if (cachedFactory == null) {
                        val constructors = constructorsField[gson] as ConstructorConstructor
                        cachedFactory = CollectionTypeAdapterFactory(constructors)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val delegate = cachedFactory!!.create(gson, typeToken) as TypeAdapter<Any?>? ?: return null
                @Suppress("UNCHECKED_CAST")
                return NullSafeListAdapter(delegate) as TypeAdapter<T>
            }
        }
    }
}
