package com.tencent.qqmusic.module.ipcframework.core;

/**
 * Carries a request to the peer process and brings its answer back.
 */
public interface IBridge {

    /**
     * The peer's answer, or null for a one-way request or when no peer is linked.
     */
    IPCData request(IPCData request);

    /**
     * Turns a request as it arrived from the peer into the request to answer (a request the peer
     * sent through a file is read back here).
     */
    IPCData resolve(IPCData received);
}
