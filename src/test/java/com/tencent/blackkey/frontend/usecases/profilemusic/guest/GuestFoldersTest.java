package com.tencent.blackkey.frontend.usecases.profilemusic.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.cyclone.Cyclone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusicplayerprocess.network.LocalModuleCgi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another user's folders (GuestFolderActivity's first tab, a GuestMusicFragment of SELF_FOLDER): the
 * profile service sends the folders of that user and each becomes a row that opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class GuestFoldersTest {
    private LocalModuleCgi cgi;
    private Cgi saved;

    @Before
    public void setUp() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        cgi = new LocalModuleCgi(app, body -> {
            // the profile service answers under the key of the item asked for
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String key = request.keySet().stream().filter(k -> !k.equals("comm")).findFirst().get();
            String answer = "{\"code\":0,\"" + key + "\":{\"code\":0,\"data\":{\"list\":["
                    + "{\"id\":31,\"title\":\"Night drive\",\"picUrl\":\"\",\"desc\":\"12 songs\"}]}}}";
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
    public void theUsersFoldersBecomeRowsThatOpenTheirPages() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);

        GuestFolderViewModel vm = (GuestFolderViewModel) new GuestViewModelFactory("10002", 0L, 0L,
                GuestProfileDetailType.SELF_FOLDER, app).create(GuestFolderViewModel.class);
        for (int i = 0; i < 200 && vm.getRootCell().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, vm.getRootCell().size());
        FolderItem row = (FolderItem) vm.getRootCell().get(0);
        assertEquals("Night drive", row.getTitle().toString());
        assertEquals(31L, row.getId());
        assertTrue(cgi.asked.get(), cgi.asked.get().contains("QueryUserData") && cgi.asked.get().contains("10002"));
        assertTrue(cgi.asked.get(), cgi.asked.get().contains("\"type\":2"));
    }

}
