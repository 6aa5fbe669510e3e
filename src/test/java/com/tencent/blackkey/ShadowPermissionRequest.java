package com.tencent.blackkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The system's permission request under Robolectric (robolectric.properties names this shadow), whose
 * own activity starts the system's request screen and nothing answers it: the host does the user's
 * part there, who allows; the permissions are granted and the activity gets the result on its main
 * thread, as from the system.
 */
@Implements(Activity.class)
public class ShadowPermissionRequest extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode) {
        shadowOf(real.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length]; // each PERMISSION_GRANTED (0)
        new Handler(Looper.getMainLooper()).post(() -> real.onRequestPermissionsResult(requestCode, permissions, granted));
    }
}
