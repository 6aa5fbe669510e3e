// Stand-in for the Flutter engine (not here: no Dart code runs and nothing is drawn). It holds what
// the code joins to an engine: the messenger its channels use, the plug-ins, the textures, the
// activity surface and the system channels. As the engine does, it registers the app's plug-ins
// through io.flutter.plugins.GeneratedPluginRegistrant when that class is there.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.view.TextureRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each getter returns the one part created with the engine. Added plug-ins are kept by class, and
 * a second plug-in of the same class is ignored. On destroy, every plug-in is detached and all are
 * dropped, but this stub stops no engine, unlike Flutter's destroy.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final TextureRegistry textureRegistry = new TextureRegistry();
    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface();
    private final PlatformChannel platformChannel = new PlatformChannel();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }
    };

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerGeneratedPlugins();
    }

    private void registerGeneratedPlugins() {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class)
                    .invoke(null, this);
        } catch (ClassNotFoundException e) {
            // the app names no plug-ins
        } catch (ReflectiveOperationException e) {
            // Flutter logs a failed automatic registration and carries on, but this stub throws. A
            // registrant whose registerWith cannot be found, cannot be reached or itself throws
            // therefore stops the constructor.
            throw new IllegalStateException("cannot register the app's plug-ins", e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public TextureRegistry getTextureRegistry() {
        return textureRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }

    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins.values()) {
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
        }
        plugins.clear();
    }
}
