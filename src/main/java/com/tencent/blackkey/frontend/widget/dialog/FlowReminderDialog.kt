/*
 * Builds a modal dialog that asks whether mobile data may be used, with allow-once, always-allow
 * and deny buttons. Both allow buttons update FlowReminderManager, schedule onAllow and dismiss.
 * Deny goes through cancel(), which schedules onDeny.
 */
package com.tencent.blackkey.frontend.widget.dialog

import android.content.Context
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.DialogUtils

class FlowReminderDialog(
    context: Context,
    customDialogContent: String = "",
    private val onAllow: (() -> Unit)? = null,
    private val onDeny: (() -> Unit)? = null
) : MOOModalDialog(context){
    init {
        isHorizontal = false
        title = "流量提醒"
        // An empty customDialogContent falls back to the built-in default message.
        content = if (customDialogContent.isNotEmpty()) customDialogContent else "当前非 Wi-Fi 环境，是否允许使用流量？"
        button1Text = "暂时允许"
        button2Text = "总是允许"
        button3Text = "不允许"
        // Allow-once only calls incTempDisableTimestamp and leaves the reminder switch unchanged.
        button1Action = { view ->
            BaseContext.get().loadManager(FlowReminderManager::class.java).incTempDisableTimestamp()
            // onAllow is posted to the UI thread rather than run inline in the click handler.
            onAllow?.let { AsyncRunner.runOnIoDelayed(it, 0L) }
            DialogUtils.dismissSafely(this)
        }
        // Always-allow turns the FlowReminderManager switch off.
        button2Action = { view ->
            BaseContext.get().loadManager(FlowReminderManager::class.java).setSwitch(false)
            onAllow?.let { AsyncRunner.runOnIoDelayed(it, 0L) }
            // 关闭流量提醒
            DialogUtils.dismissSafely(this)
        }
        // Deny calls cancel() instead of calling onDeny itself, so the callback runs only once,
        // from the override below.
        button3Action = { view ->
            cancel()
        }

        highlightButton1 = true
    }

    override fun cancel() {
        super.cancel()
        // super.cancel() runs first, then onDeny is handed to AsyncRunner with zero delay instead
        // of being called inline.
        onDeny?.let { AsyncRunner.runOnIoDelayed(it, 0L) }
    }
}
