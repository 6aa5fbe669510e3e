package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager;
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderFragment;
import com.tencent.blackkey.frontend.widget.InputEditText;
import com.tencent.portal.Portal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new-folder page: for a signed-in user its portal url (as the add-to-folder page's new-folder
 * button opens it) shows the name field; the name typed and the confirm tap make the folder through
 * the folder use case, the page closes, and the folder stands in the user's folders.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class,
        instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profilemusic.newfolder")
public class NewFolderPageTest {

    @Test
    public void aNameTypedOnTheNewFolderPageMakesAFolderOfTheUser() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        offMainThread(NewFolderPageTest::signIn);

        Portal.from(shown).url("portal://blackkey/new_folder").go();
        settle();
        NewFolderFragment page = newFolderPage(shown);
        assertNotNull("the new-folder page did not open", page);

        InputEditText name = find(page.requireView(), InputEditText.class, null);
        assertNotNull("the page shows no name field", name);
        name.setText("Road trip");
        settle();
        Button confirm = find(page.requireView(), Button.class, CompoundButton.class); // not the type choice
        assertTrue("the confirm button is not enabled by the name", confirm.isEnabled());
        confirm.performClick();
        settle();

        List<UserDataFolder> folders = offMainThread(() ->
                BaseContext.get().getManager(UserDataManager.class).getSelfFolderManager().getFolders().blockingGet());
        assertEquals(1, folders.size());
        assertEquals("Road trip", folders.get(0).getInfo().getTitle());
        assertNull("the page did not close", newFolderPage(shown));
    }

    /** The user is one whom an earlier sign-in left in the user database (the sign-in services are not here). */
    private static Void signIn() {
        BaseContext context = BaseContext.get();
        context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao()
                .upsert(new User("10001", LoginType.WECHAT));
        UserManager users = context.getManager(UserManager.class);
        users.recoverFromDB();
        users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
        return null;
    }

    /** The databases are not read on the main thread: the test reads where the program's callers do. */
    private static <T> T offMainThread(Callable<T> body) throws Exception {
        return Executors.newSingleThreadExecutor().submit(body).get();
    }

    private static NewFolderFragment newFolderPage(Activity shown) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFolderFragment) return (NewFolderFragment) f;
        }
        return null;
    }

    /** The first view of [type] under [view], less those of [not]. */
    private static <T extends View> T find(View view, Class<T> type, Class<?> not) {
        if (type.isInstance(view) && (not == null || !not.isInstance(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, not);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
