/*
 * Decides once, at construction, whether this launch is the first after install, the first after a
 * version change, or a normal one. It compares last_version in the app_start_up preferences with
 * env.versionNumber, then records the current version and timestamps for the next launch. All of
 * the work happens in init; isAfterInstall and isAfterUpgrade only read the stored stage.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context

class AppStartState(context: Context, env: AppEnv) {

    enum class InstallStage {
        AfterInstall,
        AfterUpgrade,
        Normal,
    }

    private var installTimestamp: Long = 0
    private var currentVersionInstallTimestamp: Long = 0
    private val lastVersion: Long
    private val installStage: InstallStage

    init {
        context.getSharedPreferences("app_start_up", Context.MODE_PRIVATE).let { sp ->
            installTimestamp = sp.getLong("installTimestamp", 0L)
            currentVersionInstallTimestamp = sp.getLong("currentVersionInstallTimestamp", 0L)
            // A value stored as an Int makes getLong throw, so it is read again as an Int and then
            // rewritten below as a Long.
            lastVersion = try {
                sp.getLong("last_version", 0L)
            } catch (e: Throwable) {
                try {
                    sp.getInt("last_version", 0).toLong()
                } catch (e: Throwable) {
                    0L
                }
            }
            // For example, a stored 100 with versionNumber 101 gives AfterUpgrade; a stored 102
            // with 101 gives Normal, yet 101 is still written because the numbers differ.
            installStage = when {
                lastVersion == 0L -> InstallStage.AfterInstall
                lastVersion != 0L && env.versionNumber > lastVersion -> InstallStage.AfterUpgrade
                else -> InstallStage.Normal
            }
            val editor = sp.edit()
            if (lastVersion != env.versionNumber) {
                editor.remove("last_version")
                editor.putLong("last_version", env.versionNumber)
                currentVersionInstallTimestamp = System.currentTimeMillis()
                editor.putLong("currentVersionInstallTimestamp", currentVersionInstallTimestamp)
            }
            if (installTimestamp == 0L) {
                installTimestamp = System.currentTimeMillis()
                editor.putLong("installTimestamp", installTimestamp)
            }
            editor.apply()
        }
    }

    fun isAfterInstall(): Boolean {
        return installStage == InstallStage.AfterInstall
    }

    fun isAfterUpgrade(): Boolean {
        return installStage == InstallStage.AfterUpgrade
    }

}
