/*
 * Opens the signed-in user's own profile page and then its edit page, with profile requests
 * answered by a LocalModuleCgi stub. The stub answers every module request in a batch, giving a
 * profile for ObtainProfile and follow counts for any other method. Its url temporarily replaces
 * Cyclone.networkConfig.musicUCgi, and the finally block puts the saved config back and stops the
 * stub. The user is written to the user database, UserManager recovers it and must reach LOGIN,
 * and only then is the page opened. The page and the edit page are both found by polling settle()
 * until the fragments have views.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cyclone.Cyclone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.databinding.UserProfileActivityBinding;
import com.tencent.blackkey.databinding.UserProfileEditActivityBinding;
import com.tencent.blackkey.databinding.UserProfileEntrancesBinding;
import com.tencent.blackkey.databinding.UserProfileInfoCellHostFrameBinding;
import com.tencent.blackkey.frontend.usecases.profile.UserProfileFragment;
import com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity;
import com.tencent.portal.Portal;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's own page shows the own head and the group of the own music pages, and its
 * avatar opens the edit page with the user's name to edit.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profile.edit")
public class UserProfileEditPageTest {

    @Test
    public void theOwnAvatarOpensTheEditPageWithTheName() throws Exception {
        // The property is set only while the program starts, and the finally block clears it even
        // if start throws.
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        // The stub echoes back every key of the request except comm. For a body with keys comm, a
        // and b, it answers {"code":0,"a":{"code":0,"data":...},"b":{"code":0,"data":...}}.
        LocalModuleCgi cgi = new LocalModuleCgi(shown.getApplication(), body -> {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            StringBuilder answer = new StringBuilder("{\"code\":0");
            for (String key : request.keySet()) {
                if (key.equals("comm")) continue;
                String method = request.getAsJsonObject(key).get("method").getAsString();
                // Only ObtainProfile gets the user's profile; any other method gets the follow and
                // fan counts.
                String data = method.equals("ObtainProfile")
                        ? "{\"userinfo\":{\"musicid\":10001,\"nick\":\"Day Lark\",\"avatar\":\"\",\"birthday\":0,\"intro\":\"\",\"gender\":0}}"
                        : "{\"followNum\":1,\"fansNum\":2,\"workNum\":0,\"relation\":0}";
                // Each key's entry is appended with a leading comma after the opening {"code":0,
                // so the result stays valid JSON for any number of keys.
                answer.append(",\"").append(key).append("\":{\"code\":0,\"data\":").append(data).append("}");
            }
            return answer.append("}").toString();
        });
        Cgi saved = Cyclone.networkConfig.musicUCgi;
        // The original config is saved first, so the finally block can restore it for whatever
        // runs after this test.
        Cyclone.networkConfig.musicUCgi = new Cgi("", cgi.url()).unZipSkip(0);
        try {
            // The user is one whom an earlier sign-in left in the user database (phone holds the name).
            ModularContext context = ((IModularContextProvider) shown.getApplication()).getModularContext();
            // The id 10001 matches the musicid in the stubbed profile and the KEY_USER_ID used
            // below, which makes the page the user's own.
            User user = new User("10001", LoginType.WECHAT);
            user.setPhone("Day Lark");
            // the database is not written on the main thread
            Executors.newSingleThreadExecutor().submit(() ->
                    context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao().upsert(user)).get();
            UserManager users = context.getManager(UserManager.class);
            // The recovery reads the user written above, so it must run after that write has
            // finished, which the blocking get ensures.
            users.recoverFromDB();
            // Waits at most five seconds for LOGIN and throws on timeout; earlier statuses are
            // filtered out.
            users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();

            Portal.from(shown).url("portal://blackkey/user").param("KEY_USER_ID", "10001").go();
            UserProfileInfoCellHostFrameBinding head = null;
            // Polls up to 100 times at about 100 ms each, until the first row of the list has a
            // binding.
            for (int i = 0; i < 100 && head == null; i++) {
                settle();
                head = head(shown);
            }
            assertNotNull("the own page did not show the own head", head);
            assertEquals("Day Lark", head.nickText.getText().toString());
            // the own head shows its content (binding_1 of user_profile_info_cell_host_frame), not the hint
            assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) head.getRoot()).getChildAt(0)).getChildAt(0).getVisibility());
            // under the head, the group of the own music pages
            UserProfileActivityBinding own = DataBindingUtil.getBinding(page(shown, UserProfileFragment.class).requireView());
            // Row 0 is the head (see head()), and row 1 must be the entrances group.
            assertTrue(DataBindingUtil.getBinding(own.recyclerView.getChildAt(1)) instanceof UserProfileEntrancesBinding);
            List<String> entrances = new ArrayList<>();
            ProgramStart.collectTexts(own.recyclerView.getChildAt(1), entrances);
            // Exact list equality: the group must show exactly these four labels in this order,
            // with no other text.
            assertEquals(Arrays.asList("收藏", "看单", "最近播放", "本地音乐"), entrances);

            head.avatarImage.performClick();
            UserProfileEditActivity edit = null;
            // Polls up to 20 settles for the edit fragment to appear with a view.
            for (int i = 0; i < 20 && edit == null; i++) {
                settle();
                edit = page(shown, UserProfileEditActivity.class);
            }
            assertNotNull("the edit page did not open", edit);
            UserProfileEditActivityBinding binding = DataBindingUtil.getBinding(edit.requireView());
            assertEquals("Day Lark", binding.nameInput.getText().toString());
            // The count shows the name's length: "Day Lark" has 8 characters, spaces included.
            assertEquals("8", binding.nameNumText.getText().toString());
        } finally {
            Cyclone.networkConfig.musicUCgi = saved;
            cgi.stop();
        }
    }

    /**
     * Runs the main looper's pending tasks, then sleeps so that work on other threads can post
     * more tasks before the next call.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }

    /**
     * Fragments whose view is not created yet are skipped, so requireView on the result does not
     * throw.
     */
    private static <T extends Fragment> T page(Activity shown, Class<T> type) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static UserProfileInfoCellHostFrameBinding head(Activity shown) {
        UserProfileFragment f = page(shown, UserProfileFragment.class);
        if (f == null) return null;
        UserProfileActivityBinding binding = DataBindingUtil.getBinding(f.requireView());
        // Before the list has laid out any row, there is no head, and the caller keeps polling.
        View row = binding.recyclerView.getChildCount() > 0 ? binding.recyclerView.getChildAt(0) : null;
        // getBinding gives null for a row without a binding, which the caller also treats as not
        // yet shown.
        return row == null ? null : DataBindingUtil.getBinding(row);
    }
}
