package com.tencent.blackkey.frontend.usecases.search.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import java.util.Arrays;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search page: what is typed into its box is searched among the device's songs, and those found fill its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SearchViewModelTest {

    @Test
    public void aTypedQueryListsTheDeviceSongsThatHoldIt() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // The first manager made loads the registry that the package names (the tests' one).
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        // the device holds two songs (as a download or a scan puts them in), written off the main thread
        Executors.newSingleThreadExecutor().submit(() -> {
            LocalSongManager songs = app.context.getManager(LocalSongManager.class);
            app.registryPackage = null;
            songs.insert(Arrays.asList(song(1, "Ocean Eyes"), song(2, "Rain")));
            return null;
        }).get();

        SearchViewModel vm = new SearchViewModel(app);
        vm.getDisplayQuery().setValue("ocean"); // what the box publishes once typing pauses
        for (int i = 0; i < 100 && vm.getRootCell().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        try {
            assertEquals(1, vm.getRootCell().size());
            assertEquals("Ocean Eyes", ((SongItemCell) vm.getRootCell().get(0)).getTitle().toString());
        } finally { // the library outlives the test: the next tests find it empty
            LocalSongManager songs = app.context.getManager(LocalSongManager.class);
            Executors.newSingleThreadExecutor().submit(() -> songs.delete(songs.songs(), false).blockingGet()).get();
        }
    }

    private static SongHandle song(long id, String name) {
        SongHandle song = new SongHandle(id, SongSource.LOCAL);
        song.getSong().setName(name);
        return song;
    }
}
