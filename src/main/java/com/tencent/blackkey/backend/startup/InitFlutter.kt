/*
 * Sets up FlutterBoost in the main process. initPlatform builds the boost configuration with a
 * native router that passes page requests to PageRouter, and initEngine starts Flutter. Each
 * method is guarded by a flag that, once set, is never reset.
 */
package com.tencent.blackkey.backend.startup

import android.content.Context

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.route.PageRouter

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.interfaces.INativeRouter

import io.flutter.embedding.android.FlutterView

object InitFlutter {

    var hasInitEngine: Boolean = false
        private set

    var hasInitPlatform: Boolean = false
        private set

    // Flutter init engine
    fun initEngine() {
        if (hasInitEngine) return

        // The flag is set only after this process check, so a call from another process leaves it
        // false and the check repeats on every later call.
        if (!BaseContext.get().processInfo.isMainProcess) return
        hasInitEngine = true
        FlutterBoost.instance().doInitialFlutter()
    }

    // Flutter init platform
    fun initPlatform() {
        if (hasInitPlatform) return
        // Unlike initEngine, this flag is set before the process check, so in any other process
        // every later call returns at once.
        hasInitPlatform = true

        if (!BaseContext.get().processInfo.isMainProcess) return

        val router = object : INativeRouter {
            override fun openContainer(
                context: Context,
                url: String,
                urlParams: Map<String, Any>,
                code: Int,
                ext: Map<String, Any>
            ) {
                // The context and code are ignored; only the url and the two maps reach
                // PageRouter.
                PageRouter.openPageByUrl(url, urlParams, ext)
            }
        }

        val lifeLis = object : FlutterBoost.BoostLifecycleListener {
            override fun onEngineCreated() {}

            fun onPluginsRegistered() {}

            fun onEngineDestroy() {}

            override fun beforeCreateEngine() {}
        }

        val builder = FlutterBoost.ConfigBuilder(BaseContext.get().rootContext, router)
        // Debug mode follows the environment's debug flag.
        builder.isDebug(BaseContext.get().env.debug)
        builder.whenEngineStart(Int.MIN_VALUE)
        builder.renderMode(FlutterView.RenderMode.texture)
        builder.lifecycleListener(lifeLis)

        FlutterBoost.instance().init(builder.build())
    }

}
