package com.tencent.blackkey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.portal.Portal;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home feed page (the portal's discovery page) shows the cards that the app's server (the local
 * replacement that the start runs) makes from its catalogue: each card's title and its items.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the home pages' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.home")
public class HomeFeedPageTest {

    @Test
    public void theHomeFeedShowsTheCardsOfTheServersCatalogue() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());

        Portal.from(shown).url("portal://blackkey/discovery").go();
        assertNotNull("the home feed did not show its cards: " + ProgramStart.texts(shown), waitFor(shown, "Riverside Mornings"));
        List<String> texts = ProgramStart.texts(shown);
        for (String card : new String[] {"Song lists for you", "New albums"}) {
            assertTrue(texts.toString(), texts.contains(card));
        }
        for (String item : new String[] {"Neon Rooms", "After Midnight", "Stones and Streams"}) {
            assertTrue(texts.toString(), texts.contains(item));
        }
    }

    /** Idles the main looper until a text view shows the text (up to ten seconds); the view, or null. */
    private static View waitFor(Activity shown, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            View found = find(shown.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
