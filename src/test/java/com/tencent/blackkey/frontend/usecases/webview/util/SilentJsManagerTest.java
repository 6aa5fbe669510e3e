/*
 * Checks under Robolectric that a SilentJsManager keeps only the web view of its latest script run
 * alive. Two runs are made in turn on one manager and one activity. The first run's web view must
 * be destroyed by the second run, while the second run's view must not be. Robolectric's shadow
 * records the destroy calls.
 */
package com.tencent.blackkey.frontend.usecases.webview.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each silent script run opens its page in a web view of its own; the next run releases the one before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SilentJsManagerTest {

    @Test
    public void aNewRunDestroysTheWebViewOfTheRunBefore() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app); // the web view's script bridge reads the program's context
        // A set-up activity supplies the context that both runs build their web views in, so the
        // manager's own release step is the only thing that differs between them.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SilentJsManager manager = new SilentJsManager();
        manager.executeJs("about:blank", "1+1", activity, 5000, "", null);
        // The first view is taken before the second run, because afterwards getWebView returns the
        // second run's view, which the last assertion checks.
        WebView first = manager.getWebView();

        manager.executeJs("about:blank", "2+2", activity, 5000, "", null);

        assertTrue(shadowOf(first).wasDestroyCalled());
        assertFalse(shadowOf(manager.getWebView()).wasDestroyCalled());
    }
}
