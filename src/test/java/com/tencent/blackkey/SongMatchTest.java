package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.frontend.usecases.scan.ScanUseCaseTest;
import com.tencent.component.song.Song;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start: tagged MP3 files of the Music folder, scanned offline, are matched to the catalogue by
 * the Dart side's media/matchSongs through the server's match CGI; each file whose name and singer are a
 * catalogue song's becomes that song in the local songs, the other stays as its tags.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the match's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.match")
public class SongMatchTest {

    @Test
    public void scannedSongsAreMatchedToTheCatalogue() throws Exception {
        Activity main = ProgramStart.startAgreed();
        // offline the files are scanned and the scan's own match waits for a network: the songs keep their tags
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File morning = ScanUseCaseTest.mp3(music, "Morning Current", "River Lane", "A");
        File neon = ScanUseCaseTest.mp3(music, "Neon Window", "Ember Hall", "B");
        File boats = ScanUseCaseTest.mp3(music, "Paper Boats", "Nobody", "C");
        ScanPageTest.scan(main, "共扫到3首歌曲");
        shadowOf(network).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScanPageTest.idle();

        JSONObject result = new JSONObject(new JSONArray(ProgramStart.callAsDart("media/matchSongs",
                "{\"songs\":[{\"id\":3,\"type\":-1},{\"id\":2,\"type\":-1},{\"id\":1,\"type\":-1}]}"))
                .getJSONObject(0).getString("result"));
        assertEquals(0, result.getInt("code"));
        assertEquals(2, result.getJSONObject("data").getJSONArray("songList").length());
        Map<String, Song> local = new HashMap<>();
        for (SongHandle song : ModularContextKt.findModularContext(main).getManager(LocalSongManager.class)
                .querySongs().blockingGet()) {
            local.put(song.getLocalPath(), song.getSong());
        }
        assertEquals(1001, local.get(morning.getPath()).getId());
        assertEquals(301, local.get(morning.getPath()).getAlbumId());
        assertEquals(1004, local.get(neon.getPath()).getId());
        assertEquals(302, local.get(neon.getPath()).getAlbumId());
        assertEquals(SongSource.LOCAL, local.get(boats.getPath()).getType());
        assertEquals("Paper Boats", local.get(boats.getPath()).getName());
    }
}
