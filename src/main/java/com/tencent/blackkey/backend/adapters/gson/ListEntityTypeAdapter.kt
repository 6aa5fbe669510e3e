/*
 * Deserializes ListEntity by reading `total`, `title` and `list` by hand, converting each list
 * element to the declared generic item type. Any missing piece yields an empty entity.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListEntityTypeAdapter : JsonDeserializer<ListEntity<*>> {
    @Throws(JsonParseException::class)
    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): ListEntity<*> {
        if (element.isJsonNull) {
            return ListEntity<Any>(title = "")
        }
        val obj = element.asJsonObject
        // A missing or null total yields an empty entity, even when a list is present.
        val total = obj["total"]?.takeUnless { it.isJsonNull }?.asInt
        return if (total != null) {
            val title = obj["title"]?.takeUnless { it.isJsonNull }?.asString
            // Requires a parameterized type. A raw ListEntity type fails this cast with
            // ClassCastException.
            val param = (type as ParameterizedType).actualTypeArguments[0]
            val array = obj["list"]?.takeUnless { it.isJsonNull }?.asJsonArray
            // Each element is converted through the context to the item type. For example,
            // {"total":2,"list":[a,b],"title":null} gives total 2, two items and title "".
            val list = array?.map { context.deserialize<Any>(it, param) }
            if (list != null) {
                ListEntity(total, list, title ?: "")
            } else {
                ListEntity<Any>(title = "")
            }
        } else {
            ListEntity<Any>(title = "")
        }
    }
}
