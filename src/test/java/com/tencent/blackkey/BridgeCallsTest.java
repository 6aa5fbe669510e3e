package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl;
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment;
import com.tencent.xrouter.callback.PluginCallback;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls from a page to the started program's bridge (as ApiBridge hands them on) are answered:
 * toasts show on the UI thread, the landscape flag and the share report answer, the feedback call
 * opens its web page, a share answers, and on a mobile network a call that uses data waits for the
 * user's answer in the flow reminder dialog.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting a package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.bridge")
public class BridgeCallsTest {

    @Test
    public void callsAreAnswered() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        assertEquals(0, call("ui/showToast", "{\"message\":\"Hello\"}").get("code").getAsInt());
        idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("share/shareReport", "{\"resultCode\":\"0\"}").get("code").getAsInt());
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("ui/supportedLandscape", "{\"isSupported\":true,\"inLandscape\":false}").get("code").getAsInt());

        assertEquals(0, call("ui/aisee", "{}").get("code").getAsInt());
        idle();
        boolean feedbackPage = false;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            feedbackPage |= f instanceof WebViewFragment;
        }
        assertTrue("the feedback page did not open", feedbackPage);
        // The share goes through the WeChat stand-in, which is not installed.
        JsonObject shared = call("share/shareTo", "{\"mediaType\":\"WebPage\",\"webPageUrl\":\"http://localhost/a\",\"title\":\"T\",\"destination\":\"WechatFriend\"}");
        assertEquals("请先安装微信客户端", shared.get("message").getAsString());

        // On a mobile network a call that uses data asks the user first, and goes on when allowed.
        ConnectivityManager network = (ConnectivityManager) shown.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shown.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        AtomicReference<String> answer = send("network/checkFlowAccess", "{}");
        idle();
        View allow = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂时允许");
        assertNotNull("the flow reminder dialog is not shown", allow);
        allow.performClick();
        idle();
        assertEquals(0, JsonParser.parseString(answer.get()).getAsJsonObject().get("code").getAsInt());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AtomicReference<String> send(String api, String params) {
        BKSchemeUrl url = BKSchemeUrl.Factory.parseString("blackkey://qq.com/" + api + "?p=" + Uri.encode(params) + "#cb");
        assertNotNull(url);
        AtomicReference<String> answer = new AtomicReference<>();
        assertEquals(0, url.dispatch("page", new PluginCallback((id, code, result) -> answer.set(result))));
        return answer;
    }

    private static JsonObject call(String api, String params) throws InterruptedException {
        AtomicReference<String> answer = send(api, params);
        for (int i = 0; answer.get() == null && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer for " + api, answer.get());
        return JsonParser.parseString(answer.get()).getAsJsonObject();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
