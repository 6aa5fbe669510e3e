/*
 * Factory for ValidatedLazy: create passes its three arguments straight to the constructor, and
 * create$default fills in an omitted validator before delegating to create.
 */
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

    public static ValidatedLazy create$default(Object defaultValue, Function1 validator, Function0 initializer, int mask, Object marker) {
        // Bit 2 of mask marks the validator as omitted; it then becomes null, so ValidatedLazy
        // keeps whatever the initializer returns without any check.
        if ((mask & 2) != 0) {
            validator = null;
        }
        return create(defaultValue, validator, initializer);
    }
}
