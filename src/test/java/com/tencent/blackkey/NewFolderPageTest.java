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
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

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
import com.tencent.blackkey.databinding.ImportGuildeDialogBinding;
import com.tencent.blackkey.databinding.NewFolderImportGuideBinding;
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.ImportGuideDialogFragment;
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderFragment;
import com.tencent.blackkey.frontend.widget.InputEditText;
import com.tencent.portal.Portal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new-folder page (portal://blackkey/new_folder, as the add-to-folder page and the import guide
 * open it) for a signed-in user: from the import guide it opens on importing, whose guide shows its
 * steps on a tap; on making an empty folder, the name typed and the confirm tap make the folder
 * through the folder use case, the page closes, and the folder stands in the user's folders.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class,
        instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profilemusic.newfolder")
public class NewFolderPageTest {

    @Test
    public void fromTheImportGuideTheNewFolderPageMakesTheFolderOfTheNameTyped() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        offMainThread(NewFolderPageTest::signIn);

        // The import guide's button opens the page on importing a song list: the guide's steps show on a tap.
        Portal.from(shown).url("portal://blackkey/import_guide").go();
        settle();
        ImportGuildeDialogBinding guideDialog = DataBindingUtil.findBinding(
                fragment(shown, ImportGuideDialogFragment.class).requireView());
        guideDialog.button.performClick();
        settle();
        NewFolderFragment page = fragment(shown, NewFolderFragment.class);
        assertNotNull("the new-folder page did not open", page);
        NewFolderImportGuideBinding guide = DataBindingUtil.getBinding(find(page.requireView(), View.class,
                v -> DataBindingUtil.getBinding(v) instanceof NewFolderImportGuideBinding));
        View steps = find(guide.getRoot(), RecyclerView.class, v -> true);
        assertEquals(View.GONE, steps.getVisibility());
        guide.guideContainer.performClick();
        settle();
        assertEquals(View.VISIBLE, steps.getVisibility());

        // Making an empty folder instead: the name typed and the confirm tap make it, and the page closes.
        find(page.requireView(), RadioButton.class, v -> ((RadioButton) v).getText().toString()
                .equals(shown.getString(R.string.new_folder_type_build))).performClick();
        settle();
        InputEditText name = find(page.requireView(), InputEditText.class, v -> true);
        assertNotNull("the page shows no name field", name);
        name.setText("Road trip");
        settle();
        Button confirm = find(page.requireView(), Button.class, v -> !(v instanceof CompoundButton));
        assertTrue("the confirm button is not enabled by the name", confirm.isEnabled());
        confirm.performClick();
        settle();

        List<UserDataFolder> folders = offMainThread(() ->
                BaseContext.get().getManager(UserDataManager.class).getSelfFolderManager().getFolders().blockingGet());
        assertEquals(2, folders.size()); // the new one first, then the one the server keeps (5001)
        assertEquals("Road trip", folders.get(0).getInfo().getTitle());
        assertNull("the page did not close", fragment(shown, NewFolderFragment.class));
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
    static <T> T offMainThread(Callable<T> body) throws Exception {
        return Executors.newSingleThreadExecutor().submit(body).get();
    }

    static <T extends Fragment> T fragment(Activity shown, Class<T> type) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first view of [type] under [view] that [which] takes. */
    private static <T extends View> T find(View view, Class<T> type, Predicate<View> which) {
        if (type.isInstance(view) && which.test(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, which);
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
