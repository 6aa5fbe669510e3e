/*
 * Maps the program's adapters as the process context, then on one worker thread stores trial
 * records for songs 11 and 12 for the current user. It then opens both through the AudioBackend
 * service. Song 11 must be refused with a SongTrialException that carries its key, and song 12
 * must open without error. Calling get on the future rethrows any assertion or exception from the
 * worker, wrapped in an ExecutionException, so a failure there fails the test.
 */
package com.tencent.blackkey.backend.playback.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.playback.trial.data.SongTrialData;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.SongQualityUtils;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.component.song.definition.SongSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A paid song streams through the audio backend that the program maps (the trial source): an unpaid one
 * with no trial available to the user is refused before it streams; a bought one plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SongTrialTest {


    @Test
    public void anUnpaidSongWithNoTrialIsRefusedAndABoughtOnePlays() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // Managers and services below are resolved through these adapters. Assigning them after
        // NewProcess.start follows the same order as the other tests.
        app.context = new ModularAdapters(app);
        // the player's streaming thread opens the song, off the main thread
        Executors.newSingleThreadExecutor().submit(() -> {
            String uin = app.context.getManager(UserManager.class).uin(); // a guest: no trials
            // The two records differ only in the fifth argument: 0 for song 11 and 1 for song 12,
            // the song expected to play.
            app.context.getManager(SongTrialManager.class).safeUpdateBulk(Arrays.asList(
                    new SongTrialData(11L, uin, 3, 0, 0, 0L),
                    new SongTrialData(12L, uin, 3, 0, 1, 0L)));
            // The test goes through the mapped backend, the same streaming path the player uses,
            // rather than calling the trial manager directly.
            AudioBackend backend = app.context.getService(AudioBackend.class);
            try {
                open(backend, 11L);
                // fail throws an AssertionError, which is not a SongTrialException, so it escapes
                // the catch and surfaces through get.
                fail("an unpaid song streamed with no trial available");
            } catch (SongTrialException e) {
                // The refusal must name the song being opened, not the other stored record.
                assertEquals(11L, e.getTrialData().getSongKey());
            }
            open(backend, 12L); // bought
            // Returning null makes the lambda a Callable, which lets open throw checked
            // exceptions.
            return null;
        }).get();
    }

    private static Uri uri(long key) {
        return Uri.parse("qqmusic://song/" + key);
    }

    /**
     * The song key fills both key arguments of PlayArgs, and one URI is used both as the media URI
     * and inside PlayArgs.
     */
    private static void open(AudioBackend backend, long key) throws Exception {
        backend.openMediaUri(uri(key), new PlayArgs(key, key, 1, null, uri(key)), new StreamingExtraArgs(SongSource.NORMAL,
                QualityLevel.NORMAL, Collections.emptyMap(), SongQualityUtils.PlayMode.Play));
    }
}
