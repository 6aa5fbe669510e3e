// Stand-in for flutter_boost's plug-in (no registry serves it): tells the Dart side when the app
// goes to the foreground or background; without Dart nobody hears it.
package com.idlefish.flutterboost;

public class FlutterBoostPlugin {
    public void onForeground() {
    }

    public void onBackground() {
    }
}
