package com.tencent.qqmusicplayerprocess.network.params;

import android.text.TextUtils;

import java.util.Map;

public class XmlBuilder {
    /**
     * Keys and values are written as is, with no escaping. For example, {"a":"1"} with an empty
     * xml gives the XML declaration, then <root><a>1</a></root>. A non-empty xml goes just before
     * </root>.
     */
    public static String buildXml(String xml, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        appendOpenTag(sb, "root");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            appendElement(sb, entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(xml)) {
            sb.append(xml);
        }
        appendCloseTag(sb, "root");
        return sb.toString();
    }

    private static void appendOpenTag(StringBuilder sb, String tag) {
        sb.append("<");
        sb.append(tag);
        sb.append(">");
    }

    private static void appendCloseTag(StringBuilder sb, String tag) {
        sb.append("</");
        sb.append(tag);
        sb.append(">");
    }

    private static void appendElement(StringBuilder sb, String tag, String value) {
        sb.append("<");
        sb.append(tag);
        sb.append(">");
        sb.append(value);
        sb.append("</");
        sb.append(tag);
        sb.append(">");
    }
}
