package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start in its host, Robolectric: Android creates the application that the manifest names,
 * then the launcher activity (or the one that -Dstart.activity names, with -Dstart.data as the intent's
 * data) starts, and each activity that it sends on starts in turn, the main looper idling while the
 * start's background steps post to it. It prints the screen's texts and writes
 * target/screen.png. Run it with `mvn -B -ntp test -Dtest=ProgramStart`; its name keeps it out of the
 * test run, where ProgramStartTest takes the same path (README, Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MOOApplication.class)
public class ProgramStart {

    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        Activity shown = start();
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : texts(shown)) {
            System.out.println("  " + text);
        }
        writePng(shown.getWindow().getDecorView(), new File("target/screen.png"));
    }

    /** Starts the launcher activity (or the one named) and each that it sends on; returns the last. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Android's runtime gives every process a default handler (the app's logger keeps it)
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        hostServices(app);
        Intent intent = firstIntent(app);
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && hop == 0 && Boolean.getBoolean("start.agree")) {
                intent = agree(app);
            }
        }
        assertNotNull("no activity started", shown);
        return shown;
    }

    /** Starts as {@link #start()} does, the user agreeing to the privacy terms (-Dstart.agree=true). */
    static Activity startAgreed() throws Exception {
        System.setProperty("start.agree", "true");
        try {
            return start();
        } finally {
            System.clearProperty("start.agree");
        }
    }

    /**
     * Robolectric runs one process: a bindService to a service of the manifest that runs in another
     * process (the player's) connects under the service's name with no binder, as a process that
     * cannot be reached; the main process's own services are created here and hand their binder.
     */
    private static void hostServices(Application app) throws Exception {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        android.content.pm.ServiceInfo[] services = app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services;
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
            Intent intent = new Intent(app, type);
            android.os.IBinder binder = info.processName == null || info.processName.equals(app.getPackageName())
                    ? Robolectric.buildService(type, intent).create().get().onBind(intent) : null;
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new android.content.ComponentName(app, type), binder);
        }
    }

    /**
     * With -Dstart.agree=true the user grants the start's permissions and agrees to the privacy terms
     * that the first screen shows; returns the activity that the start then sends on to, if any.
     */
    static Intent agree(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
            ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Idles the main looper while the start's background steps post to it (about two seconds). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The texts of the visible text views on the activity's screen, then on a dialog shown over it. */
    static List<String> texts(Activity shown) {
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("the manifest names no launcher activity", intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW).setClassName(app, name);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        return intent;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getPath());
    }
}
