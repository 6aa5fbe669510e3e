/*
 * Property delegate that holds its value only through a WeakReference, so the stored object can be
 * garbage collected, after which reads return null.
 */
package com.tencent.blackkey.common.utils.cache;

import java.lang.ref.WeakReference;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WeakProperty<T> {
    private WeakReference<T> reference;

    @Nullable
    public final T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        // Null before the first setValue, and also null once the referent has been collected.
        WeakReference<T> it = this.reference;
        if (it != null) {
            return it.get();
        }
        return null;
    }

    public final void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
        // Each set replaces the reference, and storing null makes later reads return null.
        this.reference = new WeakReference<>(value);
    }
}
