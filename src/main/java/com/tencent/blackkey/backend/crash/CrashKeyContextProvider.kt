/*
 * Supplies the ModularAdapters instance to the crash-key string preference in MOOCrashManager.
 */
package com.tencent.blackkey.backend.crash

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters

internal object CrashKeyContextProvider : () -> ModularAdapters {
    override fun invoke() = ModularAdapters.get()
}
