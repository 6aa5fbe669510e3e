/*
 * Holds lazily created shared JSON helpers: a parser, a pretty-printing Gson and a Gson with a
 * custom HashMap type adapter factory. It also adds JsonObject accessors that catch every
 * Throwable instead of failing.
 */
@file:JvmName("GsonKt")

package com.tencent.blackkey.migration

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.blackkey.utils.gson.HashMapTypeAdapterFactory

val jsonParser by lazy {
    JsonParser()
}

val prettifyGson by lazy {
    GsonBuilder().setPrettyPrinting().create()
}

val hashMapWorkaroundGson by lazy {
    GsonBuilder().registerTypeAdapterFactory(HashMapTypeAdapterFactory()).create()
}

/**
 * A missing key, a JSON null or a value that can't convert throws and yields the fallback; e.g.
 * getString("b") on {"a":1} returns the fallback, and getInt on a non-numeric string returns 0.
 */
fun JsonObject.getString(key: String, fallback: String = ""): String {
    return try {
        get(key).asString
    } catch (t: Throwable) {
        fallback
    }
}

fun JsonObject.getInt(key: String, fallback: Int = 0): Int {
    return try {
        get(key).asInt
    } catch (t: Throwable) {
        fallback
    }
}

fun JsonObject.getLong(key: String, fallback: Long = 0): Long {
    return try {
        get(key).asLong
    } catch (t: Throwable) {
        fallback
    }
}

fun JsonObject.getJsonElement(key: String, fallback: JsonArray? = null): JsonArray? {
    return try {
        getAsJsonArray(key)
    } catch (t: Throwable) {
        null
    }
}

fun JsonObject.getJsonObject(key: String, fallback: JsonObject? = null): JsonObject? {
    return try {
        getAsJsonObject(key)
    } catch (t: Throwable) {
        null
    }
}

/**
 * Text that does not parse as JSON is returned unchanged.
 */
fun String.toPrettyJson(): String {
    return try {
        prettifyGson.toJson(jsonParser.parse(this))
    } catch (t: Throwable) {
        this
    }
}
