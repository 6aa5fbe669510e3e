package com.tencent.qqmusicplayerprocess.network;

import android.content.Context;
import app.cyclone.Cyclone;
import app.net.status.CycloneEnvironment;
import app.net.status.NetworkStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmusic.base.context.AppContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.zip.DeflaterOutputStream;

/**
 * A local module CGI (musicu.fcg) for the tests: sets the process's network up as available, keeps the
 * body of the last request and answers each with the deflated JSON that [answer] makes from that body.
 */
public final class LocalModuleCgi {
    public final AtomicReference<String> asked = new AtomicReference<>();
    /** The raw query of the last request. */
    public final AtomicReference<String> askedQuery = new AtomicReference<>();
    private final HttpServer server;

    public LocalModuleCgi(Context context, Function<String, String> answer) throws IOException {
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
            String body = read(exchange.getRequestBody());
            asked.set(body);
            askedQuery.set(exchange.getRequestURI().getRawQuery());
            // The module CGI answers with deflated JSON.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                out.write(answer.apply(body).getBytes(StandardCharsets.UTF_8));
            }
            byte[] bytes = zipped.toByteArray();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * An answer in which each item asked for (each key but "comm") gets code 0 and the data that
     * [data] makes from the item's request (its module, method and param).
     */
    public static Function<String, String> eachItem(Function<JsonObject, String> data) {
        return body -> {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            StringBuilder answer = new StringBuilder("{\"code\":0");
            for (String key : request.keySet()) {
                if (key.equals("comm")) continue;
                answer.append(",\"").append(key).append("\":{\"code\":0,\"data\":")
                        .append(data.apply(request.getAsJsonObject(key))).append("}");
            }
            return answer.append("}").toString();
        };
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/cgi-bin/musicu.fcg";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
