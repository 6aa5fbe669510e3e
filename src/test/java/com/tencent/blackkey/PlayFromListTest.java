/*
 * Drives the program from its start, with the player process running beside the main one, through
 * the local songs page. Each test writes small song files into the external Music folder, hands
 * them to the local song scan, opens the page, lays out its list and taps the first row. It then
 * checks the player in the other process through an IPC client and, for checks the client cannot
 * make, through static probes run by reflection. The helpers build the scanned entries, gather the
 * mini bar's texts, search nested fragments for the page and let the main looper and the player's
 * threads catch up.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.frontend.usecases.local.music.LocalSongFragment;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import com.tencent.portal.Portal;

import dordara.paradox.data.entity.MediaEntry;
import dordara.paradox.data.entity.NamedEntity;
import dordara.paradox.data.entity.PlaylistEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the start, with the player process beside the main one: a song of the local songs page plays
 * when its row is tapped, the mini bar shows it, the mini bar's pause pauses the player and its disc
 * dragged skips to the next song, and the player's notification shows the song; its next button moves
 * the player to the next song.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.local")
public class PlayFromListTest {

    @Test
    public void aLocalSongPlaysFromTheListAndTheMiniBarAndNotificationControlThePlayer() throws Exception {
        // The player process is stopped in the finally block, so it ends whether the assertions
        // pass or fail.
        Activity main = ProgramStart.startAgreedWithPlayer();
        try {
            Application app = main.getApplication();
            ModularContext context = ModularContextKt.findModularContext(app);
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            // The scan runs on a worker thread, and get() waits for it, so all three songs are
            // stored before the page opens; a failure in the scan comes back here as an
            // ExecutionException.
            Executors.newSingleThreadExecutor().submit(() -> context.getManager(LocalSongManager.class)
                    .scanIn(Arrays.asList(song(music, "Rain", "Lin"), song(music, "Snow", "Mo"), song(music, "Sand", "Su")))).get();

            Portal.from(main).url("portal://blackkey/local").go();
            idle();
            LocalSongFragment page = find(((FragmentActivity) main).getSupportFragmentManager());
            assertNotNull("the local music page did not open", page);
            RecyclerView list = page.binding.recyclerView;
            // A RecyclerView adds its row views only during layout, so without this measure and
            // layout pass the list would have no children: the count check and the row click both
            // depend on it.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(3, list.getChildCount());
            // Titles are read from the view model's cells, in the order the rows show them, so the
            // later checks do not depend on the order the scan stored the songs in.
            String first = ((SongItemCell) page.viewModel.getCellList().get(0)).getTitle().toString();
            String third = ((SongItemCell) page.viewModel.getCellList().get(2)).getTitle().toString();
            list.getChildAt(0).performClick(); // the row's play action
            idle();

            // the player process plays the song (asked through the main process's IPC client)
            IAudioMediaPlayManager player = context.createRemoteManager(IAudioMediaPlayManager.class).blockingGet();
            // The whole list of three songs is queued, and the tapped first row is at position 0.
            assertEquals(3, player.getPlayListSize());
            assertTrue(player.isPlayingState());
            assertEquals(0, player.getCurrentPlayPosition());
            List<String> miniBar = new ArrayList<>();
            collect(main.findViewById(R.id.miniBarView), miniBar);
            assertTrue(miniBar.toString(), miniBar.toString().contains(first));
            // The notification probe returns a list whose first entry is the song title the
            // notification shows.
            assertEquals(first, ((List<?>) player("notification")).get(0));

            // the mini bar's play button pauses the player
            main.findViewById(R.id.miniBarPlay).performClick();
            idle();
            assertFalse(player.isPlayingState());

            // dragging the mini bar's disc to the right skips to the next song, and so does the notification's next button
            View disc = ReflectionHelpers.getField(main.findViewById(R.id.dragCDView), "cdView");
            float x = main.getResources().getDisplayMetrics().widthPixels * 0.25f; // past the snap, within the drag
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // DOWN is sent at x 0 and both MOVE and UP at x, all at y 10 with time 0. On a
                // 1080-pixel-wide screen, for example, that is a drag of 270 pixels to the right.
                disc.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : x, 10, 0));
            }
            idle();
            // The drag moves the player from position 0 to 1, and the notification probe's next
            // press then moves it from 1 to 2, the third song.
            assertEquals(1, player.getCurrentPlayPosition());
            player("pressNext");
            idle();
            assertEquals(2, player.getCurrentPlayPosition());
            assertEquals(third, ((List<?>) player("notification")).get(0));
        } finally {
            PlayerProcess.stop();
        }
    }

    /**
     * This test's own Config entry names a different instrumented package, so, as with the class's
     * entry, it does not share a sandbox with the first test.
     */
    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.frontend.usecase.mini_bar")
    public void theMiniBarsDiscDraggedFromWhereItIsPressedSkipsToTheNextSong() throws Exception {
        Activity main = ProgramStart.startAgreedWithPlayer();
        try {
            ModularContext context = ModularContextKt.findModularContext(main.getApplication());
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            // Two songs are enough here, since a single skip from position 0 to 1 is all that is
            // checked.
            Executors.newSingleThreadExecutor().submit(() -> context.getManager(LocalSongManager.class)
                    .scanIn(Arrays.asList(song(music, "Rain", "Lin"), song(music, "Snow", "Mo")))).get();

            Portal.from(main).url("portal://blackkey/local").go();
            idle();
            LocalSongFragment page = find(((FragmentActivity) main).getSupportFragmentManager());
            assertNotNull("the local music page did not open", page);
            RecyclerView list = page.binding.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).performClick();
            idle();
            IAudioMediaPlayManager player = context.createRemoteManager(IAudioMediaPlayManager.class).blockingGet();
            assertEquals(0, player.getCurrentPlayPosition());

            // pressed halfway across the screen, the disc is dragged a quarter of the screen's width to the right
            View disc = ReflectionHelpers.getField(main.findViewById(R.id.dragCDView), "cdView");
            float width = main.getResources().getDisplayMetrics().widthPixels;
            // The drag starts mid-screen rather than at 0, so the skip must come from the distance
            // moved, not from where the touch began. On a 1080-pixel-wide screen that is a press
            // at 540 and a lift at 810.
            float[] xs = {width * 0.5f, width * 0.75f, width * 0.75f};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < actions.length; i++) {
                disc.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], 10, 0));
            }
            idle();
            assertEquals(1, player.getCurrentPlayPosition());
        } finally {
            PlayerProcess.stop();
        }
    }

    /** A minute of a song's file in the external Music folder, as the scan takes it. */
    private static MediaEntry song(File dir, String title, String artist) throws Exception {
        // Each file holds 110 KiB of zero bytes under the title with an .mp3 ending, and the
        // entry's uri points at its path.
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[110 * 1024]);
        }
        MediaEntry entry = new MediaEntry();
        entry.uri = file.getPath();
        entry.setName(title);
        // The duration is 60,000 ms, the minute the doc comment speaks of. The single tag names
        // the singer, and the details carry the album, Summer, shared by every song.
        entry.setDuration(60_000L);
        NamedEntity singer = new NamedEntity();
        singer.setName(artist);
        entry.setTags(Collections.singletonList(singer));
        PlaylistEntry album = new PlaylistEntry();
        album.setName("Summer");
        entry.setDetails(album);
        return entry;
    }

    /** Runs one of PlayerProcess's probes in the player process. */
    private static Object player(String probe) throws Exception {
        // The probe is looked up by name among the declared methods of the class that
        // PlayerProcess.inPlayer() returns. It must take no arguments and be static, since invoke
        // is given a null target, and setAccessible lets a private probe run.
        Method method = PlayerProcess.inPlayer().getDeclaredMethod(probe);
        method.setAccessible(true);
        return method.invoke(null);
    }

    /**
     * Walks the tree depth first and keeps each TextView's text in the order found. Views that are
     * neither TextViews nor ViewGroups add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Searches each fragment and then its child fragments, depth first, since the page can be
     * nested inside another fragment. It returns the first LocalSongFragment found, or null when
     * there is none.
     */
    private static LocalSongFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof LocalSongFragment) return (LocalSongFragment) f;
            LocalSongFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of running the main looper's queue, each followed by a 100 ms sleep, give
        // about two seconds for work on other threads and in the player process to post its
        // results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
