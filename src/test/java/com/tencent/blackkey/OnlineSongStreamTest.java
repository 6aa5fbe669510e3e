package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.backend.frameworks.search.SearchSession;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.databinding.NewJukeboxItemFragmentBinding;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxConstraintLayout;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.blackkey.frontend.usecases.search.SearchListActivity;
import com.tencent.portal.Portal;
import lyric.core.model.Lyric;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start, with the player process beside the main one: a song of an album played online, by
 * a tap on its row on the album's page. The player asks the app's server (the local replacement) for
 * its stream url on the CDN host that the start's dispatch named (this machine) and streams the song's
 * file from there; the now-playing page loads the playing song's lyric, and its buttons act (play pauses,
 * more shows the song's sheet, the singer opens the singer's page). A tap on a song of another user's
 * favourites, or of the search result page, plays that list from it.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the player source's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.streaming.audio.providers")
public class OnlineSongStreamTest {

    @Test
    public void aSongOfAnAlbumStreamsFromTheServerOnThisMachineAndItsLyricLoads() throws Exception {
        Activity main = ProgramStart.startAgreedWithPlayer();
        try {
            Application app = main.getApplication();
            IAudioMediaPlayManager player = playsAlbumSong(main);
            // it plays the song's whole file, the server's four-second tone (44 + 4 × 22050 × 2 bytes of WAV)
            assertTrue(player.isPlayingState());
            assertEquals(176_444, player.getSourceLength());
            assertTrue(String.valueOf(player.getSourceLastLoadedPercent()), player.getSourceLastLoadedPercent() > 0.99f);

            // the now-playing page shows the playing song's lyric
            NewJukeboxViewModel nowPlaying = new NewJukeboxViewModel(app, false);
            for (int i = 0; i < 100 && nowPlaying.lyricMediator.getState().getValue() != LyricMediator.State.Succeed; i++) {
                idle();
            }
            Lyric lyric = nowPlaying.lyricMediator.getLyric().getValue().get(LyricType.normal);
            assertEquals("The river wakes before the town", lyric.getLines().get(1).getText());

            // the now-playing page's buttons: play pauses, more shows the song's sheet, the singer opens
            // the singer's page (River Lane's, with a song of another album)
            Portal.from(main).url("portal://blackkey/jukeboxnew").go();
            NewJukeboxItemFragmentBinding song = WeChatSignInTest.waitFor(() -> songPage(main, "Morning Current"));
            song.playButton.performClick();
            for (int i = 0; i < 50 && player.isPlayingState(); i++) {
                idle();
            }
            assertFalse(player.isPlayingState());
            song.separatorView.performClick();
            assertNotNull(WeChatSignInTest.waitFor(() -> ProgramStart.texts(main).contains("添加到歌单") ? main : null));
            ShadowDialog.getLatestDialog().dismiss();
            song.nameText.performClick();
            assertNotNull(WeChatSignInTest.waitFor(() -> DetailPagesTest.texts(main).contains("Echo Hall") ? main : null));

            // a tap on a song of another user's favourites (Night Owl's) plays their list from it
            Portal.from(main).url("portal://blackkey/guest/favor").param("KEY_USER_ID", "10002").go();
            row(WeChatSignInTest.waitFor(() -> ProgramStart.find(main.getWindow().getDecorView(), "Late Train"))).performClick();
            for (int i = 0; i < 100 && player.getPlayListSize() != 2; i++) {
                idle();
            }
            assertEquals(2, player.getPlayListSize());
            assertEquals(1, player.getCurrentPlayPosition());

            // a tap on a song of the search result page plays the songs found from it
            Portal.from(main).url("portal://blackkey/search/list").param(SearchListActivity.ARG_SESSION, new SearchSession("s1", 0, "n")).go();
            row(WeChatSignInTest.waitFor(() -> ProgramStart.find(main.getWindow().getDecorView(), "Neon Window"))).performClick();
            for (int i = 0; i < 100 && player.getPlayListSize() != 4; i++) {
                idle();
            }
            assertEquals(4, player.getPlayListSize());
            assertEquals(2, player.getCurrentPlayPosition());
        } finally {
            PlayerProcess.stop();
        }
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecases.media.newjukebox.view")
    public void aQuickFlickAtThePageFootDoesNotSeekToTheSongsStart() {
        // the now-playing page's foot, halfway through the song: a flick whose lift comes right after
        // the move that the page takes over, before any move reaches the page itself
        NewJukeboxConstraintLayout page = new NewJukeboxConstraintLayout(org.robolectric.RuntimeEnvironment.getApplication());
        page.layout(0, 0, 1080, 1920);
        page.setBottomHeight(400);
        page.setMax(200_000);
        page.setProgress(100_000);
        List<String> seeks = new ArrayList<>();
        page.setSeekListener(new NewJukeboxConstraintLayout.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(NewJukeboxConstraintLayout seekBar, int progress, boolean fromUser) {}
            @Override public void onStartTrackingTouch(NewJukeboxConstraintLayout seekBar) { seeks.add("start"); }
            @Override public void onStopTrackingTouch(NewJukeboxConstraintLayout seekBar) { seeks.add("stop at " + seekBar.getProgress()); }
        });
        long t = SystemClock.uptimeMillis();
        page.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1800, 0));
        assertTrue(page.onInterceptTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 400, 1800, 0)));
        page.onTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, 400, 1800, 0));
        assertEquals(100_000, page.getProgress());
        assertEquals(new ArrayList<String>(), seeks);
    }

    /**
     * Plays album 301's first song, Morning Current, by a tap on its row on the album's page (the user
     * allowing mobile data when the player asks); returns the player once it plays the loaded song.
     */
    static IAudioMediaPlayManager playsAlbumSong(Activity main) throws Exception {
        // the album's page, as a home feed cell opens it: a tap on its first song's row plays it
        Portal.from(main).url("portal://blackkey/detail").param(DetailActivity.ARG_CONTENT_TYPE, DetailActivity.TYPE_ALBUM)
                .param(DetailActivity.ARG_CONTENT_ID, "301").go();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            idle();
            row = row(ProgramStart.find(DetailPagesTest.page(main), "Morning Current"));
        }
        row.performClick();

        // the device is on mobile data: the player asks first, and the user allows it for now
        IAudioMediaPlayManager player = ModularContextKt.findModularContext(main.getApplication())
                .createRemoteManager(IAudioMediaPlayManager.class).blockingGet();
        for (int i = 0; i < 200 && !(player.isPlayingState() && player.getSourceLastLoadedPercent() > 0.99f); i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View allow = dialog == null || !dialog.isShowing() ? null : ProgramStart.find(dialog.getWindow().getDecorView(), "暂时允许");
            if (allow != null) {
                allow.performClick();
            }
        }
        return player;
    }

    /** The binding of the now-playing page's song page that shows the name; null for none. */
    static NewJukeboxItemFragmentBinding songPage(Activity main, String name) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            View title = f instanceof NewJukeboxActivity && f.getView() != null ? ProgramStart.find(f.getView(), name) : null;
            ViewDataBinding binding = title == null ? null : DataBindingUtil.findBinding(title);
            if (binding instanceof NewJukeboxItemFragmentBinding) return (NewJukeboxItemFragmentBinding) binding;
        }
        return null;
    }

    /** The list row that holds the view; null for none. */
    static View row(View view) {
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}
