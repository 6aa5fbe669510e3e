package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.frameworks.splash.SplashFragment;
import com.tencent.blackkey.databinding.ActivitySplashBinding;
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash;
import com.tencent.portal.Portal;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The splash page: its portal url, with a splash and its picture, opens it over the main screen with
 * the ad label and the skip button that the splash asks for and the countdown of its display time;
 * when the countdown runs out the page closes.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.frameworks.splash")
public class SplashPageTest {

    @Test
    public void theSplashCountsDownItsDisplayTimeAndCloses() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        File picture = new File(shown.getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // an ad (content type 0) that may be skipped, shown for 2 seconds, with no jump link
        Splash splash = new Splash(7L, "Spring", "", 0, 1, null, null, "", 0, "", 2,
                "", "", "", "", "", "", "");
        Portal.from(shown).url("portal://blackkey/splash")
                .param(SplashFragment.ARG_SPLASH_INFO, (Parcelable) splash)
                .param(SplashFragment.ARG_SPLASH_IMG_PATH, picture.getPath())
                .go();
        idle(5);
        SplashFragment page = splash(shown);
        assertNotNull("the splash page did not open", page);
        ActivitySplashBinding binding = DataBindingUtil.getBinding(page.requireView());
        assertEquals(View.VISIBLE, binding.isAdText.getVisibility());
        assertEquals(View.VISIBLE, binding.skipBtn.getVisibility());
        assertEquals("跳过 02", binding.reverseCount.getText().toString());

        for (int i = 0; i < 60 && splash(shown) != null; i++) {
            idle(1);
        }
        assertNull("the splash page did not close when its time ran out", splash(shown));
    }

    private static SplashFragment splash(Activity shown) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof SplashFragment && f.getView() != null) {
                return (SplashFragment) f;
            }
        }
        return null;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
