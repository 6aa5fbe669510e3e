/*
 * These extension properties convert dp to pixels through DisplayEnv, and Int.dp rounds to the
 * nearest Int.
 */
@file:JvmName("DisplayEnvKt")

package com.tencent.blackkey.frontend.utils

import kotlin.math.roundToInt

val Int.dp get() = DisplayEnv.dpToPx(toFloat()).roundToInt()

val Float.dpf get() = DisplayEnv.dpToPx(this)

val Int.dpf get() = this.toFloat().dpf
