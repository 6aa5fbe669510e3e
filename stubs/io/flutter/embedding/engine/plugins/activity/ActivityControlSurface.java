// Stand-in for the Flutter engine's activity control surface (the Flutter engine is not here): the
// activity the engine is attached to. No plug-in of the code needs the activity, so none is told.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

public class ActivityControlSurface {
    private Activity activity;

    public void attachToActivity(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
    }

    public void detachFromActivityForConfigChanges() {
        activity = null;
    }

    public void detachFromActivity() {
        activity = null;
    }

    /** Returns whether a plug-in took the result: none does. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
