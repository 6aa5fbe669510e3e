package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.tencent.blackkey.frontend.usecase.setting.debug.DebugActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What reaches the program from its Flutter pages: a call that the Dart side sends on the engine's
 * XRouter channel reaches the executor of its url and gets its answer; a tapped blackkey:// link runs
 * while the program runs, or starts a later start. Each starts the program in a sandbox of its own.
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

    private static Activity start() throws Exception {
        System.setProperty("start.agree", "true");
        try {
            return ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
    }
}
