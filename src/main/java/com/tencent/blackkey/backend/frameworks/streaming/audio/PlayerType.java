/*
 * Enumerates two player kinds as plain constants with no extra state.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio;

public enum  PlayerType {
    QQMusic,
    Android
}
