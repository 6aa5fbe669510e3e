package com.tencent.blackkey.frontend.usecases.scan;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.tencent.blackkey.PlayerProcess;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler;
import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;
import com.tencent.qqmusic.id3.parser.Id3ReaderTest;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scan screen's scan as ScanProgressFragment runs it (ScanUseCase through the context's use case
 * handler): the audio files of the picked folders become songs of the local library and the progress
 * reaches its end; cancelled, the scan stops and adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class ScanUseCaseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NewProcess.App app;

    @Before
    public void start() throws Exception {
        NewProcess.start();
        app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // The first manager made loads the registry that the package names (the tests' one).
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        app.context.getManager(INetworkRestrict.class);
        app.registryPackage = null;
        // The device is offline: the scan is local, and the match step that follows it waits for a network
        // (ApnManager, which the process's lifecycle starts, tells it).
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new ApnManager().onCreate(app);
        assertFalse(ApnManager.isNetworkAvailable()); // read now, while the device is offline
        PlayerProcess.hostMedia(); // the host's media, as ProgramStart's start has it
    }

    /** An MP3 file with an ID3v2 tag, over the 100 KiB below which the scan skips a file. */
    public static File mp3(File dir, String title, String artist, String album) throws Exception {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.write(Id3ReaderTest.frame("TIT2", 0, title.getBytes(ISO_8859_1)));
        frames.write(Id3ReaderTest.frame("TPE1", 0, artist.getBytes(ISO_8859_1)));
        frames.write(Id3ReaderTest.frame("TALB", 0, album.getBytes(ISO_8859_1)));
        int size = frames.size();
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("ID3".getBytes(ISO_8859_1));
            out.write(new byte[] {3, 0, 0, (byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)});
            frames.writeTo(out);
            out.write(new byte[110 * 1024]); // the audio
        }
        return file;
    }

    /** Scans the folders as the scan screen does (small files left out), off the main thread. */
    private TestObserver<ScanUseCase.Progress> scan(ScanUseCase scan, Consumer<ScanUseCase.Progress> screen, File... folders)
            throws Exception {
        return scan(true, scan, screen, folders);
    }

    private TestObserver<ScanUseCase.Progress> scan(boolean fullScan, ScanUseCase scan, Consumer<ScanUseCase.Progress> screen,
            File... folders) throws Exception {
        List<String> paths = new ArrayList<>();
        for (File f : folders) {
            paths.add(f.getPath());
        }
        ScanUseCase.ScanRequestValue request = new ScanUseCase.ScanRequestValue(fullScan, true, paths);
        return Executors.newSingleThreadExecutor().submit(() -> app.context.getManager(UseCaseHandler.class)
                .execute(scan, request).doOnNext(screen).test()).get();
    }

    private static List<Integer> percents(TestObserver<ScanUseCase.Progress> seen) {
        List<Integer> percents = new ArrayList<>();
        for (ScanUseCase.Progress p : seen.values()) {
            percents.add(p.getPercent());
        }
        return percents;
    }

    @Test
    public void theAudioFilesOfAPickedFolderBecomeLocalSongsAndTheProgressReachesItsEnd() throws Exception {
        File picked = folder.newFolder("music");
        File file = mp3(picked, "Rain", "Lin", "Summer");
        Files.write(new File(picked, "cover.jpg").toPath(), new byte[110 * 1024]); // no audio: left out
        TestObserver<ScanUseCase.Progress> seen = scan(new ScanUseCase(), p -> { }, picked);

        seen.assertComplete();
        assertEquals(Arrays.asList(0, 99, 100), percents(seen));
        assertEquals(1, seen.values().get(2).getSize());
        List<SongHandle> songs = app.context.getManager(LocalSongManager.class).querySongs().blockingGet();
        assertEquals(1, songs.size());
        Song song = songs.get(0).getSong();
        assertEquals(file.getPath(), songs.get(0).getLocalPath());
        assertEquals("Rain", song.getName());
        assertEquals("Lin", song.getFirstSinger().getName());
        assertEquals("Summer", song.getAlbumName());
        assertEquals(180_000L, song.getDuration());
    }

    @Test
    public void anIncrementalScanFindsASongAddedToAFolderInsideAnUnchangedOne() throws Exception {
        File picked = folder.newFolder("music");
        mp3(picked, "Rain", "Lin", "Summer");
        File album = new File(picked, "Winter");
        assertTrue(album.mkdir());
        mp3(album, "Snow", "Lin", "Winter");
        long earlier = System.currentTimeMillis() - 60_000;
        assertTrue(picked.setLastModified(earlier));
        assertTrue(album.setLastModified(earlier));
        scan(true, new ScanUseCase(), p -> { }, picked).assertComplete();

        // a song is copied into the album's folder: the picked folder's own entries stay as they were
        mp3(album, "Wind", "Lin", "Winter");
        scan(false, new ScanUseCase(), p -> { }, picked).assertComplete();
        assertEquals(3, app.context.getManager(LocalSongManager.class).querySongs().blockingGet().size());
    }

    @Test
    public void cancelledAfterTheFirstFolderTheScanStopsAndAddsNothing() throws Exception {
        File first = folder.newFolder("a");
        mp3(first, "Rain", "Lin", "Summer");
        File second = folder.newFolder("b");
        mp3(second, "Snow", "Lin", "Winter");
        ScanUseCase scan = new ScanUseCase();
        // the user presses cancel once the first folder is done: the screen disposes the running scan
        TestObserver<ScanUseCase.Progress> seen = scan(scan, p -> {
            if (p.getPercent() > 0) {
                scan.getDisposable().dispose();
            }
        }, first, second);

        assertEquals(Arrays.asList(0, 49), percents(seen));
        seen.assertNotComplete();
        assertTrue(app.context.getManager(LocalSongManager.class).querySongs().blockingGet().isEmpty());
    }
}
