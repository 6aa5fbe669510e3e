// Stand-in for flutter_boost's delegate (no registry serves it): the app opens the pages the Dart
// side asks for, native or Flutter ones.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
