/*
 * Checks how NetworkChangeListener reports connects to an EventDispatcher: a Wi-Fi connect
 * followed by a mobile connect must give two changes, chained so that each change's old entry is
 * the previous change's new entry.
 */
package com.tencent.qqmusic.network.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each mobile or Wi-Fi connect starts a fresh entry, handed to the dispatcher with the one before it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeListenerTest {

    @Test
    public void eachConnectStartsANewEntry() {
        List<ExpiringEntry[]> changes = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher() {
            @Override
            public void onEntryChanged(ExpiringEntry oldEntry, ExpiringEntry newEntry) {
                // Each callback is stored as an [old, new] pair in call order, so index 0 is the
                // Wi-Fi connect and index 1 the mobile one.
                changes.add(new ExpiringEntry[] {oldEntry, newEntry});
            }
        };
        NetworkChangeListener listener = new NetworkChangeListener(NetworkMonitor.getObserver(), dispatcher);

        listener.onConnectWiFi();
        listener.onConnectMobile();

        assertEquals(2, changes.size());
        // The first connect has no earlier entry, so its old side is null.
        assertNull(changes.get(0)[0]);
        assertNotNull(changes.get(0)[1]);
        assertSame(changes.get(0)[1], changes.get(1)[0]);
    }
}
