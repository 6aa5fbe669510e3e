/*
 * Looks up one module/method item in a parsed module response and turns it into a typed object or
 * a raw JsonObject. It returns null instead of throwing when the response, item, result code, data
 * or serializer is missing. It also builds the "module.method" key that the request side uses.
 */
package com.tencent.qqmusiccommon.cgi.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

/**
 * About Module Request data.
 */
public final class ModuleRequestHelper {

    @Nullable
    public static <T> T getAndParse(@Nullable CommonResponse commonResp, String module, String method, Class<T> clz) {
        // A null response or a null module payload short-circuits to null before the item lookup.
        return commonResp == null || commonResp.module == null ? null
                : getAndParse(commonResp.module, module, method, clz);
    }

    /**
     * Unlike getAndParse, this does not check resultCode, so a failed item whose data is a
     * JsonObject is still returned.
     */
    @Deprecated
    public static JsonObject getData(ModuleResp moduleResponse, String module, String method) {
        // Returns null when the item is missing or its data is not a JsonObject.
        ModuleResp.ModuleItem resp = moduleResponse.getItem(module, method);
        if (resp == null) {
            return null;
        }
        Object data = resp.getData();
        if (!(data instanceof JsonObject)) {
            return null;
        }
        return (JsonObject)data;
    }

    public static String getRequestKey(String module, String method) {
        // Example: module "a" and method "b" give "a.b"; a null part becomes the text "null".
        return module + "." + method;
    }

    public static boolean itemSuccess(@Nullable ModuleResp.ModuleItem resp) {
        // Success needs all three: an item, resultCode 0 and non-null data.
        return resp != null && resp.resultCode == 0 && resp.getData() != null;
    }

    @Nullable
    public static <T> T getAndParse(@NonNull ModuleResp moduleResponse, String module, String method, Class<T> clz) {
        ModuleResp.ModuleItem resp = moduleResponse.getItem(module, method);
        if (!itemSuccess(resp)) {
            return null;
        }
        // Each item carries its own serializer, so parsing uses whatever converter the response
        // attached to that item.
        AnyItemConverter converter = resp.getSerializer();
        if (converter == null) {
            return null;
        }
        return converter.parse(resp.getData(), clz);
    }
}
