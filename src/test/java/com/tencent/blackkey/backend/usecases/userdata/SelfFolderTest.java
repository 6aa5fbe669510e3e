package com.tencent.blackkey.backend.usecases.userdata;

import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import app.cyclone.Cyclone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder;
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfFolderManager;
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseException;
import com.tencent.blackkey.common.utils.GsonInit;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.component.song.persistence.MusicListType;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user's own folders through the program's managers: a signed-in user makes a folder (as the new
 * folder page does), adds songs to it with the folder use case, and the folder lists them; with nobody
 * signed in the same calls are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SelfFolderTest {

    private final List<SongHandle> songs =
            Arrays.asList(new SongHandle(101L, SongSource.NORMAL), new SongHandle(102L, SongSource.NORMAL));

    @Test
    public void aSignedInUserMakesAFolderAddsSongsAndTheFolderListsThem() throws Exception {
        ModularContext context = newProcess();
        offMainThread(() -> {
            signIn(context);
            long id = context.getManager(CreateSongListManager.class)
                    .buildNewFolder("Road trip", MusicListType.Normal).blockingGet();
            assertTrue(add(context, id).blockingGet().getAdded());

            UserDataSelfFolderManager folders = context.getManager(UserDataManager.class).getSelfFolderManager();
            List<UserDataFolder> list = folders.getFolders().blockingGet();
            assertEquals(1, list.size());
            assertEquals("Road trip", list.get(0).getInfo().getTitle());
            assertEquals("10001", list.get(0).getInfo().getCreator().getUin());
            assertEquals(2, list.get(0).getInfo().getSongCount());
            for (SongHandle song : songs) {
                assertTrue(folders.getSelfSongManager(id).blockingGet().containsSong(song).blockingGet());
            }
            return null;
        });
    }

    @Test
    public void withNobodySignedInMakingAFolderAndAddingSongsAreRefused() throws Exception {
        ModularContext context = newProcess();
        offMainThread(() -> {
            context.getManager(CreateSongListManager.class).buildNewFolder("Road trip", MusicListType.Normal)
                    .test().await().assertError(FavorNotLoginException.class);
            // the folder use case needs a user: the login check before it refuses (after the login flow)
            add(context, 1L).test().await()
                    .assertError(e -> e instanceof UseCaseException && "需要登录".equals(e.getMessage()));
            return null;
        });
    }

    private static ModularContext newProcess() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // the store starts a user's folders from the server's: this one keeps none
        Cyclone.networkConfig.musicUCgi = new Cgi("", new LocalModuleCgi(app, LocalModuleCgi.eachItem(item -> "{}")).url()).unZipSkip(0);
        app.context = new ModularAdapters(app);
        new GsonInit(); // made by the process's lifecycle (Hologram)
        return app.context;
    }

    /** The databases are not read on the main thread: the test runs where the program's callers do. */
    private static void offMainThread(Callable<Void> body) throws Exception {
        Executors.newSingleThreadExecutor().submit(body).get();
    }

    /**
     * WeChat and QQ, the sign-in services, are not here: the user is one whom an earlier sign-in left in
     * the user database, and the user manager restores the session from it.
     */
    private static void signIn(ModularContext context) {
        context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao()
                .upsert(new User("10001", LoginType.WECHAT));
        UserManager users = context.getManager(UserManager.class);
        users.recoverFromDB();
        users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
    }

    private io.reactivex.Single<FolderOperation.Response> add(ModularContext context, long folderId) {
        return context.getUseCaseHandler().execute(new FolderOperation(),
                new FolderOperation.Request.SongRequest(songs, new FolderOperation.Operation.AddToSelfFolder(folderId)));
    }
}
