// Stand-in for Flutter's platform plug-in (the Flutter engine is not here): answers the Dart side's
// system requests for an activity; without Dart there are none.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private Activity activity;

    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        this.activity = activity;
    }

    public void destroy() {
        activity = null;
    }
}
