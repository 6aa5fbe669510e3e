// Stands in for the app server's play history and user data services (moo.mooProfile.UserHistorySvr,
// moo.mooProfile.UserDataSvr) in the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AddListenHistory: the signed-in user played a song (kept in memory, the newest first, a song once).
 * QueryHistory: a user's played songs (ids and types). QueryUserData: a user's lists of a kind (the app's
 * RelateType): the folders that the user made or collected.
 */
public final class GuestModule implements LocalMusicServer.Module {
    /** The RelateType values that QueryUserData is asked for. */
    private static final int SELF_FOLDER = 2;
    private static final int FAVOR_FOLDER = 3;

    /** Each user's played songs, the newest first: {id, type}. */
    private final Map<Long, List<long[]>> history = new HashMap<>();

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooProfile.UserHistorySvr.AddListenHistory", request -> {
            long musicId = server.signedIn(request).get("musicid").getAsLong();
            long song = catalogue.find("songs", request.number("songId", 0)).get("id").getAsLong();
            List<long[]> played = history.computeIfAbsent(musicId, id -> new ArrayList<>());
            played.removeIf(each -> each[0] == song);
            played.add(0, new long[] {song, request.number("songType", Catalogue.SONG_TYPE)});
            return new JsonObject();
        });
        server.handle("moo.mooProfile.UserHistorySvr.QueryHistory", request -> {
            long musicId = catalogue.find("users", request.number("uin", 0)).get("musicid").getAsLong();
            JsonArray ids = new JsonArray();
            JsonArray types = new JsonArray();
            for (long[] song : history.getOrDefault(musicId, new ArrayList<>())) {
                ids.add(song[0]);
                types.add(song[1]);
            }
            JsonObject data = lists();
            data.add("idList", ids);
            data.add("exSongTypeList", types);
            return data;
        });
        server.handle("moo.mooProfile.UserDataSvr.QueryUserData", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            long musicId = user.get("musicid").getAsLong();
            long type = request.number("type", 0);
            JsonObject data = lists();
            if (type == SELF_FOLDER || type == FAVOR_FOLDER) {
                for (long id : Catalogue.ids(user, "folders")) {
                    JsonObject list = catalogue.find("playlists", id);
                    if ((list.get("creator").getAsLong() == musicId) == (type == SELF_FOLDER)) {
                        data.getAsJsonArray("list").add(row(id, list.get("title").getAsString(),
                                Catalogue.picture(request.base, "playlists", id), list.get("desc").getAsString()));
                    }
                }
            }
            // the catalogue's users collect no albums or videos and make no video lists: those stay empty
            return data;
        });
    }

    /** An answer with its lists empty: the songs (ids, types), the rows and the videos. */
    static JsonObject lists() {
        JsonObject data = new JsonObject();
        for (String list : new String[] {"idList", "exSongTypeList", "list", "mvList"}) {
            data.add(list, new JsonArray());
        }
        return data;
    }

    /** A row of a list as the app's pages read it: id, title, picture and a line below. */
    static JsonObject row(long id, String title, String picture, String desc) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", title);
        row.addProperty("picUrl", picture);
        row.addProperty("desc", desc);
        return row;
    }
}
