// Stands in for the app server's data: the catalogue (stubs/server/catalogue.json) of the local server
// (server.LocalMusicServer), held in memory with the changes made while it runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The catalogue's lists (users, singers, albums, songs, playlists, tags) and the entries' answers. */
public final class Catalogue {
    /** The type of the catalogue's songs: the app's ordinary online song. */
    public static final int SONG_TYPE = 1;
    public final JsonObject root;

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    static Catalogue load(File file) throws IOException {
        return new Catalogue(JsonParser.parseString(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The entries of a list ("songs", "albums" …). */
    public JsonArray all(String kind) {
        return root.getAsJsonArray(kind);
    }

    /** The entry of a list whose [field] is [value], or null. */
    public JsonObject findBy(String kind, String field, String value) {
        for (JsonElement entry : all(kind)) {
            JsonElement own = entry.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The entry of a list with the id (a user's is its musicid); an unknown id answers NOT_FOUND. */
    public JsonObject find(String kind, long id) throws LocalMusicServer.Failure {
        JsonObject entry = findBy(kind, kind.equals("users") ? "musicid" : "id", String.valueOf(id));
        if (entry == null) {
            throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no " + kind + " " + id);
        }
        return entry;
    }

    /** The url of the entry's picture on the server (a solid-colour PNG). */
    public static String picture(String base, String kind, long id) {
        return base + "/pic/" + kind + "-" + id + ".png";
    }

    /** The ids of an entry's list field. */
    public static long[] ids(JsonObject entry, String field) {
        JsonArray array = entry.has(field) ? entry.getAsJsonArray(field) : new JsonArray();
        long[] ids = new long[array.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.get(i).getAsLong();
        }
        return ids;
    }

    /** A singer as songs and albums name it: {id, mid, name}. */
    public JsonObject singerRef(long id) throws LocalMusicServer.Failure {
        JsonObject singer = find("singers", id);
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        ref.addProperty("mid", singer.get("mid").getAsString());
        ref.addProperty("name", singer.get("name").getAsString());
        ref.addProperty("title", singer.get("name").getAsString());
        ref.addProperty("type", 0);
        return ref;
    }

    /** The names of an entry's singers, joined as a row's subtitle shows them. */
    public String singerNames(JsonObject entry) throws LocalMusicServer.Failure {
        StringBuilder names = new StringBuilder();
        for (long singer : ids(entry, "singers")) {
            names.append(names.length() > 0 ? " / " : "").append(find("singers", singer).get("name").getAsString());
        }
        return names.toString();
    }

    /** A song as the track services answer it (the app's SongInfo): ids, names, album, singers, files, rights. */
    public JsonObject track(long id) throws LocalMusicServer.Failure {
        JsonObject song = find("songs", id);
        JsonObject album = find("albums", song.get("album").getAsLong());
        JsonObject track = new JsonObject();
        track.addProperty("id", id);
        track.addProperty("type", SONG_TYPE);
        track.addProperty("mid", song.get("mid").getAsString());
        track.addProperty("name", song.get("name").getAsString());
        track.addProperty("title", song.get("name").getAsString());
        track.addProperty("interval", song.get("interval").getAsInt());
        track.addProperty("time_public", album.get("time_public").getAsString());
        JsonArray singers = new JsonArray();
        for (long singer : ids(song, "singers")) {
            singers.add(singerRef(singer));
        }
        track.add("singer", singers);
        JsonObject albumRef = new JsonObject();
        albumRef.addProperty("id", album.get("id").getAsLong());
        albumRef.addProperty("mid", album.get("mid").getAsString());
        albumRef.addProperty("name", album.get("name").getAsString());
        albumRef.addProperty("title", album.get("name").getAsString());
        albumRef.addProperty("publish_date", album.get("time_public").getAsString());
        track.add("album", albumRef);
        JsonObject file = new JsonObject();
        file.addProperty("media_mid", song.get("media_mid").getAsString());
        file.addProperty("size_96aac", song.get("interval").getAsInt() * 12000); // the normal quality's file
        file.addProperty("size_128mp3", song.get("interval").getAsInt() * 16000);
        file.addProperty("size_320mp3", 0);
        file.addProperty("size_flac", 0);
        file.addProperty("size_try", 0);
        track.add("file", file);
        JsonObject pay = new JsonObject(); // free songs: nothing to pay, nothing bought
        pay.addProperty("pay_play", 0);
        pay.addProperty("pay_down", 0);
        pay.addProperty("pay_status", 0);
        track.add("pay", pay);
        JsonObject action = new JsonObject();
        // the rights of a free song at the normal quality: on, play, download, search, favourite, share,
        // background, radio (no higher quality, no VIP cache, nothing to buy)
        action.addProperty("switch", 1 | 1 << 1 | 1 << 4 | 1 << 7 | 1 << 8 | 1 << 9 | 1 << 10 | 1 << 13);
        action.addProperty("msgid", 0);
        action.addProperty("icons", 0);
        track.add("action", action);
        track.add("mv", song.get("mv"));
        JsonObject volume = new JsonObject();
        volume.addProperty("gain", 0);
        volume.addProperty("peak", 1);
        volume.addProperty("lra", 1);
        track.add("volume", volume);
        return track;
    }

    /** The tracks of the ids, in order. */
    public JsonArray tracks(long[] ids) throws LocalMusicServer.Failure {
        JsonArray tracks = new JsonArray();
        for (long id : ids) {
            tracks.add(track(id));
        }
        return tracks;
    }
}
