/*
 * Holds a value through a WeakReference, with getValue and setValue shaped for Kotlin property
 * delegation; the owner and property arguments are ignored.
 */
package com.tencent.blackkey.common.utils;

import java.lang.ref.WeakReference;

import kotlin.reflect.KProperty;

public final class WeakReferenceDelegate<T> {
    private WeakReference<T> reference;

    public WeakReferenceDelegate(T obj) {
        reference = new WeakReference<>(obj);
    }

    public final T getValue(Object obj, KProperty<?> property) {
        WeakReference<T> weakReference = this.reference;
        return weakReference != null ? weakReference.get() : null;
    }

    public final void setValue(Object obj, KProperty<?> property, T value) {
        reference = new WeakReference<>(value);
    }

    /**
     * Leaves the reference null, so getValue returns null until setValue is called.
     */
    public WeakReferenceDelegate() {
    }
}
