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

    override fun toString(): String {
        return "ProcessInfo: $processName"
    }
}
