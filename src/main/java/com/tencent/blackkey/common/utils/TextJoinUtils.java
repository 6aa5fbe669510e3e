package com.tencent.blackkey.common.utils;

import android.text.TextUtils;

import kotlin.jvm.JvmOverloads;

public final class TextJoinUtils {

    /**
     * This function joined up the text with non empty
     *
     * @param text1     text1
     * @param text2     text2
     * @param delimiter delimiter
     * @return joined text
     */
    @JvmOverloads
    public static final String joinNonEmpty(String text1, String text2, String delimiter) {
        boolean isEmpty = TextUtils.isEmpty(text1);
        boolean isEmpty2 = TextUtils.isEmpty(text2);
        if (isEmpty && isEmpty2) {
            return "";
        } else {
            return (!isEmpty ? !isEmpty2 ? text1 + delimiter + text2 : text1 : text2);
        }
    }

    public static final String wrapIfNotEmpty(String text, String prefix, String suffix) {
        return (!TextUtils.isEmpty(text)) ? prefix + text + suffix : (text != null) ? text : "";
    }
}
