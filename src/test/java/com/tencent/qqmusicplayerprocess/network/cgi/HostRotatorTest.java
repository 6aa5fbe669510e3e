package com.tencent.qqmusicplayerprocess.network.cgi;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CgiRequest.shouldRetry moves a failed CGI request to another area's host through HostRotator. */
@RunWith(RobolectricTestRunner.class)
public class HostRotatorTest {

    @Test
    public void retriesOnTheUntriedAreaHostThenGivesUp() {
        Map<String, String> areas = new LinkedHashMap<>();
        areas.put("sz", "szu.y.example");
        areas.put("sh", "shu.y.example");
        HostRotator rotator = new HostRotator(areas);
        String url = "https://u.y.example/cgi-bin/musicu.fcg?x=1";

        // The failure came from the sz area, so its host counts as tried and the retry goes to sh.
        rotator.reportResult(url, "sz");
        String retry = rotator.nextUrl(url);
        assertEquals("https://shu.y.example/cgi-bin/musicu.fcg?x=1", retry);

        // The retry failed too: no untried host is left, and the attempts are used up.
        rotator.reportResult(retry, "sh");
        assertEquals("", rotator.nextUrl(retry));
        assertEquals("", rotator.nextUrl(retry));
    }
}
