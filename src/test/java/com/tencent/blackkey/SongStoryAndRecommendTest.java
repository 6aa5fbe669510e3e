/*
 * Runs song-story and shared-list use cases against the signed-in program and checks their
 * results, and exercises the story editor's model and text field directly. The first two tests
 * start the agreed program, sign in through WeChatSignInTest, then either open a portal page or
 * run a use case on the UseCaseHandler from BaseContext. Each use case's Single goes through
 * answer(), which polls WeChatSignInTest.waitFor until a value or an error arrives. In the
 * recommend test, the id from the page's response is the link between the commit and the later
 * mark, vote and delete calls. The last two tests build SongStoryPostModel and
 * WithLinkSpanEditText themselves and never start the program.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson;
import com.tencent.blackkey.backend.usecases.home.detail.songstory.PostSongStory;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListFragment;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.open.AddSongToOpenSongListViewModel;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.DeleteSongRecommend;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.MarkSongRecommend;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.VoteSongRecommend;
import com.tencent.blackkey.frontend.usecases.detail.songstory.share.SongStoryShareFragment;
import com.tencent.blackkey.frontend.usecases.detail.songstory.ugc.SongStoryPostModel;
import com.tencent.blackkey.frontend.widget.WithLinkSpanEditText;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.portal.Portal;
import com.tencent.portal.Response;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.io.Serializable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in user's calls that the app's server (the local replacement) answers: a song story posted
 * (PostSongStory) comes back with its writer, and the share page shows it; a song recommended to a shared
 * (open) song list from its page (CommitSongUseCase) gets an id, by which it is marked, voted on and
 * deleted. Each starts the program (agreed) in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MOOApplication.class)
public class SongStoryAndRecommendTest {

    /**
     * Each test names a different instrumented package, so each gets a sandbox of its own.
     */
    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail.songstory")
    public void aPostedSongStoryComesBackWithItsWriterAndItsSharePageShowsIt() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        // Only song 1001 and the text go out, so whatever writer the story carries must come from
        // the server's answer.
        PostSongStory.Response posted = answer(handler().execute(new PostSongStory(), new PostSongStory.Request(1001L, "Heard it by the river")));
        // The response's data and its story are read as fields by name through reflection, and
        // getField fails at run time if either name is absent.
        SongStoryGson story = ReflectionHelpers.getField(ReflectionHelpers.getField(posted, "data"), "story");
        // The cast makes the call resolve to a param overload taking a Serializable, and the story
        // object goes to the share page as the server returned it.
        Portal.from(shown).url("portal://blackkey/song_story/share")
                .param(SongStoryShareFragment.ARG_SONG_INFO, (Serializable) new SongHandle(1001L, SongSource.NORMAL))
                .param(SongStoryShareFragment.ARG_SONG_STORY, story).go();
        // Both texts must show at once: the posted text proves the story arrived, and the writer's
        // name proves the server's writer was kept.
        assertNotNull("the share page does not show the story and its writer: " + ProgramStart.texts(shown), WeChatSignInTest.waitFor(() ->
                ProgramStart.texts(shown).contains("Heard it by the river") && ProgramStart.texts(shown).contains("Morning Listener") ? shown : null));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail.musiclist")
    public void aSongRecommendedToASharedListIsMarkedVotedOnAndDeleted() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        // The list id 5002 is boxed and cast so that it goes through the Serializable overload;
        // the same id is repeated in every later request.
        Portal.from(shown).url("portal://blackkey/addSongToOpenSongList")
                .param(AddSongToOpenSongListFragment.ARG_MUSIC_LIST_ID, (Serializable) 5002L).go();
        // The portal opens the page asynchronously, so the fragment manager is polled until the
        // page appears.
        AddSongToOpenSongListFragment page = WeChatSignInTest.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f instanceof AddSongToOpenSongListFragment) return (AddSongToOpenSongListFragment) f;
            }
            return null;
        });
        assertNotNull("the recommend page did not open", page);
        // The test subscribes before the commit, so a response that the commit emits is recorded
        // in done.
        TestObserver<Response> done = page.getResponse().test();
        // The provider is scoped to the page, so the test gets the page's own view model and can
        // fill in the fields that the page reads.
        AddSongToOpenSongListViewModel model = ViewModelProviders.of(page).get(AddSongToOpenSongListViewModel.class);
        model.song.setValue(new SongHandle(1001L, SongSource.NORMAL)); // as the song search hands it back
        model.searchText.setValue("Good for the morning");
        // Committing goes through the same options-menu path as the toolbar button, using the
        // action_commit id.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        Response response = WeChatSignInTest.waitFor(() -> done.values().isEmpty() ? null : done.values().get(0));
        assertEquals(Response.Status.SUCCESS, response.status());
        // A missing extra gives the default of 0, so the check below fails if no recommend id came
        // back.
        long id = response.data().getLongExtra(AddSongToOpenSongListFragment.ARG_RECOMMEND_ID, 0);
        assertTrue(id > 0);

        // Mark, vote and delete all use the same id, song 1001 and list 5002; delete runs last
        // because it removes the recommendation that the first two act on.
        answer(handler().execute(new MarkSongRecommend(), new MarkSongRecommend.Request(id, true, 1001L, 5002L)));
        answer(handler().execute(new VoteSongRecommend(), new VoteSongRecommend.Request(id, VoteSongRecommend.VoteOperation.UpVote, 1001L, 5002L)));
        answer(handler().execute(new DeleteSongRecommend(), new DeleteSongRecommend.BaseRequest.RecommendRequest(5002L, id, 1001L)));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.detail.songstory.ugc")
    public void aStoryKeepsAnItemInsertedAfterAnEarlierOneWasTakenOut() {
        // the story's editor: two songs inserted, the first taken out again, then a third inserted
        SongStoryPostModel story = new SongStoryPostModel(1001L);
        // The first value of the pair, read right after each addItem, is the key that identifies
        // that item later.
        story.addItem("《Morning Current》");
        String first = story.getPairLiveData().getValue().getFirst();
        story.addItem("《Late Train》");
        String second = story.getPairLiveData().getValue().getFirst();
        // The first item is taken out before the third is added, so the third addItem runs after
        // an earlier key has been freed.
        story.removeItem(first);
        story.addItem("《Neon Window》");
        String third = story.getPairLiveData().getValue().getFirst();
        // Expected result: second and third must each turn back into their own item text, giving
        // "Heard 《Late Train》 then 《Neon Window》"; if the third reused a freed key, the two would
        // not both resolve correctly.
        story.getDescriptionLiveData().setValue("Heard " + second + " then " + third);
        assertEquals("Heard 《Late Train》 then 《Neon Window》", story.getWholeText());
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.widget")
    public void theStoryEditorTakesOutTheLastItemWhenDeleteIsPressedAfterIt() {
        // the story's editor as the post page sets it up: two songs inserted, then delete pressed at the end
        WithLinkSpanEditText editor = new WithLinkSpanEditText(RuntimeEnvironment.getApplication());
        // Keys such as <o1> and <o2> match this pattern, so the editor treats them as whole
        // occupied spans.
        editor.setOccupyPattern("<o\\d+>");
        // The two keys are inserted in order, so <o2> ends up last in the text.
        editor.addKeyWords(new WithLinkSpanEditText.LinkKeyWord("", null), "<o1>");
        editor.addKeyWords(new WithLinkSpanEditText.LinkKeyWord("", null), "<o2>");
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Delete at the end removes the whole <o2> span, not a single character, and records it as
        // the last removed key.
        assertEquals("<o2>", editor.getLastRemovedKey().getValue());
        assertTrue(editor.getText().toString(), editor.getText().toString().startsWith("<o1>"));
    }

    /**
     * Every use case in these tests runs through this single handler, which belongs to the program
     * started in the sandbox.
     */
    private static UseCaseHandler handler() {
        return BaseContext.instance().getManager(UseCaseHandler.class);
    }

    /** The answer of the call, waited for; a failure fails the test. */
    private static <T> T answer(Single<T> call) throws InterruptedException {
        // test() subscribes immediately, so the call starts here.
        TestObserver<T> answer = call.test();
        // The wait ends as soon as either a value or an error is recorded.
        WeChatSignInTest.waitFor(() -> answer.values().isEmpty() && answer.errors().isEmpty() ? null : answer);
        // An error from the call becomes a test failure here, with the error in the message.
        answer.assertNoErrors();
        // If nothing arrived, the list is empty and get(0) throws, so a call that never answers
        // also fails the test.
        return answer.values().get(0);
    }
}
