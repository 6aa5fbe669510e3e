package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.SongViewModel;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start, signed in with WeChat, with the player process beside the main one: a song played
 * from an album's page is the current song that the Dart side's media/getPlayInfo names (the main
 * process asks the player for its play extra info), and the player, knowing the signed-in user, adds it
 * to the user's play history on the server, which the user's recent songs show.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the recent-play page's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.playhistory")
public class SignedInPlayTest {

    @Test
    public void aSongPlayedSignedInIsTheCurrentPlayInfoAndShowsInTheRecentSongs() throws Exception {
        Activity main = ProgramStart.startAgreedWithPlayer();
        try {
            WeChatSignInTest.signIn(main);
            OnlineSongStreamTest.playsAlbumSong(main);

            String reply = ProgramStart.callAsDart("media/getPlayInfo", "{\"songInfoScope\":\"CURRENT\"}");
            assertNotNull("media/getPlayInfo did not answer", reply);
            JSONObject result = new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result"));
            assertEquals(reply, "Morning Current", result.getJSONObject("data").getJSONObject("currentSong").getString("name"));

            SongViewModel recent = new SongViewModel(main.getApplication());
            recent.loadIfNeeded();
            assertNotNull("the recent songs show nothing", WeChatSignInTest.waitFor(
                    () -> recent.recentLoad.getItems().isEmpty() ? null : recent));
            assertEquals("Morning Current", ((SongItemCell) recent.recentLoad.getItems().get(0)).getTitle().toString());
        } finally {
            PlayerProcess.stop();
        }
    }
}
