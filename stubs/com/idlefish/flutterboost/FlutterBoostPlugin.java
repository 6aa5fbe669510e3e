// Stand-in for flutter_boost's plug-in (no registry serves it): tells the Dart side when the app
// goes to the foreground or background and when a container is made; without Dart nobody hears it.
package com.idlefish.flutterboost;

import com.idlefish.flutterboost.containers.FlutterViewContainer;

public class FlutterBoostPlugin {
    public void onForeground() {
    }

    public void onBackground() {
    }

    /** A container's view is being made; its page would be pushed on the Dart side. */
    public void onContainerCreated(FlutterViewContainer container) {
    }
}
