/*
 * Builds a BaseContext with empty mappings in a NewProcess app and takes the device id from the
 * context's DeviceInfoManager. It then creates fresh managers on the same context: the id must
 * match while either store holds it, whether that is the "fingerprints" preferences or the
 * identity/deviceId file. Once both stores are cleared, the id must differ.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device id that DeviceInfoManager hands out (CDN, statistics, decryption) is kept in the
 * preferences and in the identity directory, so a manager made later (a new process) finds it,
 * even with the preferences cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class DeviceInfoManagerTest {


    /**
     * Wires a BaseContext whose two mapping initializers do nothing and sets it as the app's
     * context. registryPackage is set only around the first getManager call, which is what loads
     * the registry.
     */
    private static BaseContext context(NewProcess.App app) {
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
        app.context = context;
        // The first manager made loads the registry that the package names.
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        context.getManager(INetworkRestrict.class);
        app.registryPackage = null;
        return context;
    }

    /** A manager made as the context makes one, later in the app's life (a new process). */
    private static String uuidOfNewManager(BaseContext context) {
        // Built and created directly instead of through getManager, so each call yields a manager
        // that has just run onCreate against whatever is stored at that moment.
        DeviceInfoManager manager = new DeviceInfoManager();
        manager.onCreate(context);
        return manager.getUuid();
    }

    @Test
    public void deviceIdSurvivesANewManagerAndClearedPreferences() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        BaseContext context = context(app);
        String first = context.getManager(DeviceInfoManager.class).getUuid();
        assertEquals(first, uuidOfNewManager(context));

        // The file lives under the app's files directory; it existing here shows the first manager
        // wrote the id there as well as to the preferences.
        File stored = new File(app.getFilesDir(), "identity/deviceId");
        assertTrue(stored.exists());

        // commit writes synchronously, so the cleared preferences are in place before the next
        // manager's onCreate reads them. With only the file left, the same id must still come
        // back.
        app.getSharedPreferences("fingerprints", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(first, uuidOfNewManager(context));

        // With both the preferences and the file gone, the new manager has no stored id to find,
        // so its id must differ from the first.
        app.getSharedPreferences("fingerprints", Context.MODE_PRIVATE).edit().clear().commit();
        stored.delete();
        assertNotEquals(first, uuidOfNewManager(context));
    }
}
