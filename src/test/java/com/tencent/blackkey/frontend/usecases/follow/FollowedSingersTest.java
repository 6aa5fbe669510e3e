package com.tencent.blackkey.frontend.usecases.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.cyclone.Cyclone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The singer tab of the favourites page (FavorActivity's PersonListFragment of type 4): the singers
 * the user follows come a page at a time from the follow service and fill the list, and the last
 * page ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class FollowedSingersTest {
    private LocalModuleCgi cgi;
    private Cgi saved;
    private final AtomicReference<Integer> requests = new AtomicReference<>(0);

    @Before
    public void setUp() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        cgi = new LocalModuleCgi(app, body -> {
            requests.set(requests.get() + 1);
            // the follow service answers under the key of the item asked for
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String key = request.keySet().stream().filter(k -> !k.equals("comm")).findFirst().get();
            String answer = "{\"code\":0,\"" + key + "\":{\"code\":0,\"data\":{\"hasMore\":0,\"list\":["
                    + "{\"id\":\"7\",\"name\":\"Adele\",\"avatar\":\"\",\"followed\":1},"
                    + "{\"id\":\"9\",\"name\":\"Bjork\",\"avatar\":\"\",\"followed\":1}]}}}";
            return answer;
        });
        saved = Cyclone.networkConfig.musicUCgi;
        Cyclone.networkConfig.musicUCgi = new Cgi("", cgi.url()).unZipSkip(0);
    }

    @After
    public void tearDown() {
        Cyclone.networkConfig.musicUCgi = saved;
        cgi.stop();
    }

    @Test
    public void theFollowedSingersFillTheListAndTheLastPageEndsIt() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);

        FollowedViewModel vm = new FollowedViewModel(app, "10001");
        vm.reload(); // as the page does when its parent shows
        for (int i = 0; i < 200 && vm.getRootCell().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, vm.getRootCell().size());
        FollowSingerItem first = (FollowSingerItem) vm.getRootCell().get(0);
        assertEquals("Adele", first.title);
        assertTrue(first.followed.get());
        assertTrue(cgi.asked.get(), cgi.asked.get().contains("QueryFollowSingerList") && cgi.asked.get().contains("10001"));

        vm.loadMore(); // the service said there is no more: nothing is asked
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) requests.get());
        assertEquals(2, vm.getRootCell().size());
    }

}
