/*
 * Collection extensions for finding the span of matching elements, building maps, comparing lists
 * element by element, and mapping while dropping nulls and failed elements.
 */
package com.tencent.blackkey.common.utils

inline fun <T> Collection<T>.findSuccessiveSubListIndexes(predicate: (T) -> Boolean): Pair<Int, Int> {
    var firstIndex = -1
    var lastIndex = -1

    this.forEachIndexed { index, t ->
        if (predicate(t)) {
            if (firstIndex == -1) {
                firstIndex = index
            }
            lastIndex = index
        }
    }
    // With two or more matches the end becomes exclusive: [a,b,b,c] matching b gives (1,3), a
    // single match at index 2 gives (2,2), and no match gives (-1,-1); elements between the first
    // and last match are not checked.
    if (firstIndex != -1 && lastIndex != firstIndex && lastIndex != -1) {
        lastIndex += 1
    }
    return firstIndex to lastIndex
}

inline fun <T, K, V> Iterable<T>.hashMap(transformK: (T) -> K, transformV: (T) -> V): HashMap<K, V> {
    return HashMap<K, V>().apply {
        // Elements are inserted in iteration order, so a later element with an equal key replaces
        // the earlier value.
        this@hashMap.forEach {
            set(transformK(it), transformV(it))
        }
    }
}

inline fun <T> Collection<T>?.isEmpty(): Boolean = this == null || isEmpty()

fun <T> MutableList<T>.reset(list: List<T>) {
    clear()
    addAll(list)
}

fun <T> List<T>.same(list: List<T>, itemPredicate: (T, T) -> Boolean = { i1: T, i2: T -> i1 == i2 }): Boolean {
    // Sizes must match first; then pairs are compared at equal indexes, stopping at the first
    // mismatch.
    if (size != list.size) {
        return false
    }
    for (i in 0 until size) {
        if (!itemPredicate(this[i], list[i])) {
            return false
        }
    }
    return true
}

/**
 * 和mapNotNull类似
 */
inline fun <T, R : Any> Iterable<T>.tryMapNonNull(onError: (Throwable) -> Unit, transform: (Int, T) -> R?): List<R> =
    tryMapNotNullTo(ArrayList<R>(), onError) { index, item ->
        transform(index, item)
    }

/**
 * 和filter，map类似，异常时回调onError并跳过该元素
 */
inline fun <T, R, C : MutableCollection<in R>> Iterable<T>.tryMapNotNullTo(destination: C, onError: (Throwable) -> Unit, transform: (T) -> R?): C {
    forEach { element ->
        val result = try {
            // A throwing transform is reported through onError and its element is dropped; a
            // Throwable thrown by onError itself is not caught.
            transform(element)
        } catch (t: Throwable) {
            onError(t)
            null
        }
        if (result != null) {
            destination.add(result)
        }
    }
    return destination
}

/**
 * 和mapNotNull类似
 */
inline fun <T, R, C : MutableCollection<in R>> Iterable<T>.tryMapNotNullTo(destination: C, onError: (Throwable) -> Unit, transform: (Int, T) -> R?): C {
    // index counts every element, including ones dropped for a null result or an error.
    forEachIndexed { index, element ->
        val result = try {
            transform(index, element)
        } catch (t: Throwable) {
            onError(t)
            null
        }
        if (result != null) {
            destination.add(result)
        }
    }
    return destination
}
