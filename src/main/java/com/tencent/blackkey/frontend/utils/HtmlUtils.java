/*
 * Turns text into a bold styled Spanned by wrapping it in a b tag for Html.fromHtml.
 */
package com.tencent.blackkey.frontend.utils;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static final Spanned fromBold(String text) {
        return Html.fromHtml("<b>" + text + "</b>");
    }
}
