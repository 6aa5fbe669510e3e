/*
 * Holds runtime Forwards by Long id for Intent extras.
 */
package com.tencent.tme.platform.tools.forward

import java.util.concurrent.atomic.AtomicLong

/**
 * 运行时Forward对象池
 *
 */
object RuntimeForwardPool {

    private val idGenerator = AtomicLong(0)

    private val pool = mutableMapOf<Long, Forward>()

    fun newForward(forward: Forward): Long = idGenerator.incrementAndGet().also {
        pool[it] = forward
    }

    /**
     * Each Forward is returned once; later calls with that id get null.
     */
    fun remove(id: Long): Forward? = pool.remove(id)
}
