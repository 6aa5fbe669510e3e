package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.frameworks.search.SearchSession;
import com.tencent.blackkey.frontend.usecases.search.SearchContentListFragment;
import com.tencent.blackkey.frontend.usecases.search.SearchListActivity;
import com.tencent.blackkey.frontend.usecases.search.viewmodel.AlbumItemViewModel;
import com.tencent.portal.Portal;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search result page: its portal url with a search opens a tab a kind of result; the album tab
 * asks the search service of the app's server (the local replacement that the start runs) for the
 * albums of the query and lists the catalogue's album whose name holds it; a tap on its row opens the
 * album's page.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.search")
public class SearchListPageTest {

    @Test
    public void theAlbumTabListsTheAlbumsTheSearchServiceFinds() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        Portal.from(shown).url("portal://blackkey/search/list")
                .param(SearchListActivity.ARG_SESSION, new SearchSession("s1", 0, "stone"))
                .go();
        idle();
        SearchListActivity page = find(((FragmentActivity) shown).getSupportFragmentManager().getFragments(), SearchListActivity.class);
        assertNotNull("the search result page did not open", page);
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Albums"));

        androidx.viewpager.widget.ViewPager pager = page.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        AlbumItemViewModel album = null;
        for (int i = 0; i < 100 && album == null; i++) {
            idle();
            SearchContentListFragment albums = albumPage(page);
            if (albums != null && albums.getBinding().getItem() != null && !albums.getBinding().getItem().isEmpty()) {
                album = (AlbumItemViewModel) albums.getBinding().getItem().get(0);
            }
        }
        assertNotNull("the album tab lists nothing", album);
        assertEquals("Stones and Streams", album.getTitle().toString());
        assertEquals(301L, album.getId());
        assertEquals(1, albumPage(page).getBinding().getItem().size()); // not the other album

        // a tap on the album's row opens the album's page, with its songs
        OnlineSongStreamTest.row(ProgramStart.find(albumPage(page).requireView(), "Stones and Streams")).performClick();
        assertNotNull(WeChatSignInTest.waitFor(() -> DetailPagesTest.texts(shown).contains("Morning Current") ? shown : null));
    }
    /** The page of the album tab, the third. */
    private static SearchContentListFragment albumPage(SearchListActivity page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof SearchContentListFragment && f.getArguments() != null
                    && f.getArguments().getInt(SearchContentListFragment.ARG_TYPE) == 2 && f.getView() != null) {
                return (SearchContentListFragment) f;
            }
        }
        return null;
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
