/*
 * Exposes the MIUI version as an Int read from a system property, or 0 when it is missing or not a
 * number.
 */
package com.tencent.blackkey.common.utils

internal object MiuiVersionProvider : () -> Int {

    override fun invoke(): Int = readVersion()

    private fun readVersion(): Int {
        val miuiVersionValue = SystemPropertyUtil.getSystemProperty("ro.miui.ui.version.name")
            ?: return 0

        // For example "V12" gives 12, while "12.5" gives 0.
        return miuiVersionValue
            .replace("V", "")
            .toIntOrNull()
            ?: 0
    }
}
