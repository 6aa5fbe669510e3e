// Stands in for the app server's search service (moo.mooSearch.SearchSvr) in the local server
// (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search result page's kinds: the songs (ids and types), artists, albums, song lists and videos
 * whose names hold the query (any case), a page at a time (start, num) with whether more follow.
 */
public final class SearchModule implements LocalMusicServer.Module {
    /** The app's SearchSubTypes ordinals that the catalogue holds: all, normal albums, MVs (no EPs, lives ...). */
    private static final int ALL = 0;
    private static final int ALBUM_NORMAL = 1;
    private static final int VIDEO_MV = 4;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooSearch.SearchSvr.SearchSongs", request -> {
            List<JsonObject> songs = found(catalogue, "songs", "name", request);
            JsonObject data = page(songs, request);
            for (JsonObject song : songs.subList(from(songs, request), to(songs, request))) {
                data.getAsJsonArray("idList").add(song.get("id").getAsLong());
                data.getAsJsonArray("exSongTypeList").add(Catalogue.SONG_TYPE);
            }
            return data;
        });
        server.handle("moo.mooSearch.SearchSvr.SearchArtists", request -> rows(found(catalogue, "singers", "name", request),
                request, singer -> GuestModule.row(singer.get("id").getAsLong(), singer.get("name").getAsString(),
                        Catalogue.picture(request.base, "singers", singer.get("id").getAsLong()), singer.get("desc").getAsString())));
        server.handle("moo.mooSearch.SearchSvr.SearchAlbums", request -> {
            List<JsonObject> albums = kind(request, ALBUM_NORMAL) ? found(catalogue, "albums", "name", request) : new ArrayList<>();
            return rows(albums, request, album -> GuestModule.row(album.get("id").getAsLong(), album.get("name").getAsString(),
                    Catalogue.picture(request.base, "albums", album.get("id").getAsLong()), catalogue.singerNames(album)));
        });
        server.handle("moo.mooSearch.SearchSvr.SearchMusicLists", request -> rows(found(catalogue, "playlists", "title", request),
                request, list -> GuestModule.row(list.get("id").getAsLong(), list.get("title").getAsString(),
                        Catalogue.picture(request.base, "playlists", list.get("id").getAsLong()), list.get("desc").getAsString())));
        server.handle("moo.mooSearch.SearchSvr.SearchVideos", request -> {
            // the catalogue's videos are its songs' MVs, named as their songs
            List<JsonObject> videos = new ArrayList<>();
            if (kind(request, VIDEO_MV)) {
                for (JsonObject song : found(catalogue, "songs", "name", request)) {
                    if (song.getAsJsonObject("mv").get("id").getAsLong() != 0) {
                        videos.add(song);
                    }
                }
            }
            return rows(videos, request, song -> {
                long mv = song.getAsJsonObject("mv").get("id").getAsLong();
                return GuestModule.row(mv, song.get("name").getAsString(), Catalogue.picture(request.base, "videos", mv),
                        catalogue.singerNames(song));
            });
        });
    }

    /** A row made of a found entry. */
    private interface Row {
        JsonObject of(JsonObject entry) throws LocalMusicServer.Failure;
    }

    /** The page of the found entries that the request asks for, as rows. */
    private static JsonObject rows(List<JsonObject> found, LocalMusicServer.Request request, Row row) throws LocalMusicServer.Failure {
        JsonObject data = page(found, request);
        for (JsonObject entry : found.subList(from(found, request), to(found, request))) {
            data.getAsJsonArray("list").add(row.of(entry));
        }
        return data;
    }

    /** The entries of a list whose [field] holds the request's query, in the catalogue's order. */
    private static List<JsonObject> found(Catalogue catalogue, String kind, String field, LocalMusicServer.Request request) {
        String query = request.string("query").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement entry : catalogue.all(kind)) {
            if (entry.getAsJsonObject().get(field).getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(entry.getAsJsonObject());
            }
        }
        return found;
    }

    /** Whether the request's sub type is all of a kind or the one the catalogue holds. */
    private static boolean kind(LocalMusicServer.Request request, int held) {
        long subType = request.number("subType", ALL);
        return subType == ALL || subType == held;
    }

    /** An answer with no rows yet and whether more follow the asked page. */
    private static JsonObject page(List<JsonObject> found, LocalMusicServer.Request request) {
        JsonObject data = GuestModule.lists();
        data.addProperty("hasMore", to(found, request) < found.size() ? 1 : 0);
        return data;
    }

    private static int from(List<JsonObject> found, LocalMusicServer.Request request) {
        return (int) Math.min(found.size(), Math.max(0, request.number("start", 0)));
    }

    private static int to(List<JsonObject> found, LocalMusicServer.Request request) {
        return (int) Math.min(found.size(), from(found, request) + Math.max(1, request.number("num", found.size())));
    }
}
