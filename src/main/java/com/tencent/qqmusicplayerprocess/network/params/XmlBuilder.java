package com.tencent.qqmusicplayerprocess.network.params;

import android.text.TextUtils;

import java.util.Map;

public class XmlBuilder {
    /**
     * Keys and values are written as is, with no escaping. For example, {"a":"1"} with an empty
     * str gives the XML declaration, then <root><a>1</a></root>. A non-empty str goes just before
     * </root>.
     */
    public static String buildXml(String str, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        appendOpenTag(sb, "root");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            appendElement(sb, entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        appendCloseTag(sb, "root");
        return sb.toString();
    }

    private static void appendOpenTag(StringBuilder sb, String str) {
        sb.append("<");
        sb.append(str);
        sb.append(">");
    }

    private static void appendCloseTag(StringBuilder sb, String str) {
        sb.append("</");
        sb.append(str);
        sb.append(">");
    }

    private static void appendElement(StringBuilder sb, String str, String str2) {
        sb.append("<");
        sb.append(str);
        sb.append(">");
        sb.append(str2);
        sb.append("</");
        sb.append(str);
        sb.append(">");
    }
}
