/*
 * Bundles the app's runtime facts (context, version, channel, debug and process flags) into one
 * read-only value.
 */
package app.net.status

import android.content.Context

/**
 * Every field except traceIdPrefix is a plain Java field; Java reads traceIdPrefix through
 * getTraceIdPrefix().
 */
data class CycloneEnvironment(
    @JvmField val context: Context?,
    @JvmField val ct: Int,
    @JvmField val appVersion: Int,
    @JvmField val appVersionName: String?,
    @JvmField val channelId: String?,
    @JvmField val userAgent: String?,
    @JvmField val isDebug: Boolean,
    @JvmField val isMainProcess: Boolean,
    @JvmField val logPath: String?,
    @JvmField val isMiui: Boolean,
    val traceIdPrefix: Int
)
