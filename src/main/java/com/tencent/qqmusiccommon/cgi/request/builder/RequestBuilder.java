/*
 * Serializes a batch of module requests into one JSON body and returns it as bytes. toBytes builds
 * a root object, addComm puts the shared string parameters under "comm", and addModules adds one
 * entry per request key holding that request's module, method and param object. The result is the
 * Gson text of that root, encoded with String.getBytes.
 */
package com.tencent.qqmusiccommon.cgi.request.builder;

import com.google.gson.JsonObject;
import com.tencent.qqmusiccommon.cgi.request.JsonRequest;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;

import core.app.base.request.params.ParamFiller;

import java.util.Map;

public class RequestBuilder {
    public static byte[] toBytes(ModuleRequestArgs moduleRequestArgs, Map<String, String> map) {
        JsonObject jsonObject = new JsonObject();
        // "comm" is added before the modules, and JsonObject.add replaces a member with the same
        // name, so a request key equal to "comm" would overwrite it.
        addComm(jsonObject, map);
        addModules(jsonObject, moduleRequestArgs);
        return GsonHelper.toJsonString(jsonObject).getBytes();
    }

    private static void addComm(JsonObject jsonObject, Map<String, String> map) {
        JsonObject jsonObject2 = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each map entry becomes one string property; an empty map still yields an empty
            // "comm" object.
            jsonObject2.addProperty((String) entry.getKey(), (String) entry.getValue());
        }
        jsonObject.add("comm", jsonObject2);
    }

    private static void addModules(JsonObject jsonObject, ModuleRequestArgs moduleRequestArgs) {
        for (Map.Entry<String, ModuleRequestItem> entry : moduleRequestArgs.getRequests().entrySet()) {
            JsonObject jsonObject2 = new JsonObject();
            ModuleRequestItem moduleRequestItem = (ModuleRequestItem) entry.getValue();
            jsonObject2.addProperty("module", moduleRequestItem.moduleName);
            jsonObject2.addProperty("method", moduleRequestItem.methodName);
            // The cast requires every item's request to be a JsonRequest, or a ClassCastException
            // ends the build. The params object and the item then go to ParamFiller.fill before
            // the params are attached.
            JsonObject params = ((JsonRequest) moduleRequestItem.request).toJson();
            ParamFiller.fill(params, moduleRequestItem);
            jsonObject2.add("param", params);
            // Example: key "a" with module "m" and method "f" gives
            // "a":{"module":"m","method":"f","param":{...}} beside "comm".
            jsonObject.add((String) entry.getKey(), jsonObject2);
        }
    }
}
