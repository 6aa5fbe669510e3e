package app.wns.strategy

/**
 * The scoring settings of the DNS priority strategy (DnsPriorityController, DnsManager).
 */
class StrategyConfig {
    private val diff = DiffConfig()

    fun diffConfig(): DiffConfig = diff
}
