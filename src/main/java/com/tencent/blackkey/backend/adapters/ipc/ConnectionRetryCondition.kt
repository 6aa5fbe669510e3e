package com.tencent.blackkey.backend.adapters.ipc

import i.b.j0.e_2
import kotlin.jvm.internal.Ref

// Stops retrying once connected or after 45 failed attempts.
internal class ConnectionRetryCondition(private val connected: Ref.BooleanRef, private val failCount: Ref.IntRef) : e_2 {

    /**
     * Reads the shared refs on every call, so it sees updates made by the callable after
     * construction.
     */
    override fun a(): Boolean {
        return connected.element || failCount.element >= 45
    }
}
