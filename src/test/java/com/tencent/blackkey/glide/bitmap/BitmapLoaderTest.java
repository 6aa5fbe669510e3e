package com.tencent.blackkey.glide.bitmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;
import com.tencent.blackkey.frontend.adapters.glide.DefaultGlideModule;
import com.tencent.blackkey.frontend.adapters.glide.GlideModule;

import java.util.Collections;
import java.util.Map;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A bitmap loaded through the cache first, then from its source: a source that cannot be read, with
 * no error drawable set, fails the Single.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class BitmapLoaderTest {

    @Test
    public void anUnreadableSourceWithNoErrorDrawableFailsTheSingle() throws Exception {
        Context app = glideApp(DefaultGlideModule.class);
        TestObserver<Bitmap> loaded = BitmapLoader.INSTANCE.loadBitmapSingle(app, "/no/such/cover.png",
                new RequestOptions().override(10, 10)).test();
        await(loaded);
        assertEquals(1, loaded.errorCount());
    }

    /** The tests' application with a context that maps the given Glide module; Glide is set up anew. */
    public static Context glideApp(Class<? extends GlideModule> config) throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new BaseContext(app,
                new ProcessInfo(app, app.getPackageName(), app.getPackageName() + ":player"),
                new AppEnv(app, 1L, "", true, null), Collections.emptyList(),
                new ConfigMappingInitializer() {
                    public void initiateMapping(Map<Class<?>, Class<?>> mapping) {
                        mapping.put(GlideModule.class, config);
                    }
                    public void onInjected(Context c) {}
                },
                new ManagerMappingInitializer() {
                    public void initiateMapping(Map<Class<? extends IManager>, Class<? extends IManager>> mapping) {}
                    public void onInjected(Context c) {}
                });
        // the context reads its injections from the registry that its package names
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        app.context.getConfig(GlideModule.class);
        app.registryPackage = null;
        Glide.tearDown();
        return app;
    }

    /** Waits (up to five seconds, running the main thread's posts) until the Single succeeds or fails. */
    public static void await(TestObserver<?> single) throws InterruptedException {
        for (int i = 0; i < 100 && single.valueCount() + single.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
