// Stands in for the app server's user profile and follow-count services in the local server
// (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * ObtainProfile (a user's info), QueryFollowNum (counts and the signed-in user's relation), ModifyProfile;
 * QueryCover (a user's cover stories).
 */
public final class ProfileModule implements LocalMusicServer.Module {
    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("music.Userinfo.UserInfoProfile.ObtainProfile", request ->
                info(catalogue.find("users", request.number("musicid", 0)), request.base));
        server.handle("music.Userinfo.UserInfoProfile.ModifyProfile", request -> {
            JsonObject user = server.signedIn(request);
            user.addProperty("name", request.string("nick"));
            user.addProperty("intro", request.string("intro"));
            user.addProperty("gender", request.number("gender", 0));
            return info(user, request.base);
        });
        server.handle("moo.mooProfile.UserFollowSvr.QueryFollowNum", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            long musicId = user.get("musicid").getAsLong();
            int fans = 0;
            for (JsonElement other : catalogue.all("users")) {
                fans += contains(other.getAsJsonObject(), "follows", musicId) ? 1 : 0;
            }
            int relation = 0;
            try {
                JsonObject me = server.signedIn(request);
                relation = (contains(me, "follows", musicId) ? 1 : 0) | (contains(user, "follows", me.get("musicid").getAsLong()) ? 2 : 0);
            } catch (LocalMusicServer.Failure nobodySignedIn) {
                // no relation to show
            }
            int works = 0;
            for (JsonElement list : catalogue.all("playlists")) {
                works += list.getAsJsonObject().get("creator").getAsLong() == musicId ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("followNum", user.getAsJsonArray("follows").size() + user.getAsJsonArray("followSingers").size());
            data.addProperty("fansNum", fans);
            data.addProperty("workNum", works);
            data.addProperty("relation", relation);
            return data;
        });
        server.handle("moo.mooCover.MooCoverSvr.QueryCover", request -> {
            // a cover by its id (type 1 with an id), else the user's covers: of the month asked (1), the
            // newest (2) or all (3), the newest first
            long type = request.number("queryType", 0);
            long id = request.number("id", 0);
            List<JsonObject> covers = new ArrayList<>();
            for (JsonElement each : catalogue.all("covers")) {
                JsonObject cover = each.getAsJsonObject();
                if (type == 1 && id > 0 ? cover.get("id").getAsLong() == id
                        : cover.get("owner").getAsLong() == request.number("uin", 0)
                        && (type != 1 || cover.get("yearMonth").getAsLong() == request.number("yearMonth", 0))) {
                    covers.add(cover);
                }
            }
            if (type == 1 && id > 0 && covers.isEmpty()) {
                throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no cover " + id);
            }
            covers.sort(Comparator.comparingLong((JsonObject cover) -> cover.get("yearMonth").getAsLong()).reversed());
            JsonArray datas = new JsonArray();
            for (JsonObject cover : covers.subList(0, type == 2 ? Math.min(1, covers.size()) : covers.size())) {
                JsonObject owner = catalogue.find("users", cover.get("owner").getAsLong());
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("uin", owner.get("musicid").getAsString());
                userInfo.addProperty("nick", LoginModule.string(owner, "name"));
                userInfo.addProperty("avatar", Catalogue.picture(request.base, "users", owner.get("musicid").getAsLong()));
                JsonObject data = new JsonObject();
                data.addProperty("id", cover.get("id").getAsLong());
                data.addProperty("title", cover.get("title").getAsString());
                data.addProperty("yearMonth", cover.get("yearMonth").getAsInt());
                data.add("userInfo", userInfo);
                data.addProperty("coverUrl", Catalogue.picture(request.base, "covers", cover.get("id").getAsLong()));
                data.add("songs", catalogue.tracks(Catalogue.ids(cover, "songs")));
                datas.add(data);
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });
    }

    private static JsonObject info(JsonObject user, String base) {
        long musicId = user.get("musicid").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("musicid", musicId);
        info.addProperty("nick", LoginModule.string(user, "name"));
        info.addProperty("avatar", Catalogue.picture(base, "users", musicId));
        info.addProperty("birthday", user.get("birthday").getAsLong());
        info.addProperty("intro", LoginModule.string(user, "intro"));
        info.addProperty("gender", user.get("gender").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("mask", 3);
        data.addProperty("ret", 0);
        data.addProperty("msg", "");
        data.add("userinfo", info);
        return data;
    }

    static boolean contains(JsonObject entry, String field, long id) {
        for (long each : Catalogue.ids(entry, field)) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
