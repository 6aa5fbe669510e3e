// Stands in for the app server's user profile and follow-count services in the local server
// (server.LocalMusicServer).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** ObtainProfile (a user's info), QueryFollowNum (counts and the signed-in user's relation), ModifyProfile. */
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
