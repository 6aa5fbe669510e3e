/*
 * Picks a typed manifest delegate from the reified type argument.
 */
@file:JvmName("ManifestArgDelegateKt")

package com.tencent.tme.platform.inject.contracts

import android.content.Context

@Suppress("NestedLambdaShadowedImplicitParameter")
inline fun <reified T : Any> Context.manifestArg(): ManifestArgDelegate<T> {
    // Captures the receiver Context, so each read goes through that context.
    return manifestArg<T> { this }
}

@Suppress("NestedLambdaShadowedImplicitParameter")
inline fun <reified T : Any> manifestArg(noinline context: () -> Context): ManifestArgDelegate<T> {
    return when {
        // Uses isAssignableFrom, so a supertype also matches the first branch. For example, T of
        // Any matches Boolean and gets the Boolean delegate.
        T::class.java.isAssignableFrom(Boolean::class.javaObjectType) -> ManifestArgBooleanDelegate(context)
        T::class.java.isAssignableFrom(Int::class.javaObjectType) -> ManifestArgIntDelegate(context)
        T::class.java.isAssignableFrom(Long::class.javaObjectType) -> ManifestArgLongDelegate(context)
        T::class.java.isAssignableFrom(Float::class.javaObjectType) -> ManifestArgFloatDelegate(context)
        T::class.java.isAssignableFrom(String::class.java) -> ManifestArgStringDelegate(context)
        else -> {
            // Unsupported types fail when the delegate is created, not when the property is read.
            throw java.lang.IllegalArgumentException("unsupported type: ${T::class.java}")
        }
    } as ManifestArgDelegate<T>
}
