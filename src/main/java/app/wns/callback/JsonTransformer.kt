/*
 * By default every module and method pair matches, and transform returns the same request object
 * unchanged, so an implementer overrides one or both methods.
 */
package app.wns.callback

import com.google.gson.JsonObject
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem

/**
 * JSON处理
 *
 */
interface JsonTransformer {
    fun matches(module: String, method: String): Boolean = true

    fun transform(request: JsonObject, item: ModuleRequestItem): JsonObject = request
}
