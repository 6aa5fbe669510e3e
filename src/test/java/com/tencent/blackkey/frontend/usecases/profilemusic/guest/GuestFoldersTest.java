package com.tencent.blackkey.frontend.usecases.profilemusic.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.cyclone.Cyclone;
import app.net.status.CycloneEnvironment;
import app.net.status.NetworkStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DeflaterOutputStream;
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
    private HttpServer server;
    private Cgi saved;
    private final AtomicReference<String> asked = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        Cyclone.env = new CycloneEnvironment(app, 11, 1, "1.0", "test", "ua", true, true, null, false, 1);
        Cyclone.current = new NetworkStatus() {
            public boolean isAvailable() { return true; }
            public String getType() { return ""; }
            public Boolean getMetered() { return null; }
            public String getIp() { return ""; }
            public boolean isRoaming() { return false; }
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cgi-bin/musicu.fcg", exchange -> {
            String body = read(exchange.getRequestBody());
            asked.set(body);
            // the profile service answers under the key of the item asked for
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String key = request.keySet().stream().filter(k -> !k.equals("comm")).findFirst().get();
            String answer = "{\"code\":0,\"" + key + "\":{\"code\":0,\"data\":{\"list\":["
                    + "{\"id\":31,\"title\":\"Night drive\",\"picUrl\":\"\",\"desc\":\"12 songs\"}]}}}";
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                out.write(answer.getBytes(StandardCharsets.UTF_8));
            }
            byte[] bytes = zipped.toByteArray();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        saved = Cyclone.networkConfig.musicUCgi;
        Cyclone.networkConfig.musicUCgi = new Cgi("", "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/musicu.fcg").unZipSkip(0);
    }

    @After
    public void tearDown() {
        Cyclone.networkConfig.musicUCgi = saved;
        server.stop(0);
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
        assertTrue(asked.get(), asked.get().contains("QueryUserData") && asked.get().contains("10002"));
        assertTrue(asked.get(), asked.get().contains("\"type\":2"));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
