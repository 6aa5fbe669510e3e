package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start, with the player process beside the main one: the mini bar's play button, with no song
 * to play, plays the default radio (media/playRadio); the player asks the app's server (the local
 * replacement) for the radio's songs and plays them, and the mini bar shows the first.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the mini bar's package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecase.mini_bar")
public class RadioPlayTest {

    @Test
    public void theMiniBarsPlayPlaysTheRadiosSongsFromTheServer() throws Exception {
        Activity main = ProgramStart.startAgreedWithPlayer();
        try {
            main.findViewById(R.id.miniBarPlay).performClick();
            IAudioMediaPlayManager player = ModularContextKt.findModularContext(main.getApplication())
                    .createRemoteManager(IAudioMediaPlayManager.class).blockingGet();
            // radio 199 of the catalogue: Neon Window, Morning Current, Late Train (on mobile data the
            // player asks first, and the user allows it for now)
            assertNotNull("the player does not play the radio's three songs", WeChatSignInTest.waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View allow = dialog == null || !dialog.isShowing() ? null : ProgramStart.find(dialog.getWindow().getDecorView(), "暂时允许");
                if (allow != null) allow.performClick();
                return player.isPlayingState() && player.getPlayListSize() == 3 ? player : null;
            }));
            List<String> miniBar = new ArrayList<>();
            assertNotNull("the mini bar does not show the radio's first song", WeChatSignInTest.waitFor(() -> {
                miniBar.clear();
                ProgramStart.collectTexts(main.findViewById(R.id.miniBarView), miniBar);
                return miniBar.toString().contains("Neon Window") ? miniBar : null;
            }));
        } finally {
            PlayerProcess.stop();
        }
    }
}
