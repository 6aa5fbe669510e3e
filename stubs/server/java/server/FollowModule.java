// Stands in for the app server's follow service (moo.mooProfile.UserFollowSvr's lists and SetFollow) in
// the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's lists of people, a page at a time: the users they follow, the singers they follow, their fans,
 * the users recommended to them (those they do not follow yet); each person with whether the signed-in
 * user follows them. SetFollow: the signed-in user follows or unfollows a user or a singer.
 */
public final class FollowModule implements LocalMusicServer.Module {
    private static final String MODULE = "moo.mooProfile.UserFollowSvr.";

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle(MODULE + "QueryFollowList", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            return page(server, request, users(catalogue, Catalogue.ids(user, "follows")), false);
        });
        server.handle(MODULE + "QueryFollowSingerList", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            List<JsonObject> singers = new ArrayList<>();
            for (long id : Catalogue.ids(user, "followSingers")) {
                singers.add(catalogue.find("singers", id));
            }
            return page(server, request, singers, true);
        });
        server.handle(MODULE + "QueryFansList", request -> {
            long uin = catalogue.find("users", request.number("uin", 0)).get("musicid").getAsLong();
            List<JsonObject> fans = new ArrayList<>();
            for (JsonElement other : catalogue.all("users")) {
                if (ProfileModule.contains(other.getAsJsonObject(), "follows", uin)) {
                    fans.add(other.getAsJsonObject());
                }
            }
            return page(server, request, fans, false);
        });
        server.handle(MODULE + "QueryRecommendList", request -> {
            JsonObject user = catalogue.find("users", request.number("uin", 0));
            long uin = user.get("musicid").getAsLong();
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement other : catalogue.all("users")) {
                long id = other.getAsJsonObject().get("musicid").getAsLong();
                if (id != uin && !ProfileModule.contains(user, "follows", id)) {
                    others.add(other.getAsJsonObject());
                }
            }
            return page(server, request, others, false);
        });
        server.handle(MODULE + "SetFollow", request -> {
            JsonObject me = server.signedIn(request);
            boolean singer = request.number("type", 1) == 2;
            long id = catalogue.find(singer ? "singers" : "users", request.number("id", 0))
                    .get(singer ? "id" : "musicid").getAsLong();
            JsonArray follows = me.getAsJsonArray(singer ? "followSingers" : "follows");
            follows.remove(new JsonPrimitive(id));
            if (request.number("op", 1) == 1) {
                follows.add(id);
            }
            JsonObject data = new JsonObject();
            data.add("list", new JsonArray());
            data.addProperty("hasMore", 0);
            return data;
        });
    }

    private static List<JsonObject> users(Catalogue catalogue, long[] ids) throws LocalMusicServer.Failure {
        List<JsonObject> users = new ArrayList<>();
        for (long id : ids) {
            users.add(catalogue.find("users", id));
        }
        return users;
    }

    /** The page [start, start + num) of the people: id, name, avatar, and whether the signed-in user follows them. */
    private static JsonObject page(LocalMusicServer server, LocalMusicServer.Request request, List<JsonObject> people,
            boolean singers) {
        JsonObject me = null;
        try {
            me = server.signedIn(request);
        } catch (LocalMusicServer.Failure nobodySignedIn) {
            // nobody to follow them
        }
        int from = (int) Math.min(people.size(), Math.max(0, request.number("start", 0)));
        int to = (int) Math.min(people.size(), from + Math.max(1, request.number("num", people.size())));
        JsonArray list = new JsonArray();
        for (JsonObject person : people.subList(from, to)) {
            long id = person.get(singers ? "id" : "musicid").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(id));
            item.addProperty("name", person.get("name").getAsString());
            item.addProperty("avatar", Catalogue.picture(request.base, singers ? "singers" : "users", id));
            item.addProperty("followed", me != null && ProfileModule.contains(me, singers ? "followSingers" : "follows", id) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasMore", to < people.size() ? 1 : 0);
        return data;
    }
}
