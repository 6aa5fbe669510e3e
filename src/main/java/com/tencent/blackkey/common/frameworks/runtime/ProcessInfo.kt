package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context

class ProcessInfo(
        private val context: Context,
        processNameMain: String,
        processNamePlayer: String
) {
    /**
     * Although lazy, the name is resolved during construction, because the two flags below read it
     * there.
     */
    val processName: String by lazy { ProcessNameResolver.getProcessName(context) }
    val isMainProcess: Boolean = processName == processNameMain
    val isPlayerProcess: Boolean = processName == processNamePlayer

    init {
        if (!isMainProcess && !isPlayerProcess) {
        }
    }

    /**
     * Whether the app's own start runs here (the main view's start hook, cold-start timing, crash
     * reports): in the main process only, since the hook waits for the main screen.
     */
    fun isEnabled(): Boolean = isMainProcess

    override fun toString(): String {
        return "ProcessInfo: $processName"
    }
}
