package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.cyclone.Cyclone;

import com.tencent.portal.Portal;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;

import domain.switcher.DomainSwitchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug page and its host type sheet: the page (portal://blackkey/debug) shows the host type that
 * requests go to; picking the test host in the sheet (portal://blackkey/debug/host_type) sends the
 * requests to their domain's test host, and the page follows.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.debug")
public class DebugPagesTest {

    @Test
    public void theHostTypePickedInTheSheetIsUsedAndShownOnTheDebugPage() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        Portal.from(shown).url("portal://blackkey/debug").go();
        idle();
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Host type"));
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Release host"));

        Portal.from(shown).url("portal://blackkey/debug/host_type").go();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the host type sheet did not open", sheet);
        View root = sheet.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View testHost = root.findViewById(R.id.host_test);
        assertNotNull("the sheet shows no host choices", testHost);
        testHost.performClick();
        idle();

        assertEquals(1, CgiUtil.getHostType());
        // a request to a domain with a test host goes there
        Cyclone.networkConfig.handlerMap.put("api.music.example", new DomainSwitchItem("api.music.example",
                "debug.music.example", "test.music.example", null, null, null));
        assertEquals("https://test.music.example/cgi", new Cgi("api.music.example/cgi").getProxyUrl());
        sheet.dismiss();
        idle();
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.texts(shown).contains("Test host"));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
