// Stand-in for a part of QAPM (the maker's performance monitoring service): this app's network
// totals from android.net.TrafficStats, as received bytes, received packets, sent bytes, sent
// packets; null when they cannot be read.
package com.tencent.qapmsdk.sample;

import android.net.TrafficStats;
import android.os.Process;

public class QTagUidNetworkBytesCollector {
    public long[] getTotalBytes() {
        int uid = Process.myUid();
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return null;
        }
        return new long[] {rxBytes, TrafficStats.getUidRxPackets(uid), TrafficStats.getUidTxBytes(uid),
                TrafficStats.getUidTxPackets(uid)};
    }
}
