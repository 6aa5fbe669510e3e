package com.tencent.blackkey.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl;
import com.tencent.blackkey.backend.startup.PermissionGrantedLink;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.xrouter.XRouter;
import com.tencent.xrouter.callback.PluginCallback;
import com.tencent.xrouter.callback.PluginFunction;
import com.tencent.xrouter.callback.PluginFunctionHandler;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page's bridge call (a blackkey://qq.com/group/name?p=JSON#callbackId link, as ApiBridge
 * takes it from the web view) goes through XRouter to the handler PluginRouter registered and its
 * executor, and comes back as the executor's answer: core/support tells a registered route from
 * an unknown one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class PluginRouterTest {


    @Test
    public void aPageCallReachesItsExecutorAndResolves() throws Exception {
        startWithPlugins();

        JsonObject known = call("media.playToggle");
        assertEquals(0, known.get("code").getAsInt());
        assertEquals(1, known.getAsJsonObject("data").get("isSupport").getAsInt());
        assertEquals(0, call("media/noSuchApi").getAsJsonObject("data").get("isSupport").getAsInt());
    }

    @Test
    public void anUpdateCheckThatWouldShowItsDialogResolvesWithNoPageToShowItOn() throws Exception {
        NewProcess.App app = startWithPlugins();
        GsonHelper.init(null);
        // Online (the host's network is up), and no activity is shown.
        new ApnManager().onCreate(app);

        JsonObject answer = call("update/checkUpdate", "{\"showUpdateDialog\":1}");
        assertEquals(1, answer.get("code").getAsInt());
        assertFalse(answer.getAsJsonObject("data").get("hasUpdate").getAsBoolean());
    }

    @Test
    public void theApiExecutorsLandscapeCallResolves() throws Exception {
        startWithPlugins();
        // The executor that ApiExecutors registers for ui/supportedLandscape, on a route of its own.
        XRouter.registerPlugin("test/supportedLandscape", 2, new PluginFunction((PluginFunctionHandler) (component, method, param) ->
                new com.tencent.blackkey.backend.api.executors.ui.SupportedLandscapeExecutor(component, method, param).trigger()));

        assertEquals(0, call("test/supportedLandscape", "{\"isSupported\":true,\"inLandscape\":false}").get("code").getAsInt());
    }

    /** The program's process with PluginRouter's plugins registered, past the start's permission step. */
    private static NewProcess.App startWithPlugins() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        PluginRouter.INSTANCE.registerPlugins();
        // The start has passed its permission step, which opens the gate that bridge calls wait at.
        Field gate = PermissionGrantedLink.class.getDeclaredField("startupLatch");
        gate.setAccessible(true);
        gate.set(null, null);
        return app;
    }

    private static JsonObject call(String apiName) throws InterruptedException {
        return call("core/support", "{\"apiName\":\"" + apiName + "\"}");
    }

    private static JsonObject call(String api, String params) throws InterruptedException {
        BKSchemeUrl url = BKSchemeUrl.Factory.parseString("blackkey://qq.com/" + api + "?p=" + Uri.encode(params) + "#cb");
        assertNotNull(url);
        AtomicReference<String> answer = new AtomicReference<>();
        assertEquals(0, url.dispatch("page", new PluginCallback((id, code, result) -> answer.set(result))));
        for (int i = 0; answer.get() == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer for " + api, answer.get());
        return JsonParser.parseString(answer.get()).getAsJsonObject();
    }
}
