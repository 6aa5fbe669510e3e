/*
 * A safe-mode injector that ignores injection and init and always reports level 0.
 */
package com.tencent.tme.platform.container.impl

import android.content.Context

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tme.platform.container.contracts.ISafeModeInject

class NoSafeModeInject : ISafeModeInject {
    override fun onInjected(context: Context) {

    }

    override fun safeModeLevel(): Int {
        return 0
    }

    override fun init(modularContext: ModularContext, like: ApplicationLike) {

    }
}
