package com.tencent.blackkey.backend.frameworks.statistics

/**
 * Fixed values shared by all subclasses; override a property to change it.
 */
abstract class BaseStatsReporter : StatisticsConfig {
    override val appId = 100
    override val appVersion = 0x100
    override val appKey = "statistics_data"
    override val iconRes = 300
    override val titleRes = 50
    override val layoutRes = 600000
    override val description = "staticsPreference"
}
