/*
 * Inserts three local songs through the local song manager on a background thread, builds the
 * local songs view model and idles the main looper until its primary list shows them. It then
 * calls the first edit action of a new LocalSongFragment twice: first with one row picked, then
 * with every row passed. After each call it checks the selected flag of every row. The finally
 * block deletes all local songs again on a background thread.
 */
package com.tencent.blackkey.frontend.usecases.local.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local songs page's edit bar: with one song picked, its first button picks every song of the
 * list; pressed again with all picked, it clears the picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class LocalSongSelectAllTest {

    @Test
    public void selectAllPicksEverySongThenClearsThem() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // The first manager made loads the registry that the package names (the tests' one).
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        // The manager is made and filled on another thread, and get makes the test wait until the
        // insert is done before the view model is built.
        Executors.newSingleThreadExecutor().submit(() -> {
            LocalSongManager songs = app.context.getManager(LocalSongManager.class);
            // Cleared right after the first getManager, so the registry setting applies to that
            // manager alone.
            app.registryPackage = null;
            songs.insert(Arrays.asList(song(1, "Ocean Eyes"), song(2, "Rain"), song(3, "Sand")));
            return null;
        }).get();

        try {
            LocalSongViewModel vm = new LocalSongViewModel(app);
            List<IItemViewModel> rows = vm.primaryList;
            // Up to 100 rounds of 20 ms while fewer than three rows are shown.
            for (int i = 0; i < 100 && rows.size() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, rows.size());

            // The fragment is only asked for its edit actions and is never attached; index 0 is
            // the button under test.
            BottomOperationCell selectAll = new LocalSongFragment().getEditActions()[0];
            rows.get(1).setSelected(true);
            selectAll.getListener().onOperate(new View(app), Collections.singletonList(rows.get(1)));
            for (IItemViewModel row : rows) {
                assertTrue(row.getSelected());
            }

            // All three rows are passed as picked this time, so the same button now clears the
            // picks.
            selectAll.getListener().onOperate(new View(app), rows);
            for (IItemViewModel row : rows) {
                assertFalse(row.getSelected());
            }
        } finally { // the library outlives the test: the next tests find it empty
            LocalSongManager songs = app.context.getManager(LocalSongManager.class);
            // songs.songs() lists every local song, so all of them are deleted. blockingGet inside
            // the task and get outside make the test wait for it.
            Executors.newSingleThreadExecutor().submit(() -> songs.delete(songs.songs(), false).blockingGet()).get();
        }
    }

    private static SongHandle song(long id, String name) {
        SongHandle song = new SongHandle(id, SongSource.LOCAL);
        song.getSong().setName(name);
        return song;
    }
}
