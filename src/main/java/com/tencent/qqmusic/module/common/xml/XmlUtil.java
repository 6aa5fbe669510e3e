/*
 * Replaces the five characters that carry meaning in XML with their entity references and copies
 * every other character unchanged, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
 */
package com.tencent.qqmusic.module.common.xml;

/**
 * Escapes text for an XML element or attribute value.
 */
public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * null stays null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        // Sized to the input length as a starting point; the builder grows when entities lengthen
        // the text.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
