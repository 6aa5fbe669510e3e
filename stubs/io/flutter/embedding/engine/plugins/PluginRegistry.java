// Stand-in for the Flutter engine's plug-in registry (the Flutter engine is not here): the plug-ins
// added to an engine, each attached to it as it is added.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    /** The plug-in of the class added, or null. */
    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
