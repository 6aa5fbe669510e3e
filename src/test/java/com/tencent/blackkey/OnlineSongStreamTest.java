package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import com.tencent.blackkey.backend.frameworks.media.audio.AudioSchema;
import com.tencent.blackkey.backend.frameworks.media.audio.IPlayMediaAttributeRepo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.QQMusicSource;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.frontend.usecases.detail.album.AlbumViewModel;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongQuality;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import dordara.paradox.data.entity.PlayMediaInfo;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A song of an album's list, played: the player's source asks the app's server (the local replacement)
 * for the song's stream url and puts it on the CDN host that the start's dispatch named and its speed
 * test picked: this machine.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the player source's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.streaming.audio.providers")
public class OnlineSongStreamTest {

    @Test
    public void aSongOfAListGetsItsStreamUrlFromTheServerOnThisMachine() throws Exception {
        Activity shown = ProgramStart.start();
        Application app = shown.getApplication();
        ProgramStart.agree(app);
        AlbumViewModel album = new AlbumViewModel(app, "301");
        for (int i = 0; i < 100 && album.getObservableLoaded().getValue() == null; i++) {
            idle();
        }
        SongHandle song = null;
        for (ICell cell : album.getRootCell().getItems()) {
            if (song == null && cell instanceof SongItemCell) {
                song = ((SongItemCell) cell).getMedia();
            }
        }
        assertEquals("Morning Current", song.getName());
        Uri uri = new AudioSchema().buildUri(song, SongQuality.NORMAL);

        ModularContext context = ModularContextKt.findModularContext(app);
        // the stream host: the one of the start's CDN hosts that its speed test timed (on the device's clock, which
        // runs on while the test file downloads)
        ICdnManager cdn = context.getManager(ICdnManager.class);
        for (int i = 0; i < 100 && !cdn.getCdn().startsWith("http://localhost:8080/"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // the player takes the song as a list handed to it (keeping its uri's attributes), off the main thread
        StreamingRequest request = Executors.newSingleThreadExecutor().submit(() -> {
            context.getManager(IPlayMediaAttributeRepo.class).save(Collections.singletonList(PlayMediaInfo.Factory.create(uri, null)));
            return new QQMusicSource(app).createStreamingRequest(new AudioSchema().createPlayArgs(app, uri));
        }).get();
        assertTrue(request.uri.toString(), request.uri.toString().startsWith("http://localhost:8080/audio/"));
        assertTrue(request.uri.toString(), request.uri.getLastPathSegment().contains("0D1mediaMorning"));
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}
