package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;
import com.tencent.blackkey.backend.frameworks.media.video.SongSource;
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.CineFragmentBinding;
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity;
import com.tencent.component.song.model.json.SongValidity;
import com.tencent.portal.Portal;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video page: its portal url with an MV's key opens it over the main screen, and the MV that the
 * repository holds under that key becomes the page's playing MV, its title on the controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MOOApplication.class)
public class CineVideoPageTest {

    @Test
    public void theVideoPageShowsTheMvOfItsKey() throws Exception {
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
        CineFragmentBinding binding = DataBindingUtil.getBinding(page.requireView());
        assertEquals("A video", binding.getViewModel().getCurrentItem().getValue().getTitle());
        assertEquals("A video", binding.operationPanel.titleText.getText().toString());
    }
}
