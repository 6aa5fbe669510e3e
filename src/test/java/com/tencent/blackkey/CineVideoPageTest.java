package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;
import com.tencent.blackkey.backend.frameworks.media.video.SongSource;
import com.tencent.blackkey.backend.frameworks.streaming.video.UriList;
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoFormat;
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality;
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.CineFragmentBinding;
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineVideoSchema;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.component.song.model.json.SongValidity;
import com.tencent.portal.Portal;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video page: its portal url with an MV's key opens it over the main screen, and the MV that the
 * repository holds under that key becomes the page's playing MV, its title on the controls and its
 * comments in the page's web view; a quality picked in the quality panel is the one the player asks for.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.media.cine")
public class CineVideoPageTest {

    @Test
    public void theVideoPageShowsTheMvOfItsKeyAndPlaysItInTheQualityPicked() throws Exception {
        CineFragmentBinding binding = openPageOfMv5();
        assertEquals("A video", binding.getViewModel().getCurrentItem().getValue().getTitle());
        assertEquals("A video", binding.operationPanel.titleText.getText().toString());
        // Its comment web view shows the comments of that MV.
        WebView comments = binding.getRoot().findViewById(R.id.cineWebView);
        assertEquals("https://music.example/comment/comment.html?biz_type=4&biz_id=5", shadowOf(comments).getLastLoadedUrl());

        // (The program starts once a sandbox: the quality panel is tried on the same page.)
        CineViewModel vm = binding.getViewModel();
        // The urls the player found for the MV: its qualities show in the quality panel.
        Uri url = Uri.parse("https://video.example/5.mp4");
        vm.qualityItems.update(new UriList(5L, Arrays.asList(
                new UriList.VideoUri(Collections.singletonList(url), VideoQuality.P480, VideoFormat.Mp4),
                new UriList.VideoUri(Collections.singletonList(url), VideoQuality.P720, VideoFormat.Mp4))));
        vm.onSecondaryButtonClick(binding.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) binding.qualityPanel.getRoot()).getChildAt(0)).getChildAt(0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            if (row.getText().toString().equals("P480")) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The MV plays on in that quality: the player asks the schema for the urls of the quality picked.
        Uri playing = CineVideoSchema.INSTANCE.buildUri(vm.getCurrentItem().getValue());
        assertEquals(VideoQuality.P480, CineVideoSchema.INSTANCE.createVideoStreamingArgs(vm.getAppContext(), playing).getQuality());
        assertEquals(Boolean.FALSE, vm.qualityPanelVisible.getValue());
    }

    private static CineFragmentBinding openPageOfMv5() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        // An MV as the repository keeps it (QueryMvInfoGson.mediaItem: the vid as title, the title as album).
        SongItem mv = new SongItem(5L, SongSource.QQ, "vid5", "A video", Collections.emptyList(), 0, "file5",
                "", "", SongValidity.Valid, 200_000L);
        BaseContext.get().getManager(MvInfoRepository.class).save(Collections.singletonList(mv)).blockingGet();

        Portal.from(shown).url("portal://blackkey/cine")
                .param(CineActivity.ARG_ACTION, CineActivity.NEW_SESSION)
                .param(CineActivity.ARG_KEY_LIST, new long[]{mv.getUniqueKey()})
                .go();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        CineActivity page = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof CineActivity) page = (CineActivity) f;
        }
        assertNotNull("the video page did not open", page);
        return DataBindingUtil.getBinding(page.requireView());
    }
}
