/*
 * Holds one config value of type OUT and a reference count that callers raise and lower to track
 * users. parse turns raw IN input into OUT through the optional parser.
 */
package com.tencent.blackkey.common.frameworks.config

import com.tencent.blackkey.component.logger.L
import io.reactivex.functions.BiFunction
import java.util.concurrent.atomic.AtomicInteger

@Suppress("MemberVisibilityCanBePrivate")
class ConfigHolder<IN : Any, OUT>(
    private val outClass: Class<OUT>,
    data: OUT?,
    private val parser: BiFunction<IN, Class<OUT>, OUT>?
) {
    private val refCounter = AtomicInteger(0)

    var data: OUT? = data
        private set

    fun decRef(): Int {
        return refCounter.decrementAndGet()
    }

    fun incRef(): Int {
        return refCounter.incrementAndGet()
    }

    fun noRef() = refCounter.get() == 0

    fun parse(json: IN) {
        // With no parser, input is ignored and data keeps its constructor value.
        val p = parser ?: return
        try {
            data = p.apply(json, outClass)
        } catch (t: Throwable) {
            L.e("ConfigHolder", t, "failed to parse config")
        }
    }
}
