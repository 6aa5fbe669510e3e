package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.backend.adapters.SnsApiManager;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.LoginActivityBinding;
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig;
import com.tencent.blackkey.frontend.usecases.login.LoginActivity;
import com.tencent.blackkey.frontend.usecases.login.Result;
import com.tencent.blackkey.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.portal.Portal;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Signing in with WeChat from the login page: WeChat (its stand-in, the device's account agreeing) hands
 * the app's WXEntryActivity a code, the program's login exchanges it with the app's server (the local
 * replacement that the start runs) for that account's user, and the user's own page shows the user's
 * name from the server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the entry activity's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.wxapi")
public class WeChatSignInTest {

    @Test
    public void signingInWithWeChatGivesTheAccountsUserWhoseNameTheOwnPageShows() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        UserManager users = signIn(shown);
        assertEquals("10001", users.uin());

        Portal.from(shown).url("portal://blackkey/user").param("KEY_USER_ID", users.uin()).param("KEY_AVATAR", "").go();
        assertNotNull("the own user page did not show the user's name: " + ProgramStart.texts(shown),
                waitFor(() -> ProgramStart.texts(shown).contains("Morning Listener") ? shown : null));
    }

    /** The entry activity is single-task: WeChat's answer that reaches it while open comes by onNewIntent. */
    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.adapters.wx")
    public void anAnswerToTheOpenEntryActivityIsHandled() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        // opened with nothing from WeChat, it stays open
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        List<SendMessageToWX.Resp> answers = new ArrayList<>();
        BaseContext.instance().getManager(SnsApiManager.class).getWxApi().sendMessage(new SendMessageToWX.Req(null),
                resp -> { answers.add(resp); return Unit.INSTANCE; });
        Intent fromWeChat = waitFor(() -> shadowOf(shown.getApplication()).getNextStartedActivity());
        assertNotNull("WeChat did not answer", fromWeChat);
        entry.newIntent(fromWeChat);
        assertEquals(1, answers.size());
    }

    /**
     * Signs in from the login page that a login request opens over [shown]: its WeChat button, then
     * WeChat's answer to the app's entry activity, which the system starts. Returns the user manager of
     * the signed-in user.
     */
    static UserManager signIn(Activity shown) throws Exception {
        TestObserver<Result> answer = BaseContext.instance().getConfig(ILoginUseCaseConfig.class)
                .requestLogin(shown).test();
        LoginActivity page = waitFor(() -> loginPage(shown));
        assertNotNull("the login page did not open", page);
        LoginActivityBinding binding = DataBindingUtil.findBinding(page.requireView());
        binding.loginButton.performClick();

        Intent fromWeChat = waitFor(() -> shadowOf(shown.getApplication()).getNextStartedActivity());
        assertNotNull("WeChat did not answer", fromWeChat);
        assertEquals("com.tencent.blackkey.wxapi.WXEntryActivity", fromWeChat.getComponent().getClassName());
        Robolectric.buildActivity(com.tencent.blackkey.wxapi.WXEntryActivity.class, fromWeChat).setup();

        UserManager users = BaseContext.instance().getManager(UserManager.class);
        assertNotNull("nobody signed in", waitFor(() -> users.isLogin() ? users : null));
        assertNotNull(waitFor(() -> answer.values().isEmpty() ? null : answer));
        answer.assertValue(Result::getSucceed);
        return users;
    }

    /** Idles the main looper until the value is there (up to ten seconds). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            found = value.get();
        }
        return found;
    }

    private static LoginActivity loginPage(Activity shown) {
        for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginActivity) {
                return (LoginActivity) fragment;
            }
        }
        return null;
    }
}
