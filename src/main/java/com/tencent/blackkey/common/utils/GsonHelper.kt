package com.tencent.blackkey.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.tencent.blackkey.backend.adapters.gson.DefaultGsonBuilder
import com.tencent.blackkey.component.logger.L
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

object GsonHelper {

    /**
     * Set by init(). Any access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var gson: Gson

    /**
     * builds the shared gson instance, optionally letting the caller adjust the builder first.
     */
    @JvmStatic
    fun init(
        preloadAdapter: (GsonBuilder.() -> Unit)? = null
    ) {
        val gsonBuilder = DefaultGsonBuilder.createBuilder()
        // Both branches call create() on the same builder. The lambda, when given, only adjusts
        // the builder first.
        gson = preloadAdapter?.also { it.invoke(gsonBuilder) }
            ?.run { gsonBuilder.create() }
            ?: gsonBuilder.create()
    }

    /**
     * will always get the same gson instance.
     */
    @JvmStatic
    fun getGson(): Gson = gson

    /**
     * @throws JsonSyntaxException if a json parsing error raised.
     */
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> fromJson(json: String, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }

    /**
     * a helper implementation of [fromJson].
     *
     * @throws JsonSyntaxException if a json parsing error raised.
     */
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> fromJson(dataInByteArray: ByteArray, clazz: Class<T>): T {
        // The bytes are decoded with the default charset of the runtime.
        return gson.fromJson(InputStreamReader(ByteArrayInputStream(dataInByteArray)), clazz)
    }

    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> fromJson(json: JsonElement, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }

    @JvmStatic
    fun toJson(it: Any?): String {
        return gson.toJson(it)
    }

    @JvmStatic
    fun toJson(it: JsonElement): String {
        return gson.toJson(it)
    }

    /**
     * a helper to deal with nullable string.
     *
     * use strict deserialize to deal with the case that element of key exists.
     */
    @JvmStatic
    fun getString(
        jObj: JsonObject?,
        key: String,
        default: String
    ): String = getPrimitive(jObj, key, default, object : PrimitiveValueConverter<String> {
        // Only JSON strings are accepted, so a number under the key gives the default.
        override fun accepts(value: JsonPrimitive): Boolean {
            return value.isString
        }

        override fun convert(value: JsonPrimitive): String {
            return value.asString
        }
    })

    /**
     * a helper to deal with nullable int.
     *
     * use strict deserialize to deal with the case that element of key exists.
     */
    @JvmStatic
    fun getInt(
        jObj: JsonObject?,
        key: String,
        default: Int
    ): Int = getPrimitive(jObj, key, default, object : PrimitiveValueConverter<Int> {
        override fun accepts(value: JsonPrimitive): Boolean {
            // Numeric strings such as "12" are accepted. A string like "abc" makes convert throw,
            // and the default is returned.
            return value.isNumber || value.isString
        }

        override fun convert(value: JsonPrimitive): Int {
            return value.asInt
        }
    })

    /**
     * a helper to deal with nullable double.
     *
     * use strict deserialize to deal with the case that element of key exists.
     */
    @JvmStatic
    fun getDouble(
        jObj: JsonObject?,
        key: String,
        default: Double
    ): Double = getPrimitive(jObj, key, default, object : PrimitiveValueConverter<Double> {
        override fun accepts(value: JsonPrimitive): Boolean {
            return value.isNumber || value.isString
        }

        override fun convert(value: JsonPrimitive): Double {
            return value.asDouble
        }
    })

    /**
     * Returns the default when jObj is null, the key is missing, the value is JSON null or not a
     * primitive, the converter rejects it, or conversion throws.
     */
    private fun <T> getPrimitive(
        jObj: JsonObject?,
        key: String,
        default: T,
        converter: PrimitiveValueConverter<T>
    ): T {
        var ret = default
        if (jObj != null && jObj.has(key)) {
            val v = getValue<JsonPrimitive?>(
                jObj = jObj,
                key = key,
                default = null,
                converter = JsonPrimitiveConverter()
            )
            if (v != null && converter.accepts(v)) {
                try {
                    ret = converter.convert(v)
                }
                catch (e: Exception) {
                    L.error("GsonHelper", "[getPrimitive] failed to map value: $v")
                }
            }
        }
        return ret
    }

    /**
     * Unlike getPrimitive, an exception thrown by convert propagates to the caller.
     */
    @JvmStatic
    fun <T> getValue(jObj: JsonObject?, key: String, default: T, converter: JsonValueConverter<T>): T {
        var ret = default
        if (jObj != null && jObj.has(key)) {
            val v = jObj.get(key)
            if (v != null && converter.accepts(v)) {
                ret = converter.convert(v)
            }
        }
        return ret
    }

    /**
     * accepts is always checked before convert, so convert may rely on it having returned true.
     */
    interface ValueConverter<out T, in K> {
        fun convert(value: K): T
        fun accepts(value: K): Boolean
    }

    private interface PrimitiveValueConverter<out T> : ValueConverter<T, JsonPrimitive>

    interface JsonValueConverter<out T> : ValueConverter<T, JsonElement>

    private class JsonPrimitiveConverter : JsonValueConverter<JsonPrimitive> {
        override fun accepts(value: JsonElement): Boolean {
            return value.isJsonPrimitive
        }

        override fun convert(value: JsonElement): JsonPrimitive {
            return value.asJsonPrimitive
        }
    }
}
