/*
 * Converts one JSON response item into an instance of the requested class through GsonHelper.
 */
package com.tencent.qqmusiccommon.cgi.converter.json

import com.google.gson.JsonObject
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class JsonResponseItemConverter : AnyItemConverter {
    override fun <R> parse(data: Any, classOfR: Class<R>): R? {
        // Items that are not a Gson JsonObject, such as arrays or primitives, return null without
        // any attempt at conversion.
        if (data !is JsonObject) {
            return null
        }
        return GsonHelper.safeFromJsonElement(data, classOfR)
    }
}
