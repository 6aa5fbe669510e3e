// Stand-in for Flutter's older plug-in registry (the Flutter engine is not here): what a plug-in
// registered the old way is given.
package io.flutter.plugin.common;

import io.flutter.view.TextureRegistry;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        TextureRegistry textures();
    }
}
