// Stands in for the app server's detail page and track services (albums, song lists, singers, tags,
// song details, labels, song stories, open lists' recommendations) in the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The catalogue's pages: an album (QueryAlbumDetail), a song list (QueryPlaylistDetail, its counts), a
 * singer's songs and albums, a tag's contents by type, a label's (QueryLabel), and the songs of ids
 * (GetTrackInfoV2); the tag groups that a folder can carry (QueryFolderTagList) and a tag's sub-tags
 * (QuerySubTagList); a posted song story, and the recommendations of open song lists.
 */
public final class DetailModule implements LocalMusicServer.Module {
    /** The tag page's content types (the order of the app's DetailContentType). */
    private static final int SONGS = 1;
    private static final int LISTS = 2;
    private static final int ALBUMS = 3;
    private static final int ARTISTS = 6;
    /** The singer content list's album type; the singer song list's order by "hot". */
    private static final int SINGER_ALBUMS = 1;
    private static final int HOT = 1;
    /** The label page's whole label, and the list of each of its lists (songs, albums, artists: bizType). */
    private static final int LABEL_ALL = 1;
    private static final int[] LABEL_LISTS = {3, 2, 4};
    /** The type of an open (shared) song list, to which users recommend songs. */
    private static final int OPEN_LIST = 1;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        label(server);
        storiesAndRecommends(server);
        server.handle("moo.mooRuleCtrl.LuxuryRuleCtrl.GetTrackInfoV2", request -> {
            // the songs the catalogue has, in the order asked; none of them is an unknown item
            JsonArray tracks = new JsonArray();
            for (JsonElement id : request.param.getAsJsonArray("ids")) {
                if (catalogue.findBy("songs", "id", id.getAsString()) != null) {
                    tracks.add(catalogue.track(id.getAsLong()));
                }
            }
            if (tracks.size() == 0) {
                throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no such songs");
            }
            JsonObject data = new JsonObject();
            data.add("tracks", tracks);
            data.add("quotas", new JsonArray());
            return data;
        });
        server.handle("mooDetailPage.MooAlbumDetailSvr.QueryAlbumDetail", request -> {
            JsonObject album = catalogue.find("albums", request.number("albumId", 0));
            long id = album.get("id").getAsLong();
            JsonObject header = new JsonObject();
            header.addProperty("id", id);
            header.addProperty("title", album.get("name").getAsString());
            header.addProperty("picture", Catalogue.picture(request.base, "albums", id));
            header.addProperty("company", album.get("company").getAsString());
            header.addProperty("desc", album.get("desc").getAsString());
            header.add("singers", singers(catalogue, album));
            JsonObject data = new JsonObject();
            data.add("header", header);
            data.add("songs", catalogue.tracks(Catalogue.ids(album, "songs")));
            return data;
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.QueryPlaylistDetail", request -> {
            JsonObject list = catalogue.find("playlists", request.number("id", 0));
            long id = list.get("id").getAsLong();
            JsonObject creator = catalogue.find("users", list.get("creator").getAsLong());
            JsonObject creatorRef = new JsonObject();
            creatorRef.addProperty("uin", creator.get("musicid").getAsString());
            creatorRef.addProperty("name", creator.get("name").getAsString());
            creatorRef.addProperty("avatar", Catalogue.picture(request.base, "users", creator.get("musicid").getAsLong()));
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("title", list.get("title").getAsString());
            info.addProperty("desc", list.get("desc").getAsString());
            info.addProperty("picture", Catalogue.picture(request.base, "playlists", id));
            info.addProperty("type", list.get("type").getAsInt());
            info.addProperty("updateTime", list.get("updateTime").getAsLong());
            info.add("creator", creatorRef);
            info.addProperty("songCount", list.getAsJsonArray("songs").size());
            JsonArray tags = new JsonArray();
            for (long tag : Catalogue.ids(list, "tags")) {
                tags.add(tagRef(catalogue.find("tags", tag)));
            }
            JsonObject data = counts(list);
            data.add("info", info);
            data.add("tags", tags);
            data.add("songs", catalogue.tracks(Catalogue.ids(list, "songs")));
            return data;
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.QueryPlaylistCount", request ->
                counts(catalogue.find("playlists", request.number("id", 0))));
        server.handle("mooDetailPage.MooSingerDetailSvr.QuerySingerSongList", request -> {
            JsonObject artist = catalogue.find("singers", request.number("singer_id", 0));
            long singer = artist.get("id").getAsLong();
            List<JsonObject> songs = new ArrayList<>();
            for (JsonElement song : catalogue.all("songs")) {
                if (ProfileModule.contains(song.getAsJsonObject(), "singers", singer)) {
                    songs.add(song.getAsJsonObject());
                }
            }
            // newest album first, or the most favoured first
            Comparator<JsonObject> order = request.number("order_by", 0) == HOT
                    ? Comparator.comparingInt(song -> -favourites(catalogue, song.get("id").getAsLong()))
                    : Comparator.comparing((JsonObject song) -> {
                        try {
                            return catalogue.find("albums", song.get("album").getAsLong()).get("time_public").getAsString();
                        } catch (LocalMusicServer.Failure e) {
                            return "";
                        }
                    }).reversed();
            songs.sort(order);
            int from = (int) Math.min(songs.size(), Math.max(0, request.number("last_index", 0)));
            int to = (int) Math.min(songs.size(), from + Math.max(1, request.number("num", songs.size())));
            JsonArray page = new JsonArray();
            for (JsonObject song : songs.subList(from, to)) {
                page.add(catalogue.track(song.get("id").getAsLong()));
            }
            JsonObject data = new JsonObject();
            data.add("songs", page);
            data.addProperty("total", songs.size());
            data.addProperty("hasMore", to < songs.size() ? 1 : 0);
            // the singer: name, how many users follow them, whether the signed-in user does
            data.addProperty("name", artist.get("name").getAsString());
            int fans = 0;
            for (JsonElement user : catalogue.all("users")) {
                fans += ProfileModule.contains(user.getAsJsonObject(), "followSingers", singer) ? 1 : 0;
            }
            data.addProperty("fans", fans);
            boolean followed;
            try {
                followed = ProfileModule.contains(server.signedIn(request), "followSingers", singer);
            } catch (LocalMusicServer.Failure nobodySignedIn) {
                followed = false;
            }
            data.addProperty("followed", followed ? 1 : 0);
            return data;
        });
        server.handle("mooDetailPage.MooSingerDetailSvr.QuerySingerContentList", request -> {
            long singer = catalogue.find("singers", request.number("singer_id", 0)).get("id").getAsLong();
            List<Long> albums = new ArrayList<>();
            if (request.number("type", SINGER_ALBUMS) == SINGER_ALBUMS) {
                for (JsonElement album : catalogue.all("albums")) {
                    if (ProfileModule.contains(album.getAsJsonObject(), "singers", singer)) {
                        albums.add(album.getAsJsonObject().get("id").getAsLong());
                    }
                }
            }
            int from = (int) Math.min(albums.size(), Math.max(0, request.number("last_index", 0)));
            int to = (int) Math.min(albums.size(), from + Math.max(1, request.number("num", albums.size())));
            JsonObject data = contentList();
            for (long album : albums.subList(from, to)) {
                data.getAsJsonArray("albums").add(albumItem(catalogue, album, request.base));
            }
            data.addProperty("hasMore", to < albums.size() ? 1 : 0);
            return data;
        });
        server.handle("mooDetailPage.MooTagDetailSvr.QueryTagContentList", request -> {
            JsonObject tag = catalogue.find("tags", request.number("tagId", 0));
            int type = (int) request.number("type", SONGS);
            String field = type == SONGS ? "songs" : type == LISTS ? "playlists" : type == ALBUMS ? "albums"
                    : type == ARTISTS ? "singers" : "";
            long[] ids = field.isEmpty() ? new long[0] : Catalogue.ids(tag, field);
            int from = (int) Math.min(ids.length, Math.max(0, request.number("index", 0)));
            int to = (int) Math.min(ids.length, from + Math.max(1, request.number("fetch", ids.length)));
            JsonObject data = contentList();
            for (int i = from; i < to; i++) {
                long id = ids[i];
                if (type == SONGS) {
                    data.getAsJsonArray("songs").add(catalogue.track(id));
                } else if (type == LISTS) {
                    JsonObject list = catalogue.find("playlists", id);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("title", list.get("title").getAsString());
                    item.addProperty("picture", Catalogue.picture(request.base, "playlists", id));
                    item.addProperty("creator", catalogue.find("users", list.get("creator").getAsLong()).get("name").getAsString());
                    data.getAsJsonArray("musicLists").add(item);
                } else if (type == ALBUMS) {
                    data.getAsJsonArray("albums").add(albumItem(catalogue, id, request.base));
                } else {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", catalogue.find("singers", id).get("name").getAsString());
                    item.addProperty("avatar", Catalogue.picture(request.base, "singers", id));
                    data.getAsJsonArray("artists").add(item);
                }
            }
            data.addProperty("hasMore", to < ids.length ? 1 : 0);
            return data;
        });
        server.handle("mooDetailPage.MooTagDetailSvr.QueryFolderTagList", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement group : catalogue.all("tagGroups")) {
                groups.add(tagGroup(catalogue, group.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            return data;
        });
        server.handle("mooDetailPage.MooTagDetailSvr.QuerySubTagList", request -> {
            // the tag's sub-tags (its subTags) as one group under its title
            JsonObject tag = catalogue.find("tags", request.number("tagId", 0));
            JsonObject group = new JsonObject();
            group.add("title", tag.get("title"));
            group.add("tags", tag.has("subTags") ? tag.get("subTags") : new JsonArray());
            JsonArray groups = new JsonArray();
            groups.add(tagGroup(catalogue, group));
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            return data;
        });
    }

    /** A group of tags that a folder can carry: its title and its tags (the catalogue's ids). */
    private static JsonObject tagGroup(Catalogue catalogue, JsonObject group) throws LocalMusicServer.Failure {
        JsonArray tags = new JsonArray();
        for (long id : Catalogue.ids(group, "tags")) {
            tags.add(tagRef(catalogue.find("tags", id)));
        }
        JsonObject answer = new JsonObject();
        answer.add("title", group.get("title"));
        answer.add("tags", tags);
        return answer;
    }

    /** A label's page (QueryLabel): its title, logo and introduction, and its songs, albums or artists. */
    private static void label(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooLabel.MooLabelSvr.QueryLabel", request -> {
            JsonObject label = catalogue.find("labels", request.number("tagId", 0));
            long id = label.get("id").getAsLong();
            int type = (int) request.number("bizType", LABEL_ALL);
            JsonObject data = contentList();
            data.addProperty("title", label.get("title").getAsString());
            data.addProperty("logo", Catalogue.picture(request.base, "labels", id));
            data.addProperty("introduction", label.get("intro").getAsString());
            boolean more = false;
            // the whole label at once, or a page of the one list asked
            String[] fields = {"songs", "albums", "singers"};
            for (int list = 0; list < fields.length; list++) {
                if (type != LABEL_ALL && type != LABEL_LISTS[list]) {
                    continue;
                }
                long[] ids = Catalogue.ids(label, fields[list]);
                int from = (int) Math.min(ids.length, Math.max(0, request.number("index", 0)));
                int to = (int) Math.min(ids.length, from + Math.max(1, request.number("fetch", ids.length)));
                for (int i = from; i < to; i++) {
                    if (list == 0) {
                        data.getAsJsonArray("songs").add(catalogue.track(ids[i]));
                    } else if (list == 1) {
                        data.getAsJsonArray("albums").add(albumItem(catalogue, ids[i], request.base));
                    } else {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", ids[i]);
                        item.addProperty("name", catalogue.find("singers", ids[i]).get("name").getAsString());
                        item.addProperty("avatar", Catalogue.picture(request.base, "singers", ids[i]));
                        data.getAsJsonArray("artists").add(item);
                    }
                }
                more |= to < ids.length;
            }
            data.addProperty("hasMore", more ? 1 : 0);
            return data;
        });
    }

    /**
     * A signed-in user's song story (AddAUGCStory: the story posted, with its writer), and the
     * recommendations of an open (shared) song list, kept in memory on the list: a signed-in user's song
     * recommended with the words written about it (AddRecommend: the song joins the list), deleted by
     * its id or by the list's songs (DelRecommend: its song leaves the list), marked by the list's owner
     * (EssenceRecommend) and voted on (SupportRecommend).
     */
    private static void storiesAndRecommends(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooDetailPage.MooStoryDetailSvr.AddAUGCStory", request -> {
            JsonObject user = server.signedIn(request);
            JsonObject story = request.param.getAsJsonObject("story").deepCopy();
            catalogue.find("songs", story.get("songID").getAsLong());
            long uin = user.get("musicid").getAsLong();
            JsonObject writer = new JsonObject();
            writer.addProperty("userId", String.valueOf(uin));
            writer.addProperty("uin", String.valueOf(uin));
            writer.addProperty("nick", user.get("name").getAsString());
            writer.addProperty("avatar", Catalogue.picture(request.base, "users", uin));
            story.add("userInfo", writer);
            JsonObject data = new JsonObject();
            data.add("story", story);
            return data;
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.AddRecommend", request -> {
            JsonObject user = server.signedIn(request);
            JsonObject list = catalogue.find("playlists", request.number("dirID", 0));
            long song = catalogue.find("songs", request.number("songID", 0)).get("id").getAsLong();
            if (list.get("type").getAsInt() != OPEN_LIST) {
                throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "not an open list");
            }
            long id = 1;
            for (JsonElement other : catalogue.all("playlists")) {
                for (JsonElement recommend : recommends(other.getAsJsonObject())) {
                    id = Math.max(id, recommend.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
            JsonObject recommend = new JsonObject();
            recommend.addProperty("id", id);
            recommend.addProperty("songID", song);
            recommend.addProperty("content", request.string("content"));
            recommend.addProperty("uin", user.get("musicid").getAsLong());
            recommends(list).add(recommend);
            if (!ProfileModule.contains(list, "songs", song)) {
                list.getAsJsonArray("songs").add(song);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            JsonObject data = new JsonObject();
            data.add("recommendItem", item);
            return data;
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.DelRecommend", request -> {
            server.signedIn(request);
            JsonObject songs = request.param.getAsJsonObject("songIDStr");
            if (songs == null) {
                long id = request.number("ids", 0);
                unrecommend(listOf(catalogue, id), recommend(catalogue, id).get("songID").getAsLong());
            } else {
                JsonObject list = catalogue.find("playlists", songs.get("dirID").getAsLong());
                for (JsonElement song : songs.getAsJsonArray("songIDs")) {
                    unrecommend(list, song.getAsLong());
                }
            }
            return result();
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.EssenceRecommend", request -> {
            recommend(catalogue, request.number("id", 0)).addProperty("essence", request.number("type", 0));
            return result();
        });
        server.handle("mooDetailPage.MooPlaylistDetailSvr.SupportRecommend", request -> {
            recommend(catalogue, request.number("id", 0)).addProperty("vote", request.number("type", 0));
            return result();
        });
    }

    private static JsonArray recommends(JsonObject list) {
        if (!list.has("recommends")) {
            list.add("recommends", new JsonArray());
        }
        return list.getAsJsonArray("recommends");
    }

    /** The song list that holds the recommendation with the id, or NOT_FOUND. */
    private static JsonObject listOf(Catalogue catalogue, long id) throws LocalMusicServer.Failure {
        for (JsonElement list : catalogue.all("playlists")) {
            for (JsonElement recommend : recommends(list.getAsJsonObject())) {
                if (recommend.getAsJsonObject().get("id").getAsLong() == id) {
                    return list.getAsJsonObject();
                }
            }
        }
        throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no recommendation " + id);
    }

    private static JsonObject recommend(Catalogue catalogue, long id) throws LocalMusicServer.Failure {
        JsonObject found = null;
        for (JsonElement recommend : recommends(listOf(catalogue, id))) {
            found = recommend.getAsJsonObject().get("id").getAsLong() == id ? recommend.getAsJsonObject() : found;
        }
        return found;
    }

    /** Drops the list's recommendations of the song, and the song they brought. */
    private static void unrecommend(JsonObject list, long song) {
        boolean recommended = false;
        for (Iterator<JsonElement> i = recommends(list).iterator(); i.hasNext(); ) {
            if (i.next().getAsJsonObject().get("songID").getAsLong() == song) {
                i.remove();
                recommended = true;
            }
        }
        if (recommended) {
            list.getAsJsonArray("songs").remove(new JsonPrimitive(song));
        }
    }

    private static JsonObject result() {
        JsonObject data = new JsonObject();
        data.addProperty("result", 0);
        return data;
    }

    private static JsonObject contentList() {
        JsonObject data = new JsonObject();
        for (String list : new String[] {"songs", "albums", "musicLists", "videos", "artists"}) {
            data.add(list, new JsonArray());
        }
        return data;
    }

    private static JsonObject albumItem(Catalogue catalogue, long id, String base) throws LocalMusicServer.Failure {
        JsonObject album = catalogue.find("albums", id);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", album.get("name").getAsString());
        item.addProperty("picture", Catalogue.picture(base, "albums", id));
        item.add("singers", singers(catalogue, album));
        return item;
    }

    static JsonArray singers(Catalogue catalogue, JsonObject entry) throws LocalMusicServer.Failure {
        JsonArray singers = new JsonArray();
        for (long singer : Catalogue.ids(entry, "singers")) {
            singers.add(catalogue.singerRef(singer));
        }
        return singers;
    }

    /** A tag as song lists and home items name it. */
    static JsonObject tagRef(JsonObject tag) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", tag.get("id").getAsLong());
        ref.addProperty("title", tag.get("title").getAsString());
        ref.addProperty("type", tag.get("type").getAsInt());
        ref.addProperty("subId", 0);
        ref.addProperty("hasGeneralInfo", 0);
        return ref;
    }

    /** A song list's counts: its plays and its favourites. */
    private static JsonObject counts(JsonObject list) {
        JsonObject data = new JsonObject();
        data.addProperty("playCount", list.get("playCount").getAsLong());
        data.addProperty("favCount", list.get("favCount").getAsLong());
        return data;
    }

    /** How many users have the song among their favourites. */
    static int favourites(Catalogue catalogue, long song) {
        int count = 0;
        for (JsonElement user : catalogue.all("users")) {
            count += ProfileModule.contains(user.getAsJsonObject(), "favSongs", song) ? 1 : 0;
        }
        return count;
    }
}
