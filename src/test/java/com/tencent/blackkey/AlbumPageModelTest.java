package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.frontend.usecases.detail.album.AlbumViewModel;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An album's page model (the one DetailActivity makes for an album) loads the album from the app's
 * server (the local replacement that the start runs): its title and its songs in the catalogue's order;
 * an album that the catalogue lacks does not load.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the album page's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail.album")
public class AlbumPageModelTest {

    @Test
    public void theAlbumPagesModelLoadsTheAlbumsSongsFromTheServer() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());

        AlbumViewModel album = loaded(new AlbumViewModel(shown.getApplication(), "301"));
        assertTrue(album.getObservableLoaded().getValue());
        assertEquals("Stones and Streams", album.getMainCell().getValue().getMainTitle());
        List<String> songs = new ArrayList<>();
        for (ICell cell : album.getRootCell().getItems()) {
            if (cell instanceof SongItemCell) {
                songs.add(((SongItemCell) cell).getTitle().toString());
            }
        }
        assertEquals(Arrays.asList("Morning Current", "Pebble Song", "Delta"), songs);

        assertFalse(loaded(new AlbumViewModel(shown.getApplication(), "399")).getObservableLoaded().getValue());
    }

    /** Idles the main looper until the model has loaded or failed (up to ten seconds). */
    private static AlbumViewModel loaded(AlbumViewModel model) throws InterruptedException {
        for (int i = 0; i < 100 && model.getObservableLoaded().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return model;
    }
}
