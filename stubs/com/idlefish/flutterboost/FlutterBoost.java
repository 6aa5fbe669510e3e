// Stand-in for flutter_boost (no registry serves it), over the Flutter engine stand-in: set-up makes
// the engine and tells the app's callback, and the delegate is kept for the pages the Dart side
// would ask for (there is no Dart side here).
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;
    private Platform platform;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback,
                      FlutterBoostSetupOptions options) {
        if (engine == null) {
            engine = new FlutterEngine(application);
        }
        this.delegate = delegate;
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    /** The engine, or null before set-up. */
    public FlutterEngine getEngine() {
        return engine;
    }

    /** The plug-in that the app's registrant added to the engine, or null before set-up. */
    public FlutterBoostPlugin getPlugin() {
        return engine == null ? null : (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    /**
     * flutter_boost 1.x's set-up: keeps the platform, and makes the engine now when the platform
     * asks for it to start at once.
     */
    public void init(Platform platform) {
        this.platform = platform;
        if (platform.whenEngineStart == ConfigBuilder.IMMEDIATELY) {
            doInitialFlutter();
        }
    }

    /** flutter_boost 1.x: makes the engine once, for the platform that init was given. */
    public void doInitialFlutter() {
        if (engine != null || platform == null) {
            return;
        }
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.beforeCreateEngine();
        }
        engine = new FlutterEngine(platform.context);
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.onEngineCreated();
        }
    }

    /** flutter_boost 1.x: told before and after the engine is made. */
    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();
    }

    /** flutter_boost 1.x: what init is given. */
    public static class Platform {
        final Context context;
        final int whenEngineStart;
        final BoostLifecycleListener lifecycleListener;

        Platform(ConfigBuilder builder) {
            context = builder.context;
            whenEngineStart = builder.whenEngineStart;
            lifecycleListener = builder.lifecycleListener;
        }
    }

    /**
     * flutter_boost 1.x: builds the platform. There is no Dart side to open containers through the
     * router, to log or to draw, so the router, the debug flag and the render mode are not kept.
     */
    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;

        private final Context context;
        private int whenEngineStart = IMMEDIATELY;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Context context, INativeRouter router) {
            this.context = context;
        }

        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(this);
        }
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }
}
