/*
 * Starts the program with terms agreed, queues one song with the download manager, and reads the
 * local songs view model's downloading row, whose operation opens the downloading page. The test
 * then finds that page among the activity's fragments, lays out its first child fragment's list
 * and reads the title of the first row. A second case calls the download state binding adapter
 * directly on a bare text view, under a plain application, so the program is never started.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.backend.adapters.download.SongDownloadModel;
import com.tencent.blackkey.backend.frameworks.download.DownloadManager;
import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.DownloadingContentListCellMusicBinding;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.download.DownloadingActivity;
import com.tencent.blackkey.frontend.usecases.download.DownloadingContentListFragment;
import com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem;
import com.tencent.blackkey.frontend.usecases.local.music.LocalSongViewModel;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.SongId;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.component.song.definition.SongSource;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The downloading page: while a song downloads, the local songs page's downloading row shows, its tap
 * opens the downloading page, and the song's row there shows the song's title.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.download")
public class DownloadingPageTest {

    @Test
    public void theLocalPagesDownloadingRowOpensThePageWithTheSongsTitle() throws Exception {
        // The property is set only for the start and cleared in finally, so a failing start does
        // not leave it set for other cases in the same process.
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        SongHandle song = new SongHandle(1901L, SongSource.NORMAL); // held: the song cache keeps it while it lives; an id the server lacks
        song.getSong().setName("Ocean Eyes");
        // One model at NORMAL quality is queued, so the downloading row's count should be exactly
        // one.
        BaseContext.get().getManager(DownloadManager.class)
                .enqueue(Collections.singletonList(new SongDownloadModel(new SongId(song), QualityLevel.NORMAL)));

        // The view model is built after the enqueue, and idle runs before the checks so its
        // downloading item can pick up the queued song.
        LocalCellItem downloading = new LocalSongViewModel(shown.getApplication()).downloadingItem;
        idle();
        assertTrue("the downloading row is hidden", downloading.getVisible());
        assertEquals(1, downloading.songCount);
        // The page opens through the fragment manager on the main looper, so the test idles again
        // before looking for it.
        downloading.onOperation(new View(shown), 99);
        idle();

        // If several downloading pages are attached, the loop keeps the last one in the manager's
        // list.
        DownloadingActivity page = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadingActivity) page = (DownloadingActivity) f;
        }
        assertNotNull("the downloading page did not open", page);
        // The first child fragment is taken as the content list; get(0) throws if the page has
        // attached none.
        DownloadingContentListFragment list = (DownloadingContentListFragment) page.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getBinding().recyclerView;
        // Measuring and laying out the list at an exact 1080 by 1920 makes the RecyclerView bind
        // its visible rows, which getChildAt(0) needs.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        DownloadingContentListCellMusicBinding row = DataBindingUtil.getBinding(rows.getChildAt(0));
        assertEquals("Ocean Eyes", row.titleText.getText().toString());
    }

    @Test
    @Config(application = Application.class) // the program starts once a sandbox: this case needs no start
    public void aQueuedRowSaysWaitingAndADownloadingRowShowsTheBytesSoFar() {
        TextView subtitle = new TextView(RuntimeEnvironment.getApplication());
        // Queued shows the waiting string whatever byte count is given; Prepared shows the 2048
        // bytes, and the expected text comes from the same formatter and context, so the check
        // does not depend on locale or units.
        BindingAdapters.setDownloadState(subtitle, DownloadState.Queued, 2048L, "320k", false);
        assertEquals(subtitle.getContext().getString(R.string.download_state_waiting), subtitle.getText().toString());
        BindingAdapters.setDownloadState(subtitle, DownloadState.Prepared, 2048L, "320k", false);
        assertEquals(Formatter.formatShortFileSize(subtitle.getContext(), 2048L), subtitle.getText().toString());
    }

    /**
     * Twenty passes of idling the main looper with a 100 ms sleep after each give background work
     * about two seconds to post its results before the assertions run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
