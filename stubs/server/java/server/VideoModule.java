// Stands in for the app server's video services (MV infos, their quality rules and urls, video lists, and
// the video host) in the local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The catalogue's MVs: their infos by watch id (QueryMvInfo), the qualities each may play by vid
 * (QueryMvRuleCtrl: a bit a quality, by the app's quality order), and the urls of their files in each
 * quality (QueryMvUrl: MP4 and HLS), served on /video/ from one small fragmented MP4 (stubs/server/video.mp4)
 * and its HLS playlist, whatever the quality;
 * a video list's page (QueryVideoListDetail: its header and its MVs).
 */
public final class VideoModule implements LocalMusicServer.Module {
    /** The qualities' bit rates (the app's VideoQuality values), in the order of their switch bits. */
    private static final int[] BIT_RATES = {10, 20, 30, 40};
    private static final int EXPIRE = 3600;
    private static byte[] video;

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("BlackKey.BlackKeyMvInfoProxy.QueryMvInfo", request -> {
            JsonArray types = request.param.getAsJsonArray("mv_watch_types");
            JsonArray list = new JsonArray();
            int failed = 0;
            JsonArray ids = request.param.getAsJsonArray("mv_watch_ids");
            for (int i = 0; i < ids.size(); i++) {
                JsonObject mv = catalogue.findBy("mvs", "id", ids.get(i).getAsString());
                if (mv == null) {
                    failed++;
                    continue;
                }
                long id = mv.get("id").getAsLong();
                JsonObject info = new JsonObject();
                info.addProperty("watch_id", id);
                info.addProperty("watch_type", types != null && i < types.size() ? types.get(i).getAsInt() : 0);
                info.addProperty("mv_vid", mv.get("vid").getAsString());
                info.addProperty("file_id", mv.get("file_id").getAsString());
                info.addProperty("cover", Catalogue.picture(request.base, "mvs", id));
                info.addProperty("duration", mv.get("duration").getAsLong());
                info.addProperty("title", mv.get("title").getAsString());
                info.addProperty("create_time", mv.get("create_time").getAsLong());
                info.addProperty("content", mv.get("desc").getAsString());
                info.add("singer_ids", mv.get("singers").deepCopy());
                info.add("singers", DetailModule.singers(catalogue, mv));
                info.addProperty("status", 1);
                info.addProperty("switch", qualities(mv));
                list.add(info);
            }
            JsonObject data = new JsonObject();
            data.addProperty("failed_cnt", failed);
            data.add("mv_list", list);
            return data;
        });
        server.handle("moo.MooMvRuleCtrlServer.QueryMvRuleCtrl", request -> {
            JsonObject switches = new JsonObject();
            for (JsonElement vid : request.param.getAsJsonArray("vid_list")) {
                JsonObject mv = catalogue.findBy("mvs", "vid", vid.getAsString());
                if (mv != null) {
                    JsonObject rule = new JsonObject();
                    rule.addProperty("video_switch", qualities(mv));
                    rule.addProperty("pay", 0); // free MVs: nothing to pay
                    switches.add(vid.getAsString(), rule);
                }
            }
            JsonObject data = new JsonObject();
            data.add("switch_list", switches);
            return data;
        });
        server.handle("BlackKey.BlackKeyMvUrlProxy.QueryMvUrl", request -> {
            JsonArray urls = new JsonArray();
            for (JsonElement file : request.param.getAsJsonArray("mv_file_ids")) {
                JsonObject mv = catalogue.findBy("mvs", "file_id", file.getAsString());
                if (mv == null) {
                    throw new LocalMusicServer.Failure(LocalMusicServer.NOT_FOUND, "no mv file " + file);
                }
                JsonArray mp4 = new JsonArray();
                JsonArray hls = new JsonArray(); // the same qualities, each as an HLS playlist of its MP4
                for (JsonElement rate : mv.getAsJsonArray("bit_rates")) {
                    for (String type : new String[] {".mp4", ".m3u8"}) {
                        JsonArray one = new JsonArray();
                        one.add(request.base + "/video/" + file.getAsString() + "-" + rate.getAsInt() + type);
                        JsonObject url = new JsonObject();
                        url.addProperty("bit_rate", rate.getAsInt());
                        url.add("urls", one);
                        url.add("freeflow_urls", one.deepCopy());
                        url.addProperty("expire", EXPIRE);
                        (type.equals(".mp4") ? mp4 : hls).add(url);
                    }
                }
                JsonObject item = new JsonObject();
                item.add("mp4_urls", mp4);
                item.add("hls_urls", hls);
                urls.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("mv_urls", urls);
            return data;
        });
        server.handle("mooDetailPage.MooVideoListDetailSvr.QueryVideoListDetail", request -> {
            JsonObject list = catalogue.find("videoLists", request.number("id", 0));
            JsonObject header = list.deepCopy(); // its id, title and desc
            header.remove("mvs");
            header.addProperty("picture", Catalogue.picture(request.base, "videoLists", list.get("id").getAsLong()));
            JsonArray videos = new JsonArray();
            for (long mvId : Catalogue.ids(list, "mvs")) {
                JsonObject mv = catalogue.find("mvs", mvId);
                JsonObject video = new JsonObject();
                video.addProperty("id", mvId);
                video.addProperty("title", mv.get("title").getAsString());
                video.addProperty("picture", Catalogue.picture(request.base, "mvs", mvId));
                video.addProperty("singerName", catalogue.singerNames(mv));
                videos.add(video);
            }
            JsonObject detail = new JsonObject();
            detail.add("header", header);
            detail.add("videos", videos);
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            return data;
        });
    }

    /** The MV's quality switch: the bit of each quality it has. */
    private static int qualities(JsonObject mv) {
        int mask = 0;
        for (JsonElement rate : mv.getAsJsonArray("bit_rates")) {
            for (int bit = 0; bit < BIT_RATES.length; bit++) {
                mask |= BIT_RATES[bit] == rate.getAsInt() ? 1 << bit : 0;
            }
        }
        return mask;
    }

    /**
     * The file of a /video/ url, for a name of a catalogue MV's file: the small MP4 (fragmented), or for
     * .m3u8 its HLS playlist (the MP4's ftyp and moov as the init section, the fragments after them as one
     * segment of the MV's length, both by byte range); else null.
     */
    static synchronized byte[] video(Catalogue catalogue, String name) {
        int dash = name.lastIndexOf('-');
        boolean hls = name.endsWith(".m3u8");
        JsonObject mv = dash < 0 ? null : catalogue.findBy("mvs", "file_id", name.substring(0, dash));
        if (mv == null || !hls && !name.endsWith(".mp4")) {
            return null;
        }
        if (video == null) {
            try {
                video = Files.readAllBytes(Paths.get(System.getProperty("server.video", "stubs/server/video.mp4")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (!hls) {
            return video;
        }
        int init = 0;
        String box;
        do {
            box = new String(video, init + 4, 4, StandardCharsets.US_ASCII);
            init += ByteBuffer.wrap(video, init, 4).getInt();
        } while (!box.equals("moov"));
        long seconds = mv.get("duration").getAsLong();
        String file = name.substring(0, name.length() - 5) + ".mp4";
        return ("#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXT-X-MAP:URI=\"" + file + "\",BYTERANGE=\"" + init + "@0\"\n#EXTINF:" + seconds + ".0,\n"
                + "#EXT-X-BYTERANGE:" + (video.length - init) + "@" + init + "\n" + file + "\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8);
    }
}
