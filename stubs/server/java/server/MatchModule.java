// Stands in for the app server's local song match in the local server (server.LocalMusicServer): the
// match CGI (fcg_local_match_new) that matches the device's songs to the catalogue by their tags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The match CGI takes the songs' XML (an item a song: its keyid, and its name and singer coded in Base64)
 * and answers, for each item, the catalogue song of that name and singer (result 0, the item's keyid, the
 * song as the track services answer it) or result 1 (as the CGI answers: five zero bytes, then the JSON
 * deflated).
 */
public final class MatchModule implements LocalMusicServer.Module {
    private static final Pattern ITEM = Pattern.compile("<item>(.*?)</item>");

    @Override
    public void register(LocalMusicServer server) {
        server.route("/fcgi-bin/fcg_local_match_new", exchange -> {
            String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonArray data = new JsonArray();
            Matcher item = ITEM.matcher(xml);
            while (item.find()) {
                JsonObject match = new JsonObject();
                match.addProperty("keyid", Long.parseLong(field(item.group(1), "keyid")));
                match.addProperty("result", 1);
                String name = coded(item.group(1), "song");
                String singer = coded(item.group(1), "singer");
                try {
                    for (JsonElement song : server.catalogue.all("songs")) {
                        JsonObject entry = song.getAsJsonObject();
                        if (entry.get("name").getAsString().equals(name)
                                && Arrays.asList(server.catalogue.singerNames(entry).split(" / ")).contains(singer)) {
                            match.addProperty("result", 0);
                            match.add("songinfo", server.catalogue.track(entry.get("id").getAsLong()));
                        }
                    }
                } catch (LocalMusicServer.Failure notInCatalogue) {
                    throw new IllegalStateException(notInCatalogue);
                }
                data.add(match);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            if (Boolean.getBoolean("server.log")) {
                System.out.println("server: local match -> " + answer);
            }
            LocalMusicServer.sendCgi(exchange, answer);
        });
    }

    private static String field(String item, String name) {
        int from = item.indexOf("<" + name + ">") + name.length() + 2;
        return from < name.length() + 2 ? "" : item.substring(from, item.indexOf("</" + name + ">", from));
    }

    private static String coded(String item, String name) {
        return new String(Base64.getDecoder().decode(field(item, name)), StandardCharsets.UTF_8);
    }
}
