package com.tencent.blackkey.common.utils.cache;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyStringKt {
    @NotNull
    public static final LazyString create(@NotNull String tag, @NotNull Function0<String> function0) {
        return new LazyString(tag, function0);
    }

    /**
     * Default-argument bridge: bit 0 of the mask marks the tag as omitted, so a default replaces
     * it.
     */
    public static LazyString create$default(String str, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "";
        }
        return create(str, function0);
    }
}
