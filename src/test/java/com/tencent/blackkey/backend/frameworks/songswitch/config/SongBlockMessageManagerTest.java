/*
 * Checks that SongBlockMessageManager answers block messages from a config that was written to the
 * file cache under the app's version number, while the module CGI points at a local port nothing
 * listens on. The test first sets up the process state: NewProcess, AppContext, the Cyclone
 * environment and a network status that always reports available. It then builds a BaseContext
 * with empty config and manager mappings. Next it writes the stored config on a worker thread.
 * Last, it pumps the main looper until the manager reports a message for code 101 or five seconds
 * pass, then checks one known code and one unknown code.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.cyclone.Cyclone;
import app.net.status.CycloneEnvironment;
import app.net.status.NetworkStatus;

import com.google.gson.JsonObject;
import com.tencent.blackkey.cache.file.GsonFileCache;
import com.tencent.blackkey.category.Categorized;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;
import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.tme.platform.inject.contracts.InjectUtilsKt;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The block message shown for a blocked song comes from the block config kept for this app
 * version when the config server cannot be reached (nothing listens where it points).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SongBlockMessageManagerTest {


    /**
     * The setup order matters: the context must exist and the cache entry must be written before
     * the manager is requested, because the manager is expected to find the stored config without
     * any answer from the server.
     */
    @Test
    public void blockMessagesComeFromTheStoredConfig() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        NewProcess.start();
        AppContext.init(app);
        Cyclone.env = new CycloneEnvironment(app, 11, 1, "1.0", "test", "ua", true, true, null, false, 1);
        // The network layer reads this static status, so it sees a usable connection and the
        // config request is actually attempted.
        Cyclone.current = new NetworkStatus() {
            public boolean isAvailable() { return true; }
            public String getType() { return ""; }
            public Boolean getMetered() { return null; }
            public String getIp() { return ""; }
            public boolean isRoaming() { return false; }
        };
        int closedPort;
        // Binding to port 0 lets the system pick a free port. Closing the socket at the end of the
        // try leaves nothing listening there, so a request to it is refused straight away instead
        // of waiting on a real host.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Every module CGI request in this process now goes to the closed port and fails.
        Cyclone.networkConfig.musicUCgi = new Cgi("", "http://127.0.0.1:" + closedPort + "/cgi-bin/musicu.fcg");
        final BaseContext context = new BaseContext(app,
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
        // the injectors are looked up once, in the registry the package names
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        InjectUtilsKt.ensureInjectProviderOf(app);
        app.registryPackage = null;

        JsonObject messages = new JsonObject();
        messages.addProperty("101", "blocked for copyright");
        // This key is not a numeric code and sits beside 101. The test still expects 101 to be
        // found, so one bad key must not stop the rest of the stored messages from being used.
        messages.addProperty("not-a-code", "dropped");
        final BlockConfigManager.BlockResp stored = new BlockConfigManager.BlockResp("h1", messages);
        // The stored config is written under this key, the version number as a string, which is
        // the version the overview says the config is kept for.
        final String key = String.valueOf(context.getEnv().getVersionNumber());
        // the file cache refuses the main thread
        Thread writer = new Thread(() -> new GsonFileCache<>("BlockConfig", BlockConfigManager.BlockResp.class,
                context.getStorage()).put(key, stored));
        writer.start();
        // Joining the writer guarantees the cache entry exists before the manager is created and
        // reads it.
        writer.join();

        SongBlockMessageManager manager = context.getManager(SongBlockMessageManager.class);
        long deadline = System.currentTimeMillis() + 5000;
        // getBlockMessage returns an empty string until the config is in place, so an empty result
        // means "not loaded yet". The five-second deadline makes a failure end in the assertions
        // below rather than hang the test.
        while (manager.getBlockMessage(101, Categorized.Companion.getNone()).isEmpty()
                && System.currentTimeMillis() < deadline) {
            // Runs any work posted to the main looper, so loading that finishes through
            // main-thread callbacks can complete.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals("blocked for copyright", manager.getBlockMessage(101, Categorized.Companion.getNone()));
        // Code 102 is not in the stored messages, so the manager answers with an empty string
        // rather than null.
        assertEquals("", manager.getBlockMessage(102, Categorized.Companion.getNone()));
    }
}
