package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.blackkey.frontend.usecase.scan.ScanActivity;
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugActivity;
import com.tencent.tme.platform.push.contracts.NotificationPushHandler;
import com.tencent.tme.platform.push.contracts.PushData;
import com.tencent.tme.platform.push.contracts.PushFrom;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scan page reads the code that the camera sees (-Dstart.camera). Asked for by the Dart side (user/scan,
 * the camera allowed), it reads an app link's code, closes, answers the link and its page opens. A push that a
 * phone maker's service delivers (Xiaomi's: its notification, tapped) goes from the manifest's MiPushReceiver
 * through PushReceiver, PushManager and NotificationPushHandler to NotificationPushHandleActivity, and on to the
 * page that the message's link names: the scan page, which stays on a code of plain text and shows its tips.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the push package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.component.thirdpartypush")
public class PushPathTest {

    private static final String LINK = "blackkey://qq.com/ui/appPage?p={\"pageName\":\"native_debug\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTappedPushOpensThePageItNames() throws Exception {
        ProgramStart.startAgreed();
        ProgramStart.callAsDart("ui/routeToHome", "{}"); // the welcome page's Dart side ends with this call; links wait for it
        System.setProperty("start.allow", "true");
        System.setProperty("start.camera", "stubs/camera/native_debug.png"); // drawn by zxing's writer from LINK
        String answer;
        try {
            answer = ProgramStart.callShowingPages("user/scan", "{}");
        } finally {
            System.clearProperty("start.allow");
            System.clearProperty("start.camera");
        }
        JSONObject result = new JSONObject(new JSONArray(answer).getJSONObject(0).getString("result"));
        assertEquals(0, result.getInt("code"));
        assertEquals(LINK, result.getJSONObject("data").getString("url"));
        assertEquals(DebugActivity.class, ProgramStart.follow(ProgramStart.shownController.get()).getClass());

        System.setProperty("start.camera", qrCode("hello"));
        Activity shown;
        try {
            shown = ProgramStart.push("xiaomi", ProgramStart.SCAN_LINK);
        } finally {
            System.clearProperty("start.camera");
        }
        assertEquals(ScanActivity.class, shown.getClass());
        assertTrue(ProgramStart.texts(shown).toString(),
                ProgramStart.texts(shown).containsAll(Arrays.asList("Error !", "仅支持扫描MOO音乐人平台二维码")));
    }

    /**
     * A message of the app's own push service (WNS) that has no picture (no "imgUrl") shows as a
     * notification under its title. This build's WNS is off, so the message goes straight to the
     * handler that PushManager hands such messages (type 1).
     */
    @Test
    @Config(instrumentedPackages = "com.tencent.tme.platform.push.impl") // a sandbox of its own
    public void aPushWithoutAPictureShowsItsNotification() throws Exception {
        ProgramStart.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject aps = new JSONObject().put("force", 0).put("alert", new JSONObject()
                .put("title", "No picture").put("body", "a push")).put("url", ProgramStart.SCAN_LINK + "&sq=2");
        PushData push = new PushData(2, new JSONObject().put("aps", aps).toString(), PushFrom.WNS, false, false);
        new NotificationPushHandler(app, 1000 * 604800L, 1, 1000 * 3600L)
                .handle(app, Collections.singletonList(push)).blockingAwait();
        // the notification's id is the push's ("sq") plus 80000
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(80002);
        assertNotNull("no notification shown", shown);
        assertEquals("No picture", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    /** A PNG of the QR code of the text, drawn by zxing's writer. */
    private String qrCode(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                picture.setRGB(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = folder.newFile(text + ".png");
        ImageIO.write(picture, "png", file);
        return file.getPath();
    }
}
