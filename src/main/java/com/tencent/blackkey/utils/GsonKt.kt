/*
 * Holds lazily built shared Gson helpers and JsonObject readers that tolerate bad input. prettify
 * parses a JSON string and writes it back out with the pretty-printing Gson, and returns the input
 * unchanged if parsing fails. Each opt reader catches any throwable caused by a missing key, a
 * JSON null or a mismatched type, and returns the caller's fallback instead.
 */
package com.tencent.blackkey.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.blackkey.utils.gson.HashMapTypeAdapterFactory

val jsonParser by lazy {
    JsonParser()
}

/**
 * This Gson also consults HashMapTypeAdapterFactory when it picks type adapters.
 */
val hashMapWorkaroundGson by lazy {
    GsonBuilder().apply {
        registerTypeAdapterFactory(HashMapTypeAdapterFactory())
    }.create()
}

val prettifyGson by lazy {
    GsonBuilder().apply {
        setPrettyPrinting()
    }.create()
}

fun String.prettify(): String {
    return try {
        prettifyGson.toJson(jsonParser.parse(this))
    } catch (t: Throwable) {
        this
    }
}

/**
 * A missing key makes get return null, so asDouble throws and the fallback is returned; a
 * non-numeric string throws NumberFormatException and leads to the same result.
 */
fun JsonObject.optDouble(key: String, fallback: Double = 0.0) =
        try {
            get(key).asDouble
        } catch (t: Throwable) {
            fallback
        }

fun JsonObject.optFloat(key: String, fallback: Float = 0f) =
        try {
            get(key).asFloat
        } catch (t: Throwable) {
            fallback
        }

fun JsonObject.optInt(key: String, fallback: Int = 0) =
        try {
            get(key).asInt
        } catch (t: Throwable) {
            fallback
        }

/**
 * A missing key returns fallback, and a non-array value throws and is caught, also giving fallback.
 */
fun JsonObject.optJsonArray(key: String, fallback: JsonArray? = null) =
        try {
            getAsJsonArray(key) ?: fallback
        } catch (t: Throwable) {
            fallback
        }

fun JsonObject.optJsonObject(key: String, fallback: JsonObject? = null) =
        try {
            getAsJsonObject(key) ?: fallback
        } catch (t: Throwable) {
            fallback
        }

fun JsonObject.optLong(key: String, fallback: Long = 0) =
        try {
            get(key).asLong
        } catch (t: Throwable) {
            fallback
        }

/**
 * A number is converted too: {"n": 5} read with key n yields "5".
 */
fun JsonObject.optString(key: String, fallback: String = ""): String =
        try {
            get(key).asString
        } catch (t: Throwable) {
            fallback
        }
