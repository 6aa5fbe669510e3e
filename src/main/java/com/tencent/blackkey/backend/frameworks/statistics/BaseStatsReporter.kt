/*
 * Fixed StatisticsConfig values that subclasses inherit and may override; the log count per
 * request, 0x100, is 256.
 */
package com.tencent.blackkey.backend.frameworks.statistics

abstract class BaseStatsReporter : StatisticsConfig {
    override fun getMemoryLineLengthBytes() = 100
    override fun getLogCountPerRequest() = 0x100
    override fun getAppKey() = "statistics_data"
    override fun getSpanForWriteDisk() = 300
    override fun getLogLineCountThresh() = 50
    override fun getLogFileExpireTime() = 600000
    override fun getDescription() = "staticsPreference"
}
