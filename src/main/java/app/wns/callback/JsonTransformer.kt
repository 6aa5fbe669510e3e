package app.wns.callback

import com.google.gson.m_2
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem

/**
 * JSON处理
 *
 */
interface JsonTransformer {
    /**
     * By default it matches every module and method and returns the same request object.
     */
    fun matches(module: String, method: String): Boolean = true

    fun transform(request: m_2, item: ModuleRequestItem): m_2 = request
}
