package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.tencent.blackkey.backend.startup.step.MainViewStartupStep;
import com.tencent.blackkey.frontend.usecase.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start as ProgramStart runs it, checked on the first screen. Native graphics gives it a
 * Robolectric sandbox of its own, so the application's BaseContext is the only one there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MOOApplication.class)
public class ProgramStartTest {

    @Test
    public void showsTheMainScreenWithThePrivacyTermsAndGoesOnWhenTheUserAgrees() throws Exception {
        Activity shown = ProgramStart.start();
        assertEquals(MainActivity.class, shown.getClass());
        List<String> texts = ProgramStart.texts(shown);
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.mini_bar_next_song)));
        assertTrue(texts.toString(), texts.contains("    暂无歌曲"));
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.privacy_promote_title)));

        // the user agrees: the start goes on past its gate and loads the main view
        ProgramStart.agree(shown.getApplication());
        assertFalse(ProgramStart.texts(shown).contains(shown.getString(R.string.privacy_promote_title)));
        assertTrue(MainViewStartupStep.INSTANCE.isLoaded());
    }
}
