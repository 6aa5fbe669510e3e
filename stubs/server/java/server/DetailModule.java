// Stands in for the app server's detail page and track services (albums, song lists, singers, tags,
// song details) in the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The catalogue's pages: an album (QueryAlbumDetail), a song list (QueryPlaylistDetail, its counts), a
 * singer's songs and albums, a tag's contents by type, and the songs of ids (GetTrackInfoV2).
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

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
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
