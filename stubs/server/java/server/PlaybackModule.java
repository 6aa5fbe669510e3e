// Stands in for the app server's playback services (stream and download urls, lyrics, download rights,
// radios' songs, pay alerts and block messages) in the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * A song's stream or download url (CgiGetVkey, CgiGetDownUrl): the file that the app names for the song's
 * media, made on the audio route when its url is handed out; the lyric of a song (GetLyricInfo); the
 * download right of a song (get_download_rpt); the songs that a radio plays (ListRadioSong); the alert
 * windows and block messages shown when a song's action is refused (get_pay_alert, get_msg_info).
 */
public final class PlaybackModule implements LocalMusicServer.Module {
    /** A url item's result when the song is not in the catalogue or the file is none of its media. */
    private static final int NO_SUCH_FILE = 104003;
    /** How long a url lasts, in seconds. */
    private static final int EXPIRATION = 80400;
    /** The lyric type whose text the app shows as the lyric (the others carry translations). */
    private static final int LYRIC = 2;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        LocalMusicServer.Handler urls = request -> {
            JsonArray mids = array(request.param, "songmid");
            JsonArray files = array(request.param, "filename");
            JsonArray infos = new JsonArray();
            for (int i = 0; i < mids.size(); i++) {
                String mid = mids.get(i).getAsString();
                String file = i < files.size() ? files.get(i).getAsString() : "";
                JsonObject song = catalogue.findBy("songs", "mid", mid);
                JsonObject info = new JsonObject();
                info.addProperty("songmid", mid);
                info.addProperty("filename", file);
                String vkey = "";
                String url = "";
                if (song != null && !file.isEmpty() && file.contains(song.get("media_mid").getAsString())) {
                    // the file is made when its url goes out; the url is its path on the CDN host
                    server.media.addTone(file, song.get("tone").getAsDouble(), song.get("interval").getAsInt());
                    vkey = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    url = file + "?vkey=" + vkey + "&guid=" + request.string("guid") + "&uin=" + request.string("uin");
                }
                info.addProperty("result", url.isEmpty() ? NO_SUCH_FILE : 0);
                info.addProperty("errtype", url.isEmpty() ? "not found" : "");
                info.addProperty("wifiurl", url);
                info.addProperty("flowurl", url);
                info.addProperty("purl", url);
                info.addProperty("vkey", vkey);
                info.addProperty("tips", "");
                info.addProperty("uiAlert", 0);
                info.addProperty("premain", 0);
                infos.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("midurlinfo", infos);
            data.addProperty("retcode", 0);
            data.addProperty("expiration", EXPIRATION);
            data.addProperty("msg", "");
            return data;
        };
        server.handle("Luxury_vkey.GetVkeyServer.CgiGetVkey", urls);
        server.handle("Luxury_vkey.GetDownUrlServer.CgiGetDownUrl", urls);
        server.handle("GetDataAccessServer.GetLyricInfo", request -> {
            JsonArray rsp = new JsonArray();
            for (JsonElement req : array(request.param, "vec_req")) {
                JsonObject song = catalogue.find("songs", req.getAsJsonObject().get("id").getAsLong());
                String lyric = song.has("lyric") ? song.get("lyric").getAsString() : "";
                JsonArray lyrics = new JsonArray();
                for (JsonElement lyricReq : array(req.getAsJsonObject(), "vec_lyric_req")) {
                    JsonObject asked = lyricReq.getAsJsonObject();
                    int type = asked.get("lyric_type").getAsInt();
                    // the catalogue holds the lyric alone: the translation types are empty
                    String text = type == LYRIC ? lyric : "";
                    boolean plain = asked.has("unzip") && asked.get("unzip").getAsInt() == 1;
                    JsonArray bytes = new JsonArray();
                    for (byte b : text.isEmpty() ? new byte[0] : plain ? text.getBytes(StandardCharsets.UTF_8) : gzip(text)) {
                        bytes.add(b);
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("lyric_type", type);
                    item.add("lyric", bytes);
                    item.addProperty("timestamp", text.isEmpty() ? 0 : text.hashCode() & 0x7fffffff);
                    lyrics.add(item);
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", song.get("id").getAsLong());
                item.add("vec_lyric_rsp", lyrics);
                rsp.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("ret", 0);
            data.add("vec_rsp", rsp);
            return data;
        });
        server.handle("moo.mooRadio.MooRadioSvr.ListRadioSong", request -> {
            // the radio's songs, each with no candidate trace
            JsonArray songs = new JsonArray();
            for (long id : Catalogue.ids(catalogue.find("radios", request.number("id", 0)), "songs")) {
                JsonObject song = new JsonObject();
                song.add("songInfo", catalogue.track(id));
                song.add("candidateInfo", new JsonObject());
                songs.add(song);
            }
            JsonObject data = new JsonObject();
            data.add("songList", songs);
            return data;
        });
        for (String[] config : new String[][] {{"get_pay_alert", "payAlerts"}, {"get_msg_info", "blockMessages"}}) {
            server.handle("track_info.LuxuryConfigServer." + config[0], request -> {
                // the catalogue's entries only when the app's copy (its hash) is not the current one
                JsonObject entries = catalogue.root.getAsJsonObject(config[1]);
                if (entries.get("hash").getAsString().equals(request.string("hash"))) {
                    JsonObject data = new JsonObject();
                    data.add("hash", entries.get("hash"));
                    return data;
                }
                return entries.deepCopy();
            });
        }
        server.handle("VipMusic.VipSongDownServer.get_download_rpt", request -> {
            // a signed-in user may download a catalogue song whose download is free (nothing is paid)
            server.signedIn(request);
            JsonObject song = catalogue.find("songs", request.number("songid", 0));
            boolean free = catalogue.track(song.get("id").getAsLong()).getAsJsonObject("pay").get("pay_down").getAsInt() == 0;
            JsonObject data = new JsonObject();
            data.addProperty("can_download", free ? 1 : 0);
            data.addProperty("subcode", 0);
            data.addProperty("msg", "");
            data.addProperty("isbuy", 0);
            data.addProperty("pneedbuy", free ? 0 : 1);
            data.addProperty("premain", 0);
            data.addProperty("pdl", 0);
            data.addProperty("srepeat", 0);
            data.addProperty("iHisBuy", 0);
            data.addProperty("iHisDown", 0);
            data.addProperty("ialertid", 0);
            data.addProperty("purchaseCode", "");
            data.addProperty("button", "");
            data.addProperty("paylimittips", "");
            data.addProperty("paydowntips", "");
            data.addProperty("actionsheettips", "");
            return data;
        });
    }

    private static JsonArray array(JsonObject param, String key) {
        return param.get(key) instanceof JsonArray ? param.getAsJsonArray(key) : new JsonArray();
    }

    private static byte[] gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
