/*
 * Sets up FlutterBoost once, and only in the main process, after registering plugins through
 * PluginRouter. Every route push, whether to a Flutter page or a native page, goes to
 * FlutterPageRouter.openPageByUrl with the page name, the arguments and the route options.
 */
package com.tencent.blackkey.backend.startup

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.PluginRouter
import io.flutter.embedding.engine.FlutterEngine

object FlutterInitializer {
    private var initialized = false

    val isInitialized: Boolean
        get() = initialized

    fun setUp() {
        L.debug(
            "initFlutter",
            "set up hasSetUp: $initialized, isMainProcess: ${ModularAdapters.get().processInfo.isMainProcess}"
        )
        // Repeat calls return at once. The flag is set before plugin registration and FlutterBoost
        // setup, so if either of those throws, later calls will not retry it.
        if (initialized) {
            return
        }

        // Other processes never set the flag, so isInitialized stays false there.
        if (!ModularAdapters.get().processInfo.isMainProcess) {
            return
        }
        initialized = true

        PluginRouter.registerPlugins()
        FlutterBoost.instance().setup(
            ModularAdapters.get().application,
            FlutterRouteHandler(),
            FlutterEngineConfigurator,
            FlutterBoostSetupOptions.Builder().isDebugLoggingEnabled(true).build()
        )
    }

    private object FlutterEngineConfigurator : FlutterBoost.Callback {
        override fun onStart(engine: FlutterEngine) {
            engine.plugins
        }
    }

    class FlutterRouteHandler : FlutterBoostDelegate {
        /**
         * Logs the page name, then forwards the route unchanged; pushNativeRoute follows the same
         * steps.
         */
        override fun pushFlutterRoute(flutterRoute: FlutterBoostRouteOptions) {
            L.debug("initFlutter", "push flutter route pageName: ${flutterRoute.pageName()}")
            FlutterPageRouter.openPageByUrl(flutterRoute.pageName(), flutterRoute.arguments(), flutterRoute)
        }

        override fun pushNativeRoute(navigateRoute: FlutterBoostRouteOptions) {
            L.debug("initFlutter", "push native route pageName: ${navigateRoute.pageName()}")
            FlutterPageRouter.openPageByUrl(navigateRoute.pageName(), navigateRoute.arguments(), navigateRoute)
        }
    }
}
