/*
 * Contract for injected providers that, given a Context, build platform plugin entries and custom
 * bridge callbacks.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import android.content.Context
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface IPluginInject: IInjectMulti {
    fun createPlatformPlugins(context: Context): List<JsBridgeEntry>
    fun createCustomPlugins(context: Context): List<JsBridgeCallback>
}
