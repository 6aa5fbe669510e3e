package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;
import com.tencent.portal.Portal;
import com.tencent.blackkey.frontend.usecases.scan.ScanUseCaseTest;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start: the scan page's start button scans the device's storage; an MP3 file with an ID3
 * title and artist in the external Music folder is found, the page says so, and the song is in the
 * local songs with its tags.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.scan")
public class ScanPageTest {

    @Test
    public void theScanFindsASongInTheMusicFolderWithItsTags() throws Exception {
        Activity main = ProgramStart.startAgreed();
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File file = ScanUseCaseTest.mp3(music, "Rain", "Lin", "Summer");

        scan(main, "共扫到1首歌曲");
        assertTrue(ProgramStart.texts(main).toString(), ProgramStart.texts(main).contains("共扫到1首歌曲"));

        List<SongHandle> songs = ModularContextKt.findModularContext(main).getManager(LocalSongManager.class)
                .querySongs().blockingGet();
        assertEquals(1, songs.size());
        Song song = songs.get(0).getSong();
        assertEquals(file.getPath(), songs.get(0).getLocalPath());
        assertEquals("Rain", song.getName());
        assertEquals("Lin", song.getFirstSinger().getName());
    }

    /** Opens the scan page and scans, until the page tells what it found. */
    static void scan(Activity main, String found) throws InterruptedException {
        Portal.from(main).url("portal://blackkey/scan").go();
        idle();
        main.findViewById(R.id.scan_start).performClick();
        for (int i = 0; i < 100 && !ProgramStart.texts(main).contains(found); i++) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
