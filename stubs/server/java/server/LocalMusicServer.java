// Stands in for the app's server (the maker's module CGI, musicu.fcg, with its picture and audio hosts):
// a small local replacement that the app reaches only over HTTP, answering from catalogue.json and
// from the state it keeps while it runs. Not part of the app: it is compiled into the test class path.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

/**
 * The server: POST /cgi-bin/musicu.fcg takes the {"comm":{…}, "<key>":{"module","method","param"}}
 * envelope, hands each item to the handler registered under "module.method" and answers
 * {"code":0,"ts":…,"<key>":{"code":…,"data":{…}}}, zlib-deflated as the CGI expects; GET /pic/<name>.png
 * and /audio/<name> serve the pictures and audio that {@link Media} makes. A yes/no goes out as 1/0, as the
 * app's JSON reads it.
 */
public final class LocalMusicServer {
    /** The areas whose handlers the server registers: one class a line. */
    private static final String[] MODULES = {
            "server.DetailModule",
            "server.FavModule",
            "server.FollowModule",
            "server.GuestModule",
            "server.HomeModule",
            "server.LoginModule",
            "server.MatchModule",
            "server.PlaybackModule",
            "server.ProfileModule",
            "server.SearchModule",
            "server.StartModule",
            "server.UploadModule",
            "server.VideoModule",
    };

    /** The error code of an item whose id the catalogue lacks (the app takes a non-zero code as a failure). */
    public static final int NOT_FOUND = 2000;
    /** The error code of an item whose module.method nobody answers. */
    public static final int NO_METHOD = 2001;
    /** The error code of a request that needs a signed-in user when none is named (the app's "login expired"). */
    public static final int NOT_SIGNED_IN = 1000;

    /** A handler of one module.method: the data of the answer, or a {@link Failure}. */
    public interface Handler {
        JsonObject handle(Request request) throws Failure;
    }

    /** A module's answer with a non-zero code. */
    public static final class Failure extends Exception {
        final int code;
        /** The data that goes with the code (a sign-in's, of an account being deleted). */
        JsonObject data = new JsonObject();

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One item of an envelope, with the envelope's common params and the server's base url. */
    public static final class Request {
        public final JsonObject param;
        public final JsonObject comm;
        public final String base;
        public final String clientIp;
        private final Headers headers;

        Request(JsonObject param, JsonObject comm, String base, String clientIp, Headers headers) {
            this.param = param;
            this.comm = comm;
            this.base = base;
            this.clientIp = clientIp;
            this.headers = headers;
        }

        /** A common param: of the comm block, else of the request's headers (where a request's own go), or "". */
        public String comm(String key) {
            JsonElement value = comm.get(key);
            if (value == null || value.isJsonNull()) {
                return headers.containsKey(key) ? headers.getFirst(key) : "";
            }
            return value.getAsString();
        }

        public String string(String key) {
            JsonElement value = param.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        public long number(String key, long fallback) {
            try {
                return Long.parseLong(string(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public final Catalogue catalogue;
    public final Media media = new Media();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;

    private LocalMusicServer(HttpServer http, Catalogue catalogue) throws Exception {
        this.http = http;
        this.catalogue = catalogue;
        for (String name : MODULES) {
            ((Module) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
        }
        http.createContext("/cgi-bin/musicu.fcg", this::musicu);
        http.createContext("/pic/", exchange -> file(exchange, media.picture(name(exchange)), "image/png"));
        http.createContext("/audio/", exchange -> {
            // as over a network, a file takes its time: so the speed test times its file's download (an answer
            // within the millisecond that the clock counts takes 0 ms, which the speed test takes as untimed)
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            file(exchange, media.audio(name(exchange)), "audio/wav");
        });
        http.createContext("/video/", exchange -> file(exchange, VideoModule.video(catalogue, name(exchange)),
                name(exchange).endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp4"));
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-music-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** An area of the server: registers its handlers. */
    public interface Module {
        void register(LocalMusicServer server);
    }

    /** The music keys that sign-ins gave while the server runs, each with its user's music id. */
    public final Map<String, Long> musicKeys = new HashMap<>();

    /**
     * The signed-in user that a request names: its authst is a music key given here, or its qq or authst
     * (the app sends the music id there) names a user who signed in here; else NOT_SIGNED_IN.
     */
    public JsonObject signedIn(Request request) throws Failure {
        Long musicId = musicKeys.get(request.comm("authst"));
        for (String named : new String[] {request.comm("qq"), request.comm("authst")}) {
            if (musicId == null && musicKeys.containsValue(parse(named))) {
                musicId = parse(named);
            }
        }
        if (musicId == null) {
            throw new Failure(NOT_SIGNED_IN, "not signed in");
        }
        return catalogue.find("users", musicId);
    }

    private static Long parse(String number) {
        try {
            return Long.valueOf(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void handle(String moduleMethod, Handler handler) {
        handlers.put(moduleMethod, handler);
    }

    /** Another path that the server answers (a module's own files or CGI). */
    public void route(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /**
     * Starts the server on the port that -Dserver.port names (8080, where the manifest points the app),
     * with the catalogue that -Dserver.catalogue names (stubs/server/catalogue.json). Returns null when the
     * port is taken: a server is already answering there (one started earlier in this process).
     */
    public static LocalMusicServer start() throws Exception {
        int port = Integer.getInteger("server.port", 8080);
        File file = new File(System.getProperty("server.catalogue", "stubs/server/catalogue.json"));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException taken) {
            return null;
        }
        return new LocalMusicServer(http, Catalogue.load(file));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void musicu(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            JsonObject envelope = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            JsonObject comm = envelope.has("comm") ? envelope.getAsJsonObject("comm") : new JsonObject();
            query(exchange.getRequestURI().getRawQuery(), comm);
            answer.addProperty("code", 0);
            answer.addProperty("ts", System.currentTimeMillis());
            for (Map.Entry<String, JsonElement> entry : envelope.entrySet()) {
                if (!entry.getKey().equals("comm") && entry.getValue().isJsonObject()) {
                    answer.add(entry.getKey(), item(entry.getValue().getAsJsonObject(), comm, base,
                            exchange.getRemoteAddress().getAddress().getHostAddress(), exchange.getRequestHeaders()));
                }
            }
        } catch (RuntimeException badBody) {
            status = 400;
            answer.addProperty("code", 400);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        send(exchange, status, zipped.toByteArray(), "application/octet-stream");
    }

    private JsonObject item(JsonObject item, JsonObject comm, String base, String ip, Headers headers) {
        JsonObject result = new JsonObject();
        String key = string(item, "module") + "." + string(item, "method");
        Handler handler = handlers.get(key);
        JsonObject param = item.get("param") instanceof JsonObject ? item.getAsJsonObject("param") : new JsonObject();
        try {
            if (handler == null) {
                throw new Failure(NO_METHOD, "no such method: " + key);
            }
            JsonObject data;
            synchronized (this) { // the state is changed and read one request at a time
                data = handler.handle(new Request(param, comm, base, ip, headers));
            }
            result.addProperty("code", 0);
            result.add("data", data);
        } catch (Failure failure) {
            result.addProperty("code", failure.code);
            result.addProperty("msg", failure.getMessage());
            result.add("data", failure.data);
        }
        if (Boolean.getBoolean("server.log")) { // -Dserver.log=true: each item and its answer's code
            System.out.println("server: " + key + " " + param + " -> " + result.get("code"));
        }
        return result;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Params that a request carries in its url join the common ones. */
    private static void query(String raw, JsonObject comm) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && !comm.has(pair.substring(0, eq))) {
                comm.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String name(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A GET of a made file; a HEAD or a Range asks for its head or a part of it. */
    static void file(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (Boolean.getBoolean("server.log")) {
            System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + range);
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0].trim());
            int to = ends.length < 2 || ends[1].trim().isEmpty() ? bytes.length - 1
                    : Math.min(bytes.length - 1, Integer.parseInt(ends[1].trim()));
            if (from >= bytes.length || from > to) {
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + bytes.length);
                send(exchange, 416, new byte[0], type);
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(exchange, 206, part, type);
            return;
        }
        send(exchange, 200, bytes, type);
    }

    /** Answers as the plain CGIs (the picture upload's, the local match's) do: five zero bytes, then the zlib-deflated JSON. */
    static void sendCgi(HttpExchange exchange, JsonObject answer) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        zipped.write(new byte[5]);
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        send(exchange, 200, zipped.toByteArray(), "application/octet-stream");
    }

    static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(bytes.length));
        }
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
