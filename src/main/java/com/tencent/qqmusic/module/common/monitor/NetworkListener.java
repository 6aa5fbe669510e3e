package com.tencent.qqmusic.module.common.monitor;

/**
 * The common module's name for a listener of network changes, as ApnManager registers them.
 */
public interface NetworkListener extends com.tencent.qqmusic.net.monitor.NetworkListener {
}
