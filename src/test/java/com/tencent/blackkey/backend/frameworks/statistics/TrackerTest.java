/*
 * Two tests of the context's tracker, each built on the shared startContext helper. The first test
 * reports a click_play event through ReportUtilKt. It records the tracker's before and after hooks
 * and the Statistics event listener into one list, and checks that the listener runs between the
 * two hooks. The second test dispatches an activity that is also a Statistics.PathElement through
 * ActivityLifecycleDispatcher, first started and then destroyed, and expects the scene hooks to
 * see Entered and then Left. startContext installs a bare registry package, takes the device
 * offline, creates ApnManager, builds a BaseContext with empty mappings and only then stores it on
 * the App.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;
import com.tencent.blackkey.common.utils.ReportUtilKt;
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher;
import com.tencent.blackkey.backend.frameworks.statistics.path.MediaPathNode;
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An event of the other version's tracker (ITracker), reported through the context's tracker, reaches the
 * statistics as the same event, between the tracker's hooks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TrackerTest.App.class)
public class TrackerTest {

    /**
     * Application used by the Robolectric runner. Code that looks up the modular context through
     * IModularContextProvider receives whatever context the test stored here.
     */
    public static class App extends Application implements IModularContextProvider {
        ModularContext context;

        @Override
        public ModularContext getModularContext() {
            return context;
        }

        /** Names the package of the test's registry (no injections), which the tracker's injectors are read from. */
        @Override
        public String getPackageName() {
            // While context is still null the real package name is returned. So anything read
            // during startContext before app.context is assigned, such as the ProcessInfo names,
            // uses the real package. Every later call gets the registry package.
            return context != null ? "com.tencent.blackkey.common.frameworks.runtime.registry" : super.getPackageName();
        }
    }

    /**
     * Expected trace for click_play: "before click_play", then the listener's line, then "after
     * click_play". Any other order fails the assertion.
     */
    @Test
    public void anEventReportedThroughTheContextsTrackerReachesTheStatistics() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        BaseContext context = startContext(app);

        List<String> seen = new ArrayList<>();
        // The hooks record every event id, with no filter, so any other event reported during the
        // test would add extra entries and fail the exact-list assertion.
        context.getTracker().getHook().register(new ITracker.Hook() {
            public void beforeReport(ITracker.Event event, boolean succeed, boolean now) { seen.add("before " + event.getId()); }
            public void afterReport(ITracker.Event event, boolean succeed, boolean now) { seen.add("after " + event.getId()); }
        });
        context.getTracker().getEventListeners().add(new Statistics.EventListener() {
            public void onEventStart(Statistics.Event event, boolean succeed, boolean now) {
                // Requests that earlier tests left running report their own (cgi) events here too.
                if ("click_play".equals(event.getId())) {
                    // Records the id, data, succeed and now. The expected "click_play {} false
                    // true" means empty data (a map prints as {}), succeed false and now true.
                    seen.add(event.getId() + " " + event.getData() + " " + succeed + " " + now);
                }
            }
            public void onEventEnd(Statistics.Event event, boolean succeed, boolean now) {}
        });

        // The EventId and flags are passed as they stand. The event goes out through the context's
        // tracker, which is found through the App as an IModularContextProvider.
        ReportUtilKt.report(new EventId("click_play", false, false, ITracker.EventType.Click), app, false, true);

        // An exact list compare, so a duplicate callback or a missing hook call fails here as well
        // as a wrong order.
        assertEquals(java.util.Arrays.asList("before click_play", "click_play {} false true", "after click_play"), seen);
    }

    @Test
    public void aPathElementPageThatStartsIsEnteredAndOneDestroyedIsLeft() throws Exception {
        BaseContext context = startContext((App) RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        // The lambda ignores the context and the element and keeps only the state's name, so the
        // test checks order and kind of transition alone.
        context.getTracker().getSceneHooks().add((c, element, state) -> seen.add(state.name()));
        Page page = new Page();

        // Started then destroyed, with no stop or pause in between. The scene hooks must turn this
        // into exactly one Entered and one Left.
        ActivityLifecycleDispatcher.INSTANCE.dispatchActivityStarted(page);
        ActivityLifecycleDispatcher.INSTANCE.dispatchActivityDestroyed(page);

        assertEquals(java.util.Arrays.asList("Entered", "Left"), seen);
    }

    /** A page that is an element of the media path. */
    public static class Page extends Activity implements Statistics.PathElement {
        /**
         * A new node is built on each call, from an empty list and 1.
         */
        public MediaPathNode getNode() { return new MediaPathNode(new ArrayList<>(), 1); }
        /**
         * No portal source. The scene transitions are still expected to be reported for this page.
         */
        public PortalSource getSource() { return null; }
    }

    /** The process's context, with the test's registry (no injections) and offline. */
    private static BaseContext startContext(App app) throws Exception {
        // Everything below relies on the process having been started first.
        NewProcess.start();
        // The registry's package has no manifest of its own: its manifest args take their defaults.
        PackageInfo registry = new PackageInfo();
        registry.packageName = "com.tencent.blackkey.common.frameworks.runtime.registry";
        registry.applicationInfo = new ApplicationInfo();
        registry.applicationInfo.packageName = registry.packageName;
        registry.applicationInfo.metaData = new Bundle();
        // Registers the package with the shadow package manager, so lookups under the registry
        // name find it and read its empty metaData instead of failing as an unknown package.
        Shadows.shadowOf(app.getPackageManager()).installPackage(registry);
        // Offline, as the event is then kept for a later batch: no send (an earlier test may leave the network up).
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Created after the connectivity change, so the offline state is already in place when it
        // starts.
        new ApnManager().onCreate(app);
        // Built while app.context is still null, so the ProcessInfo gets the real package name and
        // the ":player" name derived from it.
        BaseContext context = new BaseContext(app,
                new ProcessInfo(app, app.getPackageName(), app.getPackageName() + ":player"),
                new AppEnv(app, 1L, "", true, null), Collections.emptyList(),
                new ConfigMappingInitializer() {
                    public void initiateMapping(Map<Class<?>, Class<?>> mapping) {}
                    public void onInjected(Context c) {}
                },
                new ManagerMappingInitializer() {
                    public void initiateMapping(Map<Class<? extends IManager>, Class<? extends IManager>> mapping) {}
                    public void onInjected(Context c) {}
                });
        // From this point App.getPackageName returns the registry package.
        app.context = context;
        return context;
    }
}
