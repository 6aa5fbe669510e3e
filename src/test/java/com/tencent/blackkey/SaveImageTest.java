package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.tencent.xrouter.XRouter;
import com.tencent.xrouter.callback.PluginCallback;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * media/saveImage on a first start: the storage tip asks; 不允许 shows the toast and answers 403, 允许 (the
 * system's request then allowed) saves the server's picture into Downloads and answers 0 with its path;
 * a request without a src answers -1.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the executor's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.backend.api.executors.media")
public class SaveImageTest {

    @Test
    public void thePictureIsSavedWhenTheUserAllows() throws Exception {
        ProgramStart.startAgreed();
        String request = "{\"src\":\"http://localhost:8080/pic/album-1.png\"}";
        AtomicReference<String> denied = new AtomicReference<>();
        XRouter.call("", "media/saveImage", request, new PluginCallback((id, url, result) -> denied.set(result)));
        WeChatSignInTest.waitFor(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip != null && tip.isShowing() ? ProgramStart.find(tip.getWindow().getDecorView(), "不允许") : null;
        }).performClick();
        assertEquals(403, new JSONObject(WeChatSignInTest.waitFor(denied::get)).getInt("code"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("若要使用此功能请开启存储空间权限"));

        System.setProperty("start.allow", "true");
        String reply;
        try {
            reply = ProgramStart.callAsDart("media/saveImage", request);
        } finally {
            System.clearProperty("start.allow");
        }
        JSONObject answer = new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result"));
        assertEquals(reply, 0, answer.getInt("code"));
        File saved = new File(answer.getJSONObject("data").getString("savePath"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);

        // A request without a src answers -1 and saves nothing.
        System.setProperty("start.allow", "true");
        try {
            reply = ProgramStart.callAsDart("media/saveImage", "{}");
        } finally {
            System.clearProperty("start.allow");
        }
        assertEquals(reply, -1, new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result")).getInt("code"));
    }
}
