package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugActivity;
import com.tencent.xrouter.XRouter;

import io.flutter.embedding.engine.dart.ShadowDartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What reaches the program from its Flutter pages: a call that the Dart side sends on the engine's
 * XRouter channel reaches the executor of its url and gets its answer; an event that the Dart side
 * subscribed (even twice) reaches it once; a tapped blackkey:// link runs while the program runs, or
 * starts a later start. Each starts the program in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MOOApplication.class)
public class DartSideTest {

    @Test
    @Config(instrumentedPackages = "com.tencent.xrouter.channel")
    public void aCallOnTheEnginesChannelGetsTheExecutorsAnswer() throws Exception {
        start();
        String reply = ProgramStart.callAsDart("media/getPlayInfo", "{}");
        assertNotNull("nothing answers on native/xrouter", reply);
        JSONObject answer = new JSONArray(reply).getJSONObject(0);
        assertEquals("media/getPlayInfo", answer.getString("url"));
        JSONObject result = new JSONObject(answer.getString("result"));
        assertEquals(0, result.getInt("code"));
        assertEquals(0, result.getJSONObject("data").getInt("playListSize"));
    }

    @Test
    @Config(instrumentedPackages = {"com.tencent.xrouter.channel", "com.tencent.xrouter.callback"})
    public void anEventSubscribedTwiceReachesTheDartSideOnce() throws Exception {
        start();
        List<String> received = new CopyOnWriteArrayList<>();
        ShadowDartExecutor.setDartSideHandler("native/xrouterEvent", (message, reply) -> {
            byte[] bytes = new byte[message.remaining()];
            message.duplicate().get(bytes);
            received.add(new String(bytes, StandardCharsets.UTF_8));
        });
        sendAsDart("native/xrouterEvent", "listen", null);
        // the Dart side subscribes the same event again, as after a hot restart
        sendAsDart("native/xrouterEventMethod", "subscribeEvent", Collections.singletonMap("event", "test/twice"));
        sendAsDart("native/xrouterEventMethod", "subscribeEvent", Collections.singletonMap("event", "test/twice"));
        XRouter.postEvent("test/twice", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(received.toString(), 1, received.size());
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.deeplink")
    public void aTappedLinkOpensItsPage() throws Exception {
        Activity shown = start();
        // the welcome page's Dart side ends with this call; links wait for it
        ProgramStart.callAsDart("ui/routeToHome", "{}");
        shown = ProgramStart.follow(ProgramStart.tapLink(shown.getApplication(),
                "blackkey://qq.com/ui/appPage?p={\"pageName\":\"native_debug\"}"));
        assertEquals(DebugActivity.class, shown.getClass());
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.cache.welcome")
    public void aLaterStartFromALinkOpensItsPage() throws Exception {
        // terms agreed and the welcome page seen on an earlier run: the welcome check lets the held link go
        assertEquals(DebugActivity.class, ProgramStart.startLaterFrom(
                "blackkey://qq.com/ui/appPage?p={\"pageName\":\"native_debug\"}").getClass());
    }

    private static void sendAsDart(String channel, String method, Object arguments) {
        FlutterBoost.instance().getEngine().getDartExecutor().handleMessageFromDart(channel,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start() throws Exception {
        System.setProperty("start.agree", "true");
        try {
            return ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
    }
}
