/*
 * Picks a concrete SpValueDelegate from the reified type T, either with this Context as receiver
 * or with a Context lambda. Both forms use the same branch order and end in an unchecked cast back
 * to SpValueDelegate<T>.
 */
@file:JvmName("SpValueDelegateKt")

package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context

inline fun <reified T : Any> Context.sp(
    name: String,
    default: T?,
    key: String? = null
): SpValueDelegate<T> {
    return when {
        // isAssignableFrom is true when T is the boxed type or any supertype of it, so branch
        // order decides the result; for example, T = Any matches this first Boolean branch. A null
        // default fails the non-null casts in the first four branches.
        T::class.java.isAssignableFrom(Boolean::class.javaObjectType) -> {
            SpBooleanDelegate({ this }, name, default as Boolean, key)
        }
        T::class.java.isAssignableFrom(Int::class.javaObjectType) -> {
            SpIntDelegate({ this }, name, default as Int, key)
        }
        T::class.java.isAssignableFrom(Long::class.javaObjectType) -> {
            SpLongDelegate({ this }, name, default as Long, key)
        }
        T::class.java.isAssignableFrom(Float::class.javaObjectType) -> {
            SpFloatDelegate({ this }, name, default as Float, key)
        }
        // Only the String and Set branches accept a null default, through as?. A default of any
        // other runtime type also becomes null here instead of throwing.
        T::class.java.isAssignableFrom(String::class.java) -> {
            SpStringDelegate({ this }, name, default as? String, key)
        }
        T::class.java.isAssignableFrom(Set::class.java) -> {
            // The elements are not checked, because this cast to Set<String> is unchecked after
            // erasure.
            SpStringSetDelegate({ this }, name, default as? Set<String>, key)
        }
        else -> {
            // A type with no branch, such as Double, fails when the delegate is created, not on
            // first access.
            throw IllegalArgumentException("unsupported type: ${T::class.java}")
        }
    } as SpValueDelegate<T>
}

/**
 * Uses the same dispatch as Context.sp, but the lambda supplies the Context on each access.
 * Creating the delegate never calls it.
 */
inline fun <reified T : Any> sp(
    name: String,
    default: T?,
    key: String? = null,
    noinline context: () -> Context
): SpValueDelegate<T> {
    return when {
        T::class.java.isAssignableFrom(Boolean::class.javaObjectType) -> {
            SpBooleanDelegate(context, name, default as Boolean, key)
        }
        T::class.java.isAssignableFrom(Int::class.javaObjectType) -> {
            SpIntDelegate(context, name, default as Int, key)
        }
        T::class.java.isAssignableFrom(Long::class.javaObjectType) -> {
            SpLongDelegate(context, name, default as Long, key)
        }
        T::class.java.isAssignableFrom(Float::class.javaObjectType) -> {
            SpFloatDelegate(context, name, default as Float, key)
        }
        T::class.java.isAssignableFrom(String::class.java) -> {
            SpStringDelegate(context, name, default as? String, key)
        }
        T::class.java.isAssignableFrom(Set::class.java) -> {
            SpStringSetDelegate(context, name, default as? Set<String>, key)
        }
        else -> {
            throw IllegalArgumentException("unsupported type: ${T::class.java}")
        }
    } as SpValueDelegate<T>

}
