/*
 * Starts the program with the "start.agree" property set, then points the user service's endpoint
 * at a local handler that answers each module request in the body. It opens the user page through
 * its portal url and polls the main looper until the page's first list row is bound. It then
 * checks that the name, follow count and intro came from the handler's answer and that a profile
 * request for user 10002 was made. The endpoint is a static field, so it is put back and the local
 * handler stopped in finally, whatever the assertions do.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cyclone.Cyclone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.databinding.UserProfileActivityBinding;
import com.tencent.blackkey.databinding.UserProfileInfoCellGuestFrameBinding;
import com.tencent.blackkey.frontend.usecases.profile.UserProfileFragment;
import com.tencent.portal.Portal;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user's page: its portal url (as a music list's author avatar sends it) opens it over the main
 * screen, and the name that the user info service gives for that user shows in its head, the
 * user's intro under it.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.profile")
public class UserProfilePageTest {

    @Test
    public void theUserPageShowsTheUsersName() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        // The property is cleared in finally even when start throws, so it stays set only for the
        // duration of the start.
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        AtomicBoolean askedForTheUser = new AtomicBoolean();
        // The handler gets each request body as text and returns the reply text. For a body with
        // keys "comm", "req_0" (method ObtainProfile) and "req_1", the reply is
        // {"code":0,"req_0":{"code":0,"data":{"userinfo":…}},"req_1":{"code":0,"data":{"followNum":3,…}}}.
        LocalModuleCgi cgi = new LocalModuleCgi(shown.getApplication(), body -> {
            // each service answers under the key of the item asked for
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            StringBuilder answer = new StringBuilder("{\"code\":0");
            for (String key : request.keySet()) {
                // Every key other than "comm" must hold an object with a "method" string, or the
                // lines below fail on getAsJsonObject or get.
                if (key.equals("comm")) continue;
                String method = request.getAsJsonObject(key).get("method").getAsString();
                // The flag looks for "10002" anywhere in the whole body, not only in this entry's
                // parameters.
                if (method.equals("ObtainProfile") && body.contains("10002")) askedForTheUser.set(true);
                // Every method other than ObtainProfile gets the counts answer, which is where the
                // "3" checked on the head's follow count comes from.
                String data = method.equals("ObtainProfile")
                        ? "{\"userinfo\":{\"musicid\":10002,\"nick\":\"Night Owl\",\"avatar\":\"\",\"birthday\":0,\"intro\":\"Owl songs\",\"gender\":0}}"
                        : "{\"followNum\":3,\"fansNum\":5,\"workNum\":0,\"relation\":0}";
                // Each entry starts with a comma because the builder already holds the "code"
                // field, so the reply is valid JSON for any number of keys, including none.
                answer.append(",\"").append(key).append("\":{\"code\":0,\"data\":").append(data).append("}");
            }
            return answer.append("}").toString();
        });
        // Saved before the swap so that finally can restore the static config.
        Cgi saved = Cyclone.networkConfig.musicUCgi;
        Cyclone.networkConfig.musicUCgi = new Cgi("", cgi.url()).unZipSkip(0);
        try {
            Portal.from(shown).url("portal://blackkey/user").param("KEY_USER_ID", "10002").param("KEY_AVATAR", "").go();
            UserProfileInfoCellGuestFrameBinding head = null;
            // Up to 100 rounds of 100 ms, about ten seconds. Idling runs queued main-thread work
            // such as fragment transactions and callbacks, and the sleep gives background threads
            // time to answer. The loop ends at the first non-null head.
            for (int i = 0; i < 100 && head == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                head = head(shown);
            }
            assertNotNull("the user page did not show the user's head", head);
            assertEquals("Night Owl", head.nameText.getText().toString());
            assertEquals("3", head.followCountText.getText().toString());
            // The first texts call builds the failure message, so a failing run lists every text
            // shown on screen.
            assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Owl songs"));
            assertTrue("the user info service was not asked for user 10002", askedForTheUser.get());
        } finally {
            Cyclone.networkConfig.musicUCgi = saved;
            cgi.stop();
        }
    }

    /**
     * Returns the binding of the first row in the list of the first UserProfileFragment whose view
     * exists, or null when there is no such fragment or its list has no rows yet. It returns at
     * that first fragment even when the row is null, so later fragments are never looked at. The
     * cast assumes the shown activity is a FragmentActivity.
     */
    private static UserProfileInfoCellGuestFrameBinding head(Activity shown) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserProfileFragment && f.getView() != null) {
                UserProfileActivityBinding page = DataBindingUtil.getBinding(f.requireView());
                View row = page.recyclerView.getChildCount() > 0 ? page.recyclerView.getChildAt(0) : null;
                // The binding's type is taken from the return type, so a first row bound to a
                // different layout would fail with a cast error rather than return null.
                return row == null ? null : DataBindingUtil.getBinding(row);
            }
        }
        return null;
    }
}
