/*
 * Integer message codes, numbered 1 to 14 without gaps, for buffering, loading, surface,
 * rendering, seek, network-restriction and too-frequent-buffering events.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

public interface Messages {
    int bufferStarted = 1;
    int bufferEnded = 2;
    int loadStarted = 3;
    int loadFinished = 4;
    int loadTerminated = 5;
    int loadError = 6;
    int loadProgress = 7;
    int surfaceChanged = 8;
    int videoRenderringStarted = 9;
    int videoRenderringStopped = 10;
    int audioRenderringStarted = 11;
    int startSeek = 12;
    int setNetworkRestrict = 13;
    int bufferTooOften = 14;
}
