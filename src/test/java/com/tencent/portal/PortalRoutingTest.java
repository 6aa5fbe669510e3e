package com.tencent.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A portal url reaches its page through the generated mapping that the client loads by module
 * name, and the page's rules pick the optional interceptors that run before it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalRoutingTest {

    /** Records the requests it sees, then ends them (the test stands where the page would open). */
    private static final class Recorder implements Interceptor {
        private final String name;
        final List<Request> seen = new ArrayList<>();

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void intercept(Interceptor.Chain chain) {
            seen.add(chain.request());
            chain.terminate(Response.create(Response.Status.SUCCESS).build());
        }

        @NonNull
        @Override
        public String name() {
            return name;
        }
    }

    private static Response call(PortalClient client, Request request) throws InterruptedException {
        final Response[] result = new Response[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Throwable t) {
                done.countDown();
            }

            @Override
            public void onResponse(Response response) {
                result[0] = response;
                done.countDown();
            }
        });
        // Launchers post to the main thread, which is this one: run it while waiting.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(System.currentTimeMillis() < deadline);
        }
        return result[0];
    }

    @Test
    public void urlRoutesToItsPageThroughTheRulesInterceptor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder login = new Recorder("login");
        // Built as PortalLauncher builds it: the module named after the package's last part.
        PortalClient client = PortalClient.create(app).module("blackkey").optionalInterceptor(login).build();

        Response response = call(client, Request.create(app).url("portal://blackkey/favor_watch_list?from=test").build());

        assertEquals(Response.Status.SUCCESS, response.status());
        assertEquals(1, login.seen.size());
        Destination destination = login.seen.get(0).destination();
        assertEquals("fragment", destination.launcher());
        assertEquals("com.tencent.blackkey.frontend.usecases.profilemusic.host.FavorVideoListActivity", destination.realPath());
        assertArrayEquals(new String[]{"login"}, destination.rules());
    }

    @Test
    public void unknownUrlEndsOnThePageNotFoundLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder login = new Recorder("login");
        PortalClient client = PortalClient.create(app).module("blackkey").optionalInterceptor(login).build();

        Response unknown = call(client, Request.create(app).url("portal://blackkey/no_such_page").build());

        assertTrue(login.seen.isEmpty());
        assertEquals(Response.Status.FAILED, unknown.status());
        assertEquals("Oh! Page not found!", unknown.message());
    }
}
