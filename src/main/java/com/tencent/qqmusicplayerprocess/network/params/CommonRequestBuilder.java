package com.tencent.qqmusicplayerprocess.network.params;

import java.util.Map;

public class CommonRequestBuilder {
    /**
     * Merges map into the common params and wraps them as XML, with str added raw after them.
     */
    public static String buildRequestXml(String str, Map<String, String> map) {
        return XmlBuilder.buildXml(str, CommonParamPacker.getInstance().mergeParams(map));
    }
}
