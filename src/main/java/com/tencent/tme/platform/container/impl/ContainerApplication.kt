/*
 * Builds the app's runtime when the Tinker-loaded application starts. onCreate loads a
 * MainEntrance class named after the package and asks it for the ModularContext. It then sets up
 * one safe-mode injector with that context and finally creates the app container from the same
 * context and entrance. getModularContext only works after onCreate has set the context.
 */
package com.tencent.tme.platform.container.impl

import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tinker.entry.DefaultApplicationLike
import com.tencent.tme.platform.container.contracts.AppContainer
import com.tencent.tme.platform.container.contracts.IAppContainer
import com.tencent.tme.platform.container.contracts.IMainEntrance
import com.tencent.tme.platform.container.contracts.ISafeModeInject
import com.tencent.tme.platform.inject.contracts.IInject
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

@Suppress("unused")
class ContainerApplication constructor(application: Application,
                                       tinkerFlags: Int,
                                       tinkerLoadVerifyFlag: Boolean,
                                       applicationStartElapsedTime: Long,
                                       applicationStartMillisTime: Long,
                                       tinkerResultIntent: Intent)
    : DefaultApplicationLike(application,
        tinkerFlags,
        tinkerLoadVerifyFlag,
        applicationStartElapsedTime,
        applicationStartMillisTime,
        tinkerResultIntent),
    IModularContextProvider {
    /**
     * lateinit, so calling getModularContext before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modularContext: ModularContext

    override fun getModularContext() = modularContext

    private var mContainer: IAppContainer? = null

    /**
     * Loads the class by reflection and needs a no-argument constructor. For package
     * "com.example.app" the class looked up is "com.example.app.MainEntrance". A missing class, or
     * one that does not implement IMainEntrance, becomes IllegalArgumentException.
     */
    private fun createEntrance(context: Context): IMainEntrance {
        val entranceClass = "${context.packageName}.MainEntrance"

        val clazz = try {
            Class.forName(entranceClass)
        } catch (e: Throwable) {
            throw IllegalArgumentException("需要声明${entranceClass}", e)
        }
        return clazz.newInstance() as? IMainEntrance
                ?: throw IllegalArgumentException("${entranceClass}必须实现${IMainEntrance::class.java}")
    }

    override fun onCreate() {
        super.onCreate()

        val app = application
        val mainEntrance: IMainEntrance = createEntrance(app)
        modularContext = mainEntrance.onCreateContext(app)
        // If no safe-mode injector is registered, or more than one is, NoSafeModeInject is used
        // instead.
        val injectors = app.ensureInjectProvider().getInjector(ISafeModeInject::class.java)
        // only a single safe mode injector is accepted
        val inject: IInject = if (injectors.size != 1) NoSafeModeInject() else injectors.first()
        // onInjected runs before init, and the cast throws ClassCastException if the chosen object
        // is not an ISafeModeInject.
        inject.onInjected(app)
        (inject as ISafeModeInject).init(modularContext, this)
        // The container is created only after safe-mode init has finished.
        mContainer = AppContainer.create(modularContext, mainEntrance)
    }
}
