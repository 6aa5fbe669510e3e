package com.tencent.blackkey.backend.adapters.ipc

import io.reactivex.functions.BooleanSupplier
import kotlin.jvm.internal.Ref

// Stops retrying once connected or after 45 failed attempts.
internal class ConnectionRetryCondition(private val connected: Ref.BooleanRef, private val failCount: Ref.IntRef) : BooleanSupplier {

    /**
     * Reads the shared refs on every call, so it sees updates made by the callable after
     * construction.
     */
    override fun getAsBoolean(): Boolean {
        return connected.element || failCount.element >= 45
    }
}
