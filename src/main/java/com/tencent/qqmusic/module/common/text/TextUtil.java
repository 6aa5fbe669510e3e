package com.tencent.qqmusic.module.common.text;

import java.util.Locale;

/**
 * Text helpers of the common module.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * True when text holds part, whatever the case; false when either is null.
     */
    public static boolean containsIgnoreCase(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }
}
