/*
 * Builds LazyString instances; create$default puts a fixed default tag in place of the tag
 * argument when bit 1 of mask is set, then calls create with the initializer unchanged.
 */
package com.tencent.blackkey.common.utils.cache;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyStringKt {
    @NotNull
    public static final LazyString create(@NotNull String tag, @NotNull Function0<String> initializer) {
        return new LazyString(tag, initializer);
    }

    public static LazyString create$default(String tag, Function0 initializer, int mask, Object marker) {
        if ((mask & 1) != 0) {
            tag = "";
        }
        return create(tag, initializer);
    }
}
