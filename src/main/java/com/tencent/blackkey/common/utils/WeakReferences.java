/*
 * Factories for WeakReferenceDelegate: one starting empty, one weakly holding the given object.
 */
package com.tencent.blackkey.common.utils;

public final class WeakReferences {

    public static final <T> WeakReferenceDelegate<T> emptyWeakReference() {
        return new WeakReferenceDelegate<>();
    }

    public static final <T> WeakReferenceDelegate<T> weakReferenceOf(T obj) {
        return new WeakReferenceDelegate<>(obj);
    }
}
