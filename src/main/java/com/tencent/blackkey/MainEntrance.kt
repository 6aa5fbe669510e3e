/*
 * Entry point the container uses to set up the app. It builds the base context as a
 * ModularAdapters over the application, after first setting up global third-party push state. It
 * also supplies an optional pre-start Completable, a permission group and a fixed list of init
 * chain links, and it logs when loaded. The provider flag that gates cold-start tracking in
 * MOOApplication also decides whether the pre-start hook exists.
 */
package com.tencent.blackkey

import android.app.Application
import androidx.annotation.Keep
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.startup.InitIpcChainLink
import com.tencent.blackkey.backend.startup.MainEntranceLoadedChainLink
import com.tencent.blackkey.backend.startup.MainInterfaceInitLink
import com.tencent.blackkey.backend.startup.PermissionGrantedLink
import com.tencent.blackkey.backend.startup.PlayerServiceStartedLink
import com.tencent.blackkey.backend.startup.ProcessStartedLink
import com.tencent.blackkey.backend.startup.step.MainViewStartupStep
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.container.contracts.IMainEntrance
import com.tencent.tme.platform.permission.PermissionManager.PermissionGroup
import com.tencent.tme.platform.push.impl.ThirdPartyPushGlobal
import io.reactivex.Completable

@Keep
class MainEntrance : IMainEntrance {

    // The startup hook only runs when the modular provider is enabled.
    override val processStartedBeforeHook: Completable?
        get() {
            return if (ModularAdapters.getInstance().provider.isEnabled()) {
                // When the flag is off, the getter returns null rather than an empty Completable,
                // so callers must handle a missing hook.
                MainViewStartupStep.runStartup()
            } else {
                null
            }
        }

    override val requiredPermissionGroup: PermissionGroup = PermissionGroup("")

    override fun onCreateContext(application: Application): BaseContext {
        // Push globals are initialised before the adapters context is constructed and returned.
        ThirdPartyPushGlobal.initGlobal(application)
        return ModularAdapters(application)
    }

    override fun onLoad(modularContext: ModularContext) {
        L.info(TAG, "[onLoad]")
    }

    /**
     * The links are listed in this fixed order, and nothing here sorts or filters them.
     */
    override val initChainLinks: List<IInitChainLink> = listOf(
        ProcessStartedLink(),
        InitIpcChainLink(),
        PermissionGrantedLink(),
        MainEntranceLoadedChainLink(),
        MainInterfaceInitLink(),
        PlayerServiceStartedLink()
    )
    companion object {
        const val TAG = "MainEntrance"
    }
}
