package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel;
import com.tencent.portal.Portal;
import lyric.core.model.Lyric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start, with the player process beside the main one: a song of an album played online, by
 * a tap on its row on the album's page. The player asks the app's server (the local replacement) for
 * its stream url on the CDN host that the start's dispatch named (this machine) and streams the song's
 * file from there; the now-playing page loads the playing song's lyric.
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
        } finally {
            PlayerProcess.stop();
        }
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

    /** The list row that holds the view; null for none. */
    private static View row(View view) {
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
