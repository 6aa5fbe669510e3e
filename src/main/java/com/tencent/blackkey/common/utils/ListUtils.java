/*
 * Replaces a list's contents by clearing it, then adding every element of the other list.
 */
package com.tencent.blackkey.common.utils;

import java.util.List;

public final class ListUtils {

    public static final <T> void replaceContents(List<T> list, List<? extends T> toReplace) {
        list.clear();
        list.addAll(toReplace);
    }
}
