/*
 * Hands out increasing ids: the first call returns 100, then 101, and never anything below
 * BUILTIN_OPERATION_MAX.
 */
package com.tencent.blackkey.frontend.frameworks.cell.interaction

import java.util.concurrent.atomic.AtomicInteger

object OperationId {

    const val BUILTIN_OPERATION_MAX = 100

    /**
     * Atomic, so concurrent callers never receive the same id.
     */
    private val generator = AtomicInteger(BUILTIN_OPERATION_MAX)

    fun id() = generator.getAndIncrement()
}
