package com.tencent.qqmusicplayerprocess.network.params;

import java.util.Map;

public class CommonRequestBuilder {
    /**
     * Merges map into the common params and wraps them as XML, with xml added raw after them.
     */
    public static String buildRequestXml(String xml, Map<String, String> map) {
        return XmlBuilder.buildXml(xml, CommonParamPacker.getInstance().mergeParams(map));
    }
}
