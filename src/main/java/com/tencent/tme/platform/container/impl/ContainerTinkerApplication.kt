/*
 * Application shell that has Tinker load ContainerApplication by class name as its delegate,
 * passing flag 15 up to API level 29 and 0 above that, and reads the modular context from
 * AppContainer's singleton.
 */
package com.tencent.tme.platform.container.impl

import android.os.Build
import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tme.platform.container.contracts.AppContainer

@Suppress("unused")
open class ContainerTinkerApplication : TinkerApplication(
        if (Build.VERSION.SDK_INT <= 29)
            15
        else
            0,
        "com.tencent.tme.platform.container.impl.ContainerApplication"),
        IModularContextProvider {
    override fun getModularContext(): ModularContext = AppContainer.instance.modularContext
}
