/*
 * Turns any JSON element into its JSON text, so a String field using this deserializer keeps the
 * raw JSON instead of a parsed value.
 */
package com.tencent.blackkey.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * JsonElement 反序列化 String
 */
class KeepJsonStringDeserializer : JsonDeserializer<String> {
    /**
     * A JSON string primitive comes back with its surrounding quotes, because toString serializes
     * the element.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String = json.toString()
}
