/*
 * Works out at construction whether this start follows a fresh install, an upgrade or neither. It
 * compares the version stored in the "app_start_up" preferences with the current one and records
 * install timestamps there. All reading and writing happens in init, and firstInstall and
 * firstUpgrade expose the result.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context

class AppInstallInfo(context: Context, env: AppEnv) {
    enum class StartupType {
        AfterInstall, AfterUpgrade, Normal
    }

    var installTimestamp: Long private set

    var currentVersionInstallTimestamp: Long private set

    val lastAppVersion: Long

    private val startupType: StartupType

    init {
        val sp = context.getSharedPreferences("app_start_up", Context.MODE_PRIVATE)

        installTimestamp = sp.getLong("installTimestamp", 0)
        currentVersionInstallTimestamp = sp.getLong("currentVersionInstallTimestamp", 0)

        // older versions stored the value as an Int
        lastAppVersion = try {
            // getLong throws when the key holds an Int, so the fallback reads it as an Int. Any
            // further failure yields 0, which counts as a fresh install.
            sp.getLong("last_version", 0)
        } catch (e: Throwable) {
            try {
                sp.getInt("last_version", 0).toLong()
            } catch (e: Throwable) {
                0L
            }
        }

        // For example, stored 0 gives AfterInstall, stored 5 with current 6 gives AfterUpgrade,
        // and stored 6 or 7 with current 6 gives Normal.
        startupType = when {
            lastAppVersion == 0L -> StartupType.AfterInstall
            lastAppVersion != 0L && env.versionNumber > lastAppVersion -> StartupType.AfterUpgrade
            else -> StartupType.Normal
        }

        sp.edit().apply {
            // This also runs on a downgrade, so the stored version and the current-version
            // timestamp always follow the running version.
            if (lastAppVersion != env.versionNumber) {
                remove("last_version")
                putLong("last_version", env.versionNumber)

                currentVersionInstallTimestamp = System.currentTimeMillis()
                putLong("currentVersionInstallTimestamp", currentVersionInstallTimestamp)
            }

            // The install timestamp is written only while it is still 0, so later starts keep the
            // first value.
            if (installTimestamp == 0L) {
                installTimestamp = System.currentTimeMillis()
                putLong("installTimestamp", installTimestamp)
            }
        }.apply()
    }

    val firstInstall: Boolean
        get() = startupType == StartupType.AfterInstall

    val firstUpgrade: Boolean
        get() = startupType == StartupType.AfterUpgrade
}
