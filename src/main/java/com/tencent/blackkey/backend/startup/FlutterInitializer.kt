package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.PluginRouter
import f.e.a.e0
import f.e.a.f0
import f.e.a.h0
import f.e.a.i0
import io.flutter.embedding.engine.FlutterEngine

/**
 * Sets up Flutter at most once per process, and only in the main process.
 */
object FlutterInitializer {
    private var initialized = false

    val isInitialized: Boolean
        get() = initialized

    fun setUp() {
        L.debug(
            "initFlutter",
            "set up hasSetUp: $initialized, isMainProcess: ${ModularAdapters.get().processInfo.isMainProcess}"
        )
        // Later calls return at once, whether the earlier call succeeded or not.
        if (initialized) {
            return
        }

        if (!ModularAdapters.get().processInfo.isMainProcess) {
            return
        }
        // The flag is set before the plugins register. If anything below throws, a later call will
        // not retry.
        initialized = true

        PluginRouter.registerPlugins()
        e0.c().a(
            ModularAdapters.get().application,
            FlutterRouteHandler(),
            FlutterEngineConfigurator,
            i0.b().apply { a(true) }.a()
        )
    }

    private object FlutterEngineConfigurator : e0.b {
        override fun a(engine: FlutterEngine) {
            engine.plugins
        }
    }

    /**
     * The Flutter-route and native-route callbacks both forward to the same openPageByUrl call and
     * pass the route object along.
     */
    class FlutterRouteHandler : f0 {
        override fun a(flutterRoute: h0) {
            L.debug("initFlutter", "push flutter route pageName: ${flutterRoute.b()}")
            FlutterPageRouter.openPageByUrl(flutterRoute.b(), flutterRoute.a(), flutterRoute)
        }

        override fun b(navigateRoute: h0) {
            L.debug("initFlutter", "push native route pageName: ${navigateRoute.b()}")
            FlutterPageRouter.openPageByUrl(navigateRoute.b(), navigateRoute.a(), navigateRoute)
        }
    }
}
