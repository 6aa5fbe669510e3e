/*
 * Supplies the ModularAdapters instance to the long preference that holds the last crash-report
 * time.
 */
package com.tencent.blackkey.backend.crash

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters

internal object CrashReportTimeContextProvider : () -> ModularAdapters {
    override fun invoke() = ModularAdapters.get()
}
