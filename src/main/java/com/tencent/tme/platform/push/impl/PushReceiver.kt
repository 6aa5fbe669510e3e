/*
 * Broadcast entry point that passes each received push intent to PushManager.handlePush.
 */
package com.tencent.tme.platform.push.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.blackkey.common.frameworks.crash.CrashReporter
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.push.contracts.PushManager

class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            findModularContext(context).getManager(PushManager::class.java).handlePush(intent, false)
        } catch (e: Exception) {
            // Debug builds rethrow, so a handling failure crashes where it can be seen. Other
            // builds report the exception and swallow it, so onReceive returns normally.
            if (findModularContext(context).env.debug) {
                throw e
            } else {
                CrashReporter.reportException(e, "PushReceiver.onReceive")
            }
        }
    }
}
