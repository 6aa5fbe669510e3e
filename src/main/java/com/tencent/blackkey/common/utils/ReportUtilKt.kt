/*
 * Lets a tracker event report itself.
 */
@file:JvmName("ReportUtilKt")

package com.tencent.blackkey.common.utils

import android.content.Context

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.frameworks.runtime.modularContext

/**
 * Resolves the tracker from the modular context of context and passes success (default true) and
 * now (default false) straight to onEvent.
 */
fun ITracker.Event.report(context: Context, success: Boolean = true, now: Boolean = false) {
    modularContext(context).tracker.onEvent(this, success, now)
}
