// Stands in for the app server's favourites service (moo.mooFav.MooFavService) in the local server
// (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * ListFavId: a user's favourite songs (ids and types). BatchSetFavV2: the signed-in user adds songs to
 * the favourites or takes them out, each song answered on its own (an unknown song fails).
 */
public final class FavModule implements LocalMusicServer.Module {
    /** The songs' business type; the operation that adds (any other takes out). */
    private static final int SONGS = 1;
    private static final int ADD = 1;
    /** A song's result: added already, taken out already (both count as done), not in the catalogue. */
    private static final int ADDED_ALREADY = 1;
    private static final int ABSENT_ALREADY = 5;
    private static final int NO_SUCH_SONG = 2;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooFav.MooFavService.ListFavId", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            JsonArray ids = new JsonArray();
            JsonArray types = new JsonArray();
            for (long id : Catalogue.ids(user, "favSongs")) {
                ids.add(id);
                types.add(Catalogue.SONG_TYPE);
            }
            JsonObject data = new JsonObject();
            data.add("idList", ids);
            data.add("exSongTypeList", types);
            data.add("list", new JsonArray());
            data.add("mvList", new JsonArray());
            return data;
        });
        server.handle("moo.mooFav.MooFavService.BatchSetFavV2", request -> {
            JsonArray favourites = server.signedIn(request).getAsJsonArray("favSongs");
            boolean add = request.number("op", ADD) == ADD;
            JsonArray types = request.param.getAsJsonArray("exSongTypeList");
            JsonArray results = new JsonArray();
            int i = 0;
            for (JsonElement id : request.param.getAsJsonArray("bizIdList")) {
                JsonPrimitive song = new JsonPrimitive(id.getAsLong());
                int code = 0;
                if (catalogue.findBy("songs", "id", id.getAsString()) == null) {
                    code = NO_SUCH_SONG;
                } else if (add == favourites.contains(song)) {
                    code = add ? ADDED_ALREADY : ABSENT_ALREADY;
                } else if (add) {
                    favourites.add(song);
                } else {
                    favourites.remove(song);
                }
                JsonObject key = new JsonObject();
                key.addProperty("bizType", SONGS);
                key.addProperty("id", id.getAsLong());
                key.addProperty("exType", types != null && i < types.size() ? types.get(i).getAsInt() : Catalogue.SONG_TYPE);
                JsonObject result = new JsonObject();
                result.add("obj", key);
                result.addProperty("success", String.valueOf(code == 0));
                result.addProperty("errCode", code);
                results.add(result);
                i++;
            }
            JsonObject data = new JsonObject();
            data.add("resultList", results);
            return data;
        });
    }
}
