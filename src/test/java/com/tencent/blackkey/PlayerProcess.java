package com.tencent.blackkey;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaDataSource;
import android.media.MediaFormat;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.blackkey.backend.adapters.ipc.MusicIPCService;
import com.tencent.blackkey.backend.frameworks.media.audio.service.AudioPlayService;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's :player process beside the main one. Robolectric runs one process a sandbox, so the player
 * process runs in a sandbox of its own (its own class loader, so its own statics: the IPC singleton,
 * BaseContext), on a thread of its own: Android creates MOOApplication under the process name
 * "com.tencent.blackkey:player", then the services that the manifest puts in that process
 * (AudioPlayService, MusicIPCService) as a bind from the main process would; their binders reach the
 * main sandbox through {@link SandboxBinder}, and its main looper runs, its clock moving, until the main process ends.
 * Its name keeps it out of the test run; ProgramStart starts it.
 */
@RunWith(PlayerProcess.Runner.class)
// the shadow makes a class loader of its own: the main process's sandbox is another one
@Config(application = MOOApplication.class, shadows = PlayerProcess.PlayerApplication.class)
public class PlayerProcess {

    /**
     * Robolectric keeps one sandbox a configuration, statics and all: the player process of each main
     * process's sandbox names a package of its own, so it gets a sandbox of its own.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedPackage("player.of." + System.identityHashCode(Runner.class.getClassLoader())).build();
        }
    }

    /** What the two sandboxes share: JVM-wide, so kept in the system properties. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> shared() {
        synchronized (System.getProperties()) {
            Object map = System.getProperties().get(PlayerProcess.class.getName());
            if (map == null) {
                map = new ConcurrentHashMap<String, Object>();
                System.getProperties().put(PlayerProcess.class.getName(), map);
            }
            return (Map<String, Object>) map;
        }
    }

    /** The application in the player process: Android names the process before the application starts. */
    @Implements(MOOApplication.class)
    public static class PlayerApplication extends ShadowApplication {
        @RealObject
        private MOOApplication real;

        @Implementation
        public void onCreate() {
            moveClock();
            ShadowApplication.setProcessName(real.getPackageName() + ":player");
            shareDataDir(real, new java.io.File((String) shared().get("dataDir")));
            reflector(Real.class, real).onCreate();
        }

        /** The processes of one app share its data directory (its databases, files, preferences). */
        private static void shareDataDir(Application app, java.io.File dir) {
            Object contextImpl = app.getBaseContext();
            Object apk = ReflectionHelpers.getField(contextImpl, "mPackageInfo");
            ReflectionHelpers.setField(apk, "mDataDir", dir.getPath());
            for (String name : new String[] {"mDataDirFile", "mDeviceProtectedDataDirFile", "mCredentialProtectedDataDirFile"}) {
                ReflectionHelpers.setField(apk, name, dir);
            }
            for (String name : new String[] {"mDatabasesDir", "mPreferencesDir", "mFilesDir", "mNoBackupFilesDir", "mCacheDir", "mCodeCacheDir", "mSharedPrefsPaths"}) {
                ReflectionHelpers.setField(contextImpl, name, null);
            }
            app.getApplicationInfo().dataDir = dir.getPath();
        }

        @ForType(MOOApplication.class)
        interface Real {
            @Direct
            void onCreate();
        }
    }

    /**
     * The sandbox's clock moves as the host's does (Robolectric's stands still until told), from the call
     * until the sandbox's test ends (Robolectric then sets it back), so a process's speed test times the CDN hosts.
     */
    static void moveClock() {
        Thread clock = new Thread(() -> {
            long start = System.nanoTime();
            for (long moved = 0, now, at = android.os.SystemClock.uptimeMillis(), was; ; moved = now) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
                now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(now - moved));
                was = at;
                at = android.os.SystemClock.uptimeMillis();
                if (at < was + now - moved) {
                    return;
                }
            }
        }, "clock");
        clock.setDaemon(true);
        clock.start();
    }

    /**
     * The host's media, in each process's sandbox: its MediaPlayer cannot decode, it takes each source as a
     * track of a minute; its MediaExtractor finds three minutes of MP3 (a megabyte of samples) in each MediaDataSource (through which
     * the media SDK stand-in's decoder reads a file).
     */
    public static void hostMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaFormat track = MediaFormat.createAudioFormat("audio/mpeg", 44100, 2);
        track.setLong(MediaFormat.KEY_DURATION, 180_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource((MediaDataSource) null), track, new byte[1 << 20]);
    }

    /**
     * Starts the player process beside the [main] one (called in the main process's sandbox), sharing
     * its data directory, and waits until its
     * services are created; returns the binders they hand a bind, by service class name.
     */
    static Map<String, Object> start(Application main) throws Exception {
        Map<String, Object> shared = shared();
        if (shared.containsKey("binders")) { // one player process at a time
            stop();
            while (!shared.containsKey("ended")) {
                Thread.sleep(50);
            }
        }
        shared.clear();
        shared.put("dataDir", main.getDataDir().getPath());
        shared.put("broadcasts", ProcessBroadcasts.sentBy(main));
        Thread thread = new Thread(() -> {
            org.junit.runner.Result result = new JUnitCore().run(Request.method(PlayerProcess.class, "runs"));
            for (org.junit.runner.notification.Failure failure : result.getFailures()) {
                System.err.println("player process: " + failure.getTrace());
            }
            shared().put("ended", Boolean.TRUE);
        }, "player-process");
        thread.setDaemon(true);
        thread.start();
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(120);
        while (!shared.containsKey("binders") && !shared.containsKey("ended") && System.nanoTime() < until) {
            Thread.sleep(50);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> binders = (Map<String, Object>) shared.get("binders");
        if (binders == null) {
            throw new IllegalStateException("the player process did not start");
        }
        return binders;
    }

    /** Ends the player process. */
    static void stop() {
        shared().put("stop", Boolean.TRUE);
    }

    /** Runs in the player process's sandbox, until the main process ends it. */
    @Test
    public void runs() throws Exception {
        hostMedia();
        // the device's storage has room (the host's StatFs knows of none), as the stream's buffer file needs
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Map<String, Object> binders = new ConcurrentHashMap<>();
        binders.put(AudioPlayService.class.getName(), bind(AudioPlayService.class));
        binders.put(MusicIPCService.class.getName(), bind(MusicIPCService.class));
        Map<String, Object> shared = shared();
        shared.put("binders", binders);
        while (!shared.containsKey("stop")) {
            ProcessBroadcasts.deliver((java.util.function.Supplier<byte[]>) shared.get("broadcasts"));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** PlayerProcess as the player process's sandbox has it, for the probes below. */
    static Class<?> inPlayer() throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Map<String, Object> binders = (Map<String, Object>) shared().get("binders");
        Object binder = binders.get(MusicIPCService.class.getName());
        return Class.forName(PlayerProcess.class.getName(), true, binder.getClass().getClassLoader());
    }

    /** Probe: the title and text of the player's notification (the one with actions), or null. */
    static java.util.List<String> notification() {
        android.app.Notification shown = playerNotification();
        return shown == null ? null : java.util.Arrays.asList(
                String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)),
                String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
    }

    /** Probe: the player's speed test has timed a CDN host, the one that CdnManager.getCdn names. */
    static boolean cdnTimed() {
        Object cdn = com.tencent.blackkey.common.frameworks.runtime.ModularContextKt.findModularContext(
                org.robolectric.RuntimeEnvironment.getApplication()).getManager(ICdnManager.class);
        Object test = ReflectionHelpers.getField(cdn, "currentSpeedTest");
        return test != null && ReflectionHelpers.callInstanceMethod(test, "getResultUrl") != null;
    }

    /** Probe: the user presses the notification's next button. */
    static void pressNext() throws Exception {
        playerNotification().actions[2].actionIntent.send(); // previous, play, next, favourite
    }

    private static android.app.Notification playerNotification() {
        android.app.NotificationManager manager = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification found = null;
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.actions != null && n.actions.length > 0) {
                found = n;
            }
        }
        return found;
    }

    private static IBinder bind(Class<? extends Service> type) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        return service.get().onBind(intent);
    }
}
