/*
 * Reacts to connectivity events by starting a new ExpiringEntry each time the device connects over
 * mobile or Wi-Fi. The previous last entry is refreshed, and a new one is built from the
 * observer's state code and appended. The dispatcher is then told of the swap from old to new, and
 * disconnects change nothing.
 */
package com.tencent.qqmusic.network.cache;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.tencent.qqmusic.net.metrics.ExpiringList;
import com.tencent.qqmusic.net.monitor.NetworkListener;
import com.tencent.qqmusic.net.monitor.NetworkObserver;

public class NetworkChangeListener implements NetworkListener {

    private final ExpiringList<ExpiringEntry> entries;
    private final EventDispatcher dispatcher;
    private NetworkObserver config;

    public NetworkChangeListener(NetworkObserver config, EventDispatcher dispatcher) {
        new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US);
        this.entries = new ExpiringList<ExpiringEntry>();
        this.dispatcher = dispatcher;
        this.config = config;
    }

    private void replaceEntry() {
        // Read before the add, so entry is the predecessor; on the first connect it is null and
        // listeners receive null as the old entry.
        ExpiringEntry entry = entries.getLast();

        final ExpiringEntry newEntry = new ExpiringEntry(dispatcher, config.getStateCode());
        entries.add(newEntry);
        // This notice comes after the new entry's constructor has already announced its first
        // probe, so listeners see the probe change before the entry change.
        this.dispatcher.onEntryChanged(entry, newEntry);
    }

    @Override
    public void onConnectMobile() {
        if (entries.getLast() != null) {
            entries.getLast().refresh();
        }
        replaceEntry();
    }

    @Override
    public void onConnectWiFi() {
        if (entries.getLast() != null) {
            entries.getLast().refresh();
        }
        replaceEntry();
    }

    @Override
    public void onDisconnect() {

    }
}
