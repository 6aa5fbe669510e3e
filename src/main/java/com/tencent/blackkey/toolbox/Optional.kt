/*
 * Wraps a nullable value; map runs its mapper only on a non-null value.
 */
package com.tencent.blackkey.toolbox

data class Optional<M> (val value: M?) {
    companion object {
        fun <T> nil() = Optional<T>(null)
    }

    fun <V> map(mapper: M.() -> V): Optional<V> = value?.let { Optional(mapper(it)) } ?: nil()
}
