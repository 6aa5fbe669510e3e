package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.LoginActivityBinding;
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig;
import com.tencent.blackkey.frontend.usecases.login.LoginActivity;
import com.tencent.blackkey.frontend.usecases.login.Result;
import io.reactivex.observers.TestObserver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A job that needs a signed-in user asks for a login (ILoginUseCaseConfig, as the portal's "login" rule
 * and doAfterLogin do): the login page opens over the main screen. WeChat is not installed here, so its
 * sign-in leaves the page open and nobody signed in; "not now" closes the page, and the request answers
 * that nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The program starts once a sandbox (BaseContext, AppContainer): instrumenting the page's package gives
// this test a sandbox of its own, apart from ProgramStartTest's.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.login")
public class LoginPageTest {

    @Test
    public void aLoginRequestOpensTheLoginPageAndNotNowAnswersThatNobodySignedIn() throws Exception {
        System.setProperty("wechat.installed", "false"); // a device without WeChat (its stand-in's setting)
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());

        TestObserver<Result> answer = BaseContext.instance().getConfig(ILoginUseCaseConfig.class)
                .requestLogin(shown).test();
        settle();
        LoginActivity page = loginPage(shown);
        assertNotNull("the login page did not open", page);
        List<String> texts = ProgramStart.texts(shown);
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.login_button)));
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.login_not_now)));

        LoginActivityBinding binding = DataBindingUtil.findBinding(page.requireView());
        binding.loginButton.performClick();
        settle();
        assertSame(page, loginPage(shown));
        answer.assertNoValues();

        binding.notLoginText.performClick();
        settle();
        assertNull(loginPage(shown));
        answer.assertValue(result -> !result.getSucceed());
        System.clearProperty("wechat.installed");
    }

    private static LoginActivity loginPage(Activity shown) {
        for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginActivity) {
                return (LoginActivity) fragment;
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
