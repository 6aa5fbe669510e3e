package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.tencent.blackkey.backend.userdata.UserFavSongManager;
import com.tencent.blackkey.backend.userdata.WriteFavRequest;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.SongId;
import com.tencent.component.song.definition.SongSource;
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
 * runs); a song the user likes is kept there, and the next fetch from the server has it.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the favourites' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.userdata")
public class FavouriteSongsTest {

    @Test
    public void aLikedSongIsKeptByTheServerAndComesBackWithTheFavourites() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        WeChatSignInTest.signIn(shown);
        UserFavSongManager favourites = BaseContext.instance().getManager(UserFavSongManager.class);
        List<String> names = names(favourites.getUserFavSongList(true).blockingGet());
        names.remove("Pebble Song"); // an earlier run of this process may have liked it
        assertEquals(Arrays.asList("Morning Current", "Neon Window"), names);

        SongId pebble = new SongId(SongHandle.keyOf(1002, SongSource.NORMAL), 1002, SongSource.NORMAL);
        assertEquals(0, (int) favourites.writeUserFavSong(new WriteFavRequest(Collections.singletonList(pebble),
                UserFavSongManager.FavOperation.ADD)).blockingGet());
        assertEquals(Arrays.asList("Morning Current", "Neon Window", "Pebble Song"),
                names(favourites.getUserFavSongList(true).blockingGet()));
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
