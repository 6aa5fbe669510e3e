package com.tencent.blackkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.tencent.blackkey.backend.frameworks.download.DownloadManager;
import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.backend.frameworks.download.DownloadTask;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.SongItemCellBinding;
import com.tencent.portal.Portal;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Signed in, a song of an album downloaded as its page asks (the Dart side's media/downloadSong): the
 * program gets the download right and the url from the app's server (the local replacement), stores the
 * file that the server serves in its download directory, and the local songs page shows the song.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the song download model's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.adapters.download")
public class SongDownloadTest {

    @Test
    public void aSongOfAnAlbumIsStoredFromTheServerAndTheLocalSongsPageShowsIt() throws Exception {
        Activity shown = startSignedInOnWifi();
        // "Delta", a song of the catalogue's album 301, as the album page names it
        String answer = ProgramStart.callAsDart("media/downloadSong", "{\"songs\":[{\"id\":1003,\"type\":1}]}");
        assertTrue("the download was refused: " + answer, answer != null && answer.contains("successCount\\\":1"));

        DownloadManager downloads = BaseContext.instance().getManager(DownloadManager.class);
        DownloadTask task = WeChatSignInTest.waitFor(() -> downloads.query().blockingFirst().stream()
                .filter(it -> it.getState() == DownloadState.Ended).findFirst().orElse(null));
        assertNotNull("the download did not end: " + downloads.query().blockingFirst(), task);
        File file = new File(task.getRecords().get(0).getPath());
        try (InputStream served = new URL(task.getRequest().getUri().toString()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }

        Portal.from(shown).url("portal://blackkey/local").go();
        assertNotNull("the local songs page did not show the song: " + ProgramStart.texts(shown),
                WeChatSignInTest.waitFor(() -> ProgramStart.texts(shown).contains("Delta") ? shown : null));
        // the row's picture is the cover of the song's album (the catalogue's album 301, 0B1albumStones)
        SongItemCellBinding row = row(shown.getWindow().getDecorView(), "Delta");
        assertTrue("the row's picture is not its album's cover: " + (row == null ? null : row.getItem().getPicture()),
                row != null && row.getItem().getPicture().contains("0B1albumStones"));
    }

    /** Starts on Wi-Fi (a download asks nothing of the user first), agreed and signed in with WeChat. */
    static Activity startSignedInOnWifi() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        WeChatSignInTest.signIn(shown);
        return shown;
    }

    private static SongItemCellBinding row(View view, String title) {
        if (DataBindingUtil.getBinding(view) instanceof SongItemCellBinding) {
            SongItemCellBinding row = DataBindingUtil.getBinding(view);
            if (row.getItem() != null && title.contentEquals(row.getItem().getTitle())) return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SongItemCellBinding found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
