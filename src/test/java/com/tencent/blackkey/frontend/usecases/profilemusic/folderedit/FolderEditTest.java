/*
 * Starts the process with the music-list service answering every item with an empty object, signs
 * a user in from the user database and creates a folder titled Road trip, all on one background
 * thread. It then gets the folder edit view model through a ViewModelProvider on its own store and
 * waits for the title row to show the loaded title. It binds that row to its layout and types a
 * new title into the field. Clearing the store ends the view model, and the folder read back from
 * the user data manager must carry the typed title.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit;

import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import app.cyclone.Cyclone;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager;
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.utils.GsonInit;
import com.tencent.blackkey.databinding.FolderEditTitleInputCellBinding;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.component.song.persistence.MusicListType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The folder edit page's title row: a title typed in its field (bound as the page's list binds the row)
 * is the folder's title once the page is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class FolderEditTest {

    @Test
    public void aTitleTypedInTheFieldIsSavedWhenThePageIsLeft() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // the store starts a user's folders from the server's: this one keeps none
        Cyclone.networkConfig.musicUCgi = new Cgi("", new LocalModuleCgi(app, LocalModuleCgi.eachItem(item -> "{}")).url()).unZipSkip(0);
        ModularContext context = new ModularAdapters(app);
        app.context = context;
        new GsonInit(); // made by the process's lifecycle (Hologram)
        // The user is one whom an earlier sign-in left in the user database (the sign-in services are not here);
        // the databases are not read on the main thread.
        long id = io.submit(() -> {
            context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao().upsert(new User("10001", LoginType.WECHAT));
            UserManager users = context.getManager(UserManager.class);
            users.recoverFromDB();
            // A status that never becomes LOGIN makes blockingFirst throw after five seconds, and
            // get rethrows that on the test thread.
            users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
            return context.getManager(CreateSongListManager.class).buildNewFolder("Road trip", MusicListType.Normal).blockingGet();
        }).get();

        // The page's view model, kept as the page keeps it.
        ViewModelStore page = new ViewModelStore();
        // The provider keeps the view model in this store, so clearing the store below reaches it.
        FolderEditViewModel model = new ViewModelProvider(page, new FolderEditViewModelFactory(app, id)).get(FolderEditViewModel.class);
        FolderEditTitleViewModel title = null;
        // If several rows were title rows, the last one would be kept.
        for (ICell row : model.getItems()) {
            if (row instanceof FolderEditTitleViewModel) title = (FolderEditTitleViewModel) row;
        }
        long deadline = System.currentTimeMillis() + 5000;
        // The title arrives after construction; the main looper is idled every 20 ms for up to
        // five seconds until the row holds the folder's title.
        while (!"Road trip".equals(title.text.get()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        FolderEditTitleInputCellBinding row = DataBindingUtil.inflate(
                LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)), R.layout.folder_edit_title_input_cell, null, false);
        // executePendingBindings puts the row's text into the field now, so the assert reads the
        // loaded title.
        row.setItem(title);
        row.executePendingBindings();
        assertEquals("Road trip", row.titleInput.getText().toString());
        // The new title goes in through the field, not the view model, so the layout's binding has
        // to carry it back to the row.
        row.titleInput.setText("Summer trip");

        // Clearing the store clears the view model in it; the folder is read right after, so the
        // title must be stored by then.
        page.clear();
        // Read on the io thread and waited for, after the clear.
        assertEquals("Summer trip", io.submit(() -> context.getManager(UserDataManager.class).getSelfFolderManager()
                .getFolder(id).blockingGet().getInfo().getTitle()).get());
    }

    /**
     * One thread for every database step, so they run in order and off the main thread.
     */
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
}
