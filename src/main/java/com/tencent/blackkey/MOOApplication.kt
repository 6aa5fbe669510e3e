/*
 * Application class that, after the container's onCreate runs, marks the start of a cold startup,
 * but only when the modular provider reports itself enabled.
 */
package com.tencent.blackkey

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.startup.StartupTimeTracker
import com.tencent.blackkey.backend.startup.StartupType
import com.tencent.tme.platform.container.impl.ContainerTinkerApplication

class MOOApplication : ContainerTinkerApplication() {
    override fun onCreate() {
        super.onCreate()
        if (ModularAdapters.getInstance().provider.isEnabled()) {
            StartupTimeTracker.markStart(StartupType.COLD_STARTUP)
        }
    }
}
