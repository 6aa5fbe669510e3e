package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.route.PageRouter;
import com.tencent.blackkey.frontend.usecase.scan.ScanActivity;
import com.tencent.blackkey.frontend.usecase.webview.MOOWebViewFragment;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.blackkey.frontend.usecases.detail.songstory.playtip.SongStoryPlayTipsFragment;
import com.tencent.blackkey.frontend.usecases.search.SearchActivity;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.picker.activity.PictureSelectorActivity;
import com.tencent.portal.Portal;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pages opened from the started program through its portal and its second router: each shows its
 * content (the tab bar's titles, the detail page's header, the search box, the play tip's dialog,
 * the picture picker, the web view and scan pages).
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the pages' package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail")
public class PortalPagesTest {

    @Test
    public void eachPageOpensWithItsContent() throws Exception {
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
