package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.idlefish.flutterboost.FlutterBoost;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.ShadowDartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.net.URLEncoder;
import java.util.Collections;
import com.tencent.xrouter.XRouter;
import com.tencent.xrouter.callback.PluginCallback;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start in its host, Robolectric: Android creates the application that the manifest names,
 * then the launcher activity (or the one that -Dstart.activity names, with -Dstart.data as the intent's
 * data) starts, and each activity that it sends on starts in turn, the main looper idling while the
 * start's background steps post to it. It prints the screen's texts (and the latest toast) and writes
 * target/screen.png. Run it with `mvn -B -ntp test -Dtest=ProgramStart`; its name keeps it out of the
 * test run, where ProgramStartTest takes the same path (README, Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MOOApplication.class)
public class ProgramStart {

    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        Activity shown = printScreen("Screen", start());
        if (!System.getProperty("start.push", "").isEmpty()) {
            shown = printScreen("Screen after the push",
                    push(System.getProperty("start.push"), System.getProperty("start.push.url", SCAN_LINK)));
        }
        shown = doTheDartSidesPart(shown);
        writePng(shown.getWindow().getDecorView(), new File("target/screen.png"));
    }

    /** The controller of the activity that start() shows last (Android pauses and resumes it). */
    static ActivityController<? extends Activity> shownController;

    /** Starts the launcher activity (or the one named) and each that it sends on; returns the last. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Android's runtime gives every process a default handler (the app's logger keeps it)
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        PlayerProcess.moveClock(); // the device's clock moves as the host's does
        PlayerProcess.hostMedia(); // the host's media, as the player's sandbox has it
        localServer();
        hostServices(app);
        // the device's external storage is mounted and has room (the host's is removed, its StatFs knows no space)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        if (Boolean.getBoolean("start.later")) {
            earlierRun(app);
        }
        Intent intent = firstIntent(app);
        Activity shown = null;
        boolean agreed = false;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shownController = Robolectric.buildActivity(type, intent).setup();
            shown = shownController.get();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && !agreed && Boolean.getBoolean("start.agree")) {
                agreed = true; // on the screen that shows the terms, the last that the start sends on to
                intent = agree(app);
            }
        }
        assertNotNull("no activity started", shown);
        return shown;
    }

    /**
     * With -Dstart.later=true the start is a later one: the program keeps what an earlier run left (the
     * user agreed to the privacy terms and was asked for the start's permissions, which the user
     * granted, and the welcome page was seen) as that run's program wrote it.
     */
    private static void earlierRun(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("privacy", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_promoted", true).putBoolean("permission_request_shown", true).commit();
        new com.tencent.blackkey.cache.welcome.WelcomePreferences().markShown();
    }

    /** Starts as {@link #start()} does, a later start (-Dstart.later=true) from the link (as Android sends it to DispatcherActivity). */
    static Activity startLaterFrom(String link) throws Exception {
        System.setProperty("start.later", "true");
        System.setProperty("start.activity", com.tencent.tme.platform.container.impl.DispatcherActivity.class.getName());
        System.setProperty("start.data", link);
        try {
            return start();
        } finally {
            System.clearProperty("start.later");
            System.clearProperty("start.activity");
            System.clearProperty("start.data");
        }
    }

    /** The app's server: the local replacement (stubs/server) answers at the manifest's address. */
    private static void localServer() throws Exception {
        server.LocalMusicServer.start(); // null when one started earlier in this process answers there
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

    /** Starts as {@link #startAgreed()} does, with the player process beside the main one (-Dstart.player=true). */
    static Activity startAgreedWithPlayer() throws Exception {
        System.setProperty("start.player", "true");
        try {
            Activity shown = startAgreed();
            // the user plays once the player has timed the start dispatch's CDN hosts: a song asked for
            // before takes the fallback host, which this machine cannot reach, and the player skips it
            java.lang.reflect.Method timed = PlayerProcess.inPlayer().getDeclaredMethod("cdnTimed");
            timed.setAccessible(true);
            for (int i = 0; i < 600 && !(Boolean) timed.invoke(null); i++) {
                Thread.sleep(100);
            }
            assertTrue("the player timed no CDN host", (Boolean) timed.invoke(null));
            return shown;
        } finally {
            System.clearProperty("start.player");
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
        java.util.Map<String, Object> player = Boolean.getBoolean("start.player") ? PlayerProcess.start(app) : null;
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
            Intent intent = new Intent(app, type);
            android.os.IBinder binder = info.processName == null || info.processName.equals(app.getPackageName())
                    ? Robolectric.buildService(type, intent).create().get().onBind(intent) : playerBinder(player, info);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new android.content.ComponentName(app, type), binder);
        }
    }

    /**
     * With -Dstart.player=true the :player process runs beside this one (PlayerProcess): a bind to one
     * of its services gets that service's binder; else none, as from a process that cannot be reached.
     */
    private static android.os.IBinder playerBinder(java.util.Map<String, Object> player,
            android.content.pm.ServiceInfo info) {
        Object binder = player == null ? null : player.get(info.name);
        return binder == null ? null : new SandboxBinder(binder);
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

    /**
     * With -Dstart.call=URL (and -Dstart.params=JSON) sends that call as the Dart side would and prints
     * the answer; then with -Dstart.link=blackkey://qq.com/... hands the running program that link as a
     * tapped link would. After each it shows the activity that it opened, if any, and prints the screen.
     * Returns the activity shown then.
     */
    private static Activity doTheDartSidesPart(Activity shown) throws Exception {
        String call = System.getProperty("start.call", "");
        if (!call.isEmpty()) {
            System.out.println("Call " + call + ", answer: " + callShowingPages(call, System.getProperty("start.params", "{}")));
            shown = printScreen("Screen after the call", follow(shownController.get()));
        }
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            shown = printScreen("Screen after the link", follow(tapLink(shown.getApplication(), link)));
        }
        return shown;
    }

    private static final String NATIVE_CALLS_DART = "native/xrouternativecalldart";

    /**
     * The Dart side's part once the program's Flutter engine runs: as the Dart side's start does, it
     * registers on the engine's native/xrouternativecalldart channel the url that the native side asks
     * of it, ui/routeSettings, and answers that call with the plainest route settings (no page's own).
     */
    private static void dartSide() {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine == null || ShadowDartExecutor.hasDartSideHandler(NATIVE_CALLS_DART)) {
            return;
        }
        ShadowDartExecutor.setDartSideHandler(NATIVE_CALLS_DART, (message, reply) -> reply.reply(
                "ui/routeSettings".equals(JSONMethodCodec.INSTANCE.decodeMethodCall(message).method)
                        ? JSONMethodCodec.INSTANCE.encodeSuccessEnvelope("{}") : null));
        engine.getDartExecutor().handleMessageFromDart(NATIVE_CALLS_DART, JSONMethodCodec.INSTANCE.encodeMethodCall(
                new MethodCall("registerDartPlugin", Collections.singletonMap("url", "ui/routeSettings"))), reply -> { });
    }

    /**
     * Sends one call as the Dart side does: the method `call` with the url and the request, JSON-encoded,
     * on the `native/xrouter` channel of the program's Flutter engine; returns the answer (null when
     * nothing handles the channel or nothing answers in ten seconds).
     */
    static String callAsDart(String url, String request) throws InterruptedException {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        assertNotNull("the program has made no Flutter engine", engine);
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("request", request);
        AtomicReference<String> answer = new AtomicReference<>();
        CountDownLatch replied = new CountDownLatch(1);
        engine.getDartExecutor().handleMessageFromDart("native/xrouter",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("call", args)), reply -> {
                    if (reply != null) {
                        byte[] bytes = new byte[reply.remaining()];
                        reply.duplicate().get(bytes);
                        answer.set(new String(bytes, StandardCharsets.UTF_8));
                    }
                    replied.countDown();
                });
        for (int i = 0; i < 100 && replied.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Dialog asks = ShadowDialog.getLatestDialog();
            View allow = Boolean.getBoolean("start.allow") && asks != null && asks.isShowing()
                    ? find(asks.getWindow().getDecorView(), "允许") : null;
            if (allow != null) {
                allow.performClick(); // the user allows in the program's own permission dialog
            }
        }
        return answer.get();
    }

    /**
     * Sends the call as {@link #callAsDart} does while the user sees the pages that it opens and closes
     * ({@link #showPages}). Returns the answer; the page shown last is {@link #shownController}'s.
     */
    static String callShowingPages(String url, String request) throws InterruptedException {
        java.util.Deque<ActivityController<? extends Activity>> pages = new java.util.ArrayDeque<>();
        pages.push(shownController);
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!answered.get()) {
                    showPages(pages);
                    main.postDelayed(this, 100);
                }
            }
        });
        try {
            return callAsDart(url, request);
        } finally {
            answered.set(true);
            showPages(pages); // a page that closed as the call answered
        }
    }

    /**
     * As Android does, with the pages shown one over another (the top one first): a page that the top one
     * finished closes (paused, stopped, destroyed) and the page under it comes back (restarted, started,
     * resumed); then an activity that was started shows over the top page (paused and stopped). Returns
     * whether a page closed or opened; the top page is then {@link #shownController}'s.
     */
    private static boolean showPages(java.util.Deque<ActivityController<? extends Activity>> pages) {
        Application app = RuntimeEnvironment.getApplication();
        boolean closed = pages.size() > 1 && pages.peek().get().isFinishing();
        if (closed) {
            ActivityController<? extends Activity> finished = pages.pop().pause();
            pages.peek().restart().start().resume();
            finished.stop().destroy();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            pages.peek().pause();
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(ReflectionHelpers.loadClass(
                    app.getClassLoader(), next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            pages.peek().stop();
            pages.push(opened);
        }
        shownController = pages.peek();
        return closed || next != null;
    }

    /**
     * A tapped link while the program runs: Android resolves the link to the activity whose filter takes
     * it (DispatcherActivity), pauses and stops the shown screen and starts that activity, which hands the
     * link on and finishes. A start of the shown screen's activity (single task) reaches the running one
     * as a new intent; the shown screen then comes back (restart, start, resume). Returns it.
     */
    static Activity tapLink(Application app, String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + link, target);
        intent.setClassName(app, target.activityInfo.name);
        shownController.pause();
        ActivityController<? extends Activity> tapped = Robolectric.buildActivity(
                Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup();
        shownController.stop();
        settle();
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(shownController.get().getClass().getName())
                && app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            shownController.newIntent(shadowOf(app).getNextStartedActivity());
        }
        for (int i = 0; i < 10 && !tapped.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        tapped.pause();
        shownController.restart().start().resume();
        tapped.stop().destroy();
        return shownController.get();
    }

    /** Waits up to ten seconds for an activity that the shown one starts, and starts each it sends on. */
    static Activity follow(Activity shown) throws Exception {
        Application app = shown.getApplication();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int hop = 0; next != null && hop < 5; hop++, next = shadowOf(app).getNextStartedActivity()) {
            shownController = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shown = shownController.get();
            settle();
        }
        return shown;
    }

    private static Activity printScreen(String title, Activity shown) {
        System.out.println(title + ": " + shown.getClass().getName());
        String page = com.tencent.blackkey.backend.route.FlutterPageRouter.INSTANCE.getTopRouteName();
        if (page != null) {
            System.out.println("  (page " + page + ")");
        }
        for (String text : texts(shown)) {
            System.out.println("  " + text);
        }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("  (toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
        return shown;
    }

    static final String SCAN_LINK = "blackkey://qq.com/ui/appPage?p=" + Uri.encode("{\"pageName\":\"native_scan\"}");

    /**
     * With -Dstart.push=MAKER (xiaomi, huawei, oppo or vivo) the runner does, after the start, the part
     * of that maker's push service: a message (type 1, for every device) that names the page of
     * -Dstart.push.url (a blackkey:// link, the scan page by default) shows as the service's
     * notification under its title, and the user taps it: the service hands the payload to the part of
     * the manifest that takes it, as the maker's SDK does. Before, the runner makes the call that the
     * Dart home page makes when the user leaves the welcome page (ui/routeToHome): until then the
     * program keeps links waiting. The pages that the tap opens and closes show as {@link #showPages} shows
     * them; returns the page shown last.
     */
    static Activity push(String maker, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XRouter.call("", "ui/routeToHome", "", new PluginCallback((id, code, result) -> { }));
        settle();
        String title = "Push message";
        // the app's JSON takes a boolean as 0 or 1; the link's "sq" is the push's id
        JSONObject aps = new JSONObject().put("force", 0).put("imgUrl", "").put("alert", new JSONObject()
                .put("title", title).put("body", link)).put("url", link + (link.contains("?") ? "&" : "?") + "sq=1");
        String payload = URLEncoder.encode(new JSONObject().put("type", 1).put("target", 3).put("pushID", 1)
                .put("content", new JSONObject().put("aps", aps).toString()).toString(), "UTF-8");
        Intent tap;
        PackageManager pm = app.getPackageManager();
        if (maker.equals("xiaomi") || maker.equals("vivo")) {
            UPSNotificationMessage vivo = new UPSNotificationMessage();
            vivo.setParams(Collections.singletonMap("wns_payload", payload));
            tap = maker.equals("xiaomi")
                    ? new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("key_message", new MiPushMessage(payload))
                    : new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).putExtra("key_message", vivo);
            tap.setPackage(app.getPackageName());
            tap.setClassName(app, pm.queryBroadcastReceivers(tap, 0).get(0).activityInfo.name);
        } else if (maker.equals("oppo")) {
            tap = new Intent(app.getPackageName() + ".action.PUSH.OPPO").setPackage(app.getPackageName())
                    .putExtra("wns_payload", payload);
            tap.setClassName(app, pm.queryIntentActivities(tap, 0).get(0).activityInfo.name);
        } else {
            // Huawei: the push's intent uri names the activity (one the manifest declares) and holds the payload
            ComponentName huawei = new ComponentName(app, "com.tencent.component.thirdpartypush.huaweipush.HuaweiReceivePushActivity");
            pm.getActivityInfo(huawei, 0);
            tap = new Intent(Intent.ACTION_VIEW, Uri.parse("blackkey://qq.com/push?wns_payload=" + Uri.encode(payload)))
                    .setComponent(huawei);
        }
        PendingIntent onTap = tap.getComponent().getClassName().endsWith("Activity")
                ? PendingIntent.getActivity(app, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getBroadcast(app, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(maker.hashCode(), new Notification.Builder(app, maker).setContentTitle(title)
                .setContentText(link).setSmallIcon(app.getApplicationInfo().icon).setContentIntent(onTap).build());
        Notification posted = shadowOf(notifications).getNotification(maker.hashCode());
        System.out.println("Notification: " + posted.extras.getString(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getString(Notification.EXTRA_TEXT));
        posted.contentIntent.send();
        java.util.Deque<ActivityController<? extends Activity>> pages = new java.util.ArrayDeque<>();
        pages.push(shownController);
        for (int hop = 0; hop < 8; hop++) {
            settle();
            if (!showPages(pages)) break;
        }
        assertTrue("the tap started no activity", pages.size() > 1);
        return shownController.get();
    }

    /** Idles the main looper while the start's background steps post to it (about two seconds). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            dartSide();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The text view under the view that shows the text; null for none. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    static void collectTexts(View view, List<String> texts) {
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
