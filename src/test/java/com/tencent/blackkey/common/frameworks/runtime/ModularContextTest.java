/*
 * Builds a BaseContext by hand in a fresh process state and checks two paths through it. First, a
 * manager asked for by interface is created on first request, cached, and pushed to a subscriber
 * who asked before it existed. Then an AppContainer is created over the same context, with a
 * process-started hook the test holds open. The test checks that a lifecycle-bound manager is
 * refused until that hook completes. The order matters: the context is installed in the app, and
 * the app's package is switched, before the container is created.
 */
package com.tencent.blackkey.common.frameworks.runtime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.apn.restrict.NoNetworkRestrict;
import com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.tme.platform.container.contracts.AppContainer;
import com.tencent.tme.platform.container.contracts.IInitChainLink;
import com.tencent.tme.platform.container.contracts.IMainEntrance;
import com.tencent.tme.platform.container.contracts.LifecycleNotLoadedException;
import com.tencent.tme.platform.permission.PermissionManager;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BaseContext hands out a manager asked for by its interface as its implementation, once per
 * context, and to those who wait for it (observeManager) when it is made; with AppContainer's interceptor in place, a manager whose lifecycle event has not come
 * is refused until the event comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class ModularContextTest {

    /** The application as the container sees it; once the context is made, its package names the test's registry. */

    @Test
    public void managersByInterfaceAndTheLifecycleInterceptor() throws Exception {
        // Resets BaseContext's instance counter, so a context can be constructed here even if
        // another test in this Robolectric process already made one.
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // ProcessInfo is built from the real package name, with package + ":player" as the second
        // process name; both mapping initializers leave their maps empty, so no config or manager
        // mapping comes from here.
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
        // App.getModularContext returns this field, so it must be set before the container below
        // is created.
        app.context = context;
        assertNotNull(context.getEnv().getVersionName());
        // Set only after the context is built, so the ProcessInfo above kept the real package
        // name; from here getPackageName returns the package that holds Hologram.
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";

        // Subscribes before the manager exists: nothing is emitted yet, and the same observer must
        // get the instance once getManager creates it.
        TestObserver<INetworkRestrict> observed = context.observeManager(INetworkRestrict.class).test();
        observed.assertNoValues();
        // Asked for by its interface, it comes back as NoNetworkRestrict, and a second request
        // returns the very same object.
        INetworkRestrict restrict = context.getManager(INetworkRestrict.class);
        assertTrue(restrict instanceof NoNetworkRestrict);
        assertSame(restrict, context.getManager(INetworkRestrict.class));
        observed.assertValue(restrict);

        // Handed to the container as the process-started hook; while this subject is incomplete, a
        // manager tied to StartEvent is refused.
        CompletableSubject processStarted = CompletableSubject.create();
        // The entrance gives back the same context from onCreateContext, an empty init chain, and
        // null for the two other hooks.
        AppContainer.Companion.create(context, new IMainEntrance() {
            public void onLoad(ModularContext m) {}
            public List<IInitChainLink> getInitChainLinks() { return new ArrayList<>(); }
            public ModularContext onCreateContext(Application a) { return context; }
            public PermissionManager.PermissionGroup getRequiredPermissionGroup() {
                return new PermissionManager.PermissionGroup("");
            }
            public Completable getPermissionGrantedBeforeHook() { return null; }
            public Completable getProcessStartedBeforeHook() { return processStarted; }
            public Completable getMainEntranceLoadedBeforeHook() { return null; }
        });
        try {
            context.getManager(ActivityMediaPath.class);
            fail("a manager whose StartEvent has not come is refused");
        } catch (LifecycleNotLoadedException expected) {
        }
        // Completing the hook lets StartEvent come, so the same request that threw above now
        // returns a manager.
        processStarted.onComplete();
        assertNotNull(context.getManager(ActivityMediaPath.class));
    }
}
