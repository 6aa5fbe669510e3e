/*
 * Registers the JS bridge plugins for this module: the platform list holds a single entry binding
 * UserPlugin under the name "user", no custom callbacks are supplied, and nothing extra runs after
 * injection.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin

import android.content.Context
import com.tencent.blackkey.backend.frameworks.jsbridge.IPluginInject
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeCallback
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeEntry
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class PluginInjector : IPluginInject {
    override fun createPlatformPlugins(context: Context): List<JsBridgeEntry> {
        return listOf(
                JsBridgeEntry(UserPlugin::class.java, "user")
        )
    }

    override fun createCustomPlugins(context: Context): List<JsBridgeCallback> {
        return emptyList()
    }

    override fun onInjected(context: Context) {
    }
}
