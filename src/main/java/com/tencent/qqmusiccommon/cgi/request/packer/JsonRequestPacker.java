/*
 * Builds the byte body of a module request as one JSON object. Its "comm" member holds the common
 * parameter map as string properties. Each request args entry adds a member under its own key,
 * holding the item's module, method and param. Common params are written first, so a module entry
 * keyed "comm" would replace that block.
 */
package com.tencent.qqmusiccommon.cgi.request.packer;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.tencent.qqmusiccommon.cgi.request.JsonRequest;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;

import java.util.Map;

public class JsonRequestPacker {
    @NonNull
    public static byte[] pack(@NonNull ModuleRequestArgs args, @NonNull Map<String, String> commonParams) {
        JsonObject root = new JsonObject();
        packCommonParams(root, commonParams);
        packModuleRequest(root, args);
        // The JSON text is turned into bytes with the platform default charset.
        return GsonHelper.toJsonString(root).getBytes();
    }

    private static void packCommonParams(@NonNull JsonObject jsonObject,
            @NonNull Map<String, String> commonParams) {
        JsonObject comm = new JsonObject();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            comm.addProperty(entry.getKey(), entry.getValue());
        }
        jsonObject.add("comm", comm);
    }

    private static void packModuleRequest(@NonNull JsonObject jsonObject, @NonNull ModuleRequestArgs args) {
        for (Map.Entry<String, ModuleRequestItem> entry : args.map().entrySet()) {
            JsonObject itemObj = new JsonObject();
            ModuleRequestItem item = entry.getValue();
            itemObj.addProperty("module", item.module);
            itemObj.addProperty("method", item.method);
            // Every param is cast to JsonRequest, so a param of any other type throws
            // ClassCastException and aborts the whole pack.
            itemObj.add("param", ((JsonRequest)item.param).content());
            jsonObject.add(entry.getKey(), itemObj);
        }
    }
}
