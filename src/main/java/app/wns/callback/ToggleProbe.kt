package app.wns.callback

/**
 * 冻结和降级
 *
 */
interface ToggleProbe {
    /**
     * Both default to false: not frozen and not degraded unless overridden.
     */
    val isFrozen: Boolean
        get() = false
    val isDegraded: Boolean
        get() = false
}
