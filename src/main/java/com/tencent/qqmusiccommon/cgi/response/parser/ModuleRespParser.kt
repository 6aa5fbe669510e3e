/*
 * Turns a JSON response body into a ModuleResp. The top-level keys "ts", "start_ts" and "code"
 * fill timestamp, serverTime and errorCode. Every other key is read as one module object whose
 * "code" and "data" become a ModuleItem, stored under that key and built with the parcelable type
 * and converter from the WelveVan argument.
 */
package com.tencent.qqmusiccommon.cgi.response.parser

import android.text.TextUtils
import com.google.gson.JsonObject
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import framework.logging.core.Cyclone
import welvevan.WelveVan

object ModuleRespParser {

    fun parse(bytes: ByteArray, convert: WelveVan): ModuleResp? {
        val moduleRespJson = bytes.toJsonObject()
        // Bytes that do not parse to a JSON object yield null rather than an empty ModuleResp.
        if (moduleRespJson == null) {
            Cyclone.INSTANCE.log("JsonRespParser", "[parse] safeToJsonObj fail")
            return null
        }
        val moduleResp = ModuleResp.create()
        moduleRespJson.entrySet().forEach { e ->
            val key = e.key!!
            moduleRespJson.parse(moduleResp, key, convert)
        }
        return moduleResp
    }

    private fun ByteArray.toJsonObject(): JsonObject? {
        return GsonHelper.parseJsonObjectBytes(this)
    }

    private fun JsonObject.parse(resp: ModuleResp, key: String, convert: WelveVan) {
        // An empty key is skipped, so it never reaches parseModuleItem.
        if (TextUtils.isEmpty(key)) return
        when (key) {
            "ts" -> resp.timestamp = GsonHelper.getField(this, key, 0L)
            "start_ts" -> resp.serverTime = GsonHelper.getField(this, key, 0L)
            "code" -> resp.errorCode = GsonHelper.getField(this, key, 1000008)
            else -> parseModuleItem(resp, key, convert)
        }
    }

    private fun JsonObject.parseModuleItem(resp: ModuleResp, key: String, convert: WelveVan) {
        // A key whose value is not a JSON object is logged and skipped, and the remaining modules
        // are still parsed.
        val moduleJsonObj: JsonObject? = GsonHelper.getField(this, key, null)
        if (moduleJsonObj == null) {
            Cyclone.INSTANCE.log("JsonRespParser", "[parseModuleItem] $key can't parse to JsonObject")
            return
        }
        val respItem = ModuleResp.ModuleItem.create(convert.respItemParcelable)
        respItem.setParser(convert.respItemConverter)
        // Missing fields fall back to defaults: code becomes 1000008 and data becomes null.
        respItem.resultCode = GsonHelper.getField(moduleJsonObj, "code", 1000008)
        respItem.jsonData = GsonHelper.getField(moduleJsonObj, "data", null)
        respItem.setData(respItem.jsonData)
        resp.put(key, respItem)
    }

}
