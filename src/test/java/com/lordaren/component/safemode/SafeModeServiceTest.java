/*
 * Sets the safe mode up with a recording log proxy and a setting whose text is safe_mode, starts
 * SafeModeService under Robolectric, and checks the notification it puts in the foreground: its
 * id, its channel, and the log line written when the notification is made.
 */
package com.lordaren.component.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.blackkey.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Once the host app has set the safe mode up, its service shows its notification as a foreground service
 * and logs through the host's log.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeModeServiceTest {

    @Test
    public void theStartedServiceShowsItsNotificationInTheForeground() {
        // The application instance that Robolectric provides for this test.
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The app's icon, which the notification shows.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        // Normal and error log calls both add "tag msg", so the assertion cannot tell the two
        // kinds apart.
        List<String> logged = new ArrayList<>();
        // The init call runs before the service is built, as the class comment requires.
        SafeModeManager.INSTANCE.init(app, new SafeModeSetting() {
            public String getSafeModeText() { return "safe_mode"; }
            public String getSongPath() { return ""; }
        }, new LogProxy() {
            public void log(String tag, String msg) { logged.add(tag + " " + msg); }
            public void logError(String tag, String msg, Throwable e) { logged.add(tag + " " + msg); }
        });

        // Creates the service, then delivers one start command with flags 0 and start id 1.
        SafeModeService service = Robolectric.buildService(SafeModeService.class).create().startCommand(0, 1).get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull("no foreground notification", shown);
        // The foreground notification must use the notificationId resource id.
        assertEquals(R.id.notificationId, shadowOf(service).getLastForegroundNotificationId());
        // The expected channel id is the same text that the setting returns from getSafeModeText.
        assertEquals("safe_mode", shown.getChannelId());
        // The expected line must match the logged tag and message character for character, and a
        // failure prints every logged line.
        assertTrue(logged.toString(), logged.contains("SafeModeService [createNotification] create safe mode notifcation"));
    }
}
