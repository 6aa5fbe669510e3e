package com.tencent.qqmusicplayerprocess.network.dns2;

import static org.junit.Assert.assertTrue;

import app.cyclone.Cyclone;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The access config that the server sends decides which IP families the network supports: each family whose
 * DNS server and one of its listed addresses answer on port 443 is marked supported.
 */
@RunWith(RobolectricTestRunner.class)
// The config writes its addresses into the program's DNS store: a sandbox of its own keeps them from other tests.
@Config(instrumentedPackages = "com.tencent.qqmusicplayerprocess.network.dns2")
public class DnsManagerTest {

    @Test
    public void aConfigWithoutIpv6ListsStillMarksAReachableIpv4AsSupported() throws Exception {
        try (ServerSocket server = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            Cyclone.networkConfig.dnsIpv4 = "127.0.0.1";
            Cyclone.networkConfig.dnsIpv6 = "::1"; // nothing listens there
            String config = "{\"code\":0,\"acc\":[\"127.0.0.1\"],\"szacc\":[\"127.0.0.1\"],"
                    + "\"shacc\":[\"127.0.0.1\"],\"u\":[\"127.0.0.1\"]}"; // a network without IPv6: no IPv6 lists
            new DnsManager.CgiDnsCallback(NetworkMonitor.getObserver().getCachedAddress())
                    .onSuccess(config.getBytes(StandardCharsets.UTF_8));

            long deadline = System.currentTimeMillis() + 10000;
            while (!DnsManager.INSTANCE.isSupportV4() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertTrue(DnsManager.INSTANCE.isSupportV4());
        }
    }
}
