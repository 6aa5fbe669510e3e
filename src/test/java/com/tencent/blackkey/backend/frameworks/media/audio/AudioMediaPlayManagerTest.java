package com.tencent.blackkey.backend.frameworks.media.audio;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig;
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest;
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;

import dordara.paradox.data.entity.PlayMediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * In the player process, the play manager that the process creates takes a list handed to it as the
 * play list, at the position asked for; next and previous move through it, next answering with the song it
 * moved to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class AudioMediaPlayManagerTest {


    private static PlayMediaInfo media(File dir, String name) throws Exception {
        File file = new File(dir, name + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("RIFF____WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[64]);
        }
        return PlayMediaInfo.Factory.create(Uri.fromFile(file), null);
    }

    @Test
    public void aListHandedToItIsPlayedThroughWithNextAndPrevious() throws Exception {
        // the device's player takes the files as one-second tracks
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowApplication.setProcessName("com.tencent.blackkey:player");
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        new ApnManager().onCreate(app); // started by the process's lifecycle (Hologram)
        long session = app.context.getConfig(IMediaServiceConfig.class).getDefaultPlaySessionId();
        // the player process takes media requests off the main thread
        Executors.newSingleThreadExecutor().submit(() -> {
            IAudioMediaPlayManager manager = app.context.createManager(IAudioMediaPlayManager.class);
            manager.init(session, true); // as the process's start does (InitIpcChainLink)
            File dir = app.getCacheDir();
            List<PlayMediaInfo> list = Arrays.asList(media(dir, "a"), media(dir, "b"), media(dir, "c"));
            manager.mediaRequest(new StartPlayRequest(session, list, 0, 1, 3, false, 1, null, null, null));
            assertEquals(3, manager.getPlayListSize());
            assertEquals(list.get(2).getUri(), manager.getPlayList().get(2).getUri());
            assertEquals(1, manager.getCurrentPlayPosition());
            // next: its reply names the song it moved to
            assertEquals(list.get(2).getUri(), manager.mediaRequest(new PlaybackControlRequest(6)).getPlayedMediaInfo().getUri());
            assertEquals(2, manager.getCurrentPlayPosition());
            manager.mediaRequest(new PlaybackControlRequest(7)); // previous
            manager.mediaRequest(new PlaybackControlRequest(7));
            assertEquals(0, manager.getCurrentPlayPosition());
            return null;
        }).get();
        ShadowApplication.setProcessName(app.getPackageName()); // the other tests run in the main process
    }
}
