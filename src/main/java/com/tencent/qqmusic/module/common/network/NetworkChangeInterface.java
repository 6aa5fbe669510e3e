package com.tencent.qqmusic.module.common.network;

import com.tencent.qqmusic.net.monitor.NetworkListener;

/**
 * A listener of network changes (mobile, Wi-Fi, none), registered with ApnManager.
 */
public interface NetworkChangeInterface extends NetworkListener {
}
