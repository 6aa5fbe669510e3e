package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.ShareJukeboxFragmentBinding;
import com.tencent.blackkey.frontend.usecases.share.ShareJukeboxFragment;
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel;
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel.State;
import com.tencent.blackkey.frontend.usecases.share.widget.BkWaveformView;
import com.tencent.component.song.SongId;
import com.tencent.portal.Portal;
import com.tencent.qqmusicplayerprocess.video.codec.Mp4Encoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Signed in, song 1003 downloaded: the share sheet's jukebox slot opens the clip page for it, which plays
 * the song's file and lays out the clip panel, whose waveform decodes the file (选择段落). 下一步 records
 * the clip into a video (生成视频) through the host's video encoder, muxes the sound beside it and shows
 * the video (分享视频); 取消 while it is made goes back to 选择段落.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the share page's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.share")
public class JukeboxClipTest {

    @Test
    public void theClipPageOfADownloadedSongShowsItsWaveformAndRecordsItsVideo() throws Exception {
        Activity shown = SongDownloadTest.startSignedInOnWifi();
        ProgramStart.callAsDart("media/downloadSong", "{\"songs\":[{\"id\":1003,\"type\":1}]}");
        LocalSongManager local = BaseContext.instance().getManager(LocalSongManager.class);
        SongId song = WeChatSignInTest.waitFor(() -> local.querySongs().blockingGet().stream()
                .filter(it -> it.getId() == 1003).map(SongId::new).findFirst().orElse(null));
        assertNotNull("song 1003 was not downloaded", song);

        // as the share sheet's jukebox slot opens it (ShareActionSheet)
        Portal.from(shown).url("portal://blackkey/share_jukebox").param("ARG_SONGID", (android.os.Parcelable) song).param("ARG_TYPE", 0).go();
        // the page plays the clip at once: its frames follow each other on the moving clock, so the looper runs a task at a time
        ShareJukeboxFragment page = run(() -> page(shown));
        assertNotNull("the clip page did not open", page);
        ShareJukeboxFragmentBinding binding = DataBindingUtil.getBinding(page.requireView());
        BkWaveformView waveform = run(() -> {
            BkWaveformView found = waveform(binding.bottomFragmentContainer);
            return found != null && found.getWindowWidth() > 0 ? found : null;
        });
        assertNotNull("the clip panel's waveform did not start: " + binding.getViewModel().loadState.getValue(), waveform);
        assertEquals("选择段落", shown.getTitle().toString());

        // 下一步, then 取消 while the video is made: back to 选择段落, the unfinished file removed
        ShareJukeboxBaseViewModel model = binding.getViewModel();
        java.io.File cache = shown.getCacheDir();
        page.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("生成视频", shown.getTitle().toString());
        assertNotNull("no frame was made", run(() -> model.progress.getValue() > 0 ? model.progress.getValue() : null));
        page.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals("选择段落", shown.getTitle().toString());
        assertNotNull("the unfinished video stayed", run(() -> videos(cache).length == 0 ? cache : null));

        // 下一步 to its end: the frames, the sound muxed beside them, then 分享视频 plays the video
        page.onOptionsItemSelected(new RoboMenuItem(1));
        List<Integer> progress = new ArrayList<>();
        State end = run(() -> {
            progress.add(model.progress.getValue());
            return model.state.getValue() == State.Generating ? null : model.state.getValue();
        });
        assertEquals("the video was not made: " + model.loadState.getValue(), State.Generated, end);
        assertEquals("分享视频", shown.getTitle().toString());
        assertTrue("progress did not rise: " + progress, progress.stream().anyMatch(it -> it > 0 && it < 100));
        assertEquals(100, (int) model.progress.getValue());
        java.io.File video = model.getFile();
        assertEquals(Arrays.asList(video), Arrays.asList(videos(cache)));
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(video.getPath());
        List<String> tracks = new ArrayList<>();
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            tracks.add(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME));
        }
        extractor.release();
        assertEquals(Arrays.asList("video/avc", "audio/mp4a-latm"), tracks);
        VideoView result = (VideoView) binding.fragmentContainer.getChildAt(0);
        assertEquals(Uri.fromFile(video).toString(), shadowOf(result).getVideoURIString());
        assertTrue("the video does not play", result.isPlaying());
    }

    /** 10 s of 22050 Hz mono sound (44100 bytes a second) muxed beside a video: all of it, each part at its time. */
    @Test
    @Config(application = Application.class)
    public void theSoundMuxedBesideAVideoKeepsItsLengthAndTimes() throws Exception {
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        java.io.File video = new java.io.File(dir, "clip.mp4");
        MediaMuxer muxer = new MediaMuxer(video.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int track = muxer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64));
        muxer.start();
        MediaCodec.BufferInfo frame = new MediaCodec.BufferInfo();
        frame.set(0, 4, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        muxer.writeSampleData(track, ByteBuffer.allocate(4), frame);
        muxer.stop();
        muxer.release();
        java.io.File pcm = new java.io.File(dir, "clip.pcm");
        Files.write(pcm.toPath(), new byte[441000]);

        Mp4Encoder encoder = new Mp4Encoder();
        encoder.prepare(video.getPath(), 64, 64, 30, 1, 22050, 64000);
        assertEquals(0, encoder.encodeAudio(pcm.getPath(), 0, 10000, null));
        encoder.release();

        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(video.getPath());
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) extractor.selectTrack(i);
        }
        long bytes = 0;
        ByteBuffer sample = ByteBuffer.allocate(1 << 16);
        for (; extractor.getSampleTrackIndex() >= 0; extractor.advance()) {
            assertEquals("time of the sound at byte " + bytes, bytes * 1_000_000 / 44100, extractor.getSampleTime(), 1000);
            bytes += extractor.readSampleData(sample, 0);
        }
        extractor.release();
        assertEquals(441000, bytes);
    }

    /** The jukebox videos in the cache, made or being made. */
    private static java.io.File[] videos(java.io.File cache) {
        return cache.listFiles((dir, name) -> name.startsWith("share_jukebox_") && name.endsWith(".mp4"));
    }

    private static <T> T run(Supplier<T> value) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 30000 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
            found = value.get();
        }
        return found;
    }

    private static ShareJukeboxFragment page(Activity shown) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareJukeboxFragment && f.getView() != null) return (ShareJukeboxFragment) f;
        }
        return null;
    }

    private static BkWaveformView waveform(View view) {
        if (view instanceof BkWaveformView) return (BkWaveformView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BkWaveformView found = waveform(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
