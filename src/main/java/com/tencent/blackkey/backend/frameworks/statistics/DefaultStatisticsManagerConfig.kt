/*
 * Base statistics configuration that fixes the buffer, upload and disk-write values plus the
 * preference and cache file names; subclasses still supply the sender and the storage.
 */
package com.tencent.blackkey.backend.frameworks.statistics

abstract class DefaultStatisticsManagerConfig : IStatisticsManagerConfig {
    override val memoryLineLength = 100

    override val uploadLineCountThreshold = 50

    override val linesPerUpload = 256

    override val uploadTimeGap = 600000

    override val spanForWriteDisk = 300

    companion object {
        const val STATICS_PREFERENCES_NAME = "staticsPreference"

        const val FILE_NAME = "statistics_data"
    }

    override val spName = STATICS_PREFERENCES_NAME

    override val diskCacheFileName = FILE_NAME
}
