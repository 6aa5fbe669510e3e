/*
 * Starts the app in a sandbox that has agreed to its terms, opens pages by portal URL, and checks
 * that each page shows texts or stores data that come from the server's catalogue. Each method
 * instruments a package of its own. The helpers poll until a page's fragment shows every expected
 * text, and tap a text by clicking the nearest clickable view that holds it. The cover and tag
 * tests sign in first, because they read and write the signed-in user's data.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager;
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfFolderManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager;
import com.tencent.blackkey.frontend.usecase.moocover.detail.MooCoverDetailFragment;
import com.tencent.blackkey.frontend.usecase.moocover.list.MooCoverListFragment;
import com.tencent.blackkey.frontend.usecases.about.AboutFragment;
import com.tencent.blackkey.frontend.usecases.home.HomeContentListFragment;
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.HomeAggregationTimelineActivity;
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.TagEditFragment;
import com.tencent.component.song.persistence.MusicListType;
import com.tencent.portal.Portal;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Pages whose requests the app's server (the local replacement that the start runs) answers from its
 * catalogue: the about page's update check, the music-today timeline that the home feed's day card opens,
 * the cover stories' list and detail pages, and the folder tag editor, whose picked tag the folder keeps.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: each method instruments a package of its own to get its own.
@Config(application = MOOApplication.class)
public class CataloguePagesTest {

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.about")
    public void theAboutPagesUpdateCheckSaysThereIsNoNewerVersion() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        // The portal URL opens the page, and waitForText then finds its fragment in the shown
        // activity.
        Portal.from(shown).url("portal://blackkey/about").go();
        // The button text must be on screen before it can be tapped, and the answer text is
        // awaited next.
        tap(waitForText(shown, AboutFragment.class, "检查更新"), "检查更新");
        waitForText(shown, AboutFragment.class, "已是最新版本");
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.home.aggregation")
    public void theHomeFeedsDayCardOpensTheTimelineOfThatDaysAlbums() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        Portal.from(shown).url("portal://blackkey/discovery").go();
        // Waits for the feed fragment, then takes its scrolling view as the list of cards.
        RecyclerView feed = (RecyclerView) WeChatSignInTest.waitFor(() -> NewFolderPageTest.fragment(shown, HomeContentListFragment.class)).getScrollingView();
        // Waits for the feed to fill, because scrolling an empty list to index -1 has no card to
        // reach.
        WeChatSignInTest.waitFor(() -> feed.getAdapter().getItemCount() > 0 ? feed : null);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1); // the day's card comes last
        // Waits until the scrolled-in card shows its title, then taps it.
        tap(WeChatSignInTest.waitFor(() -> ProgramStart.find(feed, "Music today") != null ? feed : null), "Music today");
        // The timeline page must show both albums' titles and the day's description.
        waitForText(shown, HomeAggregationTimelineActivity.class, "Neon Rooms", "Ember Hall", "Late night synth songs.");
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecase.moocover")
    public void theCoverPagesShowTheUsersCovers() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        // The page is given cover id 7, and the assertion checks that the page model holds the
        // same id.
        Portal.from(shown).url("portal://blackkey/moo_cover/detail").param(MooCoverDetailFragment.ARG_MOO_COVER_ID, 7L).go();
        MooCoverDetailFragment page = WeChatSignInTest.waitFor(() -> NewFolderPageTest.fragment(shown, MooCoverDetailFragment.class));
        assertEquals(7L, page.getVm().getId());
        // the page's picture: the cover's picture on the server, made into the user's cover 7
        File made = BaseContext.get().getManager(MooCoverManager.class).getStorage().getFile("10001/7.png");
        // Either the .png file or its .dpng sibling counts as the made cover.
        assertNotNull("the cover was not made", WeChatSignInTest.waitFor(() -> made.exists()
                || new File(made.getPath().replace(".png", ".dpng")).exists() ? made : null));

        Portal.from(shown).url("portal://blackkey/moo_cover/all").go();
        // The list page must show both month labels.
        waitForText(shown, MooCoverListFragment.class, "2025.12", "2025.11");
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profilemusic.tagedit")
    public void theTagEditorShowsTheTagGroupsAndTheFolderKeepsThePickedTag() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        UserDataSelfFolderManager folders = BaseContext.get().getManager(UserDataManager.class).getSelfFolderManager();
        // The insert and the later reads block, so they run off the main thread.
        long id = NewFolderPageTest.offMainThread(() -> folders.insert("Road trip", MusicListType.Normal, false).blockingGet());

        Portal.from(shown).url("portal://blackkey/folder_edit/tag").param(TagEditFragment.ARG_FOLDER_ID, id).go();
        // All four texts must show: two group names and one tag from each group.
        View page = waitForText(shown, TagEditFragment.class, "Genre", "Folk", "Mood", "Night");
        tap(page, "Folk");
        // The save menu action is passed straight to the fragment rather than tapped.
        NewFolderPageTest.fragment(shown, TagEditFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Polls the stored folder until it holds a tag titled Folk, which shows the save reached
        // storage.
        assertNotNull("the folder does not keep the tag", WeChatSignInTest.waitFor(() -> {
            try {
                return NewFolderPageTest.offMainThread(() -> folders.getFolder(id).blockingGet().getTags()).stream()
                        .filter(tag -> tag.title.equals("Folk")).findFirst().orElse(null);
            } catch (Exception e) {
                // Checked exceptions from the off-thread read fail the test, because the polling
                // lambda cannot throw them.
                throw new AssertionError(e);
            }
        }));
    }

    /** Waits until the page of [type] shows the texts; its view. */
    private static View waitForText(Activity shown, Class<? extends Fragment> type, String... texts) throws Exception {
        View page = WeChatSignInTest.waitFor(() -> {
            Fragment f = NewFolderPageTest.fragment(shown, type);
            List<String> seen = new ArrayList<>();
            // Collects the texts under the page's view, and leaves the list empty while the
            // fragment or its view is absent.
            if (f != null && f.getView() != null) ProgramStart.collectTexts(f.getView(), seen);
            return seen.containsAll(Arrays.asList(texts)) ? f.getView() : null;
        });
        // On failure the message lists every text the activity shows.
        assertNotNull(type.getSimpleName() + " did not show " + Arrays.toString(texts) + ": " + ProgramStart.texts(shown), page);
        return page;
    }

    /** Taps the row (the clickable view) that shows the text. */
    private static void tap(View root, String text) {
        // The view that shows the text may not take clicks itself, so the loop climbs to the
        // nearest parent that does.
        View view = ProgramStart.find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }
}
