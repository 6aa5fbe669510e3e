package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.databinding.CineFragmentBinding;
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.portal.Portal;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The video page of an MV that the app's server has (the local replacement): the page gets the MV's
 * info and its quality rules, then its urls, from the server, and the device's player plays the MV's
 * video file from this machine in the page's quality; its play button pauses it. The Dart side's call for the MV's info and its
 * download urls (media/queryMvInfo) answers them, each under its own key; without a url type, its stream's.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the video player's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.streaming.video")
public class MvPlaybackTest {

    @Test
    public void theVideoPageGetsItsMvsUrlFromTheServerAndPlaysIt() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>(); // the host's players, watched
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Portal.from(shown).url("portal://blackkey/cine")
                .param(CineActivity.ARG_ACTION, CineActivity.NEW_SESSION)
                .param(CineActivity.ARG_KEY_LIST, new long[]{MvInfo.Companion.key(701, 0)})
                .go();
        CineActivity page = null;
        for (int i = 0; i < 20 && page == null; i++) {
            idle();
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f instanceof CineActivity) page = (CineActivity) f;
            }
        }
        assertNotNull("the video page did not open", page);
        CineFragmentBinding binding = DataBindingUtil.getBinding(page.requireView());
        binding.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        CineViewModel vm = binding.getViewModel();
        for (int i = 0; i < 100 && vm.isPlaying.getValue() != Boolean.TRUE; i++) {
            idle();
        }

        assertEquals("Neon Window (video)", vm.getCurrentItem().getValue().getTitle());
        assertEquals(Boolean.TRUE, vm.isPlaying.getValue());
        String url = "http://localhost:8080/video/0F1fileNeon-30.mp4"; // the page's quality, P720
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        binding.operationPanel.playButton.performClick(); // pauses
        idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertEquals(Boolean.FALSE, vm.isPlaying.getValue());
        byte[] head = new byte[8];
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(8, in.readNBytes(head, 0, 8));
        }
        assertEquals("ftyp", new String(head, 4, 4, StandardCharsets.US_ASCII)); // an MP4 file

        JSONObject mv = queryMv(",\"mvUrlType\":\"DOWNLOAD\",\"mvQuality\":30");
        assertEquals("Neon Window (video)", mv.getJSONObject("mvInfo").getString("title"));
        assertEquals("v0E1videoNeon", mv.getJSONObject("mvInfo").getString("mv_vid"));
        assertEquals(url, mv.getJSONArray("mvUrlList").getJSONObject(0).getJSONArray("urls").getString(0));
        // no mvUrlType: the stream's (HLS) urls, every quality
        String hls = queryMv("").getJSONArray("mvUrlList").getJSONObject(0).getJSONArray("urls").getString(0);
        assertEquals("http://localhost:8080/video/0F1fileNeon-10.m3u8", hls);
        try (InputStream in = new URL(hls).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("#EXTM3U"));
        }
    }

    /** media/queryMvInfo of MV 701 with MV_URL (and the rest of the params): its one result. */
    private static JSONObject queryMv(String more) throws Exception {
        return new JSONObject(new JSONArray(ProgramStart.callAsDart("media/queryMvInfo",
                "{\"queries\":[{\"id\":701}],\"scope\":\"MV_URL\"" + more + "}"))
                .getJSONObject(0).getString("result")).getJSONObject("data").getJSONArray("results").getJSONObject(0);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}
