package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.blackkey.frontend.usecase.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A push that a phone maker's service delivers (Xiaomi's: its notification, tapped) goes from the
 * manifest's MiPushReceiver through PushReceiver, PushManager and NotificationPushHandler to
 * NotificationPushHandleActivity, and on to the page that the message's link names.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the push package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.component.thirdpartypush")
public class PushPathTest {

    @Test
    public void aTappedPushOpensThePageItNames() throws Exception {
        System.setProperty("start.agree", "true");
        try {
            ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        Activity shown = ProgramStart.push("xiaomi", ProgramStart.SCAN_LINK);
        assertEquals(ScanActivity.class, shown.getClass());
    }
}
