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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl;
import com.tencent.blackkey.backend.route.PageRouter;
import com.tencent.blackkey.frontend.usecase.scan.ScanActivity;
import com.tencent.blackkey.frontend.usecase.webview.MOOWebViewFragment;
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.SongStoryPlayTipsFragment;
import com.tencent.blackkey.frontend.usecases.search.SearchActivity;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.picker.activity.PictureSelectorActivity;
import com.tencent.portal.Portal;
import com.tencent.xrouter.callback.PluginCallback;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages opened from the started program through its portal and its second router show their
 * content (the tab bar's titles, the detail page's header, the search box, the play tip's dialog,
 * the picture picker, the web view and scan pages); calls from a page to its bridge (as ApiBridge
 * hands them on) are answered: toasts show, the landscape flag and the share report answer, the
 * feedback call opens its web page, a share answers, and on a mobile network a call that uses data
 * waits for the user's answer in the flow reminder dialog.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the pages' package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail")
public class PagesAndCallsTest {

    @Test
    public void pagesOpenWithTheirContentAndCallsAreAnswered() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        FragmentActivity host = (FragmentActivity) shown;

        Portal.from(shown).url("portal://blackkey/recent_play_records").go();
        idle();
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Songs")); // a tab's title

        Portal.from(shown).url("portal://blackkey/detail")
                .param(DetailActivity.ARG_CONTENT_TYPE, DetailActivity.TYPE_ALBUM)
                .param(DetailActivity.ARG_CONTENT_ID, "4004").go();
        idle();
        assertNotNull("the detail page has no header", find(host, DetailActivity.class).requireView().findViewById(R.id.detailViewPager));

        Portal.from(shown).url("portal://blackkey/search").param(SearchActivity.ARG_SEARCH_FOR, 0).go();
        idle();
        assertNotNull("the search page has no search box", find(host, SearchActivity.class).requireView().findViewById(R.id.searchText));

        SongHandle song = new SongHandle(1001L, SongSource.NORMAL); // held: the song cache keeps it while it lives
        song.getSong().setName("Ocean Eyes");
        Portal.from(shown).url("portal://blackkey/song_story/play_tips")
                .param(SongStoryPlayTipsFragment.ARG_SONG_INFO, song).go();
        idle();
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Ocean Eyes"));
        ShadowDialog.getLatestDialog().dismiss();

        Portal.from(shown).url("portal://blackkey/picture-selector").go();
        idle();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(shown.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The second router, which the login, about and home pages' links take: a web view route opens its
        // page in the container, a native activity route starts its activity.
        PageRouter.INSTANCE.openPageByUrl(PageRouter.ROUTE_NATIVE_WEBVIEW,
                Collections.singletonMap("params", Collections.singletonMap("url", "http://localhost/terms")), Collections.emptyMap());
        idle();
        assertNotNull("the web view page did not open", find(host, MOOWebViewFragment.class));
        PageRouter.INSTANCE.openPageByUrl(PageRouter.ROUTE_NATIVE_SCAN, Collections.emptyMap(), Collections.emptyMap());
        idle();
        assertEquals(ScanActivity.class.getName(),
                shadowOf(shown.getApplication()).getNextStartedActivity().getComponent().getClassName());

        assertEquals(0, call("ui/showToast", "{\"message\":\"Hello\"}").get("code").getAsInt());
        idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("share/shareReport", "{\"resultCode\":\"0\"}").get("code").getAsInt());
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("ui/supportedLandscape", "{\"isSupported\":true,\"inLandscape\":false}").get("code").getAsInt());

        assertEquals(0, call("ui/aisee", "{}").get("code").getAsInt());
        idle();
        assertNotNull("the feedback page did not open", find(host, WebViewFragment.class));
        // The share goes through the WeChat stand-in, on a device without WeChat.
        System.setProperty("wechat.installed", "false");
        JsonObject shared = call("share/shareTo", "{\"mediaType\":\"WebPage\",\"webPageUrl\":\"http://localhost/a\",\"title\":\"T\",\"destination\":\"WechatFriend\"}");
        System.clearProperty("wechat.installed");
        assertEquals("请先安装微信客户端", shared.get("message").getAsString());

        // On a mobile network a call that uses data asks the user first, and goes on when allowed.
        ConnectivityManager network = (ConnectivityManager) shown.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shown.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        AtomicReference<String> answer = send("network/checkFlowAccess", "{}");
        idle();
        View allow = ProgramStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂时允许");
        assertNotNull("the flow reminder dialog is not shown", allow);
        allow.performClick();
        idle();
        assertEquals(0, JsonParser.parseString(answer.get()).getAsJsonObject().get("code").getAsInt());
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

    private static <T extends Fragment> T find(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
