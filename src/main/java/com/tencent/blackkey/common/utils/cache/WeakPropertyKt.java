/*
 * Returns a new, empty WeakProperty whose reads give null until a value is set.
 */
package com.tencent.blackkey.common.utils.cache;

import org.jetbrains.annotations.NotNull;

public final class WeakPropertyKt {
    @NotNull
    public static final <T> WeakProperty<T> create() {
        return new WeakProperty<>();
    }
}
