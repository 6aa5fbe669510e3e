/*
 * Drives module requests end to end against a LocalModuleCgi that answers every request with the
 * same fixed JSON. Each test builds a request with send or RequestArgs, then waits in awaitAnswer,
 * idling the main looper until a listener fires or 20 s pass. Tests that change shared static
 * Cyclone settings (forceHttp, the proxy provider, the network config) put them back in a finally
 * block so later tests see the defaults.
 */
package com.tencent.qqmusicplayerprocess.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.cyclone.Cyclone;
import app.wns.callback.ProxyProvider;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.adapters.network.MOONetLifecycle;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespListener;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A module request (musicu.fcg) goes through RequestDispatcher, the request queue and the HTTP
 * executor to a local server, and its JSON answer comes back parsed into a ModuleResp; with nothing
 * listening the listener gets an error code instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRequestTest {
    private LocalModuleCgi cgi;

    @Before
    public void setUp() throws Exception {
        // Whatever the body, the server answers code 0 with one item, search.song, whose data is
        // {"total":3}; the tests that read item data depend on that 3.
        cgi = new LocalModuleCgi(RuntimeEnvironment.getApplication(),
                body -> "{\"code\":0,\"ts\":5,\"search.song\":{\"code\":0,\"data\":{\"total\":3}}}");
    }

    @After
    public void tearDown() {
        cgi.stop();
    }

    @Test
    public void moduleRequestComesBackParsed() {
        String url = cgi.url();
        Result result = send(url);
        assertNotNull("no answer, error " + result.error, result.resp);
        ModuleResp.ModuleItem item = result.resp.getItems().get("search.song");
        assertEquals(0, item.resultCode);
        assertEquals(3, item.jsonData.get("total").getAsInt());
        // The recorded request body must name the module "search", quotes included, as a JSON
        // string.
        assertTrue(cgi.asked.get(), cgi.asked.get().contains("\"search\""));
    }

    @Test
    public void forcedHttpKeepsHttpsInQuery() {
        Cyclone.networkConfig.forceHttp = true;
        try {
            // The local server speaks only plain HTTP, so any answer to this https URL shows the
            // scheme was switched; the query check then shows the "https" inside back=https was
            // left alone.
            Result result = send(cgi.url().replace("http:", "https:") + "?back=https");
            assertNotNull("no answer, error " + result.error, result.resp);
            assertTrue(cgi.askedQuery.get(), cgi.askedQuery.get().contains("back=https"));
        } finally {
            Cyclone.networkConfig.forceHttp = false;
        }
    }

    @Test
    public void requestMarkedForHttpGoesOverHttp() {
        // Here the per-request flag, not the global one, must switch the https URL to http for the
        // local server to answer.
        Result result = send(cgi.url().replace("http:", "https:"), true);
        assertNotNull("no answer, error " + result.error, result.resp);
    }

    @Test
    public void proxiedRequestGoesToRewrittenUrl() {
        ProxyProvider before = Cyclone.defaultHandlers.proxyProvider;
        // The proxy points at the local server itself, so a proxied request still lands on it.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", cgi.port()));
        Cyclone.defaultHandlers.proxyProvider = new ProxyProvider() {
            @Override
            public Proxy getProxy(BaseRequest2 request) {
                return proxy;
            }

            @Override
            public String rewriteUrl(String url, Proxy p) {
                // Adds via=proxy after "&" if the URL already has a query and after "?" otherwise;
                // for cgi.url() that gives ...musicu.fcg?via=proxy, which the server records in
                // askedQuery.
                return url + (url.contains("?") ? "&" : "?") + "via=proxy";
            }
        };
        try {
            Result result = send(cgi.url());
            assertNotNull("no answer, error " + result.error, result.resp);
            assertTrue(cgi.askedQuery.get(), cgi.askedQuery.get().contains("via=proxy"));
        } finally {
            // The provider is a shared static, so it is put back even when an assertion fails.
            Cyclone.defaultHandlers.proxyProvider = before;
        }
    }

    @Test
    public void failedRequestReachesOnError() {
        int port = cgi.port();
        // With the server stopped nothing listens on the saved port, so the connection fails; send
        // builds the request with disableRetry(), and the failure must reach onError with a
        // non-zero code.
        cgi.stop();
        Result result = send("http://127.0.0.1:" + port + "/cgi-bin/musicu.fcg");
        assertEquals(null, result.resp);
        assertTrue("error " + result.error, result.error != 0);
    }

    @Test
    public void itemListenerOfFirstItemGetsItsData() {
        // Only the first item gets the listener; the second has none.
        ModuleRequestArgs args = ModuleRequestArgs.get()
                .put(ModuleRequestItem.get("search", "song").param("{}"))
                .put(ModuleRequestItem.get("search", "album").param("{}"));
        AtomicReference<Object> got = new AtomicReference<>();
        // ModuleRespItemListener turns the item's data into a Total through the class passed to
        // it; the fixed answer's {"total":3} gives 3.
        new RequestArgs(NetworkConfig.CMD_MODULE, new Cgi("", cgi.url()).unZipSkip(0)).setModuleContent(args)
                .request(new ModuleRespItemListener<Total>(Total.class) {
                    @Override
                    protected void onError(int errorCode) {
                        got.set(errorCode);
                    }

                    @Override
                    protected void onParsed(Total data) {
                        got.set(data.total);
                    }
                });
        // Either callback sets got, so the wait also ends on an error instead of running the full
        // 20 s.
        awaitAnswer(() -> got.get() != null);
        assertEquals(3, got.get());
    }

    @Test
    @Config(application = NewProcess.App.class)
    public void debugSwitchTurnsModuleGzipOffAndOn() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        Cgi module = new Cgi("", cgi.url()).unZipSkip(0);
        try {
            MOONetLifecycle.Companion.setDisableModuleGZip(true);
            // With the switch on, RequestArgs takes unZipSkip -1 for a module command even though
            // the Cgi was given 0; with it off, the Cgi's 0 is kept.
            assertEquals(-1, new RequestArgs(NetworkConfig.CMD_MODULE, module).unZipSkip);
            MOONetLifecycle.Companion.setDisableModuleGZip(false);
            assertEquals(0, new RequestArgs(NetworkConfig.CMD_MODULE, module).unZipSkip);
        } finally {
            // Leaves the shared network config enabled for the tests that follow, whatever the
            // steps above did to it.
            Cyclone.networkConfig.enabled = true;
        }
    }

    private static final class Total {
        int total;
    }

    private static final class Result {
        /**
         * Volatile because the listener may write these on another thread while awaitAnswer's loop
         * reads them.
         */
        volatile ModuleResp resp;
        volatile int error;
        volatile boolean done;
    }

    private Result send(String url) {
        return send(url, false);
    }

    private Result send(String url, boolean forceHttp) {
        Result result = new Result();
        JsonObject param = new JsonObject();
        param.addProperty("query", "abc");
        // Each send asks for one item, module search and method song, with param {"query":"abc"};
        // the fixed answer covers exactly this item.
        ModuleRequestArgs args = ModuleRequestArgs.get()
                .put(ModuleRequestItem.get("search", "song").param(param.toString()));
        NetworkRequest2 request = new NetworkRequest2(400, new Cgi("", url).unZipSkip(0)).setModuleArgs(args).disableRetry();
        request.forceHttp = forceHttp;
        request.send(new ModuleRespListener() {
            @Override
            protected void onSuccess(ModuleResp moduleResp) {
                result.resp = moduleResp;
                result.done = true;
            }

            @Override
            protected void onError(int errorCode) {
                result.error = errorCode;
                result.done = true;
            }
        });
        // If 20 s pass with no callback, the result comes back with resp null and error 0, so the
        // caller's assertNotNull fails with "error 0".
        awaitAnswer(() -> result.done);
        return result;
    }

    /** Idles the main looper until the answer is in, for at most 20 s. */
    private static void awaitAnswer(BooleanSupplier answered) {
        long end = System.currentTimeMillis() + 20_000;
        while (!answered.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs what is posted to the main looper, where listener callbacks may be delivered,
            // before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

}
