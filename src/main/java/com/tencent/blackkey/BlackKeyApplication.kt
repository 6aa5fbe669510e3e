/*
 * Owns the process-wide BaseContext runtime and exposes the running instance through a static
 * accessor. onCreate first records the instance and then builds the runtime with an
 * AdapterManagerFactory. Only in the main process does it run the startup phases through
 * AppInitiator. bkContext and requireBkContext both return that same runtime, so they can be used
 * only after onCreate has assigned it.
 */
package com.tencent.blackkey

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.tencent.blackkey.backend.adapters.managers.AdapterManagerFactory
import com.tencent.blackkey.backend.frameworks.initiating.AppInitiator
import com.tencent.blackkey.backend.frameworks.initiating.InitPhase
import com.tencent.blackkey.backend.usecases.permission.PermissionChecker
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider

class BlackKeyApplication : Application(), IModularContextProvider {

    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var runtime: BaseContext

    companion object {
        private lateinit var application: BlackKeyApplication

        private fun setApplication(application: BlackKeyApplication) {
            this.application = application
        }

        @JvmStatic
        fun get(): BlackKeyApplication {
            return application
        }
    }

    override val bkContext: ModularContext
        get() = requireBkContext()

    fun requireBkContext(): BaseContext {
        return runtime
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate runs, so classes loaded during startup
        // can be found.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the runtime is built, so get() already works while BaseContext is being
        // constructed.
        setApplication(this)
        this.runtime = BaseContext(this, AdapterManagerFactory())
        // Other processes still get a runtime, but they skip every init phase.
        if(requireBkContext().config.isMainProcess) {
            runInitPhases()
        }
    }

    private fun exit() {
        // Matches the main-process check in onCreate, so release only happens where the phases
        // were started.
        if(requireBkContext().config.isMainProcess) {
            AppInitiator.release(requireBkContext())
        }
    }

    private fun runInitPhases() {
        // ProcessCreated always runs first. RequiredPermissionGranted follows only if the
        // permission is already granted when the process starts.
        AppInitiator.initiate(requireBkContext(), InitPhase.ProcessCreated)
        if(PermissionChecker.isRequiredPermissionGranted(this)) {
            AppInitiator.initiate(requireBkContext(), InitPhase.RequiredPermissionGranted)
        }
    }
}
