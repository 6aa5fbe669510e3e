/*
 * Contract for the one injected hook that Net.init calls with the context and Cyclone, before any
 * CycloneInitiator runs.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import app.cyclone.Cyclone
import com.tencent.tme.platform.inject.contracts.IInjectOne
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface CycloneBootstrap : IInjectOne {
    fun init(context: Context, cyclone: Cyclone)
}
