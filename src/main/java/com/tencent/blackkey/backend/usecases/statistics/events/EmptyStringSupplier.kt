/*
 * Returns an empty string on every call, as a zero-argument function.
 */
package com.tencent.blackkey.backend.usecases.statistics.events

internal object EmptyStringSupplier : () -> String {
    override fun invoke(): String = ""
}
