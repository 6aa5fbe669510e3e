// Stands in for the app server's start services (device session, CDN dispatch, remote config) in the
// local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The requests of the program's start: Session, GetCdnDispatch, QueryUniteConfig; the update check, QueryUpgrade. */
public final class StartModule implements LocalMusicServer.Module {
    private static final String SPEED_TEST_FILE = "speedtest.wav";
    /** A device's uid, kept by its guid (or by its address when it sends none). */
    private final Map<String, Long> uids = new HashMap<>();

    @Override
    public void register(LocalMusicServer server) {
        server.media.addTone(SPEED_TEST_FILE, 1000, 1);
        server.handle("BlackKey.BlackKeySessionServer.Session", request -> {
            String device = request.comm("guid").isEmpty() ? request.clientIp : request.comm("guid");
            JsonObject data = new JsonObject();
            data.addProperty("uid", uids.computeIfAbsent(device, d -> 100000L + uids.size()));
            data.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("clientip", request.clientIp);
            return data;
        });
        server.handle("Luxury_CDN.SrfCdnDispatchServer.GetCdnDispatch", request -> {
            // the stream host is this server's audio route; a stream url is that host + the file's name
            JsonArray hosts = new JsonArray();
            hosts.add(request.base + "/audio/");
            JsonObject data = new JsonObject();
            data.add("sip", hosts);
            data.add("freeflowsip", hosts.deepCopy());
            data.addProperty("testfilewifi", SPEED_TEST_FILE);
            data.addProperty("testfile2g", SPEED_TEST_FILE);
            data.addProperty("keepalivefile", SPEED_TEST_FILE);
            data.addProperty("vkey", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("uin", request.string("uid"));
            data.addProperty("retcode", 0);
            data.addProperty("msg", "");
            return data;
        });
        server.handle("moo.mooConfig.MooUniteConfigServerV2.QueryUniteConfig", request -> {
            // the configs go out only when the app's copy (its timestamp) is not the current one
            JsonObject config = server.catalogue.root.getAsJsonObject("config");
            String timestamp = config.get("timestamp").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", timestamp);
            if (!timestamp.equals(request.string("timestamp"))) {
                data.add("configs", config.getAsJsonObject("configs").deepCopy());
            }
            return data;
        });
        server.handle("moo.mooUpgrade.MooUpgradeSvr.QueryUpgrade", request -> {
            // the catalogue's upgrade when it names a version newer than the app's (its cv); else none
            JsonObject upgrade = server.catalogue.root.getAsJsonObject("upgrade");
            long version;
            try {
                version = Long.parseLong(request.comm("cv"));
            } catch (NumberFormatException none) {
                version = 0; // no version sent: any named one is newer
            }
            JsonObject data = new JsonObject();
            if (upgrade.has("version") && upgrade.get("version").getAsLong() > version) {
                for (String field : new String[] {"title", "content", "packageUrl", "packageMd5", "version", "strategy"}) {
                    data.add(field, upgrade.get(field));
                }
            } else {
                data.addProperty("strategy", "0");
                data.addProperty("version", version);
                data.addProperty("content", upgrade.get("upToDate").getAsString());
            }
            return data;
        });
    }
}
