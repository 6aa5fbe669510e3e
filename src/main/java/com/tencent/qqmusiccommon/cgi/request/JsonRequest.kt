/*
 * Keeps one mutable JsonObject: put and param calls add properties to it and return the same
 * instance for chaining. The companion builds a request from an existing tree, from an object
 * serialized by the app's Gson, or from text. The constructor stores the JsonObject it is given,
 * so the caller's object and this request share every later change. A Parcel carries the object as
 * a single JSON string, and CREATOR parses that string back through fromString.
 */
package com.tencent.qqmusiccommon.cgi.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.qqmusiccommon.util.parser.GsonHelper

/**
 * The "param" object of one module request item: a JSON object built with put calls, carried
 * through a Parcel as its JSON text.
 */
class JsonRequest @JvmOverloads constructor(private val json: JsonObject = JsonObject()) : Parcelable {

    /**
     * Returns the live object, so changes made through it show up in later toString and parcel
     * output.
     */
    fun content(): JsonObject = json

    /**
     * Gson stores a null String as JSON null. A key that is already present is overwritten, not
     * duplicated.
     */
    fun put(key: String, value: String?): JsonRequest = apply { json.addProperty(key, value) }

    fun put(key: String, value: Int): JsonRequest = apply { json.addProperty(key, value) }

    fun put(key: String, value: Long): JsonRequest = apply { json.addProperty(key, value) }

    fun put(key: String, value: Double): JsonRequest = apply { json.addProperty(key, value) }

    fun put(key: String, value: Float): JsonRequest = apply { json.addProperty(key, value) }

    fun put(key: String, value: Boolean): JsonRequest = apply { json.addProperty(key, value) }

    /**
     * A null element is stored as JSON null.
     */
    fun put(key: String, value: JsonElement?): JsonRequest = apply { json.add(key, value) }

    /**
     * Adds the other request's object itself, so later puts on value also appear under key here.
     */
    fun put(key: String, value: JsonRequest): JsonRequest = apply { json.add(key, value.json) }

    /**
     * The param overloads only forward to put with the same value type.
     */
    fun param(key: String, value: String?): JsonRequest = put(key, value)

    fun param(key: String, value: Int): JsonRequest = put(key, value)

    fun param(key: String, value: Long): JsonRequest = put(key, value)

    fun param(key: String, value: Boolean): JsonRequest = put(key, value)

    /**
     * Each list becomes a JSON array in list order; an empty list gives [].
     */
    fun putIntList(key: String, values: List<Int>): JsonRequest =
        put(key, JsonArray().apply { values.forEach { add(it) } })

    fun putLongList(key: String, values: List<Long>): JsonRequest =
        put(key, JsonArray().apply { values.forEach { add(it) } })

    fun putStringList(key: String, values: List<String>): JsonRequest =
        put(key, JsonArray().apply { values.forEach { add(it) } })

    override fun toString(): String = json.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the JSON text is written, so the receiver gets a newly parsed object and not this
        // instance.
        dest.writeString(json.toString())
    }

    companion object {
        /** The JSON tree of [arg] as made by the app's Gson. */
        @JvmStatic
        fun fromGson(arg: Any): JsonRequest = JsonRequest(GsonHelper.toJsonObject(arg))

        @JvmStatic
        fun fromJsonObject(json: JsonObject): JsonRequest = JsonRequest(json)

        @JvmStatic
        fun fromJson(json: JsonObject): JsonRequest = JsonRequest(json)

        /** [text] as a JSON object; an empty request when it is not one. */
        @JvmStatic
        fun fromString(text: String?): JsonRequest = JsonRequest(
            try {
                // Null text is parsed as empty. Text whose root is not an object, such as an array
                // or a bare number, yields an empty object, and malformed text is caught below
                // with the same result.
                JsonParser.parseString(text.orEmpty()).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            } catch (e: Exception) {
                JsonObject()
            }
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<JsonRequest> {
            // A null string read back becomes an empty request through fromString.
            override fun createFromParcel(source: Parcel): JsonRequest = fromString(source.readString())

            override fun newArray(size: Int): Array<JsonRequest?> = arrayOfNulls(size)
        }
    }
}
