package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl;
import com.tencent.xrouter.callback.PluginCallback;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lyric of a song, as the player's pages ask for it (the bridge's media/queryLyric): the program
 * loads the song, then its lyric from the app's server (the local replacement), and hands on its timed
 * lines; a song that the catalogue lacks gives no lyric.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the lyric loader's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.lyric.load")
public class LyricLoadTest {

    @Test
    public void aSongsLyricLoadsFromTheServerAsTimedLines() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());

        JsonObject answer = queryLyric(1001);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        JsonArray lines = answer.getAsJsonObject("data").getAsJsonArray("normal");
        assertEquals(lines.toString(), 3, lines.size());
        assertEquals(lines.toString(), "The river wakes before the town", lines.get(1).getAsJsonObject().get("t").getAsString());
        assertEquals(1000, lines.get(1).getAsJsonObject().get("s").getAsLong());

        assertEquals(1, queryLyric(1999).get("code").getAsInt());
    }

    private static JsonObject queryLyric(long id) throws InterruptedException {
        String link = "blackkey://qq.com/media/queryLyric?p=" + Uri.encode("{\"id\":" + id + ",\"type\":0}") + "#cb";
        BKSchemeUrl url = BKSchemeUrl.Factory.parseString(link);
        AtomicReference<String> answer = new AtomicReference<>();
        url.dispatch("page", new PluginCallback((callback, code, result) -> answer.set(result)));
        for (int i = 0; answer.get() == null && i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer for song " + id, answer.get());
        return JsonParser.parseString(answer.get()).getAsJsonObject();
    }
}
