package com.tencent.qqmusicplayerprocess.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.cyclone.Cyclone;
import app.net.status.CycloneEnvironment;
import app.net.status.NetworkStatus;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DeflaterOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A module request (musicu.fcg) goes through RequestDispatcher, the request queue and the HTTP
 * executor to a local server, and its JSON answer comes back parsed into a ModuleResp; with nothing
 * listening the listener gets an error code instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRequestTest {
    private HttpServer server;
    private final AtomicReference<String> requestBody = new AtomicReference<>();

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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cgi-bin/musicu.fcg", exchange -> {
            requestBody.set(read(exchange.getRequestBody()));
            // The module CGI answers with deflated JSON.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream gzip = new DeflaterOutputStream(zipped)) {
                gzip.write("{\"code\":0,\"ts\":5,\"search.song\":{\"code\":0,\"data\":{\"total\":3}}}"
                        .getBytes(StandardCharsets.UTF_8));
            }
            byte[] answer = zipped.toByteArray();
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void moduleRequestComesBackParsed() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/musicu.fcg";
        Result result = send(url);
        assertNotNull("no answer, error " + result.error, result.resp);
        ModuleResp.ModuleItem item = result.resp.getItems().get("search.song");
        assertEquals(0, item.resultCode);
        assertEquals(3, item.jsonData.get("total").getAsInt());
        assertTrue(requestBody.get(), requestBody.get().contains("\"search\""));
    }

    @Test
    public void failedRequestReachesOnError() {
        int port = server.getAddress().getPort();
        server.stop(0);
        Result result = send("http://127.0.0.1:" + port + "/cgi-bin/musicu.fcg");
        assertEquals(null, result.resp);
        assertTrue("error " + result.error, result.error != 0);
    }

    private static final class Result {
        volatile ModuleResp resp;
        volatile int error;
        volatile boolean done;
    }

    private Result send(String url) {
        Result result = new Result();
        JsonObject param = new JsonObject();
        param.addProperty("query", "abc");
        ModuleRequestArgs args = ModuleRequestArgs.get()
                .put(ModuleRequestItem.get("search", "song").param(param.toString()));
        new NetworkRequest2(400, new Cgi("", url).unZipSkip(0)).setModuleArgs(args).disableRetry()
                .send(new ModuleRespListener() {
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
        long end = System.currentTimeMillis() + 20_000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
