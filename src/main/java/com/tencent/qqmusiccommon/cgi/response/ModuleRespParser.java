/*
 * Turns a network response into a ModuleResp in two steps. The CommonResponse overload reduces the
 * response to its body bytes. The byte overload hands them to the converter's respConverter. A
 * missing response, a non-success status code or null bytes is logged and yields null.
 */
package com.tencent.qqmusiccommon.cgi.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.Network;

import app.logging.Logger;

public class ModuleRespParser {
    private static final String TAG = "ModuleRequest#ModuleRespParser";

    @Nullable
    public static ModuleResp parse(@Nullable CommonResponse commonResp,
            @NonNull WelveVan converter) {
        // A null CommonResponse or a failed status code becomes null bytes here, which the byte
        // overload then logs and returns as null.
        return parse(parseCommonResp(commonResp), converter);
    }

    @Nullable
    private static byte[] parseCommonResp(@Nullable CommonResponse commonResp) {
        byte[] data = null;
        if (commonResp == null) {
            Logger.info(TAG, "[safeToJsonObj] commonResponse is null");
        } else if (!Network.requestSuccess(commonResp.getStatusCode())) {
            Logger.info(TAG, "[safeToJsonObj] statusCode error");
        } else {
            data = commonResp.getBody();
        }
        return data;
    }

    @Nullable
    public static ModuleResp parse(@Nullable byte[] data,
            @NonNull WelveVan converter) {
        ModuleResp moduleResp = null;
        if (data == null) {
            Logger.info(TAG, "[safeToJsonObj] data is empty");
        } else {
            // The converter passes itself along, so its respConverter can use the rest of its
            // configuration.
            moduleResp = converter.respConverter.parse(data, converter);
        }
        return moduleResp;
    }
}
