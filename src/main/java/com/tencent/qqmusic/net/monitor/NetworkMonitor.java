/*
 * Process-wide singleton that owns one NetworkObserver and links it to an EventDispatcher through
 * a NetworkChangeListener. The holder class creates the instance on the first getInstance or
 * getObserver call. JVM class initialisation guarantees that this happens only once, even across
 * threads.
 */
package com.tencent.qqmusic.net.monitor;

import com.tencent.qqmusic.network.cache.EventDispatcher;
import com.tencent.qqmusic.network.cache.NetworkChangeListener;

public class NetworkMonitor {
    private final EventDispatcher dispatcher;
    private final NetworkObserver observer;

    public static NetworkMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public static NetworkObserver getObserver() {
        return getInstance().observer;
    }

    private NetworkMonitor() {
        this.observer = new NetworkObserver();
        new NetworkCompat();
        this.dispatcher = new EventDispatcher();
        new NetworkChangeListener(this.observer, this.dispatcher);
    }

    private static final class InstanceHolder {
        private static final NetworkMonitor instance = new NetworkMonitor();
    }
}
