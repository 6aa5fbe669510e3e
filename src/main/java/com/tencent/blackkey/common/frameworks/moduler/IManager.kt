package com.tencent.blackkey.common.frameworks.moduler

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware

/**
 * A manager held by a [ModularContext]: created once per context, told when it is created and when
 * it is removed. It hears the app's lifecycle events too.
 */
interface IManager : ILifecycleAware {
    fun onCreate(context: ModularContext)

    fun onDestroy(context: ModularContext)
}
