package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Dart side's other/runHeadlessWebView opens its url in a hidden web view under its key, runs the
 * script there and answers its value; the key is held until other/destroyHeadlessWebView frees it, and a
 * page that cannot be reached answers the call's error.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the web view's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.webview.headless")
public class HeadlessWebViewTest {

    @Test
    public void aScriptRunsInTheHiddenPageOfItsKey() throws Exception {
        HttpServer pages = serve("/page.html", "<html><head><title>A page</title></head><body></body></html>");
        String url = "http://localhost:" + pages.getAddress().getPort() + "/page.html";
        int nobody = closedPort();
        try {
            ProgramStart.startAgreed();
            assertEquals("2", call("other/runHeadlessWebView", "hw1", url, "1+1").getJSONObject("data").getString("result"));
            assertEquals(403, call("other/runHeadlessWebView", "hw1", url, "1+1").getInt("code")); // the key is held
            assertEquals(0, call("other/destroyHeadlessWebView", "hw1", "", "").getInt("code"));
            assertEquals("\"A page\"", call("other/runHeadlessWebView", "hw1", url, "document.title")
                    .getJSONObject("data").getString("result"));
            assertEquals(1, call("other/runHeadlessWebView", "hw2", "http://localhost:" + nobody + "/", "1+1").getInt("code"));
        } finally {
            pages.stop(0);
        }
    }

    /** Serves the html page at the path on this machine, on a free port (the JDK's HttpServer, started). */
    static HttpServer serve(String path, String html) throws IOException {
        HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext(path, exchange -> {
            byte[] page = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        pages.start();
        return pages;
    }

    /** A port of this machine that nothing listens on. */
    static int closedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return closed.getLocalPort();
        }
    }

    private static JSONObject call(String api, String key, String url, String js) throws Exception {
        String request = new JSONObject().put("key", key).put("url", url).put("js", js).put("ua", "").toString();
        String reply = ProgramStart.callAsDart(api, request);
        return new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result"));
    }
}
