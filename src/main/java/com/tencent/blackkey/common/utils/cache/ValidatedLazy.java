/*
 * Read-only property delegate that runs an initializer on demand and keeps the result only once an
 * optional validator accepts it. Until a value is kept, every read retries the initializer and
 * falls back to a fixed default.
 */
package com.tencent.blackkey.common.utils.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValidatedLazy<T> implements ReadOnlyProperty<Object, T> {
    /**
     * Stays null until a non-null value is accepted, and null here is what makes getValue run the
     * initializer again.
     */
    private T cachedValue;
    @NotNull
    private final T defaultValue;
    @Nullable
    private final Function1<T, Boolean> validator;
    @NotNull
    private final Function0<T> initializer;

    public ValidatedLazy(@NotNull T defaultValue, @Nullable Function1<? super T, Boolean> validator, @NotNull Function0<? extends T> initializer) {
        this.defaultValue = defaultValue;
        this.validator = (Function1<T, Boolean>) validator;
        this.initializer = (Function0<T>) initializer;
    }

    @Override
    public synchronized T getValue(Object thisRef, KProperty<?> property) {
        if (cachedValue != null) {
            return cachedValue;
        }
        try {
            T v = initializer.invoke();
            if (validator == null) {
                cachedValue = v;
                return v;
            } else if (validator.invoke(v)) {
                cachedValue = v;
                return v;
            }
            // A rejected value is not cached, so the next read calls the initializer again; for
            // example, a validator that rejects empty strings keeps yielding the default until the
            // initializer returns a non-empty one.
            return defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }
}
