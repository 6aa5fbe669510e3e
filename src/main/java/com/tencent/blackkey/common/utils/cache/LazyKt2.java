package com.tencent.blackkey.common.utils.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LazyKt2 {
    @NotNull
    public static final <T> ValidatedLazy<T> create(@NotNull T defaultValue, @Nullable Function1<? super T, Boolean> validator, @NotNull Function0<? extends T> initializer) {
        return new ValidatedLazy<>(defaultValue, validator, initializer);
    }

    /**
     * Bit 1 of the mask marks the validator as omitted. A null validator caches the first
     * initializer result without checking it.
     */
    public static ValidatedLazy create$default(Object obj, Function1 function1, Function0 function0, int i, Object obj2) {
        if ((i & 2) != 0) {
            function1 = null;
        }
        return create(obj, function1, function0);
    }
}
