// Stand-in for flutter_boost (no registry serves it), over the Flutter engine stand-in: set-up makes
// the engine and tells the app's callback, and the delegate is kept for the pages the Dart side
// would ask for (there is no Dart side here).
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;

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

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }
}
