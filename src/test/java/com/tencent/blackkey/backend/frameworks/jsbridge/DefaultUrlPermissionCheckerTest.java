/*
 * One method name is checked against three page urls: two under the qq.com domain pass, including
 * the bare domain, and a plain http page on a local port is refused.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridge answers pages of the trusted domains, and no other page. */
@RunWith(RobolectricTestRunner.class)
public class DefaultUrlPermissionCheckerTest {

    @Test
    public void onlyPagesOfTheTrustedDomainsMayCallTheBridge() {
        UrlPermissionChecker checker = new DefaultUrlPermissionChecker();
        assertTrue(checker.isAllowed("https://y.qq.com/n/page.html", "ui.showToast"));
        assertTrue(checker.isAllowed("https://qq.com/", "ui.showToast"));
        assertFalse(checker.isAllowed("http://localhost:8765/page.html", "ui.showToast"));
    }
}
