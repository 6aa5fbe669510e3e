/*
 * Both probes default to false, so nothing counts as frozen or degraded unless overridden.
 */
package app.wns.callback

/**
 * 冻结和降级
 *
 */
interface ToggleProbe {
    fun isFrozen(): Boolean = false
    fun isDegraded(): Boolean = false
}
