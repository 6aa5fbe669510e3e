// Stands in for the app server's uploads in the local server (server.LocalMusicServer): the picture upload CGI
// (fcg_upload_avatar.fcg), the short video upload service (moo.mooShortMv.mooShortMvUploadServer) and the cloud
// storage that the cloud storage stand-in (com.tencent.cos.xml) hands its files to.
package server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The uploaded files are kept in memory and served under /upload/ (a PUT there is the storage keeping an
 * object, /upload/BUCKET/KEY). The picture CGI takes a multipart body and answers the picture's url (as the
 * CGI answers: five zero bytes, then the JSON deflated);
 * UploadApply names where a signed-in user's video goes, Upload answers the id of the video put there.
 */
public final class UploadModule implements LocalMusicServer.Module {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong next = new AtomicLong(1);

    @Override
    public void register(LocalMusicServer server) {
        server.route("/upload/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/upload/".length());
            if ("PUT".equals(exchange.getRequestMethod())) {
                files.put(name, exchange.getRequestBody().readAllBytes());
                LocalMusicServer.send(exchange, 200, new byte[0], "text/plain");
            } else {
                LocalMusicServer.file(exchange, files.get(name), "application/octet-stream");
            }
        });
        server.route("/splcloud/fcgi-bin/fcg_upload_avatar.fcg", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            int from = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
            int to = text.indexOf("\r\n" + boundary, from);
            JsonObject answer = new JsonObject();
            if (from < 4 || to < 0) {
                answer.addProperty("code", 400);
                answer.addProperty("message", "no file");
            } else {
                String name = "pic" + next.getAndIncrement() + ".jpg";
                files.put(name, Arrays.copyOfRange(body, from, to));
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + name;
                answer.addProperty("code", 0);
                answer.addProperty("url", url);
                answer.addProperty("bigpic", url);
            }
            if (Boolean.getBoolean("server.log")) {
                System.out.println("server: picture upload -> " + answer);
            }
            LocalMusicServer.sendCgi(exchange, answer);
        });
        server.handle("moo.mooShortMv.mooShortMvUploadServer.UploadApply", request -> {
            server.signedIn(request);
            JsonObject data = new JsonObject();
            data.addProperty("bucket", "videos");
            data.addProperty("object", "video" + next.getAndIncrement() + request.string("Extension"));
            data.addProperty("region", "local");
            data.addProperty("appId", "0");
            return data;
        });
        server.handle("moo.mooShortMv.mooShortMvUploadServer.Upload", request -> {
            if (!files.containsKey(request.string("bucket") + "/" + request.string("object"))) {
                throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "nothing uploaded there");
            }
            JsonObject data = new JsonObject();
            data.addProperty("mvId", next.getAndIncrement());
            return data;
        });
    }
}
