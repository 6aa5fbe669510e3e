package app.net.status

/**
 * How DnsManager picks a resolved IP for a host: off (0), primary entries only (1), or mixed (2),
 * where IPv6 entries are preferred once IPv6 is known to work and primary entries are the fallback.
 */
class DnsSwitch {
    @JvmField
    var mode = 1
    @JvmField
    var enabled = true
    @JvmField
    var secondaryPreferred = false
    @JvmField
    var primaryFallback = true

    fun isDisabled(): Boolean = mode == 0

    fun isPrimaryMode(): Boolean = mode == 1

    fun isMixedMode(): Boolean = mode == 2

    fun isEnabled(): Boolean = enabled && mode != 0

    fun isSecondaryPreferred(): Boolean = secondaryPreferred

    fun usePrimaryFallback(): Boolean = primaryFallback
}
