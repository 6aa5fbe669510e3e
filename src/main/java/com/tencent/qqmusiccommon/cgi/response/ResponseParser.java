package com.tencent.qqmusiccommon.cgi.response;

import app.cyclone.Cyclone2;
import welvevan.WelveVan;

public class ResponseParser {
    public static ModuleResp parse(byte[] bArr, WelveVan welveVan) {
        if (bArr != null) {
            return welveVan.respConverter.convert(bArr, welveVan);
        }
        Cyclone2.defaultInstance.log("", "[safeToJsonObj] data is empty");
        return null;
    }
}
