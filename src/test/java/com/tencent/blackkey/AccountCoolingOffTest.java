/*
 * Runs the app in a sandbox and signs in with WeChat accounts from the server's catalogue, once
 * through the Dart-side calls and once through the login page. Each sign-in puts the open id in a
 * system property and clears it afterwards. A main-looper task waits for WeChat's answer intent
 * and builds WXEntryActivity from it. Answers from the Dart-side calls are JSON text, checked only
 * for their code field.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.LoginActivityBinding;
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig;
import com.tencent.blackkey.frontend.usecases.login.LoginActivity;
import com.tencent.blackkey.wxapi.WXEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing in, as the Dart side does, to the catalogue's account whose deletion is pending (WeChat account
 * oWx-leaving-3): user/login answers 20251; declining (user/cancelCoolingOff 0) ends the sign-in and the
 * deletion stays pending; cancelling it (1) completes the sign-in. The deleted account (oWx-gone-4)
 * answers 20252, and user/resetDeletedAccount resets it: its next sign-in is a new account's.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the login manager's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.user")
public class AccountCoolingOffTest {

    @Test
    public void cancellingTheCoolingOffCompletesTheSignInAndDecliningKeepsTheDeletionPending() throws Exception {
        Activity shown = ProgramStart.start();
        Application app = shown.getApplication();
        ProgramStart.agree(app);
        // The account's deletion is pending, so the first sign-in stops at code 20251.
        assertCode(20251, login(app, "oWx-leaving-3"));
        // isCancel 0 declines.
        assertCode(0, ProgramStart.callAsDart("user/cancelCoolingOff", "{\"isCancel\":0}"));
        // After declining, the same sign-in stops at 20251 again, which shows the deletion is
        // still pending.
        assertCode(20251, login(app, "oWx-leaving-3"));
        assertCode(0, ProgramStart.callAsDart("user/cancelCoolingOff", "{\"isCancel\":1}"));
        UserManager users = BaseContext.instance().getManager(UserManager.class);
        // waitFor polls until the lambda returns something other than null, so it gets the manager
        // only once someone is signed in.
        assertNotNull("nobody signed in", WeChatSignInTest.waitFor(() -> users.isLogin() ? users : null));
        String user = ProgramStart.callAsDart("user/getCurrentUser", "{}");
        // The user comes back as a JSON string inside the answer, so its quotes appear escaped
        // with backslashes.
        assertTrue(user, user.contains("\\\"uin\\\":\\\"10003\\\"") && user.contains("Leaving Soon"));

        // The deleted account answers 20252 until it is reset. After the reset, the same open id
        // signs in with code 0.
        assertCode(20252, login(app, "oWx-gone-4"));
        assertCode(0, ProgramStart.callAsDart("user/resetDeletedAccount", "{}"));
        assertCode(0, login(app, "oWx-gone-4"));
    }

    /** From the login page: declining the dialog that the pending deletion shows ends the sign-in. */
    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.login")
    public void decliningTheCoolingOffOnTheLoginPageEndsTheSignIn() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        // Set before the login request and cleared in the finally block, so the next test does not
        // inherit this account.
        System.setProperty("wechat.openid", "oWx-leaving-3");
        try {
            // test() subscribes to the login request so that it actually starts.
            BaseContext.instance().getConfig(ILoginUseCaseConfig.class).requestLogin(shown).test();
            // The login page is looked up among the activity's fragments, because LoginActivity is
            // a fragment here.
            LoginActivity page = WeChatSignInTest.waitFor(() -> {
                for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof LoginActivity) {
                        return (LoginActivity) fragment;
                    }
                }
                return null;
            });
            assertNotNull("the login page did not open", page);
            ((LoginActivityBinding) DataBindingUtil.findBinding(page.requireView())).loginButton.performClick();
            // The next started activity recorded on the application is taken as WeChat's answer.
            Intent fromWeChat = WeChatSignInTest.waitFor(() -> shadowOf(shown.getApplication()).getNextStartedActivity());
            assertNotNull("WeChat did not answer", fromWeChat);
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();

            // Waits for a shown dialog with the decline button's text and returns that button.
            View decline = WeChatSignInTest.waitFor(() -> onDialog("取消登录"));
            assertNotNull("the pending deletion showed no dialog", decline);
            decline.performClick();
            // Passes once no shown dialog carries the sign-in progress text; page is returned only
            // as a non-null marker.
            assertNotNull("still signing in", WeChatSignInTest.waitFor(() -> onDialog("登录中") == null ? page : null));
        } finally {
            System.clearProperty("wechat.openid");
        }
    }

    /** The view showing the text on a shown dialog; null for none. */
    private static View onDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed are skipped.
            View found = dialog.isShowing() ? ProgramStart.find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** user/login with the device's WeChat account; the system starts WeChat's answer to the app. */
    private static String login(Application app, String openId) throws InterruptedException {
        System.setProperty("wechat.openid", openId);
        // The task re-posts itself every 100 ms until an activity start is recorded, then builds
        // WXEntryActivity from that intent once.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Intent fromWeChat = shadowOf(app).getNextStartedActivity();
                if (fromWeChat == null) {
                    main.postDelayed(this, 100);
                } else {
                    Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
                }
            }
        });
        // The task is posted before the call, so it is already polling when WeChat's answer
        // starts.
        try {
            return ProgramStart.callAsDart("user/login", "{\"type\":\"WX\",\"force\":\"1\"}");
        } finally {
            System.clearProperty("wechat.openid");
        }
    }

    private static void assertCode(int code, String answer) {
        // The trailing comma stops a prefix from matching: if 2025 were expected, an answer of
        // 20251 would not pass.
        assertTrue("answered " + answer, answer != null && answer.contains("\\\"code\\\":" + code + ","));
    }
}
