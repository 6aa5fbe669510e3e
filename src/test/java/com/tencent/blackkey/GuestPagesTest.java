package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestBaseViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestFolderViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestSongViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestViewModelFactory;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Another user's pages (GuestMusicFragment's models) load from the app's server (the local replacement
 * that the start runs): the folders the user made (GuestFolderActivity's first tab), each a row that opens
 * its detail page, and the user's favourite songs.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the guest pages' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profilemusic.guest")
public class GuestPagesTest {

    @Test
    public void anotherUsersFoldersAndFavouriteSongsComeFromTheServer() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());

        List<IItemViewModel> folders = loaded(model(shown, GuestProfileDetailType.SELF_FOLDER, GuestFolderViewModel.class));
        assertEquals(1, folders.size());
        FolderItem row = (FolderItem) folders.get(0);
        assertEquals("After Midnight", row.getTitle().toString());
        assertEquals(5002L, row.getId());

        List<String> songs = new ArrayList<>();
        for (IItemViewModel song : loaded(model(shown, GuestProfileDetailType.FAVOR_SONG, GuestSongViewModel.class))) {
            songs.add(((SongItemCell) song).getTitle().toString());
        }
        assertEquals(Arrays.asList("Pebble Song", "Late Train"), songs);
    }

    /** The page's model of the catalogue's user 10002 (Night Owl), as GuestMusicFragment makes it. */
    private static <T extends GuestBaseViewModel> T model(Activity shown, GuestProfileDetailType type, Class<T> kind) {
        return new GuestViewModelFactory("10002", 0L, 0L, type, shown.getApplication()).create(kind);
    }

    /** Idles the main looper until the model's rows are there (up to ten seconds). */
    private static List<IItemViewModel> loaded(GuestBaseViewModel model) throws InterruptedException {
        for (int i = 0; i < 100 && model.getRootCell().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return new ArrayList<>(model.getRootCell());
    }
}
