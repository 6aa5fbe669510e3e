// Stands in for the app server's sign-in services (music key exchange, basic info, VIP state) in the
// local server (server.LocalMusicServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * LoginMusicKey: a WeChat code (the WeChat stand-in's: the account's openid and a nonce, base64) or a
 * QQ token JSON becomes the catalogue user of that openid (a new user on a first sign-in) with a new
 * music key; with the user's refresh token instead it gives a signed-in user a new key. An account being
 * deleted (the catalogue's "deletion": "pending", in its cooling-off period, or "done") answers 20251 or
 * 20252 with the sign-in's data, its key held: CancelAnnul, with the access token and id that the sign-in
 * gave, cancels a pending deletion and lets the key in; ResetUser drops a deleted account, so the openid's
 * next sign-in starts a new one. CallBasicInfo: the signed-in user's profile. SRFVipQueryV2: the user's VIP
 * state, not a VIP (nothing is paid).
 */
public final class LoginModule implements LocalMusicServer.Module {
    private final Set<String> usedCodes = new HashSet<>();
    /** The sign-ins of accounts being deleted, by the access token that each gave. */
    private final Map<String, JsonObject> held = new HashMap<>();

    @Override
    public void register(LocalMusicServer server) {
        Catalogue catalogue = server.catalogue;
        server.handle("moo.mooLogin.MooLoginServer.LoginMusicKey", request -> {
            JsonObject user;
            int firstLogin = 0;
            String code = request.string("wxcode");
            if (!code.isEmpty()) {
                if (!usedCodes.add(code)) {
                    throw new LocalMusicServer.Failure(LocalMusicServer.NOT_SIGNED_IN, "code used already");
                }
                boolean qq = code.startsWith("{");
                String field = qq ? "qqopenid" : "wxopenid";
                String openId = qq ? JsonParser.parseString(code).getAsJsonObject().get("openid").getAsString()
                        : openIdOf(code);
                user = catalogue.findBy("users", field, openId);
                if (user == null) {
                    user = newUser(catalogue, field, openId, qq ? "QQ user" : "WeChat user");
                    firstLogin = 1;
                }
            } else {
                // a refresh: the user with the refresh token that the last sign-in or refresh gave
                user = catalogue.find("users", request.number("musicuin", 0));
                if (!user.has("wxrefresh_token") || !request.string("wxrefresh_token").equals(string(user, "wxrefresh_token"))) {
                    throw new LocalMusicServer.Failure(LocalMusicServer.NOT_SIGNED_IN, "login expired");
                }
            }
            long musicId = user.get("musicid").getAsLong();
            String musicKey = "Q_H_L_" + UUID.randomUUID().toString().replace("-", "");
            user.addProperty("wxrefresh_token", UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.addProperty("wxopenid", user.has("wxopenid") ? string(user, "wxopenid") : string(user, "qqopenid"));
            data.addProperty("wxunionid", "union-" + musicId);
            data.addProperty("wxrefresh_token", string(user, "wxrefresh_token"));
            data.addProperty("wxaccess_token", UUID.randomUUID().toString());
            data.addProperty("musickey", musicKey);
            data.addProperty("first_login", firstLogin);
            data.addProperty("encrypt_uin", Long.toHexString(musicId * 2654435761L));
            data.addProperty("music_uin", String.valueOf(musicId));
            data.addProperty("code", 0);
            String deletion = string(user, "deletion");
            if (!deletion.isEmpty()) {
                held.put(string(data, "wxaccess_token"), data);
                LocalMusicServer.Failure deleting = new LocalMusicServer.Failure(
                        deletion.equals("pending") ? 20251 : 20252, "account deletion " + deletion);
                deleting.data = data;
                throw deleting;
            }
            server.musicKeys.put(musicKey, musicId);
            return data;
        });
        server.handle("moo.mooProfile.mooAnnulServer.CancelAnnul", request -> {
            JsonObject signIn = held(catalogue, request, "pending");
            long musicId = Long.parseLong(string(signIn, "music_uin"));
            catalogue.find("users", musicId).remove("deletion");
            server.musicKeys.put(string(signIn, "musickey"), musicId);
            return new JsonObject();
        });
        server.handle("moo.mooProfile.mooAnnulServer.ResetUser", request -> {
            JsonObject signIn = held(catalogue, request, "done");
            catalogue.all("users").remove(catalogue.find("users", Long.parseLong(string(signIn, "music_uin"))));
            return new JsonObject();
        });
        server.handle("BlackKey.BlackKeyBasicinfoServer.CallBasicInfo", request -> {
            JsonObject user = server.signedIn(request);
            long musicId = user.get("musicid").getAsLong();
            JsonObject data = new JsonObject();
            data.addProperty("musicid", musicId);
            data.addProperty("name", string(user, "name"));
            data.addProperty("face", Catalogue.picture(request.base, "users", musicId));
            data.addProperty("birthday", user.get("birthday").getAsLong());
            data.addProperty("intro", string(user, "intro"));
            data.addProperty("gender", user.get("gender").getAsInt());
            return data;
        });
        server.handle("moo.mooVip.MonVipInfo.SRFVipQueryV2", request -> {
            catalogue.find("users", request.number("musicid", 0));
            JsonObject info = new JsonObject(); // no VIP: nothing was paid
            info.addProperty("iMonVipFlag", 0);
            info.addProperty("iCurLevel", 0);
            info.addProperty("sMonStartTime", "");
            info.addProperty("sMonOverTime", "");
            JsonObject data = new JsonObject();
            data.addProperty("curtime", System.currentTimeMillis() / 1000);
            data.add("info", info);
            return data;
        });
    }

    /** The held sign-in that verifyReq names (its access token and id), of an account whose deletion is so. */
    private JsonObject held(Catalogue catalogue, LocalMusicServer.Request request, String deletion)
            throws LocalMusicServer.Failure {
        JsonObject verify = request.param.has("verifyReq") ? request.param.getAsJsonObject("verifyReq") : new JsonObject();
        JsonObject signIn = held.get(string(verify, "authst"));
        if (signIn == null || !string(signIn, "music_uin").equals(string(verify, "uin"))
                || !deletion.equals(string(catalogue.find("users", Long.parseLong(string(verify, "uin"))), "deletion"))) {
            throw new LocalMusicServer.Failure(LocalMusicServer.NOT_SIGNED_IN, "no sign-in held");
        }
        return held.remove(string(verify, "authst"));
    }

    /** The WeChat account's openid that the stand-in's code carries (base64 of "openid:nonce"). */
    private static String openIdOf(String code) throws LocalMusicServer.Failure {
        try {
            String text = new String(Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8);
            if (text.indexOf(':') > 0) {
                return text.substring(0, text.indexOf(':'));
            }
        } catch (IllegalArgumentException notBase64) {
            // falls through: not a code that WeChat gave
        }
        throw new LocalMusicServer.Failure(LocalMusicServer.NOT_SIGNED_IN, "bad code");
    }

    private static JsonObject newUser(Catalogue catalogue, String field, String openId, String name) {
        long musicId = 10001;
        for (int i = 0; i < catalogue.all("users").size(); i++) {
            musicId = Math.max(musicId, catalogue.all("users").get(i).getAsJsonObject().get("musicid").getAsLong() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("musicid", musicId);
        user.addProperty(field, openId);
        user.addProperty("name", name + " " + musicId);
        user.addProperty("intro", "");
        user.addProperty("gender", 0);
        user.addProperty("birthday", 0);
        for (String list : new String[] {"follows", "followSingers", "favSongs", "folders"}) {
            user.add(list, new JsonArray());
        }
        catalogue.all("users").add(user);
        return user;
    }

    static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }
}
