package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.backend.userdata.UserFavSongManager;
import com.tencent.blackkey.backend.userdata.WriteFavRequest;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.databinding.NewJukeboxItemFragmentBinding;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.SongId;
import com.tencent.component.song.definition.SongSource;
import com.tencent.portal.Portal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's favourite songs come from the app's server (the local replacement that the start
 * runs); a song the user likes is kept there, and the next fetch from the server has it. With the player
 * process: a tap on a song of the favourites page plays the favourites from it, and the now-playing page's
 * favourite button takes the song out of the favourites or puts it back.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the favourites' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.userdata")
public class FavouriteSongsTest {

    @Test
    public void aLikedSongIsKeptByTheServerAndComesBackWithTheFavourites() throws Exception {
        Activity shown = ProgramStart.startAgreedWithPlayer();
        try {
            WeChatSignInTest.signIn(shown);
            likedAndPlayed(shown);
        } finally {
            PlayerProcess.stop();
        }
    }

    private static void likedAndPlayed(Activity shown) throws Exception {
        UserFavSongManager favourites = BaseContext.instance().getManager(UserFavSongManager.class);
        List<String> names = names(favourites.getUserFavSongList(true).blockingGet());
        names.remove("Pebble Song"); // an earlier run of this process may have liked it
        assertEquals(Arrays.asList("Morning Current", "Neon Window"), names);

        SongId pebble = new SongId(SongHandle.keyOf(1002, SongSource.NORMAL), 1002, SongSource.NORMAL);
        assertEquals(0, (int) favourites.writeUserFavSong(new WriteFavRequest(Collections.singletonList(pebble),
                UserFavSongManager.FavOperation.ADD)).blockingGet());
        assertEquals(Arrays.asList("Morning Current", "Neon Window", "Pebble Song"),
                names(favourites.getUserFavSongList(true).blockingGet()));

        // a tap on a song of the favourites page plays the favourites from it
        Portal.from(shown).url("portal://blackkey/favor").go();
        OnlineSongStreamTest.row(WeChatSignInTest.waitFor(() -> ProgramStart.find(shown.getWindow().getDecorView(), "Neon Window"))).performClick();
        IAudioMediaPlayManager player = ModularContextKt.findModularContext(shown).createRemoteManager(IAudioMediaPlayManager.class).blockingGet();
        assertNotNull(WeChatSignInTest.waitFor(() -> player.getPlayListSize() == 3 ? player : null));

        // the now-playing page's favourite button takes the song out of the favourites, and a second tap puts it back
        Portal.from(shown).url("portal://blackkey/jukeboxnew").go();
        NewJukeboxItemFragmentBinding song = WeChatSignInTest.waitFor(() -> OnlineSongStreamTest.songPage(shown, "Neon Window"));
        assertNotNull(WeChatSignInTest.waitFor(() -> song.getItem().getFav().get() ? song : null));
        song.moreButton.performClick();
        assertNotNull(WeChatSignInTest.waitFor(() -> song.getItem().getFav().get() ? null : song));
        assertEquals(Arrays.asList("Morning Current", "Pebble Song"), names(favourites.getUserFavSongList(true).blockingGet()));
        song.moreButton.performClick();
        assertNotNull(WeChatSignInTest.waitFor(() -> song.getItem().getFav().get() ? song : null));
    }

    private static List<String> names(List<SongHandle> songs) {
        List<String> names = new ArrayList<>();
        for (SongHandle song : songs) {
            names.add(song.getName());
        }
        Collections.sort(names);
        return names;
    }
}
