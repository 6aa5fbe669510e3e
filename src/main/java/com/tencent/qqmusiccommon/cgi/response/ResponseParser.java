/*
 * Converts raw response bytes into a ModuleResp using the respConverter of the given WelveVan, and
 * passes that same WelveVan on to the converter.
 */
package com.tencent.qqmusiccommon.cgi.response;

import app.cyclone.Cyclone2;
import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan;

public class ResponseParser {
    public static ModuleResp parse(byte[] data, WelveVan welveVan) {
        if (data != null) {
            return welveVan.respConverter.parse(data, welveVan);
        }
        // Null data is logged and answered with null instead of an exception, so callers must
        // check the result.
        Cyclone2.defaultInstance.logInfo("", "[safeToJsonObj] data is empty");
        return null;
    }
}
