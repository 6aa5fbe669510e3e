/*
 * Holds a fixed, ordered list of explicit intents aimed at permission or security screens from two
 * vivo packages. Callers can try them in order and keep the first that resolves on the device.
 */
package com.tencent.tme.platform.permission.oem

import android.content.ComponentName
import android.content.Intent

/**
 * A leading dot in the class part is relative to the package, so "com.iqoo.secure/.MainActivity"
 * targets com.iqoo.secure.MainActivity. Each Intent is one shared instance, so changing its flags
 * or extras affects every later use.
 */
object Vivo {
    // Candidate intents for the vivo permission management screens
    val iGruanJia: List<Intent> = kotlin.collections.listOf(
        Intent().setComponent(
            ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")
        ),
        Intent().setComponent(
            ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity")
        ),
        Intent().setComponent(
            ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.SoftwareManagerActivity")
        ),
        Intent().setComponent(
            ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity")
        ),
        Intent().setComponent(
            ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity")
        )

    )
}
