/*
 * Turns a response body of JSON bytes into a ModuleResp. The top-level keys code, ts and start_ts
 * fill the response's own fields, and every other key is read as a module item with its own code
 * and data. The converter supplies the parcelable and serializer given to each item. Returns null
 * when the bytes don't decode to a JSON object.
 */
package com.tencent.qqmusiccommon.cgi.response.parser

import com.tencent.qqmusicplayerprocess.network.NetworkConfig
import android.text.TextUtils
import com.google.gson.JsonObject
import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import app.logging.Logger

/**
 * 将 json 转换为请求结果的工具类。示例数据结构如下：
 * {"code": 0, "ts": 1234000, "start_ts": 1234, "data_xx": {}}
 * 对应生成一个相关的 ModuleResp
 */
object JsonRespParser {
    private const val TAG = "JsonRespParser"

    fun parse(byteData: ByteArray, converter: WelveVan): ModuleResp? {
        val json = parseByteArray(byteData) ?: run {
            Logger.info(TAG, "[parse] safeToJsonObj fail")
            return null
        }

        return ModuleResp.create().apply {
            // Each top-level key is handled on its own, so a key whose value is not an object is
            // logged and skipped while the other modules are still parsed.
            json.entrySet().forEach { (name) ->
                parseByKey(this, name!!, json, converter)
            }
        }
    }

    /**
     * 无法解码时返回 null
     */
    private fun parseByteArray(byteData: ByteArray): JsonObject? =
        GsonHelper.parseJsonObjectBytes(byteData)

    private fun parseByKey(
        resp: ModuleResp,
        name: String,
        json: JsonObject,
        converter: WelveVan
    ) {
        if (TextUtils.isEmpty(name)) {
            return
        }
        // When GsonHelper can't read a value, code falls back to CODE_RET_NOT_FOUND_ERROR, and ts
        // and start_ts fall back to 0.
        when (name) {
            "code" -> resp.errorCode = GsonHelper.optInt(json, name, NetworkConfig.CODE_RET_NOT_FOUND_ERROR)
            "ts" -> resp.timestamp = GsonHelper.optLong(json, name, 0)
            "start_ts" -> resp.serverTime = GsonHelper.optLong(json, name, 0)
            else -> parseModuleItem(resp, name, json, converter)
        }
    }

    private fun parseModuleItem(
        resp: ModuleResp,
        name: String,
        json: JsonObject,
        converter: WelveVan
    ) {
        val itemJson = GsonHelper.optJsonObject(json, name, null)
        if (itemJson == null) {
            Logger.info(TAG, "[parseModuleItem] $name can't parse to JsonObject")
            return
        }
        val moduleItemResp = ModuleResp.ModuleItem
            .create(converter.respItemParcelable)
            .setSerializer(converter.respItemConverter)

        // The item's code has the same fallback, and jsonData may be null when data is absent,
        // with setData then receiving null.
        moduleItemResp.resultCode = GsonHelper.optInt(itemJson, "code", NetworkConfig.CODE_RET_NOT_FOUND_ERROR)
        moduleItemResp.jsonData = GsonHelper.optJsonObject(itemJson, "data", null)
        moduleItemResp.setData(moduleItemResp.jsonData)
        // Items are stored under their key, so {"code":0,"m1":{"code":0,"data":{}}} yields
        // errorCode 0 and one item named m1.
        resp.put(name, moduleItemResp)
    }
}
