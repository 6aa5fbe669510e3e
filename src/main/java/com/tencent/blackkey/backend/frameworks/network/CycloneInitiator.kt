/*
 * Contract for injected hooks that Net.init runs after the bootstrap; each one gets
 * onInjected(context) first, then init with Cyclone.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import app.cyclone.Cyclone
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface CycloneInitiator : IInjectMulti {
    fun init(context: Context, cyclone: Cyclone)
}
