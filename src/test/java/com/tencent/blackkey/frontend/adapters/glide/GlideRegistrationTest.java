package com.tencent.blackkey.frontend.adapters.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.glide.bitmap.BitmapLoaderTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Glide finds the app's module registration: its set-up asks the image loader config that the
 * context maps under ImageLoaderConfig (GlideModule), and GlideApp hands out the app's GlideRequests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class GlideRegistrationTest {

    /** The application as the context sees it; once the context is made, its package names the test registry. */

    static final List<String> calls = new ArrayList<>();

    /** The image loader hooks the test maps; it notes each hook Glide's set-up reaches. */
    public static class RecordingConfig implements GlideModule {
        @Override
        public void applyOptions(Context context, Glide glide, Registry registry) {
            calls.add("components");
        }

        @Override
        public void registerComponents(Context context, GlideBuilder builder) {
            calls.add("options");
        }
    }

    @Test
    public void glideSetUpReachesTheMappedConfigAndHandsOutGlideRequests() throws Exception {
        NewProcess.App app = (NewProcess.App) BitmapLoaderTest.glideApp(RecordingConfig.class);
        assertTrue(app.context.getConfig(GlideModule.class) instanceof RecordingConfig);
        assertTrue(GlideApp.with(app) instanceof GlideRequests);
        assertEquals(List.of("options", "components"), calls);
    }
}
