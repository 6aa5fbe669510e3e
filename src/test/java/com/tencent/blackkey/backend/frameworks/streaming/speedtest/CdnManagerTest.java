/*
 * A local HttpServer stands in for both the module CGI and the CDN hosts. The CGI answers
 * GetCdnDispatch with deflated JSON listing the slow host, the fast host and any extra hosts in
 * moreSips. Each host handler moves Robolectric's system clock forward by its download time,
 * writes 2048 bytes and sets its flag. Each test builds the context, asks it for ICdnManager, and
 * pumps the main looper until the flags show the hosts were fetched. It then checks which host
 * getCdn hands out. moreSips has to be set before startCdnManager, because the dispatch body is
 * built when the request arrives.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.cyclone.Cyclone;
import app.net.status.CycloneEnvironment;
import app.net.status.NetworkStatus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;
import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusiccommon.appconfig.Cgi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.DeflaterOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * At start CdnManager asks the module CGI for the CDN hosts (GetCdnDispatch), downloads the test
 * file from each host and then hands out the fastest one; the first host keeps its place only while
 * its time stays inside the race window (800 ms by default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class CdnManagerTest {

    /** The application as the context sees it; once the context is made, its package names the test registry. */

    private HttpServer server;
    /**
     * These flags are set on server pool threads and read on the test thread, hence the atomics.
     */
    private final AtomicBoolean slowServed = new AtomicBoolean();
    private final AtomicBoolean fastServed = new AtomicBoolean();
    /** Extra hosts listed after the slow and the fast one. */
    private String moreSips = "";
    /**
     * Set only by the /https2/ host, the last one listed, so the second test waits on it.
     */
    private final AtomicBoolean secureServed = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(context);
        Cyclone.env = new CycloneEnvironment(context, 11, 1, "1.0", "test", "ua", true, true, null, false, 1);
        Cyclone.current = new NetworkStatus() {
            public boolean isAvailable() { return true; }
            public String getType() { return ""; }
            public Boolean getMetered() { return null; }
            public String getIp() { return ""; }
            public boolean isRoaming() { return false; }
        };
        // Port 0 picks a free port. A backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/cgi-bin/musicu.fcg", exchange -> {
            // Built inside the handler, so it uses the value moreSips has at the moment of the
            // request.
            String dispatch = "{\"code\":0,\"Luxury_CDN.SrfCdnDispatchServer.GetCdnDispatch\":{\"code\":0,\"data\":{"
                    + "\"sip\":[\"" + base + "/slow/\",\"" + base + "/fast/\"" + moreSips + "],"
                    + "\"freeflowsip\":[\"" + base + "/free/\"],"
                    + "\"testfile2g\":\"test.bin\",\"testfilewifi\":\"test.bin\",\"vkey\":\"v\"}}}";
            // The module CGI answers with deflated JSON.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                out.write(dispatch.getBytes(StandardCharsets.UTF_8));
            }
            answer(exchange, zipped.toByteArray());
        });
        server.createContext("/slow/", exchange -> {
            // Download times are taken from the (Robolectric) system clock: this host takes 1.2 s.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
            answer(exchange, new byte[2048]);
            // Set after answer, so a true flag means the response was fully written.
            slowServed.set(true);
        });
        server.createContext("/fast/", exchange -> {
            // 20 ms, well inside the window.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            answer(exchange, new byte[2048]);
            fastServed.set(true);
        });
        // Hosts whose address contains "https" are ranked as https hosts, from the third place on.
        for (String name : new String[]{"/https1/", "/https2/"}) {
            // Both extra hosts share this handler and take 5 ms, faster than /fast/.
            server.createContext(name, exchange -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                answer(exchange, new byte[2048]);
                if (name.equals("/https2/")) {
                    secureServed.set(true);
                }
            });
        }
        // Exchanges run on pool threads, so one host's handler does not hold up the requests to
        // the others.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        // From here every module CGI request, the dispatch included, goes to the local server.
        Cyclone.networkConfig.musicUCgi = new Cgi("", base + "/cgi-bin/musicu.fcg").unZipSkip(0);
    }

    @After
    public void tearDown() {
        // Stops immediately, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void fetchedHostsAreRacedAndTheFasterOneIsHandedOut() throws Exception {
        ICdnManager cdn = startCdnManager();
        // Before the dispatch answer and the race complete, getCdn hands out the default constant.
        assertEquals(CdnManager.DEFAULT_CDN_ISURE, cdn.getCdn());

        // Twenty seconds of real time. idle runs the main-thread work that the manager posts while
        // the downloads happen.
        long end = System.currentTimeMillis() + 20_000;
        while (!(slowServed.get() && fastServed.get()) && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue("both hosts tested", slowServed.get() && fastServed.get());
        // Extra time after the last download so the manager can rank the results before getCdn is
        // read.
        idle(500);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The slow host took 1200 ms, over the 800 ms window, so the 20 ms host is handed out.
        assertEquals(base + "/fast/", cdn.getCdn());
    }

    @Test
    public void twoFastHttpsHostsAreRankedBehindThePlainOnes() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Two extra hosts whose addresses contain "https". Each takes 5 ms, which beats /fast/ at
        // 20 ms.
        moreSips = ",\"" + base + "/https1/\",\"" + base + "/https2/\"";
        ICdnManager cdn = startCdnManager();

        long end = System.currentTimeMillis() + 20_000;
        while (!secureServed.get() && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue("all hosts tested", slowServed.get() && fastServed.get() && secureServed.get());
        idle(500);
        // Despite being 15 ms faster, the https hosts rank from third place on, so /fast/ (20 ms)
        // still wins over /slow/ (1200 ms).
        assertEquals(base + "/fast/", cdn.getCdn());
    }

    private static ICdnManager startCdnManager() throws Exception {
        // The context and every manager requested from it depend on the process having been
        // started.
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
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
        // Set up once app.context holds the new context.
        ApnManager.init(app);
        // The storage paths are read from the manifest under the real package name.
        context.getStorage();
        // Set after getStorage, so the storage paths were read under the real name. From here the
        // package name is the test registry's, as the manager lookup below expects.
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        return context.getManager(ICdnManager.class);
    }

    /**
     * Runs every ready main-looper task, then sleeps 20 ms, until at least the given time has
     * passed. The do-while runs at least once even for 0. An interrupt becomes an AssertionError
     * because the helper declares no checked exceptions.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Sends status 200 with the exact body length. HttpServer would switch to chunked encoding for
     * a length of 0, and every body here is non-empty. Closing the body stream completes the
     * exchange.
     */
    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
