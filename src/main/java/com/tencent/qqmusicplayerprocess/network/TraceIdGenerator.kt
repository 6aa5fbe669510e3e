package com.tencent.qqmusicplayerprocess.network

import app.cyclone.Cyclone
import java.util.concurrent.atomic.AtomicInteger

/**
 * Request ids, and trace ids made of the app's trace id prefix (CycloneEnvironment), the id and
 * the time, so a server log line can be matched to the request.
 */
object TraceIdGenerator {
    private val counter = AtomicInteger()

    @JvmStatic
    fun next(): Pair<Int, String> {
        val id = counter.incrementAndGet()
        val prefix = try {
            Cyclone.env.traceIdPrefix
        } catch (e: UninitializedPropertyAccessException) {
            0
        }
        return Pair(id, "$prefix-$id-${System.currentTimeMillis()}")
    }

    /** The id of the latest request (0 before the first), which a crash report names. */
    @JvmStatic
    fun currentRequestId(): Int = counter.get()
}
