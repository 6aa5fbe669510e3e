// Stands in for the app server's home page service (the discovery feed, its cards and sections) in the
// local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * QueryHomePage: a page of the catalogue's home cards, each item made from the album, song list, song or
 * tag it names; QueryCard: one card; QuerySectionContentList: a page of a card's items (its "more");
 * QueryTimeline: a page of the days whose cards (those with a date) are of the content type asked.
 */
public final class HomeModule implements LocalMusicServer.Module {
    /** The content types of the items (the app's ContentType): the detail page each opens. */
    private static final int DETAIL_MUSIC_LIST = 11002;
    private static final int DETAIL_ALBUM = 11004;
    private static final int DETAIL_TAG = 11005;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("mooHomePage.MooHomePageSvr.QueryHomePage", request -> {
            JsonArray all = cards(catalogue);
            int from = (int) Math.min(all.size(), Math.max(0, request.number("index", 0)));
            int to = (int) Math.min(all.size(), from + Math.max(1, request.number("num", all.size())));
            JsonArray cards = new JsonArray();
            for (int i = from; i < to; i++) {
                cards.add(card(catalogue, all.get(i).getAsJsonObject(), request.base));
            }
            JsonObject data = new JsonObject();
            data.add("cards", cards);
            data.addProperty("nextIndex", to);
            data.addProperty("hasMore", to < all.size() ? 1 : 0);
            return data;
        });
        server.handle("mooHomePage.MooHomePageSvr.QueryCard", request ->
                card(catalogue, find(catalogue, request.number("cardId", 0)), request.base));
        server.handle("mooHomePage.MooHomePageSvr.QuerySectionContentList", request -> {
            JsonObject card = card(catalogue, find(catalogue, request.number("sectionId", 0)), request.base);
            JsonArray items = card.getAsJsonArray("items");
            int from = (int) Math.min(items.size(), Math.max(0, request.number("index", 0)));
            int to = (int) Math.min(items.size(), from + Math.max(1, request.number("num", items.size())));
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(items.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", card.get("title").getAsString());
            data.add("items", page);
            data.addProperty("hasMore", to < items.size() ? 1 : 0);
            return data;
        });
        server.handle("mooHomePage.MooHomePageSvr.QueryTimeline", request -> {
            Map<Long, JsonArray> days = new TreeMap<>(Comparator.reverseOrder()); // the newest day first
            for (JsonElement each : cards(catalogue)) {
                JsonObject card = each.getAsJsonObject();
                long date = card.has("date") ? card.get("date").getAsLong() : 0;
                if (date > 0 && card.get("contentType").getAsLong() == request.number("contentType", 0)) {
                    JsonArray items = days.computeIfAbsent(date, day -> new JsonArray());
                    for (JsonElement ref : card.getAsJsonArray("items")) {
                        String kind = ref.getAsJsonObject().get("kind").getAsString();
                        long id = ref.getAsJsonObject().get("id").getAsLong();
                        JsonObject shown = item(catalogue, kind, id, request.base);
                        JsonObject item = new JsonObject();
                        for (String field : new String[] {"id", "title", "desc", "picture"}) {
                            item.add(field, shown.get(field));
                        }
                        item.addProperty("mid", LoginModule.string(catalogue.find(kind, id), "mid"));
                        item.add("singer", shown.get("subtitle"));
                        items.add(item);
                    }
                }
            }
            List<Long> dates = new ArrayList<>(days.keySet());
            int from = (int) Math.min(dates.size(), Math.max(0, request.number("index", 0)));
            int to = (int) Math.min(dates.size(), from + Math.max(1, request.number("num", dates.size())));
            JsonArray page = new JsonArray();
            for (Long date : dates.subList(from, to)) {
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.add("items", days.get(date));
                page.add(day);
            }
            JsonObject data = new JsonObject();
            data.add("days", page);
            data.addProperty("hasMore", to < dates.size() ? 1 : 0);
            return data;
        });
    }

    private static JsonArray cards(Catalogue catalogue) {
        return catalogue.root.getAsJsonObject("home").getAsJsonArray("cards");
    }

    private static JsonObject find(Catalogue catalogue, long id) throws LocalMusicServer.Failure {
        for (JsonElement card : cards(catalogue)) {
            if (card.getAsJsonObject().get("id").getAsLong() == id) {
                return card.getAsJsonObject();
            }
        }
        throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no card " + id);
    }

    private static JsonObject card(Catalogue catalogue, JsonObject entry, String base) throws LocalMusicServer.Failure {
        JsonObject card = new JsonObject();
        for (String field : new String[] {"id", "layoutType", "contentType", "title"}) {
            card.add(field, entry.get(field));
        }
        card.addProperty("showMore", entry.getAsJsonArray("items").size() > 1 ? 1 : 0);
        card.addProperty("date", entry.has("date") ? entry.get("date").getAsLong() : 0);
        JsonArray items = new JsonArray();
        for (JsonElement ref : entry.getAsJsonArray("items")) {
            items.add(item(catalogue, ref.getAsJsonObject().get("kind").getAsString(),
                    ref.getAsJsonObject().get("id").getAsLong(), base));
        }
        card.add("items", items);
        return card;
    }

    /** A card's item: what the album, song list or tag shows on the home page, and the page it opens. */
    private static JsonObject item(Catalogue catalogue, String kind, long id, String base) throws LocalMusicServer.Failure {
        JsonObject entry = catalogue.find(kind, id);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("picture", Catalogue.picture(base, kind, id));
        if (kind.equals("albums")) {
            item.addProperty("contentType", DETAIL_ALBUM);
            item.addProperty("title", entry.get("name").getAsString());
            item.addProperty("subtitle", catalogue.singerNames(entry));
            item.addProperty("desc", entry.get("desc").getAsString());
            item.addProperty("count", entry.getAsJsonArray("songs").size());
        } else if (kind.equals("playlists")) {
            item.addProperty("contentType", DETAIL_MUSIC_LIST);
            item.addProperty("title", entry.get("title").getAsString());
            item.addProperty("subtitle", catalogue.find("users", entry.get("creator").getAsLong()).get("name").getAsString());
            item.addProperty("desc", entry.get("desc").getAsString());
            item.addProperty("count", entry.get("playCount").getAsInt());
            long[] tags = Catalogue.ids(entry, "tags");
            if (tags.length > 0) {
                item.add("tag", DetailModule.tagRef(catalogue.find("tags", tags[0])));
            }
        } else {
            item.addProperty("contentType", DETAIL_TAG);
            item.addProperty("title", entry.get("title").getAsString());
            item.add("tag", DetailModule.tagRef(entry));
        }
        return item;
    }
}
