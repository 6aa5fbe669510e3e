package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.backend.frameworks.tag.TagId;
import com.tencent.blackkey.backend.frameworks.tag.TagType;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.portal.Portal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The detail page (portal://blackkey/detail, as a home feed cell opens it) of an artist, a song list, a
 * tag, a label and a video list shows, in its list, the songs (videos) that the app's server (the local replacement that the
 * start runs) gives from its catalogue.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the detail pages' adapters gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail.adapters")
public class DetailPagesTest {

    @Test
    public void anArtistASongListAndATagPageShowTheirSongsFromTheServer() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        // each page shows a song that the page before does not show
        assertShows(shown, DetailActivity.TYPE_MUSIC_LIST, "5001", "Riverside Mornings", "Morning Current");
        assertShows(shown, DetailActivity.TYPE_SINGER, "201", "River Lane", "Echo Hall"); // its info cell, then its songs
        assertShows(shown, DetailActivity.TYPE_TAG, "401", "Morning Current", "Pebble Song");
        // a label's page (a tag of the label's type) shows its title and its songs
        assertShows(shown, new TagId(601L, TagType.LABEL, 0L, false, false), DetailActivity.TYPE_TAG, "601", "Lane Records", "Morning Current");
        // a video list's page shows its title and its videos
        assertShows(shown, DetailActivity.TYPE_VIDEO_LIST, "801", "Night Videos", "Neon Window (video)");
    }

    private static void assertShows(Activity shown, int type, String id, String... songs) throws Exception {
        assertShows(shown, null, type, id, songs);
    }

    /** Opens the detail page of the content (a tag's by its object) and waits until the page shows the names (its songs'). */
    private static void assertShows(Activity shown, Parcelable tag, int type, String id, String... songs) throws Exception {
        Portal.from(shown).url("portal://blackkey/detail").param(DetailActivity.ARG_CONTENT_ID_OBJECT, tag)
                .param(DetailActivity.ARG_CONTENT_TYPE, type).param(DetailActivity.ARG_CONTENT_ID, id).go();
        Activity showing = WeChatSignInTest.waitFor(() -> texts(shown).containsAll(Arrays.asList(songs)) ? shown : null);
        assertNotNull("the page of " + type + "/" + id + " did not show " + Arrays.toString(songs) + ": " + texts(shown), showing);
    }

    /** The view of the detail page opened last; null for none. */
    static View page(Activity shown) {
        View page = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailActivity) page = f.getView();
        }
        return page;
    }

    /** The texts of the visible text views of the detail page opened last. */
    static List<String> texts(Activity shown) {
        View page = page(shown);
        List<String> texts = new ArrayList<>();
        if (page != null) ProgramStart.collectTexts(page, texts);
        return texts;
    }
}
