/*
 * Starts the process, points the music-list service at a local server that answers every item with
 * an empty object, then signs a user in and builds a folder holding two songs. It then sends the
 * delete operation through the root cell of the detail page's view model. It polls the folder
 * until the first song is gone or five seconds pass, and checks that the second song stays. Every
 * database step goes through one static single-thread executor, so those steps run one after
 * another in the order they are submitted.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist;

import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import app.cyclone.Cyclone;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager;
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager;
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager;
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.utils.GsonInit;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.component.song.persistence.MusicListType;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The edit mode of the user's own music list: a song's delete (operation 96, sent by its cell up to the
 * list) goes through the page's edit component to the folder, which no longer holds the song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class MusicListEditTest {

    /**
     * Two normal-source songs with ids 101 and 102. The first is the one deleted; the second is
     * the control that must remain, so the asserts depend on this order.
     */
    private final List<SongHandle> songs =
            Arrays.asList(new SongHandle(101L, SongSource.NORMAL), new SongHandle(102L, SongSource.NORMAL));

    @Test
    public void deletingASongOfTheOwnListTakesItOutOfTheFolder() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // the store starts a user's folders from the server's: this one keeps none
        Cyclone.networkConfig.musicUCgi = new Cgi("", new LocalModuleCgi(app, LocalModuleCgi.eachItem(item -> "{}")).url()).unZipSkip(0);
        // Set on the app as well as kept in a local, so code reading app.context finds the same
        // adapters the lambdas below use.
        ModularContext context = new ModularAdapters(app);
        app.context = context;
        new GsonInit(); // made by the process's lifecycle (Hologram)
        // Sign-in, folder creation and song add run as one task on the io thread, in that order.
        // Each blockingGet makes the next step wait for the one before, and the new folder's id
        // comes back as the task's result.
        long id = offMainThread(() -> {
            signIn(context);
            long folderId = context.getManager(CreateSongListManager.class)
                    .buildNewFolder("Road trip", MusicListType.Normal).blockingGet();
            context.getUseCaseHandler().execute(new FolderOperation(), new FolderOperation.Request.SongRequest(
                    songs, new FolderOperation.Operation.AddToSelfFolder(folderId))).blockingGet();
            return folderId;
        });

        // The folder id is passed as a string.
        MusicListDetailViewModel model = new MusicListDetailViewModel(app, String.valueOf(id));
        SongItemCell cell = new SongItemCell("Song 101", "", songs.get(0));
        // onOperation returns true here, which the test takes as the root cell having taken the
        // operation. The removal itself may finish later, hence the poll below.
        assertTrue(model.getRootCell().onOperation(new View(app), 96, cell));

        // The folder's song manager is fetched once and reused for every check below.
        UserDataSelfSongManager folder = offMainThread(() ->
                context.getManager(UserDataManager.class).getSelfFolderManager().getSelfSongManager(id).blockingGet());
        // Up to five seconds in 50 ms steps, about 100 checks. The loop stops as soon as the first
        // song is no longer in the folder.
        long deadline = System.currentTimeMillis() + 5000;
        while (offMainThread(() -> folder.containsSong(songs.get(0)).blockingGet()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Asked once more after the loop, so running out of time shows up as a failure here.
        assertFalse(offMainThread(() -> folder.containsSong(songs.get(0)).blockingGet()));
        // The second song must still be there, so only the picked song was removed and the folder
        // was not emptied.
        assertTrue(offMainThread(() -> folder.containsSong(songs.get(1)).blockingGet()));
    }

    /** The databases are not read on the main thread: the test reads where the program's callers do. */
    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    /**
     * Blocks the caller until the body has run on the io thread. get rethrows the body's exception
     * wrapped in an ExecutionException, which the test lets propagate.
     */
    private static <T> T offMainThread(Callable<T> body) throws Exception {
        return io.submit(body).get();
    }

    /** The user is one whom an earlier sign-in left in the user database (the sign-in services are not here). */
    private static void signIn(ModularContext context) {
        // The user row is written straight through the DAO; upsert inserts it or overwrites a row
        // with the same key.
        context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao()
                .upsert(new User("10001", LoginType.WECHAT));
        UserManager users = context.getManager(UserManager.class);
        // recoverFromDB reads the user back. The sticky status stream is then filtered for LOGIN,
        // and blockingFirst throws if that does not come within five seconds.
        users.recoverFromDB();
        users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
    }
}
