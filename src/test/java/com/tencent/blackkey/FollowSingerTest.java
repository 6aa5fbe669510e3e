package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tencent.blackkey.databinding.DetailContentListCellArtistInfoBinding;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.blackkey.frontend.usecases.follow.PersonListGson;
import com.tencent.portal.Portal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The artist page's info cell shows the singer's name and followers; its follow button follows the singer
 * (the follow service's SetFollow), kept by the app's server (the local replacement that the start runs):
 * the signed-in user's list of followed singers then has the singer, marked as followed, and a second tap
 * unfollows.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the follow pages' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.follow")
public class FollowSingerTest {

    @Test
    public void aSingerFollowedOnTheArtistPageIsInTheUsersFollowedSingers() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        String uin = WeChatSignInTest.signIn(shown).uin();

        Portal.from(shown).url("portal://blackkey/detail")
                .param(DetailActivity.ARG_CONTENT_TYPE, DetailActivity.TYPE_SINGER).param(DetailActivity.ARG_CONTENT_ID, "202").go();
        DetailContentListCellArtistInfoBinding cell = WeChatSignInTest.waitFor(() -> {
            View page = DetailPagesTest.page(shown);
            View name = page == null ? null : ProgramStart.find(page, "Ember Hall");
            ViewDataBinding binding = name == null ? null : DataBindingUtil.findBinding(name);
            return binding instanceof DetailContentListCellArtistInfoBinding ? (DetailContentListCellArtistInfoBinding) binding : null;
        });
        assertNotNull("the artist page shows no info cell", cell);
        assertEquals("1", cell.countText.getText().toString()); // Night Owl follows Ember Hall

        cell.followButton.performClick();
        WeChatSignInTest.waitFor(() -> cell.countText.getText().toString().equals("2") ? cell : null);
        assertEquals(Arrays.asList("River Lane:1", "Ember Hall:1"), followed(uin));
        cell.followButton.performClick();
        WeChatSignInTest.waitFor(() -> cell.countText.getText().toString().equals("1") ? cell : null);
        assertEquals(Arrays.asList("River Lane:1"), followed(uin));
    }

    /** The singers that the user follows, each with whether the signed-in user follows them. */
    private static List<String> followed(String uin) {
        List<String> followed = new ArrayList<>();
        for (PersonListGson.Person singer : PersonListGson.Companion.query("QueryFollowSingerList", uin, 0, 20).blockingGet().getList()) {
            followed.add(singer.getName() + ":" + singer.getFollowed());
        }
        return followed;
    }
}
